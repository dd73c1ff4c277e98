package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import jcx.db.talk;

/**
 * The table design tab of a form designer (tab 2 beside the form properties and the form design):
 * the fields of the form's table, m_vector, the form's "dbfield" Vector of fieldData that the
 * designers place fields from and the runtime reads types and keys from. The fields can be
 * edited, loaded from the table in the database, and the table can be made in the database from
 * them through the form's connection.
 */
public class bDBDesign extends JPanel {
	static final String[] TYPES = {"char", "varchar", "nvarchar", "int", "numeric", "decimal", "float", "date", "datetime", "text"};

	JLabel jtablename = new JLabel(" ");
	/** the form's fields: fieldData */
	Vector m_vector = new Vector();
	/** the form the designer beside this tab shows */
	Hashtable formdata = null;
	JTable m_table;
	dbFieldData m_data = new dbFieldData(this);

	public bDBDesign() {
		boolean zh = performer.locale_str.equals("");
		setLayout(new BorderLayout());
		m_table = new JTable(m_data);
		m_table.setRowHeight(24);
		m_table.setFont(new Font("Dialog", Font.PLAIN, 16));
		m_table.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 16));
		JComboBox types = new JComboBox(TYPES);
		types.setEditable(true);
		m_table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(types));
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JPanel north = new JPanel(new BorderLayout());
		jtablename.setFont(new Font("Dialog", Font.BOLD, 16));
		north.add(jtablename, BorderLayout.WEST);
		JPanel jb = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jb.add(button(zh ? "新增欄位" : "Add field", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopEditing();
				int row = m_table.getSelectedRow();
				if (row == -1) row = m_vector.size() - 1;
				m_vector.insertElementAt(new fieldData("F" + (m_vector.size() + 1), "char", 10, true, false, ""), row + 1);
				m_table.tableChanged(new TableModelEvent(m_data));
				m_table.setRowSelectionInterval(row + 1, row + 1);
			}
		}));
		jb.add(button(zh ? "刪除欄位" : "Delete field", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = m_table.getSelectedRow();
				if (row == -1) return;
				if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
				m_vector.removeElementAt(row);
				m_table.tableChanged(new TableModelEvent(m_data));
			}
		}));
		jb.add(button(zh ? "自資料庫載入" : "Load from database", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				load();
			}
		}));
		jb.add(button(zh ? "建立資料表" : "Create table", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				create();
			}
		}));
		north.add(jb, BorderLayout.EAST);
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	static JButton button(String text, ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	void stopEditing() {
		if (m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
	}

	/**
	 * Reads the form again from the designer beside this tab: its fields (a form without
	 * "dbfield" gets an empty one) and its table name.
	 */
	public void refresh() {
		stopEditing();
		Hashtable fd = getFormData();
		if (fd != null) {
			formdata = fd;
			Vector v = (Vector) fd.get("dbfield");
			if (v == null) {
				v = new Vector();
				fd.put("dbfield", v);
			}
			m_vector = v;
		}
		jtablename.setText(performer.getMessage("bformbuilder.msg7") + getTableName());
		m_table.tableChanged(new TableModelEvent(m_data));
		repaint();
	}

	/** The form of the form or report designer in the same tab pane, or null. */
	Hashtable getFormData() {
		if (!(getParent() instanceof JTabbedPane)) return formdata;
		JTabbedPane tp = (JTabbedPane) getParent();
		for (int i = 0; i < tp.getTabCount(); i++) {
			Component c = tp.getComponentAt(i);
			if (c instanceof bdesign && ((bdesign) c).formdata != null) return ((bdesign) c).formdata;
			if (c instanceof rdesign && ((rdesign) c).formdata != null) return ((rdesign) c).formdata;
		}
		return formdata;
	}

	/**
	 * The form's "對照資料表" (a report keeps it beside its name), or the form's name when it has
	 * none.
	 */
	String getTableName() {
		if (formdata == null) return "";
		Hashtable prop = (Hashtable) formdata.get("properties");
		String t = (prop == null) ? null : (String) prop.get("對照資料表");
		if (t == null || t.trim().length() == 0) t = (String) formdata.get("對照資料表");
		if (t == null || t.trim().length() == 0) t = (String) formdata.get("name");
		return (t == null) ? "" : t.trim();
	}

	talk getTalk() {
		return performer.getTalk(formdata == null ? null : (String) formdata.get("db"));
	}

	/**
	 * Replaces the fields by the columns of the table in the database; a field of the same name
	 * keeps its flags and description.
	 */
	void load() {
		stopEditing();
		String table = performer.getTableName(getTableName());
		boolean zh = performer.locale_str.equals("");
		if (table.length() == 0) return;
		String[][] cols;
		try {
			talk t = getTalk();
			if (t == null) return;
			cols = t.getColumnsFromPool(table);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Can not retrive columns\n" + e.toString());
			return;
		}
		if (cols.length == 0) {
			JOptionPane.showMessageDialog(this, (zh ? "資料庫中沒有資料表 " : "No table in the database: ") + table);
			return;
		}
		if (JOptionPane.showConfirmDialog(this, zh ? "以資料表 " + table + " 的欄位取代目前的欄位?" : "Replace the fields by the columns of " + table + "?",
				"Load", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
		Vector v = columnsToFields(cols, m_vector);
		m_vector.removeAllElements();
		for (int i = 0; i < v.size(); i++) m_vector.addElement(v.elementAt(i));
		m_table.tableChanged(new TableModelEvent(m_data));
	}

	/**
	 * fieldData for the rows of getColumnsFromPool (name, type number, type name, size, ...); a
	 * field of old with the same name gives its flags and description.
	 */
	static Vector columnsToFields(String[][] cols, Vector old) {
		Vector v = new Vector();
		for (int i = 0; i < cols.length; i++) {
			String name = cols[i][0];
			String type = cols[i].length > 2 ? cols[i][2].toLowerCase() : "char";
			int length = 0;
			try {
				length = Integer.parseInt(cols[i][3].trim());
			} catch (Exception e) {
			}
			fieldData f = new fieldData(name, type, length, false, false, "");
			for (int j = 0; old != null && j < old.size(); j++) {
				fieldData o = (fieldData) old.elementAt(j);
				if (o.f_name.equalsIgnoreCase(name)) {
					f.f_allowSpace = o.f_allowSpace;
					f.f_unique = o.f_unique;
					f.f_description = o.f_description;
				}
			}
			v.addElement(f);
		}
		return v;
	}

	/**
	 * Makes the form's table in the database from the fields, or, when the table is there, adds
	 * the fields it lacks. The statements are shown for confirmation first.
	 */
	void create() {
		stopEditing();
		String table = performer.getTableName(getTableName());
		boolean zh = performer.locale_str.equals("");
		if (table.length() == 0 || m_vector.size() == 0) return;
		talk t = getTalk();
		if (t == null) return;
		try {
			String[] sqls = createSQL(table, m_vector, t.getColumnsFromPool(table));
			if (sqls.length == 0) {
				JOptionPane.showMessageDialog(this, zh ? "資料表已有全部的欄位" : "The table has every field already");
				return;
			}
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < sqls.length; i++) sb.append(sqls[i]).append("\n");
			if (JOptionPane.showConfirmDialog(this, sb.toString(), zh ? "建立資料表" : "Create table", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
			t.execFromPool(sqls);
			JOptionPane.showMessageDialog(this, zh ? "完成" : "Done");
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.toString());
		}
	}

	/**
	 * The statements that make table from fields (fieldData): one "create table" when existing
	 * (its columns as from getColumnsFromPool) is empty, else one "alter table ... add" for each
	 * field the table lacks. Unique fields form the primary key.
	 */
	static String[] createSQL(String table, Vector fields, String[][] existing) {
		Vector v = new Vector();
		if (existing == null || existing.length == 0) {
			StringBuffer sb = new StringBuffer("create table " + table + " (");
			String keys = "";
			for (int i = 0; i < fields.size(); i++) {
				fieldData f = (fieldData) fields.elementAt(i);
				sb.append(i == 0 ? "" : ", ").append(columnSQL(f));
				if (f.f_unique) keys += (keys.length() == 0 ? "" : ",") + f.f_name;
			}
			if (keys.length() != 0) sb.append(", primary key (").append(keys).append(")");
			v.addElement(sb.append(")").toString());
		} else {
			for (int i = 0; i < fields.size(); i++) {
				fieldData f = (fieldData) fields.elementAt(i);
				boolean found = false;
				for (int j = 0; j < existing.length; j++) {
					if (existing[j][0].equalsIgnoreCase(f.f_name)) found = true;
				}
				if (!found) v.addElement("alter table " + table + " add " + columnSQL(f));
			}
		}
		String[] s = new String[v.size()];
		v.copyInto(s);
		return s;
	}

	/** "name type(length)" for the text and exact number types; a key field is "not null". */
	static String columnSQL(fieldData f) {
		String type = f.f_type.trim();
		String t = type.toLowerCase();
		boolean sized = t.indexOf('(') == -1 && f.f_length > 0 && (t.endsWith("char") || t.endsWith("char2")
				|| t.equals("numeric") || t.equals("decimal") || t.equals("number") || t.endsWith("binary"));
		String s = f.f_name + " " + type + (sized ? "(" + f.f_length + ")" : "");
		if (f.f_unique) s += " not null";
		return s;
	}

	class ColumnData {
		public String m_title;
		int m_width;
		int m_alignment;

		public ColumnData(String title, int width, int alignment) {
			m_title = title;
			m_width = width;
			m_alignment = alignment;
		}
	}

	/** The fields as table rows: name, type, length, allow empty, unique, description. */
	static class dbFieldData extends AbstractTableModel {
		public final ColumnData m_columns[];
		protected bDBDesign m_parent;

		public dbFieldData(bDBDesign parent) {
			m_parent = parent;
			m_columns = new ColumnData[] {
				parent.new ColumnData(performer.getMessage("bDBDesign.msg15"), 120, JLabel.LEFT),
				parent.new ColumnData(performer.getMessage("bDBDesign.msg16"), 80, JLabel.LEFT),
				parent.new ColumnData(performer.getMessage("bDBDesign.msg17"), 50, JLabel.RIGHT),
				parent.new ColumnData(performer.getMessage("bDBDesign.msg18"), 50, JLabel.CENTER),
				parent.new ColumnData(performer.getMessage("bDBDesign.msg19"), 50, JLabel.CENTER),
				parent.new ColumnData(performer.getMessage("bDBDesign.msg20"), 160, JLabel.LEFT)
			};
		}

		public int getRowCount() {
			return m_parent.m_vector == null ? 0 : m_parent.m_vector.size();
		}

		public int getColumnCount() {
			return m_columns.length;
		}

		public String getColumnName(int column) {
			return m_columns[column].m_title;
		}

		public Class getColumnClass(int column) {
			if (column == 2) return Integer.class;
			if (column == 3 || column == 4) return Boolean.class;
			return String.class;
		}

		public boolean isCellEditable(int nRow, int nCol) {
			return true;
		}

		public Object getValueAt(int nRow, int nCol) {
			if (nRow < 0 || nRow >= getRowCount()) return "";
			fieldData f = (fieldData) m_parent.m_vector.elementAt(nRow);
			switch (nCol) {
			case 0: return f.f_name;
			case 1: return f.f_type;
			case 2: return new Integer(f.f_length);
			case 3: return new Boolean(f.f_allowSpace);
			case 4: return new Boolean(f.f_unique);
			default: return f.f_description;
			}
		}

		public void setValueAt(Object value, int nRow, int nCol) {
			if (nRow < 0 || nRow >= getRowCount() || value == null) return;
			fieldData f = (fieldData) m_parent.m_vector.elementAt(nRow);
			switch (nCol) {
			case 0:
				// A field has a name, so an empty one is refused.
				if (value.toString().trim().length() != 0) f.f_name = value.toString().trim();
				break;
			case 1: f.f_type = value.toString().trim(); break;
			case 2: f.f_length = ((Integer) value).intValue(); break;
			case 3: f.f_allowSpace = ((Boolean) value).booleanValue(); break;
			case 4: f.f_unique = ((Boolean) value).booleanValue(); break;
			default: f.f_description = value.toString();
			}
		}
	}
}
