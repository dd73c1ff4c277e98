/*
 * Adds the "[會簽]" process on bflow_down when the jm2 check item is selected, and removes it when
 * it is cleared.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BflowDownClosure22
  implements ActionListener
{
  final bflow_down flowDown;

  BflowDownClosure22(bflow_down flowDown)
  {
    this.flowDown = flowDown;
  }

  public void actionPerformed(ActionEvent actionevent) {
    if (this.flowDown.jm2.getState())
      this.flowDown.addProcess("[會簽]");
    else
      this.flowDown.removeProcess("[會簽]");
  }
}
