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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import jcx.db.talk;

/**
 * Column settings ("欄位設定") of a table element of a form. Each column is a Vector: [0] field
 * name ("[顯示欄位]" for a shown-only lookup column), [1] shown (Boolean), [2] the column's
 * settings (Hashtable: caption "c", "field_type", "length", "u" for a key column, ...), [3] "",
 * [4] input type (Hashtable), [5] default value program, [6] check program, [7] display format
 * program, [8] alignment, [9] width. The grid shows the
 * common settings; bTableDesignP beside it shows every setting of the selected column. The
 * columns can be loaded from the element's table ("表格名稱"), and the table can be made in the
 * database from them.
 */
public class bTableDesign extends JPanel {
	static final String[] TYPES = {"不允許輸入", "文字輸入", "下拉選單(手動輸入資料)", "下拉選單(自其它資料表帶出)", "點選方式", "Button"};
	static final String[] TYPES_HTML = {"不允許輸入", "Button", "Link"};
	static final String[] ALIGN = {"置左", "置中", "置右"};
	static final String SHOWN_ONLY = "[顯示欄位]";

	/** the designer of the form */
	bdesign bd;
	/** the form */
	Hashtable formdata;
	/** the table element's data */
	Hashtable m_hash;
	talk dest;
	/** the columns, the element's "欄位設定" */
	Vector m_vector;
	JTable m_table;
	AbstractTableModel m_data;
	bTableDesignP btdp;
	/** the input type settings of the column whose input type is being edited */
	Hashtable inputtype_hash = null;
	JCheckBox allowSpace = new JCheckBox(performer.getMessage("bDesignProperties.msg1"));
	JCheckBox allowInput = new JCheckBox(performer.getMessage("bDesignProperties.msg2"));

	public bTableDesign(Hashtable m_hash, talk dest, Hashtable formdata, bdesign bd) {
		this.m_hash = m_hash;
		this.dest = dest;
		this.formdata = formdata;
		this.bd = bd;
		m_vector = (Vector) m_hash.get("欄位設定");
		if (m_vector == null) {
			m_vector = new Vector();
			m_hash.put("欄位設定", m_vector);
		}
		for (int i = 0; i < m_vector.size(); i++) normalize((Vector) m_vector.elementAt(i));
		final boolean zh = performer.locale_str.equals("");
		final String[] head = zh ? new String[] {"欄位", "顯示", "標題", "輸入方式", "對齊", "寬度"}
				: new String[] {"Field", "Shown", "Caption", "Input type", "Align", "Width"};

		m_data = new AbstractTableModel() {
			public int getRowCount() {
				return m_vector.size();
			}

			public int getColumnCount() {
				return head.length;
			}

			public String getColumnName(int col) {
				return head[col];
			}

			public Class getColumnClass(int col) {
				if (col == 1) return Boolean.class;
				if (col == 5) return Integer.class;
				return String.class;
			}

			public boolean isCellEditable(int row, int col) {
				return true;
			}

			public Object getValueAt(int row, int col) {
				Vector r = (Vector) m_vector.elementAt(row);
				switch (col) {
				case 0: return r.elementAt(0);
				case 1: return r.elementAt(1);
				case 2: return getCaption(r);
				case 3:
					Object t = ((Hashtable) r.elementAt(4)).get("inputtype");
					return t == null ? "文字輸入" : t;
				case 4: return r.elementAt(8);
				default: return r.elementAt(9);
				}
			}

			public void setValueAt(Object value, int row, int col) {
				if (value == null) return;
				Vector r = (Vector) m_vector.elementAt(row);
				switch (col) {
				case 0:
					if (value.toString().trim().length() != 0) r.setElementAt(value.toString().trim(), 0);
					break;
				case 1: r.setElementAt(value, 1); break;
				case 2:
					Hashtable h = (Hashtable) r.elementAt(2);
					h.put("c" + performer.locale_str, value.toString());
					if (h.get("c") == null || performer.locale_str.equals("")) h.put("c", value.toString());
					break;
				// the input type is stored by the editor's listener as it is chosen
				case 3: break;
				case 4: r.setElementAt(value.toString(), 8); break;
				default: r.setElementAt(value, 9);
				}
				if (row == m_table.getSelectedRow()) btdp.reNewBounds();
			}
		};
		m_table = new JTable(m_data);
		m_table.setRowHeight(24);
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.getColumnModel().getColumn(3).setCellEditor(new bCellEditor(this, new JTextField()));
		m_table.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(new JComboBox(ALIGN)));
		m_table.getTableHeader().addMouseListener(new BTableDesignClosure3(this));
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		btdp = new bTableDesignP(this);
		btdp.refresh(null, new Vector());
		m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) return;
				int row = m_table.getSelectedRow();
				if (row == -1) return;
				Vector r = (Vector) m_vector.elementAt(row);
				btdp.refresh((Hashtable) r.elementAt(2), r);
			}
		});

		JPanel jb = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jb.add(new JLabel(zh ? "表格: " + m_hash.get("表格名稱") : "Table: " + m_hash.get("表格名稱")));
		jb.add(button(zh ? "自資料表載入欄位" : "Load columns", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				load();
			}
		}));
		jb.add(button(zh ? "新增顯示欄位" : "Add shown column", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopEditing();
				m_vector.addElement(newColumn(SHOWN_ONLY, zh ? "顯示欄位" : "Shown", "", 0));
				m_table.tableChanged(new TableModelEvent(m_data));
			}
		}));
		jb.add(button(zh ? "刪除" : "Delete", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = m_table.getSelectedRow();
				if (row == -1) return;
				if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
				m_vector.removeElementAt(row);
				m_table.tableChanged(new TableModelEvent(m_data));
				btdp.refresh(null, new Vector());
			}
		}));
		jb.add(button(zh ? "上移" : "Up", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(-1);
			}
		}));
		jb.add(button(zh ? "下移" : "Down", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(1);
			}
		}));
		jb.add(button(zh ? "建立資料表" : "Create table", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				create();
			}
		}));

		JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_table), btdp);
		sp.setResizeWeight(0.6);
		setLayout(new BorderLayout());
		add(jb, BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);
	}

	static JButton button(String text, ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	/** The element's connection: the one it was opened with, else the form's. */
	talk getTalk() {
		if (dest != null) return dest;
		return performer.getTalk((String) formdata.get("db"));
	}

	void stopEditing() {
		if (m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
	}

	/** The caption of column r in the current language: "c" plus the locale, else "c". */
	static String getCaption(Vector r) {
		Hashtable h = (Hashtable) r.elementAt(2);
		Object c = h.get("c" + performer.locale_str);
		if (c == null) c = h.get("c");
		return c == null ? "" : c.toString();
	}

	/**
	 * Gives an older or shorter column every part: a caption kept as a String becomes the
	 * settings Hashtable holding it under "c", a width kept as text an Integer.
	 */
	static void normalize(Vector r) {
		Object[] def = {"", Boolean.TRUE, null, "", null, new Hashtable(), new Hashtable(), new Hashtable(), "置左", new Integer(75)};
		while (r.size() < def.length) {
			int i = r.size();
			r.addElement(i == 2 || i == 4 ? new Hashtable() : def[i]);
		}
		if (!(r.elementAt(2) instanceof Hashtable)) {
			Hashtable h = new Hashtable();
			h.put("c", r.elementAt(2) == null ? "" : r.elementAt(2).toString());
			r.setElementAt(h, 2);
		}
		if (!(r.elementAt(4) instanceof Hashtable)) r.setElementAt(new Hashtable(), 4);
		// bTable counts anything but a Boolean as shown, and reads the width as text.
		if (!(r.elementAt(1) instanceof Boolean)) r.setElementAt(Boolean.TRUE, 1);
		if (!(r.elementAt(9) instanceof Integer)) {
			int w = 75;
			try {
				w = Integer.parseInt(("" + r.elementAt(9)).trim());
			} catch (NumberFormatException e) {
			}
			r.setElementAt(new Integer(w), 9);
		}
	}

	/** A new column; a shown-only column and an html form's columns take no input. */
	Vector newColumn(String name, String caption, String type, int length) {
		Vector r = new Vector();
		r.addElement(name);
		r.addElement(Boolean.TRUE);
		Hashtable h = new Hashtable();
		h.put("c", caption);
		h.put("field_type", type);
		h.put("length", new Integer(length));
		h.put("u", Boolean.FALSE);
		r.addElement(h);
		r.addElement("");
		Hashtable t = new Hashtable();
		t.put("inputtype", (bd.html || name.equals(SHOWN_ONLY)) ? "不允許輸入" : "文字輸入");
		r.addElement(t);
		r.addElement(new Hashtable());
		r.addElement(new Hashtable());
		r.addElement(new Hashtable());
		r.addElement("置左");
		r.addElement(new Integer(75));
		return r;
	}

	void move(int step) {
		stopEditing();
		int row = m_table.getSelectedRow();
		int to = row + step;
		if (row == -1 || to < 0 || to >= m_vector.size()) return;
		Object o = m_vector.elementAt(row);
		m_vector.removeElementAt(row);
		m_vector.insertElementAt(o, to);
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.setRowSelectionInterval(to, to);
	}

	/** Adds the columns of the element's table that it lacks, after the ones it has. */
	void load() {
		stopEditing();
		String table = (String) m_hash.get("表格名稱");
		if (table == null || table.trim().length() == 0) return;
		String[][] cols;
		try {
			cols = getTalk().getColumnsFromPool(table.trim());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Can not retrive columns\n" + e.toString());
			return;
		}
		Vector fields = bDBDesign.columnsToFields(cols, null);
		for (int i = 0; i < fields.size(); i++) {
			fieldData f = (fieldData) fields.elementAt(i);
			if (find(f.f_name) == -1) m_vector.addElement(newColumn(f.f_name, f.f_name, f.f_type, f.f_length));
		}
		m_table.tableChanged(new TableModelEvent(m_data));
	}

	int find(String name) {
		for (int i = 0; i < m_vector.size(); i++) {
			if (name.equalsIgnoreCase(((Vector) m_vector.elementAt(i)).elementAt(0).toString())) return i;
		}
		return -1;
	}

	/**
	 * The columns that stand for fields of the table, as fieldData (shown-only ones are left out).
	 * A form writes an empty value as SQL null ("null") or leaves a number out, so only key columns
	 * are kept from being null.
	 */
	Vector getFields() {
		Vector v = new Vector();
		for (int i = 0; i < m_vector.size(); i++) {
			Vector r = (Vector) m_vector.elementAt(i);
			String name = r.elementAt(0).toString().trim();
			if (name.length() == 0 || name.startsWith("[")) continue;
			Hashtable h = (Hashtable) r.elementAt(2);
			String type = h.get("field_type") == null ? "" : h.get("field_type").toString().trim();
			if (type.length() == 0) type = "char";
			int length = 10;
			try {
				length = Integer.parseInt(h.get("length").toString().trim());
			} catch (Exception e) {
			}
			Object u = h.get("u");
			boolean unique = Boolean.TRUE.equals(u) || "true".equalsIgnoreCase("" + u);
			v.addElement(new fieldData(name, type, length, true, unique, getCaption(r)));
		}
		return v;
	}

	/** Makes the element's table in the database from the columns, or adds the columns it lacks. */
	void create() {
		stopEditing();
		String table = (String) m_hash.get("表格名稱");
		boolean zh = performer.locale_str.equals("");
		if (table == null || table.trim().length() == 0) return;
		table = table.trim();
		Vector fields = getFields();
		if (fields.size() == 0) return;
		try {
			talk t = getTalk();
			String[] sqls = bDBDesign.createSQL(table, fields, t.getColumnsFromPool(table));
			if (sqls.length == 0) {
				JOptionPane.showMessageDialog(this, zh ? "資料表已有全部的欄位" : "The table has every column already");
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
	 * Editor of a column's input type: a combo box whose choice BTableDesignBCellEditorClosure6
	 * sets up and stores in the designer's inputtype_hash; the lists and fields hold the pickers of
	 * its lookup dialog.
	 */
	static class bCellEditor extends DefaultCellEditor {
		final bTableDesign designer;
		JTextField jt;
		JList jl;
		JList jl2;
		JList jl3;
		JTextField tjl = new JTextField("");
		JTextField tjl2 = new JTextField("");
		JTextField tjl3 = new JTextField("");
		Vector table_col = new Vector();

		bCellEditor(bTableDesign designer, JTextField jt) {
			super(jt);
			this.designer = designer;
			this.jt = jt;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			jt.setText(value == null ? "" : value.toString());
			designer.inputtype_hash = (Hashtable) ((Vector) designer.m_vector.elementAt(row)).elementAt(4);
			JComboBox jcb = new JComboBox(designer.bd.html ? TYPES_HTML : TYPES);
			jcb.setSelectedItem(value);
			jcb.addActionListener(new BTableDesignBCellEditorClosure6(this));
			return jcb;
		}
	}
}
