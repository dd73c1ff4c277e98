package unnamed;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Close button of the modal form dialog of show_dialog2: the dialog's form (owner.pp while it is
 * shown) may refuse to unload, which keeps the dialog open. show_dialog2 restores the caller's
 * panel once the dialog is gone.
 */
class PerformerClosure33 extends WindowAdapter {
    final performer owner;

    PerformerClosure33(performer owner) {
	this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
	if (owner.pp != null) {
	    owner.pp.confirm_leave();
	    if (!owner.pp.form_exit("unload")) return;
	}
	Window w = e.getWindow();
	w.setVisible(false);
	w.dispose();
    }
}
