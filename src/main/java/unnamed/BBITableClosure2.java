/*
 * Appends a row on action by handing add_row the current row count plus one, so a table with 4
 * rows passes 5.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BBITableClosure2 implements ActionListener {
    final bBITable owner;
    BBITableClosure2(bBITable aTable){owner=aTable;}
    public void actionPerformed(ActionEvent ae) {
        int rcl=owner.m_table.getRowCount();
        owner.add_row(rcl+1);
    }
}
