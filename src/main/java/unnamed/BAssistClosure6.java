/*
 * Window listener for the assist dialog in which only closing does any work. The shared dialog's
 * content is cleared and focus is sent back to the caller's text fields or table cell, without
 * writing any value. The dialog passed to the constructor is hidden only on the bq path.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

class BAssistClosure6
    implements WindowListener {
  private final JDialog dialog;
  public void windowDeactivated(WindowEvent e) {
  }

  public void windowClosing(WindowEvent e) {
    bAssist.jd.getContentPane().removeAll();
    // With bq set, nothing is focused; the dialog is hidden and handling ends.
    if (bAssist.bq != null) {
      dialog.setVisible(false);
      return;
    }
    if (bAssist.c.btable == null) {
      if (bAssist.c.jt != null) {
        bAssist.setFocus(bAssist.c.jt);
      }
      if (bAssist.c.jt2 != null) {
        bAssist.setFocus(bAssist.c.jt2);
      }
    }
    else {
      // restore focus and selection to the table cell, retrying after a short delay
      (new Thread() {
        // Selection is applied now and again after 200 ms; an exception during the sleep skips the
        // second attempt.
        public void run() {
          bAssist.table.requestFocus();
          bAssist.table.changeSelection(bAssist.row,
                                       bAssist.column, false, false);
          try {
            sleep(200);
            bAssist.table.requestFocus();
            bAssist.table.changeSelection(bAssist.row,
                                         bAssist.column, false, false);
          }
          catch (Exception ee) {
          }
        }
      }).start();
    }
  }

  public void windowOpening(WindowEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  BAssistClosure6(JDialog w1) {
    super();
    dialog = w1;
  }
}
