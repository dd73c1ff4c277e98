/*
 * Once a selection in the listened list settles, shows the chosen value in tjl and passes the list
 * to rebuild_list together with jl2 and jl3.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignSelfProClosure26
	implements ListSelectionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure26(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Intermediate events fired while the selection is still changing are ignored, so the
		// rebuild runs once per final choice.
		if (e.getValueIsAdjusting())
		{
			return;
		}
		JList jl = (JList)e.getSource();
		if (jl.getSelectedValue() == null)
		{
			return;
		}
		owner.tjl.setText(jl.getSelectedValue().toString());
		owner.rebuild_list(jl, owner.jl2, owner.jl3, null);
	}
}
