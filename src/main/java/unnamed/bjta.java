/*
 * A JTextArea that returns null input method requests and always reports itself focus traversable.
 */
package unnamed;

import java.awt.im.InputMethodRequests;

import javax.swing.JTextArea;

class bjta extends JTextArea {
    public bjta() {
    }

    @Override
    public InputMethodRequests getInputMethodRequests() {
        return null;
    }

    @Override
    public boolean isFocusTraversable() {
        return true;
    }
}
