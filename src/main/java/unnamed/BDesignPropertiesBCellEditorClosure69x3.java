/*
 * On a settled selection, shows the first selected item in tjl3. It then builds a fresh JTable for
 * the owner with one column per selected value, each headed by that value.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

class BDesignPropertiesBCellEditorClosure69x3 implements ListSelectionListener {
    final bDesignProperties$bCellEditor$69 owner;

    public void valueChanged(ListSelectionEvent event)
    {
        if(event.getValueIsAdjusting()) {
            return;
        } else {
            JList jlist = (JList)event.getSource();
            owner.this$0.tjl3.setText(jlist.getSelectedValue().toString());
            // A new JTable replaces the owner's jtable reference each time, so columns from an
            // earlier selection do not carry over.
            owner.this$0.jtable = new JTable();
            // getSelectedValues is in index order, so picking A and C from A, B, C gives the
            // columns A then C.
            Object selectedValues[] = jlist.getSelectedValues();
            for(int i = 0; i < selectedValues.length; i++)
            {
                TableColumn tablecolumn = new TableColumn();
                tablecolumn.setHeaderValue(selectedValues[i]);
                owner.this$0.jtable.addColumn(tablecolumn);
            }

            // The model event and repaint make the new table refresh after its columns are added.
            owner.this$0.jtable.tableChanged(new TableModelEvent(owner.this$0.jtable.getModel()));
            owner.this$0.jtable.repaint();
        }
    }

    BDesignPropertiesBCellEditorClosure69x3(bDesignProperties$bCellEditor$69 owner)
    {
        this.owner = owner;
        owner.getClass();
        
    }
    
}
