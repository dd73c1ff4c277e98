/*
 * Shows flow statistics for functions that use flow control. Choosing a function in the left list
 * loads its definitions; getRows then joins the function's data table with its current-flow table
 * and its history table over the date range. It fills a summary table with one row per flow point
 * (current count, timed passes, average hours) and a detail table of records. Choosing a summary
 * row filters the detail rows to that point and fetches each record's approvers from the server
 * into column 0. The selection handlers, modify_flow and reasign all read h_data, formdata, uk,
 * table1 and current, which valueChanged and getRows set first.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import jcx.db.talk;
import jcx.util.datetime;
import jcx.util.format;

/**
 * Serves as listener for the function list (valueChanged) and for mouse clicks that open the
 * right-click menu; the summary and detail tables get their own anonymous selection listeners in
 * the constructor.
 */
public class bflowstatus extends JPanel implements ListSelectionListener,MouseListener
{
 /**
  * Function names, index-aligned with flowNodes and flowIds, so a list index picks the matching
  * entry in both vectors.
  */
 JList list;
 /**
  * Right-click menu of the detail table, holding the modify and export items built in the
  * constructor.
  */
 JPopupMenu rowPopup=new JPopupMenu();
 JMenuItem modifyItem=null,exportItem=null;
 /**
  * Status line placed above the bottom button bar; a detail-row selection resets it to a single
  * space.
  */
 JLabel STATUS=new JLabel(" ");
 /**
  * Start and end of the date range as text; the constructor fills them, and both go into the SQL
  * and the server request. When both are blank, getRows drops the date condition.
  */
 JTextField SDATE=new JTextField("",10);
 JTextField EDATE=new JTextField("",10);
 JPopupMenu menuPopup=getPopup();
 /**
  * Column index to header text for the detail rows; the summary selection handler uses it to build
  * current.
  */
 Hashtable table_head=null;
 /**
  * h_data is the selected function's configuration and formdata its form or HTML definition;
  * valueChanged sets both before any query runs.
  */
 Hashtable h_data=null,formdata=null;
  DefaultListSelectionModel summarySelection = new DefaultListSelectionModel();
  DefaultListSelectionModel detailSelection = new DefaultListSelectionModel();
  /**
   * The sorters wrap the models; detailSorter also maps a sorted view row back to its model row.
   */
  bTableSorter summarySorter, detailSorter;
  /**
   * Parallel vectors: each flow-controlled function's configuration and its index in
   * performer.func_data.
   */
  Vector flowNodes=new Vector(),flowIds=new Vector();
  /**
   * Approver data from the server, index-aligned with its rows; it stays null until a summary row
   * is chosen, and the detail handler returns early while it is null.
   */
  Vector signer=null;
  /**
   * Maps a record key (each unique-key value followed by ".") to a hashtable whose keys are
   * approver user ids.
   */
  Hashtable SIGN=new Hashtable();
  /**
   * Result set over the detail rows of the chosen flow point; its row is moved by the detail
   * selection and read by modify_flow, reasign and the Add button.
   */
  pResultSet current=null;
  JTable summaryTable=null, detailTable=null;
  model summaryModel, detailModel;
  /**
   * Flow point names in drawing order; the last one is treated as the final state by isLastState.
   */
  Vector flowpoint=new Vector();
  /**
   * English summary headers; the constructor swaps in head2 when locale_str is empty.
   */
  String []head1={"POINT","Current Count", "Total Count", "AVG TIME"};
  String []head2={"流程節點","目前筆數","處理過的筆數","平均處理時間(小時)"};
  /**
   * All detail rows of the last getRows call, the same array as result; the summary handler
   * filters these rows.
   */
  String [][]data;
  /**
   * Column of F_INP_STAT in the detail rows, equal to column count minus 5.
   */
  int status_index = 0;
  /**
   * Field name to display caption, rebuilt by every getRows call and used to rename detail
   * headers.
   */
  Hashtable name_map = new Hashtable();

 /**
  * Scans the form's field list for the first entry whose field_name equals f_name, skipping
  * entries without a name, and returns null when none matches.
  */
 private Hashtable getHashtableByField(String f_name)
 {
  Vector vt_v = (Vector)formdata.get("form");
  Hashtable data=null;
  for(int i=0;i<vt_v.size();i++)
  {
   data=(Hashtable)vt_v.elementAt(i);
   String s_f_name = (String)data.get("field_name");
   if(s_f_name==null) continue;
   if(s_f_name.equals(f_name))
   {
    return data;
   }
  }
  return null;
 }

 /**
  * Builds and runs the two queries, then fills both tables and the shared fields data, result, uk,
  * table1, table2, status_index and table_head. Detail row layout is EM_SIGNER, the unique keys,
  * the other fields, F_INP_STAT, F_INP_ID, F_INP_TIME, F_INP_INFO, DAYS; later code indexes these
  * from the end.
  */
 private pResultSet getRows(Hashtable data)
 {
   talk t=getTalk(data);
   // Cleared before anything else so that captions from the previously chosen function cannot
   // rename this function's headers.
   name_map.clear();
   String table_name="";

   // Starting width in pixels of the history column; it grows to 8 pixels per character of the
   // longest history text.
   int column_width = 300;
  if(t==null) return null;
  Hashtable h_prop=(Hashtable)formdata.get("properties");
  String table_condition=(String)h_prop.get("對照資料表");

  // The table name comes from the form's properties entry through performer.getTableName.
  table_name=performer.getTableName(table_condition);
  //isRemove removes the owner prefix from the table name
  boolean isRemove=false;
  String isRemove_s=(String)performer.global_config.get("removeTableOwner");
  if(isRemove_s!=null&&isRemove_s.equals("Yes"))
  {
   isRemove=true;
  }
  //fieldTab records the unique keys of the table
  uk=getUniqueKeys(formdata);
  Vector fieldTab=uk;

  // Keeps only the part after the last dot, so "X.T" becomes "T", before the flow table names are
  // derived from it.
  if(isRemove)
  {
   int dotpos=table_name.lastIndexOf(".");
   if(dotpos!=-1)
   table_name=table_name.substring(dotpos+1);
  }
  // Default flow table names, e.g. table T gives T_FLOWC for current state and T_FLOWC_HIS for
  // history.
  table1=table_name.trim()+"_FLOWC";
  table2=table_name.trim()+"_FLOWC_HIS";
  //next detemine flow table1 and flow table2 name
  Hashtable advit=(Hashtable)data.get("advancecfg");
  // The function's advanced settings can override either flow table name; the value "[default]"
  // keeps the derived name. table1 may also be a join clause or contain a comma, which later code
  // handles.
  if(advit!=null)
  {
  String flow_tab1=(String)advit.get("flow_table1");
  if(flow_tab1!=null && !flow_tab1.equals("[default]"))
  table1=flow_tab1;
  String flow_tab2=(String)advit.get("flow_table2");
  if(flow_tab2!=null && !flow_tab2.equals("[default]"))
  table2=flow_tab2;
  }
  StringBuffer sql=new StringBuffer();
  String field_string="";
  Vector vt_field=(Vector)formdata.get("form");
  String stype=(String)h_data.get("stype");
  if(stype==null) stype="form";
  // For HTML functions with a flow_view set, the field list comes from the view of that name
  // instead of the form.
  if(stype.equals("html"))
  {
  Hashtable advancecfg = (Hashtable)h_data.get("advancecfg");
  String fv_name = null;
  if (advancecfg!=null) fv_name = (String)advancecfg.get("flow_view");
  if (fv_name==null) fv_name="";
  if(!fv_name.equals(""))
  {
  if(formdata!=null)
  {
   Vector all_view=(Vector)formdata.get("view");
   if(all_view!=null)
   {
    for(int i=0;i<all_view.size();i++)
    {
     Hashtable view_data=(Hashtable)all_view.elementAt(i);
     if(((String)view_data.get("name")).equals(fv_name))
     {
      vt_field=(Vector)view_data.get("form");
      break;
     }
    }
   }
  }
  }
 }
  // Builds the select list from every named non-key field, passing each through its transform1
  // expression. A transformed field is aliased with its own name, e.g. transform1 "upper(%)" on
  // NAME gives "upper(a.NAME) NAME", so the result column keeps the field name for name_map.
  for(int i=0;i<vt_field.size();i++)
  {
   Hashtable cfg=(Hashtable)vt_field.elementAt(i);
   String f_n=(String)cfg.get("field_name");
   if(f_n==null) f_n="";
   if(f_n.length()==0) continue;
   f_n=(String)cfg.get("field_name");
   String ret=getTransform1(cfg,"a."+f_n);
   if(!ret.equals("a."+f_n))
   {
    ret=ret+" "+f_n;
   }

   // Unique-key fields are left out here because uniqueString selects them right after EM_SIGNER.
   if(!fieldTab.contains(f_n))
   {
    field_string=field_string+ret+",";
    String retObjName = getCaption1(cfg);
    name_map.put(f_n, retObjName);
   }
  }

  // EM_SIGNER is the blank first column that the summary handler later fills with approver names.
  name_map.put("EM_SIGNER",performer.locale_str.equals("") ? "簽核人員":"Approver");

  // Drops the trailing comma; this needs at least one non-key field, otherwise substring gets -1
  // and throws.
  field_string=field_string.substring(0,field_string.length()-1);
  String uniqueString="",separate1=",";
    String on_s="";
  //construct on_s

  for(int i=0;i<fieldTab.size();i++)
  {
   // Builds uniqueString ",a.K1,a.K2" and the join condition "a.K1=b.K1 and a.K2=b.K2" from the
   // key fields in uk order.
   String f_n=(String)fieldTab.elementAt(i);
   uniqueString = uniqueString+","+"a."+f_n;
   on_s=on_s+"a."+f_n+"=b."+f_n+" and ";
  }
  // Removes the final " and " (five characters); this needs at least one unique key.
  on_s=on_s.substring(0,on_s.length()-5);
  // When table1 is itself a join clause starting with "inner " or "left outer ", no comma is
  // placed between the alias a and it.
  if(table1.toLowerCase().trim().startsWith("inner ")) separate1="";
  if(table1.toLowerCase().trim().startsWith("left outer ")) separate1="";
  //quotes are doubled so the dates stay SQL literals
  String sdate=SDATE.getText().replace("'","''"),edate=EDATE.getText().replace("'","''");
  // Date bounds are whole days, from sdate at 00:00:00 to edate at 23:59:59, compared against
  // F_INP_TIME; rows are ordered by flow point.
  sql.append("select '' as EM_SIGNER"+uniqueString+","+field_string+",F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO,'' as DAYS from "+table_name+" a "+separate1+table1+" b where "+on_s+" and b.F_INP_TIME between '"+sdate+" 00:00:00"+"' and '"+edate+" 23:59:59"+"' order by b.F_INP_STAT");
  // With both date fields blank, the query is rebuilt without the time window.
  if(SDATE.getText().trim().equals("")&&EDATE.getText().trim().equals(""))
  {
  sql=new StringBuffer();
  sql.append("select '' as EM_SIGNER"+uniqueString+","+field_string+",F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO,'' as DAYS from "+table_name+" a "+separate1+table1+" b where "+on_s+" order by b.F_INP_STAT");
  }
  try
  {

Hashtable h=t.queryFromPoolH(sql.toString());

  // The query result holds column names under "column" and rows under "data".
  String []column=(String[])h.get("column");
  String [][]rows=(String[][])h.get("data"); // h is reused for the history below
      // History query: every history column for records that have a current-flow row, ordered by
      // the keys and then by time. This keeps each record's history contiguous and ascending,
      // which getHistory0, getLastApproveTime and compute_time rely on.
      sql=new StringBuffer("select a.* from "+table2+" a ,");
      // Keeps only the text after the first comma of table1 and stores it back into the field, so
      // later calls to modify_flow and reasign see the shortened name.
      if(table1.indexOf(",")!=-1)
      table1=table1.substring(table1.indexOf(",")+1);
      sql.append(table1+" b where "+on_s+" and b.F_INP_TIME between '"+sdate+" 00:00:00"+"' and '"+edate+" 23:59:59"+"' order by ");
    if(SDATE.getText().trim().equals("")&&EDATE.getText().trim().equals(""))
    {
      sql=new StringBuffer("select a.* from "+table2+" a ,");
      if(table1.indexOf(",")!=-1)
      table1=table1.substring(table1.indexOf(",")+1);
      sql.append(table1+" b where "+on_s+"  order by ");
    }
    for(int i=0;i<fieldTab.size();i++)
    {
     String f_n=(String)fieldTab.elementAt(i);
    sql.append("a."+f_n+",");
    }
    sql.append("a.F_INP_TIME");
   h=t.queryFromPoolH(sql.toString());
   String []column1=(String[])h.get("column");
   String [][]history=(String[][])h.get("data");

   getListColumn(data);
   // Summary rows: point name, current count, number of timed passes, average hours.
   String [][]tableData=new String[flowpoint.size()][4];//summary row per flow point
   // Point name to summary row index, used both for counting and by compute_time.
   Hashtable pointIdx=new Hashtable();
   int []countFlow=new int[flowpoint.size()];

   for(int i=0;i<flowpoint.size();i++)
   {
    String point=(String)flowpoint.elementAt(i);
    tableData[i][0]=point;
    pointIdx.put(flowpoint.elementAt(i),new Integer(i));
   }
   long [][]circle=compute_time(history,column1,pointIdx);

   // result and data share one array, and the summary filter later hands out the same row arrays,
   // so writing a row cell changes it in all three places.
   result=rows;
   this.data=result;

   Integer point_int;
   // Index of F_INP_STAT counted from the end of the row, since the number of key and field
   // columns varies per function.
   int Index1=column.length-5;
   this.status_index = Index1;
   // Current time in milliseconds; it is the end time for records that have not reached the last
   // flow point.
   long current=new Date().getTime();

   for(int i=0;i<result.length;i++)
   {
    String status_s=result[i][Index1];
    long time1,time2;
    //count the records at each point
    point_int=(Integer)pointIdx.get(status_s);
    if(point_int!=null)
    countFlow[point_int.intValue()]++;
     // The record's history rows become one text, which replaces F_INP_INFO in the column before
     // DAYS.
     String tab2_bTime[][]=getHistory0(result[i],history,fieldTab.size());
     result[i][column.length-2]=getHistory1(tab2_bTime);
     // E.g. a 60-character history text widens the column to 480 pixels.
     if(result[i][column.length-2].length()*8>column_width)
     {
     column_width=result[i][column.length-2].length()*8;
     }

    time1=getTime1(result[i][column.length-3]);
    time2=current;
    // For a record at the final flow point, the span ends at its last history time rather than
    // now.
    if(this.isLastState(status_s))
    {
   time2=this.getTime1(getLastApproveTime(result[i],history,fieldTab.size()));
    }

    // DAYS is whole days by integer division, so a span of 36 hours shows 1.
    result[i][column.length-1]=(time2-time1)/(24*60*60*1000)+"";
   }
   for(int i=0;i<countFlow.length;i++)
   {
    tableData[i][1]=countFlow[i]+"";
    tableData[i][2]=circle[i][0]+"";
    tableData[i][3]=circle[i][1]+"";
   }
   String []head;
   // With locale_str empty, the four flow columns get localized headers; the remaining columns are
   // renamed through name_map below.
   if(performer.locale_str.equals(""))
   {
    for(int i=0;i<column.length;i++)
    {
     if(column[i].equals("F_INP_STAT"))
     column[i]="流程節點";
     else if(column[i].equals("F_INP_ID"))
     column[i]="製單人";
     else if(column[i].equals("F_INP_TIME"))
     column[i]="製單時間";
     else if(column[i].equals("F_INP_INFO"))
     column[i]="簽核狀況";
    }
   }
   for(int i=0;i<column.length;i++)
   {
    if(column[i].equals("F_INP_STAT")||column[i].equals("F_INP_ID")||column[i].equals("F_INP_TIME")
    ||column[i].equals("F_INP_INFO")) continue;
    String name=(String)name_map.get(column[i]);
    if(name!=null)column[i]=name;
   }
   head=column;

   // A HEADER_ROW event makes the table rebuild its columns from the new headers, so widths are
   // set only after both events.
   detailModel.setData(head,result);
   detailTable.tableChanged(new TableModelEvent(detailSorter, TableModelEvent.HEADER_ROW));
   detailTable.tableChanged(new TableModelEvent(detailSorter));

   int colCt=detailTable.getColumnCount();
   // Column 0 (EM_SIGNER) starts at width 0 and is widened to 150 when a summary row is chosen;
   // the time column gets 150 and the history column the computed width.
   detailTable.getColumnModel().getColumn(colCt - 3).setPreferredWidth(150);
   detailTable.getColumnModel().getColumn(0).setMinWidth(0);
   detailTable.getColumnModel().getColumn(0).setPreferredWidth(0);
   detailTable.getColumnModel().getColumn(colCt - 2).setPreferredWidth(column_width);
   // Auto-resize is off so these widths hold and the detail table scrolls horizontally instead.
   detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   detailTable.repaint();

   Hashtable result_head=new Hashtable();
   for(int i=0;i<column.length;i++)
   {
    result_head.put(new Integer(i),column[i]);
   }
   // The list settings are looked up for the user id first and then for everyone; each "list"
   // entry holds a field name and a caption, either plain or a hashtable under "c".
   Hashtable advancecfg=(Hashtable)h_data.get("列表設定");
    Vector ListColumn=null;
    if(advancecfg!=null)
    {
    Hashtable userInfo=(Hashtable)advancecfg.get(performer.user_id);
    if(userInfo==null)
    userInfo=(Hashtable)advancecfg.get(performer.everyone);
    if(userInfo!=null)
      ListColumn=(Vector)userInfo.get("list");
    }
    if(ListColumn!=null)
    {
      String []field_name=new String[detailModel.getColumnCount()];
      for(int i=0;i<detailModel.getColumnCount();i++)
      {
      field_name[i]=(String)detailModel.getColumnName(i);
      }
    // Puts the listed columns, in list order, right after column 0. For entry i, the target
    // position is ck=i+1, and a header matching the translated caption at j≥ck is swapped into
    // place; the two moveColumn calls exchange positions ck and j. E.g. view headers [S,A,B,C]
    // with C listed first: C at j=3 and A at ck=1 swap to give [S,C,B,A], and field_name is
    // swapped the same way so it mirrors the view.
    for(int i=0;i<ListColumn.size()-1;i++)
    {
    int ck=i+1;

    Object object_column=((Vector)ListColumn.elementAt(i)).elementAt(1);
    String head_cp = null;
    if(object_column instanceof Hashtable)
    {
    head_cp=(String)((Hashtable)((Vector)ListColumn.elementAt(i)).elementAt(1)).get("c");
    head_cp = performer.translate(head_cp);
    }
    else
    head_cp=performer.translate(object_column.toString());
    for(int j=ck;j<field_name.length;j++)
    {
     if(field_name[j].equals(head_cp))
     {
        if(i!=j)
      {
        detailTable.moveColumn(j,ck);
        detailTable.moveColumn(ck+1,j);
      String tmp=field_name[ck];
      field_name[ck]=field_name[j];
      field_name[j]=tmp;
    }
     }
    }
    detailTable.tableChanged(new TableModelEvent(detailSorter, TableModelEvent.HEADER_ROW));
    detailTable.tableChanged(new TableModelEvent(detailSorter));
    detailTable.getColumnModel().getColumn(0).setMinWidth(0);
    detailTable.getColumnModel().getColumn(0).setPreferredWidth(0);
    }
    }
    // Kept so the summary handler can build a pResultSet over filtered rows with the same headers.
    table_head=result_head;

    //update summary table
    summaryModel.setData(head1, tableData);
    // After HEADER_ROW the summary columns are recreated, which drops their renderers, so the four
    // renderers are installed again.
    summaryTable.tableChanged(new TableModelEvent(summarySorter,
            TableModelEvent.HEADER_ROW));
    summaryTable.tableChanged(new TableModelEvent(summarySorter));
    summaryTable.getColumnModel().getColumn(0).setCellRenderer(new
            bRenderer(this));
    summaryTable.getColumnModel().getColumn(1).setCellRenderer(new
            bRenderer(this));
    summaryTable.getColumnModel().getColumn(2).setCellRenderer(new
            bRenderer(this));
    summaryTable.getColumnModel().getColumn(3).setCellRenderer(new
            bRenderer(this));

    summaryTable.repaint();
    // Also returns a result set over all detail rows.
    pResultSet rs=new pResultSet(result,result_head);
    return rs;
  }catch(Exception ex)
   {
     ex.printStackTrace();
     return null;
   }catch(OutOfMemoryError err)
   {
    JOptionPane.showMessageDialog(this,performer.locale_str.equals("")?"您本機端的記憶體設定不足以完成這項工作，請先離開加大設定後再試!":"Out of Memory ! Please exit and enlarge memory ,then try again!");
    return null;
   }
 }


/**
 * Opens the panel in a modal dialog owned by performer.current. It adds a status line and a bottom
 * bar with a reassign button and a close button; the border image is used only when it can be
 * loaded.
 */
public static void showFlowStatus()
{

  String title=performer.locale_str.equals("")?"流程統計管理":"Flow Status";
   bflowstatus br;
   final JDialog jd=new JDialog(performer.current,title,true);
   JPanel jp=br=new bflowstatus();
   jd.getContentPane().setLayout(new BorderLayout());
   jd.getContentPane().add(jp,"Center");
   jd.getContentPane().setBackground(Color.white);
   byte []b=baApplet.getByte("image/border1.gif");
   if(b!=null)
    {
   ImageIcon e=new ImageIcon(b);
   ((JComponent)jd.getContentPane()).setBorder(new pBorder(e.getImage(),20,20,20,20));
    }

   Toolkit kt=Toolkit.getDefaultToolkit();
   Dimension d=kt.getScreenSize();
   // The dialog is 20 pixels narrower than the screen, so x3=(w-(w-20))/2 places it 10 pixels from
   // the left edge, 40 from the top and 700 high.
   int x1=d.width,x2=d.width-20,y=40;
   int x3=(x1-x2)/2;if(x3<0) x3=0;
   jd.setBounds(x3,y,x2,700);

    //Bottom Bar
      JPanel bar=new JPanel();//bottom system bar
      bar.setOpaque(false);

      // Reassigns the approver of the detail row that is currently selected; see reasign.
      AbstractButton jbutton_customize=new bButton( (performer.locale_str.equals("") ?"指定簽核人員": "Re-asign "));
jbutton_customize.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent e)
       {
         br.reasign();
        }
     });
       bar.add(jbutton_customize);
jbutton_customize.setIcon(new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"customize.gif")));

       AbstractButton cb=new bButton("Close");
       cb.addActionListener(
        new ActionListener(){public void actionPerformed(ActionEvent e){jd.hide();}}
        );
      bar.add(cb);
        cb.setIcon(new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"Close24.gif")));
        cb.setOpaque(false);

    JPanel bar1=new JPanel(new BorderLayout());
    bar1.add(br.STATUS,BorderLayout.NORTH);
    bar1.add(bar,BorderLayout.CENTER);

      jd.getContentPane().add(bar1,"South");
      // Because the dialog is modal, this call blocks until Close hides it.
      jd.show();
}

/**
 * Measures time spent at each flow point from sorted history rows. For each pair of consecutive
 * rows of the same record, the gap between their F_INP_TIME values is credited to the point named
 * in the first row. Averages are integer hours: two passes totalling 10,800,000 ms give
 * 5,400,000/1000/60/60 = 1 (1.5 truncated). Empty history returns all zeros.
 */
public long [][] compute_time(String [][]data,String []column,Hashtable pointIdx)
{
   //per point: [0] number of passes, [1] total time, later the average in hours
   long circle[][]=new long[flowpoint.size()][2];
   if(data.length==0) return circle;
   Integer point_i;
   // In history rows the last four columns are F_INP_STAT, F_INP_ID, F_INP_TIME and F_INP_INFO, so
   // index1 is the status and index2 the time.
   int index1=column.length-4,index2=column.length-2;
   long time1=this.getTime1(data[0][index2]),time2=0;

   for(int i=0;i<data.length-1;i++)
   {
    time2=this.getTime1(data[i+1][index2]);
    // Rows belong to the same record when all columns before the four flow columns are equal.
    int match=1;
    for(int j=0;j<column.length-4;j++)
    {
     if(!data[i][j].equals(data[i+1][j]))
     {
      match=0;
      break;
     }
    }
    //if the keys of the two rows match
    if(match!=0)
    {
     point_i=(Integer)pointIdx.get(data[i][index1].trim());
     if(point_i!=null)
     {
     int block_num=point_i.intValue();
     // A time that getTime1 could not parse is 0, and such a pair is neither summed nor counted.
     if(time1!=0&&time2!=0)
     {
     circle[block_num][1]+=time2-time1;
     circle[block_num][0]++;
     }
     }
    }
    // Moves forward unconditionally, so the next pair always starts from row i+1.
    time1=time2;
   }
   for(int i=0;i<circle.length;i++)
   {
    // Points with no timed pass keep 0 and are skipped to avoid dividing by zero.
    if(circle[i][0]==0)
    continue;
    circle[i][1]=circle[i][1]/circle[i][0]/1000/60/60;
   }
   return circle;
 }

 /**
  * Opens an editor for the flow records of the detail row current points at. The WHERE clause
  * comes from that row's unique keys. If there is no current-flow row, r[0] throws and the menu
  * handler prints the exception.
  */
 public void modify_flow() throws Exception
 {
   String us=getUniqueStrFromResultSet(false);
   talk tk=getTalk(h_data);
   String table1_modify=null;
       // Same join-prefix stripping as in getRows, written back to table1.
       if(table1.indexOf(",")!=-1)
       table1_modify=table1=table1.substring(table1.indexOf(",")+1);
       else
       table1_modify=table1;

    String sql="select F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO from "+table1_modify+" where "+us+"";
    String r[][]=tk.queryFromPool(sql);
    sql="select * from "+table2+" where "+us+" order by F_INP_TIME";
    String r2[][]=tk.queryFromPool(sql);
   // Row 0 holds the current-flow state, and history rows follow in time order labelled -1, -2 and
   // so on. Each row is a label followed by the four flow columns taken from the end of the row.
   Vector value_v=new Vector();
   String label1="流程現況";
   String label2="流程歷史";
    Vector row=new Vector();
       row.addElement(label1);
       int l=r[0].length;
       row.addElement(r[0][l-4]);
       row.addElement(r[0][l-3]);
       row.addElement(r[0][l-2]);
       row.addElement(r[0][l-1]);
    value_v.addElement(row);
    for(int i=0;i<r2.length;i++)
    {
      l=r2[i].length;
       row=new Vector();
       row.addElement(label2+"-"+(i+1)+"");
       row.addElement(r2[i][l-4]);
       row.addElement(r2[i][l-3]);
       row.addElement(r2[i][l-2]);
       row.addElement(r2[i][l-1]);
        value_v.addElement(row);
    }
    // The blank first header is for the label column, so F_INP_TIME sits in column 3, which the
    // Delete button reads.
    Vector h_d=new Vector();
    h_d.addElement("");
   String h[]={performer.locale_str.equals("")?"流程節點":"F_INP_STAT",performer.locale_str.equals("")?"製單人":"F_INP_ID",performer.locale_str.equals("")?"製單時間":"F_INP_TIME",performer.locale_str.equals("")?"簽核狀況":"F_INP_INFO"};
for(int i=0;i<h.length;i++)
    h_d.addElement(h[i]);
JTable table=new JTable(value_v,h_d);
        table.setRowHeight(24);
    // The table's model is replaced with a dbFieldData built from the same rows and headers;
    // Delete removes rows through it.
    final dbFieldData dt=new dbFieldData(this,table,us,value_v,h_d);
    table.setModel(dt);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getTableHeader().setFont(new Font("Dialog",Font.BOLD,16));
    table.setFont(new Font("Dialog",Font.PLAIN,16));
    JScrollPane js=new JScrollPane();
    js.getViewport().add(table);
    bflowstatus.this.add(js,"Center");
    final JDialog jd=new JDialog(JOptionPane.getFrameForComponent(bflowstatus.this),"Modify",true);
    jd.getContentPane().setLayout(new BorderLayout());
    jd.getContentPane().add(js,BorderLayout.CENTER);
    //now to see screen size ;
    Toolkit kt=Toolkit.getDefaultToolkit();
    Dimension d=kt.getScreenSize();
    int wid=d.width;
    // The dialog is as wide as the summary table and centred horizontally, 20 pixels from the top
    // and 600 high.
    int wid_list=summaryTable.getWidth();
    int x=(wid-wid_list)/2;if(x<0) x=0;
    jd.setBounds(x,20,wid_list,600);
    JPanel jp=new JPanel();
     AbstractButton jb=new JButton("Add");
     jb.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e)
  {
     try
     {
      // Add inserts a history row with the current record's key values in uk order, an empty
      // status, the user id, the current time and empty info. The dialog then closes so the user
      // reopens it to see the new row.
      String sql="insert into "+table2+" (";
      for(int i=0;i<uk.size();i++)
  {
   if(i!=0) sql=sql+",";
   sql=sql+uk.elementAt(i);
  }
  sql=sql+",F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO) values (";
  for(int i=0;i<uk.size();i++)
  {
   if(i!=0) sql=sql+",";
   // Key values are all quoted as text here, whatever the field type.
   sql=sql+"'"+current.getString((String)uk.elementAt(i))+"'";
  }
  sql=sql+",'','"+performer.user_id1+"','"+baApplet.getNow()+"','') ";
  talk tk1=getTalk(h_data);
  tk1.execFromPool(sql);

     // Each executed change is logged on the server under "flowstatus" with user and time.
     performer.log_in_server("flowstatus",performer.user_id1+" "+baApplet.getNow()+"\r\n"+sql);
     JOptionPane.showMessageDialog(table,performer.locale_str.equals("")?"已新增完成流程記錄(流程節點為空白)，請再次選擇編輯流程資料":"Data appended! select modify again!");
     jd.hide();
     }catch(Exception ex)
     {
     JOptionPane.showMessageDialog(table,"Add flow history error "+ex);
     }
  }});

    jp.add(jb);
 jb=new JButton("Delete");
jb.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e)
  {
    if(table.getSelectedRow()==-1) return;
    // Row 0 is the current-flow row, which may not be deleted; only history rows can be.
    if(table.getSelectedRow()==0)
    {
      JOptionPane.showMessageDialog(table,performer.locale_str.equals("")?"只有流程記錄才能被刪除!(現況檔不能被刪除)":"Operation not valid,only history can be delete "+e);
     return;
    }
    int  r=table.getSelectedRow();
    try{
    talk tk1=getTalk(h_data);
    String F_INP_TIME=(String)table.getValueAt(r,3);
     // Deletes by the record's keys plus that exact F_INP_TIME, so every history row of the record
     // with the same time is removed.
     String sql="delete from "+table2+" where "+us+" and F_INP_TIME='"+F_INP_TIME+"'";
    tk1.execFromPool(sql);
     dt.delete(r);
    performer.log_in_server("flowstatus",performer.user_id1+" "+baApplet.getNow()+"\r\n"+sql);
    // After the model drops the row, the table is told to redraw from dt.
    table.tableChanged(new TableModelEvent(dt));
     }catch(Exception ex){
     JOptionPane.showMessageDialog(table,"delete flow history error "+ex);
     }
  }});
  jp.add(jb);
 jb=new JButton("Close");
jb.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e)
  {
    jd.hide();
  }});
  jp.add(jb);
    jd.getContentPane().add(jp,BorderLayout.SOUTH);

    jd.show();
 }
 /**
  * Joins history rows into one text, each as "time id status" followed by "->", and then cuts the
  * final "->". A time longer than three characters loses its last three, so "…HH:mm:ss" becomes
  * "…HH:mm". An empty input gives "".
  */
 private String getHistory1(String [][]s)
 {
  StringBuffer sb=new StringBuffer();
  for(int i=0;i<s.length;i++)
  {
   int l=s[i].length;
   String F_INP_TIME=s[i][l-2];
   if(F_INP_TIME.length()>3)//drop the seconds
   F_INP_TIME=F_INP_TIME.substring(0,F_INP_TIME.length()-3);
   sb.append(F_INP_TIME+" "+
   s[i][l-3]+" "+
   s[i][l-4]+"->");
  }
  if(sb.length()!=0)
  sb.setLength(sb.length()-2);
  return sb.toString();
 }

 /**
  * Function list handler. It loads the definitions of a placeholder entry (marked "dummy") from
  * the server and stores them in performer.func_data and form_data. It then resolves formdata,
  * resets current and signer so the popup and detail selection cannot use the previous function's
  * rows, and reloads the flow points and rows.
  */
 public void valueChanged(ListSelectionEvent e)
 {
  if(e.getValueIsAdjusting()) return;
  int i=list.getSelectedIndex();
  //h_data defines current flow data for the selected function
  Hashtable data=(Hashtable)flowNodes.elementAt(i);
  //findout that the current function is not initialized yet
  if(data.get("dummy")!=null)
  {
   Integer index=(Integer)flowIds.elementAt(i);
   Integer formIndex=performer.getFormNumber(data);
   Hashtable tmpH=(Hashtable)performer.form_data.elementAt(formIndex.intValue());
   String tail="";
   // The form definition is also fetched only when the form entry is itself a placeholder; its
   // index is then passed as tail.
   if(tmpH.get("dummy")!=null) tail=formIndex+"";
   //load the function and form definitions
      Hashtable result=baApplet.getHashtable(index+"",tail,data.get("name")+"",tmpH.get("name")+"",(String)data.get("_dat"));
      Hashtable func1=(Hashtable)result.get("func");
      Hashtable form1=(Hashtable)result.get("form");
      Hashtable h=(Hashtable)func1.get(index+"");
         performer.func_data.setElementAt(h,index.intValue());
         if(tail.length()!=0)
         {
           Hashtable form=(Hashtable)form1.get(tail);
           performer.form_data.setElementAt(form,formIndex.intValue());
         }
      data=h;
  }
  h_data=data;
   String stype=(String)h_data.get("stype");
   if(stype==null) stype="form";
   // HTML functions take their definition from performer.html_data, loading it when it is a
   // placeholder; an empty load shows a message and stops before any query.
   if(stype.equals("html"))
   {
    int index=performer.getHTMLNumber(h_data);
    formdata=(Hashtable)performer.html_data.elementAt(index);
       if(formdata.get("dummy")!=null)
       {
         Hashtable result=baApplet.getHashtable(index+"",stype,"",(String)formdata.get("name"),(String)data.get("_dat"));
         if(result!=null)
      {
          Hashtable html_loaded=(Hashtable)((Hashtable)result.get("form")).get(index+"");
          if(html_loaded.size()==0)
          {
       new Exception().printStackTrace();
       JOptionPane.showMessageDialog(this,"HTML Form "+formdata.get("name")+" not found ,please login again !\n");
       return;
          }
          // The loaded definition is stored without its "dummy" mark, so it is not fetched again
          // next time.
          html_loaded.remove("dummy");
          performer.html_data.setElementAt(html_loaded,index);
          formdata=html_loaded;
      }
       }
    }else
    {
    int index=performer.getFormNumber(h_data);
    formdata=(Hashtable)performer.form_data.elementAt(index);
    }
    current=null;
    signer=null;
    //get flow point
    flowpoint=getFlowPoint(data);
    getRows(data);
 }

    public void mouseClicked(MouseEvent e)
    {
      // 4 is the right-button mask, so only a plain right click opens the menu; Modify is hidden
      // until a summary row has produced current.
      if(e.getModifiers()==4)
      {
       int x=e.getX();
       int y=e.getY();
       if(current==null)
       modifyItem.setVisible(false);
       else
       modifyItem.setVisible(true);
       rowPopup.show((JComponent)e.getSource(),x+2,y+2);
      }
    }
    public void mousePressed(MouseEvent e)
    {
    }

/**
 * Applies the field's transform1 expression. After cLabel.replace_str, every occurrence of the
 * variable prefix ("%" when the global setting is missing or empty) is replaced by f_n, e.g.
 * "upper(%)" with "a.NAME" gives "upper(a.NAME)". Without an expression f_n is returned unchanged.
 */
public String getTransform1(Hashtable tab,String f_n)
{
   String ret1=null;
   ret1=(String)tab.get("transform1");
   if(ret1==null||ret1.equals(""))
       return f_n;
   ret1=cLabel.replace_str(ret1);
      String prefix=(String)performer.global_config.get("var_prefix");
    if(prefix==null)
    prefix="%";
    if(prefix.equals(""))
    prefix="%";
    int index;
    while((index=ret1.indexOf(prefix))!=-1)
    ret1=ret1.substring(0,index)+f_n+ret1.substring(index+prefix.length());
    return ret1;
}


/**
 * Builds a WHERE condition from the current row's unique-key values. Char fields are quoted,
 * numeric fields are not, and the column side passes through transform1. With keys ID (numeric) 7
 * and CODE (char) AB it returns " ID=7 and CODE='AB'" after cutting the first four characters "
 * and". isCompound adds the "a." prefix; no keys give "".
 */
public String getUniqueStrFromResultSet(boolean isCompound)
{
   String ret="",fieldValue;
   Vector vt=uk;
   String prefix="";
   if(isCompound)
   prefix="a.";
   for(int i=0;i<vt.size();i++)
   {
    String tabName=(String)vt.elementAt(i);
    fieldValue=current.getString(tabName);
    String extfield="";
    String fType=getType(formdata,tabName);
    if(fType.equals("char")) extfield="'";
    Hashtable h=getHashtableByField(tabName);
    String objName=prefix+tabName;
    if(h!=null)
    objName=getTransform1(h,objName);
    ret=ret+" and "+objName+"="+extfield+fieldValue+extfield;
   }
   if(ret.length()>4)
    ret=ret.substring(4);
   return ret;
  }

  public void mouseReleased(MouseEvent e) {}


  /**
   * Lays out the date range on top, the function list on the left and the summary table above the
   * detail table. It also wires the popup, the renderers and the two table selection listeners.
   */
  public bflowstatus()
  {
    this.setLayout(new BorderLayout());
    JPanel two=new JPanel();
    two.setOpaque(false);
   JLabel from=new JLabel((performer.locale_str.equals("") ?"統計日期起迄" : "Date From "));
   JLabel dao=new JLabel((performer.locale_str.equals("") ?" ~ " : " to "));
SDATE.setFont(new Font("Dialog",Font.PLAIN,16));
EDATE.setFont(new Font("Dialog",Font.PLAIN,16));
    two.add(from);
    two.add(SDATE);
    two.add(dao);
    two.add(EDATE);
    String f_s="",t_s="";
        String date_format=(String)performer.global_config.get("date_format");
        // The default "ROC" format uses a two-digit-year yymmdd date; any other setting uses
        // YYYYmmdd. The start date is three months before today.
        if(date_format==null) date_format="ROC";
         if(date_format.equals("ROC"))
         {
        f_s=datetime.getToday("yymmdd");
        t_s=f_s;
         }else
         {
        f_s=datetime.getToday("YYYYmmdd");
        t_s=f_s;

         }
   f_s=datetime.dateAdd(f_s,"m",-3);
    SDATE.setText(f_s);
    EDATE.setText(t_s);
    this.add(two,BorderLayout.NORTH);
    Vector names=new Vector();
    //list the enabled functions that use flow control
    for(int i=0;i<performer.func_data.size();i++)
    {
     Hashtable data=(Hashtable)performer.func_data.elementAt(i);
     Boolean disable=(Boolean)data.get("disable");
     if(disable!=null&&disable.booleanValue()) continue;
     Boolean flowControl=(Boolean)data.get("flowControl");
     // A function without a flowControl setting is treated as not flow-controlled and left out of
     // the list.
     if(flowControl==null) flowControl=new Boolean(false);
     if(!flowControl.booleanValue()) continue;
     String item=(String)data.get("name");
     if(item==null) item="";
    names.addElement(performer.translate(item));
    flowNodes.addElement(data);
    flowIds.addElement(new Integer(i));
    }
    list=new JList(names);
    //add render for JList
    list.setCellRenderer(new bCellRenderer(this));
    list.setFont(performer.current.menu_font);
    list.addListSelectionListener(this);
    JScrollPane scroll=new JScrollPane(list);
    this.add(scroll,BorderLayout.WEST);


  if(performer.locale_str.equals(""))head1=head2;

  JPanel summaryPanel=new JPanel(new BorderLayout());
  summaryPanel.setOpaque(false);

    summaryModel=new model(this);
    detailModel=new model(this);
    // The summary starts with headers and no rows until a function is chosen.
    summaryModel.setData(head1, new String[0][3]);
    summarySorter = new bTableSorter(summaryModel);
    detailSorter = new bTableSorter(detailModel);
    summaryTable = new JTable(summarySorter);
    detailTable = new JTable(detailSorter);
    // Only the detail table sorts on header clicks, which is why the detail handler maps view rows
    // through detailSorter.
    detailSorter.addMouseListenerToHeaderInTable(detailTable);
    JScrollPane TopSroll=new JScrollPane(summaryTable);
    TopSroll.setOpaque(false);
    TopSroll.getViewport().setOpaque(false);
    TopSroll.setPreferredSize(new Dimension(400,150));
      JScrollPane DownScroll=new JScrollPane(detailTable);
    DownScroll.setOpaque(false);
      DownScroll.getViewport().setOpaque(false);
    summaryPanel.add(TopSroll,BorderLayout.NORTH);
    summaryPanel.add(DownScroll,BorderLayout.CENTER);
    this.add(summaryPanel,BorderLayout.CENTER);

    summarySelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    summaryTable.setSelectionModel(summarySelection);
    summaryTable.getTableHeader().setFont(new Font("Dialog",Font.PLAIN,14));
    summaryTable.setFont(new Font("Dialog",Font.PLAIN,14));
    summaryTable.setRowHeight(26);

    detailSelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    detailTable.setSelectionModel(detailSelection);
    detailTable.setRowHeight(18);
    modifyItem=rowPopup.add((performer.locale_str.equals("") ?"編輯流程資料":  "Modify"));
    modifyItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
      try
      {
       bflowstatus.this.modify_flow();
      }catch(Exception ex)
      {
       ex.printStackTrace();
      }
      }
         });

     // Export asks for XML, Excel or TXT; cancelling the choice returns null and nothing is
     // exported.
     exportItem=rowPopup.add(performer.getMessage("bTable.msg14"));
     exportItem.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e)
        {
     String export_type[]={"XML","Excel","TXT"};

   String t=(String)JOptionPane.showInputDialog(list,"Please select export type?","Export",JOptionPane.WARNING_MESSAGE,null,export_type,export_type[0]);
        if(t!=null)
        {
                 bflowstatus.this.export(t.toString());
        }
        }
      });
     //right mouse pop up menu
     detailTable.addMouseListener(this);
     // Registered on the scroll pane too, so a right click below the last row also opens the menu.
     DownScroll.addMouseListener(this);


     summaryTable.getColumnModel().getColumn(0).setCellRenderer(new bRenderer(this));
     summaryTable.getColumnModel().getColumn(1).setCellRenderer(new bRenderer(this));
     summaryTable.getColumnModel().getColumn(2).setCellRenderer(new bRenderer(this));
     summaryTable.getColumnModel().getColumn(3).setCellRenderer(new bRenderer(this));

    // Summary row handler. It keeps detail rows whose trimmed F_INP_STAT equals the chosen point,
    // shows them, and points current at them. It then asks the server which users may approve each
    // record and writes their names into column 0. The filtered rows are the same arrays as data,
    // so those names persist there.
    summarySelection.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
          if (e.getValueIsAdjusting()) {
          return;
          }
        int index = summarySelection.getLeadSelectionIndex();
        if (index != -1) {
          // Reads the point from the view, so the value is right even when the summary has been
          // sorted.
          String status=((String)summaryTable.getValueAt(index, 0)).trim();
          Vector filter=new Vector();
          for(int i=0;i<data.length;i++)
          {
            if(status.equals((data[i][status_index]).trim()))
            {
              filter.addElement(data[i]);
            }
          }
          // Reveals the EM_SIGNER column that getRows set to width 0.
          detailTable.getColumnModel().getColumn(0).setPreferredWidth(150);
          String [][]row_data = new String[filter.size()][];
          for(int i=0; i<row_data.length; i++)
          {row_data[i] = (String[])filter.elementAt(i);}

          // Only the rows change; headers stay, so no HEADER_ROW event is needed and column widths
          // are kept.
          detailModel.setData(row_data);
          detailTable.tableChanged(new TableModelEvent(detailSorter));
          detailTable.repaint();
          try
          {
          current=new pResultSet(row_data, table_head);
          }catch(Exception E)
          {
            E.printStackTrace();
          }
      // next to check count in server side for current flow
          Hashtable object=check_count_in_server2(status);
          // A reply without "data" is treated as a failure: the error it carries is printed and
          // approver names are left blank.
          String [][]data2=(String [][])object.get("data");
          String []key1=null;
          Exception error=null;
          // Keys are taken in uk order, the same order used below for current, so both sides build
          // identical key strings.
          if(data2!=null) key1=(String[])uk.toArray(new String[0]);
          else
          {
            error=(Exception)object.get("error");
            error.printStackTrace();
            return;
          }

          Hashtable column=(Hashtable)object.get("column");
          // can_use_flow is index-aligned with the reply rows, one approver table per row.
          signer=(Vector)object.get("can_use_flow");
          //put result to signer
          SIGN.clear();
          //put all approver with each record
          String key="";
          try
          {
            // Builds keys such as "7.AB." for key values 7 and AB; a failure inside this loop
            // leaves SIGN with the entries added so far.
            pResultSet rs=new pResultSet(data2,column);
            for(int i=0;i<data2.length;i++)
            {
            rs.setRow(i+1);
            key="";
            for(int j=0;j<key1.length;j++)
            {
              // each record may be null
              key+=rs.getString(key1[j])+".";
            }
            SIGN.put(key,signer.elementAt(i));
            }
          }catch(Exception E)
          {
          }
          //first cycle
          for(int i=0;i<filter.size();i++)
          {
            // current is 1-based, so filtered row i is row i+1.
            current.setRow(i+1);
            key="";
            for(int j=0;j<key1.length;j++)
            {
              key+=current.getString(key1[j])+".";
            }
            Hashtable sign=(Hashtable)SIGN.get(key);
            if(sign==null) continue;
            String names="";
             // Names come out as "Name(id)" joined by commas, in the hashtable's key order.
             Enumeration vt_sign=sign.keys();
           while(vt_sign.hasMoreElements())
           {
            String user_id=(String)vt_sign.nextElement();
            names+=performer.getName(user_id)+"("+user_id+"),";
           }

        // A record whose approver table is empty shows the localized "none" label instead.
        if(names.length()==0)
        {
         names=performer.locale_str.equals("")?"無":"N/A";
        }
        if(names.endsWith(","))
           names=names.substring(0,names.length()-1);
           row_data[i][0]=names;
          }
        }
      }
    });

    // Detail row handler: moves current to the chosen record so modify and reasign act on it.
    detailSelection.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
          return;
        }
        int index = detailSelection.getLeadSelectionIndex();
        if (index != -1) {
          STATUS.setText(" ");

          // Before any summary row is chosen, signer is null and current is not set up, so nothing
          // is done.
          if(signer==null) return;
          // Maps the sorted view row to its model row, so current follows the clicked record; -1
          // falls back to the view index.
          index = detailSorter.getIndex(index);//consider order sequence
          if(index==-1) index = detailSelection.getLeadSelectionIndex();
          current.setRow(index+1);

        }
      }
    });
  }
 /**
  * Variant for a cLabel: rewrites the field's transform1 expression for the database type found by
  * getTalk, then substitutes ret1 for every variable prefix like the other getTransform1. An empty
  * transform returns ret1 unchanged.
  */
 public String getTransform1(cLabel c,String ret1)
 {

   if(ret1.trim().length()==0)
   {
    Vector vt1=(Vector)c.data.get("tableReference");
    if((Vector)c.data.get("field_ref")!=null) {}
   }
     String ret2=(String)c.data.get("transform1");
     if(ret2==null||ret2.equals(""))
     {
      return ret1;
     }
     String ret_dbfield_ref;

      ret_dbfield_ref=cLabel.replace_str(ret2);
//map the date conversion to the dialect of the database
     if(ret_dbfield_ref.equals("to_char(% , 'yyyymmdd')")
     &&(db_type.equals("mssql")||db_type.equals("sybase")))
     {
      ret_dbfield_ref="convert(char(20) , % , 12)";
     }
     if(ret_dbfield_ref.equals("to_number(%)-19110000")
     &&(db_type.equals("mssql")||db_type.equals("sybase")))
     {
      ret_dbfield_ref="convert(int , % , 12)-110000";
     }
     if(ret_dbfield_ref.equals("convert(char(20) , % , 12)")
     &&db_type.equals("oracle"))
     {
      ret_dbfield_ref="to_char(% , 'yyyymmdd')";
     }


       String prefix=(String)performer.global_config.get("var_prefix");
     if(prefix==null)
     prefix="%";
     if(prefix.equals(""))
     prefix="%";
     int index;
     while((index=ret_dbfield_ref.indexOf(prefix))!=-1)
     ret_dbfield_ref=ret_dbfield_ref.substring(0,index)+ret1+ret_dbfield_ref.substring(index+prefix.length());

      return ret_dbfield_ref;
 }

/**
 * The last point in flowpoint counts as the final state; with no flow points, elementAt(-1)
 * throws, which getRows catches and answers with null.
 */
private boolean isLastState(String s){
  if(s.equals(flowpoint.elementAt(flowpoint.size()-1)))
    return true;
  return false;
}

/**
 * Finds the record's block in the sorted history and returns the F_INP_TIME of its last row. The
 * row's keys start at index 1, after EM_SIGNER. The scan stops at the first non-matching row after
 * the block, and no match gives "", which getTime1 turns into 0.
 */
private String getLastApproveTime(String []row,String [][]table2,int fieldTabLen){
 String ret_time="";
  boolean isMatch=false,isFound=false;
  for(int i=0;i<table2.length;i++)
  {
   for(int j=0;j<fieldTabLen;j++)
   {
    isMatch=true;
    //the row starts with the approver column, then the keys
    if(!row[j+1].equals(table2[i][j]))
    {
     isMatch=false;
     break;
    }
   }
   if(isMatch)
   {
    int his_len=table2[i].length;
    if(isFound==false)
    isFound=true;

    ret_time=table2[i][his_len-2];
  }
  else
  {
   if(isFound==false)
     continue;
   else
   break;
  }
 }
  return ret_time;

}
/**
 * Picks the header caption for a field: its translated caption by default, or the caption from the
 * user's or everyone's list settings when a list entry matches. An entry in the form
 * "PRICE(txtPrice)" matches on the object name txtPrice; a plain entry matches on the field name.
 */
String getCaption1(Hashtable cfg)
  {
   Hashtable advancecfg=(Hashtable)h_data.get("列表設定");
    Vector ListColumn=null;
    if(advancecfg!=null)
    {
    Hashtable userInfo=(Hashtable)advancecfg.get(performer.user_id);
    if(userInfo==null)
    userInfo=(Hashtable)advancecfg.get(performer.everyone);
    if(userInfo!=null)
      ListColumn=(Vector)userInfo.get("list");
    }
    String object_name=(String)cfg.get("name");
    String f_n=(String)cfg.get("field_name");
    String ret;
    if(cfg.get("caption")==null)
   ret="";
    else
   ret=(String)cfg.get("caption");
   ret=performer.translate(ret);
   //if ListColumn equal null just return ret
   if(ListColumn==null)
   return ret;

   int find=-1;
   if(ListColumn!=null) for(int j=0;j<ListColumn.size();j++)
   {
    String field_name=(String)((Vector)ListColumn.elementAt(j)).elementAt(0);
   String caption_jj=null;
   //detemine whether legacy format
   if(field_name.indexOf("(")!=-1)
   {
    caption_jj=field_name.substring(field_name.indexOf("(")+1,field_name.length()-1);
    field_name=field_name.substring(0,field_name.indexOf("("));
   }
   if(caption_jj==null)
   {
    if(field_name.equals(f_n))
    {find=j;break;};
   }
   else
   {
    if(caption_jj.equals(object_name))
    {find=j;break;};
   }
   }
   if(find==-1)
   return  ret;
  // The caption from the list settings is returned as stored, without translation.
  Object object=((Vector)ListColumn.elementAt(find)).elementAt(1);
  String retObjName;
     if(object instanceof Hashtable)
     {
      retObjName=(String)((Hashtable)object).get("c");
     }
     else
      retObjName=object.toString();
     ret=retObjName;
   return ret;
  }


/**
 * Parses a flow time into epoch milliseconds with the local-time Date constructor; any other
 * length, or a parse error, gives 0. In the 15-character form, 11 is added to the two-digit year
 * to give the 1900-based year Date expects, so the stored year is 1911 below the calendar year.
 */
public long getTime1(String s1)
{
 s1=s1.trim();
 if(s1.length()==15)//yyMMdd HH:mm:ss
 {
  try
  {
  int year=Integer.parseInt(s1.substring(0,2))+11;
  int month=Integer.parseInt(s1.substring(2,4))-1;
  int day=Integer.parseInt(s1.substring(4,6));
  int hour=Integer.parseInt(s1.substring(7,9));
  int minute=Integer.parseInt(s1.substring(10,12));
  int second=Integer.parseInt(s1.substring(13,15));
  Date d=new Date(year,month,day,hour,minute,second);
  return d.getTime();
  }catch(Exception E)
  {
   return 0;
  }
  }
  else if(s1.length()==17)//yyyyMMdd HH:mm:ss
 {
  try
  {
  // The 17-character form has a four-digit year, made 1900-based for Date; months are made
  // zero-based in both forms.
  int year=Integer.parseInt(s1.substring(0,4))-1900;
  int month=Integer.parseInt(s1.substring(4,6))-1;
  int day=Integer.parseInt(s1.substring(6,8));
  int hour=Integer.parseInt(s1.substring(9,11));
  int minute=Integer.parseInt(s1.substring(12,14));
  int second=Integer.parseInt(s1.substring(15,17));
  Date d=new Date(year,month,day,hour,minute,second);
  return d.getTime();
  }catch(Exception E)
  {
   return 0;
  }
  }
return 0;
}
  /**
   * Read-only table model over a header array and row arrays. setData with headers replaces both,
   * and callers then fire HEADER_ROW; setData with rows only keeps the headers, so each row needs
   * at least as many cells as there are headers. Edits, inserts and deletes do nothing.
   */
  static class model extends AbstractTableModel
  {
    String[] head = {""};
    String[][] data = new String[1][1];
    final bflowstatus owner;

    public int getRowCount()
    {return data.length;}

    public int getColumnCount()
    {return head.length;}

    public String getColumnName(int c)
    {return head[c];}

    public boolean isCellEditable(int row, int column)
    {return false;}

    public void insert(int c) {}

    public void setData(String []head, String[][] data)
    {this.head = head;
    this.data = data;
    }
    public void setData(String[][] data)
    {
      this.data = data;
    }

    public Object getValueAt(int row, int column)
    {
      return data[row][column];
    }

    public void setValueAt(Object object, int row, int column)
    {}

    public boolean delete(int index)
    {return false;}

    public model(bflowstatus owner)
    {
      this.owner = owner;
    }
  }
  /**
   * Summary cell renderer: column 0 shows the flow point's picture and translated name, and
   * columns 1 to 3 show right-aligned numbers with grouping.
   */
  static class bRenderer extends JLabel
    implements TableCellRenderer
{
  protected Border m_noFocusBorder;
  final bflowstatus owner;
  public bRenderer(bflowstatus owner)
  {
    this.owner = owner;
    m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    setOpaque(true);
    setBorder(m_noFocusBorder);
  }

  public Component getTableCellRendererComponent(JTable table,
          Object value,boolean isSelected, boolean cellHasFocus, int row, int column)
  {
    Color selectionBackground = table.getSelectionBackground();
    Color background = table.getBackground();
    String point=value.toString();
    if(column==0)
    {
      // make roles Icon
      Hashtable h=(Hashtable)pPanel.getFlow(owner.h_data).get(point);
      String pictureName=null;
      if(h!=null) pictureName=(String)h.get("picture");
      if(pictureName==null) pictureName="image/circle1.gif";

       setIcon(performer.getIcon1(pictureName));
       point=performer.translate(point);

    }
    else if(column==1)
    {
     // Each column gets its own renderer instance, so right alignment set here never reaches the
     // column 0 instance.
     setHorizontalAlignment(SwingConstants.RIGHT);
     point=format.format(point,"999,999,999");
    }else if(column==2)
    {
     setHorizontalAlignment(SwingConstants.RIGHT);
    point=format.format(point,"999,999,999");
     }else if(column==3)
    {
     setHorizontalAlignment(SwingConstants.RIGHT);
     point=format.format(point,"999,999,999");
     }
    setText(point);

    // Selection colours apply only to a selected cell without focus; the focused cell keeps normal
    // colours and gets the focus border.
    setBackground(isSelected && !cellHasFocus ? selectionBackground : background);
    setForeground(isSelected && !cellHasFocus ? table.getSelectionForeground() :table.getForeground());
    setFont(table.getFont());

    setBorder((cellHasFocus) ? UIManager.getBorder ("Table.focusCellHighlightBorder") : m_noFocusBorder);

    return this;
  }
}
  /**
   * List renderer: the icon comes from the function's "icon" setting, looked up by list index in
   * flowNodes, which matches the list order.
   */
  static class bCellRenderer extends JLabel
    implements ListCellRenderer
{
  final bflowstatus owner;
  public bCellRenderer(bflowstatus owner)
  {
    this.owner = owner;
    setOpaque(true);
  }

  public Component getListCellRendererComponent(JList list,
          Object value,int index,boolean isSelected, boolean cellHasFocus)
  {
    if(isSelected)
    {
     setBackground(list.getSelectionBackground());
     setForeground(list.getSelectionForeground());
    }
    else
    {
     setBackground(list.getBackground());
     setForeground(list.getForeground());
    }
    setFont(list.getFont());
    String iconName=(String)((Hashtable)owner.flowNodes.elementAt(index)).get("icon");
    if(iconName==null) iconName="";
    if(iconName.length()!=0)
     setIcon(performer.getIcon1(iconName));
    else
     setIcon(null);
    String text=value==null?"":value.toString();
    if(value instanceof Icon)
     setIcon((Icon)value);
    else
     setText(text);
    return this;
  }
}
 /**
  * Standalone entry point that only prints a line; the panel itself is opened through
  * showFlowStatus.
  */
 public static void main(String []args)
 {
  System.out.println("Hello World!");
 }
public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}
 /**
  * Resolves the database for formdata's "db" name, defaulting to the built-in database. A named
  * database must exist in performer.db_config, else a message is shown and null returned. The type
  * found is kept in db_type for the cLabel getTransform1, and the connection itself comes from
  * performer.getTalk.
  */
 public talk getTalk(Hashtable data)
  {
     String db_name=(String)formdata.get("db");

     if(db_name==null)
        db_name="內建資料庫" ;

  String db_type="";
String db_host="";
String db_id="";
String db_sid="";
String db_pwd="";

     if(!db_name.equals("內建資料庫"))
     {
   Vector data2=performer.db_config;
   bDBCFGData cfg=null;
   for(int i=0;i<data2.size();i++)
   {
  cfg=(bDBCFGData)data2.elementAt(i);
  // If several entries share the name, the last one's settings win.
  if(cfg.f_name.equals(db_name))
  {
           db_type=cfg.f_type;
    db_host=cfg.f_host;
    db_id=cfg.f_id;
    db_pwd=cfg.f_pwd;
    db_sid=cfg.f_sid;
   }
   }
   if(db_type.length()==0)
{
      JOptionPane.showMessageDialog(this,performer.getMessage("bAuth.msg1"));
      return null;
    }
     } else
{ db_type="dbf";
  db_host="./data";
  db_sid="";
  db_pwd="";
  db_id="";
}

    this.db_type=db_type;
  return  performer.getTalk(db_name);

  }
  String db_type="";
  /**
   * Returns "numeric" when the field's trimmed, lower-cased type is listed in
   * pPanel.sql_type_number, and "char" otherwise or when the field is not found;
   * getUniqueStrFromResultSet quotes only char values.
   */
  String getType(Hashtable data,String fieldName)
  {
    String type;
    Vector all_field= (Vector)data.get("dbfield");
    fieldData field=null;
    for(int i=0;i<all_field.size();i++)
    {
      field=(fieldData)all_field.elementAt(i);
      String nfield=(String)field.f_name;
      if(fieldName.equals(nfield))
      {
     type=field.f_type;
     type=type.trim();
     if(pPanel.sql_type_number.get(type.toLowerCase())!=null)  return "numeric";
     return "char";
      }
    }
    return "char";
  }

  /**
   * Asks for a user id and assigns the current record's flow to it; cancelling does nothing. By
   * default F_INP_INFO becomes "{id}". When the record's status starts with "[Forward]", the
   * update instead sets F_INP_STAT to "[Forward]" plus the id. If the status query fails, the
   * first update is kept.
   */
  public void reasign()
  {
    String re_table=null,us="";
    String re_asign_name=JOptionPane.showInputDialog(summaryTable,performer.locale_str.equals("")?"請輸入人員代號?" : "Please input user id? " ,"Re-Asign",JOptionPane.WARNING_MESSAGE);
    if(re_asign_name!=null)
    {
      //quotes are doubled so the id stays a SQL literal
      String user_id=re_asign_name.replace("'","''");
      // Doubling quotes before wrapping keeps the id inside the braces as one SQL literal.
      String sign_info="{"+user_id+"}";
      us=getUniqueStrFromResultSet(false);
        String sql="update ";
       if(table1.indexOf(",")!=-1)
       re_table=table1=table1.substring(table1.indexOf(",")+1);
       else
       re_table=table1;
      sql+=re_table+"";
      sql+=" set F_INP_INFO='";
      sql+=sign_info+"'  where ";
      sql+=us+"";
      talk t=getTalk(h_data);

        try
        {
         String query="select F_INP_STAT from ";
         if(table1.indexOf(",")!=-1)
         re_table=table1=table1.substring(table1.indexOf(",")+1);
         else
        re_table=table1;
         query+=re_table+"";
         query+=" ";
         query+="where "+us+"";
      String rr[][]=t.queryFromPool(query);
     if(rr[0][0].startsWith("[Forward]"))
     {
     sql="update ";
        if(table1.indexOf(",")!=-1)
       re_table=table1=table1.substring(table1.indexOf(",")+1);
       else
       re_table=table1;
      sql+=re_table+"";
      sql+=" set F_INP_STAT='[Forward]";
      sql+=user_id+"'  where ";
      sql+=us+"";
     }
  }catch(Exception ex)
  {
    ex.printStackTrace();
  }
      try
      {
       t.execFromPool(sql);
      }catch(Exception ex)
      {
       ex.printStackTrace();
      }
    }
  }
     //create popup for table
     JPopupMenu getPopup()
    {
     JPopupMenu jpm=new JPopupMenu();
     jpm.add("更改狀態").addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
      }
     });
     jpm.add("更改簽核人員").addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
      }
     });
     return jpm;
    }

/**
 * Unique-key field names in dbfield order, set by getRows; SQL conditions, inserts and SIGN keys
 * all use this order.
 */
Vector uk=null;
   /**
    * Collects the names of dbfield entries marked f_unique, in their original order. A failed cast
    * of the dbfield entry returns an empty vector.
    */
   public Vector getUniqueKeys(Hashtable h_unique)
   {
     Vector unique=new Vector();
     Vector vt_unique=null;
     try{
     vt_unique=(Vector)h_unique.get("dbfield");
     }catch(Exception ex){ return unique;}

     fieldData data_temp=null;
  for(int i=0;i<vt_unique.size();i++)
     {
      data_temp=(fieldData)vt_unique.elementAt(i);
      if(data_temp.f_unique)
      {
      unique.addElement(data_temp.f_name);
      }
  }
   return unique;
   }

String[][]result=null;
String table1=null,table2=null;
/**
 * Lists the function's flow point names in drawing order: each node gets the code x1 + y1*1000,
 * e.g. x1=120 and y1=3 give 3120, so nodes sort by row and then by column. A node missing a
 * coordinate keeps code 0 and comes first. No flow gives an empty vector.
 */
Vector getFlowPoint(Hashtable data)
 {
 Hashtable h_arrow=pPanel.getFlow(data);
 if(h_arrow==null) return new Vector();
 Vector vt_v1=new Vector(),vt_v2=new Vector();
 String key;
 Hashtable nodes;
 Enumeration en=h_arrow.keys();
 while(en.hasMoreElements())
 {
  key=(String)en.nextElement();
  nodes=(Hashtable)h_arrow.get(key);
  vt_v2.addElement(key);
  vt_v1.addElement(nodes);
 }
  int []arrow_coding=new int[vt_v1.size()];
  for(int i=0;i<vt_v1.size();i++)
     {
      nodes=(Hashtable)vt_v1.elementAt(i);
        Integer x1=(Integer)nodes.get("x1");
      Integer y1=(Integer)nodes.get("y1");
      try{
      arrow_coding[i]=x1.intValue()+y1.intValue()*1000;
      }catch(Exception ex){}
     }
  //sequence vt_v1 and vt_v2 from smaller to bigger
  for(int i=0;i<arrow_coding.length;i++)
     {
      // Each element i is compared with every earlier element and swapped when smaller; after all
      // passes the codes are ascending, and both vectors are swapped alongside so names stay with
      // their nodes.
      for(int j=0;j<i;j++)
      {
       if(arrow_coding[i]<arrow_coding[j])
       {
        int k=arrow_coding[i];
        arrow_coding[i]=arrow_coding[j];
        arrow_coding[j]=k;
        Object o1=vt_v1.elementAt(i);
        Object o2=vt_v1.elementAt(j);
        vt_v1.setElementAt(o1,j);
        vt_v1.setElementAt(o2,i);
        o1=vt_v2.elementAt(i);
         o2=vt_v2.elementAt(j);
        vt_v2.setElementAt(o1,j);
        vt_v2.setElementAt(o2,i);
      }
      }
     }
vt_v1=vt_v2;
return vt_v1;
 }
  /**
   * Asks the server which users may approve the records at the given flow point, using the date
   * range, user id, definition file and function name. The reply is decompressed and deserialized,
   * or read as a plain serialized object when that fails. Only a Hashtable is kept; any other
   * reply or a network error returns an empty hashtable.
   */
  public Hashtable check_count_in_server2(String status)
  {
      Hashtable return_h=new Hashtable();
  URL urlBase=baApplet.JNLP_URL;
   // The base URL keeps the protocol, host and any explicit port of the launch URL; the path comes
   // from baApplet.prefix.
   String base=urlBase.getProtocol()+"://"+urlBase.getHost();
   int urlport=urlBase.getPort();
   if(urlport!=-1)
     base=base+":"+urlport;
    base=base+"/";
      try
     {
   String name=(String)h_data.get("name");
   String file=(String)h_data.get("_dat");
   // Without a file of its own, the function uses performer.edit_file_name.
   if(file==null)
   file=performer.edit_file_name;

URL url=new URL(base+baApplet.prefix+"/"+"baServer3?step=115&new=1&utf=1&sdate="+URLEncoder.encode(SDATE.getText())+"&edate="+URLEncoder.encode(EDATE.getText())+"&uid="+performer.user_id+"&file="+file+"&function1="+URLEncoder.encode(performer.toEscapeUnicode(name))+"&tab1="+URLEncoder.encode(performer.toEscapeUnicode(status)));

   BufferedInputStream bis=new BufferedInputStream(url.openStream());

      ByteArrayOutputStream baos=new ByteArrayOutputStream(9182);
      int length=1024;
      byte []temp=new byte[length*2];
      int eof=0;
      while((eof=bis.read(temp))!=-1)
      {
     baos.write(temp,0,eof);
      }
   byte b1[]=baos.toByteArray();
            try
            {
            return_h=(Hashtable)performer.getObjectFromBytes(pPanel.decompress(b1));
            }catch(Exception ex)
            {
             ByteArrayInputStream s=new ByteArrayInputStream(b1);
      ObjectInputStream o = new ObjectInputStream(s);
             Object ret=null;
                       try
          {
         ret=o.readObject();
          if(ret instanceof Hashtable)
          {
         return_h=(Hashtable)ret;
      }
      else
      {Throwable t=(Throwable)ret;
          }
      }catch(Throwable ex2)
      {
             ex2.printStackTrace();
             return return_h;
      }
            }

        }catch(Exception ex)
        {ex.printStackTrace();
        }
      return return_h;
  }

/**
 * Returns the contiguous block of history rows whose first len columns equal the record's keys,
 * which start at index 1 after EM_SIGNER. The rows keep history order, ascending by time; no match
 * gives an empty array, which getHistory1 turns into "".
 */
private String[][] getHistory0(String[] current_row,String[][] table2,int len)
{
 Vector vt_tab2=new Vector();
 int table_len=table2.length;
  boolean isMatch=false,isFound=false;
  for(int i=0;i<table_len;i++)
  {
   for(int j=0;j<len;j++)
   {
    isMatch=true;
    if(!current_row[j+1].equals(table2[i][j]))
    {
     isMatch=false;
     break;
    }
   }
   if(isMatch)
   {
    vt_tab2.addElement(table2[i]);
    if(isFound==false)
    isFound=true;
  }
  else
  {
   if(isFound==false)
     continue;
   else
   break;
  }
 }
 String [][]ret=(String[][])vt_tab2.toArray(new String[0][0]);
  return ret;
}
/**
 * Exports the detail table through baApplet.saveExportData with its column model, so the output
 * follows the shown columns. It opens the file in a new window when a name comes back, and prints
 * any failure.
 */
public void export(String file_type)
{
  String file_name=null;
  try
  {
   file_name = baApplet.saveExportData("Flow status", (AbstractTableModel)detailTable.getModel(), detailTable.getColumnModel(),
      file_type, "test", detailTable);
            if (file_name != null)
                baApplet.showDocument1(file_name, "_blank");
  }catch(Exception ex)
  {
   ex.printStackTrace();
  }
}

  /**
   * Collects the form fields whose detail settings mark "column" as true. Settings come from
   * h_data's "detail" entry for the user or for everyone, or from "detail_table" when the global
   * detail_position is set to anything but "[Internal]".
   */
  private Vector getListColumn(Hashtable data)
{
    Vector ListColumn=new Vector();

   Hashtable h=(Hashtable)h_data.get("advancecfg");
   Hashtable dataInfo=(Hashtable)h_data.get("detail");

   Hashtable tmp=(Hashtable)dataInfo.get(performer.user_id);
   if(tmp==null)
   tmp=(Hashtable)dataInfo.get(performer.everyone);
   dataInfo=tmp;
   //check the configuration
 String position = (String)performer.global_config.get("detail_position");
 if (position != null &&! position.equalsIgnoreCase("[Internal]"))
{

   h = (Hashtable) h_data.get("detail_table");
   if (h == null)
     h = new Hashtable();
   dataInfo = (Hashtable)h.get(performer.user_id);

   if(dataInfo==null)
   {
    dataInfo=(Hashtable)h.get(performer.everyone);
    if(dataInfo==null) dataInfo=new Hashtable();
   }
 }
 if(dataInfo==null)
 dataInfo=new Hashtable();

    performer.getFormNumber(data);
   Vector fields=(Vector)formdata.get("form");
   for(int i=0;i<fields.size();i++)
   {
    Hashtable fieldData=(Hashtable)fields.elementAt(i);
    h=(Hashtable)dataInfo.get(fieldData.get("name"));
 // A field counts only when its settings exist and their "column" flag is true.
 if(h!=null && ((Boolean)h.get("column")).booleanValue())
 {
   ListColumn.addElement(fieldData);
   }
   }
   return ListColumn;
}

}
