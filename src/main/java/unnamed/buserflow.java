/*
 * Builds a Swing panel for editing an ordered list of sign-off steps, each a signer plus a chosen
 * button name, shown in a modal dialog opened by show1. The constructor copies the incoming flow
 * into a fixed 50-row array sd1, wraps it in the inner table model through bTableSorter, and
 * attaches per-column renderers and editors that read back into this panel's fields (sd1, line,
 * steph, but). Rows whose index is below line cannot be edited. On Close, show1 checks the rows
 * and returns the filled ones as two-element String arrays, or null when there are none.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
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
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import jcx.db.talk;

/**
 * Listens for mouse events only to open the Insert popup on a right click; the list selection
 * callback below does nothing.
 */
public class buserflow extends JPanel implements ListSelectionListener,MouseListener
{
	JList list;
	/**
	 * Shared backing array: the same array is handed to model1.setData, so edits made through the
	 * model and through the Insert popup change the same rows. Column 0 holds the 1-based row
	 * number, column 1 the signer and column 2 the button name.
	 */
	String [][] sd1 = null;
	public JButton jdpb = null;
	Vector userflow_v;
	bUserTree but = null;
	/**
	 * Field initializers run before the constructor body, so the popup's listener must read m1 and
	 * sd1 only when clicked, after the constructor has set them.
	 */
	JPopupMenu jpop1 = getPopup();
	DefaultListSelectionModel dlm = new DefaultListSelectionModel();
	bTableSorter bs1,bs2;
	/**
	 * Rows with index below this value are refused by isCellEditable and by setValueAt; show1 sets
	 * it from its row argument.
	 */
	int line=0;
	public void setLine(int i) { line = i; }
	/**
	 * Supplies the "buttons" vector for the column 2 combo editor; when null, the combo offers a
	 * single message entry instead.
	 */
	Hashtable steph = null;
	Vector n = new Vector(),ids = new Vector();
	JTable m1 = null;
	model model1;
	Vector flowpoint = new Vector();
	public void valueChanged(ListSelectionEvent lse)
	{
	}
	public void mouseClicked(MouseEvent e)
	{
		// Equality, not a bit test, so the popup appears only for a right click with no other
		// modifier held.
		if(e.getModifiers() == e.BUTTON3_MASK) {
			int i = e.getX();
			int j = e.getY();
			jpop1.show((JComponent)e.getSource(),i+2,j+2);
		}		
	}
	public void mousePressed(MouseEvent e)
	{
	}
	String [] head1 = {"Number","Signer","Button Name",""};
	String [] head2 = {"序","簽核人員","簽核名稱",""};
	String [][] data;
 	int status_index = 0;
 	String db_type = "";
	public buserflow(Vector initflow)
	{
		super();
	
		
		setLayout(new BorderLayout());
		Vector v_act = new Vector();
		try {
			// Failure here is only logged, and construction continues with but left null.
			but = new bUserTree(this);
		} catch(Exception e) {
			e.printStackTrace();
			System.err.println("new bUserTree error,please check dept base data");
		}
		add(but,BorderLayout.EAST);
		// An empty performer.locale_str selects the second header set.
		if(performer.locale_str.equals("")) 
			head1 = head2;
			
		JPanel jp = new JPanel(new BorderLayout());
		jp.setOpaque(false);
		{
			model1 = new model(this);
			// Always 50 rows. For example, with an initflow of two entries, rows 1 and 2 get
			// signer and button, and rows 3 to 50 get only their number.
			sd1 = new String[50][3];
			for(int i=0;i<sd1.length;i++)
			{
				if(i < initflow.size()) {
					try {
						// Each element must be a String array with the signer at index 0 and the
						// button at index 1. A wrong type or a short array lands in the catch,
						// which leaves that row blank.
						String tmp1[] = (String[])initflow.elementAt(i);
						sd1[i][0]=""+(i+1);
						sd1[i][1]=tmp1[0];
						sd1[i][2]=tmp1[1];
					} catch(Exception eeee) {
						sd1[i][0]=""+(i+1);
						sd1[i][1]="";
						sd1[i][2]="";
					}
				} else {
					sd1[i][0]=""+(i+1);
					sd1[i][1]="";
					sd1[i][2]="";
				}
			}
			model1.setData(head1,sd1);
			// The JTable sees the sorter, not model1, so model1 pushes its change events through
			// owner.m1.
			bs1 = new bTableSorter(model1);
			m1 = new JTable(bs1); 
			JScrollPane jsp1 = new JScrollPane(m1);
			jsp1.setOpaque(false);
			jsp1.getViewport().setOpaque(false);
			jsp1.setPreferredSize(new Dimension(200,150));
			jp.add(jsp1,BorderLayout.CENTER);
		}
		add(jp,BorderLayout.CENTER);
		// Single selection keeps getSelectedRow in the Insert action to one row.
		dlm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m1.setSelectionModel(dlm);
		m1.getTableHeader().setFont(new Font("Dialog",Font.PLAIN,14));		
		m1.setFont(new Font("Dialog",Font.PLAIN,14));
		m1.setRowHeight(30);
		m1.addMouseListener(this);
		m1.getColumnModel().getColumn(0).setCellRenderer(new bRenderer(this));
		m1.getColumnModel().getColumn(1).setCellRenderer(new bRenderer(this));
		m1.getColumnModel().getColumn(2).setCellRenderer(new bRenderer(this));
		m1.getColumnModel().getColumn(3).setCellRenderer(new bRenderer(this));

		// Column 2 edits through a combo of button names, and column 3 through a Clear button that
		// empties the signer.
		m1.getColumnModel().getColumn(2).setCellEditor(new bCellEditor(this,new JComboBox()));	
		m1.getColumnModel().getColumn(3).setCellEditor(new bCellEditor(this,new JButton()));
		m1.getColumnModel().getColumn(0).setPreferredWidth(20);
		m1.getColumnModel().getColumn(1).setPreferredWidth(240);
		m1.getColumnModel().getColumn(2).setPreferredWidth(100);
		m1.getColumnModel().getColumn(3).setPreferredWidth(60);
		dlm.addListSelectionListener(new ListSelectionListener() 
		{
			public void valueChanged(ListSelectionEvent e) 
			{
				// Ignores intermediate events while a selection drag is in progress; the final
				// lead index is read but no action follows.
				if (e.getValueIsAdjusting()) {
					return;
				}
				int index = dlm.getLeadSelectionIndex();
				if (index != -1){
				}
			}
		});
	
	}
	public void mouseReleased(MouseEvent e)
	{
	}

	public static void main(String[] args) 
	{
		System.out.println("Hello World!");
		// An empty Hashtable has no "buttons" entry, so the combo offers only the [APPROVE]
		// choice.
		show1(new Vector(),new Hashtable());	
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	}
	/**
	 * Finds the form with performer.getFormNumber and reads its "db" entry, using a default name
	 * when absent. A named database must match an entry in performer.db_config, or a message is
	 * shown and null returned. The default name selects dbf. Only db_type is kept in the field,
	 * and the talk comes from performer.getTalk(db_name).
	 */
	public talk getTalk(Hashtable h) {
		Integer f_id = performer.getFormNumber(h);
		Hashtable h1 = (Hashtable)performer.form_data.elementAt(f_id.intValue());
		String db_name = (String)h1.get("db");
		if(db_name == null) db_name = "內建資料庫";
		// 表單資料定義
		String db_type = "",db_host = "", db_id = "", db_pwd = "", db_sid = "";
		if (!db_name.equals("內建資料庫")) {
			// There is no break, so when several configs share the name, the last one wins.
			for (int i = 0; i < performer.db_config.size(); i++) {
				bDBCFGData dbd = (bDBCFGData) performer.db_config.elementAt(i);
				if (dbd.f_name.equals(db_name)) {
					db_type = dbd.f_type;
					db_host = dbd.f_host;
					db_id = dbd.f_id;
					db_pwd = dbd.f_pwd;
					db_sid = dbd.f_sid;
				}
			}
			if (db_type.length() == 0) {
				JOptionPane.showMessageDialog(this,	performer.getMessage("bAuth.msg1"));				
				return null;
			}
		} else {
			db_type = "dbf";
			db_host = "./data";
			db_id = "";
			db_pwd = "";
			db_sid = "";
		}
		this.db_type = db_type;
		return performer.getTalk(db_name);
	}
	JPopupMenu getPopup()
	{
		JPopupMenu jp = new JPopupMenu();
		// Insert shifts signer and button values down one row from the selected row and blanks
		// that row; row 49's content is dropped and the numbering column stays fixed. Example:
		// with row 3 selected, rows 3 to 48 move to 4 to 49. With no selection, the insert happens
		// at row 0.
		JMenuItem jmi = jp.add("Insert");
		jmi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = m1.getSelectedRow();
				if(row == -1) row = 0;
				// Copies from the bottom upward so each value is moved before it is overwritten.
				for(int i = sd1.length-1; i > row;i=i-1) {
					sd1[i][1] = sd1[i-1][1];
					sd1[i][2] = sd1[i-1][2];
				}
				sd1[row][1]="";
				sd1[row][2]="";
				m1.tableChanged(new TableModelEvent(model1,row,sd1.length,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
			}
		});
		return jp;
	}
	/**
	 * Row 0 means no rows are locked.
	 */
	static public Vector show1(Vector flow,Hashtable h)
	{
		return show1(flow,0,h);
	}
	static public Vector show1(Vector flow,int row,Hashtable h)
	{
		// The dialog is modal, so show() further down blocks until Close or the window frame hides
		// it.
		JDialog jd = new JDialog(performer.current,"選擇流程簽核人員",true);
		buserflow br = new buserflow(flow);
		br.setLine(row);
		br.steph = h;
		jd.getContentPane().setLayout(new BorderLayout());
		jd.getContentPane().add(br,BorderLayout.CENTER);
		jd.getContentPane().setBackground(Color.white);
		// The decorative border is applied only when the image bytes are found.
		byte b[] = baApplet.getByte("image/border1.gif");
		if(b!=null)
		{
   			ImageIcon ii = new ImageIcon(b);
   			JComponent jcp = (JComponent)jd.getContentPane();
			jcp.setBorder(new pBorder(ii.getImage(),20,20,20,20));  	
		}
		int jd_h = 600;
		int jd_w = 800;
		int screen_w = Toolkit.getDefaultToolkit().getScreenSize().width;
		// Centres horizontally. For example, a 1280-pixel-wide screen gives x = 240, while screens
		// narrower than 800 clamp to 0; the top is fixed at 100.
		int x = (screen_w-jd_w)/2;
		if(x<0) x=0;
		jd.setBounds(x,100,jd_w,jd_h);
		JPanel jp1 = new JPanel();
		jp1.setOpaque(false);
		// Filled by the Close listener and read after show() returns; it stays empty if the window
		// is closed any other way, which yields null.
		final Vector v = new Vector();
		bButton b1 = new bButton("Close");
		b1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				int i;
				// First pass: a row with a signer but a blank button is selected and a warning is
				// shown, and the dialog stays open with v untouched.
				for(i=0;i<br.sd1.length;i++) {
					String dat[] = new String[2];
					if(br.sd1[i][1].trim().length() != 0) {
						if(br.sd1[i][2].trim().length() == 0) {
							br.m1.setRowSelectionInterval(i,i);
							String tmp = "";
							if(performer.locale_str.equals(""))
								tmp = "請選擇簽核按鈕";
							else
								tmp = "Please select approve command!";
							JOptionPane.showMessageDialog(br,tmp);
							return;
						}
					}
				}						
				// Second pass collects trimmed signer/button pairs in row order and skips rows
				// with a blank signer.
				for(i=0;i<br.sd1.length;i++) {
					String dat[] = new String[2];
					if(br.sd1[i][1].trim().length() != 0) {
						dat[0] = br.sd1[i][1].trim();
						dat[1] = br.sd1[i][2].trim();
						v.addElement(dat);
					}
				}
				// Refuses to close when no signer was chosen.
				if(v.size() == 0)
				{
					String tmp1 = "";
					if(performer.locale_str.equals(""))
						tmp1 = "請選擇至少一位簽核人員";
					else	
						tmp1 = "Please select approve people!";
					JOptionPane.showMessageDialog(br,tmp1);
					return ;
				}
				jd.hide();
			}
		});
		jp1.add(b1);
		b1.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
		b1.setOpaque(false);
		jd.getContentPane().add(jp1,BorderLayout.SOUTH);
		jd.show();
		if(v.size() == 0) return null;
		return v;
	}
	/**
	 * Head and data start as one-cell placeholders until setData replaces them; the row and column
	 * counts follow those arrays.
	 */
	static class model extends AbstractTableModel 
	{
		String [] head = {""};
		String [][] data = new String[1][1];
		buserflow owner;
		public int getRowCount() 
		{
			return data.length;
		}
		public model(buserflow own)
		{
			super();
			owner = own;
		}
		public int getColumnCount() 
		{
			return head.length;
		}
		public String getColumnName(int col)
		{
			return head[col];
		}
		/**
		 * Only columns 2 and 3 of rows at or after owner.line are editable.
		 */
		public boolean isCellEditable(int row, int col) 
		{
			if(row<owner.line) return false;
			if(col == 0) return false;	
			if(col == 1) return false; 	
			if(col == 2) return true; 	
			if(col == 3) return true; 	
			return false;
		}
		public void insert(int row)
		{
		}
		public void setData(String h[],String d[][])
		{
			head=h;
			data=d;
		}
		public void setData(String d[][])
		{
			data = d;
		}
		public Object getValueAt(int row, int col) 
		{
			// Null cells show as empty text.
			if(data[row][col] == null) return "";
			return data[row][col];
		}
		/**
		 * Ignores locked rows, column 3 and null values. Otherwise it writes into data (the same
		 * array as sd1), refreshes the row through owner.m1 and enables jdpb when one is set.
		 */
		public void setValueAt(Object aValue, int row, int column) 
		{
			if(row < owner.line) return;
			if(column == 3) return;
			if(aValue == null) return;
			data[row][column] = (String)aValue;
			owner.m1.tableChanged(new TableModelEvent(this, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
			owner.m1.repaint();
			if(owner.jdpb != null)
				owner.jdpb.setEnabled(true);
		}
		public boolean delete(int row)
		{
			return false;
		}

	}
	/**
	 * One instance per column; the same label is reconfigured for every cell it paints.
	 */
	static class bRenderer extends JLabel implements TableCellRenderer
	{
		protected Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
		buserflow owner;
    		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) 
    		{
			Color bg=null;			
			bg = table.getSelectionBackground();
			String obj_str = value.toString();
			if(column==0)
			{
				setHorizontalAlignment(JLabel.RIGHT);
			}
			else if(column==1)
			{
				if(row < owner.line) 
					setBackground(Color.lightGray);
				// Bracketed values are role codes: the brackets are stripped, for example "[ABC]"
				// becomes "ABC", then passed to owner.but.replaceCode and shown with the role
				// icon. Other values are resolved with performer.getName and shown with the people
				// icon.
				if(obj_str.length() == 0)
					setIcon(null);
				else if(obj_str.startsWith("[") && obj_str.endsWith("]"))
				{
					setIcon(bUserTree.role_icon);
					obj_str = obj_str.substring(1,obj_str.length()-1);
					obj_str = owner.but.replaceCode(obj_str);
				}	
				else {
					obj_str = performer.getName(obj_str);
					setIcon(bUserTree.people_icon);
				}
			}
			else if(column==2)
			{
				// Blanks the button text whenever the same row's signer in sd1 is null or empty,
				// so button names appear only beside a signer.
				String kind = "";
				if(owner.sd1 != null) {
					if(owner.sd1[row][1] == null) kind = "";
					else { 
						if(owner.sd1[row][1].length() == 0)
							kind = "";
						else
							kind = "IT";
					}
				} else {
					kind = "";
				}
				if(kind.equals(""))
				{
					obj_str="";
				}
			}
			else if(column==3)
			{
				// Returns a fresh Clear button on every paint instead of the label.
				AbstractButton ab = null;
				ab = new JButton("Clear");
				ab.setMargin(new Insets(1,1,1,1));
				return ab;
			}	
			if(column==2) setHorizontalAlignment(JLabel.CENTER);
			// The [APPROVE] choice is shown as ALL, or its localized word when locale_str is
			// empty.
			if(column==2 && obj_str.equals("[APPROVE]"))
			{
				if(performer.locale_str.equals("")) { 
					obj_str = "全部";
				} else {
					obj_str = "ALL";
				}
			}				
			setText(obj_str);	
			// Selection colours apply only to a selected cell without focus.
			setBackground(isSelected && !hasFocus ? bg : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());
			setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
			return this;
		}
		public bRenderer(buserflow owner1)
		{
			owner = owner1;
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}

	}
	/**
	 * Works in one of two modes chosen by constructor: with b set it edits column 3 as a Clear
	 * button, and with jc set it builds a new combo of button names for each edit.
	 */
	static class bCellEditor extends DefaultCellEditor implements ActionListener
	{
		JButton b = null;
		JComboBox jc = null;
		bCellEditor self = null;
		buserflow owner;
		int row1 = 0;
		JTable table = null;
    		public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column) 
    		{	
    			// Kept so the combo listener can write back through this table.
    			this.table = table;
			if(b!=null) {
				b.setText("Clear");
				row1 = row;
				return b; 		
			}
			if(jc!=null) {
				row1 = row;	
				Vector v = new Vector();
				// Choices are [APPROVE] followed by any entries of steph's "buttons" vector.
				if(owner.steph != null)
				{
					v.addElement("[APPROVE]");
					Vector button_list = (Vector) owner.steph.get("buttons");
					if(button_list != null) {
						for(int i=0;i<button_list.size();i++) {
							v.addElement(button_list.elementAt(i));
						}
					}
				}	
				else
				{
					v.addElement(performer.getMessage("bflow.msg20"));
				}
				final JComboBox jdb1 = new JComboBox(v);
				jdb1.setRenderer(new brenderer1(owner));
				jdb1.setFont(table.getFont());
				try {
					// Preselects the cell's current value; an unknown value falls back to the
					// first choice.
					jdb1.setSelectedItem(value);
					if(jdb1.getSelectedIndex() == -1) jdb1.setSelectedIndex(0);
				} catch(Exception eeee) {
				}
				try {
					JLabel jl = (JLabel)jdb1.getRenderer();
					jl.setHorizontalAlignment(JLabel.CENTER);
				} catch(Exception ue) {
				}
				// Writes each selection straight into column 2 of the edited row, which passes
				// through the sorter to model.setValueAt.
				jdb1.addActionListener( 
				new ActionListener() {
        				public void actionPerformed(ActionEvent e) 
        				{
                				JComboBox cb = (JComboBox)e.getSource();
                				final Object str = cb.getSelectedItem();
                				bCellEditor.this.table.setValueAt(str,row1,2);                		
                			}
        			});
				return jdb1;
			}
			return null;
		}
		public bCellEditor(buserflow own,JButton b1)
		{
			// The checkbox only satisfies DefaultCellEditor's constructor;
			// getTableCellEditorComponent returns b or a new combo instead.
			super(new JCheckBox());
			owner = own;
			b = b1;
			self = this;
    			b.addActionListener(self); 
		}
		public bCellEditor(buserflow own,JComboBox jc1)
		{
			super(new JComboBox());
			owner = own;
			jc = jc1;
			self = this;
		}
		public void actionPerformed(ActionEvent e)
		{
			{
				// Clear empties the signer through m1; model.setValueAt ignores locked rows, and
				// the renderer then hides that row's button name.
				owner.m1.setValueAt("",row1,1);
			}
		}

	}
	/**
	 * Renders combo entries centred and maps [APPROVE] to its display word, matching the table
	 * renderer.
	 */
	static class brenderer1 extends JLabel implements ListCellRenderer
	{
		buserflow owner;
		public brenderer1(buserflow own)
		{
			super();
			owner = own;
			setOpaque(true);
		}
		
		public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
		{
			String str = value.toString();
			if(str.equals("[APPROVE]"))
			{
				if(performer.locale_str.equals("")) { 
					str = "全部";
				} else {
					str = "ALL";
				}
			}				
			setText(str);
			setFont(list.getFont());
			setHorizontalAlignment(JLabel.CENTER);
			
			// Selected entries get a light gray background, and the foreground is the list's in
			// both cases.
			setBackground((isSelected) ? Color.lightGray : list.getBackground());
			setForeground((isSelected) ? list.getForeground() : list.getForeground());
			return this;
		}

	}

	
	
}
