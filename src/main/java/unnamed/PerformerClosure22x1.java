/*
 * Runs one random-mode load-test pass. After a short stagger, the thread calls owner.owner.test
 * once for each row selected in the owner's tab1. It appends {summed return values, elapsed ms} to
 * the shared RESULT vector and increments the shared counter FLAG[0]. The owner's tab1 and data1
 * fields must be set before the thread starts, since both are read here.
 */
package unnamed;

import java.util.Vector;

import jcx.db.talk;

class PerformerClosure22x1 extends Thread {

	private final int threadIndex;

	private final talk talk1;

	private final Vector RESULT;

	private final int[] FLAG;

	final PerformerClosure22 owner;

	PerformerClosure22x1(PerformerClosure22 owner, int[] FLAG, Vector RESULT, talk talk1,
			int threadIndex) {
		super();
		this.threadIndex = threadIndex;
		this.talk1 = talk1;
		this.RESULT = RESULT;
		this.FLAG = FLAG;
		this.owner = owner;
	}

	public void run() {
		try {
			try {
				// Thread 0 starts at once; thread n waits 500/n ms, so thread 2 waits 250 ms.
				if (threadIndex != 0)
					Thread.sleep(500 / threadIndex);
			} catch (Exception e) {

			}

			int[] sel = owner.tab1.getSelectedRows();

			Vector vcmd = new Vector();
			Vector vmdl = new Vector();
			Vector vparam = new Vector();

			for (int ii = 0; ii < sel.length; ii++) {
				// A five-element data row supplies its own command; otherwise column 1 is used.
				// Column 1 is always the parameter.
				if (owner.data1[sel[ii]].length == 5)
					vcmd.addElement(owner.data1[sel[ii]][4]);
				else
					vcmd.addElement(owner.tab1.getValueAt(sel[ii], 1));

				vparam.addElement(owner.tab1.getValueAt(sel[ii], 1));

			}

			for (int ii = 0; ii < sel.length; ii++) {
				vmdl.addElement(owner.tab1.getValueAt(sel[ii], 0));
			}

			long k = 0;
			long time = 0;
			for (int i = 0; i < vcmd.size(); i++) {
				String ccmd = (String) vcmd.elementAt(i);
				String cmdl = (String) vmdl.elementAt(i);
				Object cparam = vparam.elementAt(i);

				long tm = System.currentTimeMillis();
				int l = owner.owner.test(ccmd, cmdl, cparam, talk1);

				time += (System.currentTimeMillis() - tm);

				k += l;
			}
			RESULT.addElement(new Object[] { new Long(k), new Long(time) });

		} finally {
			// The counter is shared by all threads, so the increment is synchronized. Because it
			// sits in finally, a thread that fails is still counted.
			synchronized (FLAG) {
				FLAG[0]++;
			}
		}
	}
}
