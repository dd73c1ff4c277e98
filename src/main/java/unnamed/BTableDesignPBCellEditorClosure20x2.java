/*
 * Reloads the table and view names for the data source picked in the combo box reached through
 * BTableDesignPBCellEditorClosure20, keeping the earlier selection where possible. A missing
 * selection is treated as "[Form]".
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BTableDesignPBCellEditorClosure20x2 implements ActionListener
{
    final unnamed.BTableDesignPBCellEditorClosure20 editor;

    BTableDesignPBCellEditorClosure20x2(BTableDesignPBCellEditorClosure20 cellEditor)
    {
        super();
        editor = cellEditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        Object poolName = (String) editor.editor.jcombo.getSelectedItem();
        if(poolName == null) poolName="[Form]";
        try
        {
            talk t=null;
            // "[Form]" uses the form's own connection, anything else names a pool
           if(((String)poolName).equals("[Form]"))
                t=editor.editor.outer.getTalk();
            else
                t=performer.getTalk((String)poolName);
            // A null talk leaves the list untouched and shows no message.
            if(t!=null)
            {
                    String str[]=t.getObjectsFromPool("","TABLE,VIEW");
                    // The selection is read before setListData replaces the contents, then
                    // restored with scrolling. If that value is not among the new names, nothing
                    // ends up selected.
                    java.lang.Object value=editor.editor.jl.getSelectedValue();
                    editor.editor.jl.setListData(str);
                    editor.editor.jl.setSelectedValue(value,true);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,"Can not retrive tables\n"+e.toString());
        }
    }
}
