/*
 * Runs one ordered-mode load test. The thread calls owner.owner.test for every row selected in the
 * owner's tab1, repeating the whole pass count times. After each pass it appends {summed return
 * values, elapsed ms} to the shared RESULT vector. Finally it sets its own FLAG slot to 1, so
 * completion can be read per thread from FLAG.
 */
package unnamed;

import java.util.Vector;

import jcx.db.talk;

class PerformerClosure22x2 extends Thread {

	private final int threadIndex;

	private final int count;

	private final talk talk1;

	private final Vector RESULT;

	private final int[] FLAG;

	final PerformerClosure22 owner;

	PerformerClosure22x2(PerformerClosure22 owner, int[] FLAG, Vector RESULT, talk talk1,
			int count, int threadIndex) {
		super();
		this.threadIndex = threadIndex;
		this.count = count;
		this.talk1 = talk1;
		this.RESULT = RESULT;
		this.FLAG = FLAG;
		this.owner = owner;
	}

	public void run() {
		try {
			try {
				// Thread n waits 1000/n ms before starting, so thread 4 waits 250 ms; thread 0
				// does not wait.
				if (threadIndex != 0)
					Thread.sleep(1000 / threadIndex);
			} catch (Exception e) {

			}

			int[] sel = owner.tab1.getSelectedRows();

			Vector vcmd = new Vector();
			Vector vmdl = new Vector();
			Vector vparam = new Vector();

			for (int ii = 0; ii < sel.length; ii++) {
				if (owner.data1[sel[ii]].length == 5)
					vcmd.addElement(owner.data1[sel[ii]][4]);
				else
					vcmd.addElement(owner.tab1.getValueAt(sel[ii], 1));

				vparam.addElement(owner.tab1.getValueAt(sel[ii], 1));

			}

			for (int ii = 0; ii < sel.length; ii++) {
				vmdl.addElement(owner.tab1.getValueAt(sel[ii], 0));
			}

			// With count 3 and two selected rows, owner.test is called six times and three RESULT
			// entries are added.
			for (int instance = 0; instance < count; instance++) {
				long k = 0;
				long time = 0;
				for (int i = 0; i < vcmd.size(); i++) {
					String ccmd = (String) vcmd.elementAt(i);
					String cmdl = (String) vmdl.elementAt(i);
					Object cparam = (Object) vparam.elementAt(i);

					long tm = System.currentTimeMillis();
					int l = owner.owner.test(ccmd, cmdl, cparam, talk1);

					time += (System.currentTimeMillis() - tm);

					k += l;
				}
				RESULT.addElement(new Object[] { new Long(k), new Long(time) });

			}
		} finally {
			// threadIndex must be a valid index into FLAG. Each thread writes only its own slot,
			// and finally marks it done even if a test throws.
			FLAG[threadIndex] = 1;
		}
	}
}
