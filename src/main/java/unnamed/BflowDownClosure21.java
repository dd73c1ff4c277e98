/*
 * Adds the "[退簽]" process on bflow_down when the jm3 check item is selected, and removes it when
 * it is cleared.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BflowDownClosure21
  implements ActionListener
{
  final bflow_down flowDown;

  BflowDownClosure21(bflow_down flowDown)
  {
    this.flowDown = flowDown;
  }

  public void actionPerformed(ActionEvent actionevent) {
    if (this.flowDown.jm3.getState())
      this.flowDown.addProcess("[退簽]");
    else
      this.flowDown.removeProcess("[退簽]");
  }
}
