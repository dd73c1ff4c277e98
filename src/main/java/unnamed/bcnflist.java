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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import jcx.db.talk;

/**
 * List settings of a function for one user ("列表設定" of the function, keyed by user id, or
 * performer.everyone for all users): a Hashtable with the list's "caption" and "list", the
 * columns of the list as rows [field, caption (a String or a Hashtable of captions per language
 * under "c"), alignment, width, input type settings (Hashtable)].
 */
public class bcnflist extends JPanel {
	static final String[] TYPES = {"不允許輸入", "文字輸入", "下拉選單(手動輸入資料)", "下拉選單(自其它資料表帶出)", "點選方式"};
	static final String[] ALIGN = {"置左", "置中", "置右"};

	Hashtable h_data;
	bcnf parent;
	/** the settings of the user */
	Hashtable config;
	/** the list's columns */
	Vector m_vector;
	JTable m_table;
	AbstractTableModel m_data;
	/** the input type settings of the column whose input type is being edited */
	Hashtable inputtype_hash = null;
	JCheckBox allowSpace = new JCheckBox(performer.getMessage("bcnflist.msg1"));
	JCheckBox allowInput = new JCheckBox(performer.getMessage("bcnflist.msg2"));

	public bcnflist(Hashtable h_data, String user, bcnf parent) {
		this.h_data = h_data;
		this.parent = parent;
		if (user == null || user.length() == 0) user = performer.everyone;
		Hashtable all = (Hashtable) h_data.get("列表設定");
		if (all == null) {
			all = new Hashtable();
			h_data.put("列表設定", all);
		}
		config = (Hashtable) all.get(user);
		if (config == null) {
			config = new Hashtable();
			all.put(user, config);
		}
		m_vector = (Vector) config.get("list");
		if (m_vector == null) {
			m_vector = new Vector();
			config.put("list", m_vector);
		}
		for (int i = 0; i < m_vector.size(); i++) {
			Vector r = (Vector) m_vector.elementAt(i);
			if (r.size() < 3) r.addElement("置左");
			if (r.size() < 4) r.addElement(new Integer(100));
			if (r.size() < 5) r.addElement(new Hashtable());
		}

		final boolean zh = performer.locale_str.equals("");
		final String[] head = zh ? new String[] {"資料欄位", "顯示名稱", "欄位對齊", "欄位寬度", "輸入方式"}
				: new String[] {"Field", "Caption", "Align", "Width", "Input type"};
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

			public boolean isCellEditable(int row, int col) {
				return col != 0;
			}

			public Object getValueAt(int row, int col) {
				Vector r = (Vector) m_vector.elementAt(row);
				if (col == 1) return getCaption(r.elementAt(1));
				if (col == 4) {
					Object t = ((Hashtable) r.elementAt(4)).get("inputtype");
					return t == null ? "不允許輸入" : t;
				}
				return r.elementAt(col);
			}

			public void setValueAt(Object value, int row, int col) {
				if (value == null) return;
				Vector r = (Vector) m_vector.elementAt(row);
				if (col == 1) {
					// The first edit of a plain caption keeps it as the default under "c", and the
					// text goes under the key of the current language.
					Object o = r.elementAt(1);
					Hashtable h;
					if (o instanceof Hashtable) h = (Hashtable) o;
					else {
						h = new Hashtable();
						h.put("c", o.toString());
						r.setElementAt(h, 1);
					}
					h.put("c" + performer.locale_str, value.toString());
				} else if (col == 3) {
					try {
						r.setElementAt(new Integer(value.toString().trim()), 3);
					} catch (NumberFormatException e) {
					}
				} else if (col == 2) {
					r.setElementAt(value.toString(), 2);
				}
				// the input type is stored by the editor's listener as it is chosen
			}
		};
		m_table = new JTable(m_data);
		m_table.setRowHeight(22);
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(ALIGN)));
		m_table.getColumnModel().getColumn(4).setCellEditor(new bCellEditor(this, new JTextField()));
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JPanel north = new JPanel(new BorderLayout());
		north.add(new JLabel(zh ? "列表標題 " : "Title "), BorderLayout.WEST);
		final JTextField jcaption = new JTextField(getCaption(config));
		jcaption.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				config.put("caption" + performer.locale_str, jcaption.getText());
			}

			public void removeUpdate(DocumentEvent e) {
				insertUpdate(e);
			}

			public void changedUpdate(DocumentEvent e) {
				insertUpdate(e);
			}
		});
		north.add(jcaption, BorderLayout.CENTER);

		JPanel jb = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton jadd = new JButton(performer.getMessage("bcnflist.msg4"));
		jadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add_field();
			}
		});
		jb.add(jadd);
		JButton jdel = new JButton(zh ? "刪除" : "Delete");
		jdel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = m_table.getSelectedRow();
				if (row == -1) return;
				if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
				m_vector.removeElementAt(row);
				m_table.tableChanged(new TableModelEvent(m_data));
			}
		});
		jb.add(jdel);
		JButton jup = new JButton(zh ? "上移" : "Up");
		jup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = m_table.getSelectedRow();
				if (row < 1) return;
				if (m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
				Object o = m_vector.elementAt(row);
				m_vector.removeElementAt(row);
				m_vector.insertElementAt(o, row - 1);
				m_table.tableChanged(new TableModelEvent(m_data));
				m_table.setRowSelectionInterval(row - 1, row - 1);
			}
		});
		jb.add(jup);

		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		add(jb, BorderLayout.SOUTH);
		// The dialog takes its width from the panel before it is laid out.
		setSize(700, 560);
	}

	/** A caption kept as a Hashtable gives the text of the current language, else its "c". */
	static String getCaption(Object o) {
		if (o instanceof Hashtable) {
			Hashtable h = (Hashtable) o;
			Object c = h.get("c" + performer.locale_str);
			if (c == null) c = h.get("c");
			if (c == null) c = h.get("caption" + performer.locale_str);
			if (c == null) c = h.get("caption");
			return c == null ? "" : c.toString();
		}
		return o == null ? "" : o.toString();
	}

	/** The connection of the function's form. */
	talk getTalk() {
		if (parent != null) return parent.getTalk();
		Integer n = performer.getFormNumber(h_data);
		return performer.getTalk((String) ((Hashtable) performer.form_data.elementAt(n == null ? 0 : n.intValue())).get("db"));
	}

	/** Adds a column for a field of the function's form that the list does not have yet. */
	void add_field() {
		Vector names = new Vector();
		Vector labels = parent == null ? new Vector() : parent.getAllcLabel();
		for (int i = 0; i < labels.size(); i++) {
			Hashtable d = ((cLabel) labels.elementAt(i)).data;
			Object f = d.get("field_name");
			if (f == null || f.toString().trim().length() == 0 || names.contains(f)) continue;
			boolean used = false;
			for (int j = 0; j < m_vector.size(); j++) {
				if (f.equals(((Vector) m_vector.elementAt(j)).elementAt(0))) used = true;
			}
			if (!used) names.addElement(f);
		}
		if (names.size() == 0) return;
		JList jl = new JList(names);
		jl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		if (JOptionPane.showConfirmDialog(this, new JScrollPane(jl), performer.getMessage("bcnflist.msg4"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
		Object[] sel = jl.getSelectedValues();
		for (int i = 0; i < sel.length; i++) {
			String caption = sel[i].toString();
			for (int j = 0; j < labels.size(); j++) {
				cLabel c = (cLabel) labels.elementAt(j);
				if (sel[i].equals(c.data.get("field_name")) && c.data.get("caption") != null) caption = c.data.get("caption").toString();
			}
			Vector r = new Vector();
			r.addElement(sel[i]);
			r.addElement(caption);
			r.addElement("置左");
			r.addElement(new Integer(100));
			Hashtable t = new Hashtable();
			t.put("inputtype", "不允許輸入");
			r.addElement(t);
			m_vector.addElement(r);
		}
		m_table.tableChanged(new TableModelEvent(m_data));
	}

	/**
	 * Editor of a column's input type: a combo box whose choice BcnflistBCellEditorClosure sets up
	 * and stores in the owner's inputtype_hash; the lists hold the pickers of its lookup dialog.
	 */
	static class bCellEditor extends DefaultCellEditor {
		final bcnflist owner;
		JTextField jt;
		JList jl;
		JList jl2;
		JList jl3;
		Vector table_col = new Vector();

		bCellEditor(bcnflist owner, JTextField jt) {
			super(jt);
			this.owner = owner;
			this.jt = jt;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			jt.setText(value == null ? "" : value.toString());
			owner.inputtype_hash = (Hashtable) ((Vector) owner.m_vector.elementAt(row)).elementAt(4);
			JComboBox jcb = new JComboBox(TYPES);
			jcb.setSelectedItem(value);
			jcb.addActionListener(new BcnflistBCellEditorClosure(this));
			return jcb;
		}
	}
}
