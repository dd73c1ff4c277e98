/*
 * Button handler that builds a modal dialog around a bcnfDetail panel. Before the panel is made,
 * it stores the chosen user name and that user's detail table in owner's detail_user and detail_hn
 * fields and calls getAllcLabel. The Save listener receives this handler and the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Opens the per-user settings (hide, query, list, no edit per element) of the user chosen in
 * jcombo, blank meaning every user; Save stores them through saveDetail.
 */
class BcnfClosure10 implements ActionListener {
   final bcnf owner;

   BcnfClosure10(final bcnf owner) {
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      // With no function data loaded there is nothing to edit, so no dialog opens.
      if(owner.h_data == null) return;
      Object user = owner.jcombo.getSelectedItem();
      // A null or empty combo choice falls back to performer.everyone.
      if(user == null || user.toString().length() == 0) user = performer.everyone;
      owner.detail_user = user.toString();
      owner.detail_hn = owner.getDetail(owner.detail_user);
      owner.getAllcLabel();
      bcnfDetail detail = new bcnfDetail(owner.h_data, owner, owner.getTalk(), owner.detail_hn);
      // The dialog is modal, so show() below blocks until Close or Save hides it.
      final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(owner.bp), owner.detail_user, true);
      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add(detail, "Center");
      dialog.setBounds(200, 60, 560, 460);
      JPanel buttonPanel = new JPanel();
      JButton saveButton = new JButton("Save");
      // Save gets both this handler and the dialog, so it can reach the owner and close the
      // window.
      saveButton.addActionListener(new BcnfClosure10x1(this, dialog));
      buttonPanel.add(saveButton);
      JButton closeButton = new JButton("Close");
      closeButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // Hiding the dialog ends the blocking show() call.
            dialog.hide();
         }
      });
      buttonPanel.add(closeButton);
      dialog.getContentPane().add(buttonPanel, "South");
      dialog.show();
   }
}
