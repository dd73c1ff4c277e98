/*
 * When the third list's selection settles, copies the first selected value into tjl3. It then
 * replaces outer.outer.jtable with a new JTable that has one column per selected value, headed by
 * that value.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

class BDesignPropertiesBCellEditorClosure63x3 implements ListSelectionListener {
    
    public void valueChanged( ListSelectionEvent e ) {            
        if ( e.getValueIsAdjusting() )
            return;                        
        JList list = ( JList )e.getSource();
        this.outer.outer.tjl3.setText( list.getSelectedValue().toString() );
        // A new table is built on every event, so columns from an earlier selection never pile up
        // in it.
        this.outer.outer.jtable = new JTable();
                
        // one column per selected value
        Object obj[] = list.getSelectedValues();
        TableColumn tc;
        // Selecting A and C in the list gives two columns headed A and C, in list order.
        for ( int i = 0;i < obj.length;i++ ) {
            tc = new TableColumn();
            tc.setHeaderValue( obj[i] );
            this.outer.outer.jtable.addColumn( tc );
        }
        // A whole-model change event is fired after the columns are added, so the table refreshes
        // its layout before repainting.
        this.outer.outer.jtable.tableChanged( new TableModelEvent( this.outer.outer.jtable.getModel() ) );
        this.outer.outer.jtable.repaint();
                
    }
    private final bDesignProperties$bCellEditor$63 outer;
    
    BDesignPropertiesBCellEditorClosure63x3( bDesignProperties$bCellEditor$63 p1 ) {
        super();
        this.outer = p1;
    }
}
