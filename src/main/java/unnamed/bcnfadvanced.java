/*
 * Shows and edits a form's advanced settings as a two-column table of label and value, stored in
 * the "advancecfg" map inside the form's data map. reNewData builds one row per setting through
 * getV, which puts a default into that map for any missing key and records which key each label
 * stands for in replace. bStatusFieldData feeds the rows to the JTable and, on edit, looks the
 * label up in replace and writes the new value into m_hash, so edits land directly in the form
 * data. bCellEditor picks an editor per key: combo boxes for fixed choices, script editors for
 * trigger and button programs, and dialogs for filters, field checks and the flow template.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

public class bcnfadvanced extends JPanel{
	private Toolkit toolkit=Toolkit.getDefaultToolkit();
	JScrollPane scrollpane;
	protected JTable m_table;
	protected JList list;
	JPanel jp2=null;
	/**
	 * The whole configuration map of the form being edited; it also holds "type", "stype",
	 * "flow_mirror" and "flow", which this panel reads or writes besides "advancecfg".
	 */
	Hashtable h_data=null;
	/**
	 * The same object as h_data's "advancecfg" entry, so every put here changes the form data
	 * itself without a separate save step.
	 */
	Hashtable m_hash=null;
	bcnf parent=null;
	bPropertyPane bp=null;
	/**
	 * Built in a field initializer, which runs before the constructor body, so the model already
	 * exists when bPropertyPane binds the table to it.
	 */
	protected bStatusFieldData m_data=new bStatusFieldData(this);
	String[][] items=new String[0][];
	talk t=null;
	// display label -> config key
	Hashtable replace=new Hashtable();
	/**
	 * The config map is fetched or created first, because both the table model and getV write into
	 * m_hash.
	 */
	public bcnfadvanced(Hashtable h_data,bcnf parent,talk t){
		this.parent=parent;
		this.t=t;
		this.h_data=h_data;
		// An absent "advancecfg" entry is replaced by an empty map that is stored back into
		// h_data, so later defaults and edits persist in the form data.
		m_hash=(Hashtable)h_data.get("advancecfg");
		if(m_hash==null){
			m_hash=new Hashtable();
			h_data.put("advancecfg",m_hash);
		}

		// bPropertyPane creates m_table and binds it to m_data; reNewData then fills the model's
		// rows before the pane is added to this panel.
		bp=new bPropertyPane(this);
		reNewData();
		setLayout(new BorderLayout());
		add(bp,"Center");

	}
	/**
	 * Builds one table row as a Vector of [label, value]. When s1 has no stored value, the default
	 * s3 is both shown and put into m_hash; otherwise the stored value is shown. For example,
	 * getV("SA","SA","") on an empty map stores SA="" and returns ["SA",""]. The label-to-key
	 * entry lets the model and editor turn a row label back into its key; a repeated label keeps
	 * the key of the last call.
	 */
	private Vector getV(String s1,String s2,Object s3){
		Object obj=m_hash.get(s1);
		Vector vector=new Vector();
		if(obj==null){
			vector.addElement(s2);
			vector.addElement(s3);
			m_hash.put(s1,s3);
		}else{
			vector.addElement(s2);
			vector.addElement(obj);
		}
		replace.put(s2,s1);
		return vector;
	}
	/**
	 * Rebuilds all rows from m_hash and h_data. Because getV writes a default for every missing
	 * key, after this call m_hash holds a value for every row it shows. Only forms whose type is
	 * "form" get rows; any other type gets an empty table.
	 */
	public void reNewData(){
		if(m_hash!=null){	//UPDATE record according hash
			Vector vector=new Vector();
			// These two header labels are passed along but setDataVector ignores them; the visible
			// headers come from the model's m_columns.
			vector.addElement(performer.getMessage("bcnfadvanced.msg13"));
			vector.addElement(performer.getMessage("bcnfadvanced.msg14"));
			Vector vector1=new Vector();
			int muilt=0;
			// A missing type is treated as "form" and written back into h_data, so the form data
			// always carries a type afterwards.
			String form_type=(String)h_data.get("type");
			if(form_type==null){
				form_type="form";
				h_data.put("type",form_type);
			}
			String stype=(String)h_data.get("stype");
			if(stype==null) stype="";
			// muilt becomes 1 only when stype is "html", and only then is the flow_view row added
			// at the top.
			if(stype.equals("html")) muilt=1;
			if(form_type.equals("form")){
				if(muilt==1)
					vector1.addElement(getV("flow_view",(performer.locale_str.equals(""))?"流程使用畫面":"Flow view",""));
				// Each of these flag rows holds a Boolean; setValueAt refuses String values for
				// these keys so the stored type stays Boolean.
				vector1.addElement(getV("新增發生錯誤才顯示訊息",performer.getMessage("bcnfadvanced.msg1"),new Boolean(false)));
				vector1.addElement(getV("修改發生錯誤才顯示訊息",performer.getMessage("bcnfadvanced.msg2"),new Boolean(false)));
				vector1.addElement(getV("刪除發生錯誤才顯示訊息",performer.getMessage("bcnfadvanced.msg3"),new Boolean(false)));
				vector1.addElement(getV("刪除前先顯示確認視窗",performer.getMessage("bcnfadvanced.msg4"),new Boolean(true)));
				vector1.addElement(getV("新增後清除所有欄位",performer.getMessage("bcnfadvanced.msg5"),new Boolean(false)));
				if(performer.EMAKER){
					// The default for query_scope is derived from an older Boolean flag: absent or
					// true gives "Owned rows", false gives "All rows". It only applies when
					// query_scope is not stored yet, since getV prefers an existing value.
					Boolean bool1=(Boolean)m_hash.get("只允許查詢自己輸入的資料");
					if(bool1==null) bool1=new Boolean(true);
					String s9="All rows";
					if(bool1.booleanValue()) 
						s9="Owned rows";
					vector1.addElement(getV("query_scope",performer.getMessage("bcnfadvanced.msg6"),s9));
				}
				// Program-holder rows start as an empty Hashtable, which getValueAt shows as "[]"
				// until a script is saved through the editor.
				vector1.addElement(getV("自定查詢條件",performer.getMessage("bcnfadvanced.msg7"),new Hashtable()));
				vector1.addElement(getV("新增按鈕程式",performer.getMessage("bcnfadvanced.msg8"),new Hashtable()));
				vector1.addElement(getV("查詢按鈕程式",performer.getMessage("bcnfadvanced.msg9"),new Hashtable()));
				vector1.addElement(getV("修改按鈕程式",performer.getMessage("bcnfadvanced.msg10"),new Hashtable()));
				vector1.addElement(getV("刪除按鈕程式",performer.getMessage("bcnfadvanced.msg11"),new Hashtable()));
				vector1.addElement(getV("列印按鈕程式",performer.getMessage("bcnfadvanced.msg20"),new Hashtable()));
				vector1.addElement(getV("查詢條件設定",performer.getMessage("bcnfadvanced.msg12"),new Hashtable()));
				vector1.addElement(getV("field_check",performer.getMessage("bcnfadvanced.msg39"),new Hashtable()));
				vector1.addElement(getV("insert_trigger",performer.getMessage("bcnfadvanced.msg25"),new Hashtable()));
				vector1.addElement(getV("query_trigger",performer.getMessage("bcnfadvanced.msg31"),new Hashtable()));
				vector1.addElement(getV("update_trigger",performer.getMessage("bcnfadvanced.msg26"),new Hashtable()));
				vector1.addElement(getV("delete_trigger",performer.getMessage("bcnfadvanced.msg27"),new Hashtable()));
				vector1.addElement(getV("print_trigger",performer.getMessage("bcnfadvanced.msg32"),new Hashtable()));
				// "[default]" is the stored placeholder for each button caption until the user
				// types a caption.
				vector1.addElement(getV("新增按鈕標題",performer.getMessage("bcnfadvanced.msg15"),"[default]"));
				vector1.addElement(getV("查詢按鈕標題",performer.getMessage("bcnfadvanced.msg16"),"[default]"));
				vector1.addElement(getV("修改按鈕標題",performer.getMessage("bcnfadvanced.msg17"),"[default]"));
				vector1.addElement(getV("刪除按鈕標題",performer.getMessage("bcnfadvanced.msg18"),"[default]"));
				vector1.addElement(getV("列印按鈕標題",performer.getMessage("bcnfadvanced.msg21"),"[default]"));
				vector1.addElement(getV("progress_add",performer.getMessage("bcnfadvanced.msg33"),""));
				vector1.addElement(getV("progress_query",performer.getMessage("bcnfadvanced.msg34"),""));
				vector1.addElement(getV("progress_edit",performer.getMessage("bcnfadvanced.msg35"),""));
				vector1.addElement(getV("progress_delete",performer.getMessage("bcnfadvanced.msg36"),""));
				if(performer.EMAKER){
					vector1.addElement(getV("flow_table1",performer.getMessage("bcnfadvanced.msg23"),"[default]"));
					vector1.addElement(getV("flow_table2",performer.getMessage("bcnfadvanced.msg24"),"[default]"));
					///////////////Flow
					String def_stage=(performer.locale_str.length()==0||performer.locale_str.equals("CN"))?"待處理":"Stage";
					vector1.addElement(getV("firstStage",performer.getMessage("bcnfadvanced.msg28"),def_stage));
					vector1.addElement(getV("whiteBoard",performer.getMessage("bcnfadvanced.msg40"),"No"));
					vector1.addElement(getV("allowFlowModify",performer.getMessage("bcnfadvanced.msg29"),"Yes"));
					vector1.addElement(getV("allowCreatorModify",performer.getMessage("bcnfadvanced.msg30"),"No"));
					vector1.addElement(getV("flow_mirror",performer.getMessage("bflow.msg45"),""));
					vector1.addElement(getV("flow_type",performer.getMessage("bcnfadvanced.msg42"),"Stateful Flow"));
					vector1.addElement(getV("only_flow",performer.getMessage("bcnfadvanced.msg43"),"No"));
				}
				vector1.addElement(getV("queryMode",performer.getMessage("bcnfadvanced.msg38"),"No"));
				if(performer.EMAKER){
					vector1.addElement(getV("help",performer.getMessage("bStatusPanel.msg15"),""));
				}
				// The label and the key are the same string here, so replace maps "SA" to itself.
				vector1.addElement(getV("SA","SA",""));
				vector1.addElement(getV("checkKey",performer.getMessage("bGlobalConfig.msg64"),""));
				vector1.addElement(getV("customize_list",performer.getMessage("bcnfadvanced.msg41"),"No"));
				vector1.addElement(getV("q_type",performer.getMessage("bcnfadvanced.msg44"),"isolate"));
				vector1.addElement(getV("key_update",performer.getMessage("bGlobalConfig.msg49"),"by global config"));
				vector1.addElement(getV("flow_order",performer.getMessage("bcnfadvanced.msg45"),""));
			}
			// The rows vector becomes the model's data by reference; further changes to vector1
			// would show in the table.
			m_data.setDataVector(vector1,vector);
		}else{
			// When there is no config map the table is given no rows.
			Vector vector=new Vector();
			vector.addElement(performer.getMessage("bcnfadvanced.msg13"));
			vector.addElement(performer.getMessage("bcnfadvanced.msg14"));
			Vector vector1=new Vector();
			m_data.setDataVector(vector1,vector);
		}
	}
	/**
	 * Same lookup and default seeding as getV but without registering the label in replace, so a
	 * row built this way cannot be mapped back to a key by the model or editor.
	 */
	private Vector getV1(String s1,String s2,Object s3){
		Object obj=m_hash.get(s1);
		Vector vector=new Vector();
		if(obj==null){
			vector.addElement(s2);
			vector.addElement(s3);
			m_hash.put(s1,s3);
		}else{
			vector.addElement(s2);
			vector.addElement(obj);
		}
		return vector;
	}

	/**
	 * Passes the row number to the parent editor's refresh_form1.
	 */
	public void show_form(int line){
		parent.refresh_form1(line);
	}

	//////////////////////////////////////////////
	static class bPropertyPane extends JPanel{
		protected Hashtable hash;
		/**
		 * Stores the given map and asks Swing to refresh this pane's look.
		 */
		public void setProperty(Hashtable h){
			hash=h;
			show_data();
			updateUI();
		}
		public bPropertyPane(bcnfadvanced obj){
			hash=null;
			setLayout(new BorderLayout());
			obj.m_table=new JTable();
			// Automatic column creation is turned off so setModel builds no columns; the two
			// TableColumns added below are the only ones shown.
			obj.m_table.setAutoCreateColumnsFromModel(false);
			obj.m_table.setRowHeight(24);
			obj.m_table.setModel(obj.m_data);
			DefaultTableCellRenderer v=new DefaultTableCellRenderer();
			DefaultTableCellRenderer v1=new DefaultTableCellRenderer();
			v.setFont(new Font("Dialog",Font.PLAIN,24));
			v1.setFont(new Font("Dialog",Font.PLAIN,24));
			// The editor wraps a plain text field; bCellEditor returns this field for keys that
			// have no special editor.
			DefaultCellEditor v4=new bCellEditor(obj,new JTextField());
			((JTextField)((DefaultCellEditor)v4).getComponent()).setFont(new Font("Serif",Font.PLAIN,16));
			// Column 0 shows model column 0 (the label) with no editor, since the model never lets
			// it be edited; column 1 shows the value with the custom editor.
			TableColumn v3=new TableColumn(0,60,v,null);
			TableColumn v5=new TableColumn(1,140,v1,v4);
			obj.m_table.addColumn(v3);
			obj.m_table.addColumn(v5);
			JScrollPane j1=new JScrollPane();
			j1.getViewport().add(obj.m_table);
			add(j1,"Center");
			setVisible(true);
			show_data();
		}


		public void show_data(){
		}

	}
	//////////////Table module///////////////////
	class ColumnData
	{
		public String m_title;
		int m_width;
		int m_alignment;
		public ColumnData(String str,int width,int alignment)
		{
			m_title=str;
			m_width=width;
			m_alignment=alignment;
		}
	}
	/**
	 * Table model whose rows are Vectors of [label, value]; data is replaced wholesale by
	 * setDataVector.
	 */
	static class bStatusFieldData extends AbstractTableModel{
		bcnfadvanced owner;
		public final ColumnData m_columns[];
		Vector data;
		public int getRowCount(){
			// With no row vector the table shows zero rows.
			if(data==null) return 0;
			return data.size();
		}
		public bStatusFieldData(bcnfadvanced obj){
			owner=obj;
			// The two column titles use the same message keys as the header vector built in
			// reNewData.
			m_columns=new ColumnData[] {
			owner.new ColumnData(performer.getMessage("bcnfadvanced.msg13"),40,JLabel.LEFT),
			owner.new ColumnData(performer.getMessage("bcnfadvanced.msg14"),60,JLabel.RIGHT)
			};
			data=new Vector();
		}
		public int getColumnCount(){ return m_columns.length; }
		public String getColumnName(int column){ return m_columns[column].m_title; }
		/**
		 * Only the value column accepts edits, so the label that identifies the key cannot be
		 * changed in the table.
		 */
		public boolean isCellEditable(int nRow,int nCol){
			if(nCol==0) return false;
			else return true;
		}
		/**
		 * Row removal is refused: this always returns false and leaves data unchanged.
		 */
		public boolean delete(int row){
			return false;
		}
		public void insert(int row){
		}
		public Object getValueAt(int rowindex, int columnindex){
			// Any out-of-range row, including -1, reads as an empty string.
			if (rowindex < 0 || rowindex >= getRowCount())
				return "";
			Vector vector=(Vector)data.elementAt(rowindex);
			switch (columnindex){
				case 0:
					return vector.elementAt(0);	//Key name
				case 1:
					Object obj=(Object)vector.elementAt(1);	//Value
					// A Hashtable value is shown as a short tag rather than its content: an empty
					// map gives "[]"; a map whose "embedded" is false gives "[" + prgname + "]",
					// so {"embedded":false,"prgname":"PN1"} shows "[PN1]"; a missing "embedded"
					// counts as true and, like any cast failure caught below, gives "[....]".
					if(obj instanceof Hashtable){
						if(((Hashtable)obj).size()==0) return "[]";	//Empty
						else try{
							Hashtable h_data=(Hashtable)obj;
							Boolean bool=(Boolean)h_data.get("embedded");
							if(bool==null) bool=new Boolean(true);
							if(!bool.booleanValue()){
								String s=(String)h_data.get("prgname");
								return "["+s+"]";
							}
						}catch(Exception e){
						}
						return "[....]";
					}
					return obj;
				default:
					return "";
			}
		}

		/**
		 * Writes an edited value to the row and to m_hash. The key is found by looking up the
		 * row's label in owner.replace, so a row shows and stores the setting registered by getV.
		 * For example, "Yes" on the queryMode row stores queryMode="Yes" in m_hash.
		 */
		public void setValueAt(Object obj, int rowIndex, int columnIndex)
		{
			if (rowIndex < 0 || rowIndex >= getRowCount())
				return ;
			String w="";
			// A null value is ignored and nothing changes.
			if(obj==null) return;
			String s_key=(String)owner.replace.get(getValueAt(rowIndex,0));
			// For these flag keys a String value is dropped, so the stored value stays the Boolean
			// chosen in the combo box.
			if(s_key.equals("pre_load_query")||
			   s_key.equals("刪除前先顯示確認視窗")||s_key.equals("只允許查詢自己輸入的資料")||
			   s_key.equals("新增發生錯誤才顯示訊息")||
			   s_key.equals("修改發生錯誤才顯示訊息")||
			   s_key.equals("刪除發生錯誤才顯示訊息")||
			   s_key.equals("新增後清除所有欄位")){
				if(obj instanceof String) return;
			}
			((Vector)data.elementAt(rowIndex)).setElementAt(obj,columnIndex);
			// Some keys are stored under different property names; the coordinate and size keys
			// are converted to Integer by parsing the string, and text that is not a decimal
			// integer makes the Integer constructor throw.
			if(s_key.equals("顏色")) w="color";
			else if(s_key.equals("字體")) w="font";
			else if(s_key.equals("標題")) w="caption";
			else if(s_key.equals("X 座標")){  w="x1"; obj=new Integer((String)obj); }
			else if(s_key.equals("線條粗細")) {w="linewidth"; obj=new Integer((String)obj); }
			else if(s_key.equals("Y 座標")) {w="y1";obj=new Integer((String)obj); }
			else if(s_key.equals("寬度")) {w="x2";obj=new Integer((String)obj); }
			else if(s_key.equals("高度")) {w="y2";obj=new Integer((String)obj); }
			else if(s_key.equals("輸入方式")) {  w="inputtype";}
			else if(s_key.equals("預設值")) {  w="defaultvalue";}
			else if(s_key.equals("自動縮放")) {  w="autoresize";
				// A String such as "true" is turned into a Boolean before being stored, and the
				// row cell is updated again with the converted value.
				if(obj instanceof String)
					obj=new Boolean((String)obj);
				((Vector)data.elementAt(rowIndex)).setElementAt(obj,columnIndex);
			}
			else if(s_key.equals("是否隱藏")) {  w="visible";
				// The stored value is the opposite of what was entered: the text "true" is saved
				// as Boolean false.
				if(obj instanceof String){
					Boolean bool=new Boolean((String)obj);
					obj=new Boolean(!bool.booleanValue());
				}
				((Vector)data.elementAt(rowIndex)).setElementAt(obj,columnIndex);
			}
			else {
				// Every other key, including all the advanced settings built by reNewData, is
				// stored under its own name.
				w=s_key;
			}
			// Storing into m_hash writes straight into the form's advancecfg map.
			owner.m_hash.put(w,obj);
		}

		/**
		 * Takes the row vector by reference; the column names are ignored because columns come
		 * from m_columns.
		 */
		public void setDataVector(Vector tmp_data,Vector col_names){
			data=tmp_data;
		}
	}
/**
 * Cell editor for the value column that chooses an editor from the row's key. Keys with fixed
 * choices get a JComboBox, script keys open a text editor dialog, some keys open their own dialog,
 * and the rest use the wrapped text field jt.
 */
static class bCellEditor extends DefaultCellEditor{
		bcnfadvanced owner;
		JTextField jt=null;
		JComboBox jc=null;
		/**
		 * The table's model, set on every editor request so the combo listeners can write through
		 * it.
		 */
		bStatusFieldData b=null;
		JList jl;
		JList jl2;
		JList jl3;
		Vector table_col=new Vector();
		JTable jtable=new JTable();
		/**
		 * Row of the current combo editor; listeners run later, so they read this field instead of
		 * the rowIndex argument.
		 */
		int row1=0;
		public bCellEditor(bcnfadvanced obj,JTextField jt){
            super(jt);
			owner=obj;
			this.jt=jt;
		}
		public bCellEditor(bcnfadvanced obj,JComboBox jc){
            super(jc);
			owner=obj;
			this.jc=jc;
		}
		/**
		 * Opens a modal dialog to choose whether this form uses no flow template, refers to
		 * another function's flow by name, or copies that function's flow. The choice is applied
		 * only when Close is pressed, by changing "flow_mirror" or "flow" in the form's h_data,
		 * not in m_hash.
		 */
		private void config_template(){
			String title="Config Flow Template";
			if(performer.locale_str.equals("")) title="設定流程引用樣版";
			JPanel jp5=new JPanel(new BorderLayout());
			jp5.setOpaque(false);
			JPanel jp6;
			JLabel jl1=new JLabel(title);
			jl1.setFont(new Font("Dialog",Font.PLAIN,16));
			jl1.setHorizontalAlignment(JLabel.CENTER);
			jp5.add(jl1,"North");
			jp6=new JPanel();
			jp6.setBackground(Color.white);
			jp5.add(jp6,"Center");
			jp6.setLayout(null);
			JRadioButton jr0=new JRadioButton("");
			jr0.setOpaque(false);
			jr0.setBounds(40,22,20,20);
			jp6.add(jr0);
			JPanel jp0=new JPanel(new FlowLayout(FlowLayout.LEFT));
			jp0.setOpaque(false);
			jp0.add(new JLabel("不使用其他功能的流程樣版"));
			jp0.setBounds(60,20,500,30);
			jp6.add(jp0);
			JRadioButton jr1=new JRadioButton("");
			jr1.setOpaque(false);
			jr1.setBounds(40,62,20,30);
			jp6.add(jr1);
			Vector v=new Vector();
			Vector all_state2=new Vector();
			Vector all_state3=new Vector();
			// Candidates are the other functions whose "flowControl" is true. v, all_state2 and
			// all_state3 are parallel: index i holds the combo item, the function name and its
			// position in performer.func_data.
			for(int t_lp=0;t_lp<performer.func_data.size();t_lp++){
				Hashtable func_hash=(Hashtable)performer.func_data.elementAt(t_lp);
				String f_name2=(String)func_hash.get("name");
				// The current form is skipped by object identity, so it never appears as its own
				// template.
				if(func_hash==owner.h_data) continue;
				Boolean bool0=(Boolean)func_hash.get("flowControl");
				if(bool0==null) bool0=new Boolean(false);
				if(bool0.booleanValue()==true){
					v.addElement(performer.current.getItem(t_lp));
					all_state2.addElement(f_name2);
					all_state3.addElement(new Integer(t_lp));
				}
			}
			JPanel jp=new JPanel(new FlowLayout(FlowLayout.LEFT));
			jp.setOpaque(false);
			jp.add(new JLabel("引用(不複製)"));
			JComboBox jc1=new JComboBox(v);
			jp.add(jc1);
			jp.add(new JLabel("的流程設定"));
			jp.setBounds(60,60,500,32);
			jp6.add(jp);

			JRadioButton jr2=new JRadioButton("");
			jr2.setOpaque(false);
			jr2.setBounds(40,102,20,20);
			jp6.add(jr2);
			JPanel jp2=new JPanel(new FlowLayout(FlowLayout.LEFT));
			jp2.setOpaque(false);
			jp2.add(new JLabel("複製"));
			JComboBox jc2=new JComboBox(v);
			jp2.add(jc2);
			jp2.add(new JLabel("的流程設定(將覆蓋目前的設定)"));
			jp2.setBounds(60,100,500,32);
			jp6.add(jp2);
			//////////////////Set radio button//////
			ButtonGroup bg=new ButtonGroup();
			bg.add(jr0);
			bg.add(jr1);
			bg.add(jr2);
			// If the stored mirror name is among the candidates, the "refer" option and both
			// combos start on it; otherwise "none" is preselected.
			String mirror_func=(String)owner.h_data.get("flow_mirror");
			if(mirror_func==null) mirror_func="";
			int select_index=all_state2.indexOf(mirror_func);
			if(select_index!=-1){
				jr1.setSelected(true);	//引用
				jc1.setSelectedIndex(select_index);
				jc2.setSelectedIndex(select_index);
			}else jr0.setSelected(true);

			// The dialog is modal, so show blocks until Close hides it.
			JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.m_table),"Flow Status",true);
			jd.getContentPane().setLayout(new BorderLayout());
			jd.getContentPane().add(jp5,"Center");
			jd.getContentPane().setBackground(Color.white);
			byte object[]=baApplet.getByte("image/border1.gif");
			if(object!=null){
				ImageIcon imageicon=new ImageIcon(object);
				((JComponent)jd.getContentPane()).setBorder(new pBorder(imageicon.getImage(),20,20,20,20));
			}
			// The dialog is centred horizontally at a fixed top of 100; a screen 1280 wide gives
			// x=(1280-600)/2=340, and a screen narrower than 600 clamps x to 0.
			int x=0;
			int width=600;
			int height=290;
			int x1=Toolkit.getDefaultToolkit().getScreenSize().width;
			x=(x1-width)/2;
			if(x<0) x=0;
			jd.setBounds(x,100,width,height);
			JPanel jp3=new JPanel();
			jp3.setOpaque(false);
			bButton jb=new bButton("Close");
			// "none" removes flow_mirror; "refer" stores the selected function's name; "copy"
			// removes flow_mirror and replaces this form's "flow" with babylon.clone1 of the
			// chosen function's flow, leaving "flow" unchanged if that function has none. With no
			// selection, both "refer" and "copy" just remove flow_mirror.
			jb.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(jr0.isSelected())
						owner.h_data.remove("flow_mirror");
					else if(jr1.isSelected()){
						int select_index=jc1.getSelectedIndex();
						if(select_index==-1) owner.h_data.remove("flow_mirror");
						else owner.h_data.put("flow_mirror",all_state2.elementAt(select_index));
					}else if(jr2.isSelected()){
						int select_index2=jc2.getSelectedIndex();
						if(select_index2==-1) owner.h_data.remove("flow_mirror");
						else{
							owner.h_data.remove("flow_mirror");
							Hashtable h1=(Hashtable)performer.loadFunction((Integer)all_state3.elementAt(select_index2)).get("flow");
							if(h1!=null)
								owner.h_data.put("flow",babylon.clone1(h1));
						}
					}
					jd.hide();
				}
			});		
			jp3.add(jb);
			jb.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
			jb.setOpaque(false);
			jd.getContentPane().add(jp3,"South");
			jd.show();
		}	
		/**
		 * Returns the editing component for a value cell. The key is found from the row's label
		 * through owner.replace. Dialog-driven keys do their work here and return null, and keys
		 * without a branch fall through to the plain text field.
		 */
		public Component getTableCellEditorComponent(JTable table, 
                                               Object value,
                                               boolean isSelected,
                                               int rowIndex, int vColIndex){
			b=(bStatusFieldData)table.getModel();
			Object obj=b.getValueAt(rowIndex,0);
			String s_key=(String)owner.replace.get(obj);
			System.err.println("v1="+s_key);
			if(s_key.equals("pre_load_query")||
			   s_key.equals("新增發生錯誤才顯示訊息")||
			   s_key.equals("修改發生錯誤才顯示訊息")||
			   s_key.equals("刪除發生錯誤才顯示訊息")||
			   s_key.equals("新增後清除所有欄位")){
				// Flag keys get a combo of the two Boolean objects; the current value is
				// preselected by equals, and a pick is written through the model so it reaches
				// m_hash at once.
				row1=rowIndex;
				Boolean bool[]={new Boolean(true),new Boolean(false)};
				JComboBox jo=new JComboBox(bool);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}
			else if(s_key.equals("help")){
				// An editable combo that offers a single file-name pattern and also accepts any
				// typed text.
				String str[]={"[Function Name].htm"};
				JComboBox jcb=new JComboBox(str);
				jcb.setEditable(true);
				jcb.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jcb.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jcb=(JComboBox)e.getSource();
                        jt.setText((String)jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(),row1,1);
					}
				});
				return jcb;
			}else if(s_key.equals("flow_mirror")){
				// The flow template is set in its own modal dialog, so no in-cell editor is
				// returned.
				config_template();
				return null;
			}else if(s_key.equals("flow_view")){
				row1=rowIndex;
				// Choices are a blank, "Entry View" and the name of each view in this form's HTML
				// data entry, found through performer.getHTMLNumber.
				int filenumber=performer.getHTMLNumber(owner.h_data);
                Hashtable h_formfile=(Hashtable)performer.html_data.elementAt(filenumber);
				Vector g=new Vector();
				g.addElement(" ");
				g.addElement("Entry View");
				Vector v1=(Vector)h_formfile.get("view");
				if(v1!=null){
					for(int t_lp=0;t_lp<v1.size();t_lp++){
						Hashtable h_view=(Hashtable)v1.elementAt(t_lp);
						g.addElement(h_view.get("name"));
					}
				}
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("flow_type")){
				row1=rowIndex;
				String g[]={"Stateful Flow","Linear Flow","User define"};
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("q_type")){
				row1=rowIndex;
				// Picking "join" stores it and then shows a warning whose text depends on the
				// locale.
				String g[]={"isolate","join"};
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
						String w=(String)jlist.getSelectedItem().toString();
                        jt.setText(w);
                        b.setValueAt(w,row1,1);
						if(w.equals("join")){
							String message="All fields must be non-text field";
							if(performer.locale_str.equals(""))
								message="請注意\n"+
								"由於資料庫 SQL 語法的限制，這項功能必需要求本表單畫面中沒有 Text或 Longchar型態的欄位\n否則會有 SQL 語法的錯誤，或遺漏資料。";
							JOptionPane.showMessageDialog(owner.m_table,message);
						}
	                }
				});
				return jo;
			}else if(s_key.equals("只允許查詢自己輸入的資料")){
				row1=rowIndex;
				Boolean bool[]={new Boolean(true),new Boolean(false)};
				JComboBox jo=new JComboBox(bool);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        String v=(String)jlist.getSelectedItem().toString();
                        jt.setText(v);
                        b.setValueAt(v,row1,1);
	                }
				});
				return jo;
			}
			else if(s_key.equals("query_scope")){
				row1=rowIndex;
				// The three scopes match the values reNewData derives; picking the last one stores
				// it and shows the same warning as the "join" query type.
				String query_scope[]={"All rows","Owned rows","Owned rows+approved rows"};
				JComboBox jo=new JComboBox(query_scope);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        String v=(String)jlist.getSelectedItem().toString();
						jt.setText(v);
                        b.setValueAt(v,row1,1);
						if(v.equals("Owned rows+approved rows")){
							String message="All fields must be non-text field";
							if(performer.locale_str.equals(""))
								message="請注意\n由於資料庫 SQL 語法的限制，這項功能必需要求本表單畫面中沒有 Text或 Longchar型態的欄位\n否則會有 SQL 語法的錯誤，或遺漏資料。";
							JOptionPane.showMessageDialog(owner.m_table,message);
						}
	                }
				});
				return jo;
			}else if(s_key.equals("allowFlowModify")){
				row1=rowIndex;
				String g[]={"Yes","No"};
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("only_flow")){
				row1=rowIndex;
				String str[]={"Yes","No"};
				JComboBox jo=new JComboBox(str);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("key_update")){
				row1=rowIndex;
				String str[]={"by global config","Yes","No"};
				JComboBox jo=new JComboBox(str);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("customize_list")){
				row1=rowIndex;
				String g[]={"Yes","No"};
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("queryMode")){
				row1=rowIndex;
				String g[]={"Yes","No"};
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("whiteBoard")){
				row1=rowIndex;
				String g[]={"Yes","No"};
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("allowCreatorModify")){
				row1=rowIndex;
				String g[]={"Yes","No"};
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("hideAtQuery")){
				row1=rowIndex;
				String g[]={"Yes","No"};
				JComboBox jo=new JComboBox(g);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("progress_add")||s_key.equals("progress_query")||
				s_key.equals("progress_edit")||s_key.equals("progress_delete")){
				row1=rowIndex;
				String g[]={" ","Default"};
				JComboBox jo=new JComboBox(g);
				jo.setEditable(true);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}else if(s_key.equals("刪除前先顯示確認視窗")){
				row1=rowIndex;
				Boolean bool[]={new Boolean(true),new Boolean(false)};
				JComboBox jo=new JComboBox(bool);
	           	jo.setSelectedItem(b.getValueAt(rowIndex,vColIndex));
				jo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        JComboBox jlist=(JComboBox)e.getSource();
                        jt.setText((String)jlist.getSelectedItem().toString());
                        b.setValueAt(jlist.getSelectedItem(),row1,1);
	                }
				});
				return jo;
			}
			else if(s_key.equals("insert_trigger")||
				 s_key.equals("update_trigger")||
				 s_key.equals("delete_trigger")||
				 s_key.equals("query_trigger")||
				 s_key.equals("print_trigger")){
				Hashtable h=(Hashtable)owner.m_hash.get(s_key);
				if(h==null) h=new Hashtable();
				Hashtable h1=new Hashtable();
				if(h.size()==0){
					String prg_name="PN"+new Date().getTime();
					h1.put("prgname",prg_name);
					String extra="";
					// The Chinese hint comment is added only for an empty or "CN" locale.
					if(performer.locale_str.length()==0||performer.locale_str.equals("CN"))
						extra="// 當執行完 Transaction 時,會執行本段程式\r\n"+
							  "//可用以寄發Email通知或是自動再處理自定Transaction\r\n\r\n";
					h1.put("content",extra+"return;");
					h1.put("import","import jcx.jform.bNotify;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
					h1.put("classHead"," extends bNotify{\r\n");
					h1.put("classEnd","}\r\n");
					h1.put("methodHead","public void actionPerformed(String value)throws Throwable{\r\n");
					h1.put("methodEnd","}\r\n");
					String msg="---------------"+s_key+"()----------------";
					msg=performer.toEscapeUnicode(msg);
					h1.put("info","public String getInformation(){\r\n\treturn \""+msg+"\";\r\n}\r\n");
				}else{
					h1=h;
					if(h1.get("info")==null){
						String msg="---------------"+s_key+"()----------------";
						msg=performer.toEscapeUnicode(msg);
						h1.put("info","public String getInformation(){\r\n\treturn \""+msg+"\";\r\n}\r\n");
					}
				}
				h1=bTextEditor.showDialog(owner.parent,"Notify",h1,null,null,
					owner.parent.getAllcLabel(),owner.parent.getDBName());
				// A null result from the editor leaves the stored value unchanged.
				if(h1==null) return null;
				if(h1.get("remove")!=null) owner.m_hash.remove(s_key);
				// The edited map is written back through the model, which stores it in m_hash
				// under this key.
				b.setValueAt(h1,rowIndex,1);
				return null;
			}else if(s_key.equals("新增按鈕程式")||
				 s_key.equals("查詢按鈕程式")||
				 s_key.equals("修改按鈕程式")||
				 s_key.equals("刪除按鈕程式")||
				 s_key.equals("列印按鈕程式")){
				// Button program keys use the same scheme with prefix "PT" and a bTransaction
				// subclass whose action(String) returns a boolean, defaulting to "return true;".
				Hashtable h=(Hashtable)owner.m_hash.get(s_key);
				if(h==null) h=new Hashtable();
				Hashtable h1=new Hashtable();
				if(h.size()==0){
					String prg_name="PT"+new Date().getTime();
					h1.put("prgname",prg_name);
					String extra="";
					if(performer.locale_str.length()==0||performer.locale_str.equals("CN"))
					extra="// 回傳值為 true 表示執行接下來的資料庫異動或查詢\r\n"+
						  "// 回傳值為 false 表示接下來不執行任何指令\r\n"+
						  "// 傳入值 value 為 \"新增\",\"查詢\",\"修改\",\"刪除\",\"列印\",\"PRINT\" (列印預覽的列印按鈕),\"PRINTALL\" (列印預覽的全部列印按鈕) 其中之一\r\n";
					h1.put("content",extra+"return true;");
					h1.put("import","import jcx.jform.bTransaction;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
					h1.put("classHead"," extends bTransaction{\r\n");
					h1.put("classEnd","}\r\n");
					h1.put("methodHead","public boolean action(String value)throws Throwable{\r\n");
					h1.put("methodEnd","}\r\n");
					String msg="---------------"+s_key+".preProcess()----------------";
					msg=performer.toEscapeUnicode(msg);
					h1.put("info","public String getInformation(){\r\n\treturn \""+msg+"\";\r\n}\r\n");
				}else{
					h1=h;
					if(h1.get("info")==null){
						String msg="---------------"+s_key+".preProcess()----------------";
						msg=performer.toEscapeUnicode(msg);
						h1.put("info","public String getInformation(){\r\n\treturn \""+msg+"\";\r\n}\r\n");
					}
				}
				h1=bTextEditor.showDialog(owner.parent,"Transaction",h1,null,null,
					owner.parent.getAllcLabel(),owner.parent.getDBName());
				if(h1==null) return null;
				// An empty map from the editor is ignored as well as null.
				if(h1.size()==0) return null;
				if(h1.get("remove")!=null) owner.m_hash.remove(s_key);
				b.setValueAt(h1,rowIndex,1);
				return null;
			}
			else if(s_key.equals("自定查詢條件")){
				// The custom query filter is built the same way with prefix "PQ" and a bQuery
				// subclass whose getFilter() returns a String, defaulting to an empty string.
				Hashtable h=(Hashtable)owner.m_hash.get(s_key);
				if(h==null) h=new Hashtable();
				Hashtable h1=new Hashtable();
				if(h.size()==0){
					String prg_name="PQ"+new Date().getTime();
					h1.put("prgname",prg_name);
					String extra="";
					// Unlike the branches above, this hint comment is added only when the locale
					// is empty.
					if(performer.locale_str.length()==0)
					extra="// 回傳值為自定查詢條件\r\n"+
						  "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n"+
						  "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";
					h1.put("content",extra+"return \"\";");
					h1.put("import","import jcx.jform.bQuery;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
					h1.put("classHead"," extends bQuery{\r\n");
					h1.put("classEnd","}\r\n");
					h1.put("methodHead","public String getFilter()throws Throwable{\r\n");
					h1.put("methodEnd","}\r\n");
					String msg="---------------Function."+s_key+".Query_filter()----------------";
					msg=performer.toEscapeUnicode(msg);
					h1.put("info","public String getInformation(){\r\n\treturn \""+msg+"\";\r\n}\r\n");
				}else{
					h1=h;
					if(h1.get("info")==null){
						String msg="---------------Function."+s_key+".Query_filter()----------------";
						msg=performer.toEscapeUnicode(msg);
						h1.put("info","public String getInformation(){\r\n\treturn \""+msg+"\";\r\n}\r\n");
					}
				}
				h1=bTextEditor.showDialog(owner.parent,"Query",h1);
				if(h1==null) return null;
				if(h1.get("remove")!=null) owner.m_hash.remove("自定查詢條件");
				b.setValueAt(h1,rowIndex,1);
				return null;
			}
			else if(s_key.equals("查詢條件設定")){
				// Query-condition settings open in a non-modal dialog, so show returns at once and
				// editing goes on in bcnffilter, which receives the form data and the talk object.
				bcnffilter jp=new bcnffilter(owner.h_data,owner.parent,owner.t);
				JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"查詢條件設定",false);
				jd.getContentPane().setLayout(new BorderLayout());
				jd.getContentPane().add(jp,"Center");
				jd.setBounds(240,140,540,400);
				JPanel jp3=new JPanel();
				JButton jb=new JButton("Close");
				jb.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						jd.hide();
					}
				});		
				jp3.add(jb);
				jd.getContentPane().add(jp3,"South");
				jd.show();
				// Queued with invokeLater so it runs after the events already waiting, once the
				// dialog has been shown.
				SwingUtilities.invokeLater(new BcnfadvancedBCellEditorClosure20(this,jd));
				return null;
			}
			else if(s_key.equals("field_check")){
				// Field checks use the same non-modal dialog pattern with bcnfcheck and a larger
				// window.
				bcnfcheck jp=new bcnfcheck(owner.h_data,owner.parent,owner.t);
				JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Field check",false);
				jd.getContentPane().setLayout(new BorderLayout());
				jd.getContentPane().add(jp,"Center");
				jd.setBounds(140,80,740,500);
				JPanel jp3=new JPanel();
				JButton jb=new JButton("Close");
				jb.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						jd.hide();
					}
				});		
				jp3.add(jb);
				jd.getContentPane().add(jp3,"South");
				jd.show();
				SwingUtilities.invokeLater(new BcnfadvancedBCellEditorClosure22(this,jd));
				return null;
			}
			else if(s_key.equals("filter")){
				// The "filter" key uses the same pattern with bcnffilterR.
				bcnffilterR jp=new bcnffilterR(owner.h_data,owner.parent,owner.t);
				JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"查詢條件設定",false);
				jd.getContentPane().setLayout(new BorderLayout());
				jd.getContentPane().add(jp,"Center");
				jd.setBounds(240,140,540,400);
				JPanel jp3=new JPanel();
				JButton jb=new JButton("Close");
				jb.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						jd.hide();
					}
				});		
				jp3.add(jb);
				jd.getContentPane().add(jp3,"South");
				jd.show();
				SwingUtilities.invokeLater(new BcnfadvancedBCellEditorClosure24(this,jd));
				return null;
			}
			else if(s_key.equals("列表設定")){
				// This branch opens its dialog but returns nothing of its own, so control goes on
				// to the text field below.
				bcnflist jp=new bcnflist(owner.h_data,"",owner.parent);
				JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"列表設定",false);
				jd.getContentPane().setLayout(new BorderLayout());
				jd.getContentPane().add(jp,"Center");
				jd.setBounds(200,100,540,400);
				JPanel jp3=new JPanel();
				JButton jb=new JButton("Close");
				jb.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						jd.hide();
					}
				});		
				jp3.add(jb);
				jd.getContentPane().add(jp3,"South");
				jd.show();
			}
			else if(s_key.equals("是否隱藏")){
			}
			// Fallback for every other key: the text field shows the current value's string form,
			// and DefaultCellEditor hands the text back to setValueAt when editing stops.
			jt.setText(b.getValueAt(rowIndex,vColIndex).toString());
			return jt;
		}
	}
}
