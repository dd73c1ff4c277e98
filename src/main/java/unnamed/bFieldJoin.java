package unnamed;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Join conditions of a field reference: rows [field of the form's table, operator, column of the
 * referenced table] kept in the element's data under "field_join". The referenced table is chosen
 * in the dialog around this panel, which fills columns and jc_column with its columns and names
 * the headers of columns 0 and 2 after the two tables.
 */
public class bFieldJoin extends JPanel {
	static final int ROWS = 6;
	static final String[] OPS = {"=", "<>", ">", ">=", "<", "<="};

	String columns[] = new String[0];
	JComboBox jc_column = new JComboBox();
	TableModel m_data;
	JTable m_table;
	Vector m_vector;

	/**
	 * list is the column list of the caller's reference dialog; the caller builds a new one after
	 * this panel, so the columns come through columns and jc_column instead.
	 */
	public bFieldJoin(Hashtable formdata, Hashtable m_hash, JList list) {
		m_vector = (Vector) m_hash.get("field_join");
		if (m_vector == null) {
			m_vector = new Vector();
			m_hash.put("field_join", m_vector);
		}
		while (m_vector.size() < ROWS) {
			Vector v = new Vector();
			v.addElement("");
			v.addElement("=");
			v.addElement("");
			m_vector.addElement(v);
		}
		Vector fields = new Vector();
		fields.addElement("");
		Vector dbfield = formdata == null ? null : (Vector) formdata.get("dbfield");
		for (int i = 0; dbfield != null && i < dbfield.size(); i++) fields.addElement(((fieldData) dbfield.elementAt(i)).f_name);
		Hashtable prop = formdata == null ? null : (Hashtable) formdata.get("properties");
		final String[] head = {prop == null ? "" : "" + prop.get("對照資料表"), "", ""};

		m_data = new AbstractTableModel() {
			public int getRowCount() {
				return m_vector.size();
			}

			public int getColumnCount() {
				return 3;
			}

			public String getColumnName(int col) {
				return head[col];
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
		JComboBox jfield = new JComboBox(fields);
		jfield.setEditable(true);
		jc_column.setEditable(true);
		m_table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(jfield));
		m_table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(OPS)));
		m_table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(jc_column));
		// Each column gets the header's renderer as its own, so the caller can repaint a header
		// after renaming it.
		TableCellRenderer hr = m_table.getTableHeader().getDefaultRenderer();
		for (int i = 0; i < 3; i++) {
			m_table.getColumnModel().getColumn(i).setHeaderRenderer(hr);
			m_table.getColumnModel().getColumn(i).setHeaderValue(head[i]);
		}
		// The caller renames the headers and then fires a header change; the columns must stay.
		m_table.setAutoCreateColumnsFromModel(false);
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setLayout(new BorderLayout());
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}
}
