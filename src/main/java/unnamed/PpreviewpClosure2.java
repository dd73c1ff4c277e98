/*
 * Action listener that forwards each event to the setPage method of the ppreviewp given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PpreviewpClosure2 implements ActionListener {
  final ppreviewp owner;
  PpreviewpClosure2(ppreviewp frame) {
    owner = frame;
  }
  public void actionPerformed(ActionEvent eq) {
      owner.setPage();
  }
}
