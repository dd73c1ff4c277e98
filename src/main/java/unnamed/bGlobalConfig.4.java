package unnamed;
import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class bGlobalConfig extends JDialog{
  protected Hashtable config_data = performer.global_config;

static Hashtable replace1 = getReplace();
static class bDefaultTableCellRenderer extends DefaultTableCellRenderer{
  
   
  protected Border m_noFocusBorder;
  final bGlobalConfig outer;
  public bDefaultTableCellRenderer(bGlobalConfig config) {
    outer = config;
  }
  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column) {

    super.getTableCellRendererComponent(table, value,
      isSelected, hasFocus, row, column);

	Color sbg = table.getSelectionBackground();
	Color bg = table.getBackground();
	// Highlight only when the row is selected and not focused; a focused selected cell keeps the
	// table's normal colours.
	setBackground(isSelected && !hasFocus ? sbg : bg);

    setForeground(isSelected && !hasFocus ?
    table.getSelectionForeground() : table.getForeground());

    String new_value = null;
    		
    if(column==1){
    	if (!performer.locale_str.equals("")) {
    	    // Column 1 text is swapped for its entry in replace1 only when a non-empty locale is
    	    // set; values with no entry keep their original text.
    	    new_value = (String)replace1.get(value.toString());
    	    if (new_value != null) value = new_value;
    	}
    } if(column==0){value = new StringBuffer().append(row+1).append(" . ").append(value).toString();
    }
    // Only the second row (row index 1) can get the LDAP suffix. The value is matched by name
    // against every db_config entry, and db1 is appended for each LDAP match.
    if(column==1 && row==1){
        for(int ii=0; ii<performer.db_config.size(); ii++){
           bDBCFGData dd = (bDBCFGData)performer.db_config.elementAt(ii);
           if (value.equals(dd.f_name) && dd.f_type.equals("LDAP")) {
              String lname = (String)outer.config_data.get("db1");
              if (lname != null) {value = new StringBuffer().append(value).append(" + ").append(lname).toString();}
           }
        }
    }	
    
    // Row labels are compared with localized messages below, so these checks depend on the current
    // message bundle and not on fixed keys.
    Object config_name = table.getValueAt(row,0);

	// For this row the cell shows only an icon built from the value; every other cell clears any
	// icon left by an earlier render, because the renderer component is reused.
	if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg69"))){
	    outer.build_icon_image(this, value.toString(), 0);
	    setText("");
	}else{
	    setIcon(null);
	    setText(value.toString());
	}
    

    // This row always displays a fixed mask, never the stored value.
    if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg13"))) setText("**********");
                                           
    // The next seven blocks share one pattern. A non-empty hashtable under the given config key
    // turns the cell red on white. It shows "[prgname]" when embedded is false, or "[.....]" when
    // embedded is true or missing. An empty hashtable clears the text. A missing key or wrong type
    // throws inside the try, which is swallowed, so the cell keeps its earlier text and colours.
    if(column==1 && config_name.equals(performer.getMessage("bDesignProperties.msg14"))){
       try{
        Hashtable hash = (Hashtable)outer.config_data.get("defaultvalue");
	    if(hash.size()!=0){
          Color bgnew = Color.red;  //is the user loading a program?
          Color bgnew1 = Color.white;
          setBackground(bgnew);
          setForeground(bgnew1);
   	      Boolean embedded = (Boolean)hash.get("embedded");
   	      if(embedded==null) embedded = new Boolean(true);
   	      if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }


    if(column==1 && config_name.equals(performer.getMessage("bStatusPanel.msg17"))){
       try{ 
         Hashtable hash = (Hashtable)outer.config_data.get("loadProgram");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
  
  
  if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg103"))){
       try{
         Hashtable hash = (Hashtable)outer.config_data.get("html_pg");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
  
  if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg104"))){
       try{     
         Hashtable hash = (Hashtable)outer.config_data.get("html_check");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
  
  
  if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg105"))){
       try{    
         Hashtable hash = (Hashtable)outer.config_data.get("html_load");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
  
  
    if(column==1 && config_name.equals(performer.getMessage("bDesignProperties.msg63"))){
       try{ 
         Hashtable hash = (Hashtable)outer.config_data.get("bQuery");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
        
   if(column==1 && config_name.equals(performer.getMessage("bDesignProperties.msg15"))){
       try{ 
         Hashtable hash = (Hashtable)outer.config_data.get("bValidate");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
        
   if(column==1 && config_name.equals(performer.getMessage("bDesignProperties.msg16"))){
       try{ 
         Hashtable hash = (Hashtable)outer.config_data.get("bformat");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }                                          



     // Counts only rows whose first element is non-blank after trimming. For example, rows "a", "
     // " and "b" give "2 values". This reads performer.global_config directly rather than
     // outer.config_data.
     if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg77"))){
        Vector vall = (Vector)performer.global_config.get("system_param");
        int counter = 0;
        for(int jj=0; jj<vall.size(); jj++){
           String data = (String)(((Vector)vall.elementAt(jj)).elementAt(0));
           if(data.trim().length()!=0) counter++;
        }
        setText(counter+" values");
     }
     
                                      	    
         // One component instance serves every cell, so each branch above must set the text and
         // colours it relies on.
         return this;
       }
    }

   /**
    * Text-field cell editor that keeps references to the owning dialog and its field.
    */
   static class bCellEditor extends DefaultCellEditor{
   	JTextField jt;
   	bStatusFieldData b;
   	int row1;
   	final bGlobalConfig outer;

   	bCellEditor(bGlobalConfig config, JTextField textField){
   	  super(textField);
   	  outer = config;
   	  jt = textField;
   	}
   }
}
