/*
 * Action handler that passes index 1 to the owning dialog's setInitProType when its control fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure31
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure31(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.setInitProType(1);
	}
}
