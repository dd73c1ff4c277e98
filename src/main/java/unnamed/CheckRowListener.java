/*
 * When the check box in column 0 is toggled, this copies the new state down the rows that follow
 * the selected row. Depth is the number of leading ideographic spaces in column 1, and the walk
 * stops at the first later row that is not deeper. The whole table is then told to redraw.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.event.TableModelEvent;

class CheckRowListener implements ActionListener {
	private final bFunc.bPropertyPane pane;
	
	CheckRowListener(bFunc.bPropertyPane pane) {
		this.pane = pane;
	}

	public void actionPerformed(ActionEvent ev) {
		boolean f = ((JCheckBox) ev.getSource()).isSelected();
		int x = pane.owner.m_table.getSelectedRow();
		String col = pane.owner.m_data.getValueAt(x, 1).toString();
		int space = 0;
		for (; space < col.length();) {
			if (col.charAt(space) != '　') {
				break;
			}
			space++;
		}

		for (int h = x + 1; h < pane.owner.m_data.getRowCount(); h++) {
			col = pane.owner.m_data.getValueAt(h, 1).toString();
			int space1 = 0;
			for (; space1 < col.length();) {
				if (col.charAt(space1) != '　') {
					break;
				}
				space1++;
			}

			if (space >= space1) {
				break;
			}
			pane.owner.m_data.setValueAt(new Boolean(f), h, 0);
		}

		pane.owner.m_table.tableChanged(new TableModelEvent(pane.owner.m_data));
	}
}
