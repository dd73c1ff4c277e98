/*
 * When an action fires, reloads the table list jl with the table and view names from a chosen
 * connection. The combo's selected item picks the source. [Form], or no selection at all, uses the
 * outer form's own getTalk, and any other name is passed to performer.getTalk.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BDesignPropertiesBCellEditorClosure63x5 implements ActionListener {
    
    public void actionPerformed( ActionEvent e ) {
        String con = ( String )this.outer.outer.jcombo.getSelectedItem();
        if ( con == null )
            con = "[Form]";
                
        try {
             talk _t = null;
             if ( con.equals( "[Form]" ) )
                  _t = this.outer.outer.outer.getTalk();
             else {
                    _t = performer.getTalk( con );
                }
                
                // A null talk leaves the list as it was.
                if ( _t != null ) {
                     String []tn = _t.getObjectsFromPool( "","TABLE,VIEW" );
                     // The old selection is saved before setListData clears it and is restored
                     // afterwards. If that value is not in the new list, nothing ends up selected.
                     Object selObj = this.outer.outer.jl.getSelectedValue();
                     this.outer.outer.jl.setListData( tn );
                     this.outer.outer.jl.setSelectedValue( selObj, true );
                }
            } catch ( Exception ee ) {
                  // Any exception while connecting or listing is printed and shown in a message
                  // dialog.
                  ee.printStackTrace();
                  JOptionPane.showMessageDialog( null, "Can not retrive tables\n" + ee.toString() );
            }
    }
    private final bDesignProperties$bCellEditor$63 outer;
    
    BDesignPropertiesBCellEditorClosure63x5( bDesignProperties$bCellEditor$63 p1 ) {
        super();
        this.outer = p1;
    }
}
