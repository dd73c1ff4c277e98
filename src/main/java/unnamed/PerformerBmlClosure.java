package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Action of a menu item that the lazy menu builder bml adds; the action command is
 * "<index>,<name>".
 */
class PerformerBmlClosure implements ActionListener {
    final performer.bml owner;

    PerformerBmlClosure(performer.bml owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
	JMenuItem item = (JMenuItem) e.getSource();
	performer.current.show_form(item.getActionCommand(), item.getText(), e);
    }
}
