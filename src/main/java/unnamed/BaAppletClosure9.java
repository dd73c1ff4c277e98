package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * global_config disablePrtSc=Yes: while the program runs, a screen picture put on the clipboard
 * (Print Screen) is replaced by an empty text, once a second.
 */
class BaAppletClosure9 extends Thread {
    final baApplet owner;

    BaAppletClosure9(baApplet owner) {
	super();
	this.owner = owner;
    }

    public void run() {
	while (performer.current != null) {
	    try {
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		if (clip.isDataFlavorAvailable(DataFlavor.imageFlavor))
		    clip.setContents(new StringSelection(""), null);
		Thread.sleep(1000);
	    } catch (Exception e) {
	    }
	}
    }
}
