/*
 * Edits the per-field query-filter settings of one form, kept in h_data under "查詢條件設定" as a
 * Hashtable from a field key to that field's settings Hashtable. reNewData builds one row per
 * database field, plus one "(name)" row per bound form item, through getV. It then narrows m_hash
 * to those keys and gives the rows to the bStatusFieldData table model. The model uses only each
 * row's key and reads and writes the live settings in outer.m_hash. bCellEditor picks an editor
 * per column, and some columns open dialogs that store script or assist Hashtables straight into
 * inputtype_hash. bPropertyPane builds the JTable and a right-click copy/paste of assist settings
 * through the static copy1, which every instance shares.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import jcx.db.talk;

public class bcnffilter extends JPanel{
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    JScrollPane scrollpane;
    protected JTable	m_table;
    protected JList 	list;
    JPanel jp2 = null;
    Hashtable h_data = null, m_hash = null;
    bcnf parent = null;
    bPropertyPane bp = null;
    /**
     * Built in the field initializer, before the constructor body runs, so bPropertyPane can
     * attach it to m_table.
     */
    protected bStatusFieldData 	m_data = new bStatusFieldData(this);
    String [][] items = new String [0][];
    String sep = "{!@#}";
    /**
     * Settings Hashtable of the row being edited; setValueAt and getTableCellEditorComponent set
     * it before any change, and the dialogs and combo listeners write through it.
     */
    Hashtable inputtype_hash = null;
    talk t = null;
    JCheckBox allowSpace = new JCheckBox("允許空白");
    JCheckBox allowInput = new JCheckBox("允許輸入資料");
    static Object copy0 = null;
    /**
     * Static, so assist settings copied in one panel can be pasted in any other panel.
     */
    static Object copy1 = null;
    /**
     * For a Hashtable, tries the locale-suffixed "c" key first and falls back to plain "c", which
     * may give null; any other object gives its toString.
     */
    public String getCaption(Object o){
	if(o instanceof Hashtable){
	    Hashtable hash = (Hashtable) o;
	    String str = (String)hash.get("c"+performer.locale_str);
	    if(str==null) str = (String) hash.get("c");
	    return str;
	}
	return o.toString();
    }
    /**
     * Same locale fallback as above but on "caption"; returns null when neither key exists, which
     * getV treats as "no caption yet".
     */
    public String getCaption(Hashtable hash){
	String str = (String)hash.get("caption"+performer.locale_str);
	if(str==null) str = (String) hash.get("caption");
	return str;
    }
    /**
     * 表單過濾條件設定
     */
    public bcnffilter(Hashtable h_data, bcnf parent, talk t){
	this.parent = parent;
	this.t = t;
	this.h_data = h_data;
	m_hash = (Hashtable)h_data.get("查詢條件設定");
	if(m_hash==null){
	    m_hash = new Hashtable();
	    h_data.put("查詢條件設定",m_hash);
	}
	bp = new bPropertyPane(this);
	reNewData();
	setLayout(new BorderLayout());
	add(bp, BorderLayout.CENTER);
    }
    /**
     * Returns a nine-element row: key, caption, op, enabled, inputtype, defaultvalue, 欄位檢核, op1,
     * assist, in column order. A missing entry is created in m_hash with defaults: op as passed,
     * op1 "and", text input and empty Hashtables. The model later reads only element 0 of the row.
     */
    private Vector getV(String name, String field_name, Object op, Object enabled){
	Object o = null;
	o = m_hash.get(name);
	Vector v = new Vector();
	Object inputtype = null;
	// A plain String stored under the key is treated like a missing entry and is overwritten.
	if((o!=null)&&(o instanceof String)) o = null;
	if(o==null){
	    String caption = field_name;
	    // The caption comes from the labels cached for the current form; on a cache miss the
	    // parent is refreshed and the cache read once more.
	    Vector table_col = (Vector)bcnf.cache.get(parent.current_form_id);
	    if(table_col==null){
		parent.refresh();
		table_col = (Vector)bcnf.cache.get(parent.current_form_id);
	    }
	    for(int i=0;i<table_col.size();i++){
		cLabel fl = (cLabel)table_col.elementAt(i);
		// A parenthesised key such as "(X)" matches the label whose name is X; other keys match
		// the label's field_name.
		if(name.startsWith("(")&&name.endsWith(")")){
		    String _name = "("+(String)fl.data.get("name")+")";
		    if((_name!=null) && (field_name.equals(_name))){
			caption = getCaption(fl.data);
			break;
		    }
		}else{
		    String name2 = (String)fl.data.get("field_name");
		    if((name2!=null) && (field_name.equals(name2))){
			caption = getCaption(fl.data);
			break;
		    }
		}
	    }
	    Hashtable hash = new Hashtable();
	    hash.put("caption", caption);
	    hash.put("op",op);
	    hash.put("op1", "and");
	    hash.put("enabled",enabled);
	    hash.put("inputtype", "文字輸入");
	    hash.put("defaultvalue", new Hashtable());
	    hash.put("欄位檢核", new Hashtable());
	    hash.put("assist", new Hashtable());
	    v.addElement(field_name);
	    v.addElement(caption);
	    v.addElement(op);
	    v.addElement(enabled);
	    inputtype = "文字輸入";
	    v.addElement(inputtype);
	    v.addElement(new Hashtable());
	    v.addElement(new Hashtable());
	    v.addElement("and");
	    v.addElement(new Hashtable());
	    m_hash.put(field_name,hash);
	    return v;
	}
	v.addElement(field_name);
	Hashtable hash = (Hashtable)o;
	String caption = getCaption(hash);
	// An entry with no caption under either key gets one from the matching label, or the key
	// itself, and it is saved back. This lookup uses field_name only, not the parenthesised form.
	if(caption==null){
	    caption = field_name;
	    Vector table_col = (Vector)bcnf.cache.get(parent.current_form_id);
	    for(int i=0;i<table_col.size();i++){
		cLabel fl = (cLabel)table_col.elementAt(i);
		String name2 = (String)fl.data.get("field_name");
		if((name2!=null) && (field_name.equals(name2))){
		    caption = getCaption(fl.data);
		    break;
		}
	    }
	    hash.put("caption", caption);
	}
	v.addElement(caption);
	v.addElement(hash.get("op"));
	v.addElement(hash.get("enabled"));
	v.addElement(hash.get("inputtype"));
	v.addElement(hash.get("defaultvalue"));
	// Missing check and assist tables are created here, so the dialogs and getValueAt find a
	// Hashtable. defaultvalue gets no such repair.
	if((Hashtable)hash.get("欄位檢核")==null){
		hash.put("欄位檢核", new Hashtable());
	}
	v.addElement(hash.get("欄位檢核"));
	{
	    // op1 falls back to "and" in the row only; the stored entry stays without it.
	    String op1 = (String)hash.get("op1");
	    if(op1==null) op1 = "and";
	    v.addElement(op1);
	}
	if((Hashtable)hash.get("assist")==null) hash.put("assist", new Hashtable());
	v.addElement(hash.get("assist"));
	return v;
    }
    /**
     * With no settings table, the model gets no rows and the rest is skipped.
     */
    public void reNewData(){
	if(m_hash==null){
	    Vector v = new Vector();
	    v.addElement("屬性");
	    v.addElement("數值");
	    Vector vv = new Vector();
	    m_data.setDataVector(vv,v);
	    return;
	}
	int formno = performer.getFormNumber(h_data);
	Vector table_col = null;
	Vector form = null;
	Vector dbf = null;
	// Any failure reading this form's dbfield or form vectors returns early and leaves the model
	// and m_hash unchanged.
	try{
	    table_col = (Vector)(((Hashtable)performer.form_data.elementAt(formno)).get("dbfield"));
	}catch(Exception e){ return;}
	try{
	    form = (Vector)(((Hashtable)performer.form_data.elementAt(formno)).get("form"));
	}catch(Exception e){ return;}

	Vector title = new Vector();
	title.addElement("屬性");
	title.addElement("查詢條件");
	title.addElement("未輸入時不視為條件");
	title.addElement("輸入方式");
	title.addElement("預設值");
	title.addElement("欄位檢核");
	title.addElement("運算方式");
	title.addElement("輔助輸入");
	// This local table shadows the field. getV still reads and writes the old field table during
	// the loops, and only the keys collected here survive the swap, so settings for fields no
	// longer in the form are dropped.
	Hashtable m_hash = new Hashtable();
	Hashtable fname_hash = new Hashtable();
	Vector v = new Vector();
	for(int i=0;i<table_col.size();i++){
	    fieldData fd = (fieldData)table_col.elementAt(i);
	    // Records database field names so form items bound to one of them are not listed a second
	    // time below.
	    fname_hash.put(fd.f_name,"1");
	    v.addElement(getV(fd.f_name, fd.f_name,"=",new Boolean(true)));
	    m_hash.put(fd.f_name,this.m_hash.get(fd.f_name));
	}
	for(int i=0;i<form.size();i++){
	    Hashtable hash = (Hashtable)form.elementAt(i);
	    String name = (String)hash.get("name");
	    // A missing type counts as "text" and a missing field_name as "", so neither passes the
	    // "field" test unless set.
	    String type = ((String)hash.get("type")==null)?"text":(String)hash.get("type");
	    String field_name = ((String) hash.get("field_name")==null)? "" : (String)hash.get("field_name");
	    // Example: with database fields A and B, a field item named X bound to C adds row "(X)";
	    // an item bound to A adds nothing.
	    if(type.equals("field") && (fname_hash.get(field_name)==null)){
		String caption = (String)hash.get("caption");
		String val = (String)hash.get("caption");
		v.addElement(getV("("+name+")", "("+name+")","=",new Boolean(true)));
		m_hash.put("("+name+")",this.m_hash.get("("+name+")"));
	    }
	}
	this.m_hash = m_hash;
	// Stores the narrowed table back so the form definition matches the rows shown.
	h_data.put("查詢條件設定", this.m_hash);
	m_data.setDataVector(v,title);
    }
    public void show_form(int form){
	parent.refresh_form1(form);
    }
    talk getTalk(){
	return t;
    }
    /**
     * Header title, width and alignment for one model column; getColumnName reads only the title.
     */
    class ColumnData{
	public String m_title;
	int m_width;
	int m_alignment;

	public ColumnData(String title, int width, int alignment){
	    m_title = title;
	    m_width = width;
	    m_alignment = alignment;
	}
    }
    /**
     * Table model over the row vectors from getV. Each cell is looked up in outer.m_hash by the
     * row's key, so edits made through inputtype_hash show at once.
     */
    static class bStatusFieldData extends AbstractTableModel{
	public final ColumnData m_columns[];
	Vector data;
	final bcnffilter outer;
	public int getRowCount(){
	    if(data==null) return 0;
	    return data.size();
	}
	public bStatusFieldData(bcnffilter outer){
	    this.outer = outer;
	    m_columns = new ColumnData[] {
		outer.new ColumnData( "欄位名稱",  40, JLabel.LEFT),
		outer.new ColumnData( "顯示名稱",  40, JLabel.LEFT),
		outer.new ColumnData( "查詢條件",  60, JLabel.RIGHT),
		outer.new ColumnData( "未輸入時不視為條件",  60, JLabel.RIGHT),
		outer.new ColumnData( "輸入方式",  60, JLabel.RIGHT),
		outer.new ColumnData( "預設值",  60, JLabel.RIGHT),
		outer.new ColumnData( "欄位檢核",  60, JLabel.RIGHT),
		outer.new ColumnData( "運算方式",  60, JLabel.RIGHT),
		outer.new ColumnData( "輔助輸入",  60, JLabel.RIGHT)
	    };
	    data = new Vector();
	}
	public int getColumnCount(){
	    return m_columns.length;
	}
	public String getColumnName(int column){
	    return m_columns[column].m_title;
	}
	public boolean isCellEditable(int nRow, int nCol){
	    if(nCol==0) return true;
	    return true;
	}
	public void insert(int r){

	}
	/**
	 * Rows out of range give "". Hashtable settings show as "[]" when empty and "[....]"
	 * otherwise, so an assist table with two entries shows "[....]". Column 6 is reached through
	 * default.
	 */
	public Object getValueAt(int r, int c){
	    if(r<0 || r>=getRowCount()) return "";
	    Vector v = (Vector) data.elementAt(r);
	    Hashtable hash = (Hashtable)outer.m_hash.get(v.elementAt(0));
	    switch(c){
		case 0:return v.elementAt(0);
		case 1:return outer.getCaption(hash);
		case 2:return hash.get("op");
		case 3:return hash.get("enabled");
		case 4:return hash.get("inputtype");
		case 5:
		    {
			Object o = hash.get("defaultvalue");
			if(o instanceof Hashtable){
			    if(((Hashtable)o).size()==0) return "[]";
			    else return "[....]";
			}else{
			    return o;
			}
		    }
		case 7:
		    {
			Object o = hash.get("op1");
			if(o==null) o="and";
			return o;
		    }
		case 8:
		    {
			Object o = hash.get("assist");
			if(o instanceof Hashtable){
			    if(((Hashtable)o).size()==0) return "[]";
			    else return "[....]";
			}else{
			    return o;
			}
		    }
		default:
		    {
			Object o = hash.get("欄位檢核");
			if(o instanceof Hashtable){
			    if(((Hashtable)o).size()==0) return "[]";
			    else return "[....]";
			}else{
			    return o;
			}
		    }
	    }
	}
	/**
	 * Column names are ignored; headers always come from m_columns.
	 */
	public void setDataVector(Vector v, Vector col_name){
	    data = v;
	}
	/**
	 * Null values are ignored. Columns 0 to 3 and 7 are written here; the other columns are stored
	 * by the editors and dialogs themselves.
	 */
	public void setValueAt(Object value, int r, int c){
	    if(r<0 || r>=getRowCount()) return;
	    if(value==null) return;
	    Object ov = getValueAt(r,0);
	    outer.inputtype_hash = (Hashtable)outer.m_hash.get(ov);
	    // Keeps the same settings Hashtable but moves it from the old key to the new one in
	    // m_hash.
	    if(c==0){
		outer.m_hash.remove(ov);
		outer.m_hash.put(value,outer.inputtype_hash);
		return;
	    }
	    if(c==1) {
			// Writes the locale-suffixed caption, which getCaption(Hashtable) reads before plain
			// "caption".
			outer.inputtype_hash.put("caption"+performer.locale_str,value);
	    	return;
		}
	    if(c==2){
		// A blank operator is stored as "=".
		if(value.toString().trim().equals("")) value = "=";
			outer.inputtype_hash.put("op",value);
	    	return;
		}
	    if(c==3){
			outer.inputtype_hash.put("enabled",value);
	    	return;
		}
	    if(c==7){
			outer.inputtype_hash.put("op1",value);
	    	return;
		}
	}
	public boolean delete(int r){
	    return false;
	}
    }
    /**
     * bPropertyPane
     */
    static class bPropertyPane extends JPanel implements MouseListener{
	protected Hashtable hash = null;
	final bcnffilter outer;
	public void setProperty(Hashtable hash){
	    this.hash = hash;
	    show_data();
	    updateUI();
	}
	public void show_data(){
	}
	/**
	 * Columns are not created from the model, so only the nine TableColumns added below appear,
	 * each tying a model index to its renderer and editor.
	 */
	public bPropertyPane(final bcnffilter outer){
	    this.outer = outer;
	    setLayout(new BorderLayout());
	    outer.m_table = new JTable();
	    outer.m_table.setAutoCreateColumnsFromModel(false);
	    outer.m_table.setRowHeight(24);
	    outer.m_table.setModel(outer.m_data);
	    outer.m_table.addMouseListener(this);
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
	    DefaultTableCellRenderer renderer2 = new DefaultTableCellRenderer();
	    DefaultTableCellRenderer renderer3 = new DefaultTableCellRenderer();
	    DefaultTableCellRenderer renderer4 = new DefaultTableCellRenderer();
	    DefaultTableCellRenderer renderer5 = new DefaultTableCellRenderer();
	    DefaultTableCellRenderer renderer6 = new DefaultTableCellRenderer();
	    DefaultTableCellRenderer renderer7 = new DefaultTableCellRenderer();
	    ((DefaultTableCellRenderer) renderer).setFont(new Font("Dialog", Font.PLAIN, 24));
	    ((DefaultTableCellRenderer) renderer1).setFont(new Font("Dialog", Font.PLAIN, 24));
	    ((DefaultTableCellRenderer) renderer2).setFont(new Font("Dialog", Font.PLAIN, 24));
	    ((DefaultTableCellRenderer) renderer3).setFont(new Font("Dialog", Font.PLAIN, 24));
	    ((DefaultTableCellRenderer) renderer4).setFont(new Font("Dialog", Font.PLAIN, 24));
	    ((DefaultTableCellRenderer) renderer5).setFont(new Font("Dialog", Font.PLAIN, 24));
	    ((DefaultTableCellRenderer) renderer6).setFont(new Font("Dialog", Font.PLAIN, 24));
	    ((DefaultTableCellRenderer) renderer7).setFont(new Font("Dialog", Font.PLAIN, 24));
	    JCheckBox c0 = null;
	    JCheckBox c1 = null;
	    // Text-field editors keep jt, so their fallback editor at the end of
	    // getTableCellEditorComponent works. Combo-based editors leave jt null.
	    bCellEditor bcell0 = new bCellEditor(outer,new JComboBox());
	    bCellEditor bcell1 = new bCellEditor(outer,new JTextField());
	    bCellEditor bcell2 = new bCellEditor(outer,new JComboBox());
	    bCellEditor bcell3 = new bCellEditor(outer,new JComboBox());
	    bCellEditor bcell4 = new bCellEditor(outer,new JTextField());
	    bCellEditor bcell5 = new bCellEditor(outer,new JTextField());
	    bCellEditor bcell6 = new bCellEditor(outer,new JTextField());
	    bCellEditor bcell7 = new bCellEditor(outer,new JTextField());
	    ((DefaultCellEditor)bcell2).getComponent().setFont(new Font("Serif", Font.PLAIN, 16));
	    TableColumn column0 = new TableColumn(0, 80, renderer, bcell0);
	    TableColumn column1 = new TableColumn(1, 120, renderer1, bcell1); // 欄位顯示文字
	    TableColumn column2 = new TableColumn(2, 120, renderer2, bcell2);
	    // Column 3 shares renderer2 and bcell2 with column 2. This works because bCellEditor
	    // chooses its component by the column index it is given.
	    TableColumn column3 = new TableColumn(3, 120, renderer2, bcell2);
	    TableColumn column4 = new TableColumn(4, 120, renderer3, bcell3);
	    TableColumn column5 = new TableColumn(5, 120, renderer4, bcell4);
	    TableColumn column6 = new TableColumn(6, 120, renderer5, bcell5);
	    TableColumn column7 = new TableColumn(7, 120, renderer6, bcell6);
	    TableColumn column8 = new TableColumn(8, 120, renderer7, bcell7);
	    outer.m_table.addColumn(column0);
	    outer.m_table.addColumn(column1);
	    outer.m_table.addColumn(column2);
	    outer.m_table.addColumn(column3);
	    outer.m_table.addColumn(column4);
	    outer.m_table.addColumn(column5);
	    outer.m_table.addColumn(column6);
	    outer.m_table.addColumn(column7);
	    outer.m_table.addColumn(column8);
	    JScrollPane scrollpane = new JScrollPane();
	    scrollpane.getViewport().add(outer.m_table);
	    add(scrollpane,BorderLayout.CENTER);
	    setVisible(true);
	    show_data();
	}
	public void mouseClicked(MouseEvent me){

	}
	/**
	 * Only a right press with the assist column (8) selected opens the menu. Copy keeps a
	 * reference to the selected row's assist table in copy1, but not when it is missing or empty.
	 */
	public void mousePressed(MouseEvent me){
	    if((me.getModifiers() & InputEvent.BUTTON3_MASK)==InputEvent.BUTTON3_MASK){
		int col = outer.m_table.getSelectedColumn();
		if(col!=8) return;
		JPopupMenu pp = new JPopupMenu();
		JMenuItem it = pp.add((performer.locale_str.equals("")?"複製屬性":"Copy"));
		it.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent e){
			TableModel model = outer.m_table.getModel();
			int r = outer.m_table.getSelectedRow();
			Vector v = (Vector) outer.m_data.data.elementAt(r);
			Object fname = v.elementAt(0);
			Hashtable hash = (Hashtable)outer.m_hash.get(fname);
			Object value= hash.get("assist");
			if(value==null) return;
			if(((Hashtable)value).size()==0) return;
			copy1 = value;
		    }
		});
		TableModel model = outer.m_table.getModel();
		// Paste is offered only when copy1 already held something as the menu opened. It stores
		// whatever babylon.clone1 returns for copy1 as the selected row's assist.
		if(copy1!=null){
		    it = pp.add((performer.locale_str.equals("")?"貼上屬性":"Past"));
		    it.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			    TableModel model = outer.m_table.getModel();
			    int r = outer.m_table.getSelectedRow();
			    Vector v = (Vector) outer.m_data.data.elementAt(r);
			    Object fname = v.elementAt(0);
			    Hashtable hash = (Hashtable)outer.m_hash.get(fname);
			    hash.put("assist",babylon.clone1(copy1));
			}
		    });
		}
		pp.show(this, me.getX(), me.getY());
	    }
	}
	public void mouseReleased(MouseEvent me){

	}
	public void mouseEntered(MouseEvent me){

	}
	public void mouseExited(MouseEvent me){

	}
    }
    /**
     * Builds the editor for each column on demand. Columns 5, 6 and 8 open modal dialogs and
     * return null, so no in-cell editor appears and only the dialog result is stored.
     */
    static class bCellEditor extends DefaultCellEditor{
	final bcnffilter outer;
	JTextField jt = null;
	JComboBox jc = null;
	bStatusFieldData b=null;
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
	    b = (bStatusFieldData)table.getModel();
	    Object ov = b.getValueAt(row,0);
	    // Points inputtype_hash at this row's settings, so setValueAt and the dialogs below change
	    // the same entry.
	    outer.inputtype_hash = (Hashtable)outer.m_hash.get(ov);
	    this.col = column;

	    // True/false combo whose selection is written at once through setValueAt. It uses the row
	    // stored here, since one editor instance serves both columns 2 and 3.
	    if(column==3){
		this.row = row;
		Boolean[] data = {
		    new Boolean(true),
		    new Boolean(false)
		};
		JComboBox jcombo1 = new JComboBox(data);
		jcombo1.setSelectedItem( b.getValueAt(row,column) );
		jcombo1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent e){
			JComboBox jcombo = (JComboBox)e.getSource();
			b.setValueAt(jcombo.getSelectedItem(), bCellEditor.this.row, col);
		    }
		});
		return jcombo1;
	    }
	    // Caption uses the standard text editor; its value is committed through setValueAt column
	    // 1.
	    if(column==1){
		return super.getTableCellEditorComponent(table,value,isSelected,row,column);
	    }

	    // Editable combo, so operators outside the list can be typed; a blank entry becomes "=".
	    if(column==2){
	    this.row = row;
	    String[] data = {
			"=",
			">",
			"<",
			"!=",
			">=",
			"<=",
			"in",
			"like",
			"between",
			"not between",
			"not in",
			"ALL"
	    };
	    JComboBox jcombo1 = new JComboBox(data);
	    jcombo1.setEditable(true);
	    jcombo1.setSelectedItem( b.getValueAt(row,column) );

	    jcombo1.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    JComboBox jcombo = (JComboBox)e.getSource();
		    b.setValueAt(jcombo.getSelectedItem(), bCellEditor.this.row, col);
		}
	    });
		return jcombo1;
	    }
	    // With no stored default, it seeds a script template named "PL" plus the current
	    // millisecond time. A null dialog result leaves the settings alone, and a result holding
	    // "remove" deletes the default.
	    if(column==5){
	    Object def = outer.inputtype_hash.get("defaultvalue");
	    Hashtable hash = (Hashtable) def;
	    Hashtable param_hash = new Hashtable();
	    if(hash==null) hash = new Hashtable();
	    if(hash.size()==0){
		String time = "" + (new Date()).getTime();
		param_hash.put("prgname","PL"+time);
		param_hash.put("content", "return value;");
		param_hash.put("import","import jcx.jform.bproc;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\nimport cLabel;\n\n");
		param_hash.put("head"," extends bproc{\npublic String getDefaultValue(String value)throws Throwable{\n");
		param_hash.put("end","}\n}\n");
	    }else{
		param_hash = (Hashtable)def;
	    }
	    Hashtable value_hash = bTextEditor.showDialog(outer.m_table, "proc",param_hash);
	    if(value_hash==null) return null;
	    outer.inputtype_hash.put("defaultvalue",value_hash);
	    if(value_hash.get("remove")!=null) outer.inputtype_hash.remove("defaultvalue");
	    return null;
	    }
	    // The form number comes from the parent's h_data and falls back to 0. Type "form" passes
	    // the form definition to the dialog and "report" the report one; any other type passes
	    // null.
	    if(column==8){
	    Object assist = outer.inputtype_hash.get("assist");
	    Integer formno = performer.getFormNumber(outer.parent.h_data);
	    if(formno==null) formno = new Integer(0);
	    Hashtable param_hash = null;
	    String type = (String)outer.parent.h_data.get("type");
	    if(type==null) type = "form";
	    if(type.equals("form")){
			param_hash = (Hashtable)performer.form_data.elementAt(formno.intValue());
	    }else if(type.equals("report")){
			param_hash = (Hashtable)performer.rpt_data.elementAt(formno.intValue());
	    }
	    Hashtable value_hash = bDesignSelfPro.showDialog(outer.m_table, "assist",assist, outer.getTalk(),param_hash);
	    if(value_hash==null) return null;
	    outer.inputtype_hash.put("assist",value_hash);
	    return null;
	    }
	    // Same seeding as the default value, with a "PF" name and a bvalidate class and check
	    // method template.
	    if(column==6){
	    Object def = outer.inputtype_hash.get("欄位檢核");
	    Hashtable hash = (Hashtable) def;
	    Hashtable param_hash = new Hashtable();
	    if(hash==null) hash = new Hashtable();
	    if(hash.size()==0){
		String time = "" + (new Date()).getTime();
		param_hash.put("prgname","PF"+time);
		param_hash.put("content", "// 可自定欄位檢核條件 \r\n// 傳入值 value 原輸入值 \r\n\r\n return true;");
		param_hash.put("import","import jcx.jform.bvalidate;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
		param_hash.put("classHead"," extends bvalidate{\r\n");
		param_hash.put("classEnd","}\r\n");
		param_hash.put("methodHead","public boolean check(String value)throws Throwable{\r\n");
		param_hash.put("methodEnd","}\r\n");
	    }else{
		param_hash = (Hashtable)def;
	    }
	    Object assist = null;
	    if(assist==null) assist = new Vector();
	    // Only import plus content is compared. Opening an empty check and closing without edits
	    // gives equal code, so 欄位檢核 stays empty and keeps showing "[]".
	    String code0 = "" + param_hash.get("import") + param_hash.get("content");
	    Hashtable value_hash = bTextEditor.showDialog(outer.m_table, "validate",param_hash);
	    if(value_hash==null) return null;
	    String code1 = "" + value_hash.get("import") + value_hash.get("content");
	    if(code0.equals(code1)) return null;
	    outer.inputtype_hash.put("欄位檢核",value_hash);
	    return null;
	    }
	    // Lists the four input modes; unlike columns 2 and 3 the current value is not preselected,
	    // and the selection goes to a listener that receives this editor.
	    if(column==4){
	    this.row = row;
	    String[] data = {
			"文字輸入",
			"下拉選單(手動輸入資料)",
			"下拉選單(自其它資料表帶出)",
			"點選方式"
	    };
	    JComboBox jcombo1 = new JComboBox(data);
	    jcombo1.addActionListener(new BcnffilterBCellEditorClosure3(this));
	    return jcombo1;
	    }
	    // Column 7 (bcell6) gets its text field filled with the current op1. Column 0 uses a
	    // combo-based editor, so jt is null and null is returned.
	    if(jt!=null)
		jt.setText(b.getValueAt(row,column).toString());
	    return jt;
	}
	JList jl = null;
	JList jl2 = null;
	JList jl3 = null;
	Vector table_col = new Vector();
	JTable jtable = new JTable();
	JTextField tjl = new JTextField("");
	JTextField tjl2 = new JTextField("");
	JTextField tjl3 = new JTextField("");
	final JComboBox jcombo = new JComboBox();
	JCheckBox allowRadio = new JCheckBox("RadioButton");
	/**
	 * Shared with the combo listeners; they always see the row and column of the most recent edit
	 * started on this editor.
	 */
	int row = 0, col = 0;
	public bCellEditor(bcnffilter outer, JTextField j){
	    super(j);
	    this.outer = outer;
	    jt = j;
	}
	public bCellEditor(bcnffilter outer, JComboBox j){
	    super(j);
	    this.outer = outer;
	    jc = j;
	}
    }

}
