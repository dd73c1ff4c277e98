/*
 * Calls the owner's delete_row on each action; delete_row alone decides which rows are removed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BBITableClosure4 implements ActionListener {
    final bBITable owner;
    BBITableClosure4(bBITable aTable) {owner=aTable;}
    public void actionPerformed(ActionEvent ae) {
        owner.delete_row();
    }
}
