/*
 * On Enter, moves focus onward from the label's jt1 and zeroes the key code so the event no longer
 * reads as Enter.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BqLabelClosure extends  KeyAdapter {
  final bqLabel label;

  BqLabelClosure   (bqLabel _l) {
    this.label=_l;
  }
   public void keyPressed(KeyEvent e) {
    if (e.getKeyCode()==e.VK_ENTER) {
label.jt1.transferFocus();
   e.setKeyCode(0);
    }
   }
  };
