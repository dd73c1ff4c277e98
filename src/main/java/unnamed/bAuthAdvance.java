/*
 * Builds a Swing panel for editing which program functions a user, or a group identified by an RGT
 * value, is granted. A tree sits on the left, and on the right a tabbed pair of user panels sits
 * next to a property table. bAuthProperties reads FUNC_NAME/RGT rows through a talk connection and
 * keeps them in m_hash. It then turns performer.func_data into table rows, each a checkbox and a
 * name indented by its level. Indentation is stored as leading U+3000 characters, and the checkbox
 * listener and renderers read that count to find parents and children. Save deletes the user's
 * rows under the current file prefix and inserts one row per checked function; save and cancel
 * both reload through refresh.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

/**
 * Top-level container; the editing logic lives in the nested bAuthProperties, which reaches back
 * here for user_id, the tree and the two buttons.
 */
public class bAuthAdvance extends JPanel {
  JScrollPane scrollpane;
  JLayeredPane layeredPane;
  bAuthProperties   bdp = null;
  bAuthTree         bptree = null;
  JSplitPane        sp = null;
  JSplitPane        sp1 = null;
  JLabel            status = null;
  Vector            m_vector = null;
  bUserPanelA        bp = null;
  bUserPanelA1        bp1 = null;
  /**
   * Assigned by the bPropertyPane constructor, not here, so they exist once bdp has been built;
   * refresh and setValueAt toggle them to mark unsaved edits.
   */
  JButton bsave;
  JButton bcancel;
  /**
   * Used as the parent of the error dialog in update_data.
   */
  Container rootpane; 
  /**
   * Id whose rights are shown and saved; refresh sets it, refresh_tree clears it to "".
   */
  String user_id ="";
  JTabbedPane jtp;

  /**
   * Construction order matters: bdp must exist before bp and bp1, which take it, and bptree is
   * handed to both panels after it is created.
   */
  public bAuthAdvance() {
    ButtonGroup group = new ButtonGroup();
    JToolBar toolBar = new JToolBar();

    setLayout(new BorderLayout()); 
    bdp = new bAuthProperties(this);
    bp = new bUserPanelA(bdp);
    bp1 = new bUserPanelA1(bdp);
  	// Tab titles are chosen by whether performer.locale_str is empty.
  	jtp = new JTabbedPane();
  	jtp.addTab((performer.locale_str.equals("")?"\u90e8\u9580\u6210\u54e1":"Member"),bp1);
  	jtp.addTab((performer.locale_str.equals("")?"\u6240\u6709\u4eba\u54e1":"ALL"),bp);
    sp1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,jtp ,bdp);
    sp1.setDividerSize(4);
    // Divider positions are in pixels: 360 for the tab/property split here and 260 for the tree
    // split below.
    sp1.setDividerLocation(360);
    sp1.setContinuousLayout(true);
    bptree = new bAuthTree(this);
    bp.batree = bptree;
    bp1.batree = bptree;
    sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, bptree, sp1);
    sp.setDividerSize(4);
    sp.setDividerLocation(260);
    sp.setContinuousLayout(true);
    add(sp, BorderLayout.CENTER);


    // m_hash is still null at this point, so this fills the table with the plain two-column list
    // of enabled functions.
    bdp.reNewData();
  }

  
  /**
   * Rebuilds the property table rows from performer.func_data and the rights currently held in
   * bdp.
   */
  public void reNewData(){
    bdp.reNewData();	
  }

  public static void main(String[] args) {
    
  }
  

/**
 * Loads rights from the database, builds the table rows and supplies the department shading data
 * used by the name renderer.
 */
public static class bAuthProperties extends JPanel {
  JScrollPane       scrollpane;
  JLayeredPane      layeredPane;
  JLabel            status      = null;
  public bPropertyPane bp          = null;
  Vector            obj         = null;
  protected Hashtable m_hash    = null;
  protected JTable m_table;
  protected bStatusFieldData m_data = new bStatusFieldData(this);
  public cLabel current  = null;
  /**
   * db_type becomes "LDAP" when getTalk meets an LDAP entry; callers then fall back to the
   * connection named by the "db1" key.
   */
  String db_type   = "", host = "", sid = "";
  /**
   * Maps an unindented function name to a space-separated list of the department names that grant
   * it; filled by build_dep_function.
   */
  Hashtable dep_function  = new Hashtable();
  final bAuthAdvance owner; 
  
  public void setProperty(Hashtable p) {
    bp.setProperty(p);
    bp.updateUI();
  }
  /**
   * Returns FUNC_NAME to RGT for one user id, taken from the rights table named in global_config.
   */
  private Hashtable getdatafromDB(String user_id) {
    Hashtable data_table = new Hashtable();
    talk db = getTalk();
    // getTalk returns null for an LDAP account store, so the rights query goes through the "db1"
    // connection instead.
    if (db==null && db_type.equals("LDAP")){ //for LDAP
      db=getTalk((String)performer.global_config.get("db1"));
    }
    String db_name_account="";
    String db_name_right="";
    String db_column1="";
    String db_column2="";
    String sqlstmt="";
    db_name_account=(String)performer.global_config.get("帳號表格");
    db_name_right=(String)performer.global_config.get("right_table");
    // With no right_table entry the table name is the account table name plus "_RIGHT".
    if (db_name_right==null) db_name_right=db_name_account+"_RIGHT";
    db_column1=(String)performer.global_config.get("帳號欄位");
    db_column2=(String)performer.global_config.get("帳號密碼");


    // Quotes in the user id are doubled so the value stays a single SQL string literal.
    sqlstmt =  "select FUNC_NAME,RGT from "+db_name_right.trim()+" where "+
           db_column1+"='"+user_id.trim().replace("'", "''")+ "'";
    String[][] rights=null;
    try {
      rights=db.queryFromPool(sqlstmt);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    for (int x=0;x<rights.length;x++) {
      data_table.put(rights[x][0].trim(),rights[x][1].trim());
    } 


    // The prefix is the edit file name up to and including its first dot, e.g. "order.frm" gives
    // "order."; a name with no dot is used whole.
    String filename = performer.edit_file_name;
    if (filename.indexOf(".")!=-1) {
      filename=filename.substring(0,filename.indexOf(".")+1);
    } 
    
    Hashtable new_data_table = new Hashtable();
    for (Enumeration en = data_table.keys();en.hasMoreElements();) {
      String key = (String) en.nextElement();
      if(key.startsWith(filename)){ //if it is current filename 
        new_data_table.put(key.substring(filename.length()),data_table.get(key));
      }
    }
    
    // If any key carries the prefix, only those keys are returned with the prefix cut off, e.g.
    // "order.Add" becomes "Add"; otherwise every row is returned unchanged.
    if (new_data_table.size()!=0){ //current filename
      return  new_data_table; 
    }
    return data_table;
  }

  //rights stored for the given RGT value
  private Hashtable getdatafromDB_tree(String RGT) {
    // Same table lookup and prefix filtering as getdatafromDB, but it selects by the RGT column,
    // so it serves both group rights and department lookups.
    Hashtable data_table = new Hashtable();
    String db_name_account="";
    String db_name_right="";
    String sqlstmt="";
    db_name_account=(String)performer.global_config.get("帳號表格");
    db_name_right=(String)performer.global_config.get("right_table");
    if (db_name_right==null) db_name_right=db_name_account+"_RIGHT";

    sqlstmt =  "select FUNC_NAME,RGT from "+db_name_right.trim()+" where RGT="+
           rgtLiteral(RGT);
    String[][] rights=null;
    try {
        talk db=getTalk();
        if (db==null && db_type.equals("LDAP")){ //for LDAP
          db=getTalk((String)performer.global_config.get("db1"));
        }
        rights=db.queryFromPool(sqlstmt);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    for (int x=0;x<rights.length;x++) {
      data_table.put(rights[x][0].trim(),rights[x][1].trim());
    }


    String filename = performer.edit_file_name;
    if (filename.indexOf(".")!=-1) {
      filename=filename.substring(0,filename.indexOf(".")+1);
    }

    Hashtable new_data_table = new Hashtable();
    for (Enumeration en = data_table.keys();en.hasMoreElements();) {
      String key = (String) en.nextElement();
      if(key.startsWith(filename)){ //if it is current filename 
        new_data_table.put(key.substring(filename.length()),data_table.get(key));
      }
    }
    if (new_data_table.size()!=0){ //current filename
      return  new_data_table;
    }
    return data_table;
  }

  //numbers are written as they are, anything else as a quoted string
  private static String rgtLiteral(String RGT) {
    // String.valueOf turns a null argument into "null", which then gets quoted. Examples: "12"
    // stays 12, "-3.5" stays -3.5, and A'B becomes 'A''B'.
    String v = String.valueOf(RGT).trim();
    if (v.matches("-?\\d+(\\.\\d+)?")) return v;
    return "'"+v.replace("'", "''")+"'";
  }
  /**
   * Building bPropertyPane here creates m_table and the owner's save/cancel buttons as a side
   * effect.
   */
  public bAuthProperties(bAuthAdvance owner) {
    this.owner = owner;
    bp = new bPropertyPane(this);
    setLayout(new BorderLayout());
    add(bp, BorderLayout.CENTER);
  }
  /**
   * Returns [caption, value] for key col1; when the key is missing, col2 is used and also stored
   * into m_hash as the new value.
   */
  private Vector getV(String col1,String caption, Object col2) {
    Object value = m_hash.get(col1);
    Vector new_vect =new Vector();  
    if ( value == null) {
      new_vect.addElement(caption);
      new_vect.addElement(col2);
      m_hash.put(col1,col2);
    }
    else {  
      new_vect.addElement(caption);
      new_vect.addElement(value);
    }
    return new_vect;  
  }

  /**
   * With rights loaded (m_hash set) each row is [granted, indented name, allowAdd, allowQuery,
   * allowEdit, allowDelete]; without them each row is [true, indented name].
   */
  public void reNewData(){
    if (m_hash!=null){
      Vector m_headers = new Vector();
      m_headers.addElement(performer.getMessage("bAuthAdvance.msg2"));
      m_headers.addElement(performer.getMessage("bAuthAdvance.msg3"));
      // Rows are built from new Hashtables holding copied attributes, so the moves and level
      // changes below leave performer.func_data untouched.
      Vector data = new Vector();
      
      //copy from performer.func_data to data
	  for(int i=0;i<performer.func_data.size();i++){
	     Hashtable func_node = (Hashtable) performer.func_data.elementAt(i);
	     Hashtable newFunc = new Hashtable();
	     if(func_node.get("name")!=null) newFunc.put("name",func_node.get("name")); //copy the attribute name
	     if(func_node.get("disable")!=null) newFunc.put("disable",func_node.get("disable")); 
	     if(func_node.get("level")!=null) newFunc.put("level",func_node.get("level")); 
	     if(func_node.get("authorize")!=null) newFunc.put("authorize",func_node.get("authorize"));
	     if(func_node.get("allowAdd")!=null) newFunc.put("allowAdd",func_node.get("allowAdd"));
	     if(func_node.get("allowQuery")!=null) newFunc.put("allowQuery",func_node.get("allowQuery")); 
	     if(func_node.get("allowEdit")!=null) newFunc.put("allowEdit",func_node.get("allowEdit")); 
	     if(func_node.get("allowDelete")!=null) newFunc.put("allowDelete",func_node.get("allowDelete")); 
	     data.addElement(newFunc);
	  }
      
      try{
	      // Each entry reads "source=target" and moves the source function to just after the
	      // target, with entries applied last to first. Example: [A,B,C] with "A=C" removes A,
	      // leaving [B,C]; C is then found again at index 1, which is the last index, so A is
	      // appended, giving [B,C,A].
	      if(performer.MENU_RELOCATE.size()!=0){
		       for(int i=performer.MENU_RELOCATE.size()-1;i>=0;i--){ // last one to first one
			      String s = (String) performer.MENU_RELOCATE.elementAt(i);
			      int j = s.indexOf("=");
			      if(j!=-1){
				      String source = s.substring(0,j).trim();
				      String target = s.substring(j+1).trim();
				      int source_l = -1;
				      int target_l = -1;
				      for(int k=0;k<data.size();k++){
				         Hashtable func_node = (Hashtable) data.elementAt(k);
				         if(source.equals(func_node.get("name"))) source_l = k;
				         if(target.equals(func_node.get("name"))) target_l = k;
				      }
				      
				      // Entries naming a function absent from the list are ignored.
				      if(source_l==-1 || target_l==-1) continue; //not found in operating function
				      Hashtable newFunc = (Hashtable) data.elementAt(source_l);
				      data.removeElementAt(source_l);
				      // Removing the source shifts the target down by one when the source came
				      // before it, so its index is searched again.
				      for(int k=0;k<data.size();k++){ //re-locate the target_l
				           Hashtable func_node = (Hashtable) data.elementAt(k);
				           if(target.equals(func_node.get("name"))) target_l = k; //relocate
				      }
				      Hashtable func_node = (Hashtable) data.elementAt(target_l); //get the target level
				      if(func_node.get("level")!=null){
				         // The moved function takes the target's level, so it is indented as the
				         // target's sibling.
				         newFunc.put("level",func_node.get("level"));  //level is inherited from function_name
				      }
				      
				      if(target_l==(data.size()-1)) data.addElement(newFunc); //last one in menu list
				      else data.insertElementAt(newFunc, target_l + 1);                   
		           }
		     }
	     }
      }catch(Exception e){e.printStackTrace();}
      

      Vector a = new Vector();

      for(int i=0;i<data.size();i++){
        Vector temp = new Vector();
        Hashtable ht = (Hashtable) data.elementAt(i);
        Boolean disable = (Boolean)ht.get("disable");
        // Functions flagged disable are not shown at all.
        if (disable==null || disable.booleanValue()==false) {
          String name = (String) ht.get("name");
          if (name==null) name="NEW";
          //1.remove disable PROGRAM FUNCTION
	      if(performer.DISABLE_FUNCTION.contains(name)){
	      	// A function listed in DISABLE_FUNCTION is skipped along with the rows after it that
	      	// have a higher level; a level that does not parse counts as 0.
	      	String name_level = (String) ht.get("level");
	        int level_1 = 0;
	        try{level_1 = Integer.parseInt(name_level);}catch(Exception e){}
	      	
	      	//find the it's children 
		      	for(int j=i+1;j<data.size();j++){
		      	   String name_level_2 = (String)((Hashtable)data.elementAt(j)).get("level");
		      	   int level_2 = 0;
		      	   try{level_2 = Integer.parseInt(name_level_2);}catch(Exception f){}
		      	   if(level_1>=level_2){ //first row after the children
		      	      // Setting i to j-1 makes the outer loop's i++ resume at row j, the first row
		      	      // no deeper than the disabled one. Example: levels 1,2,2,1 starting at row 2
		      	      // resume at row 5.
		      	      i=j-1; //it is reset
		      	      break;
		      	   }
		      	} 
	      	continue; //do nothing but continue
	      }

	      // Granted means m_hash has an entry for the plain name; the RGT value itself is not used
	      // here.
	      boolean currentAuth=false;
	      //get current Authorization
	      if(m_hash.get(name)!=null){
	      	String s=(String)m_hash.get(name);
	      	currentAuth=true;
	      }
          
	      temp.addElement(new Boolean(currentAuth));         

          String name_level = (String) ht.get("level");
          int level = 0;
          try{
             level = Integer.parseInt(name_level);
          }catch(Exception e){
          }
          //indent the name by its level
          for(int k=0;k<level;k++){
             // Each level adds one U+3000 in front, e.g. level 2 "Add" becomes U+3000 U+3000
             // "Add"; the checkbox listener, renderer and save code all read this prefix back.
             name = "\u3000"+name;
          }
          temp.addElement(name);
          
          // A form named "-1" takes the A/Q/U/D flags from the function node itself. Any other
          // form looks them up in the node's "authorize" table under "(" + name + ")".
          String filename = owner.bptree.current_form.getName();
          Hashtable cellEditable=null;
          //editable for every cell
          if(filename.equals("-1")){
             //all functions editable
             cellEditable=ht;	
          }else{
             //construct the filename from ht
	         cellEditable=(Hashtable)ht.get("authorize"); //get the authorize hashtable
	         if(cellEditable==null) cellEditable=new Hashtable();
	         cellEditable=(Hashtable)cellEditable.get("("+filename.trim()+")"); //get the authorize cell for this function
	         if(cellEditable==null) cellEditable=new Hashtable();
	      }                  	     
          
          // Flags that are absent come out as false.
          Boolean allowAdd = (Boolean)cellEditable.get("allowAdd");
          Boolean allowQuery = (Boolean)cellEditable.get("allowQuery");
          Boolean allowEdit = (Boolean)cellEditable.get("allowEdit");
          Boolean allowDelete = (Boolean)cellEditable.get("allowDelete");
          if(allowAdd==null) allowAdd = new Boolean(false);
          if(allowQuery==null) allowQuery = new Boolean(false);
          if(allowEdit==null) allowEdit = new Boolean(false);
          if(allowDelete==null) allowDelete = new Boolean(false); 
          temp.addElement(allowAdd);
          temp.addElement(allowQuery);
          temp.addElement(allowEdit);
          temp.addElement(allowDelete);
          a.addElement(temp);
        }  //end if(disable)
	  }
      // setDataVector keeps only the row vector; column titles come from the model's m_columns.
      m_data.setDataVector(a,m_headers);
    }//end if
    else{
      // With no rights loaded every enabled function is listed, its first column set to true.
      Vector m_headers = new Vector();
      m_headers.addElement("Value");
      m_headers.addElement("Property");
      Vector a = new Vector();
      for(int i=0;i<performer.func_data.size();i++){
        Vector temp = new Vector();
        temp.addElement(new Boolean(true));
        Hashtable ht = (Hashtable) performer.func_data.elementAt(i);
        Boolean disable = (Boolean)ht.get("disable");
        if (disable==null || disable.booleanValue()==false) {
          String name = (String) ht.get("name");
          String name_level = (String) ht.get("level");
          int level = 0;
          try{
             level = Integer.parseInt(name_level);
          }catch(Exception e){
          }
          for(int k=0;k<level;k++){
             name = "\u3000"+name;
          }
          temp.addElement(name);
          a.addElement(temp);
        }//end if disable
	  }
      m_data.setDataVector(a,m_headers);  
    }
  }
 
  /**
   * Connects to the account store named in global_config, or to the built-in store when that key
   * is absent.
   */
  talk getTalk() {
    String db1 = (String) performer.global_config.get("帳號存放資料庫");
    if (db1==null) db1= "內建資料庫";
    return getTalk(db1);
  }
  /**
   * Returns null when the named entry is LDAP, which sets db_type, and also when no db_config
   * entry matches, which shows a message first; otherwise the connection comes from
   * performer.getTalk.
   */
  talk getTalk(String db1) {
    talk db=null;
    String dbf= "";
    String uid = "";
    String pwd = "";
    
    if (db1==null) db1= "內建資料庫";
    
    // Non-built-in names are matched against f_name in performer.db_config, and the matching entry
    // fills host and sid.
    if (!db1.equals("內建資料庫")) {
      for (int k=0; k< performer.db_config.size();k++) {
        bDBCFGData r=(bDBCFGData)performer.db_config.elementAt(k);
        if (r.f_name.equals(db1)) {
          dbf = r.f_type; host= r.f_host;
          uid = r.f_id; pwd = r.f_pwd; sid=r.f_sid;
          
          //for LDAP
          if (dbf.equals("LDAP")) {
          	db_type =dbf;
          	return null;
          }
        }
      }
      if (dbf.length()==0) {
        JOptionPane.showMessageDialog(this,performer.getMessage("bAuthAdvance.msg1"));
        return null;     
      }
    }
    else {
      dbf= "dbf"; host= "./data"; uid=""; pwd=""; sid="";
    }
    db=performer.getTalk(db1);
    return db;
  }
  
  //collect the functions granted through the user's departments
  public void build_dep_function(String user_id) {
	// Department table names default to the account table name plus "_DEPT" and "_DEPT_BAS" when
	// unset or set to "[Default]".
	String db_name_account=(String)performer.global_config.get("帳號表格");
	String db_name_dept=(String)performer.global_config.get("DEPT");
	if (db_name_dept==null) db_name_dept="[Default]";
	if (db_name_dept.equals("[Default]")) db_name_dept = db_name_account.trim()+"_DEPT";
	String db_name_dept_bas=(String)performer.global_config.get("DEPT_BAS");
	if (db_name_dept_bas==null) db_name_dept_bas="[Default]";
	if (db_name_dept_bas.equals("[Default]")) db_name_dept_bas = db_name_account.trim()+"_DEPT_BAS";
		
	String sqlstmt="";
	// Joins membership rows with the department base table to get each DEP_NO and DEP_NAME for the
	// user.
	sqlstmt="select a.DEP_NO,b.DEP_NAME from "+db_name_dept+" a,"+db_name_dept_bas.trim()
	+" b where a.DEP_NO=b.DEP_NO and a.ID='"+user_id.trim().replace("'", "''")+"'";
	String[][] rights=null;
    try {
      talk db=getTalk();
      if (db == null && db_type.equals("LDAP")) { //for LDAP
        db = getTalk((String)performer.global_config.get("db1"));
      }
      rights=db.queryFromPool(sqlstmt);
    }
    catch (Exception e) {
      e.printStackTrace();
    }    	
    // A failed query leaves rights null, so dep_function stays empty.
    if(rights==null) return; //end this function
    for (int x=0;x<rights.length;x++) {
      //insert into this dep_function
      Hashtable ht = getdatafromDB_tree(rights[x][0].trim());
      for(Enumeration en =ht.keys(); en.hasMoreElements();){
      	Object name = en.nextElement();
      	String func = (String) dep_function.get(name);
      	String dep_name = rights[x][1].trim();
      	// Names granted by several departments collect every department name. Example: "Add"
      	// granted by Sales and then HR is stored as "Sales HR".
      	if(func!=null) dep_name=func+" "+dep_name;
      	dep_function.put(name,dep_name);
      }		
    } 			      
  }
  

  
  public void setObj(Vector o) {
     obj=o;
  }
    
  /**
   * Steps run in order: clear the department data, load rights, rebuild department grants and then
   * the rows, so the renderer and table see matching data. The buttons are disabled until the next
   * edit.
   */
  public void refresh(String user_id){
     dep_function.clear(); //empty
     owner.user_id = user_id;//assign the value
     m_hash=getdatafromDB(user_id);
     build_dep_function(user_id);
     reNewData();
     owner.bsave.setEnabled(false);
     owner.bcancel.setEnabled(false);  
     m_table.tableChanged(new TableModelEvent(m_data));
     m_table.repaint();
     bp.repaint();
     
  }
  
  
  /**
   * Shows the rights held for an RGT value instead of a user; user_id is cleared and dep_function
   * is left as it was.
   */
  public void refresh_tree(String RGT){
     owner.user_id="";
     m_hash=getdatafromDB_tree(RGT);
     reNewData();
     owner.bsave.setEnabled(false);
     owner.bcancel.setEnabled(false);
     m_table.tableChanged(new TableModelEvent(m_data));
     m_table.repaint();
     bp.repaint();
     
  }
  /**
   * Title, width and alignment of one model column; the model reads only m_title.
   */
  class ColumnData
  {
    public String m_title;
    int       m_width;
    int       m_alignment;
  
    public ColumnData(String title, int width, int alignment) {
      m_title = title;
      m_width = width;
      m_alignment = alignment;


    }
  }
  /**
   * Table model over a Vector of row Vectors; a row index outside the data reads as "" and is
   * ignored on write.
   */
  static class bStatusFieldData extends AbstractTableModel
	{
	  Vector  data;
	  public int getRowCount() { return data==null ? 0 : data.size(); }
	  public int getColumnCount() { return m_columns.length; }
	  public String getColumnName(int column) { return m_columns[column].m_title; }
	  /**
	   * Only the name column is read-only; every other column accepts edits.
	   */
	  public boolean isCellEditable(int nRow, int nCol) { 
        if(nCol==1) return false;
        else return true;
    }
    final bAuthProperties owner;
	  public bStatusFieldData(bAuthProperties owner) { 
	    this.owner = owner;
	    m_columns = new ColumnData[]
	    {
	      owner.new ColumnData(performer.getMessage("bAuthAdvance.msg7"), 40, SwingConstants.LEFT),
	      owner.new ColumnData(performer.getMessage("bAuthAdvance.msg8"), 60, SwingConstants.RIGHT),
	      owner.new ColumnData("A", 20, SwingConstants.RIGHT),
	      owner.new ColumnData("Q", 20, SwingConstants.RIGHT),
	      owner.new ColumnData("U", 20, SwingConstants.RIGHT),
	      owner.new ColumnData("D", 20, SwingConstants.RIGHT)
	    };
	    data = new Vector();
	  }
	  //for Dynamic insert
	  public void insert(int row){
	  }
	  
	  public Object getValueAt(int nRow, int nCol) {
      if (nRow < 0 || nRow >= getRowCount())
        return "";
        return ((Vector)data.elementAt(nRow)).elementAt(nCol);
    }
    
		/**
		 * Any stored edit enables save and cancel, and refresh disables them again.
		 */
		public void setValueAt(Object value, int nRow, int nCol) {
		
      if (nRow < 0 || nRow >= getRowCount())
        return;
      Object temp=getValueAt(nRow,0);
      ((Vector)data.elementAt(nRow)).setElementAt(value,nCol);
      if(!this.owner.owner.bsave.isEnabled()) {  
        this.owner.owner.bsave.setEnabled(true);
        this.owner.owner.bcancel.setEnabled(true);
      }
	  }
	
    /**
     * columnIdentifiers is ignored; titles stay those in m_columns.
     */
    public void setDataVector(Vector newData,Vector columnIdentifiers) {
      data = newData;
    }
    public boolean delete (int row) {
      return false;
    }
	 public final ColumnData m_columns[];
	}//end class
    
    /**
     * Draws a Boolean cell as a centred checkbox, in selection colours only while the cell is
     * selected without focus.
     */
    static class CheckCellRenderer extends JCheckBox
	  implements TableCellRenderer
	{
	  protected Border m_noFocusBorder;
      final bAuthProperties owner;
      
	  public CheckCellRenderer(bAuthProperties owner)
	  {
	    super();
        this.owner = owner;
	    setOpaque(true);
	    setBorder(m_noFocusBorder);
	  }
	  public Component getTableCellRendererComponent(JTable table, Object value, 
	   boolean isSelected, boolean hasFocus, int row, int column) {
	    // Non-Boolean values leave the checkbox in the state it last drew.
	    if (value instanceof Boolean)
	      setSelected(((Boolean)value).booleanValue());
	    setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
	    setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
	    setFont(table.getFont());
	    setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);

	    JPanel panelhb = new JPanel();
      panelhb.setBackground(isSelected && !hasFocus? 
		  table.getSelectionBackground() : table.getBackground());
	    panelhb.setForeground(isSelected && !hasFocus? 
		  table.getSelectionForeground() : table.getForeground());
	      
	    return this;   
      }
	}  //end CheckCellRenderer
  	
    /**
     * Checkbox editor that returns its checkbox inside a panel with a U+3000 label on the left.
     */
    static class bCellEditor extends DefaultCellEditor  {    
      JCheckBox jt=null;
      final bAuthProperties owner;
      public bCellEditor(bAuthProperties owner,JCheckBox jt) {
        super(jt);
        this.owner = owner;
          
        this.jt=jt;
        
      }
      
      public Component getTableCellEditorComponent(JTable table,Object value,
          boolean isSelected,int row,int column) {
      	
      	JPanel jt2 = new JPanel();
        jt2.setLayout(new BorderLayout());
        jt2.add(new JLabel("\u3000"),BorderLayout.WEST); 
      	jt2.add(jt,BorderLayout.CENTER);
        return jt2;
        
              
      }
    }      

    /**
     * Builds the table, its renderers and editors, and the owner's save and cancel buttons.
     */
    static class bPropertyPane extends JPanel { 
      protected Hashtable hash = null;
      final bAuthProperties owner;
      public bPropertyPane(bAuthProperties owner) { //the property pane
        this.owner = owner;

        setLayout(new BorderLayout());

        owner.m_table = new JTable();
        // With automatic columns off, only the TableColumn objects added below appear, each bound
        // to a model index.
        owner.m_table.setAutoCreateColumnsFromModel(false);
        owner.m_table.setRowHeight(24);
        owner.m_table.setModel(owner.m_data);
	    owner.m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	    CheckCellRenderer renderer1 = new CheckCellRenderer(owner);
	    CheckCellRenderer renderer2 = new CheckCellRenderer(owner);
	    CheckCellRenderer renderer3 = new CheckCellRenderer(owner);
	    CheckCellRenderer renderer4 = new CheckCellRenderer(owner);
	    CheckCellRenderer renderer5 = new CheckCellRenderer(owner);
		((CheckCellRenderer)renderer5).setHorizontalAlignment(SwingConstants.CENTER); 	    

	    bCellRenderer renderer6 = new bCellRenderer(this);
		renderer6.setFont(new Font("Dialog", Font.PLAIN, 24));

	    ((CheckCellRenderer)renderer1).setHorizontalAlignment(SwingConstants.CENTER); 
	    ((CheckCellRenderer)renderer2).setHorizontalAlignment(SwingConstants.CENTER); 
	    ((CheckCellRenderer)renderer3).setHorizontalAlignment(SwingConstants.CENTER); 
	    ((CheckCellRenderer)renderer4).setHorizontalAlignment(SwingConstants.CENTER); 

	    TableCellEditor editor5 =null;
	    
	    
	    
	    // The editor for the granted column, column 0, carries the listener that spreads a check
	    // to related rows.
	    JCheckBox jcb5=new JCheckBox();
		jcb5.setHorizontalAlignment(SwingConstants.CENTER);
		// checking a row checks its parents, and its children follow it
		jcb5.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				boolean status = ((JCheckBox) e.getSource()).isSelected();
				// The indent depth of the clicked row is its count of leading U+3000 characters.
				int x = owner.m_table.getSelectedRow(); //get the selected
				
				String value = owner.m_data.getValueAt(x, 1).toString(); 
                int k=0;
                for(;k<value.length();k++){
                 	if(value.charAt(k)!='\u3000') break;
                } 			
     			int p_min  = k;
	
     			// Checking a row walks upward and checks each row shallower than every row seen so
     			// far, i.e. each ancestor. Example: indents 0,1,2,1,2 with row 4 checked: row 3
     			// (1) is checked, row 2 (2) and row 1 (1) are passed over, row 0 (0) is checked.
     			// Unchecking never changes ancestors.
     			if (status) {
     				int up_min = p_min;
         			for (int i=x-1;i>=0;i--) {
         				value = owner.m_data.getValueAt(i, 1).toString(); 
         				k=0;
         				for(;k<value.length();k++){
         					if(value.charAt(k)!='\u3000') break;
         				}
         				if(k<up_min){
         		   			up_min=k;
         	 	   			owner.m_data.setValueAt(new Boolean(status),i,0);
         		 		} 
         			}
     			}
         		
         		// Rows below that are deeper than the clicked row take its new state; the first
         		// row at the same depth or shallower ends the subtree.
         		for (int i=x+1;i<owner.m_data.getRowCount();i++) {
         			value = owner.m_data.getValueAt(i, 1).toString(); 
         			k=0;
         			for(;k<value.length();k++){
         				if(value.charAt(k)!='\u3000') break;
         			}
         			if(p_min<k)
         	 	 	   		owner.m_data.setValueAt(new Boolean(status),i,0);
         		 	else break;
         		 		
         		} 
         		// Going through setValueAt above also turns on save and cancel.
         		owner.m_table.tableChanged(new TableModelEvent(owner.m_data));         		
                
			}
		});
	    editor5 = new DefaultCellEditor(jcb5);
	    
        JCheckBox jcb1=new JCheckBox();
        JCheckBox jcb2=new JCheckBox();
        JCheckBox jcb3=new JCheckBox();
        JCheckBox jcb4=new JCheckBox();
        jcb1.setHorizontalAlignment(SwingConstants.CENTER); 
        jcb2.setHorizontalAlignment(SwingConstants.CENTER); 
        jcb3.setHorizontalAlignment(SwingConstants.CENTER); 
        jcb4.setHorizontalAlignment(SwingConstants.CENTER);
        TableCellEditor editor1 = new DefaultCellEditor(jcb1);
 	    TableCellEditor editor2= new DefaultCellEditor(jcb2);
	    TableCellEditor editor3= new DefaultCellEditor(jcb3);
	    TableCellEditor editor4= new DefaultCellEditor(jcb4);
  	    
	    // Widths are preferred pixels; the name column gets renderer6 and no editor, matching
	    // isCellEditable.
	    TableColumn column1 = new TableColumn(0, 60, renderer5, editor5);
	    TableColumn column2 = new TableColumn(1, 140, renderer6, null); //no editor for the name
	    TableColumn column3 = new TableColumn(2, 20, renderer1, editor1);
	    TableColumn column4 = new TableColumn(3, 20, renderer2, editor2);
	    TableColumn column5 = new TableColumn(4, 20, renderer3, editor3);
	    TableColumn column6 = new TableColumn(5, 20, renderer4, editor4);

	    owner.m_table.addColumn(column1);
	    owner.m_table.addColumn(column2);
        
	    JScrollPane scrollpane = new JScrollPane();
      scrollpane.getViewport().add(owner.m_table);
	
      add(scrollpane,BorderLayout.CENTER);

      JToolBar toolBar = new JToolBar();
	  // Save writes the checked rows to the database through update_data.
	  owner.owner.bsave = new JButton(performer.getMessage("bAuthAdvance.msg5"));
	  owner.owner.bsave.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
             update_data();
         }   
      });
      toolBar.add(owner.owner.bsave);
      
	  // Cancel drops unsaved edits by reloading from the database.
	  owner.owner.bcancel = new JButton(performer.getMessage("bAuthAdvance.msg6"));
	  owner.owner.bcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           recover_data();
      	 }  
      });
      toolBar.add(owner.owner.bcancel);
          
   	  show_data();
      
  }

  public void setProperty(Hashtable hash) {
    this.hash = hash;
    show_data();
    updateUI();
  }

  /**
   * Left empty; setProperty and the constructor call it.
   */
  public void show_data() {
  } //end this show_data

  //strip the leading level indentation
  private String removeChineseSpace(String s) {
    // Returns s from its first non-U+3000 character on; an empty or all-indent string gives "".
    for(int i=0;i<s.length();i++){
      if(s.charAt(i)!='\u3000') return s.substring(i);
    }
    return "";
  }
 
/**
 * Builds one batch for execFromPool: a delete of the user's rows whose FUNC_NAME starts with the
 * file prefix, then one insert per checked row, then a reload through refresh.
 */
synchronized void update_data() {
	talk db=owner.getTalk();
	if (db==null && owner.db_type.equals("LDAP")){ //for LDAP
	  String dbname=(String) performer.global_config.get("db1");
	  db=owner.getTalk(dbname);
	}
	
	String db_name_account=(String)performer.global_config.get("帳號表格");
	String db_column1=(String)performer.global_config.get("帳號欄位");
	String db_column2=(String)performer.global_config.get("帳號密碼");
	
	String sqlstmt="";
	// All statements are collected first so they go out in one execFromPool call, with the delete
	// ahead of the inserts.
	Vector sqlstmts = new Vector(); //statements executed together
	String db_name_right=(String)performer.global_config.get("right_table");
    if (db_name_right==null) db_name_right=db_name_account+"_RIGHT";  
	
	//filter the current function name and delete it
	String filename = performer.edit_file_name;	
	if (filename.indexOf(".")!=-1) {
	  filename=filename.substring(0,filename.indexOf(".")+1);	  
	} 
	
	// Quotes are doubled once here and the result is reused in both the delete and the inserts.
	String user_id = String.valueOf(owner.owner.user_id).replace("'", "''");
	
	//1. delete the current function and all child function
	sqlstmt="delete from "+db_name_right.trim()+" where "+db_column1
	+"='"+user_id+"' and FUNC_NAME like '"+filename+"%'";
	sqlstmts.addElement(sqlstmt);
	
	// 2. Circle all datas
	for (int x=0;x<owner.m_data.getRowCount();x++){
	 	// Column 0 holds a Boolean in every row reNewData builds; unchecked rows get no insert and
	 	// so stay deleted.
	 	boolean b = ((Boolean) owner.m_data.getValueAt(x,0)).booleanValue();
		if(!b) continue; //if not authorized, do nothing
	    String s = removeChineseSpace((String) owner.m_data.getValueAt(x,1));
	    // FUNC_NAME is the prefix plus the unindented name, e.g. "order." and U+3000 "Add" give
	    // "order.Add", the form getdatafromDB strips again on reload; RGT is 0.
	    sqlstmt="insert into "+db_name_right.trim()+" ("+db_column1+",FUNC_NAME,RGT) values ('"
	    +user_id+"','"+filename+s.trim().replace("'", "''")+"',0)";
	    sqlstmts.addElement(sqlstmt);	    

              
	} //end For 
	  String[] sqlstmtz=new String[sqlstmts.size()];
	  for (int x=0;x<sqlstmts.size();x++){
	  	sqlstmtz[x]=(String) sqlstmts.elementAt(x);
	  }
	 try {
      db.execFromPool(sqlstmtz);
	  owner.refresh(owner.owner.user_id);  
    }
    catch (Exception e) { 
      e.printStackTrace(); 
      // On failure no reload happens, so the edits and enabled buttons stay as they were.
      JOptionPane.showMessageDialog(owner.owner.rootpane,performer.getMessage("bAuthAdvance.msg4")+e);
    }
  } //end update_data


  /**
   * Reloads rights for the current user_id, replacing unsaved edits.
   */
  void recover_data() {
	owner.refresh(owner.owner.user_id);  
  }
  
    /**
     * Draws the function name, shading it light gray with a tooltip of department names when
     * dep_function has the unindented name.
     */
    static class bCellRenderer extends DefaultTableCellRenderer
    {
     protected Border m_noFocusBorder;
     Vector m_vector=null;
     boolean renderering = false;
     final bPropertyPane owner; 

     public bCellRenderer(bPropertyPane owner){
       this.owner = owner;
     }
     
   	public Component getTableCellRendererComponent(JTable table, Object value, 
      boolean isSelected, boolean hasFocus, int row, int column) {
	  Color fg = null;
      Color bg = null;

      if (fg == null)
        fg = (isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
      if (bg == null) 
        bg = (isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
      else setOpaque(true);
      //check my relationship
      String value1 = value.toString();
      //eliminate the Space 
      
      int i=0;
      try{
        // The loop reads charAt before testing the length, so an all-indent value throws at its
        // end; the catch then steps i back by one.
        for (;(int)value1.charAt(i)==(int)'\u3000' && i<value1.length();) 
          i++;//get to the place where the difference begins
      }catch(Exception e){
          if(i>0) i--;
      }
      value1=value1.substring(i);
      
    
      // The lookup uses the name without indentation, matching the keys build_dep_function stores.
      String dep_str = (String)owner.owner.dep_function.get(value1); 
      if(dep_str!=null){ //granted through a department
          bg = Color.lightGray;
          setToolTipText(dep_str); //set dep_str as tool tip text
      }else{
          setToolTipText(null);           
      }  
      
      // The full indented value is displayed, so the tree depth stays visible.
      setText(value.toString());
      setBackground(bg);
      setForeground(fg);
      setFont(table.getFont());
   	  setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder") 
	    : m_noFocusBorder); 
   	  return this; 
    }
  }//end cellrender
  
}//end bPropertyPane
    
    
    
  }
}
