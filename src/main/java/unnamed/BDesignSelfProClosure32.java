/*
 * Action handler that passes index 2 to the owning dialog's setInitProType when its control fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure32
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure32(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.setInitProType(2);
	}
}
