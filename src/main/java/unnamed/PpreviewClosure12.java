/*
 * A thread that, when run, shows the given preview, brings it to the front and repaints it.
 */
package unnamed;

import java.awt.print.PrinterException;

class PpreviewClosure12 extends Thread {
   final ppreview preview;

   PpreviewClosure12(ppreview preview) throws PrinterException, Throwable {
      this.preview = preview;
   }

   public void run() {
      this.preview.show();
      this.preview.toFront();
      this.preview.repaint();
   }
}
