package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Sorting view of another table model. Rows are read through an index array (view row to model
 * row); a click on a table header sorts by that column, a second click on the same column (or a
 * shift-click) reverses the order. Columns marked with setIsNum compare as numbers.
 */
public class bTableSorter extends AbstractTableModel implements TableModelListener {
    protected TableModel model;
    protected int[] indexes = new int[0];
    protected Vector num_columns = new Vector();
    protected int sortColumn = -1;
    protected boolean ascending = true;

    public bTableSorter(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        reallocateIndexes();
    }

    /**
     * Resets the index array to the model's rows and sorts them again by the last sort column.
     */
    public void reallocateIndexes() {
        int rows = model.getRowCount();
        indexes = new int[rows];
        for (int i = 0; i < rows; i++) indexes[i] = i;
        if (sortColumn != -1 && sortColumn < model.getColumnCount()) sort();
    }

    // A model changed without an event is noticed here by its row count.
    private void checkModel() {
        if (indexes.length != model.getRowCount()) reallocateIndexes();
    }

    /** Model row shown at the view row, or -1 when the view row has no model row. */
    public int getIndex(int row) {
        checkModel();
        if (row < 0 || row >= indexes.length) return -1;
        return indexes[row];
    }

    public void setIsNum(int column, boolean isNum) {
        Integer c = new Integer(column);
        num_columns.removeElement(c);
        if (isNum) num_columns.addElement(c);
    }

    public void sortByColumn(int column, boolean ascending) {
        this.sortColumn = column;
        this.ascending = ascending;
        checkModel();
        sort();
        fireTableChanged(new TableModelEvent(this));
    }

    private void sort() {
        // stable merge sort over the index array
        int[] from = (int[]) indexes.clone();
        mergeSort(from, indexes, 0, indexes.length);
    }

    private void mergeSort(int[] from, int[] to, int low, int high) {
        if (high - low < 2) return;
        int middle = (low + high) / 2;
        mergeSort(to, from, low, middle);
        mergeSort(to, from, middle, high);
        int p = low, q = middle;
        for (int i = low; i < high; i++) {
            if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) to[i] = from[p++];
            else to[i] = from[q++];
        }
    }

    protected int compare(int row1, int row2) {
        Object o1 = model.getValueAt(row1, sortColumn);
        Object o2 = model.getValueAt(row2, sortColumn);
        int result;
        if (o1 == null && o2 == null) result = 0;
        else if (o1 == null) result = -1;
        else if (o2 == null) result = 1;
        else if (num_columns.contains(new Integer(sortColumn)) || o1 instanceof Number) {
            result = Double.compare(toNumber(o1), toNumber(o2));
        } else {
            result = o1.toString().compareTo(o2.toString());
        }
        return ascending ? result : -result;
    }

    // Text that is not a number sorts before every number.
    private static double toNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(o.toString().replace(",", "").trim());
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    public void tableChanged(TableModelEvent e) {
        if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() != TableModelEvent.HEADER_ROW
                && e.getFirstRow() == e.getLastRow() && indexes.length == model.getRowCount()) {
            // an edited row keeps its place until the next sort
            for (int i = 0; i < indexes.length; i++) {
                if (indexes[i] == e.getFirstRow()) {
                    fireTableChanged(new TableModelEvent(this, i, i, e.getColumn()));
                    return;
                }
            }
        }
        reallocateIndexes();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) fireTableStructureChanged();
        else fireTableDataChanged();
    }

    public void addMouseListenerToHeaderInTable(JTable table) {
        final JTable tableView = table;
        tableView.setColumnSelectionAllowed(false);
        MouseAdapter listMouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = tableView.getColumnModel().getColumnIndexAtX(e.getX());
                if (viewColumn == -1) return;
                int column = tableView.convertColumnIndexToModel(viewColumn);
                if (e.getClickCount() == 1 && column != -1) {
                    boolean asc = !(column == sortColumn && ascending);
                    if (e.isShiftDown()) asc = false;
                    sortByColumn(column, asc);
                }
            }
        };
        JTableHeader th = tableView.getTableHeader();
        th.addMouseListener(listMouseListener);
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        int r = getIndex(row);
        return r == -1 ? null : model.getValueAt(r, column);
    }

    public void setValueAt(Object value, int row, int column) {
        int r = getIndex(row);
        if (r != -1) model.setValueAt(value, r, column);
    }

    public boolean isCellEditable(int row, int column) {
        int r = getIndex(row);
        return r != -1 && model.isCellEditable(r, column);
    }
}
