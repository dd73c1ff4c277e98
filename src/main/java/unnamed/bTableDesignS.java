/*
 * Builds the panel that edits the sub table links of a table element, kept in m_hash under "subs"
 * as Vectors of three strings. The table model reads and writes those shared Vectors directly,
 * while the Add and Delete buttons change the Vector and then tell the table by hand. The combo
 * box editors take their choices from formdata's "form" list: the other table elements, this
 * element's columns, and the columns of the sub table chosen in the same row.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import jcx.db.talk;

/**
 * Sub tables of a table element ("subs"): rows [another table element of the form, column of
 * this table, column of that table]; the sub table shows the rows whose column matches the
 * selected row of this one.
 */
public class bTableDesignS extends JPanel {
	Hashtable m_hash;
	Hashtable formdata;
	talk dest;
	Vector m_vector;
	JTable m_table;
	AbstractTableModel m_data;

	public bTableDesignS(Hashtable m_hash, talk dest, Hashtable formdata) {
		this.m_hash = m_hash;
		this.dest = dest;
		this.formdata = formdata;
		// The stored Vector is edited in place, so m_hash sees every change; it is created and
		// stored when absent.
		m_vector = (Vector) m_hash.get("subs");
		if (m_vector == null) {
			m_vector = new Vector();
			m_hash.put("subs", m_vector);
		}
		final boolean zh = performer.locale_str.equals("");
		final String[] head = zh ? new String[] {"子表格", "本表欄位", "子表欄位"} : new String[] {"Sub table", "Column", "Sub table column"};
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
		// The table list is read once here, so table elements added to the form later are not
		// offered by this editor.
		m_table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox(getTables())));
		m_table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(columns(m_hash))));
		// The columns offered are those of the sub table chosen in the same row.
		m_table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox()) {
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				JComboBox jc = (JComboBox) getComponent();
				// The items are rebuilt each time editing starts, because every row may name a
				// different sub table.
				jc.removeAllItems();
				// An empty or unknown name gives a null table, and columns(null) offers just "".
				Vector v = columns(getTable("" + ((Vector) m_vector.elementAt(row)).elementAt(0)));
				for (int i = 0; i < v.size(); i++) jc.addItem(v.elementAt(i));
				// Runs after filling, so that the super call can select the current value among
				// the new items.
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
		});
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JPanel jb = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton jadd = new JButton(zh ? "新增" : "Add");
		jadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector v = new Vector();
				v.addElement("");
				v.addElement("");
				v.addElement("");
				m_vector.addElement(v);
				// The model fires no events itself, so a whole-table event refreshes the view
				// after the Vector changed.
				m_table.tableChanged(new TableModelEvent(m_data));
			}
		});
		jb.add(jadd);
		JButton jdel = new JButton(zh ? "刪除" : "Delete");
		jdel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = m_table.getSelectedRow();
				if (row == -1) return;
				// Cancelling first keeps a pending edit from being written to the removed row's
				// index, which would then hold the next row or lie past the end.
				if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
				m_vector.removeElementAt(row);
				m_table.tableChanged(new TableModelEvent(m_data));
			}
		});
		jb.add(jdel);
		setLayout(new BorderLayout());
		add(jb, BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	/** The names of the form's other table elements. */
	Vector getTables() {
		Vector v = new Vector();
		v.addElement("");
		Vector form = (Vector) formdata.get("form");
		for (int i = 0; form != null && i < form.size(); i++) {
			Hashtable h = (Hashtable) form.elementAt(i);
			// Skips this element itself (compared by identity) and elements without a name.
			if ("table".equals(h.get("type")) && h != m_hash && h.get("name") != null) v.addElement(h.get("name"));
		}
		return v;
	}

	/** The table element of the form named name, or null. */
	Hashtable getTable(String name) {
		Vector form = (Vector) formdata.get("form");
		for (int i = 0; form != null && i < form.size(); i++) {
			Hashtable h = (Hashtable) form.elementAt(i);
			if ("table".equals(h.get("type")) && name.equals(h.get("name"))) return h;
		}
		return null;
	}

	/** The field names of a table element's columns ("" first). */
	static Vector columns(Hashtable table) {
		Vector v = new Vector();
		v.addElement("");
		Vector cols = table == null ? null : (Vector) table.get("欄位設定");
		// Element 0 of each column row is its field name.
		for (int i = 0; cols != null && i < cols.size(); i++) v.addElement(((Vector) cols.elementAt(i)).elementAt(0));
		return v;
	}
}
