/*
 * Load-tests the table rows the user has selected and shows the figures in a dialog. Each started
 * thread runs owner.test on every selected row through the login talk and adds {summed return
 * values, elapsed ms} to a shared RESULT vector. In random mode, cost_time threads are spread over
 * conn_pool start slots that begin one second apart. Otherwise, cost_time threads each repeat the
 * pass conn_pool times. The handler polls FLAG each second until all threads are counted, then
 * computes minimum, maximum and average from RESULT.
 */
package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jcx.db.talk;
import jcx.util.format;

class PerformerClosure21 implements ActionListener {

	/**
	 * Read as conn_pool: the number of start slots in random mode, or the number of passes per
	 * thread otherwise.
	 */
	private final JTextField jf2;

	/**
	 * Read as cost_time: the number of test threads in both modes.
	 */
	private final JTextField jf1;

	/**
	 * When selected, the random start mode is used.
	 */
	private final JRadioButton jr1;

	/**
	 * Row data behind the table; a row with five elements carries its command in element 4.
	 */
	final Object[][] data1;

	final JTable tab1;

	final performer owner;

	PerformerClosure21(performer owner, Object[][] _data1, JRadioButton jr1,
			JTextField jf1, JTextField jf2, JTable tab1) {
		super();
		this.jf2 = jf2;
		this.jf1 = jf1;
		this.jr1 = jr1;
		this.data1 = _data1;
		this.tab1 = tab1;
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent evt) {
		JButton jb = (JButton) evt.getSource();

		// Stops with a message when no row is selected, since every thread tests only the selected
		// rows.
		if (tab1.getSelectedRows().length == 0) {

			JOptionPane.showMessageDialog(
					jb,
					performer.locale_str.equals("") ? "請選擇至少一項做測試"
							: "Select one more item to test!",
					"Performance Result", JOptionPane.PLAIN_MESSAGE);

			return;
		}

		// Text that is not an integer makes parseInt throw, which ends the handler before any
		// thread starts.
		int conn_pool = Integer.parseInt(jf2.getText());
		int cost_time = Integer.parseInt(jf1.getText());

		boolean rand = jr1.isSelected();

		Vector RESULT = new Vector();
		// In ordered mode each thread sets its own slot to 1. In random mode only FLAG[0] is used,
		// as a shared completion counter.
		int[] FLAG = new int[cost_time];

		// The minimum scans start from this large value, so any real result below it replaces it.
		long MIN_MS = 999999999;
		long MAX_MS = 0;
		long SUM_MS = 0;

		long MIN_BYTES = 999999999;
		long MAX_BYTES = 0;
		long SUM_BYTES = 0;
		int VAR_BYTES = 0;

		long AVG_MS = 0;

		long last_instance_byte = 0;

		long start_time = System.currentTimeMillis();

		talk talk1 = owner.pp.getLoginTalk();
		// Debug output of talk is switched off for the test and switched back on after all threads
		// finish.
		talk.debug = false;

		if (rand) {
			int[] rand_mt = new int[conn_pool];

			// Spread the threads randomly over the start slots
			for (int zi = 0; zi < cost_time; zi++) {
				// Each thread is placed in a random slot. For example, cost_time 10 with conn_pool
				// 3 might give slot counts 4, 3 and 3. A slot that gets no threads still takes its
				// one-second pause.
				rand_mt[(int) (Math.random() * conn_pool)]++;
			}
			for (int z0 = 0; z0 < rand_mt.length; z0++) {
				for (int z1 = 0; z1 < rand_mt[z0]; z1++) {
					final int threadIndex = z1;

					new Thread() {
						public void run() {
							try {
								try {
									// Threads within a slot are staggered: thread 1 waits 500 ms,
									// thread 2 waits 250 ms, thread 4 waits 125 ms, and thread 0
									// starts at once.
									if (threadIndex != 0)
										Thread.sleep(500 / threadIndex);
								} catch (Exception e) {

								}

								// The selection is read when the thread runs, so changing the
								// selection during a test changes what later threads test.
								int[] sel = tab1.getSelectedRows();

								Vector vcmd = new Vector();
								Vector vmdl = new Vector();
								Vector vparam = new Vector();

								for (int ii = 0; ii < sel.length; ii++) {
									// A five-element data row supplies its own command; otherwise
									// column 1 is used. Column 1 is also always passed as the
									// parameter.
									if (data1[sel[ii]].length == 5)
										vcmd.addElement(data1[sel[ii]][4]);
									else
										vcmd.addElement(tab1.getValueAt(sel[ii], 1));

									vparam.addElement(tab1.getValueAt(sel[ii], 1));

								}

								// Column 0 supplies the cmdl value for each entry, kept in the
								// same order as vcmd.
								for (int ii = 0; ii < sel.length; ii++) {
									vmdl.addElement(tab1.getValueAt(sel[ii], 0));
								}

								long k = 0;
								long time = 0;
								// k sums the values returned by owner.test and time sums
								// wall-clock milliseconds over all selected rows, giving one
								// RESULT entry per pass.
								for (int i = 0; i < vcmd.size(); i++) {
									String ccmd = (String) vcmd.elementAt(i);
									String cmdl = (String) vmdl.elementAt(i);
									Object cparam = vparam.elementAt(i);

									long tm = System.currentTimeMillis();
									int l = owner.test(ccmd, cmdl, cparam, talk1);

									time += (System.currentTimeMillis() - tm);

									k += l;
								}
								RESULT.addElement(new Object[] { new Long(k), new Long(time) });

							} finally {
								// All random-mode threads share this counter, so the increment is
								// synchronized. Because it sits in finally, a thread whose test
								// throws is still counted and the wait loop can end.
								synchronized (FLAG) {
									FLAG[0]++;
								}
							}
						}
					}.start();

				}

				try {
					// One second passes between slots.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}

		} else {
			for (int z0 = 0; z0 < cost_time; z0++) {
				final int threadIndex = z0;

				new Thread() {
					public void run() {
						try {
							try {
								// Thread n waits 1000/n ms before starting: thread 1 waits 1000
								// ms, thread 2 waits 500 ms, thread 10 waits 100 ms.
								if (threadIndex != 0)
									Thread.sleep(1000 / threadIndex);
							} catch (Exception e) {

							}

							int[] sel = tab1.getSelectedRows();

							Vector vcmd = new Vector();
							Vector vmdl = new Vector();
							Vector vparam = new Vector();

							for (int ii = 0; ii < sel.length; ii++) {
								if (data1[sel[ii]].length == 5)
									vcmd.addElement(data1[sel[ii]][4]);
								else
									vcmd.addElement(tab1.getValueAt(sel[ii], 1));

								vparam.addElement(tab1.getValueAt(sel[ii], 1));

							}

							for (int ii = 0; ii < sel.length; ii++) {
								vmdl.addElement(tab1.getValueAt(sel[ii], 0));
							}

							// Each ordered thread repeats the whole row pass conn_pool times and
							// adds one RESULT entry per pass. A run without failures therefore
							// yields cost_time × conn_pool entries.
							for (int instance = 0; instance < conn_pool; instance++) {
								long k = 0;
								long time = 0;
								for (int i = 0; i < vcmd.size(); i++) {
									String ccmd = (String) vcmd.elementAt(i);
									String cmdl = (String) vmdl.elementAt(i);
									Object cparam = (Object) vparam.elementAt(i);

									long tm = System.currentTimeMillis();
									int l = owner.test(ccmd, cmdl, cparam, talk1);

									time += (System.currentTimeMillis() - tm);

									k += l;
								}
								RESULT.addElement(new Object[] { new Long(k), new Long(time) });

							}
						} finally {
							// Each thread writes only its own slot, and finally marks the thread
							// done even if a test throws.
							FLAG[threadIndex] = 1;
						}
					}
				}.start();
			}
		}

		// Wait until all test threads have finished
		while (true) {

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				continue;
			}

			boolean complCount = true;
			// Ordered mode is complete when every slot is nonzero; random mode is complete when
			// the counter reaches cost_time.
			if (!rand) {
				for (int th = 0; th < cost_time; th++) {
					if (FLAG[th] == 0)
						complCount = false;
				}

			} else {

				if (FLAG[0] >= cost_time)
					complCount = true;
				else
					complCount = false;

			}

			if (complCount) {
				break;
			}
		}

		talk.debug = true;

		long cb = System.currentTimeMillis();

		long current_bytes = 0;
		int nx = 0;

		// Each RESULT entry holds {summed return values, elapsed ms}. The loop adds up both values
		// and tracks the minimum and maximum of each.
		for (int i = 0; i < RESULT.size(); i++) {

			Object[] obj = (Object[]) RESULT.elementAt(i);

			long sm = ((Long) obj[0]).longValue();

			long st = ((Long) obj[1]).longValue();

			SUM_BYTES += sm;

			SUM_MS += st;

			if (sm < MIN_BYTES)
				MIN_BYTES = sm;
			if (sm > MAX_BYTES)
				MAX_BYTES = sm;

			if (st < MIN_MS)
				MIN_MS = st;
			if (st > MAX_MS)
				MAX_MS = st;

			current_bytes = sm;

			// A pass whose sum differs from the previous pass is reported on stderr and counted in
			// nx. For example, sums 100, 100, 98 report result 2.
			if ((current_bytes != last_instance_byte) && (i != 0)) {
				System.err.println("-- result " + i + " size "
						+ current_bytes + " != " + last_instance_byte);
				nx++;

			}

			last_instance_byte = current_bytes;

		}

		// The average is an integer over all passes and stays 0 when there are no results; for
		// example, times 30, 40 and 50 give 40.
		if (RESULT.size() != 0)
			AVG_MS = SUM_MS / RESULT.size();

		StringBuffer stringbuffer = new StringBuffer();
		// Every label is chosen between two languages by performer.locale_str.
		stringbuffer.append(performer.locale_str.equals("") ? "效能測試結果\r\n"
				: "Performance Test\r\n");

		stringbuffer.append(performer.locale_str.equals("") ? "\r\n" : "\r\n");

		stringbuffer
				.append(performer.locale_str.equals("") ? "執行次數 : "
						+ format.format(RESULT.size(), "999,999,999") + "\r\n"
						: "Iteration: "
								+ format.format(RESULT.size(), "999,999,999")
								+ "\r\n");

		// With no results, the minimum lines print the starting values of the scans.
		stringbuffer
				.append(performer.locale_str.equals("") ? "最小bytes: "
						+ format.format(MIN_BYTES, "999,999,999") + "\r\n"
						: "Min Bytes: "
								+ format.format(MIN_BYTES, "999,999,999")
								+ "\r\n");

		stringbuffer
				.append(performer.locale_str.equals("") ? "最大bytes: "
						+ format.format(MAX_BYTES, "999,999,999") + "\r\n"
						: "Max Bytes: "
								+ format.format(MAX_BYTES, "999,999,999")
								+ "\r\n");

		stringbuffer
				.append(performer.locale_str.equals("") ? "最小時間 : "
						+ format.format(MIN_MS, "999,999,999") + "\r\n"
						: "Min Time : " + format.format(MIN_MS, "999,999,999")
								+ " ms\r\n");

		stringbuffer
				.append(performer.locale_str.equals("") ? "最大時間 : "
						+ format.format(MAX_MS, "999,999,999") + "\r\n"
						: "Max Time : " + format.format(MAX_MS, "999,999,999")
								+ " ms\r\n");

		stringbuffer
				.append(performer.locale_str.equals("") ? "平均時間 : "
						+ format.format(AVG_MS, "999,999,999") + "\r\n"
						: "AVG Time : " + format.format(AVG_MS, "999,999,999")
								+ " ms\r\n");

		stringbuffer.append(performer.locale_str.equals("") ? "\r\n" : "\r\n");

		// The report is shown in a read-only, scrolling text area with a fixed font.
		JTextArea area = new JTextArea(stringbuffer.toString());
		area.setFont(new Font("細明體", Font.PLAIN, 16));
		area.setEditable(false);

		JOptionPane.showMessageDialog(jb, new JScrollPane(
				area), "Performance Result",
				JOptionPane.PLAIN_MESSAGE);

	}
}
