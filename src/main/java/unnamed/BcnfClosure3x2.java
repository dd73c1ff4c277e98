/*
 * Button listener that hides the dialog handed to its constructor and does nothing else when its
 * action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BcnfClosure3x2 implements ActionListener {
   private final JDialog dialog;
   final BcnfClosure3 owner;

   BcnfClosure3x2(final BcnfClosure3 owner, final JDialog dialog) {
      this.dialog = dialog;
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      this.dialog.hide();
   }

}
