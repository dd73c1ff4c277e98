/*
 * Builds a settings panel that links the table component being edited (bedt.c1) to another table
 * component on the same form, and generates script code that queries that table. ini_table
 * collects the other table components into allData, lists them in jbxTB and shows the chosen
 * table's fields in jtbList. In jtbList, column 1 takes either a constant or one of the current
 * table's own fields. generateCont turns the rows into a quoted SQL expression through getSQL, and
 * getSeletTBData stores the choice in value so that setInitValue can restore it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import jcx.db.talk;

public class bTextShow_Table extends bTextShow implements ActionListener {

    int xp = 30, yp = 30;
    cLabel parent = null;// 目前物件的上層，實已設定好
    String tbName = "", jf_tbName = "";
    /**
     * Field names of the current table, set by getEidtor. getSQL treats a condition equal to one
     * of these as a value read from the current row at run time.
     */
    Vector selItem = new Vector();
    talk tk = null;// DB Talk
    JComboBox jbxTB = new JComboBox();// 可供選擇的物件
    /**
     * When false, jbxTB holds only a placeholder item, which is not a key of allData.
     */
    boolean isHasTB = false;
    JLabel labSelTB = new JLabel("" + performer.getMessage("cus.22") + "");// 可供選擇的物件
    JPanel jpTop = new JPanel(new GridLayout(4, 1));
    JLabel labTB = new JLabel("" + performer.getMessage("cus.23") + "");// 目前物件的名稱

    JTextField txtTB = new JTextField();
    JComboBox jbxSel = new JComboBox();
    String columnNames[] = {"" + performer.getMessage("cus.24") + "", "" + performer.getMessage("cus.25") + ""};
    Object[][] rowData = { {"", ""}
    };
    JTable jtbList = null;
    JScrollPane scrollpane = null;
    List lstPS = new List(10, true);

    JLabel labField = new JLabel("" + performer.getMessage("cus.26") + "");// 顯示欄位設定，需要設定
    Hashtable name_len = new Hashtable();
    /**
     * Other table components keyed by name. Each value maps db_tb_Name to the physical table name
     * and allField to a Vector of field names.
     */
    Hashtable allData = new Hashtable();
    Hashtable selTBData = null;
    Hashtable name_type = new Hashtable();

    /**
     * The selected item must be a key of allData, which holds only while isHasTB is true.
     */
    public String getSelTableName() {
        return getSelTableName(this.jbxTB.getSelectedItem().toString());
    }

    public String getSelTableName(String strTable) {
        return (String) ( (Hashtable) allData.get(strTable)).get(
                "db_tb_Name");

    }

    /**
     * Returns null for a non-table component. For a table, allField takes the first cell of each
     * row of 欄位設定, skipping empty names and [顯示欄位]. An exception is swallowed and leaves the map
     * without allField, which getRowData turns into zero rows.
     */
    public Hashtable getTableField(cLabel tgt) {
        Hashtable allFieldData = null;
        try {
            Hashtable valueTag = tgt.data;
            if (( (String) valueTag.get("type")).trim().equals("table")) {
                allFieldData = new Hashtable();
                allFieldData.put("db_tb_Name",(String) valueTag.get("表格名稱"));
                Vector fieldVect = (Vector) valueTag.get("欄位設定");
                Vector allFieldVect = new Vector();
                Object filed_type = null;
                for (int f = 0; f < fieldVect.size(); f++) {
                    Vector fields = (Vector) fieldVect.elementAt(f);
                    String value =(String) fields.elementAt(0);
                    if(value.length()!=0&&!value.equals("[顯示欄位]"))
                        allFieldVect.addElement(value );
                }
                allFieldData.put("allField", allFieldVect);
            }
        } catch (Exception  exc) {
        }

        return allFieldData;
    }

    public String getTalkCfg() {// get this talk config
        return "";
    }

    public talk getOneTalk() {
        return null;
    }

    /**
     * Rebuilds allData from the static cLabel.names_2 registry and skips the component named
     * jf_tbName. Only table-type components reach getTableField here, so its result is never null.
     */
    public void getAllTableField() {
        allData.clear();
        Hashtable allPanel = cLabel.names_2;
        Enumeration e = allPanel.keys();
        String panelVal_s = null;
        while (e.hasMoreElements()) {
            panelVal_s = (String) e.nextElement();
            cLabel fd = (cLabel) allPanel.get(panelVal_s);
            Hashtable valueTag = fd.data;
            if (( (String) valueTag.get("type")).trim().equals("table")) {
                String tb = (String)valueTag.get("name");//Name
                if (!tb.trim().equals(this.jf_tbName))//未包含目前的物件
                    allData.put(tb, getTableField(fd));
            }
        }
        isHasTB = (allData.size() > 0) ;
    }

    /**
     * ini must run first, because it builds the jbxTB and jtbList that setInitValue selects and
     * fills.
     */
    public void intiFields() {
        ini();
        setInitValue();
    }

    public void ini() {
        this.parent = bedt.c1;
        this.tbName = getThisTBName();
        this.jf_tbName = getThisJFName();
        this.tk = bedt.getTalk();
        
        jpTop.add(labSelTB);// 選擇DB
        jpTop.add(this.jbxTB);// 選擇DB
        jpTop.add(labTB);// 目前Table名稱
        jpTop.add(txtTB);// 目前Table名稱
        // scrollpane is null until ini_table creates it, so this call must come before root.add.
        ini_table();//jtbList，table select
        root.add(jpTop,BorderLayout.WEST);
        root.add(scrollpane, BorderLayout.CENTER);

        // Registered after ini_table fills the combo, so filling it does not run actionPerformed.
        this.jbxTB.addActionListener(this);
        txtTB.setEnabled(false);
    }

    /**
     * Restores a saved selection only if that name is still among jbxTB's items.
     */
    public void setInitValue(){
        if(this.getStrVal("jf_TBName_tgt")!=null){
            if(set_jbxTB(this.getStrVal("jf_TBName_tgt"))){
                if(this.getStrVal("TBName_tgt")!=null){
                    txtTB.setText(this.getStrVal("TBName_tgt"));
                }
                // set_jbxTB's setSelectedItem fires the combo's action event. As a result,
                // actionPerformed has already rebuilt blank rows and reloaded the types before the
                // saved conditions are copied in.
                set_jbtList();
            }
        }
    }

    protected void generateCont() {
        content = strLine(""+performer.getMessage("cus.27")+"");
        content += strLine("");
        // With no other table, the generated body is only a return.
        if (!isHasTB) {
            content += strLine("return;");
            return;
        }
        Hashtable selTB = getSeletTBData();
        String TBName_jf_tgt = ((String) selTB.get("jf_TBName_tgt")).trim();

        // An empty name stops generation after the header lines, with no return statement emitted.
        if (TBName_jf_tgt.equals("")) {
            return;
        }
        String strSQL = (String) selTB.get("tb_sql");

        content += strLine("javax.swing.JTable tb = getTable(\""+(String)bedt.c1.data.get("name")+"\");");
        content += strLine("try{");
        // getSQL already returns a quoted Java expression, so it is pasted without extra quotes.
        // An empty "" makes the emitted check return early.
        content += strLine("    String strSQL = " + strSQL + ";");
        content += strLine("    if (strSQL.trim().equals(\"\")) return;");
        content += strLine("    String[][] rec = getTalk().queryFromPool(strSQL);");
        content += strLine("    setTableData("+this.getStrM(TBName_jf_tgt)+", rec);");
        content += strLine("}catch(Exception exc1){}");
        content += strLine("return;");
    }

    /**
     * 取得此 Table 的欄位資訊,name,and the field type like char or numbers
     * @param tbName String
     */
    public void getTBType(String tbName) {
        // Cleared first, so a failure before any row (for example a null tk) leaves it empty, and
        // isNumType then treats every column as text.
        name_type.clear();
        try {
            String count_tb[][] = tk.getColumnsFromPool(tbName);
            for (int i = 0; i < count_tb.length; i++) {
                // Element 0 of each row is used as the column name and element 2 as its type.
                name_type.put(count_tb[i][0], count_tb[i][2]);
            }
        } catch (Exception exc2) {}
    }
    
    public String getThisTBName(){
        return (String)this.parent.data.get("表格名稱");
    }

    public Hashtable getSeletTBData() {
        Hashtable seleData = new Hashtable();
        if (isHasTB) {
            seleData.put("jf_TBName_tgt",
                         jbxTB.getSelectedItem().toString());
            seleData.put("TBName_tgt", getSelTableName());
            // getSQL must run before selTBData is stored, because getSQL is what fills selTBData.
            seleData.put("tb_sql", this.getSQL());

            value.put("jf_TBName_tgt",  this.jbxTB.getSelectedItem().toString());//選取的jf_tbName
            value.put("TBName_tgt", this.getSelTableName());
            value.put("selTBData",selTBData);
        } else {
            seleData.put("jf_TBName_tgt", "");
        }
        return seleData;
    }

    /**
     * Placeholders replace the list when there is no table or no name array. Otherwise the first
     * name added becomes the selection.
     */
    public void addToTBList(String[] TB_fields) {
            jbxTB.removeAllItems();
            if (isHasTB == false) {
                jbxTB.addItem("No Table !!");
                return;
            }
            if (TB_fields == null) {
                jbxTB.addItem("NoTable !!");
                return;
            }
            for (int i = 0; i < TB_fields.length; i++) {
                if (TB_fields[i].trim().equals(this.jf_tbName) == false) {
                    jbxTB.addItem(TB_fields[i].trim());
                }
            }
    }

    /**
     * 取得所有設定的SQL set 資訊
     * @return String
     */
    public String getSQL() {
        // Builds the text of a Java string expression, not raw SQL. Example: table T with rows a
        // (numeric, condition 5) and b (no condition) gives "SELECT a, b FROM T where T.a = 5",
        // including the outer double quotes.
        try {
            String whereStr = "", sel_str = "";
            String mainTableName = this.getSelTableName();//Table_field Name
            String strSQL = "\"SELECT ";
            for (int i = 0; i < this.jtbList.getRowCount(); i++) {
                strSQL += ( (String) jtbList.getValueAt(i, 0)).trim() + ", ";
                String confStr = ( (String) jtbList.getValueAt(i, 1)).trim();
                    if (!confStr.equals("")) {
                        String columnName = ( (String) jtbList.getValueAt(i, 0)).trim();
                        // selTBData is created on first use and is never cleared, so entries from
                        // earlier calls remain.
                        if (this.selTBData == null) {
                            this.selTBData = new Hashtable();
                        }
                        this.selTBData.put(columnName, confStr);
                        if (this.isNumType(columnName)) { //numbers type
                            // A constant is inlined. A condition naming a current-table field
                            // becomes code that reads that field with getValueAt at run time: a
                            // numeric value passes through BigDecimal, and text has its single
                            // quotes doubled.
                            if (selItem.indexOf(confStr) == -1) {
                                whereStr += mainTableName +
                                        "." +
                                        ( (String) jtbList.getValueAt(i, 0)).trim() +
                                        " = " +
                                        confStr + " and ";
                            }
                            else {
                                whereStr += mainTableName +
                                        "." +
                                        ( (String) jtbList.getValueAt(i, 0)).trim() +
                                        " = \" + new java.math.BigDecimal(String.valueOf(getValueAt(\""+(String)bedt.c1.data.get("name")+"\",value, \"" +
                                        confStr + "\")).trim()).toString()+\" and ";
                            }
                        }
                        else {
                            if (selItem.indexOf(confStr) == -1) {
                                whereStr += mainTableName +
                                        "." +
                                        ( (String) jtbList.getValueAt(i, 0)).trim() +
                                        " = '" +
                                        confStr + "' and ";
                            }
                            else {
                                whereStr += mainTableName +
                                        "." +
                                        ( (String) jtbList.getValueAt(i, 0)).trim() +
                                        " = '\" + String.valueOf(getValueAt(\""+(String)bedt.c1.data.get("name")+"\",value, \"" +
                                        confStr + "\")).replace(\"'\", \"''\")+\"' and ";
                            }
                        }
                    }
            }//for
            if (!strSQL.equals("")) {
                // With zero rows there is no comma, so lastIndexOf returns -1 and substring
                // throws. The catch then returns an empty literal.
                strSQL = strSQL.substring(0, strSQL.lastIndexOf(",")).
                        trim() + " FROM " + mainTableName;
                if (!whereStr.equals("")) {
                    // A clause that ends with a run-time numeric value already ends in a call, so
                    // only +" and is cut. Every other case cuts the last and and appends a closing
                    // quote.
                    if (whereStr.endsWith("+\" and "))
                        whereStr = whereStr.substring(0, whereStr.lastIndexOf("+\" and")).trim();
                    else
                        whereStr = whereStr.substring(0, whereStr.lastIndexOf(" and")).trim() + "\"";
                    whereStr = " where " + whereStr;
                }
                else {
                    whereStr = "\"";
                }
                return strSQL + whereStr;
            }
            else
                return "";
        } catch (Exception sexc) {
            return "\"\"";
        }
    }

    /**
     * setModel recreates the columns, so the jbxSel editor must be attached to column 1 again each
     * time.
     */
    public void refreshList(Object ary[][]) {
        jtbList.setModel(new TB_TableMode(this.columnNames, ary));
        TableColumn facultyColumn = jtbList.getColumnModel().getColumn(1);
        facultyColumn.setCellEditor(new DefaultCellEditor(jbxSel));
    }

    public void actionPerformed(ActionEvent evt) {
        super.actionPerformed(evt);
        // Switching tables discards the entered conditions, because getRowData returns blank
        // column 1 values.
        if (isHasTB && evt.getSource() == this.jbxTB){
            txtTB.setText(getSelTableName());// 目前設定的Table
            rowData = getRowData();
            refreshList(rowData);
            getTBType(getSelTableName());
        }
    }

    /**
     * Exact, case-sensitive match. When the name is absent, returns false and leaves the selection
     * unchanged.
     */
    public boolean set_jbxTB(String tb_jf_Name) {
        for (int i = 0; i < this.jbxTB.getItemCount(); i++) {
            if ( ( (String) this.jbxTB.getItemAt(i)).equals(tb_jf_Name)) {
                this.jbxTB.setSelectedItem(tb_jf_Name);
                return true;
            }
        }
        return false;
    }

    /**
     * Any type whose uppercase name lacks CHAR counts as numeric. An unknown column has a null
     * type, which throws, so that column is treated as text.
     */
    public boolean isNumType(String key) {
        try {
              String tbType=(String) name_type.get(key);
                tbType=tbType.toUpperCase();
              if(tbType.indexOf("CHAR") != -1)
                return false;
            return true;
        } catch (Exception exc3) {
            return false;
        }
    }

    /**
     * Rows with no saved entry keep their value. The local selTBData hides the field, which stays
     * unchanged.
     */
    public void set_jbtList()
    {
        try {
            if(this.value.get("selTBData")!= null){
                Hashtable selTBData =(Hashtable) this.value.get("selTBData");
                String key = "";
                for (int i = 0; i < this.jtbList.getRowCount(); i++) {
                    String columnName = ( (String) jtbList.getValueAt(i, 0));
                    if (selTBData.containsKey(columnName)) {
                        jtbList.setValueAt( (String) selTBData.get(columnName), i, 1);
                    }
                }
            }
        } catch (Exception exc) {}
    }

    public String getThisJFName()
    {
        return (String) this.parent.data.get("name");
    }

    /**
     * The order follows Hashtable key enumeration, not insertion order. An empty allData gives
     * null rather than an empty array.
     */
    public String[] getAllTablesName()
    {
        String TB_Num[] = new String[this.allData.size()];

        Enumeration e = allData.keys();
        for (int i = 0; i < allData.size(); i++) {
            TB_Num[i] = (String) e.nextElement();
        }
        if (TB_Num.length == 0)
            TB_Num = null;
        return TB_Num;
    }

    public Object[][] getRowData() {
        return getRowData(this.jbxTB.getSelectedItem().toString());
    }

    /**
     * Returns one row per field with a blank condition, or zero rows when allField is missing.
     */
    public Object[][] getRowData(String Table_jf_Name)
    {
        Vector fldName = (Vector) ( (Hashtable) this.allData.get(Table_jf_Name)).
                get("allField");
        if (fldName == null)
            return new Object[0][0];
        Object objs[][] = new Object[fldName.size()][2];
        for (int i = 0; i < fldName.size(); i++) {
            objs[i][0] = (String) fldName.elementAt(i);
            objs[i][1] = new String("");
        }
        return objs;
    }

    /**
     * For a parent that is not a table, only a blank choice is added and selItem keeps its
     * previous value.
     */
    public void getEidtor() {
        this.jbxSel.removeAllItems();
        Hashtable allFieldData = getTableField(this.parent);//with this

        if (allFieldData == null) {
            this.jbxSel.addItem("");
            return;
        }
        selItem = (Vector) (allFieldData.get("allField"));
        int i = 0;
        for (i = 0; i < selItem.size(); i++) {
            this.jbxSel.addItem( (String) (selItem.elementAt(i)));
        }

    }

    class TB_TableMode extends AbstractTableModel {
        String tit[];
        Object rec[][];
        boolean[] boo={true,true,true,true,true,true,true};
        public TB_TableMode(String s[], Object o[][])
              {
            tit = s;
            rec = o;
        }

        public int getColumnCount() {
            return tit.length;
        }

        public int getRowCount() {
            return rec.length;
        }

        public String getColumnName(int columnIndex) {
            return tit[columnIndex];
        }

        public boolean isCellEditable(int x, int y){
            return true;
        }

        public Object getValueAt(int row, int column) {
            return rec[row][column];
        }

        public void setValueAt(Object obj, int row, int column) {
            // Stores the string form of each edit, which getSQL's String casts depend on.
            rec[row][column] = obj + "";
            fireTableCellUpdated(row, column);
        }
    }

    /**
     * allData must exist before the combo is filled, and jbxSel before it becomes the column 1
     * editor. With tables, the first combo item preloads rowData and the types; otherwise the
     * single blank row is shown.
     */
    public void ini_table() {
        this.getAllTableField();//取回目前此FORM所有的表格,並且排除在之下的如下 ok
        jbxTB.setEditable(true);
        this.addToTBList(this.getAllTablesName());
        this.getEidtor();
        this.jbxSel.setEditable(true);
        if (this.isHasTB) {
            txtTB.setText(this.getSelTableName((String)this.jbxTB.getItemAt(0)));//目前設定的Table
            rowData = getRowData((String)this.jbxTB.getItemAt(0));
            getTBType(this.getSelTableName((String)this.jbxTB.getItemAt(0)));
        }
        jtbList = new JTable(rowData, columnNames);
        jtbList.setPreferredScrollableViewportSize(new Dimension(350, 95));
        jtbList.setRowHeight(24);

        scrollpane = new JScrollPane(jtbList);

        if (rowData != null) {
            TableColumn sportColumn = jtbList.getColumnModel().getColumn(1);
            sportColumn.setCellEditor(new DefaultCellEditor(jbxSel));
        }

    }

}
