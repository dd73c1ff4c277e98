/*
 * Runs when the dialog's confirm action fires: it hides the dialog, then writes the editor's
 * widget values into owner.current.data. The three text fields and the combo item are joined with
 * sep into one string. Checkboxes are stored as Boolean, the timeout field as an Integer, and
 * scroll_rows as raw text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

 class BDesignPropertiesBCellEditorClosure70x4 implements ActionListener {
 
/**
 * The dialog holding the editor, hidden before any value is saved.
 */
private final JDialog dialog;

final BDesignPropertiesBCellEditorClosure70 editorClosure;

 
public void actionPerformed(ActionEvent e) {
 	 															this.dialog.hide();

                                 // ---data change ------------------------------------------------------------------------------
                                 String datatype_text_4 = editorClosure.cellEditor.tjl.getText()+editorClosure.sep+editorClosure.cellEditor.tjl2.getText()+editorClosure.sep+editorClosure.cellEditor.tjl3.getText()+editorClosure.sep+editorClosure.cellEditor.jcombo.getSelectedItem() ;
                                 // With sep "," and fields "A", "B", "C" plus combo item "X", this
                                 // stores "A,B,C,X". A null combo item is concatenated as the text
                                 // "null".
                                 editorClosure.cellEditor.owner.current.data.put("inputtype_text_4" ,datatype_text_4 ) ;
                                 editorClosure.cellEditor.owner.current.data.put("allowSpaceWhenSelect", new Boolean(editorClosure.cellEditor.owner.allowSpace.isSelected()) ) ;
                                 editorClosure.cellEditor.owner.current.data.put("allowInput",new Boolean(editorClosure.cellEditor.owner.allowInput.isSelected()) );
                                 editorClosure.cellEditor.owner.current.data.put("allowRadio",new Boolean(editorClosure.cellEditor.owner.allowRadio.isSelected()) );

                                 editorClosure.cellEditor.owner.current.data.put("autoRefresh",new Boolean(editorClosure.cellEditor.owner.autoRefresh.isSelected()) );
                                 // If the timeout text is blank or not numeric, the swallowed
                                 // exception leaves this at 0. For example "30" stores 30, while
                                 // "abc" stores 0.
                                 int cache_time = 0;
                                 try{
                                  cache_time = Integer.parseInt(editorClosure.cellEditor.owner.timeout.getText());
                                 }catch(Exception ee){}
                                 editorClosure.cellEditor.owner.current.data.put("cachetime",new Integer(cache_time) );

                                 // Unlike cachetime, rows is stored as the unparsed text of
                                 // scroll_rows.
                                 editorClosure.cellEditor.owner.current.data.put("rows", editorClosure.cellEditor.scroll_rows.getText() ) ;


 	} 
 	BDesignPropertiesBCellEditorClosure70x4(BDesignPropertiesBCellEditorClosure70 editorClosure, JDialog dialog) {
		super();
		this.editorClosure = editorClosure;
		this.dialog = dialog;
	}
}
