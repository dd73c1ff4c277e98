/*
 * A thread that shows and raises the preview only when it is already visible, and otherwise does
 * nothing.
 */
package unnamed;

import java.awt.print.PrinterException;

class PpreviewClosure13 extends Thread {
   final ppreview preview;

   PpreviewClosure13(ppreview preview) throws PrinterException {
      this.preview = preview;
   }

   public void run() {
      if (this.preview.isVisible()) {
         this.preview.show();
         this.preview.toFront();
      }

   }
}
