/*
 * Action handler that passes index 5 to the owning dialog's setInitProType when its control fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure35
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure35(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.setInitProType(5);
	}
}
