package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * File chooser of the designer. bFileChooser(name) starts with that file name filled in; jtext is
 * the chooser's file name field, so a caller can tell whether the user emptied it.
 */
public class bFileChooser extends JFileChooser {
    public JTextField jtext = null;

    public bFileChooser() {
        super();
        jtext = findText(this);
        if (jtext == null) jtext = new JTextField();
    }

    public bFileChooser(String name) {
        this();
        if (name != null && name.length() != 0) setSelectedFile(new File(name));
        jtext.setText(name == null ? "" : name);
    }

    /**
     * A dialog left without Open gives no file, except when the name field was emptied: then the
     * file stays, and the caller reads the empty field as "no file".
     */
    public int showDialog(Component parent, String approveButtonText) {
        int r = super.showDialog(parent, approveButtonText);
        if (r != APPROVE_OPTION && jtext.getText().length() != 0) setSelectedFile(null);
        return r;
    }

    // the look and feel puts the file name field somewhere inside the chooser
    private static JTextField findText(Container c) {
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JTextField) return (JTextField) comps[i];
            if (comps[i] instanceof Container) {
                JTextField t = findText((Container) comps[i]);
                if (t != null) return t;
            }
        }
        return null;
    }
}
