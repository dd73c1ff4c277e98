package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Log-in panel: Enter in the ID field moves on to the password field.
 */
class BaAppletClosure11 extends KeyAdapter {
    final baApplet owner;

    BaAppletClosure11(baApplet owner) {
	this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) owner.jpwd.requestFocus();
    }
}
