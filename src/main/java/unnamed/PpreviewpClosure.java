/*
 * Runs the owning ppreviewp's printData on a new thread when the action fires, so the event
 * dispatch thread returns at once.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PpreviewpClosure implements ActionListener {
  final ppreviewp owner;
  PpreviewpClosure(ppreviewp frame) {
    owner = frame;
  }
  public void actionPerformed(ActionEvent eq) {
      new Thread() {
        public void run() {
          owner.printData();
        }
      }
      .start();
  }
}
