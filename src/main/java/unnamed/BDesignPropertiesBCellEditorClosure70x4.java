package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

 class BDesignPropertiesBCellEditorClosure70x4 implements ActionListener {
 
private final JDialog dialog;

final bDesignProperties$bCellEditor$70 editorClosure;

 
public void actionPerformed(ActionEvent e) {
 	 															// The dialog is hidden before the values are read;
 	 															// the fields keep their contents, so reading
 	 															// afterwards still works.
 	 															this.dialog.hide();

                                 // ---data change ------------------------------------------------------------------------------
                                 String datatype_text_4 = editorClosure.designProperties.tjl.getText()+editorClosure.sep+editorClosure.designProperties.tjl2.getText()+editorClosure.sep+editorClosure.designProperties.tjl3.getText()+editorClosure.sep+editorClosure.designProperties.jcombo.getSelectedItem() ;
                                 editorClosure.designProperties.owner.current.data.put("inputtype_text_4" ,datatype_text_4 ) ;
                                 editorClosure.designProperties.owner.current.data.put("allowSpaceWhenSelect", new Boolean(editorClosure.designProperties.owner.allowSpace.isSelected()) ) ;
                                 editorClosure.designProperties.owner.current.data.put("allowInput",new Boolean(editorClosure.designProperties.owner.allowInput.isSelected()) );
                                 editorClosure.designProperties.owner.current.data.put("allowRadio",new Boolean(editorClosure.designProperties.owner.allowRadio.isSelected()) );

                                 editorClosure.designProperties.owner.current.data.put("autoRefresh",new Boolean(editorClosure.designProperties.owner.autoRefresh.isSelected()) );
                                 // A blank or non-numeric timeout leaves cache_time at 0 instead
                                 // of aborting the save.
                                 int cache_time = 0;
                                 try{
                                  cache_time = Integer.parseInt(editorClosure.designProperties.owner.timeout.getText());
                                 }catch(Exception ee){}
                                 editorClosure.designProperties.owner.current.data.put("cachetime",new Integer(cache_time) );

                                 // Rows is stored as the raw text, unlike cachetime, which is
                                 // stored as an Integer.
                                 editorClosure.designProperties.owner.current.data.put("rows", editorClosure.designProperties.scroll_rows.getText() ) ;


 	} 
 	BDesignPropertiesBCellEditorClosure70x4(bDesignProperties$bCellEditor$70 editorClosure, JDialog dialog) {
		super();
		this.editorClosure = editorClosure;
		this.dialog = dialog;
	}
}
