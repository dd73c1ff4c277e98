/*
 * Action handler that passes index 4 to the owning dialog's setInitProType when its control fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure34
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure34(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.setInitProType(4);
	}
}
