/*
 * A JTextField that always reports itself focus traversable and returns null input method
 * requests. Its constructors set text and columns and can install a supplied Document.
 */
package unnamed;

import java.awt.im.InputMethodRequests;

import javax.swing.JTextField;
import javax.swing.text.Document;

class bjt extends JTextField {
    public bjt() {
    }

    public bjt(String text, int columns) {
        super();
        setText(text);
        setColumns(columns);
    }

    public bjt(Document doc, String text, int columns) {
        super();
        setText(text);
        setColumns(columns);
        // The document is swapped in after setText, so the field then shows doc's own content
        // rather than text. A null doc keeps the default document holding text.
        if (doc != null)
            setDocument(doc);
    }

    @Override
    public InputMethodRequests getInputMethodRequests() {
        // disables input method support for this field
        return null;
    }

    @Override
    public boolean isFocusTraversable() {
        return true;
    }

}
