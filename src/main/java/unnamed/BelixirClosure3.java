/*
 * Action listener that returns to the first pane: it exits bform1 when present and sets state to
 * 1.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BelixirClosure3
  implements ActionListener
{
  final belixir owner;

  BelixirClosure3(belixir owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    if (owner.bform1 != null)
      owner.bform1.exit1();
    // The toolbar jtb moves from the current root pane to pane1, pane1 becomes the content pane,
    // and undob is hidden.
    owner.rootpane.remove(owner.jtb);
    owner.rootpane = owner.pane1;
    owner.pane1.add(owner.jtb, "North");

    owner.setContentPane(owner.pane1);

    owner.state = 1;
    owner.undob.setVisible(false);
  }
}
