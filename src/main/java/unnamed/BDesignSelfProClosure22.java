/*
 * When the owner's type is one of three recognized kinds, copies the current inputs into the
 * owner's value map under that kind's keys. Any other type leaves the map alone. The dialog is
 * hidden in every case.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDesignSelfProClosure22
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure22(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (owner.type.equals("日曆"))
		{
			owner.value.put("type", owner.type);
			owner.value.put("日曆", owner.jcb[0].getSelectedItem().toString());
		}
		else if (owner.type.equals("分類查詢設定"))
		{
			owner.value.put("type", owner.type);
			// Stores the owner's tempVector object itself, not a copy.
			owner.value.put("分類對應", owner.tempVector);
		}
		else if (owner.type.equals("數字"))
		{
			owner.value.put("type", owner.type);
			owner.value.put("數字1", owner.text[0].getText());
			owner.value.put("數字2", owner.text[1].getText());
		}
		owner.setVisible(false);
	}
}
