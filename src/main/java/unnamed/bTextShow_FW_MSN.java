/*
 * Builds a settings panel for sending an MSN message and turns its two text fields into script
 * source. The constructor lays out one label and field per caption, picks up the configured smtp
 * host, builds the user picker frame and fills defaults; intiFields later builds the form-field
 * picker and restores saved values. generateCont first stores the fields into value, then writes
 * script text into content. The selected-address list selEM is shared state: checkEmailData
 * refills it from TEXT_EMAIL, refreshData merges picked users into it and writes it back, and
 * getMailTo emits it as a usr array.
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

public class bTextShow_FW_MSN extends bTextShow {
  /**
   * Origin of the absolute layout; each caption row sits 30 pixels below the previous one, so row
   * i is placed at y_p+i*30.
   */
  int x_p=10,y_p=20;

  JButton btnEM=new JButton(performer.getMessage("cus.82")+"");
  JButton btnTB=new JButton(performer.getMessage("cus.83")+"");

  String strHost="mail-host.example";
  String strFileDir="";
  String[] strCap={performer.getMessage("cus.87")+"",performer.getMessage("cus.88")+""};
  
  JTextField[] text=new JTextField[strCap.length];
  JLabel[] jlabs=new JLabel[strCap.length];


  Vector allEM=new Vector();
  Vector selEM=new Vector();
  bTextShowFrame bfmEM=null;

  Vector allField=new Vector();
  Vector selField=new Vector();
  Hashtable fd_Keys=new Hashtable();//(caption_name) to field_name

  bTextShowFrame bfm=null;
  JComboBox jcb=null;

  JCheckBox canEngaged=new JCheckBox(performer.getMessage("cus.76"));


  public bTextShow_FW_MSN(){
    super();

    // A null layout means every component needs explicit setBounds, as the loop below gives them.
    root.setLayout(null);
    // Only a non-empty configured smtp value replaces the default strHost.
    String s=(String)performer.global_config.get("smtp");
    if (s!=null&&s.length()!=0)
      strHost=s;
    
    for(int i=0;i<strCap.length;i++){
      jlabs[i]=new JLabel(strCap[i]);
      jlabs[i].setBounds(x_p,y_p+i*30,65,30);
      root.add(jlabs[i],null);

      text[i]=new JTextField();
      text[i].setBounds(x_p+70,y_p+i*30,370,30);
      root.add(text[i],null);
    }

    newFrameEM();

    defaultFields();
  }

  public void defaultFields(){
    text[0].setText("user@hotmail.com");
    text[1].setText("您有一筆資料等待您的簽核!此封訊息由 Emaker 發出");
    // Any non-empty locale string switches the default message to English, overwriting the one set
    // just above.
    if (performer.locale_str.length()!=0)
	  text[1].setText("You have a record to approve,this message is sent by Emaker");
  }

  public void intiFields(){
    // The field picker is rebuilt on every call so it reflects the current form labels; saved
    // values are restored only when present, otherwise the defaults stay.
    newFrame();

    if (this.getStrVal("ck_MSN_account")!=null)
	  text[0].setText(this.getStrVal("ck_MSN_account"));
    if (this.getStrVal("ck_MSN_msg")!=null)
	  text[1].setText(this.getStrVal("ck_MSN_msg"));
  }

  // builds script code sending the message to the engaged people and the given account
  protected void generateCont(){
    // Saving first means value holds exactly the text the generated script embeds.
    saveFieldSet();

	String[] ss=new String[strCap.length];
    for(int i=0;i<ss.length;i++)
      ss[i]=text[i].getText().trim();

    content="";
    content+="\tVector vc=new Vector();\r\n";
    content+="\tVector users=getEngagedPeople();\r\n";
    content+="\tfor(int i=0;i<users.size();i++){\r\n";
    content+="\t\tString account=getMSN((String)users.elementAt(i));\r\n";
    content+="\t\tvc.addElement(account);\r\n";
    
    content+="\t}\r\n";
        
    content+="\t\r\n";
    
    // The typed account is appended after the engaged people's accounts, so it is messaged last.
    content+="\tvc.addElement(\""+ss[0]+"\");\r\n";
    content+="\tString msg=\""+ss[1]+"\";\r\n";    

    content+="\tfor(int i=0;i<vc.size();i++){\r\n";
    content+="\t\ttry{\r\n";
    content+="\t\t\tString account=(String)vc.elementAt(i);\r\n";
    content+="\t\t\tboolean b=sendMSN(account,msg);\r\n";
    content+="\t\t\tif(b){\r\n";
    content+="\t\t\t\tmessage(\"MSN send complete!\");\r\n";
    content+="\t\t\t} else {\r\n";
    content+="\t\t\t\tmessage(\"MSN send fail,Friend maybe offline!\");\r\n";
    content+="\t\t\t}\r\n";
    // An exception for one account is reported and the generated loop goes on to the next account.
    content+="\t\t} catch(Exception e){\r\n";
    content+="\t\t\tmessage(\"MSN Service not available,maybe account,password,or network exception!\");\r\n";
    content+="\t\t}\r\n";
    
    content+="\t}\r\n";    
    
    content+="\treturn ;\r\n";
  }

  /**
   * Puts a comma after every entry, e.g. [a, b] gives "a,b,"; an empty vector gives an empty
   * string.
   */
  public String getEmailData(Vector vc){

    String s="";
    for(int i=0;i<vc.size();i++)
      s+=((String)vc.elementAt(i))+",";

    return s;
  }


  public void newFrameEM(){
    getEMUser();
    bfmEM=new bTextShowFrame(this,new JFrame(""),allEM,true);
  }

  public void newFrame(){
    getFormField();
    bfm=new bTextShowFrame(this,new JFrame(""),allField,false);
  }

  /**
   * Each label whose data type is field contributes a caption(name) entry, e.g. caption Amount and
   * name amt give "Amount(amt)", which fd_Keys maps back to amt. The lists are cleared first so
   * repeated calls do not duplicate entries.
   */
  public void getFormField(){
    allField.clear();
    selField.clear();
    fd_Keys.clear();

    Vector clabels=bedt.clabels;
    for(int i=0;i<clabels.size();i++){
      Hashtable data=((cLabel)(clabels.elementAt(i))).data;

      String type=((String)data.get("type")).trim();
      if (type.equals("field")){

        String caption=((String)data.get("caption")).trim();
        String name=((String)data.get("name")).trim();

        allField.add(caption+"("+name+")");
        fd_Keys.put(caption+"("+name+")",name);
      }
    }
  }

  public void getEMUser(){
    allEM.clear();
    selEM.clear();

    // allEM is replaced by the returned vector rather than filled, so the clear above only empties
    // the previous one.
    allEM=getAllUsers();
  }

  public String getMailTo(){
    // selEM is rebuilt from the text field before emitting, so the declared array size matches the
    // number of assignments written.
    selEM.clear();
    checkEmailData();

    String s="";

    s+=strLine("");

    s+=strLine("//Email to");
    s+=strLine("String[] usr = new String["+selEM.size()+"];");
    int iCount=0;

    for (int i=0;i<selEM.size();i++){
      String usrStr=getStrM((String)selEM.elementAt(i));

      s+=strLine("usr["+iCount+"]="+usrStr+";");
      iCount++;
    }

    return s;
  }

  public void checkEmailData(){
    String emailStr=TEXT_EMAIL.getText().trim();
    if (emailStr.equals("")) return;

    // StringTokenizer drops empty tokens, so "a,,b," adds just a and b; tokens are not trimmed.
    StringTokenizer stoken=new StringTokenizer(emailStr,",");
    while(stoken.hasMoreTokens()) {
      String tmp =stoken.nextToken();
      selEM.addElement(tmp);
    }
  }

  public void actionPerformed(ActionEvent e) {
    // Base handling runs first; bfm exists only after intiFields has called newFrame.
    super.actionPerformed(e);

    if (e.getSource()==btnTB){
      bfm.setVisible(true);
    }else if (e.getSource()==btnEM){
      bfmEM.setVisible(true);
    }
  }

  public void defineUsrField(){
    TEXT_EMAIL.setBounds(x_p+70,y_p+30,370,30);
    root.add(TEXT_EMAIL,null);
  }

  /**
   * Returns null when the string holds no tokens, e.g. "" or ",,"; "a,b" gives {a, b}; any
   * exception, such as a null argument, yields an empty array.
   */
  public String[] tokenize(String emailStr){
    try{
      String[] dEmail=null;
      StringTokenizer stoken=new StringTokenizer(emailStr,",");
      if(stoken.countTokens()>0){
        dEmail=new String[stoken.countTokens()];
        int iCount=0;
        while(stoken.hasMoreTokens()) {
          dEmail[iCount] =stoken.nextToken();
          iCount++;
        }
        return dEmail;
      }
      return dEmail;
    }catch(Exception exc){
      return new String[0];
    }
  }

  public void refreshData(Vector ev){
    Vector vcEmailData=new Vector();

    // The list starts from what is typed in the text field, and picked users are merged in after
    // it.
    selEM.clear();
    checkEmailData();

    try{vcEmailData=ev;}catch(Exception exc){ vcEmailData=null;}
     
    if ((vcEmailData!=null)&&(vcEmailData.size()!=0)){
      for(int i=0;i<vcEmailData.size();i++){
        String str=((String)vcEmailData.elementAt(i)).trim();
        if (str.equals("")) continue;
        
        // Names that resolve to no address, or to one already listed, are skipped, so duplicates
        // never reach the field.
        String email=getEmail(str);
        if (!email.equals("")&&!selEM.contains(email)) selEM.addElement(email);

      }
    }

    // Writing back through getEmailData leaves a trailing comma, which checkEmailData ignores on
    // the next read.
    TEXT_EMAIL.setText(getEmailData(selEM));
  }

  protected void saveFieldSet(){
	// These keys match the ones intiFields reads back.
	value.put("ck_MSN_account",text[0].getText().trim());
    value.put("ck_MSN_msg",text[1].getText().trim());
  }

  public Vector getAllUsers(){
    return babylon.getUsers();
  }

  /**
   * Failures become an empty string, which refreshData treats as no address.
   */
  public String getEmail(String tmp){
    try{
      return performer.getEmail(tmp);
    }catch(Exception exc){
      return "";
    }
  }

}
