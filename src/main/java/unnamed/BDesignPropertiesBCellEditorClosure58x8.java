/*
 * Copies the settled selection of the source list into outer.outer.tjl3 as text.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure58x8 implements ListSelectionListener {
	final bDesignProperties$bCellEditor$58 outer;

	BDesignPropertiesBCellEditorClosure58x8(bDesignProperties$bCellEditor$58 outer) {this.outer=outer;}

	public void valueChanged(ListSelectionEvent e) {
		// Adjusting events are skipped, so a drag across rows writes the field only once, when it
		// ends.
		if(e.getValueIsAdjusting()) return;
		JList list=(JList)e.getSource();
		// A cleared selection gives null here and leaves the previous text in place.
		if(list.getSelectedValue()!=null)
		outer.outer.tjl3.setText(list.getSelectedValue().toString());
	}
}
