/*
 * Action listener that switches the owner to the form view with state 4 and shows the four jblc
 * components and undob.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BelixirClosure6
  implements ActionListener
{
  final belixir owner;

  BelixirClosure6(belixir owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
	// state is set before changeToForm and again after, so it reads 4 both during and after the
	// switch.
	owner.state = 4;

	owner.changeToForm();
	owner.jblc1.setVisible(true);
	owner.jblc2.setVisible(true);
	owner.jblc3.setVisible(true);
	owner.jblc4.setVisible(true);
	owner.undob.setVisible(true);
	owner.state = 4;
  }
}
