/*
 * Button listener that opens the advanced settings panel for the owner's current form in a dialog.
 * It looks up the form number from h_data, gets the matching talk, and builds bcnfadvanced from
 * h_data, the parent bcnf and that talk. An O.K button hides the dialog again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jcx.db.talk;

class BcnfClosure3 implements ActionListener {
   private final bcnf parentBcnf;
   final bcnf owner;

   BcnfClosure3(final bcnf owner, final bcnf parentBcnf) {
      this.parentBcnf = parentBcnf;
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      int formNumber = performer.getFormNumber(owner.h_data);
      talk talk = owner.getTalk(formNumber);
      bcnfadvanced advanced = new bcnfadvanced(owner.h_data, this.parentBcnf, talk);
      // Non-modal, so show returns at once and the owner window stays usable while the dialog is
      // open.
      final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(owner.bp), performer.getMessage("bcnf.msg7"), false);
      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add(advanced, "Center");
      dialog.setBounds(200, 100, 540, 400);
      JPanel buttonPanel = new JPanel();
      JButton okButton = new JButton("O.K");
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            dialog.hide();
         }
      });
      buttonPanel.add(okButton);
      dialog.getContentPane().add(buttonPanel, "South");
      dialog.show();
   }

}
