package unnamed;

import javax.swing.JTable;

/**
 * Thread that runs show_babylon; it also holds the table and row data read by its test threads.
 */
class PerformerClosure22 extends Thread {

	// Read by the PerformerClosure22x1 and PerformerClosure22x2 test threads
	JTable tab1;

	/**
	 * Rows with five cells carry the command to run in cell 4.
	 */
	Object[][] data1;

	final performer owner;
	
	PerformerClosure22(performer owner) {
	    		super();
	    		this.owner = owner;
	}

	public void run() {
	    owner.show_babylon();
	}
}
