/*
 * Change listener that passes each event on to js_change of the ppreviewp given at construction.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PpreviewpClosure3 implements ChangeListener {
  final ppreviewp owner;
  PpreviewpClosure3(ppreviewp frame) {
    owner = frame;
  }
  public void stateChanged(ChangeEvent eq) {
    owner.js_change(eq);
  }
}
