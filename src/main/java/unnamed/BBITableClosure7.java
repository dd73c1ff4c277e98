/*
 * Sets the owner's image_type to the horizontal-bar label 橫條圖 before calling switchTo, so the new
 * type is in place when switchTo runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BBITableClosure7 implements ActionListener {
    final bBITable owner;
    BBITableClosure7(bBITable aTable) {owner=aTable;}
    public void actionPerformed(ActionEvent ae) {
        owner.image_type="橫條圖";
        owner.switchTo();
    }
}
