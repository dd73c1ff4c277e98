/*
 * Reacts to a settled, non-null list selection by putting the value into parent.this$0.tjl and
 * calling parent.rebuild_list with the source list, jl2, jl3 and a null last argument.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure55x6
        implements ListSelectionListener {

    BDesignPropertiesBCellEditorClosure55x6(final bDesignProperties$bCellEditor$55 parent) {
        super();
        this.parent = parent;
    }

    public void valueChanged(ListSelectionEvent ev) {
        // Selection events still in progress are skipped, so rebuild_list runs once per final
        // choice.
        if (ev.getValueIsAdjusting()) return;
        JList list = (JList) ev.getSource();
        if (list.getSelectedValue() == null) return;
        parent.this$0.tjl.setText(list.getSelectedValue().toString());
        parent.rebuild_list((JList) ev.getSource(), parent.this$0.jl2, parent.this$0.jl3, null);
    }

    final bDesignProperties$bCellEditor$55 parent;
}
