/*
 * Refills list jl with the tables and views of the connection picked in jcombo. A null selection
 * counts as "[Form]", which uses the outer editor's own connection; any other entry is looked up
 * by name through performer.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BDesignPropertiesBCellEditorClosure65x5
	implements ActionListener
{

	public void actionPerformed(ActionEvent actionevent)
	{
		String s = (String)owner.this$0.jcombo.getSelectedItem();
		if (s == null)
			s = "[Form]";
		try
		{
			talk talk = null;
			if (s.equals("[Form]"))
				talk = owner.this$0.this$0.getTalk();
			else
				talk = performer.getTalk(s);
			// A null connection leaves the list as it was.
			if (talk != null)
			{
				// The previous selection is read before setListData replaces the items, so it can
				// be reapplied and scrolled to if still present.
				String as[] = talk.getObjectsFromPool("", "TABLE,VIEW");
				Object obj = owner.this$0.jl.getSelectedValue();
				owner.this$0.jl.setListData(as);
				owner.this$0.jl.setSelectedValue(obj, true);
			}
		}
		catch (Exception exception)
		{
			// Any failure, including the connection lookup, is printed and shown in a dialog
			// instead of escaping to the event thread.
			exception.printStackTrace();
			JOptionPane.showMessageDialog(null, (new StringBuffer()).append("Can not retrive tables\n").append(exception.toString()).toString());
		}
	}

	BDesignPropertiesBCellEditorClosure65x5(bDesignProperties$bCellEditor$65 owner)
	{
		super();
		this.owner = owner;
	}

	final bDesignProperties$bCellEditor$65 owner;
}
