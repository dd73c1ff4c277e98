/*
 * Confirm action for the owner's dialog. It hides the dialog, then copies the dialog's inputs into
 * current.data: the joined tjl, tjl2 and tjl3 text plus the jcombo item, four checkbox flags, a
 * cache time and the rows text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BDesignPropertiesBCellEditorClosure65x4
  implements ActionListener
{
  private final JDialog dialog;
  final bDesignProperties$bCellEditor$65 owner;

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.hide();
    // The four parts are joined by the owner's sep. With sep ";", tjl "T1", tjl2 "C1", tjl3 "C2"
    // and combo "[Form]", the result is "T1;C1;C2;[Form]". A null combo item adds the text "null".
    String str = this.owner.this$0.tjl.getText() + this.owner.sep + this.owner.this$0.tjl2.getText() + this.owner.sep + this.owner.this$0.tjl3.getText() + this.owner.sep + this.owner.this$0.jcombo.getSelectedItem();
    this.owner.this$0.this$0.current.data.put("inputtype_text_4", str);
    this.owner.this$0.this$0.current.data.put("allowSpaceWhenSelect", new Boolean(this.owner.this$0.this$0.allowSpace.isSelected()));
    this.owner.this$0.this$0.current.data.put("allowInput", new Boolean(this.owner.this$0.this$0.allowInput.isSelected()));
    this.owner.this$0.this$0.current.data.put("allowRadio", new Boolean(this.owner.this$0.this$0.allowRadio.isSelected()));
    this.owner.this$0.this$0.current.data.put("autoRefresh", new Boolean(this.owner.this$0.this$0.autoRefresh.isSelected()));
    int i = 0;
    try
    {
      // "30" stores 30. Blank text, letters, or " 30" with a leading space all make parseInt
      // throw.
      i = Integer.parseInt(this.owner.this$0.this$0.timeout.getText());
    }
    catch (Exception localException) {
      // invalid input keeps a cache time of 0
    }
    this.owner.this$0.this$0.current.data.put("cachetime", new Integer(i));

    // rows is stored as the raw field text, without the parsing or validation that cachetime gets.
    this.owner.this$0.this$0.current.data.put("rows", this.owner.this$0.scroll_rows.getText());
  }

  BDesignPropertiesBCellEditorClosure65x4(bDesignProperties$bCellEditor$65 paramOwner, JDialog paramJDialog)
  {
    this.dialog = paramJDialog;
    this.owner = paramOwner;
  }
}
