/*
 * Copies the settled selection of the source list into the tjl3 text field.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignSelfProClosure28
	implements ListSelectionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure28(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Events that are still adjusting are skipped, and so are cleared selections, so tjl3
		// keeps its last text.
		if (e.getValueIsAdjusting())
		{
			return;
		}
		JList jl = (JList)e.getSource();
		if (jl.getSelectedValue() == null)
		{
			return;
		}
		else
		{
			owner.tjl3.setText(jl.getSelectedValue().toString());
			return;
		}
	}
}
