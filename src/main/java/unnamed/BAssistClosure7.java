/*
 * Confirm-action listener for the assist dialog that writes bAssist.value into bq, into c, or into
 * the table cell, hides the dialog and returns focus to the target. The shared dialog's content is
 * cleared first on every path.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BAssistClosure7
    implements ActionListener {
  private final JDialog dialog;
  public void actionPerformed(ActionEvent e) {
    bAssist.jd.getContentPane().removeAll();
    if (bAssist.bq != null) {
      bAssist.bq.setValue(bAssist.value);
      dialog.setVisible(false);
      return;
    }
    // A null value leaves c unchanged, but focus is still moved to c further down.
    if (bAssist.c.btable == null && bAssist.value != null) {
      bAssist.c.setValue(bAssist.value);
      if (bAssist.c.jt != null) {
        bAssist.setFocus(bAssist.c.jt);
      }
      if (bAssist.c.jt2 != null) {
        bAssist.setFocus(bAssist.c.jt2);
      }
      if (bAssist.c.jt3 != null) {
        bAssist.c.enable_check();
      }
    }
    dialog.setVisible(false);
    //set cursor position
    if (bAssist.c.btable == null) {
      bAssist.setFocus(bAssist.c);
    }
    else {
      // The cell value is set before the thread starts reselecting the cell.
      bAssist.setTableValue(bAssist.value);
      // restore focus and selection to the table cell, retrying after a short delay
      (new Thread() {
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

  BAssistClosure7(JDialog w1) {
    super();
    dialog = w1;
  }
}
