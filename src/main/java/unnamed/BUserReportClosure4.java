/*
 * Action listener that keeps a reference to its report dialog but does nothing when triggered.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BUserReportClosure4 implements ActionListener {
	final bUserReport report;

	BUserReportClosure4(bUserReport report) {
		this.report = report;
	}

	public void actionPerformed(ActionEvent ae) {
	}
}
