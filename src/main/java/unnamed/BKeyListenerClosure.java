/*
 * On window closing, removes the bRemote it was built with from the default toolkit's global AWT
 * event listeners, then hides that bRemote.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BKeyListenerClosure extends WindowAdapter {
  private final bRemote remote;
  final bKeyListener owner;

  BKeyListenerClosure(bKeyListener owner, bRemote remote) throws Exception {
    this.remote = remote;
      this.owner=owner;
  }

  public void windowClosing(WindowEvent we) {
      Toolkit.getDefaultToolkit().removeAWTEventListener(remote);
      remote.setVisible(false);
  }
}
