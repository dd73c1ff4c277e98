/*
 * On a settled selection, writes the chosen value to tjl and calls rebuild_list with the source
 * list, jl2, jl3 and null.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure60x1 implements ListSelectionListener {
	final bDesignProperties$bCellEditor$60 outer;

	BDesignPropertiesBCellEditorClosure60x1(bDesignProperties$bCellEditor$60 outer) {this.outer=outer;}

	public void valueChanged(ListSelectionEvent e) {
		if(e.getValueIsAdjusting()) return;
		JList list=(JList)e.getSource();
		// A cleared selection returns before tjl or rebuild_list is touched.
		if(list.getSelectedValue()==null)return;
		outer.outer.tjl.setText(list.getSelectedValue().toString());
		outer.rebuild_list(list,outer.outer.jl2,outer.outer.jl3,null);
	}
}
