/*
 * Reacts to a settled selection in a JList by copying the first selected value into tjl3. It then
 * replaces the editor's jtable with a new JTable that has one header-only column per selected
 * value. Adjusting events and an empty selection return early, so the table is rebuilt only once
 * the selection is final.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

 class BDesignPropertiesBCellEditorClosure70x3 implements ListSelectionListener {
 
final BDesignPropertiesBCellEditorClosure70 editorClosure;
 
 	BDesignPropertiesBCellEditorClosure70x3(BDesignPropertiesBCellEditorClosure70 editorClosure) {
		super();
		this.editorClosure = editorClosure;
	}

	public void valueChanged(ListSelectionEvent e)
                                       { if (e.getValueIsAdjusting()) return;
                                         // The listener must be registered on a JList, because any
                                         // other event source makes this cast throw
                                         // ClassCastException.
                                         JList jlist = (JList)e.getSource();
                                         if( jlist.getSelectedValue() == null) return;
                                         editorClosure.cellEditor.tjl3.setText( jlist.getSelectedValue().toString() );

                                         //================== show: one column per selected value
                                         editorClosure.cellEditor.jtable = new JTable();
                                         // getSelectedValues returns values in index order, so
                                         // selecting items 0 and 2 gives two columns in that same
                                         // order.
                                         Object[] obj_list = jlist.getSelectedValues();
                                         for(int i=0;i<obj_list.length;i++){
                                          TableColumn jc = new TableColumn();
                                                jc.setHeaderValue(obj_list[i] );
                                          editorClosure.cellEditor.jtable.addColumn(jc);
                                         }
                                         // A TableModelEvent built from the model alone marks all
                                         // data as changed, so the table refreshes after the
                                         // columns are added.
                                         editorClosure.cellEditor.jtable.tableChanged(new TableModelEvent(editorClosure.cellEditor.jtable.getModel()));
                                         editorClosure.cellEditor.jtable.repaint();
                                       }
}
