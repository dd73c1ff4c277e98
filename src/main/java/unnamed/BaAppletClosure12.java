package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Log-in panel: Enter in the password field submits the ID and password.
 */
class BaAppletClosure12 extends KeyAdapter {
    private final JTextField jid;
    final baApplet owner;

    BaAppletClosure12(baApplet owner, JTextField jid) {
	this.owner = owner;
	this.jid = jid;
    }

    public void keyPressed(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) owner.submit1(jid.getText(), new String(owner.jpwd.getPassword()));
    }
}
