/*
 * Rebuilds outer.outer.jtable from the list's current multi-selection, adding one header-only
 * column per selected value. The first selected value is also shown in tjl3.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

class BDesignPropertiesBCellEditorClosure59x3 implements ListSelectionListener {
	final bDesignProperties$bCellEditor$59 outer;

	BDesignPropertiesBCellEditorClosure59x3(bDesignProperties$bCellEditor$59 outer) {this.outer=outer;}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting())
			return;
		JList list = (JList) e.getSource();
		if (list.getSelectedValue() != null)
			outer.outer.tjl3.setText(list.getSelectedValue().toString());
		// A new JTable replaces the field on every event, so columns from earlier selections never
		// build up. An empty selection gives a table with no columns.
		outer.outer.jtable = new JTable();
		// Values come in index order, so selecting rows 2 and 0 gives the column for row 0 first,
		// then row 2.
		Object[] vals = list.getSelectedValues();
		for (int s = 0; s < vals.length; s++) {
			TableColumn tc = new TableColumn();
			tc.setHeaderValue(vals[s]);
			outer.outer.jtable.addColumn(tc);
		}
		// Tells the table its whole model changed before repainting, so the new columns are laid
		// out.
		outer.outer.jtable.tableChanged(new TableModelEvent(outer.outer.jtable.getModel()));
		outer.outer.jtable.repaint();
	}
}
