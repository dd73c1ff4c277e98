package unnamed;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Key monitor window: while it is registered as an AWT event listener it lists every key pressed
 * in the program, as "modifiers + key" (the form bKeyListener matches shortcuts against). Closing
 * it takes it off the toolkit again (BKeyListenerClosure).
 */
public class bRemote extends JFrame implements AWTEventListener {
	JTextArea jlog = new JTextArea(12, 30);

	public bRemote() {
		super("Keys");
		jlog.setEditable(false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(jlog), BorderLayout.CENTER);
		pack();
	}

	public void eventDispatched(AWTEvent evt) {
		if (!(evt instanceof KeyEvent) || evt.getID() != KeyEvent.KEY_PRESSED) return;
		KeyEvent ke = (KeyEvent) evt;
		String modifier = KeyEvent.getKeyModifiersText(ke.getModifiers());
		jlog.append((modifier.length() == 0 ? "" : modifier + " + ") + KeyEvent.getKeyText(ke.getKeyCode()) + "\n");
		jlog.setCaretPosition(jlog.getDocument().getLength());
	}
}
