/*
 * Copies a list's settled selection into tjl3, ignoring adjusting events and cleared selections.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure57x8 implements ListSelectionListener {
    final bDesignProperties$bCellEditor$57 owner;
    public void valueChanged(final ListSelectionEvent e) {
	if(e.getValueIsAdjusting()) return;
	final JList l=(JList)e.getSource();
	// A null selection, as when the list is cleared, keeps the text already in tjl3.
	if(l.getSelectedValue()!=null) owner.this$0.tjl3.setText(l.getSelectedValue().toString());
    }
    BDesignPropertiesBCellEditorClosure57x8(final bDesignProperties$bCellEditor$57 owner) {
	this.owner=owner;
    }
}
