/*
 * Button listener that first hides the dialog it was given and then calls saveDetail on the
 * owner's own owner, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BcnfClosure10x1 implements ActionListener {
   private final JDialog dialog;
   final BcnfClosure10 owner;

   BcnfClosure10x1(final BcnfClosure10 owner, final JDialog dialog) {
      this.dialog = dialog;
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      this.dialog.hide();
      owner.owner.saveDetail();
   }

}
