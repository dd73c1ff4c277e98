/*
 * Sets the owner's image_type to the radar-chart label 雷達圖 before calling switchTo, so the new
 * type is in place when switchTo runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BBITableClosure9 implements ActionListener {
    final bBITable owner;
    BBITableClosure9(bBITable aTable) {owner=aTable;}
    public void actionPerformed(ActionEvent ae) {
        owner.image_type="雷達圖";
        owner.switchTo();
    }
}
