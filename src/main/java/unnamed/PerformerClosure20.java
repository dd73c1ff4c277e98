/*
 * Runs the owner's compile0 on a separate thread so the caller does not wait for it.
 */
package unnamed;

class PerformerClosure20 extends Thread {

	final performer owner;
	
	PerformerClosure20(performer owner) {
	    super();
	    this.owner = owner;
	}

	public void run() {
	    owner.compile0();
	}
}
