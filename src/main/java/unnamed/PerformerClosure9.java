package unnamed;

/**
 * After an exit with the applet log-in panel shown again, starts the program anew: the new
 * performer waits in getPassword until the panel reports a finished log-in.
 */
class PerformerClosure9 extends Thread {
    final performer owner;

    PerformerClosure9(performer owner) {
	super();
	this.owner = owner;
    }

    public void run() {
	((baApplet) baApplet.applet).start1();
    }
}
