/*
 * When the first list settles on a non-null value, copies that value into tjl and has the outer
 * editor's rebuild_list refresh jl2 and jl3 from it, with null as the last argument.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure62x6 implements ListSelectionListener {
    
    public void valueChanged( ListSelectionEvent e ) {
        if ( e.getValueIsAdjusting() )
            return;                        
        JList list = (JList)e.getSource();
        if ( list.getSelectedValue() == null ) {
            return;
        }                        
        // The text field is set before rebuild_list runs, so it already shows the new choice while
        // the dependent lists are rebuilt.
        this.outer.outer.tjl.setText( list.getSelectedValue().toString() );
        this.outer.rebuild_list( list, this.outer.outer.jl2, this.outer.outer.jl3, null );
    }
    private final bDesignProperties$bCellEditor$62 outer;
    
    BDesignPropertiesBCellEditorClosure62x6( bDesignProperties$bCellEditor$62 p1 ) {
        super();
        this.outer = p1;
    }
}
