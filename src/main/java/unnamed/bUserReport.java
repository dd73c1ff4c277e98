/*
 * Non-modal dialog for editing a list of rows through a two-column JTable. Each row is a Vector in
 * the shared map, and the table model reads and writes those Vectors in place. The property pane
 * is built during construction; it creates and configures the table and fills the first column's
 * editor with table and view names fetched through the talk object. Toolbar buttons insert or
 * delete rows in the map and then notify the table. Any edit through the model enables the O.K
 * button.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

/**
* 編輯使用者自訂的資料表內容
*/

public class bUserReport extends JDialog
{
	/**
	 * Assigned by the property pane; the search listener scrolls it to a matched row.
	 */
	JScrollPane scrollpane;
	JLayeredPane layeredPane;	
	JLabel status = null;	
	Container rootpane = null;
	public bPropertyPane bp = null;
	/**
	 * Shared row store; each element is a Vector of cell values that the model modifies in place.
	 */
	Vector map = null;
	JButton save = null;
	String translater_filename = "";
	JButton parse = null;
	talk talk1 = null;

	/**
	 * Hands the table to the pane, which replaces its hash and re-runs show_data.
	 */
	public void setProperty(Hashtable ht)
	{
		bp.setProperty(ht);
		bp.updateUI();
	}

	/**
	 * With no selection the index becomes map.size(), and insert clamps size()+1 back to size(),
	 * so the row is appended; with row 2 selected the new row lands at index 3.
	 */
	public void insert_row()
	{
		int selectedRow = m_table.getSelectedRow();

		if (selectedRow < 0) selectedRow = map.size();
		m_data.insert(selectedRow + 1);
		m_table.tableChanged(new TableModelEvent(m_data, 
			selectedRow+1, selectedRow+1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		m_table.repaint();			
	}

	public void delete_row()
	{
		int selectedRow = m_table.getSelectedRow();
		// Only indexes inside the map reach the model, so an out-of-range selection gets the
		// message instead.
		if ((selectedRow >= 0) && (selectedRow < map.size()))
		{
			m_data.delete(selectedRow);
			m_table.tableChanged(new TableModelEvent(m_data, 
				selectedRow+1, selectedRow+1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
			m_table.repaint();
		}
		else JOptionPane.showMessageDialog(rootpane, "Select a record first!");
	}

	public void edit_row()
	{

	}

	/**
	 * Created and configured by bPropertyPane, not by this class.
	 */
	public cJTable m_table;
	/**
	 * Initialised before the constructor body runs, so the pane built there can install it as the
	 * table model.
	 */
	protected dbFieldData m_data = new dbFieldData(this);
	
	/**
	 * Header labels; their length is the model's column count.
	 */
	String[] colhead = null;

	public bUserReport(Frame frame,String title,Vector map,talk t)
	{
		super(frame, title, false);		
		this.map = map;
		talk1 = t;
		// The content pane is replaced before rootpane is captured, so every component below goes
		// into the bSystemPane.
		setContentPane(new bSystemPane()); 
		rootpane = getContentPane();		
		// The pane fetches table names through talk1, so talk1 must already be assigned.
		bp = new bPropertyPane(this);
		rootpane.setLayout(new BorderLayout());			
		rootpane.add(bp, BorderLayout.CENTER);
		
		JToolBar p = new JToolBar();

		JButton b = new JButton(performer.locale_str.equals("")?"新增":"Append");
		b.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				insert_row();
			}
		});
		p.add(b);
		JButton d = new JButton(performer.locale_str.equals("")?"刪除":"Delete");
		d.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				// Any answer other than Yes, including closing the dialog, cancels the delete.
				int r = JOptionPane.showConfirmDialog(m_table, "Delete ?", "Delete",JOptionPane.YES_NO_OPTION);
				if(r != JOptionPane.YES_OPTION) return;							
				delete_row();
			}
		});
		p.add(d);
		p.addSeparator();
		save = new JButton(performer.locale_str.equals("")?"O.K":"O.K");
		save.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
			}
		});
		p.add(save);	
		// Stays disabled until the model's setValueAt enables it.
		save.setEnabled(false);
		b.setContentAreaFilled(false);
		d.setContentAreaFilled(false);
		save.setContentAreaFilled(false);
		p.setOpaque(false);
		rootpane.add(p, BorderLayout.SOUTH);
		// Centres the dialog horizontally: on a 1280-pixel screen, (1280 - 900) / 2 = 190; screens
		// narrower than 900 clamp to 0.
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		int dw = 900;
		dw = (w - dw) / 2;
		if(dw < 0) dw = 0;
		setBounds(dw, 20, 900, 600);		
	}

	public static void main(String argv[]) 
	{

	}

	/**
	 * Sends a whole-table change event so rows changed in map from outside are redrawn.
	 */
	public void refresh()
	{
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();			
		bp.repaint();
	}

	/**
	 * Builds and lays out the report's table and holds a key/value Hashtable for show_data.
	 */
	static class bPropertyPane extends JPanel
	{
		final bUserReport report;		
		protected Hashtable hash = new Hashtable();
		
		public void setProperty(Hashtable ht)
		{
			hash = ht;
			show_data();				
			updateUI();			
		}

		public bPropertyPane(bUserReport r)
		{
			report = r;
		
			setLayout(new BorderLayout());

			// colhead must be set before setModel, because the model's column count reads it.
			if(performer.locale_str.equals(""))report.colhead = new String[]{"表格","顯示名稱"};
			else	report.colhead = new String[]{"Table","Description"};

			report.m_table = new cJTable();
			// Columns are added by hand below; automatic creation would rebuild them from the
			// model.
			report.m_table.setAutoCreateColumnsFromModel(false);
			report.m_table.setRowHeight(24);
			report.m_table.setModel(report.m_data);

			String[] table_names = null;

			try
			{
				// On failure the message is shown and the constructor returns before the columns
				// and scroll pane are built.
				table_names = report.talk1.getObjectsFromPool("", "TABLE,VIEW");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Can not retrive tables\n" + e.toString());
				return;
			}
			
			DefaultCellEditor dce = null;
			// Column 0 gets an editable combo box, so names outside the list can be typed; column
			// 1 gets a plain text field. Each column's model index is i.
			for(int i = 0; i < 2; i++)
			{
				bCellRenderer dtcr = new bCellRenderer(report);
				if (i == 0)
				{
					JComboBox cbb = new JComboBox(table_names);
					cbb.setEditable(true);
					dce = new DefaultCellEditor(cbb);
				}
				else dce = new DefaultCellEditor(new JTextField());
				
				dce.getComponent().setFont(new Font("Serif", Font.PLAIN, 16));				
				TableColumn column = new TableColumn(i, 180, dtcr, dce);
				report.m_table.addColumn(column);
			}

			report.m_table.getTableHeader().setUpdateTableInRealTime(false);
			report.m_table.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 16));
			report.m_table.setFont(new Font("Dialog", Font.PLAIN, 16));

			report.m_table.setColumnSelectionAllowed(true);

			JScrollPane ps = new JScrollPane();
			report.scrollpane = ps;
			ps.getViewport().add(report.m_table);
			add(ps, "Center");

			setVisible(true);
			show_data();
			setOpaque(false);
			ps.setOpaque(false);ps.getViewport().setOpaque(false);
			report.m_table.setOpaque(false);
		}

		/**
		 * Walks hash in its unspecified enumeration order into a key/value array, so every key and
		 * value must be a String or the casts throw. It then sets the column widths to 220 and
		 * 320.
		 */
		public void show_data()
		{
			if(hash != null)
			{
				String[][] values = new String[hash.size()][2];
				int x = 0;
				for (Enumeration e = hash.keys() ; e.hasMoreElements() ;)
				{
					String s = (String)e.nextElement();
					String v = (String)hash.get(s);
					values[x][0] = s;
					values[x][1] = v;
					x++;
				}				
			
				((TableColumn)report.m_table.getColumnModel().getColumn(0)).setWidth(220);
				((TableColumn)report.m_table.getColumnModel().getColumn(1)).setWidth(320);
			}		
		}						

	}

	/**
	 * Table model backed directly by report.map; it has zero rows while map is null.
	 */
	static class dbFieldData  extends AbstractTableModel
	{
		protected bDBDesign m_parent;

		public int getRowCount() 
		{
			if(report.map == null)return 0;
			else return report.map.size(); 
		}
		public int getColumnCount() { return report.colhead.length; }
		public String getColumnName(int column) { return report.colhead[column]; }
		public boolean isCellEditable(int row, int col){ return true;}

		/**
		 * Clamps r into 0..size, so a negative or too-large index appends. Each new row holds five
		 * empty strings, though only two columns are shown.
		 */
		public void insert(int r)
		{
			if(r < 0)
			{
				r = report.map.size();
			}
			if(r > report.map.size())
			{
				r = report.map.size();
			}
			Vector v = new Vector();
			v.addElement("");
			v.addElement("");
			v.addElement("");
			v.addElement("");
			v.addElement("");
			report.map.insertElementAt(v, r);
		
		}

		final bUserReport report;
		
		public dbFieldData(bUserReport r)
		{
			super();
			report = r;			
			setDefaultData();
		}

		public void setDefaultData()
		{

		}		

		/**
		 * Rows out of range and cells past the end of a short row Vector both read as "".
		 */
		public Object getValueAt(int nRow, int nCol)
		{		
			String header = "";
			if ((nRow < 0) || (nRow >= getRowCount()))	return header;			
			Vector v = (Vector)report.map.elementAt(nRow);
			try
			{
				return v.elementAt(nCol);
			}
			catch(Exception ex)
			{}
			return "";
		}

		public void setValueAt(Object value, int nRow, int nCol)
		{
			if ((nRow < 0) || (nRow >= getRowCount())) return;

			Vector data = (Vector)report.map.elementAt(nRow);
			// Pads short rows with nulls first: a row of size 1 edited at column 1 grows to size
			// 2, so setElementAt cannot throw.
			if(data.size() <= nCol)data.setSize(nCol + 1);
			data.setElementAt(value, nCol);

			report.save.setEnabled(true);
		}

		/**
		 * Returns false and leaves map unchanged for an index outside the map.
		 */
		public boolean delete(int r)
		{
			if((r >= 0) && (r < report.map.size()))
			{
				report.map.removeElementAt(r);
			}
			else return false;

			return true;
		}		
	}

	/**
	 * Renders every cell as an opaque label, highlighting rows whose first column is a dashed
	 * marker.
	 */
	static class bCellRenderer extends JLabel implements TableCellRenderer
	{
		protected Border m_noFocusBorder;
		final bUserReport report;

		public java.awt.Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) 
		{
			if(value == null)value = "";
			setText(value.toString());

			// The row's first-column value decides the highlight for every cell in the row.
			String mark = (String)table.getValueAt(row, 0);
			// Selection colours apply only without focus; the focused cell keeps normal colours
			// and gets the focus border instead.
			setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			
			// A first column such as "-----Header-----" paints the whole row yellow unless the
			// cell is selected without focus.
			if(mark != null && mark.startsWith("-----") && mark.endsWith("-----"))
			{
				setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : Color.YELLOW);
			}
			
			setFont(table.getFont());
			setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);			
			return this; 
		}
		
		public bCellRenderer(bUserReport r)
		{
			report = r;
			m_noFocusBorder = new EmptyBorder(1, 2, 1, 2); 
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}

	}	
}
