package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Editor of the conditions of one branch of a flow (bbranch): each condition is a Vector
 * [field, operator, value, connector to the next condition], all Strings. The editor works on the
 * caller's Vector itself; it fills it up to ROWS conditions with blank ones, which the branch
 * skips.
 */
public class bexp extends JPanel {
	static final int ROWS = 8;
	static final String[] OPS = {"=", "<>", ">", ">=", "<", "<=", "like"};
	static final String[] CONNECTORS = {"", "and", "or"};

	Vector data;
	JTable m_table;

	public bexp(Vector data) {
		this.data = data;
		while (data.size() < ROWS) {
			Vector v = new Vector();
			v.addElement("");
			v.addElement("");
			v.addElement("");
			v.addElement("");
			data.addElement(v);
		}
		boolean zh = performer.locale_str.equals("");
		final String[] head = zh ? new String[] {"欄位", "運算", "值", "連接"} : new String[] {"Field", "Operator", "Value", "Connector"};
		m_table = new JTable(new AbstractTableModel() {
			public int getRowCount() {
				return bexp.this.data.size();
			}

			public int getColumnCount() {
				return 4;
			}

			public String getColumnName(int col) {
				return head[col];
			}

			public boolean isCellEditable(int row, int col) {
				return true;
			}

			public Object getValueAt(int row, int col) {
				return ((Vector) bexp.this.data.elementAt(row)).elementAt(col);
			}

			public void setValueAt(Object value, int row, int col) {
				((Vector) bexp.this.data.elementAt(row)).setElementAt(value == null ? "" : value.toString(), col);
			}
		});
		m_table.setRowHeight(24);
		m_table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(OPS)));
		m_table.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JComboBox(CONNECTORS)));
		// The option pane's buttons take the focus, so a cell still being edited is written back
		// before the dialog closes.
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setLayout(new BorderLayout());
		add(new JLabel(zh ? "條件依序由連接詞串起；欄位空白的列不計" : "Conditions are joined by their connectors; rows with no field are skipped"), BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(m_table);
		sp.setPreferredSize(new Dimension(520, 230));
		add(sp, BorderLayout.CENTER);
	}
}
