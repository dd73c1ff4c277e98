package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class BDesignPropertiesBCellEditorClosure70x6 implements ListSelectionListener {
 
final bDesignProperties$bCellEditor$70 editorClosure;
 
 	BDesignPropertiesBCellEditorClosure70x6(bDesignProperties$bCellEditor$70 editorClosure) {
		super();
		this.editorClosure = editorClosure;
	}

	public void valueChanged(ListSelectionEvent e)
 															{ if (e.getValueIsAdjusting()) return;
                                                  				JList jl = (JList)e.getSource();

                                                if( jl.getSelectedValue() == null) return;
                                                // The chosen name is copied to tjl before rebuilding
                                                // jl2 and jl3, whose contents follow this selection.
                                                editorClosure.designProperties.tjl.setText( jl.getSelectedValue().toString() );
                                                editorClosure.rebuild_list( jl , editorClosure.designProperties.jl2, editorClosure.designProperties.jl3, null);
                                                }
}
