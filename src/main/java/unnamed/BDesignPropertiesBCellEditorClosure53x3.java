/*
 * On a settled selection, writes the selected item to tjl3. It then replaces the owner's jtable
 * with a new JTable that has one header-only column per selected value.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

 class BDesignPropertiesBCellEditorClosure53x3 implements ListSelectionListener
{

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        if(listselectionevent.getValueIsAdjusting())
            return;
        JList jlist = (JList)listselectionevent.getSource();
        if(jlist.getSelectedValue() == null)
            return;
        owner.this$0.tjl3.setText(jlist.getSelectedValue().toString());
        // A fresh table is built on every event, so columns from an earlier selection never pile
        // up on the new one.
        owner.this$0.jtable = new JTable();
        // getSelectedValues returns items in index order, so selecting rows 3 and then 1 yields
        // columns for row 1 first, then row 3.
        Object selectedValues[] = jlist.getSelectedValues();
        for(int i = 0; i < selectedValues.length; i++)
        {
            TableColumn tablecolumn = new TableColumn();
            tablecolumn.setHeaderValue(selectedValues[i]);
            owner.this$0.jtable.addColumn(tablecolumn);
        }

        // The event marks every row of the table's model as changed so the view refreshes before
        // repaint schedules a redraw.
        owner.this$0.jtable.tableChanged(new TableModelEvent(owner.this$0.jtable.getModel()));
        owner.this$0.jtable.repaint();
    }

    BDesignPropertiesBCellEditorClosure53x3(bDesignProperties$bCellEditor$53 editor)
    {
        super();
        owner = editor;
    }

    final bDesignProperties$bCellEditor$53 owner;
}
