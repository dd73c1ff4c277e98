/*
 * Reloads list jl with the names of tables and views from a connection chosen in the combo box.
 * The "[Form]" entry uses the owner's own talk, and any other entry asks performer for the talk
 * with that name. The previous selection is put back after reloading, and failures are printed and
 * shown in a message dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

 class BDesignPropertiesBCellEditorClosure70x5 implements ActionListener {
 
final BDesignPropertiesBCellEditorClosure70 editorClosure;
 
 	BDesignPropertiesBCellEditorClosure70x5(BDesignPropertiesBCellEditorClosure70 editorClosure) {
		super();
		this.editorClosure = editorClosure;
	}

	public void actionPerformed(ActionEvent e) {
                                            String jro_name = (String)editorClosure.cellEditor.jcombo.getSelectedItem();
                                            // No combo selection is handled the same way as
                                            // "[Form]".
                                            if( jro_name==null) jro_name = "[Form]";
                                            talk t = null;
                                            try{
                                              if( jro_name.equals("[Form]") ){
                                                t = editorClosure.cellEditor.owner.getTalk();
                                              }else {
                                                 t = performer.getTalk(jro_name);
                                              }
                                               // When no talk is found, jl keeps its old contents.
                                               if( t!=null ) { 
												String[] list = t.getObjectsFromPool("","TABLE,VIEW");
                                                Object old_selection = editorClosure.cellEditor.jl.getSelectedValue();
                                                editorClosure.cellEditor.jl.setListData( list );
                                                // The old selection is restored and scrolled into
                                                // view only if that name is still in the new list.
                                                editorClosure.cellEditor.jl.setSelectedValue(old_selection, true);
                                              }
                                            }catch(Exception ee){
                                              ee.printStackTrace();
                                              JOptionPane.showMessageDialog(null,"Can not retrive tables\n"+ee.toString() );
                                            }

                                        }
}
