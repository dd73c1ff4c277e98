/*
 * Builds a panel with an account field and a message field, and generates script that sends that
 * message through sendMSN and reports success, failure or an exception through message. The
 * constructor lays out the fields, builds a user-picker frame from getAllUsers and fills in
 * defaults. intiFields then builds a form-field picker and restores the saved account and message.
 * The email helpers keep selEM in step with the comma-separated TEXT_EMAIL text: checkEmailData
 * splits it, refreshData merges looked-up addresses and writes the list back, and getMailTo emits
 * an array of the selected entries.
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

// DF_MSN：產生 MSN 通知的程式碼
public class bTextShow_DF_MSN
    extends bTextShow {

  int x_p = 10, y_p = 20;
  JButton btnEM = new JButton("" + performer.getMessage("cus.82"));
  JButton btnTB = new JButton("" + performer.getMessage("cus.83"));
  /**
   * The constructor replaces this with the smtp entry of performer.global_config when that entry
   * is non-empty.
   */
  String strHost = "mail.host.example";
  String strFileDir = "";
  String[] strCap = {"" + performer.getMessage("cus.87"), "" + performer.getMessage("cus.88")};
  /**
   * Sized from strCap, so each caption gets one label and one text field at the same index.
   */
  JTextField text[] = new JTextField[strCap.length];
  JLabel jlabs[] = new JLabel[strCap.length];

  Vector allEM = new Vector();
  Vector selEM = new Vector();
  bTextShowFrame bfmEM = null;

  /**
   * allField holds entries shaped caption(name), and fd_Keys maps each such entry back to its bare
   * name.
   */
  Vector allField = new Vector();
  Vector selField = new Vector();

  Hashtable fd_Keys = new Hashtable();
  bTextShowFrame bfm = null;

  JComboBox jcb = null;

  JCheckBox canEngaged = new JCheckBox(performer.getMessage("cus.76"));

  public String getEmailData(Vector emails) {
    String data = "";
    // Each address is followed by a comma, including the last one: a and b give a,b,.
    for (int i = 0; i < emails.size(); i++) {
      String emailto = (String)emails.elementAt(i);
      data += emailto + ",";
    }
    return data;
  }

  public void defaultFields(){
	text[0].setText("user@hotmail.com");
    text[1].setText("此封訊息由 Emaker 發出");

    // A non-empty locale string replaces the default message with the English text.
    if (performer.locale_str.length() != 0){
          text[1].setText("This message is sent by Emaker");
      }
  }

  public void intiFields(){
    newFrame();
    if (getStrVal("ck_MSN_account") != null)
      text[0].setText(getStrVal("ck_MSN_account"));
    if (getStrVal("ck_MSN_msg") != null)
      text[1].setText(getStrVal("ck_MSN_msg"));
  }

  protected void generateCont(){
	// Saved first, so the stored account and message match the text emitted below.
	saveFieldSet();
    String value[] = new String[strCap.length];
    for (int i = 0; i < value.length; i++) {
      value[i] = text[i].getText().trim();
    }
    this.content = "";
    this.content += "	//String account=getMSN(\"userid\"); // 取得使用者的 MSN 帳號 \r\n";
    // The field texts go between the quotes exactly as typed, with no escaping.
    this.content += "	String account=\""+value[0]+"\";\r\n";
    this.content += "	String msg=\""+value[1]+"\";\r\n";
    this.content += "	try{\r\n";
    this.content += "		boolean b=sendMSN(account,msg);\r\n";
    this.content += "		if(b){\r\n";
    this.content += "			message(\"MSN send complete!\");\r\n";
    this.content += "		} else {\r\n";
    this.content += "			message(\"MSN send fail,Friend maybe offline!\");\r\n";
    this.content += "		}\r\n";
    this.content += "	} catch(Exception e){\r\n";
    this.content += "		message(\"MSN Service not available,maybe account,password,or network exception!\");\r\n";
    this.content += "	}\r\n";
    this.content += "	return value;\r\n";
  }


  public bTextShow_DF_MSN() {
    //必須有此一行，申明.setBounds 才有作用
    root.setLayout(null);

    String tmp = (String) performer.global_config.get("smtp");
    if (tmp != null && tmp.length() != 0) {
      strHost = tmp;
    }
    for (int i = 0; i < strCap.length; i++) {
      jlabs[i] = new JLabel(strCap[i]);
      jlabs[i].setBounds(x_p, y_p + 30 * i, 65, 30);
      root.add(jlabs[i], null);
      text[i] = new JTextField();
      text[i].setBounds(x_p + 70, y_p + 30 * i, 370, 30);
      root.add(text[i], null);
    }

    newFrameEM();
    // Runs after the loop, because it writes into the text fields that the loop creates.
    defaultFields();
  }

  public void newFrameEM(){
    getEMUser();
    bfmEM = new bTextShowFrame(this, new JFrame(""),allEM,true);
  }

  public void getFormField(){
    allField.clear();
    selField.clear();
    fd_Keys.clear();
    //取得所有表單控制項之字串
    Vector clabels=bedt.clabels;
    for(int i=0;i<clabels.size();i++){
      Hashtable h=((cLabel)clabels.elementAt(i)).data;
      //取得欄位類型
      if (((String)h.get("type")).trim().equals("field")){
        String key1=((String)h.get("caption")).trim();
        String key2=((String)h.get("name")).trim();
        //欄位標題與key名稱+括號
        allField.add(key1+"("+key2+")");
        fd_Keys.put(key1+"("+key2+")",key2);
      }
    }
  }

  public void getEMUser(){
    allEM.clear();
    selEM.clear();
    allEM=getAllUsers();
  }

  public String getMailTo(){
    // Rebuilt from TEXT_EMAIL on each call, so the emitted array reflects the current text; cnt
    // advances in step with j.
    selEM.clear();
    checkEmailData();
    //產生 以 email 通知的內容
    String ptxt="";
    ptxt += strLine( "");
    ptxt += strLine( "//Email to");
    ptxt += strLine( "String[] usr = new String["+selEM.size()+"];");
    int cnt=0;
    for(int j=0;j<selEM.size();j++){
      String selid=(String)selEM.elementAt(j);
      String id=getStrM(selid);
      ptxt += strLine( "usr["+cnt+"]="+id+";");
      cnt++;
    }
    return ptxt;
  }


  public void checkEmailData() {
    String s = TEXT_EMAIL.getText().trim();
    if(!s.equals("")){
      StringTokenizer str = new StringTokenizer(s, ",");
      while(str.hasMoreTokens() ) {
        selEM.addElement(str.nextToken());
      }
    }
  }

  public void actionPerformed(ActionEvent e){
        super.actionPerformed(e);
        // btnTB opens the form-field picker and btnEM opens the user picker; bfm stays null until
        // intiFields has run newFrame.
        if (e.getSource() == btnTB){
            bfm.setVisible(true);

        }else if (e.getSource() == btnEM){
            bfmEM.setVisible(true);
        } 
  }

  public void defineUsrField() {
        TEXT_EMAIL.setBounds(x_p + 70, y_p + 30, 370, 30);
        root.add(TEXT_EMAIL, null);
  }

  public String[] tokenize(String pattern) {
    try {
      String result[] = null;
      StringTokenizer tokenizedka = new StringTokenizer(pattern, ",");
      // Returns null when the pattern has no tokens, and an empty array only if tokenizing throws.
      if (tokenizedka.countTokens() > 0) {
        result = new String[tokenizedka.countTokens()];
        int cnt = 0;
        while (tokenizedka.hasMoreTokens()) {
          result[cnt] = tokenizedka.nextToken();
          cnt++;
        }
      }
      return result;
    } catch (Exception ex) {
      return new String[0];
    }
  }

  public void refreshData(Vector usr) {
    // 加入不存在者
    selEM.clear();
    checkEmailData();
    Vector vTmp = usr;
    if (vTmp != null && vTmp.size() != 0) {
      for (int i = 0; i < vTmp.size(); i++) {
        // 取出 ID
        String xid = ((String) vTmp.elementAt(i)).trim();
        // Blank ids are skipped, ids whose lookup returns an empty string are dropped, and an
        // address already in selEM is not added twice.
        if (xid.equals("")) {
          continue;
        }
        String email = getEmail(xid);
        if (!email.equals("")) {
          // 檢核不存在者
          if (!selEM.contains(email)) {
            selEM.addElement(email);
          }
        }
      }
    }
    TEXT_EMAIL.setText(getEmailData(selEM));
  }

  protected void saveFieldSet() {
    value.put("ck_MSN_account", text[0].getText().trim());
    value.put("ck_MSN_msg",text[1].getText().trim());
  }

  public Vector getAllUsers() {
    return babylon.getUsers();
  }

  public String getEmail(String id) {
    // Any exception from the lookup is swallowed and returned as an empty string, which
    // refreshData treats as no address.
    try {
        return performer.getEmail(id);
    } catch (Exception e) {

    }
    return "";
  }

    public void newFrame(){
            getFormField();
        bfm = new bTextShowFrame(this, new JFrame(""),allField,false);
    }
}
