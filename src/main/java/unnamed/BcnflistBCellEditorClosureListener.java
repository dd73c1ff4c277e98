/*
 * Reloads the two column lists each time the table selection settles, by calling rebuild_list with
 * no saved string.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BcnflistBCellEditorClosureListener implements ListSelectionListener
{

	BcnflistBCellEditorClosureListener(BcnflistBCellEditorClosure parent)
	{
		outer = parent;
	}

	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		// Skips events sent while the selection is still changing, so the columns are fetched once
		// per final choice.
		if(listselectionevent.getValueIsAdjusting())
			return;
		JList ljlist = (JList)listselectionevent.getSource();
		outer.rebuild_list(ljlist, outer.cellEditor.jl2, outer.cellEditor.jl3, null);
	}

	final BcnflistBCellEditorClosure outer;
}
