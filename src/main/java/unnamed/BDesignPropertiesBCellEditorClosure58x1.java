/*
 * When a list's selection settles on a value, copies that value into tjl and has the owner rebuild
 * jl2 and jl3 from the list.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure58x1 implements ListSelectionListener {
    final bDesignProperties$bCellEditor$58 owner;
    public void valueChanged(final ListSelectionEvent e) {
	// Adjusting events are skipped, so rebuild_list runs once per finished selection rather than
	// on each intermediate change.
	if(e.getValueIsAdjusting()) return;
	final JList l=(JList)e.getSource();
	// A cleared selection returns early, leaving tjl and the dependent lists unchanged.
	if(l.getSelectedValue()==null) return;
	owner.this$0.tjl.setText(l.getSelectedValue().toString());
	owner.rebuild_list(l,owner.this$0.jl2,owner.this$0.jl3,null);
    }
    BDesignPropertiesBCellEditorClosure58x1(final bDesignProperties$bCellEditor$58 owner) {
	this.owner=owner;
    }
}
