/*
 * Action listener that opens the report view, or shows a dialog instead when performer holds a
 * pending report message.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class BelixirClosure5
  implements ActionListener
{
  final belixir owner;

  BelixirClosure5(belixir owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    // A non-empty report_msg blocks the switch and leaves state unchanged; an empty one shows the
    // report view, the four jblc components and undob, then sets state 3.
    if (performer.report_msg.length() != 0)
    {
      JOptionPane.showMessageDialog(owner.rootpane, performer.report_msg);
    }
    else
    {
      owner.changeToReport();
      owner.jblc1.setVisible(true);
      owner.jblc2.setVisible(true);
      owner.jblc3.setVisible(true);
      owner.jblc4.setVisible(true);
      owner.undob.setVisible(true);
      owner.state = 3;
    }
  }
}
