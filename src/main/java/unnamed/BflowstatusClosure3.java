/*
 * Hides the JDialog that was passed to the constructor each time the attached action fires. Hiding
 * keeps the dialog object, so it can be shown again later.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BflowstatusClosure3
  implements ActionListener
{
  private final JDialog jd;

  final bflowstatus flowStatus;

  public void actionPerformed(ActionEvent actionevent)
  {
    this.jd.hide();
  }

  BflowstatusClosure3(bflowstatus flowStatus, JDialog jdialog)
    throws Exception
  {
    this.jd = jdialog;
    this.flowStatus = flowStatus;
  }
}
