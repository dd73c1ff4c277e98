/*
 * When a table is picked in a list, copies its name into tjl and calls rebuild_list to refresh jl2
 * and jl3 from that list. Adjusting events and cleared selections return before anything changes.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class BDesignPropertiesBCellEditorClosure70x6 implements ListSelectionListener {
 
final BDesignPropertiesBCellEditorClosure70 editorClosure;
 
 	BDesignPropertiesBCellEditorClosure70x6(BDesignPropertiesBCellEditorClosure70 editorClosure) {
		super();
		this.editorClosure = editorClosure;
	}

	public void valueChanged(ListSelectionEvent e)
 															{ if (e.getValueIsAdjusting()) return;
                                                  				JList jl = (JList)e.getSource();

                                                // A cleared selection yields null, so tjl and the
                                                // dependent lists keep their previous state.
                                                if( jl.getSelectedValue() == null) return;
                                                editorClosure.cellEditor.tjl.setText( jl.getSelectedValue().toString() );
                                                editorClosure.rebuild_list( jl , editorClosure.cellEditor.jl2, editorClosure.cellEditor.jl3, null);
                                                }
}
