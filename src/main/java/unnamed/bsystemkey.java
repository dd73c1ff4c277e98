package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the shortcut keys of the form actions (global_config "key_config"): a Vector of one
 * String per action, in the order bKeyListener runs them (add, query, update, delete, print, list,
 * history, reload). A key is stored as "modifiers key" (e.g. "Ctrl F2"), the text bKeyListener
 * compares; "" means no shortcut. The cell of an action takes the next key pressed; Space,
 * Backspace or Delete clear it.
 */
public class bsystemkey extends JPanel {
	static final String[] ACTIONS_ZH = {"新增", "查詢", "修改", "刪除", "列印", "列表", "歷史資料", "重新載入"};
	static final String[] ACTIONS_EN = {"Add", "Query", "Update", "Delete", "Print", "List", "History", "Reload"};

	Vector m_vector;
	JTable m_table;

	public bsystemkey(Hashtable global_config) {
		m_vector = (Vector) global_config.get("key_config");
		if (m_vector == null) {
			m_vector = new Vector();
			global_config.put("key_config", m_vector);
		}
		while (m_vector.size() < ACTIONS_ZH.length) m_vector.addElement("");
		final boolean zh = performer.locale_str.equals("");
		final String[] actions = zh ? ACTIONS_ZH : ACTIONS_EN;
		m_table = new JTable(new AbstractTableModel() {
			public int getRowCount() {
				return actions.length;
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int col) {
				if (col == 0) return zh ? "功能" : "Action";
				return zh ? "快速鍵" : "Key";
			}

			public boolean isCellEditable(int row, int col) {
				return col == 1;
			}

			public Object getValueAt(int row, int col) {
				if (col == 0) return actions[row];
				return m_vector.elementAt(row);
			}

			public void setValueAt(Object value, int row, int col) {
				if (col == 1) m_vector.setElementAt(value == null ? "" : value.toString(), row);
			}
		});
		m_table.setRowHeight(24);
		m_table.getColumnModel().getColumn(1).setCellEditor(new KeyEditor());
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		setLayout(new BorderLayout());
		add(new JLabel(zh ? "點選快速鍵欄後按下按鍵；空白鍵清除" : "Click a key cell and press the key; Space clears it"), BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		setSize(420, 560);
	}

	/** The text bKeyListener builds for a key press; null for a modifier key alone. */
	static String keyText(KeyEvent ke) {
		int code = ke.getKeyCode();
		if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT
				|| code == KeyEvent.VK_META || code == KeyEvent.VK_ALT_GRAPH || code == KeyEvent.VK_UNDEFINED) return null;
		if (code == KeyEvent.VK_SPACE || code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE) return "";
		return KeyEvent.getKeyModifiersText(ke.getModifiers()) + " " + KeyEvent.getKeyText(code);
	}

	/** A read-only field that shows and keeps the last key pressed in it. */
	class KeyEditor extends AbstractCellEditor implements TableCellEditor {
		JTextField jt = new JTextField();

		KeyEditor() {
			jt.setEditable(false);
			jt.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent ke) {
					String s = keyText(ke);
					ke.consume();
					if (s == null) return;
					jt.setText(s);
					stopCellEditing();
				}
			});
		}

		public Object getCellEditorValue() {
			return jt.getText();
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			jt.setText(value == null ? "" : value.toString());
			jt.requestFocusInWindow();
			return jt;
		}
	}
}
