package unnamed;

import java.awt.Desktop;
import java.net.URL;

/**
 * Shows a document in the system browser when the Web Start service cannot.
 */
class BaAppletClosure2 extends Thread {
    private final URL url;

    BaAppletClosure2(URL url) {
	super();
	this.url = url;
    }

    public void run() {
	try {
	    Desktop.getDesktop().browse(url.toURI());
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
