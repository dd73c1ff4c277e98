/*
 * Edits a list of field entries that is shared through the "list" key of the Hashtable given to
 * the constructor. Each entry is a Vector: index 0 holds the field key, 1 the caption (a String or
 * a per-locale Hashtable), 2 an alignment and 3 an Integer width. The lower table, m_table, shows
 * one row per entry through dbFieldData. The upper table has no rows and one column per entry, and
 * acts as a header preview whose captions and widths come from the entries. Dragging a preview
 * column reorders m_vector, resizing one writes its width back to index 3, and editing a caption
 * in m_table rebuilds the preview headers through model.setColumnName.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

public class bDesignSelfList extends JLabel{
	protected JTable m_table;
	protected dbFieldData m_data = new dbFieldData(this);
	public Vector m_vector = new Vector();
	/**
	 * Constructor argument; its "list" entry is the same Vector object as m_vector.
	 */
	Hashtable h_data = null;
	Hashtable inputtype_hash = null;
	Hashtable config = null;
	JCheckBox allowSpace = new JCheckBox(performer.getMessage("bcnflist.msg1"));
	JCheckBox allowInput = new JCheckBox(performer.getMessage("bcnflist.msg2")); ;
	bcnf bcnf1 = null;
	talk t = null;
	JTable table = null;
	model m_data1 = null;
    // for column resize
    DefaultTableColumnModel cm;
    /**
     * True while model.setColumnName reapplies stored widths, so the margin events that causes are
     * not written back into the entries.
     */
    boolean resizing = false;
    String pageCaption = "";

	/**
	 * Rebuilds m_vector to match values in order, keeping an existing entry whose key equals the
	 * value and making a default entry otherwise. For example, if the entries have keys a and b
	 * and values is {b, c}, the result is the old b entry, then [c, c, first alignment, 200]; a is
	 * dropped.
	 */
	public void addField(Object[] values) {
		// initialize m_vector from field list
		Vector new_list = new Vector();
        for (int i=0;i<values.length;i++) {
            Object obj = values[i];
            boolean found = false;
            for (int j=0;j<m_vector.size();j++) {
                Vector tt = (Vector)m_vector.elementAt(j);
                if (obj.equals(tt.elementAt(0))) {
                    // use old value
		    found = true;
		    new_list.addElement(tt);
		    break;
                }
            }
	    // use default value
	    if (found==false) {
                Vector _data = new Vector();
                _data.addElement(obj);
                _data.addElement(obj);
                _data.addElement("置左");
                _data.addElement(new Integer(200));
                new_list.addElement(_data);
	    }
        }
	// Refills m_vector in place rather than replacing it, so the Vector stored under "list" in
	// h_data stays the one being edited.
	m_vector.removeAllElements();
        for (int i=0;i<new_list.size();i++) {
            Vector x = (Vector)new_list.elementAt(i);
            m_vector.addElement(x);
        }
	m_table.tableChanged(new TableModelEvent(m_data));

	table.tableChanged(new TableModelEvent(m_data1));
	// A row of -1 marks a structure change, so the preview table recreates one column per entry
	// and the widths must be set again below.
	table.tableChanged(new TableModelEvent(m_data1,-1));

	cm = (DefaultTableColumnModel)table.getColumnModel();
	for(int i=0;i<m_vector.size();i++){
		TableColumn tc = cm.getColumn(i);
		try{
			int _count = ((Integer)((Vector)m_vector.elementAt(i)).elementAt(3)).intValue();
			tc.setPreferredWidth(_count);
		}
		catch(Exception s){
			tc.setPreferredWidth(200);
		}
	}
    }
    /**
     * Overload chosen for arguments typed as Object. A Hashtable caption is looked up under "c"
     * followed by performer.locale_str, falling back to plain "c"; any other object gives its
     * toString().
     */
    public String getCaption(Object obj){
    	if (obj instanceof Hashtable) {
        	Hashtable cap = (Hashtable)obj;
        	String caption = (String)cap.get("c"+performer.locale_str);
    		if (caption == null) {
    			caption = (String)cap.get("c");
    		}
    		return caption;
        } else {
	        return obj.toString();
        }
    }
    /**
     * Same lookup for a whole configuration Hashtable, using the "caption" key plus the locale
     * string, with "caption" as the fallback.
     */
    public String getCaption(Hashtable ht){
        String caption = (String)ht.get("caption"+performer.locale_str);
    	if (caption == null) {
    		caption = (String)ht.get("caption");
    	}
        return caption;
    }
	public bDesignSelfList(Hashtable h) {
		h_data = h;

		// A missing list is created and put back into h so that later edits are visible to whoever
		// holds h.
		m_vector = (Vector)h.get("list");
		if (m_vector == null) {
  		    m_vector = new Vector();
  		    h.put("list", m_vector);
		}

		setLayout(new BorderLayout());
		m_table = new JTable();
		m_table.setRowHeight(20);
		// Columns are added by hand below, so the table must not rebuild them from dbFieldData.
		m_table.setAutoCreateColumnsFromModel(false);
		m_table.setModel(m_data);

		m_table.setSelectionMode(0);
		// Makes the three visible columns: key, caption and alignment. Only the alignment column
		// (k == 2) edits with a combo box of the three alignment strings.
		for (int k=0; k<3; k++) {
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			DefaultCellEditor editor = null;
			if(k == 2)
			editor = new DefaultCellEditor(
						new JComboBox(new String[] {"置左","置中","置右"}));
			else
			    editor = new DefaultCellEditor(new JTextField());

			((DefaultCellEditor)editor).getComponent().setFont(new Font("Serif", Font.PLAIN, 15));

			TableColumn column = new TableColumn(k,200,renderer,editor);

			m_table.addColumn(column);

		}

		m_table.getTableHeader().setUpdateTableInRealTime(false);
		m_table.getTableHeader().setFont(new Font("Dialog",Font.BOLD,15));
		m_table.setFont(new Font("Dialog",Font.PLAIN,15));
    	JScrollPane ps = new JScrollPane();
        ps.getViewport().add(m_table);
        ps.setPreferredSize(new Dimension(1000,150));
        add(ps,BorderLayout.CENTER);
        setVisible(true);

        JPanel northPanel = new JPanel(new BorderLayout());
        JButton insertButton =  new JButton(performer.getMessage("bcnflist.msg4"));
        insertButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
                  add_dummy_field();
          }
        });

		// One preview header caption per entry, taken from index 1 of each entry.
		String[][] rows = new String[1][m_vector.size()];
		String[] col1 = new String[m_vector.size()];
		for(int i=0;i<col1.length;i++) {
			Vector t = (Vector)m_vector.elementAt(i);
			col1[i]=getCaption(t.elementAt(1));
		}

		table = new JTable();
		m_data1 = new model(this,col1);

		table.setModel(m_data1);
		// With auto resize off, the preferred widths loaded from the entries are kept instead of
		// being stretched to fit.
		table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
		table.getTableHeader().setFont(new Font("Dialog",Font.BOLD,15));
		table.setFont(new Font("Dialog",Font.PLAIN,15));
		this.setPreferredSize(new Dimension(1000,200));
    	JScrollPane ps1 = new JScrollPane();
        ps1.getViewport().add(table);
        northPanel.add(ps1,BorderLayout.CENTER);
        northPanel.setPreferredSize(new Dimension(1000,40));
        add(northPanel,BorderLayout.NORTH);

        cm = (DefaultTableColumnModel)table.getColumnModel();
		for(int i=0;i<m_vector.size();i++){
			TableColumn tc = cm.getColumn(i);
		try{
			int _count = ((Integer)((Vector)m_vector.elementAt(i)).elementAt(3)).intValue();
			tc.setPreferredWidth(_count);
				}
		catch(Exception s){
			tc.setPreferredWidth(200);
				}
		}
        JTextField jt = new JTextField(pageCaption);
		jt.setFont(new Font("Dialog",Font.BOLD,15));
        jt.setHorizontalAlignment(JTextField.CENTER);
        jt.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    displayEditInfo(e);
                }
                public void changedUpdate(DocumentEvent e){
                    displayEditInfo(e);
          }
              private void displayEditInfo(DocumentEvent e){
                  // Stores every edit of the caption field in config under "caption" plus the
                  // locale string, the key getCaption(Hashtable) reads.
                  config.put("caption"+performer.locale_str,jt.getText());
          }
              public void removeUpdate(DocumentEvent e){
                  displayEditInfo(e);
          }
              });

        cm.addColumnModelListener(new TableColumnModelListener() {
		public void columnMarginChanged(ChangeEvent e){
			// Ignores margin changes caused by setColumnName reapplying widths; user drags fall
			// through to columnResizing.
			if (resizing) return;
			columnResizing(e);
		}
		public void columnRemoved(TableColumnModelEvent e){}
		public void columnSelectionChanged(ListSelectionEvent e){}
		public void columnAdded(TableColumnModelEvent e){}
		public void columnMoved(TableColumnModelEvent e){
			int fromIndex = e.getFromIndex();
			int toIndex = e.getToIndex();
			// Skips move events whose index is unchanged, so m_vector is reordered only when a
			// column actually changes position.
			if(fromIndex == toIndex)
				return;
			columnMove(fromIndex,toIndex);
		}
		});
    }
    /**
     * Passes the selected row (-1 when nothing is selected) to dbFieldData.insert, which clamps it
     * to 0..size, then puts the anchor and lead on the following row.
     */
    public void add_dummy_field () {
        int selectRowId = m_table.getSelectedRow();
        m_data.insert(selectRowId);
        m_table.tableChanged(new TableModelEvent(m_data));
        m_table.getSelectionModel().clearSelection();
        m_table.getSelectionModel().setAnchorSelectionIndex(selectRowId+1);
        m_table.getSelectionModel().setLeadSelectionIndex(selectRowId+1);
        m_table.repaint();
    }

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setBackground(Color.lightGray);
		f.setSize(500,600);
        f.getContentPane().setLayout(null);
		Hashtable h = new Hashtable();
		f.show();
	}
	/**
	 * Title, width and alignment of one lower-table column; only the title is read, by
	 * getColumnName.
	 */
	class ColumnData
	{
		public String m_title;
		int m_width;
		int m_alignment;

		public ColumnData(String title, int width, int alignment) {
			m_title = title;
			m_width = width;
			m_alignment = alignment;
		}
	}
	static class dbFieldData extends AbstractTableModel
	{
		/**
		 * Exactly three columns, so getColumnCount is 3 and m_table shows only entry indexes 0 to
		 * 2.
		 */
		public final ColumnData m_columns[];
		protected bDBDesign m_parent;
		final bDesignSelfList outer;
		public int getRowCount() {
			if (outer.m_vector == null ) 
				return 0;
			return outer.m_vector.size();
		}
		public dbFieldData(bDesignSelfList parent) {
			outer = parent;
			m_columns = new ColumnData[] {
				outer.new ColumnData(performer.getMessage("bcnflist.msg5"), 80, JLabel.RIGHT),
				outer.new ColumnData(performer.getMessage("bcnflist.msg6"), 40, JLabel.LEFT),
				outer.new ColumnData(performer.getMessage("bcnflist.msg7"), 80, JLabel.RIGHT)
			};
			setDefaultData ();
		}
		public int getColumnCount() {
			return m_columns.length;
		}
		public String getColumnName(int column) {
			return m_columns[column].m_title;
		}

		public boolean isCellEditable(int nRow, int nCol) {
			// The field key in column 0 is read-only; the caption and alignment can be edited.
			if (nCol==0 )
				return false;
			return true;
		}

		/**
		 * Clamps the requested position into the range 0..size of m_vector.
		 */
		public void insert(int row) {
			if (row <0)
				row = 0;
			if (row > outer.m_vector.size())
				row = outer.m_vector.size();
		}
		public void setDefaultData() {
		}
		public Object getValueAt(int nRow, int nCol) {
            
			// Out-of-range rows give an empty string instead of throwing.
			if (nRow < 0 || nRow>=getRowCount())
				return "";
            if (nCol == 1) {
                Object obj = ((Vector)outer.m_vector.elementAt(nRow)).elementAt(nCol);
                // obj is typed as Object, so getCaption(Object) is used and either a String or a
                // per-locale Hashtable is accepted.
                return outer.getCaption(obj);
            } else if (nCol == 4) {
				return ((Hashtable)((Vector)outer.m_vector.elementAt(nRow)).elementAt(nCol)).get("inputtype");
			} else if (nCol == 5) {
                    // Entry slots 5 and 6 hold code Hashtables; they show "..." when filled and
                    // are blank when empty.
                    if (((Hashtable)((Vector)outer.m_vector.elementAt(nRow)).elementAt(nCol)).size() ==0)
				    return "" ;
				return "..." ;
			} else if (nCol == 6) {
				if (((Hashtable)((Vector)outer.m_vector.elementAt(nRow)).elementAt(nCol)).size() ==0)
				    return "" ;
				return "..." ;

			}
			return ((Vector)outer.m_vector.elementAt(nRow)).elementAt(nCol);
		}

		public void setValueAt(Object value, int nRow, int nCol) {
			if (nRow < 0 || nRow>=getRowCount())
				return;
            if (nCol==4) {
				return;
			}
			if (nCol == 5) {
				return;
			}
			else if (nCol == 6) {
				return;
			}
			else if (nCol == 1) {
                Vector _data = (Vector)outer.m_vector.elementAt(nRow);
                Object obj = _data.elementAt(nCol);
                if (obj instanceof String) {
                    Hashtable __h = new Hashtable();
                    __h.put("c",value);
                    __h.put("c"+performer.locale_str,value);
                    _data.setElementAt(__h,nCol);
                } else {
                    ((Hashtable)obj).put("c"+performer.locale_str,value);
                }
		    // Rebuilds the preview headers so they show the new caption.
		    outer.m_data1.setColumnName(nRow,value.toString());
            return;
			}
			((Vector)outer.m_vector.elementAt(nRow)).setElementAt(value,nCol);
		}

		public boolean delete(int row) {
			if (row >=0 && row <outer.m_vector.size()) {
				return true;
			}
			return false;
		}
	}
	/**
	 * Editor for an extended entry layout with slots 4 to 7. Slots 5 and 6 open a dialog instead
	 * of an in-cell editor, slots 4 and 7 use combo boxes, and everything else, including every
	 * column of the row whose key is the colour string, uses the text field.
	 */
	static class bCellEditor extends DefaultCellEditor {
		JTextField jt = null;
		JCheckBox jc = null;
		dbFieldData b = null;
		JList jl;
		JList jl2;
		JList jl3;
		Vector table_col = new Vector();
		JTable jtable = new JTable();
		final bDesignSelfList outer;

		public bCellEditor(bDesignSelfList parent, JTextField jt){
			super(jt);
			outer = parent;
			this.jt = jt;
		}
		int row1 = 0;
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,				int row,int column){
			b = (dbFieldData)table.getModel();
			// the colour row is edited as plain text
			if (!b.getValueAt(row,0).equals("顏色")) {
			if(column == 5){
                Object obj = ((Vector)outer.m_vector.elementAt(row)).elementAt(5);
				Hashtable ht1 = (Hashtable)obj;
				Hashtable ht2 = new Hashtable();
				if (ht1.size()==0) {
				    // An empty slot is seeded with a template whose program name is "PL" plus the
				    // current time in milliseconds.
				    String sss = ""+(new Date().getTime());
					ht2.put("prgname","PL"+sss);
					ht2.put("content","return value;");
					ht2.put("import","import jcx.jform.bproc;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\nimport cLabel;\n\n");
					ht2.put("head"," extends bproc{\npublic String getDefaultValue(String value)throws Throwable{\n");
					ht2.put("end","}\n}\n");
				} else {
					ht2 = (Hashtable)obj;
				}
				ht2 = bTextEditor.showDialog(outer.m_table , "proc" ,ht2 );
				// A null result from the dialog leaves the stored Hashtable unchanged.
				if (ht2 == null) return null;
				// update from ht2
		        ((Vector)outer.m_vector.elementAt(row)).setElementAt(ht2, column);
				// When the dialog result contains "remove", the slot is reset to an empty
				// Hashtable, so the cell then shows blank.
				if (ht2.get("remove") != null) {
		            ((Vector)outer.m_vector.elementAt(row)).setElementAt(new Hashtable(), column);
				    // clear
				}
				// Returning null means no in-cell editor is shown; the work is done in the dialog.
				return null;
			}
			if(column == 6){
				Object obj = ((Vector)outer.m_vector.elementAt(row)).elementAt(6);
				Hashtable ht1 = (Hashtable)obj;
				Hashtable ht2 = new Hashtable();
				if (ht1.size()==0) {
				    String sss = ""+(new Date().getTime());
					// The validation template uses the "PF" prefix and splits the class and method
					// wrappers into separate keys.
					ht2.put("prgname","PF"+sss);
					ht2.put("content","// 可自定欄位檢核條件 \n" +
				    						"// 傳入值 value 原輸入值 \n\n return true;");
					ht2.put("import","import jcx.jform.bvalidate;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
					ht2.put("classHead"," extends bvalidate{\n");
					ht2.put("classEnd","}\n");
					ht2.put("methodHead","public boolean check(String value)throws Throwable{\n");
					ht2.put("methodEnd","}\n");
				} else {
					ht2 = (Hashtable)obj;
				}
				ht2 = bTextEditor.showDialog(outer.m_table , "validate" ,ht2 );
				if (ht2 == null) return null;
				// update from ht2
		        ((Vector)outer.m_vector.elementAt(row)).setElementAt(ht2, column);
				if (ht2.get("remove") != null) {
		            ((Vector)outer.m_vector.elementAt(row)).setElementAt(new Hashtable(), column);
				    // clear
				}
				return null;
			}
			if(column == 7){
				row1 = row;
				String[] style = {"置左","置中","置右"};
				JComboBox jl_one = new JComboBox(style);
				jl_one.setSelectedItem(((Vector)outer.m_vector.elementAt(row)).elementAt(7));
				return jl_one;
			}
			if(column == 4){
				row1 = row;
				Object obj = ((Vector)outer.m_vector.elementAt(row)).elementAt(4);
				// The input-type Hashtable of the row being edited is shared through the outer
				// object so the listener added below can reach it.
				outer.inputtype_hash = (Hashtable)obj;
				String[] ix = {"不允許輸入"
							,"文字輸入"
							,"下拉選單(手動輸入資料)"
							,"下拉選單(自其它資料表帶出)"
							,"點選方式"};
				JComboBox jl_one = new JComboBox(ix);

				jl_one.setSelectedItem(b.getValueAt(row,column));
				jl_one.addActionListener(new BDesignSelfListBCellEditorClosure(this));
				return jl_one;
			}
			}
			jt.setText(b.getValueAt(row,column).toString());

			return jt;
		}
	}
	talk getTalk(){
		return t;
	}

	/**
	 * Moves the entry at fromIndex to toIndex so that entry order matches the dragged preview
	 * columns. For example, [A, B, C] moved from 0 to 2 becomes [B, C] after removal, then [B, C,
	 * A].
	 */
	public void columnMove(int fromIndex,int toIndex){
	Vector v = m_vector;
	Object value = v.elementAt(fromIndex);
	v.removeElementAt(fromIndex);
	v.insertElementAt(value,toIndex);

	m_table.tableChanged(new TableModelEvent(m_data));

	m_table.repaint();
    }
    /**
     * Copies each preview column's current width into index 3 of the entry at the same position.
     * This depends on columnMove keeping column i and entry i aligned.
     */
    public void columnResizing(ChangeEvent e){

    	int ccc = cm.getColumnCount();
    	Vector _vector = m_vector;
		for(int i=0;i<ccc;i++){
			TableColumn tc = cm.getColumn(i);
			Object obj = tc.getHeaderValue();
			((Vector)_vector.elementAt(i)).setElementAt( new Integer(tc.getWidth()),3);
		}

    };
	/**
	 * Header-only model for the preview table: zero rows, one column per entry, named by that
	 * entry's caption.
	 */
	static class model extends AbstractTableModel{
		String col1[] = null;
		final bDesignSelfList outer;
		public int getRowCount(){return 0;}

		public model(bDesignSelfList parent,String[] col1){outer = parent; this.col1 = col1;}
		public int getColumnCount(){return outer.m_vector.size();}
		/**
		 * Forces a structure change so the headers reread their captions from the entries, then
		 * restores each stored width while resizing is set, so those width changes are not copied
		 * back by columnResizing.
		 */
		public void setColumnName(int index,String sss){
        
		outer.table.tableChanged(new TableModelEvent(this));
		outer.table.tableChanged(new TableModelEvent(this,-1));
			outer.resizing = true;
			for(int i=0;i<outer.m_vector.size();i++){
				TableColumn tc = outer.cm.getColumn(i);
			try{
				int _count = ((Integer)((Vector)outer.m_vector.elementAt(i)).elementAt(3)).intValue();
				tc.setPreferredWidth(_count);
				}
			catch(Exception _x){
					tc.setPreferredWidth(200);
				}
			}
			outer.resizing = false;
		}
		public String getColumnName(int i){
            		Vector _vector = (Vector)outer.m_vector.elementAt(i);
            		return outer.getCaption(_vector.elementAt(1));
		}
		public boolean isCellEditable(int nRow, int nCol) {
			return false;
		}
		public void insert(int index){
        
		}
		public Object getValueAt(int nRow, int nCol) {
			return "";
		}
		public void setValueAt(Object value, int nRow, int nCol) {
		}
		public boolean delete(int index) {
            		return false;
        	}
	}
	/**
	 * Draws a Boolean cell as a check box. A value that is not a Boolean leaves the check state
	 * from the previous cell.
	 */
	static class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

		protected Border m_noFocusBorder;
		final bDesignSelfList outer;
		public CheckCellRenderer(bDesignSelfList parent) {
			super();
			outer = parent;
			m_noFocusBorder = new EmptyBorder(1, 20, 1, 2);
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}
		public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
			if (value instanceof Boolean) {
				Boolean b = (Boolean) value;
				setSelected(b.booleanValue());
			}
			// Selection colours are used only when the cell is selected but not focused; a focused
			// cell keeps the normal colours and gets the focus border.
			setBackground(isSelected && !hasFocus ? table
			.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table
			.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());
			setBorder(hasFocus ? UIManager
				.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
			return this;
		}
	}
}
