/*
 * Builds a Swing panel that holds a six-column table for setting how each field of a form is
 * checked. The constructor finds or creates the "field_check" table inside the shared settings,
 * builds the table in a bPropertyPane, and then fills its rows through reNewData. Each row is a
 * Vector whose first element is a field name. The table model reads and writes the check values
 * through the per-field Hashtable stored under that name in m_hash, so edits go straight into the
 * shared settings. Combo-box editors push each choice into the model as soon as it changes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

/**
*欄位檢核設定面板
*/
public class bcnfcheck extends JPanel

{
	private Toolkit toolkit;
	JScrollPane scrollpane;
	protected JTable m_table;
	protected JList list;	
	JPanel jp2 = null;
	Hashtable h_data = null;
	Hashtable m_hash = null;
	bcnf parent = null;
	bPropertyPane bp = null;
	/**
	 * Created when the field is initialised, so it already exists when bPropertyPane's constructor
	 * sets it as the model of m_table.
	 */
	protected bStatusFieldData m_data = new bStatusFieldData(this);;

	String[][] items = new String[][]{};
	String sep = "{!@#}";
	Hashtable inputtype_hash = null;
	talk t = null;
	JCheckBox allowSpace = new JCheckBox("允許空白");
	JCheckBox allowInput = new JCheckBox("允許輸入資料");
	/**
	*建構子
	*/

	public bcnfcheck(Hashtable h_data,bcnf parent,talk t)

	{
		toolkit = Toolkit.getDefaultToolkit();
		this.parent = parent;
		this.t = t;
		this.h_data = h_data;
		// Holds one Hashtable per field name. Storing a new one back into h_data when it is absent
		// means later edits are kept in the caller's settings.
		m_hash = (Hashtable)h_data.get("field_check");
		if (m_hash == null)
		{
			m_hash = new Hashtable();
			h_data.put("field_check",m_hash);
		}
		// The pane creates m_table and binds it to m_data. reNewData then only has to replace the
		// model's row list.
		bp = new bPropertyPane(this);
		reNewData();
		setLayout(new BorderLayout());
		add(bp,BorderLayout.CENTER);
	}

	/**
	  * 將資料集合陣列取出
	*/ 
	
	private  Vector getV(String name,String caption,String check,String msg) 
	{
		// Builds one row as [name, caption, check, check, msg]. The model's getValueAt takes only
		// elements 0 and 1 from this vector and reads columns 2 to 5 from the stored hash.
		Object o = (Object)m_hash.get(name);
		Vector vector = new Vector();
		Hashtable hash = null;
		if (o==null)
		{
			// If the parent's cache has nothing for the current form id, parent.refresh() is
			// called once and the lookup is retried.
			Vector tt = (Vector)bcnf.cache.get(parent.current_form_id);
			if (tt==null)
			{
				parent.refresh();
				tt = (Vector)bcnf.cache.get(parent.current_form_id);
			}
			// A field with no saved settings gets new ones that use check for both check1 and
			// check2. For example, name "a" with check "數字" is stored as {name:a, check1:數字,
			// check2:數字, msg:""}.
			hash = new Hashtable();
			hash.put("name",name);
			hash.put("check1",check);
			hash.put("check2",check);
			hash.put("msg",msg);
			vector.addElement(name);
			vector.addElement(caption);
			vector.addElement(check);
			vector.addElement(check);
			vector.addElement(msg);
			m_hash.put(name,hash);
		}	
		else
		{
			// For a field with saved settings, the caption still comes from the argument, while
			// the checks and message come from the stored hash.
			vector.addElement(name);
			hash = (Hashtable)o;
			vector.addElement(caption);
			vector.addElement(hash.get("check1"));
			vector.addElement(hash.get("check2"));
			vector.addElement(hash.get("msg"));
		}
 
		return vector; 
	}
	
	public void reNewData()

	{
		if (m_hash!=null)
		{
			// If the form entry or its "dbfield" lookup throws, for example because the index is
			// out of range or the entry is not a Hashtable, the method returns and the current
			// rows stay as they are.
			int index = performer.getFormNumber(h_data);
			Hashtable form = null;
			Vector form_vector = null;
			try
			{
				Vector dbfield = (Vector)(((Hashtable)performer.form_data.elementAt(index)).get("dbfield"));
				form = null;
			}
			catch (Exception e)
			{
				return;
			}
			try
			{
				form_vector = (Vector)(((Hashtable)performer.form_data.elementAt(index)).get("form"));
			}
			catch (Exception e)
			{
				return;
			}
			Hashtable output_hash = new Hashtable();
			Vector vector = new Vector();
			// Only form entries whose type is "field" become rows. A missing type counts as
			// "text", and a missing caption or scheck counts as "".
			for (int i=0;i<form_vector.size();i++)
			{
				Hashtable ht1 = (Hashtable)form_vector.elementAt(i);
				String field_name = (String)ht1.get("name");
				String type = (String)ht1.get("type")==null?"text":(String)ht1.get("type");
				String field_name2 = (String)ht1.get("field_name")==null?"":(String)ht1.get("field_name");
				String scheck = (String)ht1.get("scheck")==null?"":(String)ht1.get("scheck");
				if (type.equals("field") && output_hash.get(field_name2)==null)
							vector.addElement(
							  getV(field_name,(String)ht1.get("caption")==null?"":(String)ht1.get("caption"),scheck,"")
							);
			}
			// Replaces the model's whole row list. The second argument is ignored by
			// setDataVector.
			m_data.setDataVector(vector,null);
		}
		else 
		{
			Vector vector = new Vector();
			m_data.setDataVector(vector,null);
		}
	}
	
	/**
	 * Passes the index on to the parent's refresh_form1.
	 */
	public void show_form(int i)

	{
		parent.refresh_form1(i);
	}

	private talk getTalk()
	{
		return t;
	}

	/**
	 * Used for column 5. An empty message is shown as "[Default]".
	 */
	class bCellRenderer extends JLabel implements TableCellRenderer
	
	{
		protected Border m_noFocusBorder;

		public bCellRenderer()
		
		{
			super();
			m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column)
		
		{
			Color selectionBackground = table.getSelectionBackground();
			Color backGround = table.getBackground();
			// A cell that is selected but has no focus gets the selection colour. The focused cell
			// keeps the normal background and is marked by the focus border instead.
			this.setBackground(isSelected && !hasFocus ? selectionBackground : backGround);
			if (column==5 && value.equals("")) value = "[Default]";
			setText(value.toString());
			setFont(table.getFont());
			setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder"):m_noFocusBorder);
			return this;
			
		}
	}


	/**
	 * One instance serves each column. Columns 2 to 4 get a new combo box for every edit, and the
	 * other columns use the text field passed to the constructor.
	 */
	static class bCellEditor extends DefaultCellEditor
	  {
		final bcnfcheck parent;
		JTextField jt = null;
		JComboBox jc = null;
		bStatusFieldData b = null;
		JList jl,jl2,jl3;
		Vector table_col = new Vector();
		JTable jtable = new JTable();
		JTextField tjl = new JTextField(""),
			tjl2 = new JTextField(""),tjl3 = new JTextField("");
		final JComboBox jcombo = new JComboBox();
		JCheckBox allowRadio = new JCheckBox("RadioButton");
		int editRow = 0;
		int editColumn = 0;
		public Component getTableCellEditorComponent(
			JTable table, Object value,
			boolean isSelected, int row, int column)
		{
			// Points parent.inputtype_hash at the settings of the field being edited before any
			// editor component is returned.
			b = (bStatusFieldData)table.getModel();
			Object name = b.getValueAt(row,0); 
			parent.inputtype_hash = (Hashtable)parent.m_hash.get(name);	
			
		    	editColumn = column;
			if (column==1)
			{
				return super.getTableCellEditorComponent(table, value, isSelected,
					row, column);
			}
			else if ((column==2) ||(column==3)||(column==4)) 
			{
				// Keeps the row for the listener below, which runs later, when the user picks an
				// item.
				editRow = row;
				String value1 = " ";
				// The first choice is a single space, which stands for no check.
				String[] ss = new String[]{value1,"不可空白","西元日期",
            			 "民國日期","數字","身份證","統一編號","西元日期或空白","民國日期或空白","數字或空白","身份證或空白","統一編號或空白"};
				// When a locale string is set, a shorter list of six choices is offered.
				if (!performer.locale_str.equals(""))
					ss = new String[]{value1,"不可空白","西元日期",
            			 "數字","西元日期或空白","數字或空白"};
				JComboBox jc = new JComboBox(ss);
				jc.setSelectedItem(b.getValueAt(row,column)); 
				// Writes the choice into the model at once, into the row and column saved in
				// editRow and editColumn. The value is therefore stored even before editing stops.
				jc.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
					{
						JComboBox jc = (JComboBox)e.getSource();
						b.setValueAt(jc.getSelectedItem(),editRow,editColumn); 
					}	
				});
				return jc;
			}	
		
			else 
			{
				// For columns 0 and 5, the text field is filled with the cell's current value. jt
				// is only set by the JTextField constructor.
				if (jt!=null) jt.setText(b.getValueAt(row,column).toString());
				return jt;
			}
		}

		

		public bCellEditor(bcnfcheck parent,JTextField jt)

		{
			// DefaultCellEditor wires the component so that its value becomes the editor value.
			super(jt);
			this.parent = parent;
			this.jt = jt;
		}
		

		
		public bCellEditor(bcnfcheck parent,JComboBox jc)

		{
			super(jc);
			this.parent = parent;
			this.jc = jc;
		}
		
	  }
	  
	/**
	 * Holds a column's title, width and alignment. Only the title is read, by getColumnName.
	 */
	class ColumnData
	 
	  {
		public String m_title;
		int m_width;
		int m_alignment;

		public ColumnData(String title, int width, int alignment)
		{
			m_title = title;
			m_width = width;
			m_alignment = alignment;
		}
	  }

	static class bStatusFieldData extends AbstractTableModel
	  {

		public final ColumnData m_columns[];
		Vector data;
		final bcnfcheck parent;

		public int getRowCount()
		{				
			if (data == null)
				return 0;
			return data.size(); 
		}
			
		
		public bStatusFieldData(bcnfcheck parent)

		{
			this.parent = parent;
			m_columns = new ColumnData[] {
				parent.new ColumnData( "名稱", 40,  javax.swing.SwingConstants.LEFT ),
				parent.new ColumnData( "顯示名稱", 40, javax.swing.SwingConstants.LEFT ),
				parent.new ColumnData( "新增時檢核", 60, javax.swing.SwingConstants.RIGHT ),
				parent.new ColumnData( "修改時檢核", 60, javax.swing.SwingConstants.RIGHT ),
				parent.new ColumnData( "查詢條件時檢核",60,javax.swing.SwingConstants.RIGHT),
				parent.new ColumnData( "顯示訊息", 60, javax.swing.SwingConstants.RIGHT )
				};
				data = new Vector();
		}	

		public int getColumnCount() { return m_columns.length; }
		public String getColumnName(int column) { return m_columns[column].m_title; }
		/**
		 * Columns 0 (name) and 1 (caption) are read-only in the table.
		 */
		public boolean isCellEditable(int nRow, int nCol)
			{ 
				if (nCol==0 || nCol==1)
					return false;
				else
					return true;
			}
		public void insert(int row)
		{
		}
		public Object getValueAt(int nRow, int nCol)
		{
			// A row index out of range yields "" instead of throwing.
			if (nRow < 0 || nRow>=getRowCount())
				return "";
			Vector vector = (Vector)data.elementAt(nRow);
			// Looks up the field's settings by the name in element 0 of the row. Columns 2, 3, 4
			// and 5 map to "check1", "check2", "check3" and "msg".
			Hashtable module_hash = (Hashtable)parent.m_hash.get(vector.elementAt(0));
			switch (nCol)
			{
				case 0:
					return vector.elementAt(0);
				case 1:
					return vector.elementAt(1);
				case 2:
						return module_hash.get("check1");
				case 3:
						return module_hash.get("check2");
				case 4:
						return module_hash.get("check3");
				case 5:
						return module_hash.get("msg");
			}
			return "";
		}
		public void setValueAt(Object obj, int nRow, int nCol)
		{
			if (nRow < 0 || nRow>=getRowCount()) return;
			// A null value is ignored, so a cell can't be cleared to null.
			if (obj==null) return;

			Object name = getValueAt(nRow,0); 
			parent.inputtype_hash = (Hashtable)parent.m_hash.get(name);

			// Renaming moves the settings hash from the old key to the new one in m_hash.
			if (nCol==0 ) 
			{	
				parent.m_hash.remove(name);
				parent.m_hash.put(obj,parent.inputtype_hash);
			}
			else if (nCol==1)
				parent.inputtype_hash.put(new StringBuffer("caption").append(performer.locale_str).toString(),obj);
			else if (nCol==2)
				parent.inputtype_hash.put("check1",obj);
                        else if (nCol==3)	
				parent.inputtype_hash.put("check2",obj);
			else if (nCol==4)
				parent.inputtype_hash.put("check3",obj);
			else if (nCol==5)
				parent.inputtype_hash.put("msg",obj);
		}

	
		
		
		public boolean delete(int nRow)
		{
			return false;
		}

		public void setDataVector(Vector v1, Vector v2)
		{
			data = v1;
		}

	  }




	/**
	 * Builds m_table for the parent panel, bound to the parent's model, with one renderer and
	 * editor per column, inside a scroll pane.
	 */
	static class bPropertyPane extends JPanel
	  {


		protected Hashtable hash =null; 
		/**
		 * Keeps the given hash, calls show_data, and then refreshes the look of the pane.
		 */
		public void setProperty(Hashtable hash)

		{
			this.hash = hash;
			show_data();
			updateUI();
		}

		public void show_data()
		{

		}

		public bPropertyPane(bcnfcheck parent)
		{
			super();
			setLayout(new BorderLayout());	
			parent.m_table = new JTable();
			// Columns are not created from the model, so only the six TableColumns added below
			// appear. Each one maps a model index to its own renderer and editor.
			parent.m_table.setAutoCreateColumnsFromModel( false );
			// A row height of 24 matches the 24-point font set on every renderer below.
			parent.m_table.setRowHeight(24);
			parent.m_table.setModel( parent.m_data );

			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();	
			DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();	
			DefaultTableCellRenderer renderer2 = new DefaultTableCellRenderer();	
			DefaultTableCellRenderer renderer3 = new DefaultTableCellRenderer();	
			DefaultTableCellRenderer renderer4 = new DefaultTableCellRenderer();	
			bCellRenderer renderer5 = parent.new bCellRenderer();	
			     
			renderer.setFont(new Font("Dialog",Font.PLAIN,24));	
                        renderer1.setFont(new Font("Dialog",Font.PLAIN,24));     
                        renderer2.setFont(new Font("Dialog",Font.PLAIN,24));   
                        renderer3.setFont(new Font("Dialog",Font.PLAIN,24));     
                        renderer4.setFont(new Font("Dialog",Font.PLAIN,24));     
                        renderer5.setFont(new Font("Dialog",Font.PLAIN,24));   
			
				
					
			JTextField jt =  null;
			JComboBox jc = null;

			bCellEditor editor0 = new bCellEditor(parent,new JComboBox());	
			bCellEditor editor1 = new bCellEditor(parent,new JTextField());	
			bCellEditor editor2 = new bCellEditor(parent,new JComboBox());
			bCellEditor editor3 = new bCellEditor(parent,new JComboBox());
			bCellEditor editor4 = new bCellEditor(parent,new JComboBox());
			bCellEditor editor5 = new bCellEditor(parent,new JTextField());
		
			((DefaultCellEditor)editor2).getComponent().setFont(new Font("Serif",Font.PLAIN,16)); 

			// Column widths are 80, 100, 100, 100, 100 and 180, for model columns 0 to 5 in order.
			TableColumn column0 =  new TableColumn(0,80,renderer,editor0);
			TableColumn column = new TableColumn(1, 100, renderer1, editor1);		
			TableColumn column2 = new TableColumn(2, 100, renderer2, editor2);		
			TableColumn column3 = new TableColumn(3, 100, renderer3, editor3);
			TableColumn column4 = new TableColumn(4, 100, renderer4, editor4);
			// The message column alone uses bCellRenderer, which shows "[Default]" for an empty
			// message.
			TableColumn column5 = new TableColumn(5, 180, renderer5, editor5 );
			
			parent.m_table.addColumn(column0);
			parent.m_table.addColumn(column);
			parent.m_table.addColumn(column2);
			parent.m_table.addColumn(column3);
			parent.m_table.addColumn(column4);
			parent.m_table.addColumn(column5);
			
			JScrollPane p = new JScrollPane();

			p.getViewport().add(parent.m_table);

			add(p,BorderLayout.CENTER);
			setVisible(true);
			show_data();
		 }
	  }


}
