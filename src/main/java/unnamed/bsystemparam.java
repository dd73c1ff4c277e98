package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Editor of the system parameters of the project (global_config "system_param"): a Vector of
 * [name, value] rows that performer puts into its cache at start-up and again when the dialog is
 * closed. The rows are edited in the Vector that global_config holds.
 */
public class bsystemparam extends JPanel {
	Vector m_vector;
	JTable m_table;
	AbstractTableModel m_data;

	public bsystemparam(Hashtable global_config) {
		m_vector = (Vector) global_config.get("system_param");
		if (m_vector == null) {
			m_vector = new Vector();
			global_config.put("system_param", m_vector);
		}
		final boolean zh = performer.locale_str.equals("");
		m_data = new AbstractTableModel() {
			public int getRowCount() {
				return m_vector.size();
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int col) {
				if (col == 0) return zh ? "參數名稱" : "Name";
				return zh ? "參數值" : "Value";
			}

			public boolean isCellEditable(int row, int col) {
				return true;
			}

			public Object getValueAt(int row, int col) {
				return ((Vector) m_vector.elementAt(row)).elementAt(col);
			}

			public void setValueAt(Object value, int row, int col) {
				((Vector) m_vector.elementAt(row)).setElementAt(value == null ? "" : value.toString(), col);
			}
		};
		m_table = new JTable(m_data);
		m_table.setRowHeight(22);
		// Close takes the focus, so a cell still being edited is written back first.
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JPanel jp = new JPanel();
		JButton jadd = new JButton(zh ? "新增" : "Add");
		jadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector v = new Vector();
				v.addElement("");
				v.addElement("");
				m_vector.addElement(v);
				m_data.fireTableDataChanged();
				m_table.editCellAt(m_vector.size() - 1, 0);
			}
		});
		jp.add(jadd);
		JButton jdel = new JButton(zh ? "刪除" : "Delete");
		jdel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = m_table.getSelectedRow();
				if (row == -1) return;
				if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
				m_vector.removeElementAt(row);
				m_data.fireTableDataChanged();
			}
		});
		jp.add(jdel);

		setLayout(new BorderLayout());
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		add(jp, BorderLayout.SOUTH);
		// The dialog takes its width from the panel before it is laid out.
		setSize(500, 560);
	}
}
