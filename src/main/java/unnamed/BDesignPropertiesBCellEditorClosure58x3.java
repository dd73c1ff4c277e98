/*
 * On a settled selection, writes the lead selected value into tjl3. It then replaces the owner's
 * jtable with a new table that has one column per selected value, each headed by that value.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

class BDesignPropertiesBCellEditorClosure58x3 implements ListSelectionListener {
    final bDesignProperties$bCellEditor$58 owner;
    public void valueChanged(final ListSelectionEvent e) {
	if(e.getValueIsAdjusting()) return;
	final JList l=(JList)e.getSource();
	owner.this$0.tjl3.setText(l.getSelectedValue().toString());
	// A fresh JTable is built each time, so earlier columns never pile up; selecting two values,
	// for example, gives exactly two columns in list order.
	owner.this$0.jtable=new JTable();
	final Object[] vv=l.getSelectedValues();
	final int vs=vv.length;
	for(int i=0;i<vs;i++) {	
	    final TableColumn tc=new TableColumn();
	    tc.setHeaderValue(vv[i]);
	    owner.this$0.jtable.addColumn(tc);	    
	}
	// A table-changed event on the new model, followed by a repaint, makes the table show the
	// newly added columns.
	owner.this$0.jtable.tableChanged(new TableModelEvent(owner.this$0.jtable.getModel()));
	owner.this$0.jtable.repaint();
    }
    BDesignPropertiesBCellEditorClosure58x3(final bDesignProperties$bCellEditor$58 owner) {
	this.owner=owner;
    }
}
