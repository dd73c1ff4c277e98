package unnamed;

/**
 * Thread that writes the document chosen in the Document dialog: the radio buttons jr1..jr4
 * select the mode of bgendoc.doc (0 full spec, 1 screens and function notes, 2 table list,
 * 3 user guide).
 */
class PerformerClosure24 extends Thread {
    final performer owner;

    PerformerClosure24(performer owner) {
	super();
	this.owner = owner;
    }

    public void run() {
	int mode = 0;
	if (owner.jr2.isSelected()) mode = 1;
	else if (owner.jr3.isSelected()) mode = 2;
	else if (owner.jr4.isSelected()) mode = 3;
	try {
	    bgendoc.doc(owner, mode);
	} catch (Throwable x) {
	    x.printStackTrace();
	}
    }
}
