package unnamed;

import java.awt.im.InputMethodRequests;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

class bjtf extends JFormattedTextField {
    public bjtf(MaskFormatter mf) {
        super(mf);
        setFocusLostBehavior(JFormattedTextField.COMMIT);	// commit the edited value on focus loss when it is valid
    }

    @Override
    public InputMethodRequests getInputMethodRequests() {
        // Returning null turns off input method support for this field.
        return null;
    }

    @Override
    public boolean isFocusTraversable() {
        // Always reports the field as focus traversable.
        return true;
    }

}
