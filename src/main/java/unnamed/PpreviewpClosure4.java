/*
 * Change listener that passes each event on to jssub_change of the ppreviewp given at
 * construction.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PpreviewpClosure4 implements ChangeListener {
  final ppreviewp owner;
  PpreviewpClosure4(ppreviewp frame) {
    owner = frame;
  }
  public void stateChanged(ChangeEvent eq) {
    owner.jssub_change(eq);
  }
}
