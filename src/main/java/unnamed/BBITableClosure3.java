/*
 * Hands add_row the selected row index; when nothing is selected JTable reports -1, and that value
 * is passed on as it is.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BBITableClosure3 implements ActionListener {
    final bBITable owner;
    BBITableClosure3(bBITable aTable){owner=aTable;}
    public void actionPerformed(ActionEvent ae) {
        int rcl=owner.m_table.getSelectedRow();
        owner.add_row(rcl);
    }
}
