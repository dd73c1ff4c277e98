/*
 * Shows one form as labelled components laid out by absolute position on a scrollable picture,
 * loads them from a pResultSet row, applies per-user hide and edit rules, and builds an SQL UPDATE
 * from the fields that changed. refresh() reads the form number from h_data and calls
 * refresh_form, which builds or reuses the cached cLabel list for that form and places it on
 * pwork's picture. setData then fills that same list (cacheV), applying flow-rule editability,
 * decryption, sdef defaults and custom display classes, and getUpdateSql compares it back against
 * a result set. The nested ScrollablePicture paints tiled backgrounds and connector arrows, and in
 * white-board mode records freehand strokes that getDrawStr serialises. h_data must be assigned
 * before refresh, setData or getUpdateSql, since each reads it directly.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicLabelUI;

import jcx.db.talk;
import jcx.jform.bdisplay;
import jcx.util.convert;
import jcx.util.datetime;

import java.util.Base64;

public class pFlowControl extends JPanel{
  JScrollPane        scrollpane;
  JLayeredPane layeredPane;
   JLabel           status         = null;
   /**
    * Work panel holding the picture that every label is added to; created in the constructor once
    * pPanel1 is set.
    */
   public pwork            bp             = null;
   /**
    * Form descriptor shared with performer; keys read or written here include "uniqueID",
    * "form_number", "detail" and "advancecfg".
    */
   Hashtable        h_data         = null;
   String           title          = "";
   /**
    * Labels of the form now shown, in form-data order; the Vector form of the "detail" rules is
    * matched to it by index.
    */
   Vector           cacheV         = new Vector();
   /**
    * First and last labels of type "field", used to close the Tab cycle; firstField is set only
    * while null, so it keeps its value across later refresh_form calls.
    */
   cLabel           lastField      = null;
   cLabel           firstField     = null;
   int              tb_count       = 6;
   JToggleButton    jb2;
   Container        rootpane;
   JButton	     jadd,jquery,jedit,jdelete;
   pResultSet       resultset   = null;
   String[][]       result         = null;
   /**
    * Largest x1+x2 and y1+y2 found among the current labels, used to size the picture when it fits
    * inside the form.
    */
   int              max_x          = 0;
   int              max_y          = 0;
   /**
    * When true, the picture consumes mouse and key events, records strokes, and paints them on top
    * of the form.
    */
   boolean          enable_white_board = false;
   pPanel            pPanel1         = null;
   JLabel           row_number      = null;
   JPanel           cursor_panel    = null;
   Vector           previous_draw   = new Vector();  //前次的畫圖
   Vector           special_draw    = new Vector();  //部分關閉的時候的畫圖
   /**
    * Unique-key column name mapped to that column's value in the row last passed to setData.
    */
   public Hashtable       uniqueValue     = new Hashtable();  //所有key欄位的值
   /**
    * Label "name" mapped to its cLabel; cleared and refilled by each setData call.
    */
   public Hashtable       cLabels	 = new Hashtable();
   boolean                active         = false;
   Integer                old_form_number = new Integer(0);
   /**
    * uniqueID mapped to the label Vector built for it, so reopening the same h_data reuses labels
    * instead of rebuilding them.
    */
   Hashtable              cache          = new Hashtable();
   Long                   current_form_id= null;
   JPanel		bfcp = null;
   JTabbedPane jtb = new JTabbedPane();

   private void auto_field(){
   }
public void refresh_form(int form_number){
    // The uniqueID keys the label cache; when missing, the current time in milliseconds is stored
    // into h_data so later refreshes of this descriptor hit the cache.
    Long unique_id = (Long)h_data.get("uniqueID");

    if (unique_id == null){
	unique_id = new Long(new Date().getTime());
	h_data.put("uniqueID",unique_id);
    }

    current_form_id = unique_id;

    // The form's "properties" give the table name that each newly built label records in its
    // tablename field.
    Hashtable form_property = (Hashtable)((Hashtable)performer.form_data.elementAt(form_number)).get("properties");
    String table_name = performer.getTableName((String)form_property.get("對照資料表"));
    h_data.put("form_number",new Integer(form_number));

    //delete origin form data
    try{
	// Each child is cast to cLabel and has removeNotify called before removeAll; a failing cast or
	// call is caught by the outer handler, printed, and removeAll is then skipped.
	for(int i=0;i<bp.picture.getComponentCount();i++){
	    JComponent c = (cLabel)bp.picture.getComponent(i);
	    try{
		c.removeNotify();
	    }catch(Exception e){}
	}
	bp.picture.removeAll();
    }catch(Exception e){
	e.printStackTrace();
    }

    // The "form" entry holds one Hashtable per label, each carrying its type, name and x1/x2/y1/y2
    // layout values.
    Vector V   = (Vector)((Hashtable)performer.form_data.elementAt(form_number)).get("form");
    max_x           = 0;
    max_y           = 0;
    // The "cache" setting defaults to "Yes"; "No" empties the cache so the build branch below
    // always runs.
    String cache_f  = (String)performer.global_config.get("cache");
    if(cache_f == null)cache_f = "Yes";
    if(cache_f.equals("No"))cache.clear();
    cLabel old_cl       = null;

    // On a cache miss every label is built, added and measured; on a hit the stored labels are
    // only re-added and their containers rebuilt.
    if(cache.get(current_form_id) == null){
	cacheV  = new Vector();
	for(int i=0;i<V.size();i++){
	    Hashtable table = (Hashtable)V.elementAt(i);

	    cLabel cl = new cLabel(table);
	    cl.tablename = table_name;

	    ((cBorder)cl.getBorder()).setNOBorder(true);
	    bp.addComponent(cl);
	    cl.addToNames();
	    cl.repaint();
	    cacheV.addElement(cl);

	    // The extent is the sum of the two layout values; for x1=40 and x2=120, a is 160, so max_x
	    // becomes at least 160.
	    int a = ((Integer)table.get("x1")).intValue() + ((Integer)table.get("x2")).intValue();
	    int b = ((Integer)table.get("y1")).intValue() + ((Integer)table.get("y2")).intValue();

	    if(max_x < a)max_x = a;
	    if(max_y < b)max_y = b;
	}
	bp.repaint();
    //setEditable(true)不在setData中呼叫,所以要在此呼叫
	for(int i=0;i<cacheV.size();i++){
	    ((cLabel)cacheV.elementAt(i)).setEditable(true,getTalk(),pPanel1);
	}
	cache.put(current_form_id,cacheV);

	// Chains focus in form order: each field's running component names the next field's as its
	// next focusable component, so Tab walks the fields in the order they were defined.
	for(int i=0;i<cacheV.size();i++){
	    cLabel cl = (cLabel)cacheV.elementAt(i);
	    if(cl.data.get("type").equals("field")){
		if(firstField == null)firstField = cl;
		lastField = cl;

		if(old_cl != null){
		    //focus代
                    JComponent last_rc = old_cl.getRunningComponent();
                    if(last_rc != null){
                      JComponent cur_rc  = cl.getRunningComponent();
                      if(cur_rc != null){
                        old_cl.setNextFocusableComponent(cur_rc);
                        last_rc.setNextFocusableComponent(cur_rc);

                        // For an editable combo box, focus sits in its editor component, so that
                        // editor also has to point at the next field.
                        if(last_rc instanceof JComboBox){
	                  JComboBox jj = (JComboBox)last_rc;
	                  if(jj.isEditable()){
		            JComponent jt = (JComponent)jj.getEditor().getEditorComponent();
		            jt.setNextFocusableComponent(cur_rc);
	                  }
                        }
                      }
                    }
                    //focus代結束
		}
		old_cl = cl;
	    }
	}
    }else{
	// Cached labels already hold their editable state and focus chain; they only need re-adding,
	// re-registering names and re-measuring.
	cacheV = (Vector)cache.get(current_form_id);

	for(int i=0;i<cacheV.size();i++){
	    cLabel cl = (cLabel)cacheV.elementAt(i);
	    bp.addComponent(cl);
	    cl.addToNames();
	    Hashtable table = cl.data;
	    int a = ((Integer)table.get("x1")).intValue() + ((Integer)table.get("x2")).intValue();
	    int b = ((Integer)table.get("y1")).intValue() + ((Integer)table.get("y2")).intValue();

	    if(max_x < a)max_x = a;
	    if(max_y < b)max_y = b;

	    if(table.get("type").equals("field")){
		if(firstField == null)firstField = cl;
		lastField = cl;
	    }
	}
	// Containers are rebuilt only after every cached label is back on the picture.
	for(int i=0;i<cacheV.size();i++){
	    ((cLabel)cacheV.elementAt(i)).build_container();
	}
    }
    //cursor back to first field
    if((lastField != null)&&(firstField != null)&&(lastField != firstField)){
	lastField.last = true;
	JComponent rc = lastField.getRunningComponent();
	try{
            rc.setNextFocusableComponent(firstField);
	}catch(Throwable e){
	}
    }

    // Initial keyboard focus goes to the first field's running component, when it has one.
    if(firstField != null && firstField.getRunningComponent()!=null)firstField.getRunningComponent().requestFocus();

    // "detail" holds hide rules either as a Vector matched to labels by index or as a Hashtable
    // keyed by label name; the Vector cast is tried first, and its ClassCastException switches to
    // the Hashtable form.
    Hashtable hh = (Hashtable)h_data.get("detail");
    try{
      // Rules for the current user come first, then the everyone entry.
      Vector P = (Vector)hh.get(performer.user_id);
      if(P == null)P = (Vector)hh.get(performer.everyone);
      if(P!=null){
        for(int i=0 ; i< cacheV.size() ; i++){
          cLabel cl = (cLabel)cacheV.elementAt(i);
          // A rule list shorter than cacheV leaves the remaining labels unchanged.
          if(i >= P.size())continue;

          Hashtable t = (Hashtable)P.elementAt(i);
          if(t == null)continue;
          Boolean t2 = (Boolean)t.get("hide");
          if(t2!=null && t2.booleanValue()==true){
	    cl.canPrint = false;
            cl.setVisible(false);
          }
        }
      }
    }catch(ClassCastException ce){
      // In the Hashtable form the lookup order is user_id, then the rule chosen by
      // pPanel1.getDetailFromRule, then everyone.
      Hashtable P = (Hashtable)hh.get(performer.user_id);
      if(P == null){
	P = (Hashtable)pPanel1.getDetailFromRule(hh);
	if(P==null)P = (Hashtable)hh.get(performer.everyone);
      }

      if(P!=null){
        for(int i=0 ; i< cacheV.size() ; i++){
          cLabel cl = (cLabel)cacheV.elementAt(i);
	  // Labels are still skipped by position here, although lookup is by name; with three rule
	  // entries only the first three labels are examined.
	  if(i >= P.size())continue;

          Hashtable t = (Hashtable)P.get(cl.data.get("name"));
          if(t == null)continue;
          Boolean t2 = (Boolean)t.get("hide");
          if(t2!=null && t2.booleanValue()==true){
	    cl.canPrint = false;
            cl.setVisible(false);
          }
          // "cfg1" true makes the label read-only, false makes it editable, and a missing value
          // leaves it as it is.
          t2 = (Boolean)t.get("cfg1");
          if(t2!=null){
	    if(t2.booleanValue()==true){
	      cl.setEditable(false);
	    }else{
	      cl.setEditable(true);
	    }
          }
        }
      }
    }

    Hashtable need_to_refresh = new Hashtable();
    //sdef前置作業
    for(int i=0;i<cacheV.size();i++){
       cLabel cl = (cLabel)cacheV.elementAt(i);
       Hashtable table = cl.data;

       if(table.get("type").equals("field")){
	  String new_field_name = (String)table.get("field_name");
       }else if(table.get("type").equals("text") && table.get("自定格式") != null){
          // Text labels with a non-empty "自定格式" map run the display class it names at
          // bdisplay.START; a failure is printed and the loop moves on.
          try{
	  Hashtable rhh = (Hashtable)cl.data.get("自定格式");
	  if(rhh.size() == 0){
	      continue;
	  }
          bdisplay_action(cl,rhh,bdisplay.START);
          }catch(Throwable ee){
            ee.printStackTrace();
          }
       }
    }
    Enumeration keys = need_to_refresh.keys();
    while(keys.hasMoreElements()){
      cLabel ccc = (cLabel)keys.nextElement();
      ccc.setValue((String)need_to_refresh.get(ccc));
    }
    //sdef前置作業end


    String auto_fit = (String)performer.global_config.get("autoFit");

    auto_fit = "Yes";

    // Zero extents fall back to the form size; the label extent is used only when both axes are
    // smaller than the form. For an 800x600 form, labels reaching 500x300 give 500x300, while
    // 900x300 gives 800x600.
    if(auto_fit != null && auto_fit.equals("Yes")){
	if(max_x == 0)max_x = pPanel1.form_width;
	if(max_y == 0)max_y = pPanel1.form_height;
	if(max_x < pPanel1.form_width && max_y < pPanel1.form_height){
	    bp.picture.setPreferredSize(new Dimension(max_x, max_y));
	}else{
	    bp.picture.setPreferredSize(new Dimension(pPanel1.form_width,pPanel1.form_height));
	}
    }

    bp.repaint();
    bp.picture.repaint();

}
/**
 * Copies the current resultset row into the labels, field values by field_name and tables through
 * setTableValue, then shows the row number returned by getRow.
 */
private void refill_form() throws SQLException{
    for(int i=0;i<cacheV.size();i++){
	cLabel cl = (cLabel)cacheV.elementAt(i);
	Hashtable table = cl.data;

	if(table.get("type").equals("field")){
	    String new_field_name = (String)table.get("field_name");
	    cl.setValue(resultset.getString(new_field_name));
	}
	if(table.get("type").equals("table")){
	    cl.setTableValue(resultset,pPanel1);
	}
    }

    //set row number
    row_number.setText(""+(resultset.getRow()));
    row_number.repaint();
}
  /**
   * Adds an empty panel as a tab on the given pane and keeps it in bfcp.
   */
  private void buildFlowControl(JTabbedPane jtb){
    bfcp = new JPanel();
    jtb.addTab("流程控管",bfcp);
  }
  /**
   * Returns "update T set f = v,... where st" covering only the field labels whose panel value
   * differs from the result-set value, or "" when the form cannot be found or nothing changed; st
   * is appended as given.
   */
  public String getUpdateSql(pResultSet resultset,String table_name,String st){
    boolean flowModify = true;
    Hashtable advancecfg=(Hashtable)h_data.get("advancecfg");
    if(advancecfg != null){
      Object a = null;
      a=(String)advancecfg.get("allowFlowModify");
      if(a != null){
        if(((String)a).equals("No")){
          flowModify=false;
        }
      }
    }
    Vector parent_number_vector = null;
    int formNumber = performer.getFormNumber(h_data);
    Vector db_data_vector = new Vector();
    fieldData ff = null;
    Hashtable form_hash   = new Hashtable();
    try{
      form_hash = (Hashtable)performer.form_data.elementAt(formNumber);
      db_data_vector = (Vector)form_hash.get("dbfield");
    }catch(Exception e){
      return "";
    }

    // "flowupdate_only_editable" defaults to "Yes", which limits the update to editable labels.
    String pp = (String)performer.global_config.get("flowupdate_only_editable");
    if(pp == null){
	pp = "Yes";
    }

    String updateSql ="update "+table_name+" set ";
    String appendSql = "";
    for(int i=0;i<cacheV.size();i++){
        cLabel cl = (cLabel)cacheV.elementAt(i);
        Hashtable table = cl.data;

        if(!table.get("type").equals("field"))continue;

        if(pp.equals("Yes")){
	    if(cl.isEditable() != true){
	        continue;
	    }
        }

        // A missing "異動資料庫" flag counts as true; only an explicit false leaves the field out of
        // the update.
        Boolean bbb = (Boolean)table.get("異動資料庫");
        if(bbb == null)bbb = new Boolean(true);
        if(bbb.booleanValue() == false)continue;

        String field_name = (String)table.get("field_name");
        if(field_name.trim().length()==0)continue;

        // A null column is logged and treated as "", so any non-empty panel value counts as a
        // change.
        String db_value      = resultset.getString(field_name);
        if(db_value == null){
	    System.err.println("Field "+field_name+"("+table.get("name")+") not exists!");
	    db_value = "";
        }
        String panel_value   = cl.getValue();
        String field_type    = pPanel1.getType(form_hash,field_name);
        String quote         = "";

        // Only fields typed "char" are quoted; every other type goes into the SQL unquoted.
        if(field_type.equals("char")){
   	    quote = "'";
        }

        if(db_value.equals(panel_value)){
        }else{
	    // Values containing a single quote are passed through convert.ToSql before quoting.
	    if(panel_value.indexOf("'")!=-1){
		panel_value = convert.ToSql(panel_value);
	    }
	    String quote2 = quote+panel_value+quote;
	    // getTransform2 receives the already-quoted value and returns the SQL expression that is
	    // written.
	    String transform = pPanel1.getTransform2(cl,quote2);

	    String allowNull = (String)cl.data.get("null");
	    if(allowNull==null)allowNull="No";
	    // When the label's "null" flag is "Yes", an empty panel value is written as SQL null
	    // instead of an empty literal.
	    if(allowNull.equals("Yes") && panel_value.length()==0){
	      transform = "null";
	    }
	    appendSql += ","+field_name+" = "+transform;
        }
    }

    if(appendSql.length() == 0)return "";

    // Each change adds a leading comma that substring(1) removes; changes a='x' and b=5 give
    // "update T set a = 'x',b = 5 where st".
    return updateSql + appendSql.substring(1) + " where " + st;
  }
  /**
   * Linear search on the label's "name" key, not its field_name; returns the first match or null.
   */
  public cLabel getcLabel(String field_name){
    for(int i=0;i<cacheV.size();i++){
      cLabel cl = (cLabel)cacheV.elementAt(i);
      if(cl.data.get("name").equals(field_name)){
	return cl;
      }
    }
    return null;
  }
   /**
    * pPanel1 must be set before pwork is built, because pwork.init sizes the picture from
    * pPanel1's form width and height.
    */
   public pFlowControl(pPanel pp){
    this.pPanel1    = pp;
    bp              = new pwork(this);
    cache.clear();
    setLayout(new BorderLayout());
    add(bp,"Center");
  }

  /**
   * Loads one row into the labels built by refresh_form; cacheV must already hold them.
   * FORM_POSITION 5 matches the position passed to getClassValue1 below.
   */
  public void setData(pResultSet rs){
    pPanel1.FORM_POSITION = 5;
     //set uniqueValue
      uniqueValue.clear();
      cLabels.clear();
      // Unique-key values come from the columns that getUniqueKeys marks as unique in the form's
      // dbfield list.
      Vector unique_vector = getUniqueKeys();
      for(int i=0;i<unique_vector.size();i++){
	String un = (String)unique_vector.elementAt(i);
	String val = rs.getString(un);
	uniqueValue.put(un,val);
      }
      // Editability starts from "allowFlowModify" in advancecfg; "No" turns it off.
      boolean allowFlowModify = true;
      Hashtable advancecfg=(Hashtable)h_data.get("advancecfg");
      if(advancecfg != null){
        Object a = null;
        a=(String)advancecfg.get("allowFlowModify");
        if(a != null){
          if(((String)a).equals("No")){
	    allowFlowModify=false;
          }
        }
      }

      //Rule由流程決定是否可以修改
      Hashtable flowP = (Hashtable)pPanel.getFlow(h_data);
      // The flow rule for this title overrides that setting: "1" allows editing, "2" forbids it,
      // and anything else (a missing value counts as "3") keeps it.
      if(flowP!=null){
        Hashtable P2 = (Hashtable)flowP.get(title);
	if(P2!=null){
	  String allowEdit = (String)P2.get("allowEdit");
	  if(allowEdit==null){
	    allowEdit="3";
	  }
	  if(allowEdit.equals("1")){
	    allowFlowModify=true;
	  }else if(allowEdit.equals("2")){
	    allowFlowModify=false;
	  }
	}
      }
      //顯示rule end!


      for(int i=0;i<cacheV.size();i++){
        cLabel cl = (cLabel)cacheV.elementAt(i);
        if(cl.data.get("type").equals("field")){
          cl.setValue1("",false);
        }
      }
      for(int i=0;i<cacheV.size();i++){
        cLabel cl = (cLabel)cacheV.elementAt(i);
        Hashtable table = cl.data;
        cLabels.put(cl.data.get("name"),cl);
        if(table.get("type").equals("field")){
	    cl.setEditable(allowFlowModify);
	    cl.jt.setBackground(Color.white);
	    if(cl.jt2!=null)cl.jt2.setBackground(Color.white);
	    String new_field_name = (String)table.get("field_name");
	    if(new_field_name.trim().length()==0)continue;
	    String str = rs.getString(new_field_name);
            String dkey = (String)cl.data.get("dkey");
   	    if(dkey == null)dkey = "";
  	    // A non-empty "dkey" means the stored column is decrypted with bPrintService.decrypt
  	    // before display.
  	    if(dkey.length()!=0)str = bPrintService.decrypt(dkey,str);
	    cl.setValue(str);
        }
        if(table.get("type").equals("table")){
	    cl.setTableValue(rs,pPanel1);
	    // Table labels only lose editing here; they are never switched back on by this flag.
	    if(allowFlowModify==false){
	      cl.btable.setEditable(false);
	    }
        }

      }
    // pPanel1.values is cleared now, filled with every label's value once hide rules are applied,
    // and cleared again at the end, so the class-value callbacks below see a snapshot of this row.
    pPanel1.values.clear();

    try{
      Hashtable detail = (Hashtable)h_data.get("detail");
      for(int i=0 ; i< cacheV.size() ; i++){
        cLabel cl = (cLabel)cacheV.elementAt(i);
        // "showMethod" resets visibility per row: "Form+Print" shows and prints, "Form" shows
        // only, "Print" prints only, and any other value hides and skips printing.
        String showMethod = (String)cl.data.get("showMethod");
        if(showMethod!=null){
	  if(showMethod.equals("Form+Print")){
	    cl.setVisible(true);
	    cl.canPrint = true;
	  }else if(showMethod.equals("Form")){
	    cl.setVisible(true);
	    cl.canPrint = false;
	  }else if(showMethod.equals("Print")){
	    cl.setVisible(false);
	    cl.canPrint = true;
	  }else{
	    cl.setVisible(false);
	    cl.canPrint = false;
	  }
        }
      }
      // Same two rule layouts as in refresh_form, but the fallback key is "{title}" and no rule
      // lookup is made; any other exception is printed by the outer handler so loading carries on.
      try{
        Vector P = (Vector)detail.get(performer.user_id);
        if(P == null)P = (Vector)detail.get("{"+title+"}");
        if(P!=null){
          for(int i=0 ; i< cacheV.size() ; i++){
            cLabel cl = (cLabel)cacheV.elementAt(i);
            if(i >= P.size())continue;
            Hashtable t = (Hashtable)P.elementAt(i);
            if(t == null)continue;
            Boolean t2 = (Boolean)t.get("hide");
            if(t2!=null && t2.booleanValue()==true){
	      cl.canPrint = false;
              cl.setVisible(false);
            }
          }
        }
      }catch(ClassCastException ce){
        Hashtable P = (Hashtable)detail.get(performer.user_id);
        if(P == null){
	   if(P==null)P = (Hashtable)detail.get("{"+title+"}");
        }

        if(P!=null){
          for(int i=0 ; i< cacheV.size() ; i++){
            cLabel cl = (cLabel)cacheV.elementAt(i);
	    if(i >= P.size())continue;

            Hashtable t = (Hashtable)P.get(cl.data.get("name"));
            if(t == null)continue;
            Boolean t2 = (Boolean)t.get("hide");
            if(t2!=null && t2.booleanValue()==true){
	      cl.canPrint = false;
              cl.setVisible(false);
            }
            t2 = (Boolean)t.get("cfg1");
            if(t2!=null){
	      if(t2.booleanValue()==true){
	        cl.setEditable(false);
	      }else{
	        cl.setEditable(true);
	      }
            }
          }
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }

    for(int i=0 ; i< cacheV.size() ; i++){
	  cLabel cl = (cLabel)cacheV.elementAt(i);
   	  String str = cl.getValue();
   	  pPanel1.values.put(cl.data.get("name"),str);
    }

    // Values from default-value classes are collected first and applied after the loop, so every
    // callback sees the row as loaded rather than values set by an earlier callback.
    Hashtable hhhh = new Hashtable();
    //sdef前置作業
    for(int i=0;i<cacheV.size();i++){
       cLabel cl = (cLabel)cacheV.elementAt(i);
       Hashtable table = cl.data;

       if(table.get("type").equals("field")){
	  String new_field_name = (String)table.get("field_name");
	  String new_field_value = "";
  	  if(new_field_name.trim().length() != 0){
	    new_field_value = rs.getString(new_field_name);
            String dkey = (String)cl.data.get("dkey");
   	    if(dkey == null)dkey = "";
  	    if(dkey.length()!=0)new_field_value = bPrintService.decrypt(dkey,new_field_value);
  	  }
	  String sdef = (String)table.get("sdef");
	  // A non-empty sdef is expanded by replace_str; results beginning with "=" are not applied,
	  // "(YYMMDD)" and "(YYYYMMDD)" become today's date, and anything else is set literally.
	  if((sdef!=null)&&(sdef.length()!=0)){
    	    String ss = cLabel.replace_str(sdef);
    	    if(!ss.startsWith("=")){
 	       if(ss.equals("(YYMMDD)")){
	          cl.setValue(datetime.getToday("yymmdd"));
	       }else if(ss.equals("(YYYYMMDD)")){
	          cl.setValue(datetime.getToday("YYYYmmdd"));
	       }else{
	          cl.setValue(ss);
	       }
	    }
	  }

  	  // "defaultvalue" runs a class through getClassValue1 with the stored field value; a non-null
  	  // result is queued for the pass below.
  	  if(table.get("defaultvalue")!=null){
	    //呼叫class!
	    String ww = pPanel.getClassValue1(cl, table, new_field_value,pPanel1,5);
	    if(ww!=null)hhhh.put(cl,ww);
	  }

       }else if(table.get("type").equals("text")){
  	  // Text labels pass their caption in place of a database value.
  	  if(table.get("defaultvalue")!=null){
	    //呼叫class!
	    String ww = pPanel.getClassValue1(cl, table, (String)table.get("caption"),pPanel1,5);
	    if(ww!=null)hhhh.put(cl,ww);
	  }
          if(table.get("自定格式") != null){
          try{
	  Hashtable rhh = (Hashtable)cl.data.get("自定格式");
	  if(rhh.size() == 0){
	      continue;
	  }
          // Custom display classes run again here, at bdisplay.ROW_CHANGE.
          bdisplay_action(cl,rhh,bdisplay.ROW_CHANGE);
          }catch(Throwable ee){
            ee.printStackTrace();
          }
       }
      }
    }
    Enumeration keys = hhhh.keys();
    while(keys.hasMoreElements()){
      cLabel ccc = (cLabel)keys.nextElement();
      ccc.setValue((String)hhhh.get(ccc));
    }
    //sdef前置作業end

    for(int i=0;i<cacheV.size();i++){
        cLabel cl = (cLabel)cacheV.elementAt(i);
        Hashtable table = cl.data;

        if((table.get("type").equals("table"))&&(cl.btable.t_model.getRowCount()>0)){
	    cl.btable.m_table.setRowSelectionInterval(0,0);
	    cl.btable.m_table.doUserDefine(0,0,cl.btable.m_table.getValueAt(0,0));
        }
    }
    pPanel1.values.clear();
  }
  public static void main(String[] args)
  {
  }
  public void setStatus(JLabel status){
    this.status = status;
  }
  /**
   * The form's "db" entry defaults to "內建資料庫"; any other name must match an entry in
   * performer.db_config, where the last match wins, or a message is shown and null is returned.
   * The connection itself comes from performer.getTalk(db_name).
   */
  private talk getTalk(){
     Integer formNumber = performer.getFormNumber(h_data);
     String db_name     = (String)((Hashtable)performer.form_data.elementAt(formNumber.intValue())).get("db");
     if(db_name == null)db_name = "內建資料庫";
     String driver      = "";
     String host        = "";
     String user        = "";
     String password    = "";
     String sid         = "";
     if(!db_name.equals("內建資料庫")){
        int size         = performer.db_config.size();
        bDBCFGData db_cfg_data = null;
        for(int i=0;i<size;i++){
           db_cfg_data   = (bDBCFGData)performer.db_config.elementAt(i);
           if(db_cfg_data.f_name.equals(db_name)){
              driver       = db_cfg_data.f_type;
              host         = db_cfg_data.f_host;
              user         = db_cfg_data.f_id;
              password     = db_cfg_data.f_pwd;
              sid          = db_cfg_data.f_sid;
           }
        }
        if(driver.length()==0){
	   JOptionPane.showMessageDialog(this,performer.getMessage("bAuth.msg1"));
           return null;
        }
     }else{
        driver       = "dbf";
        host         = "./data";
        user         = "";
        password     = "";
        sid          = "";
     }
     return performer.getTalk(db_name);
  }
  Image getImage(){
      Frame f1 = new Frame();
      Image m = f1.createImage(612,792);
      Graphics g = m.getGraphics();
      return m;
  }
  /**
   * Returns the f_name of each dbfield entry whose f_unique is true, in list order; any exception
   * while finding the form gives an empty Vector.
   */
  public Vector getUniqueKeys(){
    int formNumber = performer.getFormNumber(h_data);
    Vector db_data_vector = new Vector();
    fieldData ff = null;
    Hashtable form_hash   = null;
    Vector retVector = new Vector();
    try{
      form_hash = (Hashtable)performer.form_data.elementAt(formNumber);
      db_data_vector = (Vector)form_hash.get("dbfield");
    }catch(Exception e){
      return retVector;
    }
     for(int i=0;i<db_data_vector.size();i++){
        ff = (fieldData)db_data_vector.elementAt(i);
        if(ff.f_unique == true)retVector.addElement(ff.f_name);
     }
     return retVector;
  }
  /**
   * Marks the panel active and rebuilds it, using form 0 when h_data has no form number.
   */
  public void refresh(){
      active = true;

      Integer formNumber = performer.getFormNumber(h_data);

      if(formNumber == null)formNumber = new Integer(0);
      refresh_form(formNumber.intValue());
  }
  /**
   * The text is kept as the approve text; an empty string clears the approved flag, and any other
   * value sets it.
   */
  public void setApproved(String st){
    bp.setApproved(st);
  }
  public void addTab(String title){
      jtb.addTab(title,new JPanel());
  }
  public void query(){
  }
   /**
    * Loads class "proc."+prgname as a bdisplay, calls init with a map holding pPanel, cLabel and
    * POSITION, then actionPerformed(POSITION). Errors inside init or actionPerformed are reported
    * through showContext and printUserStack and are not rethrown.
    */
   private void bdisplay_action(cLabel cl,Hashtable t,int POSITION) throws Throwable{
    String prgName  =(String)t.get("prgname");
    int POSITION1 = POSITION;
    try{
        bdisplay btest = (bdisplay)pPanel.getClassByName("proc."+prgName).newInstance();
        try{
		  Hashtable mh = new Hashtable();
		  mh.put("pPanel",pPanel1);
	          mh.put("cLabel",cl);
	          mh.put("POSITION",new Integer(POSITION1));
	          btest.init(mh);
	          btest.actionPerformed(POSITION);
		  return;
   	}catch(Throwable ee){
          pPanel.showContext(btest);
   	      pPanel.printUserStack(ee);
	}
    }catch(java.lang.ClassNotFoundException e){
      try{
        baApplet.compile_and_store(t,(String)t.get("content"),prgName);
        bdisplay btest = (bdisplay)pPanel.getClassByName("proc."+prgName).newInstance();
        try{
		  Hashtable mh = new Hashtable();
		  mh.put("pPanel",pPanel1);
	          mh.put("cLabel",cl);
	          mh.put("POSITION",new Integer(POSITION1));
	          btest.init(mh);
	          btest.actionPerformed(POSITION);
		  return;
   	  }catch(Throwable ee){
          pPanel.showContext(btest);
   	      pPanel.printUserStack(ee);
	  }
      }catch(Exception ee){
	throw ee;
      }
    }catch(Exception e){
        e.printStackTrace();
	throw e;
    }
  }
 /**
  * Holds the picture inside a scroll pane, decides the visibility and printing of each added
  * label, and applies the configured border and background colour.
  */
 static class pwork extends JPanel{
   public ScrollablePicture picture;
   JLabel           status;
   public cLabel           current;
   int              offset_x;
   int              offset_y;
   JPopupMenu       jp;
   String           move_flag;
   JLabel           mylabel;
   Vector           obj;
   boolean          approved;
   String           approve_text;
   ImageIcon	    img        = null;
   JScrollPane pictureScrollPane = null;
   pFlowControl       owner;
   /**
    * A "showMethod" value takes precedence; without one, the "visible" flag decides, and a missing
    * flag hides the label and stops it printing.
    */
   public void addComponent(cLabel cl){
      picture.add(cl);

      String showMethod = (String)cl.data.get("showMethod");
      if(showMethod!=null){
	  if(showMethod.equals("Form+Print")){
	    cl.setVisible(true);
	    cl.canPrint = true;
	  }else if(showMethod.equals("Form")){
	    cl.setVisible(true);
	    cl.canPrint = false;
	  }else if(showMethod.equals("Print")){
	    cl.setVisible(false);
	    cl.canPrint = true;
	  }else{
	    cl.setVisible(false);
	    cl.canPrint = false;
	  }
	  return;
      }
      Boolean v = (Boolean)cl.data.get("visible");
      if(v==null){
	cl.setVisible(false);
	cl.canPrint = false;
	return;
      }
      if(v.booleanValue()==false){
        cl.setVisible(false);
        cl.canPrint = false;
      }else{
        cl.setVisible(true);
        cl.canPrint = true;
      }
   }
   /**
    * Tiles img1 across the form area in steps of the image's size, so a 100x50 image on an 800x600
    * form draws 8 columns by 12 rows; opacity is turned off during super.paint so children draw
    * over the tiles without the background being refilled.
    */
   public void paint(Graphics g){
        if(owner.pPanel1.img1 != null){
    	    int iw = owner.pPanel1.img1.getWidth(performer.current);
            int ih = owner.pPanel1.img1.getHeight(performer.current);
            int hh = 0;

	    for(int k=0;k<owner.pPanel1.form_width;k+=iw){
	        for(int j=0;j<owner.pPanel1.form_height;j+=ih){
	            g.drawImage(owner.pPanel1.img1,k,j,performer.current);
                }
            }
            setOpaque(false);
            super.paint(g);
	    setOpaque(true);
        }else{
            super.paint(g);
        }
   }
   /**
    * this.status is first set from performer.status and then replaced by the status parameter.
    */
   public pwork(pFlowControl owner,JLabel status){
     this.owner  = owner;
     this.status = performer.status;
     current     = null;
     offset_x    = 0;
     offset_y    = 0;
     jp          = getJPopupMenu();
     move_flag   = "default";
     this.status = status;
     obj         = new Vector();
     approved    = false;
     approve_text= "";
     this.init();
   }
   public pwork(pFlowControl owner){
     this.owner = owner;
     this.status = performer.status;
     current     = null;
     offset_x    = 0;
     offset_y    = 0;
     jp          = getJPopupMenu();
     move_flag   = "default";
     obj         = new Vector();
     approved    = false;
     approve_text= "";
     this.init();
   }
   /**
    * Reads the "border" image through baApplet.getByte; "bordersize" is a comma list of up to four
    * widths, each missing one copying the one before, so "10,5" gives 10,5,5,5 and an empty list
    * gives 20 for each. A non-numeric token throws NumberFormatException out of this method.
    */
   public void build_border(){
      String border = (String)performer.global_config.get("border");
      if (border == null){
	border = "";
      }
      if(border.length()==0)return;

      byte[] b = baApplet.getByte(border);

      int border1 =20;
      int border2 =20;
      int border3 =20;
      int border4 =20;

      if(b!=null){
        ImageIcon ii = new ImageIcon(b);
        String bordersize = (String)performer.global_config.get("bordersize");
        if(bordersize == null)bordersize = "";
        StringTokenizer st = new StringTokenizer(bordersize,",");
        if(st.hasMoreTokens())
	    border1 = Integer.parseInt(st.nextToken());
        else
	    border1 = 20;

        if(st.hasMoreTokens())
  	    border2 = Integer.parseInt(st.nextToken());
        else
	    border2 = border1;

        if(st.hasMoreTokens())
	    border3 = Integer.parseInt(st.nextToken());
        else
	    border3 = border2;

        if(st.hasMoreTokens())
	    border4 = Integer.parseInt(st.nextToken());
        else
	    border4 = border3;
        try{
	    int iii = ii.getImage().getHeight(null);
	    int jjj = ii.getImage().getWidth(null);
	    // An image whose width or height is 0 leaves the default line border in place.
	    if((iii == 0) || (jjj == 0))return;
	    pictureScrollPane.setViewportBorder(new pBorder(ii.getImage(),border1,border2,border3,border4));
        }catch(Exception e){
          e.printStackTrace();
          return;
        }
      }else{
        return;
      }
   }
   public void setStatus(JLabel status){
     this.status = status;
   }
   public void setImage(Image img){
      this.img.setImage(img);
      picture.setIcon(this.img);
      picture.repaint();
      picture.doLayout();
      picture.updateUI();
      pictureScrollPane.doLayout();
      this.doLayout();
   }
   public void setObj(Vector obj){
    this.obj = obj;
   }
   /**
    * Takes the label out of obj and off the picture, then clears current.
    */
   public void removeComponent(Object ttt){
     cLabel  a = (cLabel)ttt;
     this.obj.removeElement(a);
     a.setVisible(false);
     picture.remove(a);
     picture.repaint();
     current = null;
   }
   public void setApproved(String str){
     this.approve_text = str;
     if(str.length() == 0){
       approved = false;
     }else{
       approved = true;
     }
   }
   /**
    * Builds the picture at the form's size inside a scroll pane with a 25-pixel vertical unit;
    * build_border must follow the scroll pane's creation because it sets the pane's viewport
    * border.
    */
   public void init(){
     setBounds(0,0,(int)(640),(int)(480));
     setBackground(new Color(255,255,255));

     picture         = new ScrollablePicture(this.owner,(int)(owner.pPanel1.form_width),(int)(owner.pPanel1.form_height));
     pictureScrollPane = new JScrollPane(picture);
     pictureScrollPane.getVerticalScrollBar().setUnitIncrement(25);
     pictureScrollPane.setPreferredSize(new Dimension(500,400));

     pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));

     pictureScrollPane.getViewport().setOpaque(false);
     pictureScrollPane.setOpaque(false);

     pictureScrollPane.getViewport().setBackground(new Color(255,255,255));

     // The viewport stays transparent when a background is set on performer.current, so that
     // background shows through.
     if(performer.current.bg != null){
        pictureScrollPane.getViewport().setOpaque(false);
     }else{
        pictureScrollPane.getViewport().setOpaque(true);
     }

     build_border();

     // "表單底色" is parsed as a hexadecimal RGB value; for "FFFFE0" the panel and viewport get that
     // colour, and a value that fails to parse is ignored.
     String bg_color  = (String)performer.global_config.get("表單底色");
     int bg_color_i = 0;
     Color bg_color_c = null;
     if(bg_color != null){
 	try{
	    bg_color_i = Integer.parseInt(bg_color,16);
	    bg_color_c = new Color(bg_color_i);
	    setBackground(bg_color_c);
	    pictureScrollPane.getViewport().setBackground(bg_color_c);
	}catch(Exception e){}
     }

     picture.addMouseMotionListener(new PFlowControlPworkClosure(this));
    picture.addMouseListener(new PFlowControlPworkClosure2(this));
    this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
    this.add(pictureScrollPane);
   }
   private JPopupMenu getJPopupMenu(){
     return new JPopupMenu("Action");
   }
 }
 /**
  * Picture surface with a null layout, so labels keep their own bounds; it also stores connector
  * arrows and white-board strokes.
  */
 static class ScrollablePicture extends JLabel implements Scrollable,MouseListener,MouseMotionListener,KeyListener{
    private int maxUnitIncrement;

    /**
     * Strokes of the current session, each a Vector of int[]{x,y}; getDrawStr also appends
     * String[] column pairs to it.
     */
    Vector v          = new Vector();
    Vector current    = null;
    int last_x=0;
    int last_y=0;

    int sum1 = 0;
    int sum2 = 0;

    /**
     * Arrow key mapped to int[]{x1,y1,x2,y2,align}; addArrow with an existing key replaces that
     * arrow.
     */
    Hashtable av      = new Hashtable();
	pFlowControl owner;

    public void mouseClicked(MouseEvent e){
      if(owner.enable_white_board){
        e.consume();
      }
    }
    public void mousePressed(MouseEvent e){

       // A right press opens the popup menu whatever the white-board state.
       if((e.getModifiers() & e.BUTTON3_MASK) != 0){
	  performer.current.pp.getJPopupMenu(e).show(owner.bp.picture,e.getX(),e.getY());
       }

      if(owner.enable_white_board){

       // In white-board mode a right press erases every stroke in v, and any other press starts a
       // new stroke at the press point.
       if((e.getModifiers() & e.BUTTON3_MASK) != 0){
          v.removeAllElements();
          repaint();
       }else{
          current = new Vector();
          int x1 = e.getX();
          int y1 = e.getY();
          last_x = x1;
          last_y = y1;
          current.addElement(new int[]{x1,y1});
          v.addElement(current);
       }
      e.consume();
      }
    }
    public void mouseDragged(MouseEvent e){
      if(owner.enable_white_board){
	   int x1 = e.getX();
	   int y1 = e.getY();
       sum1++;
       // Points are kept only after moving more than 3 pixels on either axis from the last kept
       // point; from (10,10), a drag to (12,13) is ignored while (14,10) is kept.
       if(!(Math.abs(x1-last_x) > 3 || Math.abs(y1-last_y) > 3))return;
       sum2++;
       last_x = x1;
       last_y = y1;
       current.addElement(new int[]{x1,y1});
       repaint();
       e.consume();
      }
    }
    public void mouseReleased(MouseEvent e){
      if(owner.enable_white_board){
        if((e.getModifiers() & e.BUTTON3_MASK) != 0){
        }else{
           // The release point is always appended, so a stroke ends where the button was let go.
           int x1 = e.getX();
           int y1 = e.getY();
           current.addElement(new int[]{x1,y1});

           repaint();
           e.consume();
         }
      }
    }
    public void mouseMoved(MouseEvent e){
      if(owner.enable_white_board){
          e.consume();
      }
    }
    public void mouseEntered(MouseEvent e){
      if(owner.enable_white_board){
        e.consume();
      }
    }
    public void mouseExited(MouseEvent e){
      if(owner.enable_white_board){
  	    e.consume();
      }
    }
    public void keyTyped(KeyEvent e){
      if(owner.enable_white_board){
        e.consume();
      }
    }
    public void keyPressed(KeyEvent e){
      if(owner.enable_white_board){
        e.consume();
      }
    }
    public void keyReleased(KeyEvent e){
      if(owner.enable_white_board){
	  e.consume();
      }
    }

    public ScrollablePicture(pFlowControl owner,ImageIcon i){
	super(i);
	this.owner = owner;
        maxUnitIncrement = 1;
    }
    public ScrollablePicture(pFlowControl owner,int w,int h){
	this.owner = owner;
        maxUnitIncrement = 1;
        setBackground(new Color(255,255,255));
        setOpaque(true);
        setLayout(null);
        setPreferredSize(new Dimension(w,h));

        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);

	String bg_color  = (String)performer.global_config.get("表單底色");
	int bg_color_i = 0;
	Color bg_color_c = null;
	if(bg_color != null){
    	    try{
		bg_color_i = Integer.parseInt(bg_color,16);
		bg_color_c = new Color(bg_color_i);
		setBackground(bg_color_c);
	    }catch(Exception e){}
	}
    }
    /**
     * Paint order: tiled background, child labels, arrows, then in white-board mode the earlier
     * strokes in red, this session's strokes in red, and the partial-close overlay in blue with
     * its field text.
     */
    public void paint(Graphics g){

        if(owner.pPanel1.img1 != null){
	    int iw = owner.pPanel1.img1.getWidth(performer.current);
            int ih = owner.pPanel1.img1.getHeight(performer.current);
	    for(int k=0;k<owner.pPanel1.form_width;k+=iw){
	        for(int j=0;j<owner.pPanel1.form_height;j+=ih){
	            g.drawImage(owner.pPanel1.img1,k,j,performer.current);
                }
            }
            setOpaque(false);
            super.paint(g);
	    setOpaque(true);
        }else{
            super.paint(g);
        }
	drawArrow(g);

	if(owner.enable_white_board){

            for(int i=0;i<owner.previous_draw.size();i++){
              draw_white_board(g,(Vector)owner.previous_draw.elementAt(i),Color.red,false);
            }
            draw_white_board(g,v,Color.red,false);
            for(int i=0;i<owner.special_draw.size();i++){
              draw_white_board(g,(Vector)owner.special_draw.elementAt(i),Color.blue,true);
            }
    	}
    }

    /**
     * Appends each column name and value of the flow result set to v as String[] pairs, then
     * compresses v with performer.calculate and zip1 and returns it as "[GRAPHICS:base64]".
     * Returns "" when white-board mode is off.
     */
    public String getDrawStr(){

       if(owner.enable_white_board==false)return "";

       int k;
       pResultSet oo = owner.pPanel1.flow_resultset;

       for(k=1;k<=oo.getColumnCount();k++){
          String tmp[]= new String[2];
          tmp[0]      = oo.getColumnName(k);
          tmp[1]      = oo.getString(k);
          v.addElement(tmp);
       }
       if(v.size()==0)return "";

       byte[] b = performer.zip1(performer.calculate(v));
       // The MIME encoder breaks lines every 76 characters (57 input bytes) but adds no final
       // separator, so a newline is appended when the byte count is an exact multiple of 57.
       Base64.Encoder base64 = Base64.getMimeEncoder(76, "\n".getBytes());
       String new_st = new String(base64.encode(b)) + (b.length > 0 && b.length % 57 == 0 ? "\n" : "");
       return "[GRAPHICS:"+new_st+"]";
    }

    /**
     * Vector entries are drawn as 5-pixel round-capped polylines and empty ones are skipped;
     * String[] entries are drawn only when drawMode is true.
     */
    public void draw_white_board(Graphics g,Vector v,Color c,boolean drawMode){
        g.setColor(c);
        Graphics2D g2 = (Graphics2D)g;
        g2.setStroke(new BasicStroke(5,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        for(int j=0;j<v.size();j++){
          Object oo = v.elementAt(j);
          if(!(oo instanceof String[])){
            Vector vv1 = (Vector)v.elementAt(j);
            GeneralPath sh = new GeneralPath();
            if(vv1.size()==0){
              continue;
            }
            int k0[]   = (int[])vv1.elementAt(0);
            sh.moveTo(k0[0],k0[1]);
            for(int k=1;k<vv1.size();k++){
              int aa[] = (int[])vv1.elementAt(k);
              sh.lineTo(aa[0],aa[1]);
            }
            g2.draw(sh);
          }else{
             if(drawMode==true){
                  String str[] = (String[])oo;
                  String s0    = str[0];
		  String s1    = str[1];

		  // Finds the first label whose field_name equals the pair's name; if its value still
		  // equals the stored value, nothing is drawn.
		  for(int ii = 0 ; ii < owner.cacheV.size(); ii++){
                    cLabel cl = (cLabel)owner.cacheV.elementAt(ii);
		    if(!s0.equals(cl.data.get("field_name"))){
			continue;
		    }
		    if(cl.getValue().equals(s1))break;

                    // Otherwise the label's area is cleared and outlined, and the text from
                    // performer.analyzeX is split on line breaks, joined with <BR> and printed as
                    // an HTML label offset 4 pixels right and 2 down.
                    Rectangle rr = getBounds1(cl);
                    g2.setFont(cl.getFont());
	  	    g2.clearRect(rr.x,rr.y,rr.width,rr.height);
                    g2.drawRect(rr.x,rr.y,rr.width,rr.height);
                    g2.getFontMetrics();

		    String html = performer.analyzeX(s1,cl.getValue());
		    StringTokenizer st = new StringTokenizer(html,"\r\n");
		    String ht   = "";
		    while(st.hasMoreTokens()){
		      ht += st.nextToken()+"<BR>";
		    }
		    JLabel jj   = new JLabel("<HTML>"+ht+"</HTML>");
		    jj.setFont(g2.getFont());
		    jj.setUI(new BasicLabelUI());
		    jj.setVerticalAlignment(SwingConstants.TOP);
		    jj.setPreferredSize(new Dimension(rr.width,rr.height));
		    jj.setSize(new Dimension(rr.width,rr.height));
		    g2.translate(rr.x+4,rr.y+2);
 		    jj.print(g2);
		    g2.translate(-(rr.x+4),-(rr.y+2));
		    break;
		  }
	     }
          }
        }
    }
    /**
     * Returns the label's bounds narrowed to its running component; a JTextArea is measured by its
     * grandparent (the enclosing scroll pane). A label at (100,50) with a component at (10,5)
     * sized 80x20 gives (110,55,80,20).
     */
    public Rectangle getBounds1(cLabel cl){
      Rectangle R = cl.getBounds();
      Component comp = cl.getRunningComponent();
      if(comp instanceof JTextArea){
          comp = comp.getParent().getParent();
      }
      Rectangle R1 = comp.getBounds();
      R.width  = R1.width;
      R.height = R1.height;
      R.x     += R1.x;
      R.y     += R1.y;
      return R;
    }
    /**
     * Draws every stored arrow in black, in the hashtable's enumeration order.
     */
    public void drawArrow(Graphics g){
        Enumeration e2 = av.keys();
        while(e2.hasMoreElements()){
          Object o = e2.nextElement();
          int [] ii = (int[])av.get(o);
          g.setColor(Color.black);
          g_drawLine(g,ii[0],ii[1],ii[2],ii[3],ii[4]);
        }
    }
    public void setMaxUnitIncrement(int pixels){ maxUnitIncrement = pixels;}
    public Dimension getPreferredScrollableViewportSize(){
	return getPreferredSize();
    }
    /**
     * Moves to the next multiple of maxUnitIncrement; with 10 at position 25, up returns 5 and
     * down returns 5, while at 20 up returns a full 10. With the default of 1 every step is one
     * pixel.
     */
    public int getScrollableUnitIncrement
	(Rectangle visibleRect, int orientation, int direction) {
	int currentPosition = 0;
	if (orientation == SwingConstants.HORIZONTAL)
	    currentPosition = visibleRect.x;
	else
	    currentPosition = visibleRect.y;

	if (direction < 0) {
	    int newPosition = currentPosition - (currentPosition/maxUnitIncrement) * maxUnitIncrement;
	    return (newPosition == 0) ? maxUnitIncrement : newPosition;
	} else {
	    return ((currentPosition/maxUnitIncrement)+1) * maxUnitIncrement - currentPosition;
	}
    }
    /**
     * A block scroll moves by the visible extent less one unit.
     */
    public int getScrollableBlockIncrement
	(Rectangle visibleRect, int orientation, int direction) {
	if (orientation == SwingConstants.HORIZONTAL)
	    return visibleRect.width - maxUnitIncrement;
	else
	    return visibleRect.height - maxUnitIncrement;
    }
    /**
     * Neither axis tracks the viewport, so the picture keeps its preferred size and the scroll
     * bars appear when it is larger.
     */
    public boolean getScrollableTracksViewportWidth() { return false; }
    public boolean getScrollableTracksViewportHeight() { return false; }

    public void addArrow(Object o,int x1,int y1,int x2,int y2,int align){
      int mmm[] = new int[]{x1,y1,x2,y2,align};
      av.put(o,mmm);
    }

    // align: 0 = right, 1 = left, 2 = bottom, others = top
    public void g_drawLine(Graphics g,int x1,int y1,int x2,int y2,int align){
       // A zero dy or dx means a straight line; otherwise a three-segment elbow is drawn.
       int y = (y2-y1);
       int x = (x2-x1);

       if (y==0){ //水平
         g.drawLine(x1,y1,x2,y2);
         // The head is four short perpendicular strokes, 3, 5, 7 and 9 pixels long, stepping back
         // 1 to 4 pixels from the end point to form a filled triangle.
         if(align == 0){
	   g.drawLine(x2-1,y2-1,x2-1,y2+1);
	   g.drawLine(x2-2,y2-2,x2-2,y2+2);
	   g.drawLine(x2-3,y2-3,x2-3,y2+3);
	   g.drawLine(x2-4,y2-4,x2-4,y2+4);
         }else{
	   g.drawLine(x2+1,y2-1,x2+1,y2+1);
	   g.drawLine(x2+2,y2-2,x2+2,y2+2);
	   g.drawLine(x2+3,y2-3,x2+3,y2+3);
	   g.drawLine(x2+4,y2-4,x2+4,y2+4);
         }
         return;
       }
       if (x==0){ //垂直
         g.drawLine(x1,y1,x2,y2);
         if(align == 2){
	   g.drawLine(x2-1,y2-1,x2+1,y2-1);
	   g.drawLine(x2-2,y2-2,x2+2,y2-2);
	   g.drawLine(x2-3,y2-3,x2+3,y2-3);
	   g.drawLine(x2-4,y2-4,x2+4,y2-4);
         }else{
	   g.drawLine(x2-1,y2+1,x2+1,y2+1);
	   g.drawLine(x2-2,y2+2,x2+2,y2+2);
	   g.drawLine(x2-3,y2+3,x2+3,y2+3);
	   g.drawLine(x2-4,y2+4,x2+4,y2+4);
         }
         return;
       }

       // Left and right arrows bend at the horizontal midpoint; (0,0) to (100,40) with align 0
       // draws (0,0)-(50,0), (50,0)-(50,40) and (50,40)-(100,40).
       if(align == 1 || align == 0){
         int tempx = x1+(x2-x1)/2;
         g.drawLine(x1,y1,tempx,y1);
         g.drawLine(tempx,y1,tempx,y2);
         g.drawLine(tempx,y2,x2,y2);
         if(align == 0){
	   g.drawLine(x2-1,y2-1,x2-1,y2+1);
	   g.drawLine(x2-2,y2-2,x2-2,y2+2);
	   g.drawLine(x2-3,y2-3,x2-3,y2+3);
	   g.drawLine(x2-4,y2-4,x2-4,y2+4);
         }else{
	   g.drawLine(x2+1,y2-1,x2+1,y2+1);
	   g.drawLine(x2+2,y2-2,x2+2,y2+2);
	   g.drawLine(x2+3,y2-3,x2+3,y2+3);
	   g.drawLine(x2+4,y2-4,x2+4,y2+4);
         }
       }else{
         // Any other align bends at the vertical midpoint, going down first, across, then down to
         // the end point.
         int tempy = y1+(y2-y1)/2;
         g.drawLine(x1,y1,x1,tempy);
         g.drawLine(x1,tempy,x2,tempy);
         g.drawLine(x2,tempy,x2,y2);
         if(align == 2){
	   g.drawLine(x2-1,y2-1,x2+1,y2-1);
	   g.drawLine(x2-2,y2-2,x2+2,y2-2);
	   g.drawLine(x2-3,y2-3,x2+3,y2-3);
	   g.drawLine(x2-4,y2-4,x2+4,y2-4);
         }else{
	   g.drawLine(x2-1,y2+1,x2+1,y2+1);
	   g.drawLine(x2-2,y2+2,x2+2,y2+2);
	   g.drawLine(x2-3,y2+3,x2+3,y2+3);
	   g.drawLine(x2-4,y2+4,x2+4,y2+4);
         }
       }
    }

  }
}
