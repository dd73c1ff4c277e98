/*
 * Reacts to a settled, non-null list selection by copying the chosen value into parent.this$0.tjl
 * and calling parent.rebuild_list with that list, jl2, jl3 and a null last argument.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure55x1
        implements ListSelectionListener {

    BDesignPropertiesBCellEditorClosure55x1(final bDesignProperties$bCellEditor$55 parent) {
        super();
        this.parent = parent;
    }

    public void valueChanged(ListSelectionEvent ev) {
        // Events fired while the selection is still changing are skipped, so only the final choice
        // reaches rebuild_list.
        if (ev.getValueIsAdjusting()) return;
        JList list = (JList) ev.getSource();
        if (list.getSelectedValue() == null) return;
        parent.this$0.tjl.setText(list.getSelectedValue().toString());
        parent.rebuild_list((JList) ev.getSource(), parent.this$0.jl2, parent.this$0.jl3, null);
    }

    final bDesignProperties$bCellEditor$55 parent;
}
