/*
 * When a selection settles, puts the lead selected value into tjl3. It then replaces the outer
 * editor's jtable with a new JTable that holds one header-only column per selected value.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

class BDesignPropertiesBCellEditorClosure68x3
	implements ListSelectionListener
{

	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		if (listselectionevent.getValueIsAdjusting())
		{
			return;
		} else
		{
			JList jlist = (JList)listselectionevent.getSource();
			if (jlist.getSelectedValue() != null)
				owner.this$0.tjl3.setText(jlist.getSelectedValue().toString());
			// A new table is built on every settled event, so with an empty selection it has no
			// columns. Selecting A and C gives two columns headed A and C.
			owner.this$0.jtable = new JTable();
			Object aobj[] = jlist.getSelectedValues();
			for (int i = 0; i < aobj.length; i++)
			{
				TableColumn tablecolumn = new TableColumn();
				tablecolumn.setHeaderValue(aobj[i]);
				owner.this$0.jtable.addColumn(tablecolumn);
			}

			// A whole-model TableModelEvent tells the table its structure changed before the
			// repaint.
			owner.this$0.jtable.tableChanged(new TableModelEvent(owner.this$0.jtable.getModel()));
			owner.this$0.jtable.repaint();
			return;
		}
	}

	BDesignPropertiesBCellEditorClosure68x3(bDesignProperties$bCellEditor$68 owner)
	{
		super();
		this.owner = owner;
	}

	final bDesignProperties$bCellEditor$68 owner;
}
