/*
 * An action listener that sets a one-element int array to 1 and hides the given dialog when the
 * action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class PpreviewClosure15 implements ActionListener {
   private final int[] flag;
   private final JDialog dialog;
   final ppreview preview;

   PpreviewClosure15(ppreview preview, JDialog dialog, int[] flag) {
      this.flag = flag;
      this.dialog = dialog;
      this.preview = preview;
   }

   public void actionPerformed(ActionEvent event) {
      // The array comes from the constructor, so any holder of the same array sees the 1 written
      // here.
      this.flag[0] = 1;
      this.dialog.hide();
   }
}
