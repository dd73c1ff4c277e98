package unnamed;

import java.applet.Applet;

/**
 * Runs an applet added to a form: init, then start.
 */
class BaAppletClosure8 extends Thread {
    private final Applet clErr;

    BaAppletClosure8(Applet clErr) {
	super();
	this.clErr = clErr;
    }

    public void run() {
	clErr.init();
	clErr.start();
    }
}
