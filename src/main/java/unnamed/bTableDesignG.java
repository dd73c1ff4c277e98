/*
 * Builds the panel that edits a table element's chart settings, kept in m_hash under "圖表設定" as one
 * Vector row per field. The constructor first makes sure every field listed in "欄位設定" has a row,
 * then wraps the shared row Vectors in a table model that reads and writes them directly, so each
 * edit changes m_hash in place. Two combo boxes above the table store "group_field" and
 * "圖表設定_field" into the same m_hash. The colour column is rendered and edited by packed RGB
 * Integer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

import jcx.db.talk;

/**
 * Chart settings of a table element ("圖表設定"): one row per column of the table, [field,
 * charted (Boolean), how it is computed, colour (packed RGB Integer)], plus "group_field", the
 * column whose values the chart groups by, and "圖表設定_field", the column of values.
 */
public class bTableDesignG extends JPanel {
	/**
	 * Choices of the computation column; rows created here start with "SUM".
	 */
	static final String[] CALC = {"SUM", "AVG", "COUNT", "MAX", "MIN"};

	Hashtable m_hash;
	Hashtable formdata;
	bdesign bd;
	talk dest;
	Vector m_vector;
	JTable m_table;

	public bTableDesignG(Hashtable m_hash, talk dest, Hashtable formdata, bdesign bd) {
		this.m_hash = m_hash;
		this.dest = dest;
		this.formdata = formdata;
		this.bd = bd;
		// The stored Vector is used as is, not copied, so the element keeps whatever the table
		// edits; it is created and stored when absent.
		m_vector = (Vector) m_hash.get("圖表設定");
		if (m_vector == null) {
			m_vector = new Vector();
			m_hash.put("圖表設定", m_vector);
		}
		Vector names = new Vector();
		// The leading "" lets both combo boxes below show no field selected.
		names.addElement("");
		Vector cols = (Vector) m_hash.get("欄位設定");
		for (int i = 0; cols != null && i < cols.size(); i++) {
			String name = "" + ((Vector) cols.elementAt(i)).elementAt(0);
			names.addElement(name);
			// Rows that already exist keep their settings; rows whose field left "欄位設定" are not
			// removed.
			if (find(name) == -1) {
				Vector r = new Vector();
				r.addElement(name);
				r.addElement(Boolean.FALSE);
				r.addElement("SUM");
				// Packed RGB 0 is black, the colour new rows start with.
				r.addElement(new Integer(0));
				m_vector.addElement(r);
			}
		}
		final boolean zh = performer.locale_str.equals("");
		final String[] head = zh ? new String[] {"欄位名稱", "顯示", "計算方式", "顯示顏色"} : new String[] {"Field", "Shown", "Computed by", "Colour"};
		m_table = new JTable(new AbstractTableModel() {
			public int getRowCount() {
				return m_vector.size();
			}

			public int getColumnCount() {
				return 4;
			}

			public String getColumnName(int col) {
				return head[col];
			}

			public Class getColumnClass(int col) {
				// Reporting Boolean makes JTable draw and edit column 1 as a check box.
				return col == 1 ? Boolean.class : Object.class;
			}

			public boolean isCellEditable(int row, int col) {
				return col != 0;
			}

			public Object getValueAt(int row, int col) {
				return ((Vector) m_vector.elementAt(row)).elementAt(col);
			}

			public void setValueAt(Object value, int row, int col) {
				// A null from an editor leaves the cell's old value.
				if (value != null) ((Vector) m_vector.elementAt(row)).setElementAt(value, col);
			}
		});
		m_table.setRowHeight(22);
		m_table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(CALC)));
		m_table.getColumnModel().getColumn(3).setCellEditor(new ColorEditor());
		m_table.getColumnModel().getColumn(3).setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// The value is not passed on, so the cell shows no text and only its background
				// colour.
				super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
				if (value instanceof Integer) setBackground(new Color(((Integer) value).intValue()));
				return this;
			}
		});
		// Commits a pending edit when focus leaves the table, so the value reaches m_vector.
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
		north.add(new JLabel(zh ? "分組欄位" : "Group by"));
		JComboBox jgroup = new JComboBox(names);
		// An absent "group_field" selects the empty entry.
		jgroup.setSelectedItem(m_hash.get("group_field") == null ? "" : m_hash.get("group_field"));
		jgroup.addActionListener(new BTableDesignGClosure3(this));
		north.add(jgroup);
		north.add(new JLabel(zh ? "數值欄位" : "Value column"));
		final JComboBox jvalue = new JComboBox(names);
		jvalue.setSelectedItem(m_hash.get("圖表設定_field") == null ? "" : m_hash.get("圖表設定_field"));
		jvalue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Stores the selected item itself, possibly "", into the shared m_hash.
				bTableDesignG.this.m_hash.put("圖表設定_field", jvalue.getSelectedItem());
			}
		});
		north.add(jvalue);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	/**
	 * Linear search on column 0 by field name; -1 when no row has that name.
	 */
	int find(String name) {
		for (int i = 0; i < m_vector.size(); i++) {
			if (name.equals(((Vector) m_vector.elementAt(i)).elementAt(0))) return i;
		}
		return -1;
	}

	/** Picks a colour in a dialog; the cell keeps its colour when it is cancelled. */
	class ColorEditor extends AbstractCellEditor implements TableCellEditor {
		Object value;

		public Object getCellEditorValue() {
			return value;
		}

		public Component getTableCellEditorComponent(JTable table, Object v, boolean isSelected, int row, int column) {
			value = v;
			// The modal dialog blocks here; it starts from the cell's colour, or black when the
			// value is not an Integer.
			Color c = JColorChooser.showDialog(table, "Select", new Color(v instanceof Integer ? ((Integer) v).intValue() : 0));
			// getRGB carries alpha in the top byte, and the mask keeps 24 bits: opaque red
			// 0xFFFF0000 becomes 0xFF0000. A cancelled dialog returns null, and value stays the
			// old one.
			if (c != null) value = new Integer(c.getRGB() & 0xffffff);
			// The choice is made in the dialog, so editing ends as soon as the cell is shown.
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					stopCellEditing();
				}
			});
			JLabel l = new JLabel();
			l.setOpaque(true);
			// The label shows the chosen colour until the deferred stopCellEditing ends the edit.
			if (value instanceof Integer) l.setBackground(new Color(((Integer) value).intValue()));
			return l;
		}
	}
}
