/*
 * Copies a list's settled selection into tjl2 once the user finishes changing it.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure58x2 implements ListSelectionListener {
    final bDesignProperties$bCellEditor$58 owner;
    public void valueChanged(final ListSelectionEvent e) {
	// Skipping adjusting events means tjl2 is written once per finished selection, not on every
	// intermediate step.
	if(e.getValueIsAdjusting()) return;
	final JList l=(JList)e.getSource();
	owner.this$0.tjl2.setText(l.getSelectedValue().toString());
    }
    BDesignPropertiesBCellEditorClosure58x2(final bDesignProperties$bCellEditor$58 owner) {
	this.owner=owner;
    }
}
