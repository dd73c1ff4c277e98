/*
 * Button listener that only hides the dialog passed to its constructor when its action fires;
 * nothing else happens.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BcnfClosure2x1 implements ActionListener {
   private final JDialog dialog;
   final BcnfClosure2 owner;

   BcnfClosure2x1(final BcnfClosure2 owner, final JDialog dialog) {
      this.dialog = dialog;
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      this.dialog.hide();
   }

}
