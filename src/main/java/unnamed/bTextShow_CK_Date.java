/*
 * Builds a Swing panel for configuring a date check and generates from it the source text of a
 * validation that rejects empty input, then tests the value's date format and optional numeric
 * lower and upper bounds. The constructor lays out controls at fixed pixel positions, intiFields
 * restores them from stored settings, and generateCont writes the settings back into value and
 * assembles content line by line through strLine. getCKEmpty supplies the empty-input prefix that
 * every generated check starts with.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_CK_Date extends bTextShow {
  int x_p = 10;
  int y_p = 20;

  JComboBox jcb = null;
  JTextField txtErr = new JTextField(performer.getMessage("cus.72"));
  /**
   * When selected, this box flips the sense of the generated format and bound tests in
   * generateCont.
   */
  JCheckBox  ckNot  = new JCheckBox(performer.getMessage("cus.73")); 
  JTextField date1  = new JTextField("");
  JTextField date2  = new JTextField("");
  public bTextShow_CK_Date() {
    root.setLayout(null);
    String[] dates={"\u897f\u5143\u5e74","\u6c11\u570b\u5e74"};
    // With a locale string set, only one choice exists, so index 0 is always selected and
    // generateCont always uses the four-digit-year pattern.
    if(performer.locale_str.length()!=0){
      dates=new String[]{"YEAR"};
    }
    jcb = new JComboBox(dates);
    jcb.setBounds(x_p,y_p,70,30);    
    root.add(jcb,null);
    
    JLabel jlb = new JLabel(performer.getMessage("cus.74"));
    jlb.setBounds(x_p+70,y_p,30,30);
    root.add(jlb,null);
    
    date1.setBounds(x_p+100,y_p,100,30);    
    root.add(date1,null);
    
    JLabel jlb2 = new JLabel(" ~ ");
    jlb2.setBounds(x_p+200,y_p,20,30);
    root.add(jlb2,null);
    
    date2.setBounds(x_p+220,y_p,100,30);    
    root.add(date2,null);
    
    // The check box and error row sit on the second and third rows (y_p+30, y_p+60) under the date
    // row.
    initCKField();
    
  }    
  protected void initCKField(){  	
  	ckNot.setBounds(x_p,y_p+30,150,30);
    root.add(ckNot,null);  	
  	
  	JLabel jlb0 = new JLabel(performer.getMessage("cus.75"));
    jlb0.setBounds(x_p,y_p+60,60,30);    
    root.add(jlb0,null);
    
    txtErr.setBounds(x_p+60,y_p+60,200,30);    
    root.add(txtErr,null);    
  }
  /**
   * Returns two message-derived header lines, a blank line, then a block that fails with the error
   * text when the trimmed value is empty.
   */
  protected String getCKEmpty(){
    String temp = strLine(performer.getMessage("cus.70"));
    temp+= strLine(performer.getMessage("cus.71"));
    temp+= strLine("");
    temp+= strLine("if(value.trim().length()==0){");
    temp+= strLine("    message(\""+txtErr.getText().trim()+"\");");   	
    temp+= strLine("    return false;");
    temp+= strLine("}");
    return temp;
  }  
  /**
   * Each setting is applied only when it was stored; getIntVal returning -1 means no saved type,
   * while date_CK is always applied.
   */
  public void intiFields(){
  	if(getStrVal("date_txtErr")!=null){
      txtErr.setText(getStrVal("date_txtErr"));
    } 
    if(getIntVal("date_type")!=-1){
       jcb.setSelectedIndex(getIntVal("date_type"));
    }                
    if(getStrVal("date1")!=null){
      date1.setText(getStrVal("date1"));
    }
    if(getStrVal("date2")!=null){
      date2.setText(getStrVal("date2"));
    }         
    ckNot.setSelected(getBoolVal("date_CK"));
  }  
  protected void generateCont(){
    value.put("date_txtErr",txtErr.getText().trim());
    value.put("date_CK",new Boolean(ckNot.isSelected()));
    // The index is stored as a string and read back as a number by getIntVal in intiFields.
    value.put("date_type",String.valueOf(jcb.getSelectedIndex()) );   
    value.put("date1",date1.getText().trim());
    value.put("date2",date2.getText().trim());    
    // Index 0 maps to "YYYYmmdd"; any other index maps to "yymmdd".
    String typeDate=(jcb.getSelectedIndex()==0)?"YYYYmmdd":"yymmdd"; 
  	boolean ck = ckNot.isSelected();
  	String  d1 = date1.getText().trim();
  	String  d2 = date2.getText().trim();  	
  	String errMsg=txtErr.getText().trim();
    
    // Empty bounds become "00", which parses to 0 and means no bound; unparseable text also leaves
    // 0 because the exception is swallowed, so "abc" gives t1 = 0.
    if(d1.length()==0) d1="00";
    if(d2.length()==0) d2="00";
    int t1=0,t2=0;   	
    try{t1=Integer.parseInt(d1);}catch(Exception e){}
    try{t2=Integer.parseInt(d2);}catch(Exception e){}
    
    this.content=getCKEmpty();
    // no range given: only check the date format
  	if(t1==0&&t2==0){
  	  // With ck selected the "!" is dropped, so a value that is a valid date is the one rejected.
  	  this.content+= strLine("if("+((ck)?"":"!")+"check.isDate(value,\""+typeDate+"\")){");
      this.content+= strLine("    message(\""+errMsg+"\");");
      this.content+= strLine("    return false;");
      this.content+= strLine("}");
    	
  	} else {
  	  // Once any bound is given, a valid format is required regardless of the check box.
  	  this.content+= strLine("if(!check.isDate(value,\""+typeDate+"\")){");
      this.content+= strLine("    message(\""+errMsg+"\");");
      this.content+= strLine("    return false;");
      this.content+= strLine("}");
  	  // For t1 = 20000101 with ck clear this emits "if(20000101>Integer.parseInt(value))",
  	  // rejecting values below the bound; ck selected turns it into "<".
  	  if(t1>0){
  	    this.content+= strLine("if("+t1+((ck)?"<":">")+"Integer.parseInt(value)){");
  	    this.content+= strLine("    message(\""+errMsg+"\");");
        this.content+= strLine("    return false;");    
        this.content+= strLine("}");
      }
      // Each bound is emitted only when positive; with ck clear, values above t2 are rejected.
      if(t2>0){
  	    this.content+= strLine("if("+t2+((ck)?">":"<")+"Integer.parseInt(value)){");
  	    this.content+= strLine("    message(\""+errMsg+"\");");
        this.content+= strLine("    return false;");    
        this.content+= strLine("}");
      }   	
  	} 	
  	// Reached only when no earlier test returned, so the message is cleared and the check passes.
  	this.content+= strLine("message(\"\");");
  	this.content+= strLine("return true;");
  }   
}
