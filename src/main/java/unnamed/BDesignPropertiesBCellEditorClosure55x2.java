/*
 * Copies a settled, non-null list selection into the parent.this$0.tjl2 text field and triggers no
 * rebuild of any other list.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure55x2
        implements ListSelectionListener {

    BDesignPropertiesBCellEditorClosure55x2(final bDesignProperties$bCellEditor$55 parent) {
        super();
        this.parent = parent;
    }

    public void valueChanged(ListSelectionEvent ev) {
        if (ev.getValueIsAdjusting()) return;
        JList list = (JList) ev.getSource();
        // A cleared selection gives null here, and tjl2 then keeps its last text.
        if (list.getSelectedValue() == null) return;
        parent.this$0.tjl2.setText(list.getSelectedValue().toString());
    }

    final bDesignProperties$bCellEditor$55 parent;
}
