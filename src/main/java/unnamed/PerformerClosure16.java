/*
 * Opens the document named at construction in the "top" target through baApplet, on a separate
 * thread.
 */
package unnamed;

class PerformerClosure16 extends Thread {

	private final String ffname;

	PerformerClosure16(performer owner, String ffname) {
		super();
		this.ffname = ffname;
	}

	public void run() {
		baApplet.showDocument(ffname, "top");
	}
}
