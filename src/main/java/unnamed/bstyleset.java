package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Editor of the CSS style of an HTML cell ("STYLE", written into STYLE="..." of the cell's SPAN):
 * one row per property, the usual ones first and then any other property the style held, with a
 * sample that follows the edits. getCSS gives the style back as "name:value;..." with the empty
 * values left out.
 */
public class bstyleset extends JPanel {
	static final String[] PROPERTIES = {"color", "background-color", "font-family", "font-size", "font-weight",
			"font-style", "text-align", "text-decoration", "border", "padding", "margin", "width", "height"};

	/** rows of [property, value] */
	Vector m_vector = new Vector();
	JTable m_table;
	JLabel sample = new JLabel();

	public bstyleset(String css) {
		for (int i = 0; i < PROPERTIES.length; i++) addRow(PROPERTIES[i], "");
		StringTokenizer st = new StringTokenizer(css == null ? "" : css, ";");
		while (st.hasMoreTokens()) {
			String item = st.nextToken();
			int p = item.indexOf(':');
			if (p == -1) continue;
			String name = item.substring(0, p).trim().toLowerCase();
			String value = item.substring(p + 1).trim();
			if (name.length() == 0) continue;
			int row = find(name);
			if (row == -1) addRow(name, value);
			else ((Vector) m_vector.elementAt(row)).setElementAt(value, 1);
		}
		final boolean zh = performer.locale_str.equals("");
		AbstractTableModel model = new AbstractTableModel() {
			public int getRowCount() {
				return m_vector.size();
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int col) {
				if (col == 0) return zh ? "樣式" : "Property";
				return zh ? "值" : "Value";
			}

			public boolean isCellEditable(int row, int col) {
				return col == 1;
			}

			public Object getValueAt(int row, int col) {
				return ((Vector) m_vector.elementAt(row)).elementAt(col);
			}

			public void setValueAt(Object value, int row, int col) {
				((Vector) m_vector.elementAt(row)).setElementAt(value == null ? "" : value.toString().trim(), col);
				fireTableCellUpdated(row, col);
			}
		};
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				showSample();
			}
		});
		m_table = new JTable(model);
		m_table.setRowHeight(22);
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		sample.setPreferredSize(new Dimension(400, 60));
		showSample();
		setLayout(new BorderLayout());
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		add(sample, BorderLayout.SOUTH);
		setSize(460, 600);
	}

	void addRow(String name, String value) {
		Vector v = new Vector();
		v.addElement(name);
		v.addElement(value);
		m_vector.addElement(v);
	}

	int find(String name) {
		for (int i = 0; i < m_vector.size(); i++) {
			if (((Vector) m_vector.elementAt(i)).elementAt(0).equals(name)) return i;
		}
		return -1;
	}

	/**
	 * The style as "name:value;" items. A double quote would end the STYLE attribute it is written
	 * into, so it becomes a single quote.
	 */
	public String getCSS() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_vector.size(); i++) {
			Vector v = (Vector) m_vector.elementAt(i);
			String value = v.elementAt(1).toString();
			if (value.length() == 0) continue;
			sb.append(v.elementAt(0)).append(':').append(value.replace('"', '\'')).append(';');
		}
		return sb.toString();
	}

	void showSample() {
		sample.setText("<html><SPAN STYLE=\"" + getCSS() + "\">Sample 範例</SPAN></html>");
	}
}
