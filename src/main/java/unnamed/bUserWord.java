package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Editor of a key map: one row per key ("CTRL-A".."CTRL-Z" and the keys already in the map) with
 * the phrase it types. Edits go straight into the given table. With a target field, a double
 * click on a key puts its phrase into the field and closes dialog (set by the caller).
 */
public class bUserWord extends JPanel {
	public JDialog dialog = null;
	Hashtable map = null;
	JTextField target = null;

	public bUserWord(Hashtable map) {
		this(map, null);
	}

	public bUserWord(Hashtable map, JTextField target) {
		this.map = map;
		this.target = target;
		TreeSet keys = new TreeSet();
		for (char c = 'A'; c <= 'Z'; c++) keys.add("CTRL-" + c);
		for (Enumeration e = map.keys(); e.hasMoreElements();) keys.add(e.nextElement().toString());
		Vector rows = new Vector();
		for (Object key : keys) {
			Vector row = new Vector();
			row.addElement(key);
			Object value = map.get(key);
			row.addElement(value == null ? "" : value);
			rows.addElement(row);
		}
		Vector names = new Vector();
		names.addElement("Key");
		names.addElement(performer.locale_str.equals("") ? "片語" : "Phrase");
		DefaultTableModel model = new DefaultTableModel(rows, names) {
			public boolean isCellEditable(int row, int column) {
				return column == 1;
			}

			public void setValueAt(Object value, int row, int column) {
				super.setValueAt(value, row, column);
				String key = (String) getValueAt(row, 0);
				String text = value == null ? "" : value.toString();
				if (text.length() == 0) bUserWord.this.map.remove(key);
				else bUserWord.this.map.put(key, text);
			}
		};
		final JTable table = new JTable(model);
		table.getColumnModel().getColumn(0).setMaxWidth(120);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (bUserWord.this.target == null || e.getClickCount() < 2) return;
				int row = table.rowAtPoint(e.getPoint());
				if (row == -1 || table.columnAtPoint(e.getPoint()) != 0) return;
				bUserWord.this.target.replaceSelection((String) table.getValueAt(row, 1));
				if (dialog != null) dialog.hide();
			}
		});
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
