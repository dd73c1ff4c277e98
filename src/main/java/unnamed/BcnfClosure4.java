/*
 * Button listener that opens one of two non-modal dialogs, chosen by the "type" entry of
 * owner.h_data. For "form" it shows a bcnflist for the item selected in jcombo; for any other type
 * it shows a bcnffilterR built with the talk for the report number. Each dialog is centred
 * horizontally near the top of the screen and closes through its own Close button.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jcx.db.talk;

class BcnfClosure4 implements ActionListener {
   private final bcnf parentBcnf;
   final bcnf owner;

   BcnfClosure4(final bcnf owner, final bcnf parentBcnf) {
      this.parentBcnf = parentBcnf;
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      // A missing type is treated as "form" and written back into h_data, so later readers see the
      // same default.
      String type = (String)owner.h_data.get("type");
      if(type == null) {
         type = "form";
         owner.h_data.put("type", type);
      }

      if(type.equals("form")) {
         String selectedItem = (String)owner.jcombo.getSelectedItem();
         JComponent listPanel = new bcnflist(owner.h_data, selectedItem, this.parentBcnf);
         final JDialog formDialog = new JDialog(JOptionPane.getFrameForComponent(owner.bp), performer.getMessage("bcnf.msg8"), false);
         formDialog.getContentPane().setLayout(new BorderLayout());
         formDialog.getContentPane().add(listPanel, "Center");
         int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
         // The dialog takes this panel's width as reported straight after construction, before the
         // dialog lays it out.
         int width = listPanel.getWidth();
         // Centres horizontally: a 1280-pixel screen and an 800-pixel panel give x = 240; a panel
         // wider than the screen gives a negative x, which is clamped to 0.
         int x = (screenWidth - width) / 2;
         if(x < 0) {
            x = 0;
         }

         formDialog.setBounds(x, 20, width, 600);
         JPanel buttonPanel = new JPanel();
         JButton closeButton = new JButton("Close");
         closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               formDialog.hide();
            }
         });
         buttonPanel.add(closeButton);
         formDialog.getContentPane().add(buttonPanel, "South");
         formDialog.show();
      } else {
         int reportNumber = performer.getReportNumber(owner.h_data);
         talk talk = owner.getTalk(reportNumber);
         bcnffilterR filterPanel = new bcnffilterR(owner.h_data, this.parentBcnf, talk);
         final JDialog reportDialog = new JDialog(JOptionPane.getFrameForComponent(owner.bp), "查詢條件設定", false);
         reportDialog.getContentPane().setLayout(new BorderLayout());
         reportDialog.getContentPane().add(filterPanel, "Center");
         int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
         // The report dialog uses a fixed 800 width, so on a 1024-pixel screen x = 112.
         int width = 800;
         int x = (screenWidth - width) / 2;
         if(x < 0) {
            x = 0;
         }

         reportDialog.setBounds(x, 20, width, 560);
         JPanel buttonPanel = new JPanel();
         JButton closeButton = new JButton("Close");
         closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               reportDialog.hide();
            }
         });
         buttonPanel.add(closeButton);
         reportDialog.getContentPane().add(buttonPanel, "South");
         reportDialog.show();
      }

   }

}
