/*
 * Copies a list's settled selection into tjl2, ignoring adjusting events and cleared selections.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure58x7 implements ListSelectionListener {
    final bDesignProperties$bCellEditor$58 owner;
    public void valueChanged(final ListSelectionEvent e) {
	if(e.getValueIsAdjusting()) return;
	final JList l=(JList)e.getSource();
	// A null selection, as when the list is cleared, keeps the text already in tjl2.
	if(l.getSelectedValue()!=null) owner.this$0.tjl2.setText(l.getSelectedValue().toString());
    }
    BDesignPropertiesBCellEditorClosure58x7(final bDesignProperties$bCellEditor$58 owner) {
	this.owner=owner;
    }
}
