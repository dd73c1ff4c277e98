/*
 * Button handler that shows a bflow editor for the function's flow table in its own window. The
 * table it passes is the same object that is stored in h_data. The Close listener receives this
 * handler and the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Opens the flow of the function ("flow", created empty when missing) in a non-modal dialog
 * with a Close button.
 */
class BcnfClosure2 implements ActionListener {
   final bcnf owner;

   BcnfClosure2(final bcnf owner) {
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      // With no function data loaded there is nothing to show.
      if(owner.h_data == null) return;
      Hashtable flow = (Hashtable)owner.h_data.get("flow");
      // The new empty table is put back into h_data first, so edits made in the bflow panel land
      // in the function's data.
      if(flow == null) {
         flow = new Hashtable();
         owner.h_data.put("flow", flow);
      }
      // The title is Chinese when locale_str is empty and "Flow" otherwise. The dialog is not
      // modal, so show() returns at once and the designer stays usable.
      final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(owner.bp), performer.locale_str.equals("") ? "流程" : "Flow", false);
      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add(new bflow(flow, owner), "Center");
      dialog.setBounds(100, 40, 800, 600);
      JPanel buttonPanel = new JPanel();
      JButton closeButton = new JButton("Close");
      // Close gets both this handler and the dialog.
      closeButton.addActionListener(new BcnfClosure2x1(this, dialog));
      buttonPanel.add(closeButton);
      dialog.getContentPane().add(buttonPanel, "South");
      dialog.show();
   }
}
