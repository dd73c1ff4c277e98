/*
 * Swing panel where the logged-in user assigns agents per function. The left list holds a
 * synthetic DEFAULT entry plus every function in performer.func_data flagged flowControl.
 * Selecting an entry sets `function` and loads that user's rows from the table named by the
 * AGENT_TABLE config into a four-column model (agent, enabled flag, depth, date period), padded to
 * ten rows. Any cell edit enables Save. Save deletes the user's rows for `function` and inserts
 * the non-blank rows in one batch, using the column count that the last load detected. showAgent
 * wraps the panel in a modal dialog with Save and Close buttons.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

public class bAgent extends JPanel implements ListSelectionListener, MouseListener
{
	JList list;
	JPopupMenu jpop2 = new JPopupMenu();
	JMenuItem jm11 = null;
	/**
	 * Set to true only when the load query that includes SDATE succeeds. Save reads it to choose
	 * between six-value and five-value inserts, so it always reflects the most recent load.
	 */
	boolean enable_SDATE = false;
	JButton save = new bButton("Save");
	/**
	 * Field initializers run before the constructor body, so this menu is built during
	 * construction.
	 */
	JPopupMenu jpop1 = getPopup();
	
	Hashtable h_data = null;
	
	DefaultListSelectionModel dlm = new DefaultListSelectionModel();
	bTableSorter sorter1, sorter2;
	/**
	 * Parallel to the list's items: list index i maps to entry i. Entry 0 is a synthetic table
	 * holding only name=DEFAULT; the rest are the func_data tables themselves. valueChanged and
	 * bCellRenderer both index into it by list position.
	 */
	Vector functionEntries = new Vector();
	/**
	 * Each element is the func_data index of a listed function. It is offset by one from the list
	 * index because DEFAULT comes first.
	 */
	Vector ids = new Vector();
	JTable agentTable = null;
	model tableModel;
	/**
	 * Name of the selected function. valueChanged sets it and Save uses it in both the delete and
	 * the insert, so Save always acts on the last loaded function.
	 */
	String function="DEFAULT";
	Vector flowpoint = new Vector();
	String []head1={"Agent", "Enabled", "Depth", "Date"};
	/**
	 * Used instead of head1 when performer.locale_str is empty.
	 */
	String []head2={"代理人", "是否啟動", "代理階層", "代理期間"};
	String [][] data;
	int status_index=0;
	
	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(Object o)
	{
		// Example: O'Neil becomes O''Neil. Null is returned as null, and string concatenation then
		// writes it as the text null.
		return o == null ? null : o.toString().replace("'", "''");
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		// Skips intermediate events so the query runs once for each settled selection.
		if (e.getValueIsAdjusting())  return;
		int sel = list.getSelectedIndex();
		
		function = (String)((Hashtable)functionEntries.elementAt(sel)).get("name");
		String tableName = (String)performer.global_config.get("AGENT_TABLE");
		if (tableName==null)
		{
			tableName = "";
		}
		if (tableName.trim().equals(""))
		{
			
		}
		// Prefers the login connection and falls back to the connection named by the db1 config
		// entry.
		talk __t = performer.current.pp.getLoginTalk();
		if (__t==null)
		{
			__t = performer.getTalk((String)performer.global_config.get("db1") );
		}
		try
		{
			enable_SDATE = false;
			String [][] rs = null;
			// The first query reads SDATE. If it throws for any reason, the retry selects an empty
			// literal in its place, so every row still has four columns. enable_SDATE records
			// which query succeeded.
			try
			{
				rs = __t.queryFromPool("select AGENT,FLAG,DEPTH,SDATE from "+tableName.trim()+" where FUNC_NAME='"+escapeSql(function)+"' and ID='"+escapeSql(performer.user_id)+"' order by AGENT");
				enable_SDATE = true;
			}
			catch (Exception e2)
			{
				rs = __t.queryFromPool("select AGENT,FLAG,DEPTH,'' from "+tableName.trim()+" where FUNC_NAME='"+escapeSql(function)+"' and ID='"+escapeSql(performer.user_id)+"' order by AGENT");
			}
			
			// Pads the result to at least ten rows so there are blank rows to fill in. Example: 3
			// stored rows keep indices 0 to 2, and rows 3 to 9 become agent "", flag "1"
			// (enabled), depth "1", date "". Twelve rows are kept unchanged. Blank-agent rows are
			// skipped on Save.
			if (rs.length<10)
			{
				String[][] tmp = new String[10][4];
				
				for(int i=0;i<rs.length;i++)
				{
					
					tmp[i][0] = rs[i][0];
					tmp[i][1] = rs[i][1];
					tmp[i][2] = rs[i][2];
					tmp[i][3] = rs[i][3];
				}
				for(int i=rs.length; i<10 ;i++)
				{
					tmp[i]=new String[]{"","1","1",""};
				}
				rs=tmp;
			}
			// Only the data is replaced; the headers set in the constructor stay. tableChanged
			// redraws the view.
			tableModel.setData(rs);
			agentTable.tableChanged(new TableModelEvent(tableModel));
		}
		catch (Exception e3)
		{
			// On failure the previously shown rows remain in the model.
			e3.printStackTrace();
		}
	}
	
	public void mouseClicked(MouseEvent e)
	{
		// Exact equality means a right click with a modifier key held does not open the menu. The
		// menu opens 2 pixels below and right of the pointer.
		if (e.getModifiers()==InputEvent.BUTTON3_MASK)
		{
			int xx = e.getX();
			int yy = e.getY();
			jpop2.show( (JComponent)e.getSource(),xx+2,yy+2);
		}
	}
	
	public void mousePressed(MouseEvent e)
	{
	 
	}
	
	public bAgent()
	{
		this.setLayout(new BorderLayout());
		Hashtable t = null;

		// Display names, kept in the same order as functionEntries.
		Vector name = new Vector();
		name.addElement("DEFAULT");
		t = new Hashtable();
		t.put("name", "DEFAULT");
		functionEntries.addElement(t);
		

		for (int i=0;i<performer.func_data.size();i++)
		{
			Hashtable fd = (Hashtable)performer.func_data.elementAt(i);
			
			Boolean bf = (Boolean)fd.get("flowControl");
			// A missing flowControl value counts as false, so that function is left out of the
			// list.
			if (bf==null) bf = new Boolean(false);
			if (bf)
			{
				String name_tmp = (String)fd.get("name");
				if (name_tmp==null) name_tmp = "";
				name.addElement(name_tmp);
				functionEntries.addElement(fd);
				ids.addElement(new Integer(i));
			}
		}
		

		list = new JList(name);
		list.setCellRenderer(new bCellRenderer(this));
		list.setFont(performer.current.menu_font);
		list.addListSelectionListener(this);

		JScrollPane jsp = new JScrollPane(list);

		add(jsp,BorderLayout.WEST);
		
		
		// Center表格--------------------------------------------------------
		if (performer.locale_str.equals(""))
		{
			head1 = head2;
		}
		JPanel jp = new JPanel(new BorderLayout());
		jp.setOpaque(false);
		tableModel = new model(this);
		// Starts with no rows. Real rows arrive when index 0 is selected at the end of the
		// constructor.
		tableModel.setData(head1, new String[][]{});
		//输出数据（表格）
		
		JTable table = new JTable();
		agentTable = table;
		table.setRowHeight(24);
		// With automatic column creation off, setModel builds no columns. Only the four columns
		// added in the loop below exist, and they survive tableChanged.
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(tableModel);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			 
		// This local shadows the ids field. The blank first entry lets a row's agent be cleared,
		// which makes Save skip that row.
		Vector ids = performer.getUsers();

		ids.insertElementAt("",0);
			
		JScrollPane j = new JScrollPane(agentTable);
		j.setOpaque(false);
		j.getViewport().setOpaque(false);
		j.setPreferredSize(new Dimension(400,150));
		jp.add(j, "Center");
		
		String example = "Date format example:\r\n20050101\r\n20050101-20050105\r\n20050101 12:00-20050102 12:00";
		if (performer.locale_str.equals(""))
		{
			example = "代理期間範例(單日或區間):\r\n20050101\r\n20050101-20050105\r\n20050101 12:00-20050102 12:00";
		}
		JComponent jl = new JLabel(example);
		jl.setOpaque(false);
		jl.setFont(new Font("Dialog",Font.PLAIN,16));
		jl.setBorder(new EmptyBorder(10,10,10,10));
		jl.setPreferredSize(new Dimension(640,200));
		jp.add(jl,"South");
		
		add(jp,"Center");

		// Column 0 gets an editable user combo box, column 1 a centered checkbox, and columns 2
		// and 3 centered text fields. Each editor's component gets a 16-point Serif font.
		for (int i=0;i<4;i++)
		{
			TableCellRenderer col_r = null;
			DefaultCellEditor col_e = null;
			
			if (i==0)
			{
				JComboBox combo = new JComboBox(ids);
				combo.setRenderer(new bComboRenderer(this));
				combo.setEditable(true);
				if (combo.isEditable())
				{
					try {
						Component c = combo.getEditor().getEditorComponent();
						JTextField text = null;
						
						if (c instanceof JTextField)
						{
							text = (JTextField)c;
						}
						// When the combo's text editor loses focus, editingStopped takes the typed
						// value and writes it through setValueAt. Without this, text typed and
						// then left would not reach the model or enable Save.
						c.addFocusListener(new FocusListener()
						{
							public void focusGained(FocusEvent e)
							{
							}
							
							public void focusLost(FocusEvent e)
							{
								if (agentTable.isEditing())
								{
									agentTable.editingStopped(new ChangeEvent(agentTable));
								}
							}
						});
					}
					catch (Exception e3)
					{
					}
				}
				col_e = new DefaultCellEditor(combo);
				col_r = new DefaultTableCellRenderer();
			}
			else if (i==1)
			{
				JCheckBox check_box = new JCheckBox();
				check_box.setHorizontalAlignment(SwingConstants.CENTER);
				col_e = new DefaultCellEditor(check_box);
				col_r = new CheckCellRenderer(this);
			}
			else if (i==2)
			{
				JTextField text_field = new JTextField();
				col_e = new DefaultCellEditor(text_field);
				col_r = new DefaultTableCellRenderer();
				text_field.setHorizontalAlignment(JTextField.CENTER);
				(((DefaultTableCellRenderer)col_r)).setHorizontalAlignment(SwingConstants.CENTER);
			}
			else if (i==3) //代理期間
			{
				JTextField text_field = new JTextField();
				col_e = new DefaultCellEditor(text_field);
				col_r = new DefaultTableCellRenderer();
				text_field.setHorizontalAlignment(JTextField.CENTER);
				(((DefaultTableCellRenderer)col_r)).setHorizontalAlignment(SwingConstants.CENTER);
			}
			
			// Render 是設定表格上的 Cell , Editor 是設定表格編輯時的元件
			Component c = ((DefaultCellEditor)col_e).getComponent();
			
			c.setFont(new Font("Serif",Font.PLAIN, 16));
			TableColumn tv = null;
			
			//每一欄的寬度
			{
				// Agent and date columns are 120 wide, while the flag and depth columns are 40.
				int w = 120;
				if (i!=0)
				{
					if (i==1)
						w = 40;
					else if (i==2)
						w = 40;
				}
				tv = new TableColumn(i, w,col_r , col_e);
				
				table.addColumn(tv);
			}
		}
		
		// This fires valueChanged, which loads the DEFAULT rows. It must come after tableModel and
		// the columns exist.
		list.setSelectedIndex(0);
		
		// SOUTH ----------------------

		save.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// This is the model's own array, so the null normalisation below edits the table
				// data in place.
				String [][] rs = tableModel.getData();
				Vector v = new Vector();
				String tableName = (String)performer.global_config.get("AGENT_TABLE");
				if (tableName==null)
				{
					tableName = "";
				}
				if (tableName.trim().equals(""))
				{
					
				}
				talk __t = performer.current.pp.getLoginTalk();
				if (__t==null)
				{
					__t = performer.getTalk((String)performer.global_config.get("db1") );
				}
				// The delete removes all of this user's rows for the function. It is queued first
				// so that it runs before the inserts in the same execFromPool call.
				v.addElement("delete from "+tableName+" where FUNC_NAME='"+escapeSql(function)+"' and ID='"+escapeSql(performer.user_id)+"'");
				
				
				Vector all_agent = new Vector();
				for (int i=0;i<rs.length;i++)
				{
					// Rows with a blank agent are not saved.
					if (rs[i][0].trim().length() ==0) continue;
					// Only undated rows enter all_agent. An agent may repeat only when the later
					// row carries a date. Example: A undated then A dated saves both; A undated
					// twice shows the warning and returns before anything executes, leaving Save
					// enabled.
					if (all_agent.contains(rs[i][0].trim()) && rs[i][3].trim().equals("") )
					{
						JOptionPane.showMessageDialog(agentTable,"請勿設定重覆的代理人!");
						return;
					}
					if (rs[i][1]==null) rs[i][1]="";
					if (rs[i][3]==null) rs[i][3]="";
					
					if (rs[i][3].trim().equals("") )
					{
						all_agent.addElement(rs[i][0].trim());
					}
					String sql = "";
					// Values are positional: function, user, agent, flag, depth, and the date only
					// when the last load found SDATE.
					if (enable_SDATE)
					{
						sql = "insert into "+tableName+" values ('"+escapeSql(function)+"','"+escapeSql(performer.user_id)+"','"+escapeSql(rs[i][0])+"','"+escapeSql(rs[i][1])+"','"+escapeSql(rs[i][2])+"','"+escapeSql(rs[i][3])+"')";
					}
					else
					{
						sql = "insert into "+tableName+" values ('"+escapeSql(function)+"','"+escapeSql(performer.user_id)+"','"+escapeSql(rs[i][0])+"','"+escapeSql(rs[i][1])+"','"+escapeSql(rs[i][2])+"')";
					}
					v.addElement(sql);
					
				}
				
				String [] sqls = new String [v.size()];
				for (int i=0;i<sqls.length;i++)
				{
					sqls[i] = (String)v.elementAt(i);
				}
				
				try
				{
					__t.execFromPool(sqls);
					baApplet.remove_cache(2);
				}
				catch (Exception e3)
				{
					e3.printStackTrace();
					JOptionPane.showMessageDialog(agentTable,"設定代理人發生錯誤，請重新設定");
				}
				// Reached after both success and a failed execution, so Save stays disabled until
				// the next edit.
				save.setEnabled(false);
			}			
		});
		// Nothing has been edited yet.
		save.setEnabled(false);
	}
	
	
	/**
	 * Backs the agent table with a String grid held by reference. Column 1 is stored as "1" or "0"
	 * but exchanged with the table as Boolean, which the checkbox editor and renderer need. Every
	 * setValueAt enables the owner's Save button.
	 */
	static class model extends AbstractTableModel 
	{
		String [] head={""};
		String [][] data=new String[1][1];
		final bAgent owner;
		
		public int getRowCount()
		{
			return data.length;
		}
		
		public model(bAgent owner)
		{
			this.owner = owner;
		}
		
		public int getColumnCount()
		{
			return head.length;
		}
		
		public String getColumnName(int c)
		{
			return head[c];
		}
		
		public boolean isCellEditable(int r, int c)
		{
			return true;
		}
		
		public void insert(int i)
		{
		}

		public void setData(String [] head, String [][] data)
		{
			this.head = head;
			this.data = data;
		}
		
		public void setData(String[][] rs)
		{
			data = rs;
		}
		
		public String [][] getData()
		{
			return data;
		}
		
		public Object getValueAt(int r, int c)
		{
			Object o = data[r][c];
			if (c==1)
			{
				// Only exactly "1" reads as checked; any other string, including "", reads as
				// unchecked.
				if (o.equals("1"))
				{
					o = new Boolean(true);
				}
				else
				{
					o = new Boolean(false);
				}
			}
			return o;
		}
		
		public void setValueAt(Object o, int r, int c)
		{
			{
				if (c==1)
				{
					// Converts the checkbox's Boolean back to the stored form. Example: unchecking
					// stores "0".
					if (((Boolean)o).booleanValue())
					{
						o = "1";
					}
					else
					{
						o = "0";
					}					
				}
				// Every value is kept as its string form; typing 2 in the depth column stores "2".
				data[r][c]=""+o;
				owner.save.setEnabled(true);
			}
		}
		
		public boolean delete(int i)
		{
			return false;
		}
	}

	static class bCellRenderer extends JLabel implements ListCellRenderer
	{
		final bAgent owner;
		
		public bCellRenderer(bAgent owner)
		{
			this.owner = owner;
			setOpaque(true);
		}
		
		/**
		 * The icon comes from the functionEntries entry at the same index as the list item. An
		 * entry with no icon name gets setIcon(null), so the reused label does not keep the
		 * previous row's icon.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{ 	
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setFont(list.getFont());
			Hashtable t = (Hashtable)owner.functionEntries.elementAt(index);
			
			String icon = (String)t.get("icon");
			if (icon == null) icon = "";
			if (icon.length() != 0)
				setIcon(performer.getIcon1(icon));
			else
				setIcon(null);
			
			String tmpStr = value == null ? "" : value.toString();
			if (value instanceof Icon)
			{
				setIcon((Icon)value);
			}
			else
			{
				// When locale_str is empty, the synthetic DEFAULT entry is shown with a Chinese
				// label.
				if (tmpStr.equals("DEFAULT") &&
										performer.locale_str.equals(""))
				{
					tmpStr = "通用設定";
				}
				setText(tmpStr);
			}
			return this;
		}
	}
	
	
	static class bComboRenderer extends JLabel implements ListCellRenderer
	{
		boolean showImage = false;
		final bAgent owner;
		
		public bComboRenderer(bAgent owner)
		{
			this.owner = owner;
			setOpaque(true);
		}
		
		/**
		 * Each user entry shows the id followed by the name from performer.getName. The blank
		 * first entry skips the lookup and shows only spaces.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			String s = ""+value;
			String s1 = "";
			if (s.trim().length() !=0)
			{
				s1 = performer.getName(s);
			}
			setText( s+"   "+s1 );
			setBackground(isSelected ? Color.lightGray : Color.white );
			setForeground(isSelected ? Color.black : Color.black );
			return this;
		}
	}

	static class bRenderer extends JLabel implements TableCellRenderer
	{
		protected Border m_noFocusBorder;
		final bAgent owner;
		
		public bRenderer(bAgent owner)
		{
			this.owner = owner;
			m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}

		/**
		 * Selection colours apply only to a selected cell that lacks focus. The focused cell gets
		 * the look-and-feel focus border instead. value must be non-null for toString.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column)
		{
			Color selection = table.getSelectionBackground();
			Color fore = table.getBackground();
			setText( value.toString());
			setBackground(isSelected && !hasFocus ? selection : fore);
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground()
			: table.getForeground());
			setFont(table.getFont());
			setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder")
			: m_noFocusBorder);
			return this;
		}
	}
	
	static class CheckCellRenderer extends JCheckBox implements TableCellRenderer
	{
		protected Border m_noFocusBorder;
		final bAgent owner;
		
		public CheckCellRenderer(bAgent owner)
		{
			this.owner = owner;
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Non-Boolean values leave the checkbox state from the previous render.
			if (value instanceof Boolean)
			{
				setSelected((Boolean)value);
			}

			setBackground((isSelected && !hasFocus) ? table.getSelectionBackground() : table.getBackground());
			setForeground((isSelected && !hasFocus) ? table.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());
			setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
			
			return this;
		}
	}
	
	
	public static void main(String[] args) {
		System.out.println("Hello World!");
	}

	public void mouseReleased(MouseEvent ev) { }
	
	/**
	 * Concatenates entries for rows whose first num columns equal keys. It stops at the first
	 * non-matching row after a match, so matches are expected to be contiguous. Example: row
	 * {"K","u1","s1","t0001","z"} with keys {"K"} and num 1 gives "t0 s1 u1": the second-to-last
	 * column loses its last three characters, then come the third- and fourth-to-last columns.
	 * Entries are joined by "->", and the trailing "->" is trimmed.
	 */
	private String getHistory(String [] keys, String [][] rd, int num)
	{
		String result = "";
		boolean enable = false;
		for (int i=0;i<rd.length;i++)
		{
			boolean pass = true;
			for (int j=0;j<num;j++)
			{
				if (!keys[j].equals(rd[i][j]) )
				{
					pass = false;
					break;
				}
			}
			if (pass)
			{
				int len = rd[i].length;
				if (!enable)
				{
					enable = true;
				}
				result += rd[i][len-2].substring(0,rd[i][len-2].length()-3)+" "+rd[i][len-3]+" "+rd[i][len-4]+"->";
			}
			else
			{
				if (enable) break;
			}
		}
		if (result.length() !=0)
		{
			result = result.substring(0,result.length()-2);
		}
		return result;
	}
 
	public void mouseEntered(MouseEvent ev) { }
 
	public void mouseExited(MouseEvent ev) { }
 
	public talk getTalk(Hashtable f)
	{
		// The form's "db" entry names the database; a null value means the built-in one.
		Integer dbn = performer.getFormNumber(f);
		
		String db_name = (String)((Hashtable)performer.form_data.elementAt(dbn)).get("db");
		if (db_name==null)
		{
			db_name = "內建資料庫";
		}
		String db_type="";
		String db_host="";
		String db_id="";
		String db_pwd="";
		String db_sid="";
		
		if (!(db_name).equals("內建資料庫"))
		{
			// Scans every configured database without breaking, so the last entry with a matching
			// name wins. If none matches, db_type stays empty and a message is shown.
			for (int i=0;i<performer.db_config.size();i++)
			{
				bDBCFGData	data = (bDBCFGData)performer.db_config.elementAt(i);

				if (data.f_name.equals(db_name))
				{
					db_type=data.f_type;
					db_host=data.f_host;
					db_id=data.f_id;
					db_pwd=data.f_pwd;
					db_sid=data.f_sid;
				}
			}
			if (db_type.length() ==0)
			{
				JOptionPane.showMessageDialog(this,performer.getMessage("bAuth.msg1"));
				return null;
			}
		}
		else
		{
			db_type = "dbf";
			db_host = "./data";
			db_id = "";
			db_pwd = "";
			db_sid = "";
		}
		// Only the type is kept on the panel; the connection itself is looked up by name.
		this.db_type = db_type;
		return performer.getTalk(db_name);

	}
	
	String db_type = "";
	
	JPopupMenu getPopup()
	{
		JPopupMenu menu = new JPopupMenu();
		menu.add("更改狀態").addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
			}
		});
		menu.add("更改簽核人員").addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
			}
		});
		return menu;
	}
	
	/**
	 * Returns the names of fields flagged unique, in field order. A "dbfield" value that is not a
	 * Vector throws inside the try and yields an empty vector.
	 */
	public Vector getUniqueKeys(Hashtable f)
	{
		Vector keys = new Vector();
		Vector fields;
		try
		{
			fields = (Vector)f.get("dbfield");
		}
		catch (Exception e)
		{
			return keys;
		}
		for (int i=0;i<fields.size();i++)
		{
			fieldData fd = (fieldData)fields.elementAt(i);
			if (fd.f_unique)
			{
				keys.addElement(fd.f_name);
			}
		}
		return keys;
	}
	
	
	/**
	 * Opens a modal dialog, so show() blocks until Close hides it. The panel's Save button is
	 * moved into the dialog's bottom bar beside Close. The border image is applied only when its
	 * bytes load.
	 */
	public static void	showAgent()
	{
		String title = "Agent Assign";
		if (performer.locale_str.equals(""))
		{
			title = "代理人設定作業";
		}
		JDialog jd = new JDialog(performer.current, title, true);
		bAgent msi = new bAgent();
		jd.getContentPane().setLayout(new BorderLayout());
		jd.getContentPane().add(msi, "Center");

		jd.getContentPane().setBackground(Color.white);
		byte [] b11 = baApplet.getByte("image/border1.gif");
		if (b11 != null)
		{
			ImageIcon _ii = new ImageIcon(b11);
			((JComponent)jd.getContentPane()).setBorder(new pBorder(_ii.getImage(),20,20,20,20));
		}

		int x = 0;
		x = Toolkit.getDefaultToolkit().getScreenSize().width;
		
		int wW = 800;
		// Centres horizontally. Example: a 1280-wide screen gives (1280-800)/2 = 240; screens
		// narrower than 800 clamp to 0. The top edge is fixed at 100.
		int locationX = (x-wW)/2;
		if (locationX<0) 
		{
			locationX = 0;
		}
		
		jd.setBounds(locationX,100,wW,600);
		JPanel jpanel1 = new JPanel();
		jpanel1.setOpaque(false);
		bButton bb = new bButton("Close");
		bb.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				jd.hide();
			}
		});

		jpanel1.add(msi.save);
		jpanel1.add(bb);
		bb.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
		msi.save.setIcon(new ImageIcon(baApplet.getByte("image/Save24.gif")));
		bb.setOpaque(false);
		jd.getContentPane().add(jpanel1,"South");
		jd.show();

	}
 
	/**
	 * Returns the form's field entries whose detail config has column=true, in form order; fields
	 * without a config entry are skipped.
	 */
	private Vector getListColumn(Hashtable form)
	{
		Vector column = new Vector();
		Hashtable advanceHt = (Hashtable)h_data.get("advancecfg");
		Hashtable detail = (Hashtable)h_data.get("detail");
		Hashtable ht = new Hashtable();
		// The per-user config is tried first, then the performer.everyone entry.
		ht = (Hashtable)detail.get(performer.user_id);
		if (ht == null && ht==null)
		{
			ht = (Hashtable)detail.get(performer.everyone);
		}
		Hashtable hi = ht;
		
		String detail_position = (String)performer.global_config.get("detail_position");
		// When detail_position is set to anything but [Internal], column settings come from
		// "detail_table" instead, with the same user-then-everyone fallback. An empty table is
		// used when nothing is found.
		if (detail_position != null && !detail_position.equalsIgnoreCase("[Internal]"))
		{
			Hashtable newht = (Hashtable)h_data.get("detail_table");
			if (newht==null)
			{
				newht = new Hashtable();
			}
			hi = (Hashtable)newht.get(performer.user_id);
			if (hi==null && hi==null)
			{
				hi = (Hashtable)newht.get(performer.everyone);
				if (hi==null)
				{
					hi = new Hashtable();
				}
			}
		}
		
		Integer tmpInt = performer.getFormNumber(form);
		
		Vector actualFormVector = ((Vector)((Hashtable)(performer.form_data.elementAt(tmpInt.intValue())))
											.get("form"));
		for (int i=0;i<actualFormVector.size();i++)
		{
			Hashtable t = (Hashtable)actualFormVector.elementAt(i);
			String s1 = (String)t.get("name");
			Hashtable ht1 = (Hashtable)hi.get( (t.get("name")) );
			if (ht1==null) 
			{
				continue;
			}
			if ((Boolean)ht1.get("column")) 
			{
				column.addElement(t);
			}
			else
			{
				continue;
			}
			
		}
		return column;
	}

	//------------------------------------------------
	
}
