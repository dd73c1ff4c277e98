/*
 * Searches the report's table for the text typed into the triggering text field. It scans each
 * cell of the rows below the selected row. If none matches, it shows a notice and scans from the
 * top up to the selected row. The first row with a cell containing the text is selected and
 * scrolled into view.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

class BUserReportClosure5 implements ActionListener {
	final bUserReport report;

	BUserReportClosure5(bUserReport report) {
		this.report = report;
	}

	public void actionPerformed(ActionEvent ae) {
		JTextField field = (JTextField)ae.getSource();
		String target = field.getText();
		if (target.length() == 0)
		    return;
		int start = report.m_table.getSelectedRow();
		int nRows = report.m_table.getRowCount();
		int nCols = report.m_table.getColumnCount();
		// With no selection, start is -1, so this pass covers every row and the wrapped pass
		// covers none.
		for(int i=start+1 ; i<nRows ; i++) {
			for(int j=0;j<nCols;j++) {
				String s = (String)report.m_table.getValueAt(i,j);
				if (s.indexOf(target)!=-1) {
					report.m_table.setRowSelectionInterval(i,i);
					// The offset assumes every row has the same height; at 24 pixels, row 10
					// scrolls to 240.
					report.scrollpane.getVerticalScrollBar().setValue(i * report.m_table.getRowHeight());
					// 讓焦點回到 TextField
				    field.requestFocus();
				    return;
				}
			}
		}
		JOptionPane.showMessageDialog(field,
			performer.locale_str.equals("")?
			"已到達最後一筆資料，將從頭開始尋找!" :
			"Passed the end of records!",				
					"Message",
					JOptionPane.PLAIN_MESSAGE);
		// This pass stops before start, so the selected row itself is searched in neither pass.
		for(int i=0 ; i<start ; i++) {
			for(int j=0;j<nCols;j++) {
				String s = (String)report.m_table.getValueAt(i,j);
				if (s.indexOf(target)!=-1) {
					report.m_table.setRowSelectionInterval(i,i);
					report.scrollpane.getVerticalScrollBar().setValue(i * report.m_table.getRowHeight());

					field.requestFocus();

					return;
				}
			}
		}
		JOptionPane.showMessageDialog(field, "String " + target + " not found!");
	}
	}
