/*
 * Copies the settled selection of a JList into the text field tjl2, reached through outer.outer.
 * Its only state is the editor object passed to the constructor.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure63x2 implements ListSelectionListener {
    
    public void valueChanged( ListSelectionEvent e ) {
        // Events flagged as still adjusting are dropped, so the field changes once per selection
        // gesture.
        if ( e.getValueIsAdjusting() )
            return;                        
        JList list = (JList)e.getSource();
        this.outer.outer.tjl2.setText( list.getSelectedValue().toString() );
    }
    private final bDesignProperties$bCellEditor$63 outer;
    
    BDesignPropertiesBCellEditorClosure63x2( bDesignProperties$bCellEditor$63 p1 ) {
        super();
        this.outer = p1;
    }
}
