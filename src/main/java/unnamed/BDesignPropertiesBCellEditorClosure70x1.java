/*
 * Reacts to a settled table selection by copying the table name into owner.cellEditor.tjl and
 * asking the owner to refill the cell editor's two dependent lists, jl2 and jl3.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure70x1 implements ListSelectionListener {
    final BDesignPropertiesBCellEditorClosure70 owner;

    public void valueChanged(ListSelectionEvent event)
    {
        // Events fired during a drag are ignored, so the lists are rebuilt once per final
        // selection.
        if(event.getValueIsAdjusting()) {
            return;
        } else {
            JList jlist = (JList)event.getSource();
            // A cleared selection changes nothing.
            if((Object)jlist.getSelectedValue() == null) {
                return;
            }
            else {
                owner.cellEditor.tjl.setText(((Object) (jlist.getSelectedValue())).toString());
                // rebuild_list receives the source list and the two lists to refill, with null as
                // the last argument.
                owner.rebuild_list(jlist, owner.cellEditor.jl2, owner.cellEditor.jl3, null);
                return;
            }
        }
    }

    BDesignPropertiesBCellEditorClosure70x1(BDesignPropertiesBCellEditorClosure70 owner)
    {
        this.owner = owner;
        owner.getClass();
        
    }
    
}
