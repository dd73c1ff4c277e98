package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Property pane of the form customizer (bcustomize), where a user arranges a form for himself:
 * the list of the form's elements and the properties of the current one that a user may change
 * (caption, font, colours, place and size, visibility, alignment, length). A change is written
 * into the element's data and shown at once; with several elements selected the change goes to
 * each of them.
 */
public class bCustomizeProperties extends JPanel {
	static final String[] KEYS = {"name", "type", "caption", "font", "color", "backcolor", "x1", "y1", "x2", "y2", "visible", "欄位對齊", "length"};
	static final String[] TITLES_ZH = {"名稱", "種類", "標題", "字型", "顏色", "背景色", "X 座標", "Y 座標", "寬度", "高度", "顯示", "欄位對齊", "長度"};
	static final String[] TITLES_EN = {"Name", "Type", "Caption", "Font", "Color", "Background", "X", "Y", "Width", "Height", "Visible", "Alignment", "Length"};

	/** the customizer */
	bcustomize bd;
	/** the customized form */
	Hashtable formdata = null;
	/** the data of the element shown */
	Hashtable m_hash = null;
	/** the selected elements */
	Vector group = null;
	cLabel current = null;
	JComboBox all_items = new JComboBox();
	JTable m_table;
	AbstractTableModel m_data;
	boolean adjusting = false;

	public bCustomizeProperties(bcustomize bd) {
		this.bd = bd;
		final String[] titles = performer.locale_str.equals("") ? TITLES_ZH : TITLES_EN;
		m_data = new AbstractTableModel() {
			public int getRowCount() {
				return m_hash == null ? 0 : KEYS.length;
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int col) {
				return col == 0 ? performer.getMessage("bDesignProperties.msg4") : performer.getMessage("bDesignProperties.msg5");
			}

			public boolean isCellEditable(int row, int col) {
				return col == 1 && row > 1;
			}

			public Object getValueAt(int row, int col) {
				if (col == 0) return titles[row];
				Object o = m_hash.get(KEYS[row]);
				if (o instanceof Integer && (KEYS[row].equals("color") || KEYS[row].equals("backcolor")))
					return Integer.toHexString(((Integer) o).intValue());
				return o == null ? "" : o;
			}

			public void setValueAt(Object value, int row, int col) {
				put(KEYS[row], value);
			}
		};
		m_table = new JTable(m_data);
		m_table.setRowHeight(22);
		m_table.getColumnModel().getColumn(1).setCellEditor(new bCellEditor(new JTextField()));
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		all_items.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (adjusting || e.getStateChange() != ItemEvent.SELECTED) return;
				cLabel c = find((String) e.getItem());
				if (c == null) return;
				bCustomizeProperties.this.bd.group.removeAllElements();
				bCustomizeProperties.this.bd.group.addElement(c);
				bCustomizeProperties.this.bd.setCurrent(c);
			}
		});
		setLayout(new BorderLayout());
		add(all_items, BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	/** The customizer's element named name, or null. */
	cLabel find(String name) {
		for (int i = 0; i < bd.picture.getComponentCount(); i++) {
			Component c = bd.picture.getComponent(i);
			if (c instanceof cLabel && name != null && name.equals(((cLabel) c).data.get("name"))) return (cLabel) c;
		}
		return null;
	}

	/**
	 * Writes a property into the element shown and into the other selected elements, turning
	 * numbers and flags typed as text into the types the elements keep; text that is not a number
	 * leaves a number unchanged.
	 */
	void put(String key, Object value) {
		if (m_hash == null || value == null) return;
		if (key.equals("x1") || key.equals("y1") || key.equals("x2") || key.equals("y2") || key.equals("length")) {
			try {
				value = new Integer(value.toString().trim());
			} catch (NumberFormatException e) {
				return;
			}
		} else if (key.equals("visible")) {
			value = Boolean.valueOf(value.toString());
		} else if (key.equals("color") || key.equals("backcolor")) {
			if (!(value instanceof Integer)) return;
		}
		Vector targets = new Vector();
		targets.addElement(m_hash);
		for (int i = 0; group != null && i < group.size(); i++) {
			Hashtable h = ((cLabel) group.elementAt(i)).data;
			if (!targets.contains(h)) targets.addElement(h);
		}
		// A place is set for the element shown only; the other selected elements keep theirs.
		if (key.equals("x1") || key.equals("y1")) targets.setSize(1);
		for (int i = 0; i < targets.size(); i++) ((Hashtable) targets.elementAt(i)).put(key, value);
		for (int i = 0; i < bd.picture.getComponentCount(); i++) {
			Component c = bd.picture.getComponent(i);
			if (!(c instanceof cLabel) || !targets.contains(((cLabel) c).data)) continue;
			((cLabel) c).refresh();
			((cLabel) c).rebound();
		}
		bd.picture.repaint();
		m_data.fireTableDataChanged();
	}

	/** Clears the list of elements; the customizer adds them again one by one. */
	public void refresh() {
		adjusting = true;
		all_items.removeAllItems();
		adjusting = false;
		refresh(null, null);
	}

	public void refresh(Hashtable h) {
		refresh(h, null);
	}

	/** Shows the properties of h (none for null); group holds the selected elements. */
	public void refresh(Hashtable h, Vector group) {
		if (m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
		m_hash = h;
		this.group = group;
		m_data.fireTableDataChanged();
		repaint();
	}

	/** Shows the place and size the current element has now. */
	public void reNewBounds() {
		m_data.fireTableDataChanged();
		repaint();
	}

	public void setCurrent(cLabel c) {
		current = c;
		adjusting = true;
		all_items.setSelectedItem(c == null ? null : c.data.get("name"));
		adjusting = false;
	}

	public void addComponent(cLabel c) {
		Object name = c.data.get("name");
		if (name == null) return;
		adjusting = true;
		all_items.addItem(name);
		adjusting = false;
	}

	public void removeComponent(cLabel c) {
		adjusting = true;
		all_items.removeItem(c.data.get("name"));
		adjusting = false;
	}

	/** Font and colours are picked in dialogs, alignment and visibility in combo boxes. */
	class bCellEditor extends DefaultCellEditor {
		JTextField jt;

		bCellEditor(JTextField jt) {
			super(jt);
			this.jt = jt;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			String key = KEYS[row];
			jt.setText(value == null ? "" : value.toString());
			if (key.equals("font")) {
				Font f = FontSelector.showDialog(bCustomizeProperties.this, "Select", performer.Font_decode((String) m_hash.get("font")));
				if (f != null) put("font", cLabel.f_str(f));
				return null;
			}
			if (key.equals("color") || key.equals("backcolor")) {
				Object o = m_hash.get(key);
				int rgb = o instanceof Integer ? ((Integer) o).intValue() : (key.equals("color") ? 0 : 0xffffff);
				Color c = JColorChooser.showDialog(bCustomizeProperties.this, "Select", new Color(rgb));
				if (c != null) put(key, new Integer(c.getRGB() & 0xffffff));
				return null;
			}
			if (key.equals("visible") || key.equals("欄位對齊")) {
				JComboBox jcb = key.equals("visible") ? new JComboBox(new Object[] {"true", "false"}) : new JComboBox(bTableDesign.ALIGN);
				jcb.setSelectedItem(value == null ? "" : value.toString());
				jcb.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						if (e.getStateChange() == ItemEvent.SELECTED) jt.setText(e.getItem().toString());
					}
				});
				return jcb;
			}
			return jt;
		}
	}
}
