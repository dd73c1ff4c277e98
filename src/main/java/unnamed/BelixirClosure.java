/*
 * Action listener that asks the owning belixir window to save when its event fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BelixirClosure
  implements ActionListener
{
  final belixir owner;

  BelixirClosure(belixir owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
	owner.save();
  }
}
