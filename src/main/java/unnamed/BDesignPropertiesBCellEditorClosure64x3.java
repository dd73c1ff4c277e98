/*
 * Handles a multi-select list. Once the selection settles, it puts the first selected entry into
 * tjl3 and replaces the owner's jtable with a new table that has one header-only column per
 * selected entry.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

class BDesignPropertiesBCellEditorClosure64x3
  implements ListSelectionListener
{
  final bDesignProperties$bCellEditor$64 owner;

  public void valueChanged(ListSelectionEvent paramListSelectionEvent)
  {
    if (paramListSelectionEvent.getValueIsAdjusting()) {
      return;
    }
    JList localJList = (JList)paramListSelectionEvent.getSource();
    // tjl3 is updated only for a non-empty selection, but the table is rebuilt either way. An
    // empty selection gives a table with zero columns.
    if (localJList.getSelectedValue() != null)
      this.owner.this$0.tjl3.setText(localJList.getSelectedValue().toString());
    // one table column per selected entry
    this.owner.this$0.jtable = new JTable();
    // The selected values come back in list order. Selecting "ID" and "NAME" gives two columns
    // headed ID, then NAME.
    Object[] arrayOfObject = localJList.getSelectedValues();
    for (int i = 0; i < arrayOfObject.length; i++)
    {
      TableColumn localTableColumn = new TableColumn();
      localTableColumn.setHeaderValue(arrayOfObject[i]);
      this.owner.this$0.jtable.addColumn(localTableColumn);
    }
    // A whole-model change event tells the new table to refresh after the columns are added.
    this.owner.this$0.jtable.tableChanged(new TableModelEvent(this.owner.this$0.jtable.getModel()));
    this.owner.this$0.jtable.repaint();
  }

  BDesignPropertiesBCellEditorClosure64x3(bDesignProperties$bCellEditor$64 paramOwner)
  {
    this.owner = paramOwner;
  }
}
