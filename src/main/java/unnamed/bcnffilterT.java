/*
 * Builds a Swing panel whose table edits per-field query-condition settings, kept in a Hashtable
 * stored under "查詢條件設定" inside the supplied property table; that entry is created if it is absent.
 * reNewData builds one row per field, taken either from the current form's "dbfield" list or, when
 * a cLabel is supplied, from that label's "欄位設定" rows. getV and getV1 make sure each field has its
 * own settings Hashtable in m_hash. The table model reads and writes those Hashtables by the field
 * name in column 0, so edits land directly in the shared settings. bCellEditor picks a widget for
 * each column; for default value, field validation and assist input it opens a dialog and stores
 * the result into the entry held in inputtype_hash.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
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

public class bcnffilterT  extends JPanel   {

    private Toolkit toolkit;
    JScrollPane scrollpane;
    protected JTable m_table;
    protected JList list;
    JPanel jp2=null;
    /**
     * The property table passed to the constructor; it owns the m_hash settings under the "查詢條件設定"
     * key.
     */
    Hashtable h_data=null;
    /**
     * Field name to settings Hashtable (keys such as "caption", "op", "enabled", "inputtype",
     * "defaultvalue", "欄位檢核", "assist", "query"); the table model resolves every cell except
     * column 0 through it.
     */
    Hashtable m_hash=null;
    bcnf parent=null;
    bPropertyPane bp=null;
    protected bStatusFieldData m_data;

    String items[][]=new String[0][];
    String sep="{!@#}";
    /**
     * Settings entry of the row being edited; setValueAt and bCellEditor both reset it before
     * writing, and the dialog branches of the editor write into whatever it holds.
     */
    Hashtable inputtype_hash=null;
    talk t=null;
    JCheckBox allowSpace=new JCheckBox("允許空白");
    JCheckBox allowInput=new JCheckBox("允許輸入資料");
    /**
     * When non-null, rows are taken from this label's "欄位設定" vector instead of the form's database
     * fields.
     */
    cLabel c1=null;
    /**
     * Looks up "c" plus the locale suffix first and falls back to plain "c"; any object that is
     * not a Hashtable is shown through toString.
     */
    public String getCaption(Object o) {
        if(o instanceof Hashtable) {
            Hashtable h_data=(Hashtable)o;
            String caption=(String)h_data.get("c"+performer.locale_str);
            if(caption==null)
                caption=(String)h_data.get("c");
            return caption;
        }else
            return o.toString();
    }
    /**
     * With locale suffix S, key "captionS" wins over plain "caption"; the result is null when
     * neither key exists, and callers check for that.
     */
    public String getCaption(Hashtable h_data) {
            String caption=(String)h_data.get("caption"+performer.locale_str);
            if(caption==null)
                caption=(String)h_data.get("caption");
            return caption;
    }
    public bcnffilterT(Hashtable h,bcnf parent,talk t,cLabel c) {
        // m_data must exist before bPropertyPane is built, because that constructor installs it as
        // the JTable model; reNewData then fills the rows.
        toolkit = Toolkit.getDefaultToolkit();
        m_data=new bStatusFieldData(this);
        c1=c;
        this.parent=parent;
        this.t=t;
        h_data=h;
        m_hash=(Hashtable)h_data.get("查詢條件設定");
        if(m_hash==null) {
            m_hash=new Hashtable();
            h_data.put("查詢條件設定",m_hash);
        }
        bp=new bPropertyPane(this);
        reNewData();
        setLayout(new BorderLayout());
        add(bp,BorderLayout.CENTER);
    }
    /**
     * Returns a 9-element row [name, caption, op, enabled, inputtype, defaultvalue, 欄位檢核, op1,
     * assist] and makes sure m_hash holds a Hashtable for field_name; the table model itself only
     * reads element 0 of the row.
     */
    private Vector getV(String field_name,String field_name_c,Object op,Object enabled) {
        Object o=m_hash.get(field_name); // hashtable
        Vector v=new Vector();
        String caption=null;
        // A plain String stored under the field name is treated as no entry at all, and the code
        // below overwrites it with a fresh Hashtable.
        if(o!=null&&o instanceof String)
            o=null;
        if(o==null) {
            // Default caption is the field name itself, replaced by the caption of the first
            // cached label on the current form whose "field_name" matches.
            caption=field_name_c;
            Vector vcache=(Vector)bcnf.cache.get(parent.current_form_id);
            for(int i=0;i<vcache.size();i++) {
                cLabel c=(cLabel)vcache.elementAt(i);
                String field_name1=(String)c.data.get("field_name");
                if(field_name1!=null&&field_name_c.equals(field_name1)) {
                    caption=getCaption(c.data);
                    break;
                }
            }
            // New entry with the given op and enabled flag and text input; the row vector receives
            // its own empty Hashtables, separate from these, so edits made through m_hash are what
            // the table shows.
            Hashtable h=new Hashtable();
            h.put("caption",caption);
            h.put("op",op);
            h.put("enabled",enabled);
            h.put("inputtype","文字輸入");
            h.put("defaultvalue",new Hashtable());
            h.put("欄位檢核",new Hashtable());
            h.put("assist",new Hashtable());
            
            v.addElement(field_name_c);
            v.addElement(caption);
            v.addElement(op);
            v.addElement(enabled);
            v.addElement("文字輸入");
            v.addElement(new Hashtable());
            v.addElement(new Hashtable());
            v.addElement("and");
            v.addElement(new Hashtable());
            m_hash.put(field_name,h);
            return v;
        }
        v.addElement(field_name_c);
        Hashtable h=(Hashtable)o;
        caption=getCaption(h);
        // A stored entry without any caption key gets one from the form's label cache, written
        // back so later lookups find it.
        if(caption==null) {
            caption=field_name_c;
            Vector vcache=(Vector)bcnf.cache.get(parent.current_form_id);
            for(int i=0;i<vcache.size();i++) {
                cLabel c=(cLabel)vcache.elementAt(i);
                String field_name1=(String)c.data.get("field_name");
                if(field_name1!=null&&field_name_c.equals(field_name1)) {
                    caption=getCaption(c.data);
                    break;
                }
            }
            h.put("caption",caption);
        }
        v.addElement(caption);
        v.addElement(h.get("op"));
        v.addElement(h.get("enabled"));
        v.addElement(h.get("inputtype"));
        v.addElement(h.get("defaultvalue"));
        // Ensures the validation and assist slots are Hashtables so the editor and the "[]"
        // summary can rely on them; the op1 default "and" is placed only in the row, not stored in
        // the entry.
        if((Hashtable)h.get("欄位檢核")==null)
            h.put("欄位檢核",new Hashtable());
        v.addElement(h.get("欄位檢核"));
        String op1=(String)h.get("op1");
        if(op1==null)
            op1="and";
        v.addElement(op1);
        if((Hashtable)h.get("assist")==null)
            h.put("assist",new Hashtable());
        v.addElement(h.get("assist"));
        return v;
    }
    public void reNewData() {
        if(m_hash!=null) {
            // Rebuilds the row list from scratch; the header vectors passed to setDataVector are
            // ignored, since the column titles come from the model's m_columns.
            if(c1==null) { // 選中的不是cnf
                Integer i=performer.getFormNumber(h_data);
                Vector vcup=null;
                int id=i.intValue();
                // If the form's "dbfield" vector cannot be fetched, any exception returns early
                // and leaves the previous rows in place.
                try {
                    vcup=(Vector)((Hashtable)performer.form_data.elementAt(id)).get("dbfield");
                }catch (Exception ex) {
                    return;
                }
                Vector v=new Vector();
                v.addElement("屬性");
                v.addElement("查詢條件");
                v.addElement("未輸入時不視為條件");
                v.addElement("輸入方式");
                v.addElement("預設值");
                v.addElement("欄位檢核");
                v.addElement("運算方式");
                v.addElement("輔助輸入");
                Vector data=new Vector();
                for(int j=0;j<vcup.size();j++) {
                    fieldData f=(fieldData)vcup.elementAt(j);
                    // Each database field gets a row; "=" and true are only used when the field
                    // has no entry yet.
                    Vector v1=getV(f.f_name,f.f_name,"=",new Boolean(true));
                    data.addElement(v1);
                }
                m_data.setDataVector(data,v);
            }else { // 選中的是cnf, 要利用label裡的cLabel的hashtable來取資料
                Vector vcup=null;
                vcup=(Vector)c1.data.get("欄位設定");  // [Vector,Vector,...,Vector]
                // With no "欄位設定" vector the table keeps its current rows.
                if(vcup!=null) {
                    Vector v=new Vector();
                    v.addElement("屬性");
                    v.addElement("查詢條件");
                    v.addElement("未輸入時不視為條件");
                    v.addElement("輸入方式");
                    v.addElement("預設值");
                    v.addElement("欄位檢核");
                    v.addElement("運算方式");
                    v.addElement("輔助輸入");

                    Vector data=new Vector();
                    for(int j=0;j<vcup.size();j++) {
                        Vector v2=(Vector)vcup.elementAt(j);
                        // Rows marked "[顯示欄位]" are skipped, so they never get a condition entry.
                        if(v2.elementAt(0).toString().equals("[顯示欄位]"))
                            continue;
                        String caption=null;
                        // Element 2 holds the caption either as a Hashtable (its "c" key) or as a
                        // String; null or "" falls back to the field name in element 0, so a row
                        // ["amt", x, ""] gets the caption "amt".
                        if(v2.elementAt(2) instanceof Hashtable)
                            caption=(String)((Hashtable)v2.elementAt(2)).get("c");
                        else
                            caption=(String)v2.elementAt(2);
                        if(caption==null)
                            caption="";
                        if(caption.equals(""))
                            caption=(String)v2.elementAt(0);
                        Vector v1=getV1(v2.elementAt(0).toString(),v2.elementAt(0).toString(),"=",new Boolean(true),caption);
                        data.addElement(v1);
                    }
                    m_data.setDataVector(data,v);

                }
            }
        }else {
            // Without a settings table the model is given an empty row list, so the grid shows no
            // rows.
            Vector v=new Vector();
            v.addElement("屬性");
            v.addElement("數值");
            Vector data=new Vector();
            m_data.setDataVector(data,v);
        }

    }
    /**
     * Same as getV but for label-defined fields: new entries start with "query" false and the
     * supplied caption, and rows carry "query" at index 1, making 10 elements.
     */
    private Vector getV1(String field_name,String field_name_c,Object op,Object enabled,String caption) {
        Object o=m_hash.get(field_name); // hashtable
        Vector v=new Vector();
        if(o==null) {
            Hashtable h=new Hashtable();
            h.put("query",new Boolean(false));
            h.put("caption",caption);
            h.put("op",op);
            h.put("enabled",enabled);
            h.put("inputtype","文字輸入");
            h.put("defaultvalue",new Hashtable());
            h.put("欄位檢核",new Hashtable());
            h.put("assist",new Hashtable());
            v.addElement(field_name);
            v.addElement(h.get("query"));
            v.addElement(caption);

            v.addElement(op);
            v.addElement(enabled);
            v.addElement("文字輸入");
            v.addElement(new Hashtable());
            v.addElement(new Hashtable());
            v.addElement("and");
            v.addElement(new Hashtable());
            m_hash.put(field_name,h);
            return v;
        }
        v.addElement(field_name);
        Hashtable h=(Hashtable)o;
        // For an existing entry the caption argument is replaced by the stored caption, which can
        // be null here because there is no cache fallback as in getV.
        caption=getCaption(h);
        v.addElement(h.get("query"));
        v.addElement(caption);
        v.addElement(h.get("op"));
        v.addElement(h.get("enabled"));

        v.addElement(h.get("inputtype"));
        v.addElement(h.get("defaultvalue"));
        if((Hashtable)h.get("欄位檢核")==null)
            h.put("欄位檢核",new Hashtable());
        v.addElement(h.get("欄位檢核"));
        String op1=(String)h.get("op1");
        if(op1==null)
            op1="and";
        v.addElement(op1);
        if((Hashtable)h.get("assist")==null)
            h.put("assist",new Hashtable());
        v.addElement(h.get("assist"));
        return v;
    }
    public void show_form(int i){
        parent.refresh_form1(i);
    }
    talk getTalk() {
        return t;
    }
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
    /**
     * Draws Boolean cells as a centred check box; any other value leaves the check state from the
     * last cell drawn, since this one component is reused.
     */
    static class CheckCellRenderer extends JCheckBox
        implements TableCellRenderer
    {
        protected Border m_noFocusBorder;
        public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row,
        int col)
        {
            if (value instanceof Boolean)
                setSelected(((Boolean) value).booleanValue());
            // Selection colours are used only for a selected cell without focus; the focused cell
            // keeps the normal table colours and gets the focus border instead.
            setBackground(isSelected&&!hasFocus ?
            table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected&&!hasFocus ?
            table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder((hasFocus) ?
            UIManager.getBorder("Table.focusCellHighlightBorder")
            : m_noFocusBorder);
            return this;
        }
        public CheckCellRenderer()
        {
            super();
            // The 20-pixel left inset of the unfocused border pushes the box right, on top of the
            // centred alignment.
            m_noFocusBorder = new EmptyBorder(1,20,1,2);
            setOpaque(true);
            setBorder(m_noFocusBorder);
            setHorizontalAlignment(CENTER);
        }
    }
    static class bStatusFieldData extends AbstractTableModel
    {
        /**
         * Nine columns; the index of each entry is the model column number used by getValueAt,
         * setValueAt and the TableColumns in bPropertyPane.
         */
        public ColumnData m_columns[];
        Vector data;
        final bcnffilterT owner;
        public int getRowCount()
        {
            if(data==null)
                return 0;
            return data.size();
        }
        public bStatusFieldData(bcnffilterT g) {
            owner = g;
            m_columns = new ColumnData[] {
                        owner.new ColumnData("欄位名稱", 40, JLabel.LEFT),
            owner.new ColumnData("查詢條件", 60, JLabel.RIGHT),
            owner.new ColumnData("顯示名稱", 40, JLabel.LEFT),
            owner.new ColumnData("運算條件", 60, JLabel.RIGHT),
            owner.new ColumnData("未輸入時不視為條件", 60, JLabel.RIGHT),
            owner.new ColumnData("輸入方式", 60, JLabel.RIGHT),
            owner.new ColumnData("預設值", 60, JLabel.RIGHT),
            owner.new ColumnData("欄位檢核", 60, JLabel.RIGHT),
            owner.new ColumnData("輔助輸入", 60, JLabel.RIGHT)
            };
            data=new Vector();

        }
        public int getColumnCount()
        {
            return m_columns.length;
        }
        public String getColumnName(int column)
        {
            return m_columns[column].m_title;
        }
        /**
         * Column 0 is the key used to find the row's entry in m_hash, so it stays read-only;
         * renaming it would detach the row from its settings.
         */
        public boolean isCellEditable(int nRow, int nCol)
        {
            if(nCol==0) return false;
            return true;
        }
        public void insert(int nRow) {}
        public Object getValueAt(int nRow, int nCol)
        {
            // Rows outside the list read as "", which keeps the renderers away from indexes that
            // do not exist.
            if(nRow<0||nRow>=getRowCount()) return "";
            Vector v=(Vector)data.elementAt(nRow);
            // The entry is looked up again on each call, so changes written into m_hash by the
            // editors show on the next repaint.
            Object o=owner.m_hash.get(v.elementAt(0));
            Hashtable h=(Hashtable)o;
            switch (nCol)
            {
                case 0:
                    return v.elementAt(0);
                case 1:
                    return h.get("query");
                case 2:
                    return owner.getCaption(h);
                case 3:
                    return h.get("op");
                case 4:
                    return h.get("enabled");
                case 5:
                    return h.get("inputtype");
                case 7:
                    Object o2=h.get("欄位檢核");
                    if(o2 instanceof Hashtable) {
                        if(((Hashtable)o2).size()==0)
                            return "[]";
                        else
                            return "[....]";
                    }
                    // no break: a value that is not a Hashtable goes on to the next check
                case 8:
                    Object o3=h.get("assist");
                    if(o3 instanceof Hashtable) {
                        if(((Hashtable)o3).size()==0)
                            return "[]";
                        else
                            return "[....]";
                    }
                    break;
            }
            // column 6 and everything not returned above
            Object o1=h.get("預設值");
            if(o1 instanceof Hashtable) {
                if(((Hashtable)o1).size()==0)
                    return "[]";
                else
                    return "[....]";
            } else
                return o1;
        }
        public void setValueAt(Object value, int nRow, int nCol)
        {
            if(nRow<0||nRow>=getRowCount()) return ;
            // A null value is dropped, so a cell can never be cleared to null through the table.
            if(value==null) return;
            Object o=getValueAt(nRow,0); // 0行裡放columnname
            // Only columns 1 to 4 are stored here; columns 6 to 8 are written by the dialogs
            // opened in bCellEditor.
            owner.inputtype_hash=(Hashtable)owner.m_hash.get(o);
            if(nCol==1)
                owner.inputtype_hash.put("query",value);
            else if(nCol==2)
                owner.inputtype_hash.put("caption"+performer.locale_str,value);
            else if(nCol==3) {
                // A blank operator, for example "  " typed into the editable combo, is stored as
                // "=".
                if(value.toString().trim().equals(""))
                    value="=";
                owner.inputtype_hash.put("op",value);
            }else if(nCol==4)
                owner.inputtype_hash.put("enabled",value);
            return;
        }
        public void setDataVector(Vector data, Vector columnNames) {
            // Only the row list is kept; the model does not fire a change event here.
            this.data=data;
        }
        public boolean delete(int nRow)
        {
            return false;
        }
    }
    /**
     * Inner class, so it can create the outer m_table and bind it to the outer m_data.
     */
    class bPropertyPane extends JPanel
    {
        protected Hashtable hash;
        final bcnffilterT owner;
        public void setProperty(Hashtable h) {
            hash=h;
            show_data();   
            updateUI();
        }
        public void show_data() {

        }
        public bPropertyPane(bcnffilterT g)
        {
            owner=g;
            hash=null;
            setLayout(new BorderLayout());
            m_table = new JTable();
            // Columns are added by hand below, so the model's column list does not create extra
            // ones.
            m_table.setAutoCreateColumnsFromModel(false);
            m_table.setRowHeight(24);
            m_table.setModel(m_data);
            DefaultTableCellRenderer col0 = null;;
            CheckCellRenderer col1 = null;
            DefaultTableCellRenderer col2 = null;
            DefaultTableCellRenderer col3 = null;
            DefaultTableCellRenderer col4 = null;
            DefaultTableCellRenderer col5 = null;
            DefaultTableCellRenderer col6 = null;
            DefaultTableCellRenderer col7 = null;

            col0=new DefaultTableCellRenderer();
            col1 = new CheckCellRenderer();
            col2=new DefaultTableCellRenderer();
            col3=new DefaultTableCellRenderer();
            col4=new DefaultTableCellRenderer();
            col5=new DefaultTableCellRenderer();
            col6=new DefaultTableCellRenderer();
            col7=new DefaultTableCellRenderer();

            col0.setFont(new Font("Dialog",Font.PLAIN,24));
            col2.setFont(new Font("Dialog",Font.PLAIN,24));
            col3.setFont(new Font("Dialog",Font.PLAIN,24));
            col4.setFont(new Font("Dialog",Font.PLAIN,24));
            col5.setFont(new Font("Dialog",Font.PLAIN,24));
            col6.setFont(new Font("Dialog",Font.PLAIN,24));
            col7.setFont(new Font("Dialog",Font.PLAIN,24));

            bCellEditor edit_col=null;
            bCellEditor edit_col1=new bCellEditor(owner,new JComboBox());
            JCheckBox jb=new JCheckBox();
            jb.setHorizontalAlignment(JLabel.CENTER);
            DefaultCellEditor box1 = new DefaultCellEditor(jb);
            edit_col=new bCellEditor(owner,new JTextField());
            bCellEditor box3 = new bCellEditor(owner,new JComboBox());
            // Columns 3 and 4 share one editor instance and the col3 renderer; bCellEditor builds
            // a new combo for each edit and tells the two columns apart by the column index.
            bCellEditor box4 = box3;
            bCellEditor box5 = new bCellEditor(owner,new JComboBox());
            bCellEditor box6 = new bCellEditor(owner,new JTextField());
            bCellEditor box7 = new bCellEditor(owner,new JTextField());
            bCellEditor box8 = new bCellEditor(owner,new JTextField());

            ((DefaultCellEditor)edit_col).getComponent().setFont(new Font("Serif",Font.PLAIN,16));

            // TableColumn arguments are the model index, preferred width, renderer and editor;
            // model index k here matches m_columns[k].
            TableColumn col_1 = new TableColumn(0, 80, col0, edit_col1);
            TableColumn col_2 = new TableColumn(1, 120, col1, box1
            );

            TableColumn col_3 = new TableColumn(2, 120, col2, edit_col);

            TableColumn col_4 = new TableColumn(3, 120, col3, box3);
            TableColumn col_5 = new TableColumn(4, 120, col3, box4);
            TableColumn col_6 = new TableColumn(5, 120, col4, box5);
            TableColumn col_7 = new TableColumn(6, 120, col5, box6);
            TableColumn col_8 = new TableColumn(7, 120, col6, box7);
            TableColumn col_9 = new TableColumn(8, 120, col7, box8);

            m_table.addColumn(col_1);
            m_table.addColumn(col_2);
            m_table.addColumn(col_3);
            m_table.addColumn(col_4);
            m_table.addColumn(col_5);
            m_table.addColumn(col_6);
            m_table.addColumn(col_7);
            m_table.addColumn(col_8);
            m_table.addColumn(col_9);

            JScrollPane ps=new JScrollPane();
            ps.getViewport().add(m_table);
            
            add(ps,BorderLayout.CENTER);

            setVisible(true);
            show_data();

        }
    }
    /**
     * One editor class serves every column built with it; the constructor chosen decides whether
     * DefaultCellEditor delegates to a text field or a combo box.
     */
    static class bCellEditor extends DefaultCellEditor {
        JTextField jt=null;
        JComboBox jc=null;
        bStatusFieldData b=null;
        JList jl,jl2,jl3;
        JTextField tjl=new JTextField("");
        JTextField tjl2=new JTextField("");
        JTextField tjl3=new JTextField("");
        Vector table_col=new Vector();
        JTable jtable=new JTable();;
        JCheckBox allowRadio=new JCheckBox("RadioButton");
        int row1=0;
        int col1=0;
        final bcnffilterT owner;
        public bCellEditor(bcnffilterT g,JTextField jt) {
            super(jt);
            owner=g;
            this.jt=jt;
        }
        public bCellEditor(bcnffilterT g,JComboBox jc) {
            super(jc);
            owner=g;
            this.jc=jc;
        }
        public Component getTableCellEditorComponent(JTable table,Object value,
                        boolean isSelected, int row, int col) {
            b=(bStatusFieldData)table.getModel();
            Object o=b.getValueAt(row,0);
            // The row's entry is made current first, because the dialog branches below write into
            // inputtype_hash and not through setValueAt.
            owner.inputtype_hash=(Hashtable)owner.m_hash.get(o);
            // row1 and col1 are fields read when a listener fires, so each combo writes to the
            // cell of the most recent edit call.
            col1=col;
            if(col==4) {
                row1=row;
                Boolean[] b_array={new Boolean(true),new Boolean(false)};
                JComboBox jc=new JComboBox(b_array);
                // The current value is selected before the listener is attached, so presetting it
                // does not trigger a write.
                jc.setSelectedItem(b.getValueAt(row, col));
                jc.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        JComboBox jc=(JComboBox)e.getSource();
                        b.setValueAt(jc.getSelectedItem(),row1,col1);
                    }
                });
                return jc;
            } else
            if(col==2) {
                // The caption is edited in the plain delegate text field; JTable then stores the
                // edited text through setValueAt column 2 under the locale caption key.
                return super.getTableCellEditorComponent(table, value, isSelected, row, col);
            } else
            if(col==3) {
                row1=row;
                String[] op_array={"=",">","<","!=",">=","<=","like","between","not between","in"};
                JComboBox jc=new JComboBox(op_array);
                // Editable, so operators beyond this list can be typed; a blank entry becomes "="
                // in setValueAt.
                jc.setEditable(true);
                jc.setSelectedItem(b.getValueAt(row, col));
                jc.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        JComboBox jc=(JComboBox)e.getSource();
                        b.setValueAt(jc.getSelectedItem(),row1,col1);
                    }
                });
                return jc;
            }
            else if(col==6) {
                Object o1=owner.inputtype_hash.get("defaultvalue");
                Hashtable h_proc=(Hashtable)o1;
                Hashtable h=new Hashtable();
                if(h_proc==null)
                    h_proc=new Hashtable();
                // With no stored default-value code, a template for a bproc subclass returning
                // value unchanged is built, named "PL" plus the current millisecond time so each
                // template gets a distinct name.
                if(h_proc.size()==0) {
                    String prgname="PL"+new Date().getTime();
                    h.put("prgname",prgname);
                    h.put("content","return value;");
                    h.put("import","import jcx.jform.bproc;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\nimport cLabel;\n\n");
                    h.put("head"," extends bproc{\npublic String getDefaultValue(String value)throws Throwable{\n");
                    h.put("end","}\n}\n");
                }else
                    h=(Hashtable)o1;
                Hashtable h_proc1=bTextEditor.showDialog(owner.m_table,"proc",h);
                // A null dialog result leaves the stored default value untouched; a result with a
                // "remove" key deletes the slot instead of storing it.
                if(h_proc1==null)
                    return null;
                owner.inputtype_hash.put("defaultvalue",h_proc1);
                if(h_proc1.get("remove")!=null)
                    owner.inputtype_hash.remove("defaultvalue");
                // Returning null means no in-cell component; this column is edited only through
                // the dialog.
                return null;
            } else if(col==8) {
                Object o1=owner.inputtype_hash.get("assist");
                // An empty assist Hashtable is stored before the dialog, so it stays in place even
                // when the dialog returns null.
                if(o1==null){
                    o1=new Hashtable();
                    owner.inputtype_hash.put("assist",o1);
                }
                Integer form_id=performer.getFormNumber(owner.parent.h_data);
                // A missing form number falls back to index 0, and a missing type counts as
                // "form"; any other type leaves h_form null.
                if(form_id==null)
                    form_id=new Integer(0);
                Hashtable h_form=null;
                String type=(String)owner.parent.h_data.get("type");
                if(type==null)
                    type="form";
                if(type.equals("form"))
                    h_form=(Hashtable)performer.form_data.elementAt(form_id.intValue());
                else if(type.equals("report"))
                    h_form=(Hashtable)performer.rpt_data.elementAt(form_id.intValue());
                Hashtable h_assist=bDesignSelfPro.showDialog(owner.m_table,"assist",o1,owner.getTalk(),h_form);
                if(h_assist==null)
                    return null;
                owner.inputtype_hash.put("assist",h_assist);
                return null;
            } else if(col==7) {
                Object o2=owner.inputtype_hash.get("欄位檢核");
                Hashtable h_proc=(Hashtable)o2;
                Hashtable h=new Hashtable();
                if(h_proc==null)
                    h_proc=new Hashtable();
                
                // With no stored validation code, a template for a bvalidate subclass whose check
                // accepts every value is built, named "PF" plus the current millisecond time.
                if(h_proc.size()==0) {
                    String prgname="PF"+new Date().getTime();
                    h.put("prgname",prgname);
                    h.put("content","// 可自定欄位檢核條件 \r\n"+
                    "// 傳入值 value 原輸入值 \r\n\r\n"+
                    " return true;");
                    h.put("import","import jcx.jform.bvalidate;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                    h.put("classHead"," extends bvalidate{\r\n");
                    h.put("classEnd","}\r\n");
                    h.put("methodHead","public boolean check(String value)throws Throwable{\r\n");
                    h.put("methodEnd","}\r\n");

                } else
                    h=(Hashtable)o2;

                Vector vuses=null;
                if(vuses==null)
                    vuses=new Vector();
                // The imports and body before and after the dialog are compared, and an unchanged
                // result is not stored; so an untouched new template is discarded and the next
                // opening builds a fresh one with a new name.
                String old_data=""+h.get("import")+h.get("content");
                Hashtable h_proc1=bTextEditor.showDialog(owner.m_table,"validate",h);
                if(h_proc1==null)
                    return null;
                String new_data=""+h_proc1.get("import")+h_proc1.get("content");
                if(old_data.equals(new_data))
                    return null;

                owner.inputtype_hash.put("欄位檢核",h_proc1);
                return null;
            } else if(col==5) {
                row1=row;
                // The four input modes; this combo gets no preselected item, so it opens on
                // "文字輸入", and its listener receives this editor.
                String[] op_array={"文字輸入","下拉選單(手動輸入資料)","下拉選單(自其它資料表帶出)","點選方式"};
                JComboBox jc=new JComboBox(op_array);
                jc.addActionListener(new BcnffilterTBCellEditorClosure3(this));
                return jc;
            }
            else {
                // Falls back to the text-field delegate loaded with the cell's current text; a
                // combo-based editor has no text field and returns null here.
                if(jt!=null)
                    jt.setText(b.getValueAt(row,col).toString());
                return jt;
            }
        }
    }
}
