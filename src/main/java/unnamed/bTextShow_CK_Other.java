/*
 * Swing settings panel for a field check: a combo box picks the check kind, a checkbox inverts it
 * and a text field holds the error message. The constructor lays out the widgets and fills
 * strFuncs, intiFields restores them from stored values, and generateCont copies widget state into
 * value before building validation source text in content: an empty-input check, then the chosen
 * check, then a message clear and return true.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_CK_Other extends bTextShow{
  int x_p = 10;
  int y_p = 20;

  //下拉框
  JComboBox jcb = null;

  //輸入錯誤信息
  JTextField txtErr = new JTextField( performer.getMessage("cus.72") );
  JCheckBox ckNot = new JCheckBox( performer.getMessage("cus.73") );

  /**
   * Emits two header lines, a blank line and code that rejects a blank or whitespace-only value;
   * it reads txtErr when called, so the empty-value message matches the one used by the later
   * checks.
   */
  protected String getCKEmpty(){
    //起始為空對比字段
    String tmpStr = "";
    tmpStr += strLine( performer.getMessage("cus.70") );
    tmpStr += strLine( performer.getMessage("cus.71") +"" );
    tmpStr += strLine("");
    tmpStr += strLine("if(value.trim().length()==0){" );
    tmpStr += strLine("    message(\"" + txtErr.getText().trim() +"\");" );
    tmpStr += strLine("    return false;" );
    tmpStr += strLine("}" );
    return tmpStr;
  }

  public void intiFields(){
    //當前表字段初始化
    if( getStrVal("other_txtErr")!=null ) txtErr.setText( getStrVal("other_txtErr"));
    // A stored index of -1 counts as no saved selection and leaves the combo as it is.
    if( getIntVal("other_type")!=-1 ) jcb.setSelectedIndex( getIntVal("other_type") );
    ckNot.setSelected( getBoolVal("other_CK"));
  }

  protected void generateCont(){
    //輸入存儲
    value.put("other_txtErr",txtErr.getText().trim() );
    value.put("other_CK", new Boolean( ckNot.isSelected() ) );
    value.put("other_type", String.valueOf(jcb.getSelectedIndex()) );

    String strErr = txtErr.getText().trim();
    boolean ck = ckNot.isSelected();
    int pos = jcb.getSelectedIndex();
    //產生程式

    //起始為空對比字段
    content = this.getCKEmpty();
    // Index 1 has no library call, so a per-character loop is emitted; other indices come from
    // strFuncs, e.g. index 0 with the checkbox cleared gives if(!check.checkEmail(value)), so the
    // value fails when the check returns false.
    switch( pos ){
      case 1: //中文檢核
        content += strLine("value = value.trim();" );
        content += strLine("for(int i=0; i<value.length(); i++){" );
        content += strLine("    if("+((ck)?"":"!")+"check.isCh(value.charAt(i)) ){" );
        content += strLine("        message(\"" + strErr +"\");" );
        content += strLine("        return false;" );
        content += strLine("    }" );
        content += strLine("}" );
        break;
      default:
        content += strLine("if("+((ck)?"":"!")+strFuncs[pos]+"(value)){" );
        content += strLine("    message(\"" + strErr +"\");" );
        content += strLine("    return false;" );
        content += strLine("}" );
        break;
    }

    content += strLine("message(\"\");" );
    content += strLine("return true;" );
  }

  public bTextShow_CK_Other(){
    root.setLayout(null);

    String strTmp[] = {"E-mail檢核","中文檢核","統一編號檢核","身分證字號檢核"};
    // With a non-empty locale only two entries exist, so only indices 0 and 1 can be chosen.
    if( performer.locale_str.length()!=0 ) strTmp = new String[] {"Check E-mail","Check Non-ASCII"};
    jcb = new JComboBox(strTmp);
    jcb.setBounds(x_p ,y_p,200,30 );
    root.add(jcb,null);

    this.initCKField();
    // strFuncs is already allocated here because field initializers run before the constructor
    // body, even though its declaration comes later.
    strFuncs[0]="check.checkEmail";
    strFuncs[1]="中文檢核";
    strFuncs[2]="check.isCoId";
    strFuncs[3]="check.isID";
  }

  String strFuncs[] = new String[4];

  protected void initCKField(){
    //初始化是否為空
    ckNot.setBounds(x_p ,y_p +30,150,30 );
    root.add(ckNot,null);

    JLabel lbl = new JLabel( performer.getMessage("cus.75") );
    lbl.setBounds(x_p ,y_p +60,60,30 );
    root.add(lbl,null);

    txtErr.setBounds(x_p +60 ,y_p +60,200,30 );
    root.add(txtErr,null);
  }
}
