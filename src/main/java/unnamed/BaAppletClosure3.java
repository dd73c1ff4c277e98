package unnamed;

/**
 * Starts the program (start1) off the applet's own thread; the new performer waits in
 * getPassword until the log-in panel of start2 reports a finished log-in.
 */
class BaAppletClosure3 extends Thread {
    final baApplet owner;

    BaAppletClosure3(baApplet owner) {
	super();
	this.owner = owner;
    }

    public void run() {
	owner.start1();
    }
}
