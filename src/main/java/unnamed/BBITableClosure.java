/*
 * Passes column-model events from a table to its owner: each real column move goes to columnMove
 * and every margin change goes to columnResizing. Additions, removals and selection changes are
 * ignored.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class BBITableClosure implements TableColumnModelListener {
    final bBITable owner;
    BBITableClosure(bBITable aTable){owner=aTable;}
    public void columnAdded(TableColumnModelEvent e) {}
    public void columnRemoved(TableColumnModelEvent e) {}
    public void columnMoved(TableColumnModelEvent e) {
        int fromIndex = e.getFromIndex();
        int toIndex = e.getToIndex();
        // A move event whose from and to indices match carries no change, so it is dropped before
        // it reaches the owner.
        if (fromIndex == toIndex)
            return;
        owner.columnMove(fromIndex, toIndex);
    }
    public void columnMarginChanged(ChangeEvent e) {
        owner.columnResizing(e);
    }
    public void columnSelectionChanged(ListSelectionEvent e) {}
}
