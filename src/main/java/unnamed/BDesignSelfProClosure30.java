/*
 * Action handler that passes index 0 to the owning dialog's setInitProType when its control fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure30
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure30(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.setInitProType(0);
	}
}
