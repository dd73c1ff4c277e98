/*
 * Copies a settled selection from its source list into tjl2. Adjusting events and cleared
 * selections are ignored, so the field keeps its last value when the list is emptied.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class BDesignPropertiesBCellEditorClosure70x7 implements ListSelectionListener {
 
final BDesignPropertiesBCellEditorClosure70 editorClosure;
 
 	BDesignPropertiesBCellEditorClosure70x7(BDesignPropertiesBCellEditorClosure70 editorClosure) {
		super();
		this.editorClosure = editorClosure;
	}

	public void valueChanged(ListSelectionEvent e)
 															{ if (e.getValueIsAdjusting()) return;
                                                  				JList jl = (JList)e.getSource();
                                                if( jl.getSelectedValue() == null) return;
                                                // Only the first selected value is used.
                                                editorClosure.cellEditor.tjl2.setText( jl.getSelectedValue().toString() );
                                                }
}
