/*
 * Handles the confirm action of a dialog: it hides the dialog, then saves the editor's choices
 * into current.data. The three text fields and the combo's selected item are joined with the outer
 * editor's sep and stored as inputtype_text_4. The check boxes are stored as Boolean flags, the
 * timeout text as the Integer cachetime, and the scroll_rows text as rows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BDesignPropertiesBCellEditorClosure63x4 implements ActionListener {
    /**
     * This dialog is set once by the constructor and hidden on confirm.
     */
    private final JDialog jd;
    
    public void actionPerformed( ActionEvent e ) {
        jd.hide();
                
        // If sep were a vertical bar and the fields held T, A and B with combo item X, the stored
        // value would be T|A|B|X. A null combo item becomes the text null.
        String boxType = this.outer.outer.tjl.getText() + this.outer.sep + this.outer.outer.tjl2.getText() + this.outer.sep + this.outer.outer.tjl3.getText() + this.outer.sep + this.outer.outer.jcombo.getSelectedItem();
                
        this.outer.outer.outer.current.data.put( "inputtype_text_4", boxType );
        this.outer.outer.outer.current.data.put( "allowSpaceWhenSelect", new Boolean( this.outer.outer.outer.allowSpace.isSelected() ) );
        this.outer.outer.outer.current.data.put( "allowInput", new Boolean( this.outer.outer.outer.allowInput.isSelected() ) );
        this.outer.outer.outer.current.data.put( "allowRadio", new Boolean( this.outer.outer.outer.allowRadio.isSelected() ) );
                
        this.outer.outer.outer.current.data.put( "autoRefresh", new Boolean( this.outer.outer.outer.autoRefresh.isSelected() ) );
        int timeoutValue = 0;
        try {
             // Blank or non-numeric text such as 12s fails to parse, so cachetime is stored as 0.
             timeoutValue = Integer.parseInt( this.outer.outer.outer.timeout.getText() );
        } catch ( Exception ex ) {
         // not a number: keep 0
        }
        this.outer.outer.outer.current.data.put( "cachetime", new Integer( timeoutValue ) );
        // rows is stored as raw text with no numeric check, unlike cachetime.
        this.outer.outer.outer.current.data.put( "rows", this.outer.outer.scroll_rows.getText() );
    }
    
    BDesignPropertiesBCellEditorClosure63x4( bDesignProperties$bCellEditor$63 p1, JDialog p4 ) {
        super();
        jd = p4;

        this.outer = p1;
    }
    private final bDesignProperties$bCellEditor$63 outer;
}
