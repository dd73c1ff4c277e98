/*
 * Copies the settled selection of a JList into the text field tjl3, reached through outer.outer.
 * Its only state is the editor object passed to the constructor.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure62x8 implements ListSelectionListener {
    
    public void valueChanged( ListSelectionEvent e ) {
        // Events fired while the user is still dragging are skipped, so only the final selection
        // is copied.
        if ( e.getValueIsAdjusting() )
            return;                        
        JList list = (JList)e.getSource();
        // A cleared selection gives null, and the field then keeps its old text.
        if ( list.getSelectedValue() != null )
            this.outer.outer.tjl3.setText( list.getSelectedValue().toString() );
    }
    private final bDesignProperties$bCellEditor$62 outer;
    
    BDesignPropertiesBCellEditorClosure62x8( bDesignProperties$bCellEditor$62 p1 ) {
        super();
        this.outer = p1;
    }
}
