/*
 * Looks up the talk object for the connection name chosen in jcombo and loads its table names into
 * the owner's list. A failed lookup is printed and shown in a message box.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BDesignSelfProClosure25
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure25(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		String call = (String)owner.jcombo.getSelectedItem();
		try
		{
			talk tt = performer.getTalk(call);
			if (tt != null)
			{
				String ss[] = tt.getTablesFromPool("");
				// The selection is saved before setListData replaces the list contents, and is
				// then restored and scrolled into view.
				Object selected = owner.jl.getSelectedValue();
				owner.jl.setListData(ss);
				owner.jl.setSelectedValue(selected, true);
			}
		}
		catch (Exception Exc)
		{
			Exc.printStackTrace();
			JOptionPane.showMessageDialog(null, (new StringBuffer("Can not retrive tables\n")).append(Exc.toString()).toString());
		}
	}
}
