/*
 * Copies a settled, non-null list selection into the parent.this$0.tjl3 text field and does not
 * rebuild any table or list.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure56x8
        implements ListSelectionListener {

    BDesignPropertiesBCellEditorClosure56x8(final bDesignProperties$bCellEditor$56 parent) {
        super();
        this.parent = parent;
    }

    public void valueChanged(ListSelectionEvent ev) {
        if (ev.getValueIsAdjusting()) return;
        JList list = (JList) ev.getSource();
        // A cleared selection yields null, and tjl3 then keeps its previous text.
        if (list.getSelectedValue() != null)
            parent.this$0.tjl3.setText(list.getSelectedValue().toString());
    }

    final bDesignProperties$bCellEditor$56 parent;
}
