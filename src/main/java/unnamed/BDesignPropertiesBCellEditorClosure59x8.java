/*
 * Mirrors the settled selection of the source list into outer.outer.tjl3 as text.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure59x8 implements ListSelectionListener {
	final bDesignProperties$bCellEditor$59 outer;

	BDesignPropertiesBCellEditorClosure59x8(bDesignProperties$bCellEditor$59 outer) {this.outer=outer;}

	public void valueChanged(ListSelectionEvent e) {
		// Returning on adjusting events avoids writing the field for every row crossed during a
		// drag.
		if(e.getValueIsAdjusting()) return;
		JList list=(JList)e.getSource();
		// When no row is selected, the old text stays.
		if(list.getSelectedValue()!=null)
		outer.outer.tjl3.setText(list.getSelectedValue().toString());
	}
}
