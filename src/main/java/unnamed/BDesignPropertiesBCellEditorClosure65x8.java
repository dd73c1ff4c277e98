/*
 * Copies the settled selection of the list that fired the event into text field tjl3. Adjusting
 * events and a cleared selection leave the field as it was.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure65x8
	implements ListSelectionListener
{

	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		if (listselectionevent.getValueIsAdjusting())
			return;
		JList jlist = (JList)listselectionevent.getSource();
		if (jlist.getSelectedValue() != null)
			owner.this$0.tjl3.setText(jlist.getSelectedValue().toString());
	}

	BDesignPropertiesBCellEditorClosure65x8(bDesignProperties$bCellEditor$65 owner)
	{
		super();
		this.owner = owner;
	}

	final bDesignProperties$bCellEditor$65 owner;
}
