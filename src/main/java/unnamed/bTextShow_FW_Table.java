/*
 * Builds a Swing panel for choosing a database, a table and a value for each of the table's
 * columns, then writes Java source into content that inserts one row through talk.execFromPool.
 * ini() fills the DB combo from performer, selects the editor's DB to obtain tk, loads table names
 * and shows the first table's columns as rows of a two-column grid. Each value cell offers the
 * form's field labels. actionPerformed reloads tables and rows when the selections change.
 * generateCont assembles a String[] strSQL with the main INSERT and, when the checkbox is ticked,
 * INSERTs into the table name suffixed "_FLOWC" and "_FLOWC_HIS"; saveFieldSet stores the choices
 * in value and setInitValue restores them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import jcx.db.talk;

/**
 *<p><tt>根據欄位的定義，塞入table所有欄位</tt></p>
 *<p><tt>talk.execFromPool(strSQL)，其中strSQL第一個為執行檔，第二個為執行檔歷史檔</tt></p>
 */
public class bTextShow_FW_Table extends bTextShow{

  int xp=30;
  int yp=30;
  /**
   * selItem holds the labels offered in the value combo, in "field_name(name)" form; selItem_val
   * maps each label to the form field name used in the generated getValue call.
   */
  Vector selItem=new Vector();
  Hashtable selItem_val=new Hashtable();

  JLabel labSelDB=new JLabel(""+performer.getMessage("cus.33"));
  JComboBox jbxDB=new JComboBox();
  talk tk=null;
  JComboBox jbxTB=new JComboBox();
  /**
   * Set by setAllDBConnect, then overwritten by getAllTableField, so after loading it means a
   * table list was obtained; it gates talk lookup, table listing and code generation.
   */
  boolean isHasTB=false;
  JLabel labSelTB=new JLabel(""+performer.getMessage("cus.34"));
  JPanel jpTop=new JPanel(new GridLayout(5,1));
  JCheckBox jck=new JCheckBox(""+performer.getMessage("cus.35"));
  JComboBox jbxSel=new JComboBox();
  String columnNames[]={
    ""+performer.getMessage("cus.36"),
    ""+performer.getMessage("cus.37")
  };

  /**
   * A single blank row keeps the grid non-empty when no table columns can be read.
   */
  Object rowData[][]={ { "", ""}};
  JTable jtbList=null;
  JScrollPane scrollpane=null;

  java.awt.List lstPS=new java.awt.List(10,true);
  JLabel labField=new JLabel(""+performer.getMessage("cus.38"));
  /**
   * Column name to entered value text, filled by getSQL and persisted under "selTBData" so
   * set_jbtList can restore it.
   */
  Hashtable selTBData=null;
  /**
   * Column name to type name, refilled by getTBType before isNumType is consulted.
   */
  Hashtable name_type=new Hashtable();
  Vector tb_Order=new Vector();
  boolean isSelDB=false;

  /**
   * <p><tt>取得選定table的欄位定義(欄位名及型態)</tt></p>
   */
  public Hashtable getTableField(String str){
    // Returns an empty Hashtable when the table has no columns or the lookup throws; callers
    // detect this by a missing "vtFD_Name". Index 0 of each row is taken as the name and index 2
    // as the type.
    Hashtable data=new Hashtable();

    try{
      String strD[][]=tk.getColumnsFromPool(str);
      if(strD.length!=0){
        Vector vtFD_Name=new Vector();
        Vector vtFD_Type=new Vector();

        for (int i=0; i<strD.length; i++){
          vtFD_Name.addElement(strD[i][0]);
          vtFD_Type.addElement(strD[i][2]);
        }
        data.put("vtFD_Name", vtFD_Name);
        data.put("vtFD_Type", vtFD_Type);
        return data;
      }
    }catch(Exception e){}
    return data;
  }

  /**
   * <p><tt>取得全部的欄位名及欄位說明,然後將欄位說明+欄位名加入list中</tt></p>
   */
  public void getFormAllField(){
    // Only labels whose "type" is "field" are offered; e.g. field_name "AMT" and name "Amount"
    // give key "AMT(Amount)" mapped to "Amount". selItem is cleared but selItem_val only has keys
    // overwritten.
    selItem.clear();
    Vector vtObj=bedt.clabels;

    for (int i=0; i<vtObj.size(); i++){
      cLabel obj=(cLabel)vtObj.elementAt(i);
      Hashtable dt=obj.data;
      if(((String)dt.get("type")).trim().equals("field")){
        String field_name=((String)dt.get("field_name")).trim();//欄位名
        String name=((String)dt.get("name")).trim();//欄位說明
        String key=field_name+"("+name+")";
        selItem.addElement(key);
        selItem_val.put(key, name);
      }
    }
  }

  /**
   * <p><tt>取得指定欄位的getValue語法</tt></p>
   */
  public String getFV(String str){
    // Callers pass only labels found in selItem, so the lookup yields a field name; the fragment
    // +getValue("name")+ is handed to the inherited getStrM for splicing into the generated string
    // literal.
    return getStrM("+getValue(\""+(String)selItem_val.get(str)+"\")+");
  }

  /**
   * <p><tt>初始化components</tt></p>
   */
  public void intiFields(){
    // ini must build and fill the components before setInitValue can select saved items in them.
    ini();
    setInitValue();
  }

  /**
   * <p><tt>將components加入畫面中</tt></p>
   */
  public void ini(){
    // The DB combo must be filled before iniDBConnect matches the editor's DB, and tk must be set
    // before ini_table lists tables.
    setAllDBConnect();
    iniDBConnect();
    jpTop.add(labSelDB);
    jpTop.add(jbxDB);
    jpTop.add(labSelTB);
    jpTop.add(jbxTB);
    jpTop.add(jck);
    ini_table();
    root.add(jpTop, BorderLayout.WEST);
    root.add(scrollpane, BorderLayout.CENTER);
    // Listeners are added after the initial fills, so populating the combos does not reach
    // actionPerformed.
    jbxDB.addActionListener(this);
    jbxTB.addActionListener(this);
    jbxTB.setEditable(true);
    jbxSel.setEditable(true);
  }

  /**
   * content is rebuilt from scratch on every call. With no DB or table list, the generated body
   * only returns.
   */
  protected void generateCont(){
    addToImport("import java.util.*;");

    content=strLine(""+performer.getMessage("cus.40"));
    content+=strLine("");
    if(isHasTB==false){
      content+=strLine("return;");
      return;
    }

    // The first save records the selections; getSQL then fills selTBData, and the closing save
    // stores it as well.
    saveFieldSet();

    content+=strLine("try{");
    // Declares nowStr in the generated code, which the time value of the _FLOWC inserts refers to.
    if(jck.isSelected()==true)
      getDateStr(content);//寫入此sql的日時
    // getSQL returns an opening-quote-to-closing-quote Java literal, or "\"\"" so that the array
    // element is an empty string.
    content+="    String[] strSQL = {"+getSQL();
    if(jck.isSelected()==true)
      content+=",\n    "+getSQL_FLOWC("_FLOWC")+",\n    "+getSQL_FLOWC("_FLOWC_HIS");//交易流程資料檔與交易流程資料歷史檔
    content+="};\n";
    content+=strLine("        "+getTalkstr()+".execFromPool(strSQL);");
    getEndStr();

    saveFieldSet();
  }

  /**
   * <p><tt>寫入import</tt></p>
   */
  public void addToImport(String str){
    // Acts only when an "import" value already exists. Lines split on CR/LF, the new line is
    // appended if absent, and all lines are rejoined; e.g. "import a;\r\nimport b;" plus "import
    // java.util.*;" becomes three lines.
    cLabel cl=null;
    if(getStrVal("import")!=null){
      String str_i=getStrVal("import");

      Vector vt=new Vector();
      StringTokenizer st=new StringTokenizer(str_i,"\r\n");
      while(st.hasMoreTokens()==true)
        vt.addElement(st.nextToken());
      if(vt.contains(str)==false)
        vt.addElement(str);
      value.put("import", getImportStr(vt));
    }
  }

  /**
   * <p><tt>寫入日期</tt></p>
   */
  public void getDateStr(String str){
    content+=strLine("    String nowStr = getNow();");
  }

  /**
   * <p><tt>加上try ... catch的結尾</tt></p>
   */
  public void getEndStr(){
    // Closes the try opened in generateCont; the generated code discards any exception and
    // returns.
    content+=strLine("}catch(Exception exc1){}");
    content+=strLine("return;");
  }

  /**
   * <p><tt>取得目前選定DB的talk</tt></p>
   */
  public void getNowTalk(int sel){
    // tk becomes null when there is no DB or the lookup throws; getAllTableField then catches the
    // resulting failure and leaves the table list empty.
    try{
      if(isHasTB==true)
        tk=performer.getTalk(jbxDB.getItemAt(sel).toString().trim());
      else
        tk=null;
    }catch(Exception exc1){tk=null;}
  }

  /**
   * <p><tt>取得所有DB連接狀態</tt></p>
   */
  public void setAllDBConnect(){
    // With no databases the combo gets a single message item and isHasTB is false, so talk lookup
    // and generation are skipped.
    Vector vt=performer.getAllDB();
    jbxDB.removeAllItems();
    if(vt.size()!=0){
      isHasTB=true;
      for (int i=0; i<vt.size(); i++)
        jbxDB.addItem(((String)vt.elementAt(i)).trim());
    }
    else{
      isHasTB=false;
      jbxDB.addItem(""+performer.getMessage("cus.39"));
    }
  }

  /**
   * <p><tt>將table名加入table ComboBox中 </tt></p>
   */
  public void addToTBList(String str[]){
    // Always leaves at least one item, a placeholder when there is no DB or table list, so
    // getItemAt(0) in callers has something to read.
    jbxTB.removeAllItems();
    if(isHasTB==false){
      jbxTB.addItem("No Table !!");
      return;
    }
    if(str==null){
      jbxTB.addItem("No Table !!");
    }
    else{
      for (int i=0; i<str.length; i++){
        jbxTB.addItem(str[i].trim());
      }
    }
  }

  /**
   *<p><tt>SQL組合的語法(交易流程資料檔，F_INP_STAT, F_INP_ID, F_INP_TIME, F_INP_INFO另外填入)</tt></p>
   */
  public String getSQL_FLOWC(String table){
    // Targets the selected table plus suffix, e.g. "ORDERS"+"_FLOWC" gives "ORDERS_FLOWC". Values
    // are read from the main grid by matching column name, so columns missing there count as
    // blank. isNumType uses name_type, which getSQL filled for the main table just before. Returns
    // the empty literal "\"\"" when the target table yields no columns.
    String name=getSelTableName()+table;
    Vector FW_PK=get_FW_PK(name);//欄位--不包含F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO
    if(FW_PK.size()==0){
      return "\"\"";
    }
    String col="\"";
    String val="";
    String sql="INSERT INTO "+name+"(";
    sql=col+sql;
    String strV="", val2="";
    for (int i=0; i<FW_PK.size(); i++){
      String strF=((String)FW_PK.elementAt(i)).trim();
      strV=getJTBVal(strF);
      if(strV==null)
        strV="";

      // The trailing ", " is kept because the four fixed columns follow.
      sql+=strF+", ";

      // Numeric columns: blank gives 0, a typed literal goes in unquoted, a form field label
      // becomes a getValue splice; text columns get the same choices inside single quotes.
      if(isNumType(strF)==true){
        if(selItem.indexOf(strV)==-1){
          val+=(strV.equals("")==true?"0":strV)+", ";
        }
        else{
          val+=getFV(strV)+", ";
        }
      }
      else{
        if(selItem.indexOf(strV)==-1){
          val+="'"+(strV.equals("")==true?"":strV)+"', ";
        }
        else{
          val+="'"+getFV(strV)+"', ";
        }
      }
    }
    sql+="F_INP_STAT, F_INP_ID, F_INP_TIME, F_INP_INFO) values (";
    // Supplies a fixed status literal, the user from getUser(), the time from nowStr and an empty
    // info; char 34 is the double quote closing the Java literal.
    val+=getStrM2("\u5f85\u8655\u7406")+", "+getStrM2(getStrM("+getUser()+"))+", "+getStrM2(getStrM("+nowStr+"))+", '')"+(char)34;
    sql+=val;
    return sql;
  }

  /**
   * <p><tt>SQL組合的語法</tt></p>
   */
  public String getSQL(){
    // Walks every grid row, records its value in selTBData and builds one INSERT. For example,
    // rows (ID numeric, "5") and (NAME text, "AMT(Amount)") give "INSERT INTO T (ID, NAME) values
    // (5, '<getValue splice>')" in quotes. Returns "\"\"" when every value is blank or any step
    // throws.
    try{
      String strF="", strV="";
      String col="\"";
      String val="";
      String sql="INSERT INTO "+getSelTableName()+" (";
      sql=col+sql;
      // Despite its name, this becomes true once any row has a non-blank value, and only then is
      // the SQL returned.
      boolean isAllEmpyt=false;
      // Fills name_type for the isNumType checks here and in the later getSQL_FLOWC calls.
      getTBType(getSelTableName());

      for (int i=0; i<jtbList.getRowCount(); i++){
        strF=((String)jtbList.getValueAt(i, 0)).trim();
        strV=((String)jtbList.getValueAt(i, 1)).trim();
        if(isAllEmpyt==false){
          if(strV.equals("")==false)
            isAllEmpyt=true;
        }
        if(selTBData==null)
          selTBData=new Hashtable();
        selTBData.put(strF, strV);

        sql+=strF+", ";
        if(isNumType(strF)==true){
          if(selItem.indexOf(strV)==-1){
            val+=(strV.equals("")==true?"0":strV)+", ";
          }
          else{
            val+=getFV(strV)+", ";
          }
        }
        else{
          if(selItem.indexOf(strV)==-1){
            val+="'"+(strV.equals("")==true?"":strV)+"', ";
          }
          else{
            val+="'"+getFV(strV)+"', ";
          }
        }
      }
      // Drops the separator after the last column name; with no rows lastIndexOf gives -1,
      // substring throws and the empty literal is returned.
      sql=sql.substring(0, sql.lastIndexOf(", ")).trim();
      sql+=")";
      String valN="";
      if(val.endsWith(", "))
        valN=val.substring(0, val.lastIndexOf(", ")).trim();
      else
        valN=val.substring(0, val.lastIndexOf("', ")).trim();
      // The appended '"' closes the literal opened at the start.
      val=" values ("+valN+")"+'"';
      sql+=val;
      if(isAllEmpyt==true)
        return sql;
    }catch(Exception exc1){}
    return "\"\"";
  }

  /**
   * <p><tt>處理使用者產生的actionevent</tt></p>
   */
  public void actionPerformed(ActionEvent e){
    super.actionPerformed(e);
    // isSelDB is true only while handling a DB change.
    isSelDB=false;
    int sel=jbxDB.getSelectedIndex();
    if(isHasTB==true && e.getSource()==jbxDB){
      isSelDB=true;
      // On a DB change the talk, table list and grid are rebuilt in that order, and the first
      // listed table's columns are shown. The return keeps the table branch from running for the
      // same event.
      getNowTalk(sel);//DB有改變後，重新取得talk
      getAllTableField();//重新取得table的資料
      addToTBList(getAllTablesName());
      rowData=getRowData(jbxTB.getItemAt(0).toString());
      refreshList(rowData);//顯示第一個table的欄位
      return;
    }
    // Guards against events fired while the table combo has no selection.
    if(jbxTB.getSelectedIndex()==-1) return;
    if(isHasTB==true&&e.getSource()==jbxTB&&jbxTB.getSelectedIndex()!=-1){
      try{
        rowData=getRowData(jbxTB.getSelectedItem().toString());
        refreshList(rowData);
      }catch(Exception e1){}
    }
  }

  /**
   * <p><tt>取得所有table名，集合成一個陣列</tt></p>
   */
  public String[] getAllTablesName(){
    String str[];
    str=new String[tb_Order.size()];
    for (int i=0; i<tb_Order.size(); i++){
      str[i]=(String)tb_Order.elementAt(i);
    }
    // An empty list becomes null so addToTBList shows its placeholder.
    if(str.length==0) return null;
    return str;
  }

  /**
   * <p><tt>設定table欄位名的值</tt></p>
   */
  public void set_jbtList(){
    // Restores saved values by matching column names in column 0; unmatched columns stay blank,
    // and any exception stops the restore silently. The local selTBData shadows the field.
    try{
      if(value.get("selTBData")!=null){
        String strV="";
        Hashtable selTBData=(Hashtable)value.get("selTBData");
        for (int i=0; i<jtbList.getRowCount(); i++){
          String strE=(String)jtbList.getValueAt(i,0);
          if(selTBData.containsKey(strE)==true){
            strV=(String)selTBData.get(strE);
            jtbList.setValueAt(strV, i, 1);
          }
        }
      }
    }catch(Exception exc1){}
  }

  /**
   * <p><tt>查此欄位是否為數字型態</tt></p>
   */
  public boolean isNumType(String str){
    // A type containing "CHAR" (VARCHAR, NCHAR) is text; any other known type, e.g. INT or DATE,
    // counts as numeric; an unknown column throws on the null lookup and counts as text.
    try{
      String t=(String)name_type.get(str);
      if(t.toUpperCase().indexOf("CHAR")!=-1)
        return false;
      return true;
    }catch(Exception exc1){return false;}
  }

  /**
   * <p><tt>存至全域參數</tt></p>
   */
  protected void saveFieldSet(){
    // Keys written here are the ones setInitValue reads back; both combos need a selected item.
    value.put("fw_table_jbxDB", jbxDB.getSelectedItem().toString());
    value.put("fw_table_jbxTB", jbxTB.getSelectedItem().toString());
    if(selTBData!=null)
      value.put("selTBData", selTBData);
    value.put("fw_table_CK", new Boolean(jck.isSelected()));
  }

  /**
   * <p><tt>取得table的table名，集合成Vector</tt></p>
   */
  public void getAllTableField(){
    // On failure, e.g. a null tk, the list stays empty and isHasTB becomes false, overriding
    // setAllDBConnect's value.
    tb_Order.clear();
    try{
      String str[]=tk.getTablesFromPool("");
      for (int i=0; i<str.length; i++)
        tb_Order.addElement(str[i]);
    }catch(Exception e){}
    isHasTB=(tb_Order.size()>0?true:false);
  }

  /**
   * <p><tt>設定table大小，並顯示第一個table的欄位</tt></p>
   */
  public void ini_table(){
    getAllTableField();
    addToTBList(getAllTablesName());
    // The value-cell choices are loaded before the grid is built; with no tables rowData stays the
    // single blank row.
    getEidtor();
    if(isHasTB==true)
      rowData=getRowData(jbxTB.getItemAt(0).toString());
    jtbList = new JTable(rowData, columnNames);
    jtbList.setPreferredScrollableViewportSize(new Dimension(320, 95));
    jtbList.setRowHeight(24);
    scrollpane = new JScrollPane(jtbList);
    if(rowData!=null){
      // columnNames has two entries, so column 1 is always the value column receiving the
      // form-field combo as editor.
      jtbList.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(jbxSel));
    }
  }

  /**
   * <p><tt>取得import的語法，並以字串回傳</tt></p>
   */
  public String getImportStr(Vector vtI){
    // Each line, including the last, ends with CR/LF.
    String strI="";
    for (int i=0; i<vtI.size(); i++)
      strI+=(String)vtI.elementAt(i)+"\r\n";
    return strI;
  }

  /**
   * <p><tt>初始參數中的值(前次儲存起來的值)</tt></p>
   */
  public void setInitValue(){
    // Each step returns early when a saved value is missing or no longer listed, so later items
    // and the checkbox stay unrestored. Selecting items can fire actionPerformed, which reloads
    // tables and rows before set_jbtList fills the values.
    if(getStrVal("fw_table_jbxDB")==null) return;
    if(set_jbxDB(getStrVal("fw_table_jbxDB"))==false) return;//列出的 DB沒有同名的，故回傳
    if(getStrVal("fw_table_jbxTB")==null) return;
    if(set_jbxTB(getStrVal("fw_table_jbxTB"))==false) return;//列出的 Table沒有同名的，故回傳
    set_jbtList();
    jck.setSelected(getBoolVal("fw_table_CK"));
  }

  /**
   * <p><tt>在指定的字串左右加上單引號</tt></p>
   */
  public String getStrM2(String str){
    // E.g. "abc" becomes "'abc'".
    return "'"+str+"'";
  }

  /**
   * <p><tt>取得table的資料</tt></p>
   */
  public String getJTBVal(String str){
    // Linear scan on trimmed column names; null when the column is not in the grid, which
    // getSQL_FLOWC treats as blank.
    String strF="", strV="";
    for (int i=0; i<jtbList.getRowCount(); i++){
      strF=((String)jtbList.getValueAt(i, 0)).trim();
      if(strF.equals(str)==true){
        return ((String)jtbList.getValueAt(i, 1)).trim();
      }
    }
    return null;
  }

  /**
   * <p><tt>取得指定table的欄位的欄位型態</tt></p>
   */
  public void getTBType(String str){
    // name_type is cleared even when the lookup fails, leaving isNumType to treat every column as
    // text. The name and type vectors are read by the same index.
    Hashtable hsh=getTableField(str);
    name_type.clear();
    Vector vtFD_Name=((Vector)hsh.get("vtFD_Name"));//欄位名
    Vector vtFD_Type=((Vector)hsh.get("vtFD_Type"));//欄位型態
    if(vtFD_Name==null) return;
    for (int i=0; i<vtFD_Name.size(); i++)
      name_type.put((String)vtFD_Name.elementAt(i), ((String)vtFD_Type.elementAt(i)));
  }

  /**
   * <p><tt>取得指定table的欄位名(除了F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO)</tt></p>
   */
  public Vector get_FW_PK(String str){
    // The empty statements skip the four fixed columns; e.g. ID, F_INP_STAT, AMT gives [ID, AMT].
    // An empty Vector is returned on failure.
    Vector vt=new Vector();
    try{
      Hashtable hsh=getTableField(str);
      String strN="", strT="";
      Vector vtFD_Name=((Vector)hsh.get("vtFD_Name"));//欄位名

      for (int i=0; i<vtFD_Name.size(); i++){
        strN=((String)vtFD_Name.elementAt(i)).trim();
        if(strN.equals("F_INP_STAT"));
        else if(strN.equals("F_INP_ID"));
        else if(strN.equals("F_INP_TIME"));
        else if(strN.equals("F_INP_INFO"));
        else
          vt.addElement(strN);
      }
      return vt;
    }catch(Exception exc1){}
    return vt;
  }

  /**
   * <p><tt>將所有其欄位定義加入datasword list中 </tt></p>
   */
  public void refreshList(Object records[][]){
    // setModel rebuilds the columns from the new model, so the combo editor must be attached again
    // afterwards.
    jtbList.setModel(new TB_TableMode(columnNames, records));
    jtbList.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(jbxSel));
  }

  /**
   * <p><tt>設定Table ComboBox</tt></p>
   */
  public boolean set_jbxTB(String str){
    // Exact, case-sensitive match against the listed names.
    for (int i=0; i<jbxTB.getItemCount(); i++){
      if(((String)jbxTB.getItemAt(i)).equals(str)==true){
        jbxTB.setSelectedItem(str);
        return true;
      }
    }
    return false;
  }

  /**
   * <p><tt>設定DB combobox連接為目前連接的DB</tt></p>
   */
  public void iniDBConnect(){
    // Without an editor DB name the first entry is used; a name not in the list leaves tk
    // unchanged.
    if(bedt.DBName==null||bedt.DBName.trim().equals("")) {
      getNowTalk(0);
      return;
    }
    String strD=bedt.DBName.trim();
    for (int i=0; i<jbxDB.getItemCount(); i++){
      if(((String)jbxDB.getItemAt(i)).equals(strD)==true){
        jbxDB.setSelectedItem(strD);
        getNowTalk(i);
        return;
      }
    }
  }

  /**
   * One row per column with a blank value; the single blank row is returned when no columns can be
   * read.
   */
  public Object[][] getRowData(String tbN){
    String strN="", strV="";
    Object rowD[][]={ { "", ""}};

    try{
      Hashtable hsh=getTableField(tbN);
      if(hsh.get("vtFD_Name")!=null){
        Vector vtFD_Name=((Vector)hsh.get("vtFD_Name"));//欄位名
        rowD=new Object[vtFD_Name.size()][2];
        for (int i=0; i<vtFD_Name.size(); i++){
          strN=(String)vtFD_Name.elementAt(i);
          strV=new String("");
          rowD[i][0]=strN;
          rowD[i][1]=strV;
        }
        return rowD;
      }
    }catch(Exception exc1){}
    return rowD;
  }

  /**
   * <p><tt>取得talk的語法</tt></p>
   */
  protected String getTalkstr(){
    // Generates getTalk(...) with the selected DB name passed through getStrM.
    return "getTalk("+getStrM(jbxDB.getSelectedItem().toString())+")";
  }

  /**
   * <p><tt>設定DB ComboBox</tt></p>
   */
  public boolean set_jbxDB(String str){
    for (int i=0; i<jbxDB.getItemCount(); i++){
      if(((String)jbxDB.getItemAt(i)).equals(str)==true){
        jbxDB.setSelectedItem(str);
        return true;
      }
    }
    return false;
  }

  /**
   * <p><tt>設定editor塞入datasword list的ComboBox的字</tt></p>
   */
  public void getEidtor(){
    getFormAllField();//取得全部的欄位名及欄位說明
    jbxSel.removeAllItems();
    for (int i=0; i<selItem.size(); i++)
      jbxSel.addItem((String)selItem.elementAt(i));
  }

  /**
   * <p><tt>取得目前在JComboxBox中的table名</tt></p>
   */
  public String getSelTableName(){
    return jbxTB.getSelectedItem().toString();
  }

  /**
   * <p><tt>欄位清單的TableModel</tt></p>
   */
  static class TB_TableMode extends AbstractTableModel{
    String titles[];//列標題
    Object records[][];//數據元素
    boolean flags[]={true, true, true, true, true, true, true};//table column 是否可編輯

    /**
     * <p><tt>取得table的Row數</tt></p>
     */
    public int getRowCount(){
      return records.length;
    }

    public TB_TableMode(String tit[], Object rec[][]){
      this.titles=tit;
      this.records=rec;
    }

    public int getColumnCount(){
      return titles.length;
    }

    public String getColumnName(int col){
      return titles[col];
    }

    /**
     * <p><tt>table column 是否可編輯</tt></p>
     */
    public boolean isCellEditable(int row, int column){
      // Every cell, column names included, can be edited.
      return true;
    }

    public Object getValueAt(int row, int col){
      return records[row][col];
    }

    /**
     * <p><tt>設定欄位值並通知更新</tt></p>
     */
    public void setValueAt(Object values, int row, int column){
      // Stores the string form of the value; getSQL and getJTBVal cast cells to String.
      records[row][column]=""+values;
      fireTableCellUpdated(row, column);
    }
  }
}
