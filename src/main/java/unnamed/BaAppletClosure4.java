package unnamed;

/**
 * Starts the program (start1) off the applet's own thread.
 */
class BaAppletClosure4 extends Thread {
    final baApplet owner;

    BaAppletClosure4(baApplet owner) {
	super();
	this.owner = owner;
    }

    public void run() {
	owner.start1();
    }
}
