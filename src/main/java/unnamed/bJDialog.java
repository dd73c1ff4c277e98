/*
 * Dialog with a status bar along its bottom edge. It registers itself in performer.dialogs under
 * its trimmed title when constructed and removes that entry when hidden.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

class bJDialog extends JDialog {
  boolean freeze = false;
  bstatus1 status = new bstatus1("");
  String caption = null;
  pPanel ppanel = null;

  public bJDialog(Frame p, String title, boolean b, pPanel _ppanel) {
    super(p, title, b);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(status, BorderLayout.SOUTH);
    // The trimmed title is the registry key, so a later dialog with the same title replaces the
    // earlier entry.
    caption = title.trim();
    this.ppanel = _ppanel;
    performer.dialogs.put(caption, this);
  }

  public void hide() {
    super.hide();
    performer.dialogs.remove(caption);
  }

  public void setVisible(boolean b) {
    super.setVisible(b);
    performer.dialogs.remove(caption);
  }

}
