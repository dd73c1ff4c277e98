/*
 * Double-click handler that closes the shared bAssist dialog and returns focus to wherever the
 * value is used; single clicks do nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BAssistClosure2
    extends MouseAdapter {
  public void mouseClicked(MouseEvent me) {
    if (me.getClickCount() == 2) {
      // close dialog
      bAssist.jd.setVisible(false);
      bAssist.jd.getContentPane().removeAll();

      // When bq is set, the dialog only closes; no value is written and focus is not moved.
      if (bAssist.bq != null) {
        return;
      }

      //set cursor position
      if (bAssist.c.btable == null) {
        // Without a table, the current value is written into c before focus moves to its text
        // fields; jt3 also triggers enable_check.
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
      else {
        // restore focus and selection to the table cell, retrying after a short delay
        (new Thread() {
          // Runs off the event thread and applies focus and selection twice, now and 200 ms later;
          // an exception during the sleep silently skips the second attempt.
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
  }
}
