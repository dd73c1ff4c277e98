/*
 * Listens to the first of three chained lists: once a selection settles, its text goes into tjl
 * and owner.rebuild_list refreshes jl2 and jl3 from that list.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure65x6
	implements ListSelectionListener
{

	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		// Skipping adjusting events makes the rebuild run once per final choice, not on every drag
		// step.
		if (listselectionevent.getValueIsAdjusting())
			return;
		JList jlist = (JList)listselectionevent.getSource();
		if (jlist.getSelectedValue() == null)
			return;
		owner.this$0.tjl.setText(jlist.getSelectedValue().toString());
		owner.rebuild_list(jlist, owner.this$0.jl2, owner.this$0.jl3, null);
	}

	BDesignPropertiesBCellEditorClosure65x6(bDesignProperties$bCellEditor$65 owner)
	{
		super();
		this.owner = owner;
	}

	final bDesignProperties$bCellEditor$65 owner;
}
