package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import jcx.jform.bdisplay;

/**
 * The JTable of a table field (bTable). Cells covered by a span (btable.SPAN0) are drawn and
 * edited as their span's first cell, whose rectangle covers the whole span. While a column check
 * program runs (btable.t_model.is_check_process), selection and edit requests are queued in
 * delay_event and replayed by BJTableClosure when it ends. A new selected row runs the table's
 * "自定程式" (bdisplay) with that row.
 */
public class bJTable extends JTable {
    public bTable btable;
    public Vector delay_event = new Vector();
    Thread waiter = null;
    int user_row = -1;

    public bJTable(bTable btable, TableModel model) {
        super(model);
        this.btable = btable;
        getTableHeader().setReorderingAllowed(false);
    }

    protected JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {
            public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                if (btable != null && btable.headHeight >= 0) d.height = btable.headHeight;
                return d;
            }
        };
    }

    /** false for a cell covered by another cell's span */
    public boolean isVisible(int row, int column) {
        return btable.SPAN0.get(row + "," + column) == null;
    }

    // first cell of the span that covers the cell, or the cell itself
    int[] anchor(int row, int column) {
        int[] p = (int[]) btable.SPAN0.get(row + "," + column);
        return p == null ? new int[] { row, column } : p;
    }

    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        if (btable == null) return super.getCellRect(row, column, includeSpacing);
        int[] p = anchor(row, column);
        Rectangle r = super.getCellRect(p[0], p[1], includeSpacing);
        int[] s = (int[]) btable.SPAN.get(p[0] + "," + p[1]);
        if (s != null) r = r.union(super.getCellRect(p[0] + s[0] - 1, p[1] + s[1] - 1, includeSpacing));
        return r;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        if (btable == null) return super.getCellRenderer(row, column);
        int[] p = anchor(row, column);
        return super.getCellRenderer(p[0], p[1]);
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        if (btable == null) return super.prepareRenderer(renderer, row, column);
        int[] p = anchor(row, column);
        return super.prepareRenderer(renderer, p[0], p[1]);
    }

    public boolean editCellAt(int row, int column, EventObject e) {
        if (btable == null) return super.editCellAt(row, column, e);
        if (btable.t_model.is_check_process) {
            delay_event.addElement(new Object[] { "editCellAt", new Integer(row), new Integer(column), e });
            startWaiter();
            return false;
        }
        int[] p = anchor(row, column);
        return super.editCellAt(p[0], p[1], e);
    }

    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        if (btable == null) {
            super.changeSelection(row, column, toggle, extend);
            return;
        }
        if (btable.t_model.is_check_process) {
            delay_event.addElement(new Object[] { "changeSelection", new Integer(row), new Integer(column), new Boolean(toggle), new Boolean(extend) });
            startWaiter();
            return;
        }
        super.changeSelection(row, column, toggle, extend);
        int r = getSelectedRow();
        if (r != -1 && r != user_row && column >= 0 && column < getColumnCount()) {
            user_row = r;
            doUserDefine(r, column, getValueAt(r, column));
        }
    }

    private void startWaiter() {
        if (waiter == null || !waiter.isAlive()) {
            waiter = new BJTableClosure(this);
            waiter.start();
        }
    }

    /**
     * Runs the table's "自定程式" (a bdisplay) for the selected row.
     */
    public void doUserDefine(int row, int column, Object value) {
        Object prg = btable.data.get("自定程式");
        if (!(prg instanceof Hashtable)) return;
        bdisplay bd = null;
        try {
            bd = (bdisplay) btable.program((Hashtable) prg);
            if (bd == null) return;
            Hashtable h = btable.init();
            h.put("value", value == null ? "" : value.toString());
            h.put("row", new Integer(row));
            h.put("col", new Integer(column));
            bd.init(h);
            bd.actionPerformed(row);
        } catch (Throwable e) {
            if (bd != null) pPanel.showContext(bd);
            pPanel.printUserStack(e);
        }
    }
}
