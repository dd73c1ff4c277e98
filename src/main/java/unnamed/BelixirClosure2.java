/*
 * Action listener that tells the owning belixir window to start a new project.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BelixirClosure2
  implements ActionListener
{
  final belixir owner;

  BelixirClosure2(belixir owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
	owner.new_project();
  }
}
