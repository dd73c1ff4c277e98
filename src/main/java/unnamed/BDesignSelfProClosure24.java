/*
 * Empties the owner's value map and then hides the dialog, so code reading the map afterwards
 * finds it empty.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure24
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure24(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.value.clear();
		owner.setVisible(false);
	}
}
