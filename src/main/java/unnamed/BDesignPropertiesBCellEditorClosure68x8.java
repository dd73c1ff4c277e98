/*
 * Copies the settled selection of a list into the owner's tjl3 text field, and leaves the field as
 * it was when the selection is cleared.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure68x8 implements ListSelectionListener {
    final bDesignProperties$bCellEditor$68 owner;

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
                owner.this$0.tjl3.setText(jlist.getSelectedValue().toString());
            return;
        }
    }

    BDesignPropertiesBCellEditorClosure68x8(bDesignProperties$bCellEditor$68 owner)
    {
        this.owner = owner;
        owner.getClass();
        
    }
    
}
