/*
 * Runs baApplet.call_update with the owner's jupdate on a separate thread; any exception is
 * appended as text to jupdate and printed.
 */
package unnamed;

class PerformerClosure23 extends Thread {

	final performer owner;
	
	PerformerClosure23(performer owner) {
	    		super();
	    		this.owner = owner;
	}

	public void run() {
	    try {
		baApplet.call_update(owner.jupdate);
	    } catch (Exception e) {
		owner.jupdate.append(e.toString());
		e.printStackTrace();
	    }
	}
}
