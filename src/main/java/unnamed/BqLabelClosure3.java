/*
 * Enter-key handler for the label's jr array: it finds which entry fired by equals and focuses the
 * following one.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BqLabelClosure3   extends  KeyAdapter {
  final bqLabel label;
  BqLabelClosure3  (bqLabel _l) {
    this.label=_l;
  }
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode()==e.VK_ENTER ) {
      Object obj=(Object) e.getSource();
      for (int i=0;i<label.jr.length;i++) {
        if (obj.equals(label.jr[i])) {
          // The last entry hands focus on from jr[0]; with one entry, Enter always transfers focus
          // onward.
          if (i==label.jr.length-1) {
            label.jr[0].transferFocus();
          } else {
            label.jr[i+1].requestFocus();
          }
        }
      }

    }
  };
};
