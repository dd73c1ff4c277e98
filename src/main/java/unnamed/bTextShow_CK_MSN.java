/*
 * Configures a messaging step. Two labelled text fields take a target account and a message text.
 * generateCont turns them into source text that calls sendMSN and reports success, failure or an
 * exception through message. The constructor reads the "smtp" global setting into strHost, builds
 * the field rows, prepares a user picker frame and fills in defaults. Helpers keep a
 * comma-separated recipient list in TEXT_EMAIL: refreshData merges picked user ids, resolved to
 * addresses, into selEM, and getMailTo emits an array declaration from it, while newFrame builds a
 * second picker over form field captions on demand.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_CK_MSN extends bTextShow {
  int x_p = 10;
  int y_p = 20;
  JButton btnEM = new JButton(""+performer.getMessage("cus.82"));
  JButton btnTB = new JButton(""+performer.getMessage("cus.83"));
  
  String strHost="mailhost.example";
  String strFileDir="";
  
  String[] strCap= {
    "" +performer.getMessage("cus.87") ,
    ""+performer.getMessage("cus.88") 
  }; 

  /**
   * Both arrays are sized from strCap, giving one label and one text field per caption, filled by
   * the constructor loop in rows 30 pixels apart.
   */
  JTextField[] text = new JTextField[strCap.length];
  JLabel[] jlabs = new JLabel[strCap.length];
    
  Vector allEM=new Vector();  
  Vector selEM=new Vector(); 
  bTextShowFrame bfmEM = null;
  Vector allField  =new Vector(); 
  Vector selField  =new Vector();  
  /**
   * Maps each displayed "caption(name)" entry to its bare field name.
   */
  Hashtable fd_Keys=new Hashtable();
  bTextShowFrame bfm = null;
  JComboBox jcb = null;
  JCheckBox canEngaged= new JCheckBox("" +performer.getMessage("cus.76"));  

  /**
   * Appends a comma after every element, so ["A","B"] gives "A,B," and an empty vector gives "";
   * the trailing empty token is skipped when checkEmailData splits it again.
   */
  public String getEmailData(Vector v_data ){
     String strData ="";
     for ( int i=0 ; i<v_data.size() ;i++) {
     	String temp = (String)v_data.elementAt(i);
     	strData += temp+",";
     }
     return strData;
  }
  public void defaultFields(){
    text[0].setText("user@hotmail.com"); 
    text[1].setText("此封訊息由 Emaker 發出");
    if(performer.locale_str.length()!=0){
      text[1].setText("This message is sent by Emaker");
    }    
  }
  public bTextShow_CK_MSN() {
    root.setLayout(null);
    String tmp=(String)performer.global_config.get("smtp");
    // The configured host replaces the default only when it is present and non-empty.
    if(tmp!=null&&tmp.length()!=0) strHost = tmp;
    for(int i=0;i<strCap.length;i++){
      jlabs[i]=new JLabel(strCap[i] ); 
      jlabs[i].setBounds(x_p,y_p+(i*30),65,30);      
      root.add(jlabs[i],null);
      
      text[i]=new JTextField();
      text[i].setBounds(x_p+70,y_p+(i*30),370,30);     
      root.add(text[i],null);
    }
    
    // The user picker is built once here from getAllUsers; newFrameEM must run again to reflect a
    // changed user list.
    newFrameEM();
    defaultFields();                
  }
    
  public void newFrameEM(){
    getEMUser();
    bfmEM= new bTextShowFrame(this,new JFrame(""),allEM,true);
  }  
  /**
   * Clears all three collections, then keeps only labels whose trimmed type is "field"; each
   * label's data must hold non-null type, caption and name or this throws.
   */
  public void getFormField(){   	
  	allField.clear(); 
  	selField.clear();
  	fd_Keys.clear();
  	Vector props=bedt.clabels;
    for(int i=0;i<props.size();i++){
   	  cLabel clb=(cLabel)props.elementAt(i);
   	  Hashtable fdata =clb.data;
   	  String type=(String)fdata.get("type");
      if(type.trim().equals("field")){ 
        String strCap  =((String)fdata.get("caption")).trim();
        String strNam  =((String)fdata.get("name")).trim();
        allField.add(strCap+"("+strNam+")");  
        fd_Keys.put(strCap+"("+strNam+")",strNam);
      }    
    }	
  }
  public void getEMUser(){
    allEM.clear(); 
    selEM.clear();
    allEM=getAllUsers();
  }
  /**
   * selEM is rebuilt from the text field first, so the emitted array size and its assignments
   * always match what TEXT_EMAIL currently holds.
   */
  public String getMailTo(){
    String temp = "";
  	selEM.clear();
  	checkEmailData();
    temp+= strLine("");
    temp+= strLine("//Email to");
    temp+= strLine("String[] usr = new String["+selEM.size()+"];" );
    int i=0;
    for(int x=0;x<selEM.size();x++){
  	  String email  =(String)selEM.elementAt(x);
  	  String evalue =getStrM(email); 
      temp+= strLine("usr["+(i++)+"]="+evalue+";");
    }	
    return temp;
  }     
  public void checkEmailData(){
  	String check=TEXT_EMAIL.getText().trim();
  	if(check.equals("")) {
  	  return ;
  	}
    StringTokenizer st=new StringTokenizer(check,",");	
    while (st.hasMoreTokens()){
  	  selEM.addElement(st.nextToken());
  	} 
  }
   
  /**
   * bfm is only created by newFrame, so that must run before the field button is pressed.
   */
  public void actionPerformed(ActionEvent e){
    super.actionPerformed(e);
    if(e.getSource()==btnTB) bfm.setVisible(true);
   	else if(e.getSource()==btnEM){
   	  bfmEM.setVisible(true);
   	}
  }
  public void  defineUsrField(){
    TEXT_EMAIL.setBounds(x_p+70,y_p+30,370,30);       
    root.add(TEXT_EMAIL,null);
  }
  /**
   * Returns null, not an empty array, when the text holds no tokens; an empty array comes back
   * only if an exception occurs.
   */
  public String[] tokenize(String text){
    String[] mails=null;
    try{
      StringTokenizer st=new StringTokenizer(text,",");	
      if(st.countTokens()>0){
    	mails  =new String[st.countTokens()];
        int i=0;
        while (st.hasMoreTokens()){
  	      mails[i++]=st.nextToken();
  	    }
      }
      return mails;
    } catch(Exception e){      
    	return new String[0];
    }    	
  }
  /**
   * Starts from the addresses already typed, then appends each non-blank selected id's address,
   * skipping ids with no address and duplicates; with "A" typed and a selection resolving to A and
   * B the field becomes "A,B,".
   */
  public void refreshData(Vector sels){
    Vector users=new Vector();
    selEM.clear();
  	checkEmailData();   
    try{
      users=sels;
    } catch(Exception e){
    	users=null;
    }	  
    if(users!=null&&users.size()!=0){
  	  for(int i=0;i<users.size();i++){
  	    String usr=((String)users.elementAt(i)).trim();
  	    if(usr.equals("")) continue;
  	    String email=getEmail(usr);
  	    if(email.equals("")) continue;
  	    if(!selEM.contains(email)){
    	  selEM.addElement(email);
    	}
      }
    }	
    TEXT_EMAIL.setText(getEmailData(selEM));  
         
  }
  public Vector getAllUsers(){
    return babylon.getUsers();
  }	
  /**
   * Any lookup exception yields "", which refreshData treats as no address and skips.
   */
  public String getEmail(String uid){
    try{
      return performer.getEmail(uid);
    } catch(Exception e){    	
    }  	
    return "";
  }	  
  public void newFrame(){
  	getFormField();
    bfm= new bTextShowFrame(this,new JFrame(""),allField,false);
  }
  /**
   * Keys written here let the stored account and message be recovered later.
   */
  protected void saveFieldSet(){ //save config data
  	value.put("ck_MSN_account",text[0].getText().trim());
  	value.put("ck_MSN_msg",text[1].getText().trim());
  }   

  protected void generateCont() {
  	saveFieldSet(); //必需先把資料存回 value 
  	String[] ss=new String[strCap.length]; // 從介面上取得使用者的輸入文字
  	for(int i=0;i<ss.length;i++){
      ss[i]=text[i].getText().trim();
    }
  	// Generated lines are tab-indented and end in "\r\n" directly instead of going through
  	// strLine.
  	this.content="";    
    this.content+= "\t//String account=getMSN(\"userid\"); // 取得使用者的 MSN 帳號 \r\n";
    // Field text is inserted verbatim between quotes in the generated source.
    this.content+= "\tString account=\""+ss[0]+"\";\r\n";
    this.content+= "\tString msg=\""+ss[1]+"\";\r\n";
    this.content+= "\ttry{\r\n";
    this.content+= "\t\tboolean b=sendMSN(account,msg);\r\n";
    this.content+= "\t\tif(b){\r\n";
    this.content+= "\t\t\tmessage(\"MSN send complete!\");\r\n";
    this.content+= "\t\t} else {\r\n";
    this.content+= "\t\t\tmessage(\"MSN send fail,Friend maybe offline!\");\r\n";
    this.content+= "\t\t}\r\n";
    this.content+= "\t} catch(Exception e){\r\n";
    this.content+= "\t\tmessage(\"MSN Service not available,maybe account,password,or network exception!\");\r\n";
    this.content+= "\t}\r\n";
    // The generated step returns true on success, failure and exception alike, so sending never
    // blocks what follows.
    this.content+= "\treturn true;\r\n";
  } 
}
