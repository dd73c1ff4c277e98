/*
 * Copies the settled selection of the list that fired the event into text field tjl2. Adjusting
 * events and a cleared selection change nothing.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure68x2
	implements ListSelectionListener
{

	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		if (listselectionevent.getValueIsAdjusting())
		{
			return;
		} else
		{
			JList jlist = (JList)listselectionevent.getSource();
			if (jlist.getSelectedValue() != null)
				owner.this$0.tjl2.setText(jlist.getSelectedValue().toString());
			return;
		}
	}

	BDesignPropertiesBCellEditorClosure68x2(bDesignProperties$bCellEditor$68 owner)
	{
		super();
		this.owner = owner;
	}

	final bDesignProperties$bCellEditor$68 owner;
}
