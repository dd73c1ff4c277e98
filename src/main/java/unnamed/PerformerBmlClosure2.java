package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Action of a menu item that bml inserts after its target by a MENU_RELOCATE rule; the action
 * command is "<index>,<name>".
 */
class PerformerBmlClosure2 implements ActionListener {
    final performer.bml owner;

    PerformerBmlClosure2(performer.bml owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
	JMenuItem item = (JMenuItem) e.getSource();
	performer.current.show_form(item.getActionCommand(), item.getText(), e);
    }
}
