package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

/**
 * Reloads the list of tables and views from the connection chosen in the combo.
 */
class BTableDesignPBCellEditorClosure20x2 implements ActionListener
{
    final unnamed.bTableDesignP$bCellEditor$20 editor;

    BTableDesignPBCellEditorClosure20x2(bTableDesignP$bCellEditor$20 cellEditor)
    {
        super();
        editor = cellEditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        Object poolName = (String) editor.this$0.jcombo.getSelectedItem();
        // With no combo selection, it falls back to the form's own connection.
        if(poolName == null) poolName="[Form]";
        try
        {
            talk t=null;
            // "[Form]" uses the form's own connection, anything else names a pool
           if(((String)poolName).equals("[Form]"))
                t=editor.this$0.this$0.getTalk();
            else
                t=performer.getTalk((String)poolName);
            // With no connection, the list is left exactly as it was.
            if(t!=null)
            {
                    String str[]=t.getObjectsFromPool("","TABLE,VIEW");
                    // The selection is read before the list data is replaced, so it can be
                    // restored and scrolled to afterwards.
                    java.lang.Object value=editor.this$0.jl.getSelectedValue();
                    editor.this$0.jl.setListData(str);
                    editor.this$0.jl.setSelectedValue(value,true);
            }
        }
        catch(Exception e)
        {
            // Any failure is reported in a dialog and leaves the list unchanged.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,"Can not retrive tables\n"+e.toString());
        }
    }
}
