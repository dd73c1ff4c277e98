package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Menu item action: opens the function of the chosen item. The action command is
 * "<index>,<name>", as build_tree sets it.
 */
class PerformerClosure3 implements ActionListener {
    final performer owner;

    PerformerClosure3(performer owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
	JMenuItem amenu = (JMenuItem) e.getSource();
	owner.show_form(amenu.getActionCommand(), amenu.getText(), e);
    }
}
