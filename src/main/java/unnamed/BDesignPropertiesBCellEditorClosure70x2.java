/*
 * Copies the settled selection of a list into owner.cellEditor.tjl2, and leaves the field as it
 * was when the selection is cleared.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure70x2 implements ListSelectionListener {
    final BDesignPropertiesBCellEditorClosure70 owner;

    public void valueChanged(ListSelectionEvent event)
    {
        // Events fired while the selection is still changing are skipped, so the field is written
        // once.
        if(event.getValueIsAdjusting()) {
            return;
        } else {
            JList jlist = (JList)event.getSource();
            // A null selection would make toString fail, so it is checked first.
            if(jlist.getSelectedValue() != null)
                owner.cellEditor.tjl2.setText(jlist.getSelectedValue().toString());
            return;
        }
    }

    BDesignPropertiesBCellEditorClosure70x2(BDesignPropertiesBCellEditorClosure70 owner)
    {
        this.owner = owner;
        owner.getClass();
        
    }
    
}
