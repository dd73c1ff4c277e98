/*
 * Sets the owner's image_type to the pie-chart label 圓形圖 before calling switchTo, so the new type
 * is in place when switchTo runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BBITableClosure8 implements ActionListener {
    final bBITable owner;
    BBITableClosure8(bBITable aTable) {owner=aTable;}
    public void actionPerformed(ActionEvent ae) {
        owner.image_type="圓形圖";
        owner.switchTo();
    }
}
