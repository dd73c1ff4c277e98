/*
 * Runs one call to the owner's three-argument changeDat on a separate thread, using the data,
 * function name and query table captured when the thread was built.
 */
package unnamed;

import java.util.Hashtable;

class PerformerClosure15 extends Thread {

	private final String dat1;

	private final String function1;

	private final Hashtable query1;

	final performer owner;

	PerformerClosure15(performer owner, Hashtable query1, String function1, String dat1) {
		super();
		this.dat1 = dat1;
		this.function1 = function1;
		this.query1 = query1;
		this.owner = owner;
	}

	public void run() {
		owner.changeDat(dat1, function1, query1);
	}
}
