package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Editor of the layered background of an HTML cell ("BGS"): rows [image, x, y] (Strings; an empty
 * coordinate means 0), drawn from the last row to the first, so row 0 lies on top. The rows can be
 * dragged into another order. The preview jp holds one image per row in the same order; the one of
 * the selected row gets the border cb. The editor works on a copy; getData gives the rows.
 */
public class bgsset extends JPanel {
	Vector m_vector = new Vector();
	JTable m_table;
	TableModel m_data;
	Container jp;
	int current_row = -1;
	Border cb = new LineBorder(Color.red, 2);
	Border empty1 = new EmptyBorder(2, 2, 2, 2);
	JLabel jinfo = new JLabel(" ");

	public bgsset(Object value) {
		if (value instanceof Vector) {
			Vector v = (Vector) value;
			for (int i = 0; i < v.size(); i++) {
				Vector row = (Vector) v.elementAt(i);
				Vector copy = new Vector();
				for (int j = 0; j < 3; j++) copy.addElement(j < row.size() && row.elementAt(j) != null ? row.elementAt(j).toString() : "");
				m_vector.addElement(copy);
			}
		}
		final boolean zh = performer.locale_str.equals("");
		final String[] head = {zh ? "圖片" : "Image", "X", "Y"};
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
				String s = value == null ? "" : value.toString().trim();
				// Coordinates are parsed when the cell is drawn, so anything but a whole number is
				// refused.
				if (col > 0 && s.length() != 0) {
					try {
						Integer.parseInt(s);
					} catch (NumberFormatException e) {
						return;
					}
				}
				((Vector) m_vector.elementAt(row)).setElementAt(s, col);
				refresh();
			}
		};
		m_table = new JTable(m_data);
		m_table.setRowHeight(22);
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		DefaultListSelectionModel rowSM = new DefaultListSelectionModel();
		rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.setSelectionModel(rowSM);
		m_table.addMouseListener(new BgssetClosure3(this, rowSM));
		m_table.addMouseMotionListener(new BgssetClosure2(this));

		JPanel jbuttons = new JPanel();
		JButton jadd = new JButton(zh ? "加入圖片" : "Add image");
		jadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String file = itree.getFile(bgsset.this);
				if (file == null || file.length() == 0) return;
				Vector v = new Vector();
				v.addElement(file);
				v.addElement("0");
				v.addElement("0");
				m_vector.addElement(v);
				m_table.tableChanged(new TableModelEvent(m_data));
				refresh();
			}
		});
		jbuttons.add(jadd);
		JButton jdel = new JButton(zh ? "刪除" : "Delete");
		jdel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = m_table.getSelectedRow();
				if (row == -1) return;
				if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
				m_vector.removeElementAt(row);
				current_row = -1;
				m_table.tableChanged(new TableModelEvent(m_data));
				refresh();
			}
		});
		jbuttons.add(jdel);

		jp = new JPanel(null);
		JScrollPane spre = new JScrollPane((JComponent) jp);
		JPanel left = new JPanel(new BorderLayout());
		left.add(new JScrollPane(m_table), BorderLayout.CENTER);
		left.add(jbuttons, BorderLayout.SOUTH);
		left.add(jinfo, BorderLayout.NORTH);
		JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, spre);
		sp.setDividerLocation(320);
		setLayout(new BorderLayout());
		add(sp, BorderLayout.CENTER);
		setSize(760, 600);
		refresh();
	}

	/** The rows as edited: a Vector of [image, x, y]. */
	public Vector getData() {
		if (m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
		return m_vector;
	}

	/** Builds the preview again from the rows: component i shows row i at its x and y. */
	public void refresh() {
		jp.removeAll();
		int w = 0, h = 0;
		for (int i = 0; i < m_vector.size(); i++) {
			Vector v = (Vector) m_vector.elementAt(i);
			JLabel l = new JLabel();
			String name = v.elementAt(0).toString();
			byte[] buf = name.length() == 0 ? null : baApplet.getByte(name);
			if (buf == null && name.length() != 0) buf = baApplet.getByte(name, false);
			if (buf != null) l.setIcon(new ImageIcon(buf));
			else l.setText(name);
			l.setBorder(i == current_row ? cb : empty1);
			Dimension d = l.getPreferredSize();
			int x = toInt(v.elementAt(1)), y = toInt(v.elementAt(2));
			l.setBounds(x, y, d.width, d.height);
			w = Math.max(w, x + d.width);
			h = Math.max(h, y + d.height);
			// Added in row order: the first component is painted last, on top, like row 0.
			jp.add(l);
		}
		((JComponent) jp).setPreferredSize(new Dimension(w, h));
		((JComponent) jp).revalidate();
		jp.repaint();
	}

	/** Shows the selected row: its row in the table and its image's place and size. */
	public void show1() {
		if (current_row < 0 || current_row >= m_vector.size()) {
			jinfo.setText(" ");
			return;
		}
		m_table.setRowSelectionInterval(current_row, current_row);
		Vector v = (Vector) m_vector.elementAt(current_row);
		java.awt.Rectangle r = jp.getComponent(current_row).getBounds();
		jinfo.setText(v.elementAt(0) + "  (" + r.x + "," + r.y + ") " + r.width + "x" + r.height);
		((JComponent) jp).scrollRectToVisible(r);
		jp.repaint();
	}

	static int toInt(Object o) {
		try {
			return Integer.parseInt(o.toString().trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
