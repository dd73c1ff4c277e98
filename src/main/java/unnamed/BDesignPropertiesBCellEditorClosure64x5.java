/*
 * Refills list jl with the table and view names from a database connection picked by the jcombo
 * item. The entry that was selected before is selected again after the refill. Failures are
 * printed and shown in a message dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BDesignPropertiesBCellEditorClosure64x5
  implements ActionListener
{
  final bDesignProperties$bCellEditor$64 owner;

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    String str1 = (String)this.owner.this$0.jcombo.getSelectedItem();
    // No combo selection is treated as "[Form]". That choice uses the form's own getTalk, while
    // any other name is looked up through performer.getTalk.
    if (str1 == null) str1 = "[Form]";
    talk localtalk = null;
    try {
      if (str1.equals("[Form]")) localtalk = this.owner.this$0.this$0.getTalk(); else
        localtalk = performer.getTalk(str1);
      if (localtalk != null) {
        String[] arrayOfString = localtalk.getObjectsFromPool("", "TABLE,VIEW");
        // The old selection is saved before setListData replaces the contents. It is then
        // restored, with the list scrolled to it.
        Object localObject = this.owner.this$0.jl.getSelectedValue();
        this.owner.this$0.jl.setListData(arrayOfString);
        this.owner.this$0.jl.setSelectedValue(localObject, true);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      JOptionPane.showMessageDialog(null, "Can not retrive tables\n" + localException.toString());
    }
  }

  BDesignPropertiesBCellEditorClosure64x5(bDesignProperties$bCellEditor$64 paramOwner)
  {
    this.owner = paramOwner;
  }
}
