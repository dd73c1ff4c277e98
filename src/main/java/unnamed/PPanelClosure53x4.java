/*
 * Hides the dialog it holds; for a modal dialog this lets the show() call that opened it return.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class PPanelClosure53x4 implements ActionListener {
    private final JDialog dialog;

    final PPanelClosure55 owner;

    PPanelClosure53x4(PPanelClosure55 parent, JDialog jdialog) {
        super();
        dialog = jdialog;
        owner=parent;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.hide();
    }


}
