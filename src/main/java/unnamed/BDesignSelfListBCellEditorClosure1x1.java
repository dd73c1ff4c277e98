/*
 * Rebuilds two dependent lists through the owning closure once a JList selection change settles,
 * using the list that fired the event as the source and passing null as the last argument.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignSelfListBCellEditorClosure1x1 implements ListSelectionListener {
	final BDesignSelfListBCellEditorClosure outer;

	BDesignSelfListBCellEditorClosure1x1(BDesignSelfListBCellEditorClosure outer) {
		this.outer = outer;
	}

	public void valueChanged(ListSelectionEvent e) {
	    if (e.getValueIsAdjusting()) return;
		JList list = (JList)e.getSource();
		outer.rebuild_list(list,outer.editor.jl2,outer.editor.jl3,null);
	};
}
