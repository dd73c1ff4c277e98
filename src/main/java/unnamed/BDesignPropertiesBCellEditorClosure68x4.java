/*
 * Saves the lookup settings when the dialog's confirm action fires. It hides the dialog, joins
 * three text fields and the chosen database into one value, and writes that and several checkbox
 * and text settings into the current item's data map. It reaches those widgets through the owner's
 * enclosing instances and only writes to them.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BDesignPropertiesBCellEditorClosure68x4 implements ActionListener {
    private final JDialog dialog;
    final bDesignProperties$bCellEditor$68 owner;

    BDesignPropertiesBCellEditorClosure68x4(bDesignProperties$bCellEditor$68 owner, JDialog jDialog)
    {    
        dialog = jDialog;
        this.owner = owner;
        // getClass() makes a null owner fail right away with a NullPointerException.
        owner.getClass();
        
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        dialog.hide();
        // Joins the tjl, tjl2 and tjl3 texts and the combo item with owner.sep, so T, A, B and D
        // give T sep A sep B sep D. A null combo item appends the text null.
        String s1 = owner.this$0.tjl.getText() + owner.sep + owner.this$0.tjl2.getText() + owner.sep + owner.this$0.tjl3.getText() + owner.sep+owner.this$0.jcombo.getSelectedItem();
        owner.this$0.this$0.current.data.put("inputtype_text_4", s1);
        owner.this$0.this$0.current.data.put("allowSpaceWhenSelect", new Boolean(owner.this$0.this$0.allowSpace.isSelected()));
        owner.this$0.this$0.current.data.put("allowInput", new Boolean(owner.this$0.this$0.allowInput.isSelected()));        
        owner.this$0.this$0.current.data.put("allowRadio", new Boolean(owner.this$0.this$0.allowRadio.isSelected()));
        owner.this$0.this$0.current.data.put("autoRefresh", new Boolean(owner.this$0.this$0.autoRefresh.isSelected()));
        
        // Cache time falls back to 0 when the text is empty or not a plain integer. For example,
        // "30" stores 30, while "abc" or " 30" stores 0.
        int val=0;
        try {
            val=Integer.parseInt(owner.this$0.this$0.timeout.getText());
        } catch(Exception ex) {
        }
        owner.this$0.this$0.current.data.put("cachetime",new Integer(val));      
        // rows is stored as raw text and is not parsed, unlike cachetime.
        owner.this$0.this$0.current.data.put("rows",owner.this$0.scroll_rows.getText());

    }
}
