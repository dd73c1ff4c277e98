/*
 * When a list selection settles on a non-null value, writes the first selected value into
 * parent.this$0.tjl3. It then replaces parent.this$0.jtable with a new JTable that has one column
 * for each selected value, and notifies and repaints that table.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

class BDesignPropertiesBCellEditorClosure56x3
        implements ListSelectionListener {

    BDesignPropertiesBCellEditorClosure56x3(final bDesignProperties$bCellEditor$56 parent) {
        super();
        this.parent = parent;
    }

    public void valueChanged(ListSelectionEvent ev) {
        if (ev.getValueIsAdjusting()) return;
        JList list = (JList) ev.getSource();
        if (list.getSelectedValue() == null) return;
        parent.this$0.tjl3.setText(list.getSelectedValue().toString());
        // rebuild the table with one column per selected field
        parent.this$0.jtable = new JTable();
        // getSelectedValues returns every selected item in index order, so selecting ID and NAME
        // gives two columns headed ID, then NAME.
        Object sels[] = list.getSelectedValues();
        for (int i = 0; i < sels.length; i++) {
            TableColumn tc = new TableColumn();
            tc.setHeaderValue(sels[i]);
            parent.this$0.jtable.addColumn(tc);
        }
        // An event built from only the model marks all of its rows as changed, so the new table
        // refreshes before it repaints.
        parent.this$0.jtable.tableChanged(new TableModelEvent(parent.this$0.jtable.getModel()));
        parent.this$0.jtable.repaint();
    }

    final bDesignProperties$bCellEditor$56 parent;
}
