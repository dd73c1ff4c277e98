/*
 * Reloads list jl with the tables and views of the database pool chosen in jcombo. It then tries
 * to restore the item that was selected before.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

 class BDesignPropertiesBCellEditorClosure53x5 implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        String poolName = (String)owner.this$0.jcombo.getSelectedItem();
        try
        {
            // If no talk is found for the pool, the list is left untouched. Errors from the lookup
            // or the listing are printed and shown in a message box.
            talk dbTalk = performer.getTalk(poolName);
            if(dbTalk != null)
            {
                String tables[] = dbTalk.getObjectsFromPool("", "TABLE,VIEW");
                // The old selection must be read before setListData replaces the items. It is then
                // reapplied and scrolled into view, and if that item is absent from the new list,
                // the list ends with no selection.
                Object selected = owner.this$0.jl.getSelectedValue();
                owner.this$0.jl.setListData(tables);
                owner.this$0.jl.setSelectedValue(selected, true);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            JOptionPane.showMessageDialog(null, (new StringBuffer()).append("Can not retrive tables\n").append(exception.toString()).toString());
        }
    }

    BDesignPropertiesBCellEditorClosure53x5(bDesignProperties$bCellEditor$53 editor)
    {
        super();
        owner = editor;
    }

    final bDesignProperties$bCellEditor$53 owner;
}
