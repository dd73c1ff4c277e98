/*
 * Table that, when a cell edit is ended with Enter, moves the selection to the next cell and wraps
 * to the first column of the next row. editCellAt arms the move by clearing last_keycode and
 * attaching a key listener to the editor that records Enter. editingStopped then acts once for
 * each edit that was started.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

class cJTable extends JTable {

    public int row = -1;
    public int last_keycode = 0;
    boolean has_start = false;

    @Override
    public int getSelectedRow() {
        // A caller can pin the reported selected row by setting row to any value other than -1.
        if (row != -1) {
            return row;
        }
        return super.getSelectedRow();
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        has_start = true;
        last_keycode = 0;
        boolean ret = super.editCellAt(row, column, e);
        Component c = getEditorComponent();
        if (c != null) {
            c.requestFocus();
            c.addKeyListener(new btablekey(this));
            if (c instanceof JTextField) {
                ((JTextField) c).selectAll();
            }
        }
        return ret;
    }

    public cJTable() {
    }

    static class btablekey extends KeyAdapter {

        TableModel t_model = null;
        cJTable m_table = null;

        public btablekey(cJTable r) {
            m_table = r;
            t_model = m_table.getModel();
        }

        @Override
        public void keyPressed(KeyEvent evt) {
            // 10 is the Enter key code; other keys leave the value that editCellAt cleared.
            if (evt.getKeyCode() == 10) {
                m_table.last_keycode = 10;
            }
        }
    }

    public void editingStopped(ChangeEvent e) {        
        // has_start makes a stop count only once for each edit started through editCellAt.
        if (!has_start) return;
        has_start = false;
        super.editingStopped(e);
        cJTable table = this;
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();
        // after Enter, move to the next cell, wrapping to the next row
        if (last_keycode == 10) {
            

        // With 4 columns, leaving column 3 of row 2 selects row 3, column 0.
        if (column == (table.getColumnCount() - 1)) {
            row++;
            column = 0;
        } else {
            column++;
        }
        table.changeSelection(row, column, false, false);


        }
    }
}
