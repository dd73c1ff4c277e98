/*
 * Reloads list jl with the tables and views from the talk chosen in jcombo. It then tries to keep
 * the item that was selected before.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

 class BDesignPropertiesBCellEditorClosure54x5 implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        String poolName = (String)owner.this$0.jcombo.getSelectedItem();
        // A null combo selection is treated as [Form]. [Form] takes the talk from the outer
        // owner's getTalk instead of looking up a named pool.
        if(poolName == null)
            poolName = "[Form]";
        try
        {
            Object unused = null;
            talk dbTalk;
            if(poolName.equals("[Form]"))
                dbTalk = owner.this$0.this$0.getTalk();
            else
                dbTalk = performer.getTalk(poolName);
            // If no talk is found, the list is left as it was. Errors from the lookup or the
            // listing are printed and reported in a message box.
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

    BDesignPropertiesBCellEditorClosure54x5(bDesignProperties$bCellEditor$54 editor)
    {
        super();
        owner = editor;
    }

    final bDesignProperties$bCellEditor$54 owner;
}
