/*
 * Calls setAuxProType(3) and then setTableQuery on the owning dialog, in that order, when the
 * control fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure21
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure21(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.setAuxProType(3);
		owner.setTableQuery();
	}
}
