package unnamed;

/**
 * Registers this client (IP and host name) with the server in the background.
 */
class PerformerClosure26 extends Thread {
    final performer owner;

    PerformerClosure26(performer owner) {
	super();
	this.owner = owner;
    }

    public void run() {
	try {
	    String reply = baApplet.register();
	    if (reply.length() != 0) System.err.println(reply);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
