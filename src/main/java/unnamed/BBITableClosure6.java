/*
 * Sets the owner's image_type to the bar-chart label 長條圖 before calling switchTo, so the new type
 * is in place when switchTo runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BBITableClosure6 implements ActionListener {
    final bBITable owner;
    BBITableClosure6(bBITable aTable) {owner=aTable;}
    public void actionPerformed(ActionEvent ae) {
        owner.image_type="長條圖";
        owner.switchTo();		
    }
}
