/*
 * Handles menu selection as a command: it opens the form named by the menu's action command and
 * text, then closes the menu again.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class PerformerClosure2 implements MenuListener {
    final performer owner;

    PerformerClosure2(performer owner) {
	this.owner = owner;
    }

    public void menuDeselected(MenuEvent paramMenuEvent) {
    }

    public void menuSelected(MenuEvent paramMenuEvent) {
	final JMenu n=(JMenu)paramMenuEvent.getSource();
	
	// The work is queued on the Swing event thread so the menu finishes its own selection handling
	// first. invokeLater only calls run on this Thread object and never starts it as a separate
	// thread.
	SwingUtilities.invokeLater(new Thread() {
		public void run() {
		    owner.show_form(n.getActionCommand(), n.getText(), null);
		    // Close the menu again by sending it an Escape key press
		    n.dispatchEvent(new KeyEvent(n,KeyEvent.KEY_PRESSED,new java.util.Date().getTime(),0,KeyEvent.VK_ESCAPE));
		}
	    });
    }

    public void menuCanceled(MenuEvent paramMenuEvent) {
    }
}
