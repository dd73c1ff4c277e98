/*
 * Runs the owner's one-argument changeDat on its own thread, showing a wait cursor and setting
 * performer.working to true while it runs.
 */
package unnamed;

import java.awt.Cursor;

class PerformerClosure19 extends Thread {

	private final String dat1;

	final performer owner;

	PerformerClosure19(performer owner, String dat1) {
		super();
		this.dat1 = dat1;
		this.owner = owner;
	}

	public void run() {
		System.currentTimeMillis();

		Cursor backup = owner.getCursor();
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			performer.working = true;
			owner.changeDat(dat1);
		} finally {
			performer.working = false;

			owner.setCursor(backup);

			performer.current.glass.setVisible(false);

			System.currentTimeMillis();
		}
	}
}
