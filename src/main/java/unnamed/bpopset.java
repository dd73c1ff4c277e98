package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Editor of a popup menu ("menu"): rows [caption, function] edited in the caller's Vector, the
 * function picked from the project's functions as "[name]" or typed. The settings of the menu as a
 * whole go into m_hash, the form's data: "apn" (the items are appended to the standard popup) and
 * "sub_field1" (the field whose value the items pass on), chosen from all_cols1, the form's
 * fields.
 */
public class bpopset extends JPanel {
	Vector m_vector;
	Hashtable m_hash;
	Vector all_cols1 = new Vector();
	JTable m_table;

	public bpopset(Vector v, Hashtable formdata) {
		m_vector = v;
		m_hash = formdata;
		final boolean zh = performer.locale_str.equals("");

		all_cols1.addElement("");
		Vector dbfield = (Vector) formdata.get("dbfield");
		if (dbfield != null) {
			for (int i = 0; i < dbfield.size(); i++) all_cols1.addElement(((fieldData) dbfield.elementAt(i)).f_name);
		}
		Vector funcs = new Vector();
		funcs.addElement("");
		Vector fd = performer.getFuncData();
		for (int i = 0; fd != null && i < fd.size(); i++) funcs.addElement("[" + ((Hashtable) fd.elementAt(i)).get("name") + "]");

		m_table = new JTable(new AbstractTableModel() {
			public int getRowCount() {
				return m_vector.size();
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int col) {
				if (col == 0) return zh ? "選單項目" : "Item";
				return zh ? "執行功能" : "Function";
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
		});
		m_table.setRowHeight(22);
		JComboBox jfunc = new JComboBox(funcs);
		jfunc.setEditable(true);
		m_table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(jfunc));
		// O.K takes the focus, so a cell still being edited is written back first.
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JPanel jset = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JCheckBox japn = new JCheckBox(zh ? "附加於標準選單之後" : "Append to the standard menu");
		Boolean apn = (Boolean) m_hash.get("apn");
		japn.setSelected(apn != null && apn.booleanValue());
		japn.addActionListener(new BpopsetClosure(this));
		jset.add(japn);
		jset.add(new JLabel(zh ? "傳遞欄位" : "Field passed"));
		JComboBox jfield = new JComboBox(all_cols1);
		Object sub = m_hash.get("sub_field1");
		if (sub != null) jfield.setSelectedItem(sub);
		jfield.addActionListener(new BpopsetClosure2(this));
		jset.add(jfield);

		setLayout(new BorderLayout());
		add(jset, BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}
}
