package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;

/**
 * Runnable that opens the form for the chosen menu and then closes the menu.
 */
class PerformerClosure23x1 extends Thread {

	private final JMenu n;

	final PerformerClosure23 owner;

	PerformerClosure23x1(final PerformerClosure23 owner, final JMenu n) {
		super();
		this.n = n;
		this.owner = owner;
	}

	public void run() {
		owner.owner.show_form(n.getActionCommand(), n.getText(), null);
		// Close the menu again by sending it an Escape key press
		n.dispatchEvent(new KeyEvent(n, KeyEvent.KEY_PRESSED, new java.util.Date().getTime(), 0, KeyEvent.VK_ESCAPE));
	}
}
