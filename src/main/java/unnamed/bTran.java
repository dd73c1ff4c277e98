/*
 * Shows the shared configuration table performer.global_config as an editable property sheet
 * inside a dialog. reNewData turns each known setting into a {label, value} row through getV,
 * which also writes a default into config_data when the key is absent and records a label-to-key
 * pair in replace. bStatusFieldData serves those rows to the JTable that bPropertyPane builds. Its
 * setValueAt maps an edited label back to its key and writes the value straight into config_data.
 * bCellEditor picks an editor for each row by matching the row label: a combo box for fixed
 * choices, a colour or font chooser, a key-map dialog, or a plain text field.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class bTran extends JDialog {
	JScrollPane scrollpane;
	JLayeredPane layeredPane;
	JLabel status=null;
	public bPropertyPane bp=null;
	Vector obj = null;
	/**
	 * config_data starts as the shared performer.global_config, so edits and the defaults filled
	 * in by getV land in that table until refresh swaps in another one.
	 */
	protected Hashtable config_data = performer.global_config;
	protected JTable m_table;
	/**
	 * m_data is created by the field initializer, which runs before the constructor body, so it
	 * already exists when the constructor builds bPropertyPane and that pane attaches it to
	 * m_table.
	 */
	protected bStatusFieldData m_data = new bStatusFieldData();
	public cLabel current = null;
	/**
	 * Maps each row's displayed label to its config key, and setValueAt reads it to find where an
	 * edit belongs; two settings with equal labels would share one entry, and the later getV call
	 * wins.
	 */
	Hashtable replace = new Hashtable();
	/**
	 * Forwards to bp, which keeps the hashtable and runs show_data before refreshing its UI.
	 */
	public void setProperty(Hashtable hash){
		bp.setProperty(hash);
		bp.updateUI();
	}

	/**
	 * Title and modality pass straight to JDialog; the body then builds the database list, the
	 * property pane that creates m_table, the selector row, the bounds and the first set of rows,
	 * in that order.
	 */
	public bTran(Frame Dialog_owner, String title, boolean model) {
		super(Dialog_owner, title, model);
		// The list starts with a fixed label and then adds each configured database by name,
		// skipping entries whose type is LDAP.
		Vector db = new Vector();
		db.addElement("內建資料庫");
		for(int i=0;i<performer.db_config.size();i++){
			bDBCFGData abDBCFGData = (bDBCFGData)performer.db_config.elementAt(i);			
			if (abDBCFGData.f_type.equals("LDAP")) continue;
			db.addElement(abDBCFGData.f_name); 
		}
		// This must run before anything touches m_table, because bPropertyPane's constructor is
		// what creates it.
		bp = new bPropertyPane();
		getContentPane().setLayout(new BorderLayout());

		Container p = new JPanel();
		// Choosing an entry here calls change_db, which rebuilds every row from config_data.
		JComboBox re = new JComboBox(db);
		re.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				change_db();
            }
		}
		);
		JComboBox map = new JComboBox(db);
		p.add(re); p.add(new JLabel(" -> ")); p.add(map);

		getContentPane().add(p,BorderLayout.NORTH);
		getContentPane().add(bp, BorderLayout.CENTER);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int sw = dim.width;
		int sh = dim.height;
		// Leaves a margin of one tenth of the screen on each side; a 1920x1080 screen gives x=192,
		// y=108 and a 1536x864 dialog.
		int x = sw / 10;
		int y = sh / 10;
		int w = sw - x - x;
		int h = sh - y - y;
		setBounds(x, y, w, h);
		reNewData();
	}

	// Builds a table row {show, value}; stores the default in config_data when the key is missing
	private Vector getV(String check,String show,Object def){
		// When check is absent, the default is both shown and put into config_data, so opening the
		// dialog fills missing settings into the shared table. Each row has exactly two elements,
		// label then value.
		Object data = config_data.get(check);
		Vector data_vt = new Vector();
		if (data==null){
			data_vt.addElement(show);
			data_vt.addElement(def);
			config_data.put(check,def);
		}else{
			data_vt.addElement(show);
			data_vt.addElement(data);
		}
		// The label is registered whether or not the key already existed, so every row built here
		// can be mapped back by setValueAt.
		replace.put(show,check);
		return data_vt;
	}

	/**
	 * Rebuilds the row list from config_data in the order of the getV calls, which is also the
	 * order the rows appear in the table. With no config table it installs an empty row list and
	 * the table shows no rows.
	 */
	public void reNewData() {
		if (config_data!=null){
			Vector columnNames = new Vector();
			columnNames.addElement(performer.getMessage("bTran.msg1"));
			columnNames.addElement(performer.getMessage("bTran.msg2"));
			columnNames.addElement(performer.getMessage("bTran.msg3"));
			columnNames.addElement(performer.getMessage("bTran.msg4"));      
			Vector rowValues = new Vector();
			rowValues.addElement( getV("權限管理模式",        performer.getMessage("bGlobalConfig.msg1"),   "基本型"));
			rowValues.addElement( getV("帳號存放資料庫",      performer.getMessage("bGlobalConfig.msg2"),   "text"));

			rowValues.addElement( getV("superpwd",      performer.getMessage("bGlobalConfig.msg13"),   ""));

			rowValues.addElement( getV("帳號表格",      performer.getMessage("bGlobalConfig.msg3"),   ""));
			// Relies on the row above having already ensured 帳號表格 exists: its value plus "_RIGHT"
			// becomes the default, so "users" gives "users_RIGHT" and an empty value gives
			// "_RIGHT".
			rowValues.addElement( getV("right_table",      performer.getMessage("bGlobalConfig.msg21"),   config_data.get("帳號表格")+"_RIGHT"));
			rowValues.addElement( getV("帳號欄位",      performer.getMessage("bGlobalConfig.msg4"),   "id"));
			rowValues.addElement( getV("帳號密碼",      performer.getMessage("bGlobalConfig.msg5"),   "pwd"));
			rowValues.addElement( getV("代理人欄位",      performer.getMessage("bGlobalConfig.msg6"),   "agent"));
			rowValues.addElement( getV("Email欄位",      performer.getMessage("bGlobalConfig.msg7"),   "email"));
			rowValues.addElement( getV("預設字體字型",      performer.getMessage("bGlobalConfig.msg8"),   "Dialog"));
			rowValues.addElement( getV("預設字體顏色",      performer.getMessage("bGlobalConfig.msg9"),   "000000"));
			rowValues.addElement( getV("表單底色",      performer.getMessage("bGlobalConfig.msg10"),   "ffffff"));
			rowValues.addElement( getV("表單底圖",      performer.getMessage("bGlobalConfig.msg11"),   ""));
			rowValues.addElement( getV("執行選單樣式",      performer.getMessage("bGlobalConfig.msg12"),   "功能表選單"));
			rowValues.addElement( getV("可進入設計模式帳號",      performer.getMessage("bGlobalConfig.msg14"),   ""));
			rowValues.addElement( getV("showSQLAtConsole",      performer.getMessage("bGlobalConfig.msg26"),   "Everyone"));
			rowValues.addElement( getV("showMessageMethod",      performer.getMessage("bGlobalConfig.msg28"),   "Dialog-Plain-14"));
			rowValues.addElement( getV("canUseAuth",      performer.getMessage("bGlobalConfig.msg19"),   ""));       
			rowValues.addElement( getV("rowcount",      performer.getMessage("bGlobalConfig.msg15"),   "10000"));       
			rowValues.addElement( getV("authtype",      performer.getMessage("bGlobalConfig.msg16"),   "密碼保護"));       
			rowValues.addElement( getV("disablePrtSc",  performer.getMessage("bGlobalConfig.msg17"),  "No"));       
			rowValues.addElement( getV("cache",  performer.getMessage("bGlobalConfig.msg27"),  "Yes"));       
			rowValues.addElement( getV("allowCustomize",  performer.getMessage("bGlobalConfig.msg29"),  "Yes"));       
			rowValues.addElement( getV("flowscale",  performer.getMessage("bGlobalConfig.msg18"),   "100%"));       		
			rowValues.addElement( getV("name_scheme",  performer.getMessage("bGlobalConfig.msg30"),   "by type"));       
			rowValues.addElement( getV("menuFont",      performer.getMessage("bGlobalConfig.msg31"),   "Dialog-Bold-12"));       
			// This row's label is a fixed English string rather than a message, and bCellEditor
			// matches it by that same literal.
			rowValues.addElement( getV("coding",      "Coding style",   "Dialog"));       

			rowValues.addElement( getV("detail_position",      performer.getMessage("bGlobalConfig.msg32"),   "[Internal]"));       
			rowValues.addElement( getV("autoShowFlow",      performer.getMessage("bGlobalConfig.msg33"),   "No"));       
			rowValues.addElement( getV("defaultNumberValue",      performer.getMessage("bGlobalConfig.msg34"),   "0"));       
			rowValues.addElement( getV("tr1",     performer.getMessage("bGlobalConfig.msg22"), ""));
			rowValues.addElement( getV("tr2",     performer.getMessage("bGlobalConfig.msg23"), ""));
			rowValues.addElement( getV("tr3",     performer.getMessage("bGlobalConfig.msg24"), ""));
			rowValues.addElement( getV("tr4",     performer.getMessage("bGlobalConfig.msg25"), ""));
			// setDataVector only replaces the row list and fires no model event, so refresh sends
			// the table-change event itself.
			m_data.setDataVector(rowValues, columnNames);
		}else{
			Vector columnNames = new Vector();
			Vector rowValues = new Vector();
			m_data.setDataVector(rowValues, columnNames);
		}
	}

	public static void main(String[] args) {
	}
	/**
	 * Reloads the rows from the current config_data; the selected database is not read here.
	 */
	public void change_db(){
		reNewData();
	}
	public void setObj(Vector o){
		obj = o;
	}
	/**
	 * Swaps in another configuration table, so later edits and newly filled defaults go to it. It
	 * then rebuilds the rows and tells m_table that the whole model changed. m_table already
	 * exists because the constructor builds bp first.
	 */
	public void refresh(Hashtable config){
		this.config_data=config;
		reNewData() ;
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();
		bp.repaint();
	}

	/**
	 * Table model over the rows built by getV: four columns are declared, but each row is a
	 * two-element Vector holding a label and a value.
	 */
	class bStatusFieldData extends AbstractTableModel {
		/**
		 * Titles come from messages and are read by getColumnName; width and alignment are stored
		 * with each column.
		 */
		public final ColumnData m_columns[];

		/**
		 * A null row list counts as zero rows.
		 */
		public int getRowCount() {
			return (data == null ? 0 : data.size());
		}

		public bStatusFieldData() {
			m_columns = (new ColumnData[]{new ColumnData(
											  performer.getMessage("bTran.msg1"), 40, 2),
										  new ColumnData(performer.getMessage("bTran.msg2"), 60, 4),
										  new ColumnData(performer.getMessage("bTran.msg3"), 60, 4),
										  new ColumnData(performer.getMessage("bTran.msg4"), 60, 4)});
			data = new Vector();
		}
		public int getColumnCount() {
			return m_columns.length;
		}
		public String getColumnName(int column) {
			return m_columns[column].m_title;
		}
		/**
		 * Column 0 holds the label that replace and bCellEditor use as a lookup key, so it stays
		 * read-only; every other column is reported editable.
		 */
		public boolean isCellEditable(int nRow, int nCol) {
			if(nCol==0)return false;else return true;
		}
		public Object getValueAt(int nRow, int column) { // 第nRow列的資料,第column欄資料
			Object obj = null;
			// Rows out of range read as an empty string instead of failing, and columns beyond 1
			// read as empty too.
			if (nRow < 0 || nRow >= getRowCount())
				return "";
			Vector row = (Vector) data.elementAt(nRow);
			switch (column) {
			case 0:
				obj = row.elementAt(0);
				break;
			case 1:
				obj = row.elementAt(1);
				break;
			default:
				obj = "";
			}
			return obj;
		}
		/**
		 * Stores an edited value both in the row and in config_data, under the key that replace
		 * gives for the row's column 0 label. That label must have been registered by getV, since
		 * Hashtable rejects a null key.
		 */
		public void setValueAt(Object and, int nRow, int nCol) {
			if (nRow < 0 || nRow >= getRowCount())
				return;
	  	   Object value_show = getValueAt(nRow,0);
	  	   Object value = value_show;
			   Object key = replace.get(value_show);
			   Vector row = (Vector) data.elementAt(nRow);
			   row.setElementAt(and, nCol);
			   // config_data is updated at once, so each edit lands in the config table as soon as
			   // it is made.
			   config_data.put(key,and);
			   if(value.equals(performer.getMessage("bGlobalConfig.msg10"))){
				 }else if(value.equals(performer.getMessage("bGlobalConfig.msg11"))){
				 }
				 // Changing the account database sets babylon.need_reload_userpane, and changing
				 // menuFont sets babylon.modified.
				 if(key.equals("帳號存放資料庫")){
					 babylon.need_reload_userpane=true;
				 }

				 if(key.equals("menuFont")){
				 	babylon.modified=true;
				 }
		}

		/**
		 * Keeps only the row vector itself, not a copy; the column-name argument is ignored and no
		 * listener is notified.
		 */
		public void setDataVector(Vector vector, Vector vector1) {
			data = vector;
		}

		public boolean delete(int nRow) {
			return false;
		}
		public void insert(int nRow) {
		}
		Vector data;
	}

	/**
	 * Holds a column's title, width and alignment; one is built per column in the model
	 * constructor.
	 */
	class ColumnData {
		public String m_title;
		int m_width;
		int m_alignment;

		public ColumnData(String s, int i, int j) {
			m_title = s;
			m_width = i;
			m_alignment = j;
		}
	}

	/**
	 * Chooses an editor component for each row by comparing the row's column 0 label with the
	 * message for each setting. It wraps a JTextField, so DefaultCellEditor reports that field's
	 * text as the edited value.
	 */
	class bCellEditor extends DefaultCellEditor {

		JTextField jt;
		bStatusFieldData model;
		/**
		 * Set when a combo-box editor is created, and read by the combo listeners instead of the
		 * row argument, so it refers to the row most recently opened in this editor instance.
		 */
		int selectedRow;

		/**
		 * jt keeps the wrapped field so each branch can update the text that DefaultCellEditor
		 * hands back when editing stops.
		 */
		public bCellEditor(JTextField f) {
			super(f);
			jt = null;
			model = null;
			selectedRow = 0;
			jt = f;
		}

		/**
		 * Returns a combo box for settings with fixed choices, a text field for everything else,
		 * and null for settings edited through a modal dialog. In the null branches the result is
		 * written into the model during this call, and JTable treats a null component as no edit
		 * session.
		 */
		public Component getTableCellEditorComponent(JTable table,
													 Object value, boolean isSelected, int row, int column) {
			model = (bStatusFieldData) table.getModel();
			jt.setText(value.toString());
	  		// The label in column 0 decides the branch; for example, a row labelled with message
	  		// bGlobalConfig.msg12 gets a two-item combo box.
	  		Object key = model.getValueAt(row,0);

			if(key.equals(performer.getMessage("bGlobalConfig.msg1"))){ //權限管理模式
				selectedRow=row;
				String[] items= {"基本型","組織架構型","組織架構型(個人權限優先於部門權限)"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				// Each pick is written to jt and also straight into column 1 of the model, so
				// config_data changes the moment an item is chosen; every combo-box branch below
				// repeats this pattern.
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem().toString());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg12"))){ //執行選單樣式
				selectedRow=row;
				String[] items={"功能表選單","樹狀選單"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem().toString());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg30"))){ //name_scheme
				selectedRow=row;
				String[] items={"by type","by FieldName"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals("Coding style")){ //coding
				selectedRow=row;
				String[] items={"Dialog","Panel"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;				
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg28"))){ //messageMethod
				selectedRow=row;
				String[] items={"Dialog","StatusBar"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
				
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg16"))){ //密碼保護
				selectedRow=row;
				String[] items={"密碼保護","密碼保護+金鑰認證(admin)","密碼保護+金鑰認證(Everyone)"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;		
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg26"))){ //showSQL
				selectedRow=row;
				String[] items={"Everyone","admin","none"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg18"))){ //flowscale
				selectedRow=row;
				String[] items={"100%","80%","75%","60%","50%"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg20"))){ //字串對映
				selectedRow=row;
				// Opens a modal key-map dialog over the hashtable stored under "mnemonic", or over
				// a new empty one when none is stored; show blocks until the dialog closes, and
				// then null is returned.
				Hashtable tran = (Hashtable)config_data.get("mnemonic");
				Hashtable map = new Hashtable();
				if (tran==null) tran = new Hashtable();
				bUserWord aPanel = new bUserWord(tran);
				JDialog jd = new JDialog(JOptionPane.getFrameForComponent(null),"Key Map",true);
				jd.getContentPane().setLayout(new BorderLayout());
				jd.getContentPane().add(aPanel, BorderLayout.CENTER);
				// Makes the dialog 200 pixels narrower and 100 pixels shorter than the screen and
				// centres it; on 1920x1080 that is 1720x980 at (100, 50).
				Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
				int sw = dim.width;
				int sh = dim.height;
				int w = sw - 200;
				int x = (sw - w) / 2;
				int h = sh - 100;
				int y = (sh - h) / 2;
				if (x < 0)
					x = 0;
				jd.setBounds(x, y, w, h);
				Container p1 = new JPanel();
				JButton ok = new JButton("Close");
				ok.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jd.hide();
					}
				});
				p1.add(ok);
				jd.getContentPane().add(p1, BorderLayout.SOUTH);
				jd.show();
				return null;

			}else if(key.equals(performer.getMessage("bGlobalConfig.msg17"))){ //防止截取螢幕畫面
				selectedRow=row;
				String[] items={"Yes","No"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg29"))){ //allow Customize
				selectedRow=row;
				String[] items={"Yes","No"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg33"))){ //自動展開流程圖
				selectedRow=row;
				String[] items={"Yes","No"};
				JComboBox thisone = new JComboBox(items);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg27"))){ //cache
				selectedRow=row;
				String[] items={"Yes","No"};
				JComboBox thisone = new JComboBox(items);
				
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg10"))){ //表單底色

				// Parses the stored value as hexadecimal, and any failure leaves 0, so the chooser
				// opens on black; "ffffff" gives 16777215, which is white.
				int num=0;
				try{
					num = Integer.parseInt((String)model.getValueAt(row,column),16);
				}catch(Exception e){}

				Color thiscolor = JColorChooser.showDialog(bp, "select color", new Color(num));
				// Cancelling the chooser returns null and leaves the setting unchanged.
				if (thiscolor==null) return null;
				// Packs the colour as red*65536 + green*256 + blue and stores it as hex without
				// zero padding: (18, 52, 86) becomes "123456", and pure blue becomes "ff", which
				// parses back to the same colour.
				Integer a=new Integer(thiscolor.getRed() * 256 * 256 + thiscolor.getGreen() * 256 + thiscolor.getBlue());
				model.setValueAt(Integer.toHexString(a),row,1);
				return null;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg9"))){ //預設字體顏色
				// Same parse, choose and pack steps as the background-colour branch above, applied
				// to the default font colour.
				int num=0;
				try{
					num = Integer.parseInt((String)model.getValueAt(row,column),16);
				}catch(Exception e){}

				Color thiscolor = JColorChooser.showDialog(bp, "select color", new Color(num));
				if (thiscolor==null) return null;
				Integer a=new Integer(thiscolor.getRed() * 256 * 256 + thiscolor.getGreen() * 256 + thiscolor.getBlue());
				model.setValueAt(Integer.toHexString(a),row,1);
				return null;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg8"))){ //預設字體字型
				// Decodes the stored font string, lets the user pick a font, and stores the choice
				// as re-encoded by cLabel.f_str; cancelling keeps the old value.
				Font old = performer.Font_decode((String)model.getValueAt(row,column));
				Font select = FontSelector.showDialog(bp,"Select",old);
				if (select==null) return null;
				String nFont = cLabel.f_str(select);
				model.setValueAt(nFont,row,1);
				return null;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg31"))){ //menuFont
				Font old = performer.Font_decode((String)model.getValueAt(row,column));
				Font select = FontSelector.showDialog(bp,"Select",old);
				if (select==null) return null;
				String nFont = cLabel.f_str(select);
				model.setValueAt(nFont,row,1);
				return null;
			}else if(key.equals(performer.getMessage("bGlobalConfig.msg2"))){ //帳號存放資料庫
				// Unlike the constructor's list, this list includes every configured database,
				// LDAP entries too.
				Vector db = new Vector();
				db.addElement("內建資料庫");
				for(int i=0;i<performer.db_config.size();i++){
					bDBCFGData abDBCFGData = (bDBCFGData)performer.db_config.elementAt(i);
					db.addElement(abDBCFGData.f_name);
				}
				selectedRow=row;
				JComboBox thisone = new JComboBox(db);
				thisone.setSelectedItem(model.getValueAt(row,column));
				thisone.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox jc = (JComboBox)e.getSource();
						jt.setText(jc.getSelectedItem ().toString ());
						model.setValueAt(jc.getSelectedItem(),selectedRow,1);
					}
				});
				return thisone;
			}else{
				// Any other row is edited as free text in the wrapped field, seeded with the
				// current value.
				jt.setText(model.getValueAt(row,column).toString());
				return jt;
			}
		}
	}

	/**
	 * Builds the outer m_table in its constructor, binds it to m_data and lays out four fixed
	 * columns; setProperty stores a hashtable and calls show_data before updateUI.
	 */
	class bPropertyPane extends JPanel{ //所有屬性
		protected Hashtable hash = null;

		public void setProperty(Hashtable hash){
			this.hash = hash;
			show_data();
			updateUI();
		}
		public void show_data(){

		}
		public bPropertyPane() {
			setLayout(new BorderLayout());
			m_table = new JTable();
			// The columns are added by hand below, so automatic column creation is off; otherwise
			// setModel would rebuild them from the model and drop the custom renderers and
			// editors.
			m_table.setAutoCreateColumnsFromModel(false);
			m_table.setRowHeight(24);
			m_table.setModel(m_data);
			// Each column gets its own renderer in 24-point Dialog, matching the 24-pixel row
			// height set above.
			DefaultTableCellRenderer column1 = new DefaultTableCellRenderer();
			DefaultTableCellRenderer column2 = new DefaultTableCellRenderer();
			DefaultTableCellRenderer column3 = new DefaultTableCellRenderer();
			DefaultTableCellRenderer column4 = new DefaultTableCellRenderer();
			((DefaultTableCellRenderer) column1).setFont(new Font("Dialog",
				Font.PLAIN, 24));
			((DefaultTableCellRenderer) column2).setFont(new Font("Dialog",
				Font.PLAIN, 24));
			((DefaultTableCellRenderer) column3).setFont(new Font("Dialog",
				Font.PLAIN, 24));
			((DefaultTableCellRenderer) column4).setFont(new Font("Dialog",
				Font.PLAIN, 24));

			TableCellEditor cellEditor = null;

			// Each column gets its own bCellEditor and JTextField, so per-editor state such as
			// selectedRow is not shared between columns; editor text is 16-point Serif.
			cellEditor = new bCellEditor(new JTextField());
			TableCellEditor cellEditor1 = new bCellEditor(new JTextField());
			TableCellEditor cellEditor2 = new bCellEditor(new JTextField());
			TableCellEditor cellEditor3 = new bCellEditor(new JTextField());

			((DefaultCellEditor) cellEditor).getComponent().setFont(
				new Font("Serif", Font.PLAIN, 16));
			((DefaultCellEditor) cellEditor1).getComponent().setFont(
				new Font("Serif", Font.PLAIN, 16));
			((DefaultCellEditor) cellEditor2).getComponent().setFont(
				new Font("Serif", Font.PLAIN, 16));
			((DefaultCellEditor) cellEditor3).getComponent().setFont(
				new Font("Serif", Font.PLAIN, 16));

			// Model indexes 0 to 3 match the model's four columns; the label column starts 60
			// pixels wide and the others 140.
			TableColumn tc1 = new TableColumn(0, 60, column1, cellEditor);
			TableColumn tc2 = new TableColumn(1, 140, column2, cellEditor1);
			TableColumn tc3 = new TableColumn(2, 140, column3, cellEditor2);
			TableColumn tc4 = new TableColumn(3, 140, column4, cellEditor3);

			m_table.addColumn(tc1);
			m_table.addColumn(tc2);
			m_table.addColumn(tc3);
			m_table.addColumn(tc4);

			JScrollPane ps = new JScrollPane();
			ps.getViewport().add(m_table);
			add(ps, BorderLayout.CENTER);
			setVisible(true);
			show_data();
		}
	}
}
