/*
 * A dialog that maps the fields of another table label onto the parent label's fields and builds
 * SELECT text from that mapping. ini gathers every table-type cLabel in cLabel.names except the
 * parent into allData, fills the table combo, loads the parent's fields into the per-row combo
 * editor, and, when a table exists, loads the first table's fields and column types into the grid.
 * Choosing another table reloads the grid. getSeletTBData packages the source and target names,
 * the target field list and getSQL's text. The constructor sets parent and tk before ini runs,
 * because ini reads both.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import jcx.db.talk;

public class bTextShowFrame_TB extends JDialog implements ActionListener

{
   int xp=30,yp=30;
   cLabel parent=null;
   String tbName="";
   String jf_tbName="";
   /**
    * Filled by getEidtor with the parent's field names; getSQL writes a field's index here as the
    * column index in the generated tb.getValueAt call.
    */
   Vector  selItem=new Vector();
   talk tk=null;

   JComboBox jbxTB=new JComboBox();
   boolean  isHasTB=false;

   JPanel    jpTop=new JPanel();
   JLabel    labTB=new JLabel("表格名稱:");



   JComboBox jbxSel=new JComboBox();
   String[] columnNames={"欄位名稱","對應欄位"};
   /**
    * Placeholder of one empty row, used as the grid's data when no table exists.
    */
   Object[][] rowData={ {"",""} };
   JTable jtbList=null;
    JScrollPane	 scrollpane=null;

	 List lstPS=new List(10,true);
    JLabel labField=new JLabel("欄位:");
    JPanel  jpDown=new JPanel();
 JButton btnSure=new JButton("確定"),
	     btnCancel=new JButton("離開");


    Vector   vtRS=new Vector();
	 bTextShow bts=null;
	 boolean  isEmail=false;


   Hashtable name_len=new Hashtable();
   /**
    * Keyed by label name; each entry holds db_tb_Name and allField as built by getTableField.
    */
   Hashtable allData  =new Hashtable();


   /**
    * Field names of the table shown in the grid; getRowData refills it, and getSeletTBData returns
    * it as tb_field_tgt.
    */
   Vector selTBData =new Vector();


 /**
  * Maps a column name to the type string from tk; isNumType reads it, and getTBType clears it on
  * each load.
  */
 Hashtable name_type=new Hashtable();


/**
 * A name that is missing from allData makes the inner get throw a NullPointerException.
 */
public   String getSelTableName(String data_name){
  return (String)((Hashtable) allData.get(data_name) ).get("db_tb_Name");

}

/**
 * Returns null unless type is table; db_tb_Name then comes from the 表格名稱 entry, and allField holds
 * element 0 of each row of the 欄位設定 vector. If that vector is missing or malformed, the error is
 * swallowed and the map comes back with db_tb_Name only.
 */
public Hashtable getTableField(cLabel label){
       Hashtable result=null;
 	   try{
			Hashtable value =label.data;
			 if(((String)value.get("type")).trim().equals("table"))
			  {
 		        result=new Hashtable();
	    	    result.put("db_tb_Name",   (String)value.get("表格名稱"));
	            Vector JVpool  =(Vector) value.get("欄位設定");
				Vector pool=new Vector();
				Object oo=null;
				for(int i=0;i<JVpool.size();i++)
				pool.addElement((String)(((Vector)JVpool.elementAt(i)).elementAt(0)));
				result.put("allField",pool);
	  	    return result;
			  }
	               
	   }catch(Exception er){}
		return result;
}


/**
 * isHasTB becomes true only when at least one table label besides the parent is found.
 */
public void getAllTableField(){
    allData.clear();
 Hashtable  nns=cLabel .names;
Enumeration rom=nns.keys();
 Object obj=null;
  while(rom.hasMoreElements()){
    obj=rom.nextElement();
    cLabel lab=(cLabel)nns.get((String)obj);
	Hashtable value=lab.data;
		 if(((String)value.get("type")).trim().equals("table"))
		 {
    		  String name =(String)value.get("name");
			   if(name.trim().equals(jf_tbName)==false)
	 		 		allData.put(name,getTableField(lab));
		}
  }
 isHasTB=(allData.size()>0);
}

public String getTalkCfg()
{
 return  "";

}
public  talk getOneTalk()
{
return null;

} 

/**
 * Order matters: allData must be filled before addToTBList checks isHasTB, and rowData must be set
 * before the JTable is created from it.
 */
public void ini(){
   getAllTableField();
   jbxTB.setEditable(true);
   addToTBList(getAllTablesName());
	
	getEidtor();
   jbxSel.setEditable(true);
	
  if (isHasTB==true){
	  System.out.println("hh");
	  labTB.setText("表格名稱:"+getSelTableName((String)jbxTB.getItemAt(0) ));
   	 rowData=getRowData(((String) jbxTB.getItemAt(0)));
	 getTBType(getSelTableName((String)jbxTB.getItemAt(0)));
  }
   
   
   jtbList =new JTable(rowData, columnNames);
   jtbList.setPreferredScrollableViewportSize(new Dimension(500, 70));
   jtbList.setRowHeight(24);
   scrollpane=new JScrollPane(jtbList);
   if(rowData!=null)
	   jtbList.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(jbxSel));

}



/**
 * Listeners are attached only after ini has filled jbxTB, so the selection events from those fills
 * never reach actionPerformed.
 */
public bTextShowFrame_TB(talk tk,cLabel parent ){
  this.parent=parent;
  tbName=getThisTBName();
  jf_tbName=getThisJFName();
  this.tk=tk;
  setBounds(0,0,500,350);


  jpTop.add(jbxTB);
  jpTop.add(labTB);
   ini();

  jpDown.add(btnSure); jpDown.add(btnCancel);
  getContentPane().add(jpTop,BorderLayout.NORTH);
  getContentPane().add(scrollpane,BorderLayout.CENTER);
  getContentPane().add(jpDown,BorderLayout.SOUTH);
  jbxTB.addActionListener(this);
  btnSure.addActionListener(this);
  btnCancel.addActionListener(this);
  setVisible(true);
 }
 
 
	  
  /**
   * Takes element 0 of each column row as the name and element 2 as the type; any failure, such as
   * a null tk, leaves name_type empty or partly filled.
   */
  public void getTBType(String  table){
    name_type.clear();
	try{
   String [][]  as=tk.getColumnsFromPool(table);
   for(int i=0;i<as.length;i++)
    	name_type.put(as[i][0],as[i][2]);
	return ;
   }catch(Exception e){}
  }

  
   
   public String getThisTBName(){
	    return (String)parent.data.get("表格名稱");
   }

   
   
   /**
    * With no target table only tb_Name_tgt is set, to an empty string; otherwise tb_field_tgt is
    * the selTBData vector itself, which later table changes refill.
    */
   public Hashtable  getSeletTBData()
   {
    Hashtable  rt =new Hashtable();
     if(isHasTB){
      rt.put("tb_Name_src",tbName);
      rt.put("tb_Name_tgt",(jbxTB.getSelectedItem()).toString());
	  rt.put("tb_field_tgt",selTBData);
      rt.put("tb_sql",getSQL());
      
     } else
      rt.put("tb_Name_tgt","");
      return  rt;
   }   
   
   
  /**
   * Shows a single placeholder item when there is no table or s is null; otherwise adds the
   * trimmed names, leaving out the parent's.
   */
  public void addToTBList(String[] s){
         
	  jbxTB.removeAllItems();

     if(isHasTB==false){
		  jbxTB.addItem("沒有Table !!");
        return;
	  }   
	  
	  if(s==null){
		 jbxTB.addItem("沒有Table !!");
		 return;
	 }
    for(int i=0;i<s.length;i++){   
   	 if(s[i].trim().equals(jf_tbName)==false)
      jbxTB.addItem(s[i].trim());
	}  
 }

  
 
 // Builds Java source text for a SELECT on the chosen table, filtered by the mapped fields
 public String getSQL(){
     String strCode="",sql="\"SELECT ",cond="";
     String tb_name=getSelTableName();
	  for ( int i=0;i<jtbList.getRowCount();i++){
         sql+=(((String)(jtbList.getValueAt(i,0))).trim())+", ";
       String  selField=((String)(jtbList.getValueAt(i,1))).trim();
         if(selField.equals("")==false){
			 // Columns judged numeric compare against the bare value, and other columns wrap it in
			 // single quotes; selItem.indexOf gives -1 for typed text that is not a parent field.
			 if(isNumType(((String)(jtbList.getValueAt(i,0))).trim()))
			    cond+=tb_name+"."+(((String)(jtbList.getValueAt(i,0))).trim())+" = "+"\" + tb.getValueAt(value, "+selItem.indexOf(selField) +")+\"" +" and ";
			 else
		       cond+=tb_name+"."+(((String)(jtbList.getValueAt(i,0))).trim())+" = "+"'\" + tb.getValueAt(value, "+selItem.indexOf(selField) +")+\"" +"' and ";
         }
		}
        if( sql.equals("")==false )
		{
         // Cuts the trailing comma after the last column.
         sql=sql.substring(0,sql.lastIndexOf(",")).trim();
         sql+=" FROM "+tb_name;
		   if(cond.equals("")==false) 
 		 {
           // Example with grid row id (numeric, mapped to parent field 2) and row nm (unmapped) on
           // table T: the columns give "SELECT id, nm, which becomes "SELECT id, nm FROM T, and
           // the trim turns cond into T.id = " + tb.getValueAt(value, 2). For a quoted last
           // condition the suffix +"' and does not match, so the cut stops at the last and and a
           // closing quote is appended.
           if(cond.endsWith("+\" and "))
				   cond=cond.substring(0,cond.lastIndexOf("+\" and")).trim();
			  else
 			  cond=cond.substring(0,cond.lastIndexOf(" and")).trim() +"\"";
 			  
           cond=" where "+cond;
         }
			 sql+=cond;
			 return  sql;
        }
 	 return "";
 }
 
 public void refreshList(Object[][] datas)
 {
  // Setting a new model rebuilds the columns and drops their editors, so jbxSel has to be
  // installed again.
  jtbList.setModel(new TB_TableMode(columnNames,datas));
  jtbList.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(jbxSel));
	 
 }

   
   /**
    * Both buttons only hide the dialog, and the caller reads the results afterwards through
    * getSeletTBData; a table choice reloads the caption, the grid and the column types only when a
    * table exists.
    */
   public void actionPerformed(ActionEvent evt) {

       if(evt.getSource()==btnSure){ 
		   this.setVisible(false);
       }
		 if(evt.getSource()==btnCancel)
		 {
          this.setVisible(false);
		 }
			 
		if(isHasTB==true)
 		      if(evt.getSource()==jbxTB)
			  {
             labTB.setText("表格名稱:"+getSelTableName());
			 rowData=getRowData();
             refreshList(rowData);
            getTBType(getSelTableName());

			  }

	 }
  public boolean  isNumType(String type)
  {
     try{
    // A type without CHAR counts as numeric, so INT or DATE give true; an unknown column has a
    // null type, throws, and returns false, so its value gets quoted.
    if( ((String)name_type.get(type)).toUpperCase().indexOf("CHAR")!=-1 )
            return false;
      else return true;
     }catch(Exception e){
     return false;
     
     }
   }
   

public String   getThisJFName()
{

    return (String)parent.data.get("name");
 }   
   
   
   /**
    * Returns null rather than an empty array; the order follows the Hashtable's key enumeration.
    */
   public String[] getAllTablesName(){
 		  String[] selData=new String[allData.size()];
		  Enumeration  rom=allData.keys();
		  for(int i=0;i<allData.size();i++)
		   selData[i]=(String)rom.nextElement();
		  if(selData.length==0) 
		    return null;
 		  else
		   return selData;
   }
	
	
public Object[][] getRowData(){
 	return getRowData(jbxTB.getSelectedItem().toString() );

}

 
 /**
  * Every row's second column starts empty, and selTBData is refilled in step with the first
  * column.
  */
 public Object[][]   getRowData(String  table ){
    selTBData.clear();
	Vector names =(Vector)((Hashtable) allData.get(table) ).get("allField");
	Object[][] rt=new Object[names.size()][2];
	
	for(int i=0;i<names.size();i++)
	{
	 selTBData.addElement((String) names.elementAt(i));
	 rt[i][0]=(String) names.elementAt(i);
	 rt[i][1]=new String("");
	}
 return rt;
 
}

  class TB_TableMode extends AbstractTableModel{
	 String[] tit;
	 Object[][] rec;
	 boolean[] boo =   {true,true,true,true,true,true,true};
     public int getRowCount(){
        return rec.length;
     }

     public TB_TableMode(String[] tit ,  Object[][] rec ){
        this.tit=tit;
        this.rec=rec;
     }
   public int getColumnCount() {
      return tit.length;
   }

   public String getColumnName(int columnIndex) {
      return tit[columnIndex];
   }

   public boolean isCellEditable(int row, int column) {
      return  true;
   }

   public Object getValueAt(int row, int column) {
	   return rec[row][column];
   }

   public void setValueAt(Object value,int row,int column) {
     // Stores the value's string form, so a null value becomes the text "null".
     rec[row][column]=value+"";
     fireTableCellUpdated(row,column);
  }
 }



 /**
  * If parent is not a table label, getTableField returns null and this throws.
  */
 public  void getEidtor(){
   jbxSel.removeAllItems();
	   selItem=(Vector) getTableField(parent).get("allField");
		for(int  i=0;i<selItem.size();i++)
		 jbxSel.addItem((String)selItem.elementAt(i)  );
  }
  

	 
public String getSelTableName(){
	  
	return	getSelTableName(jbxTB.getSelectedItem().toString());
	
}

	
}
