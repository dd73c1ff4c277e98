/*
 * Calls the owner's switchTo without changing image_type, so the chart type already set is kept.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BBITableClosure5 implements ActionListener {
    final bBITable owner;
    BBITableClosure5(bBITable aTable) {owner=aTable;}
    public void actionPerformed(ActionEvent ae) {
        owner.switchTo();
    }
}
