/*
 * Opens a modal key-map editor when a text field is double-clicked or right-clicked. It copies the
 * "keyMap" table from performer.user_config into a fresh Hashtable and hands that copy and the
 * clicked field to a bUserWord panel. The panel is shown in a dialog placed just below the field.
 * Only the Save button writes the copy back under "keyMap" and calls putUserConfig, so Close
 * leaves the stored table untouched.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PPanelClosure4 extends MouseAdapter {

    final pPanel owner;


    PPanelClosure4(pPanel papanel) {
        super();
        owner = papanel;
    }

    public void mouseClicked(MouseEvent event) {
        JTextField jtf;
        Hashtable pre_map;
        String key,val;
        Hashtable tmp;

        // double click or right button opens the keymap editor
        if (event.getClickCount() == 2 || event.getModifiers() == 4) {

            // The cast requires the event source to be a JTextField; any other source throws
            // ClassCastException.
            jtf = (JTextField) event.getSource();

            pre_map = (Hashtable)performer.user_config.get("keyMap");
            // Entries are copied one by one so the editor works on a separate table, and a missing
            // "keyMap" entry leaves the copy empty. Each key and value is cast to String, so any
            // other type in the stored table throws ClassCastException.
            tmp = new Hashtable();
            if (pre_map != null) {
                for (Enumeration keys = pre_map.keys(); keys.hasMoreElements();) {
                    key = (String)keys.nextElement();
                    val = (String)pre_map.get(key);
                    tmp.put(key, val);
                }

            } else {
                new Hashtable();
            }

            final bUserWord ub = new bUserWord(tmp, jtf);


            final JDialog jd = new JDialog(JOptionPane.getFrameForComponent(jtf), performer.getMessage("performer.keymap"), true);
            ub.dialog = jd;
            jd.getContentPane().setLayout(new BorderLayout());
            jd.getContentPane().add(ub, "Center");
            Dimension dimension = (Toolkit.getDefaultToolkit()).getScreenSize();
            // The expression reduces to 200 / 2, so the dialog's left edge is at x = 100 and it is
            // 200 pixels narrower than the screen: a 1920-wide screen gives x = 100 and width
            // 1720.
            int i = (dimension.width - (dimension.width - 200)) / 2;
            int j = ((jtf.getLocationOnScreen()).y + jtf.getHeight());
            // The height runs from just under the field to 50 pixels above the screen bottom, with
            // a floor of 50: a field ending at y = 1000 on a 1080-high screen gives 1080 - 1000 -
            // 50 = 30, which is raised to 50.
            int k = (dimension.height - j - 50);
            if (k < 50) k = 50;
            if (i < 0) i = 0;
            jd.setBounds(i, j, dimension.width - 200, k);



            Container jp = new JPanel();
            AbstractButton ja=new JButton("Save");

            ja.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event1) {
                    // Hiding the modal dialog lets the blocked show() call return; the edited copy
                    // is then stored and the configuration persisted.
                    jd.hide();
                    performer.user_config.put("keyMap", tmp);
                    performer.current.putUserConfig();
                }

            });
            jp.add(ja);
             ja=new JButton("Close");
            ja.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event1) {
                    jd.hide();
                }

            });
            jp.add(ja);

            jd.getContentPane().add(jp, "South");

            // Because the dialog is modal, this call blocks until Save or Close hides it.
            jd.show();


        }
    }


}
