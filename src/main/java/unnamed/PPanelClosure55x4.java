/*
 * Hides the "My favorite" dialog, which lets the blocked show() in PPanelClosure55 return and save
 * the list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class PPanelClosure55x4 implements ActionListener {
    private final JDialog dialog;

    final PPanelClosure55 owner;

    PPanelClosure55x4(PPanelClosure55 parent, JDialog jdialog) {
        super();
        dialog = jdialog;
        owner=parent;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.hide();
    }


}
