/*
 * Action handler that only hides the owning dialog, leaving its value map exactly as it is.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure23
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure23(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.setVisible(false);
	}
}
