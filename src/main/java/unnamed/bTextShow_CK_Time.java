/*
 * Settings panel for a time check with a lower and an upper bound, an invert checkbox and an error
 * message. generateCont saves the fields into value and builds source text in content: an
 * empty-input rejection from getCKEmpty, then either a check.checkTime call alone or a basic
 * checkTime test plus numeric bound tests. intiFields restores the widgets from the stored keys.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_CK_Time extends bTextShow{
  int x_p = 10;
  int y_p = 20;
  //輸入錯誤信息
  JTextField txtErr = new JTextField(""+performer.getMessage("cus.72") );
  JCheckBox ckNot = new JCheckBox( ""+performer.getMessage("cus.73") );
  JTextField time1 = new JTextField( "" );
  JTextField time2 = new JTextField( "" );

  /**
   * Rejects blank input with the current error text, so the empty case and the later checks show
   * the same message.
   */
  protected String getCKEmpty(){
    //起始為空對比字段
    String tmpStr = "";
    tmpStr += strLine( ""+performer.getMessage("cus.70") );
    tmpStr += strLine( ""+performer.getMessage("cus.71") +"" );
    tmpStr += strLine("");
    tmpStr += strLine("if(value.trim().length()==0){" );
    tmpStr += strLine("    message(\"" + txtErr.getText().trim() +"\");" );
    tmpStr += strLine("    return false;" );
    tmpStr += strLine("}" );
    return tmpStr;
  }

  public void intiFields(){
    //當前表字段初始化
    if( getStrVal("time_txtErr")!=null ) txtErr.setText( getStrVal("time_txtErr"));
    if( getStrVal("time1")!=null ) time1.setText( getStrVal("time1"));
    if( getStrVal("time2")!=null ) time2.setText( getStrVal("time2"));
    ckNot.setSelected( getBoolVal("time_CK"));
  }

  /**
   * The saved strings keep whatever was typed, while generation below works on parsed copies of
   * the bounds.
   */
  protected void generateCont(){
    //輸入存儲
    value.put("time_txtErr",txtErr.getText().trim() );
    value.put("time_CK", new Boolean( ckNot.isSelected() ) );
    value.put("time1", time1.getText().trim() );
    value.put("time2", time2.getText().trim() );

    boolean ck = ckNot.isSelected();
    String strTime1 = time1.getText().trim();
    String strTime2 = time2.getText().trim();
    String strErr = txtErr.getText().trim();

    // Empty bounds become "00", which parses to 0 and means no bound.
    if( strTime1.length()==0 ) strTime1="00";
    if( strTime2.length()==0 ) strTime2="00";

    int time1 = 0;
    // Non-numeric input is swallowed and leaves the bound at 0, so it is ignored like an empty
    // one; these locals hide the time1 and time2 fields.
    try{ time1=Integer.parseInt( strTime1 ); }catch(Exception e){}
    int time2 = 0;
    try{ time2=Integer.parseInt( strTime2 ); }catch(Exception e){}

    //起始為空對比字段
    content = this.getCKEmpty();

    // Without bounds only the format check is emitted, and the checkbox decides whether a passing
    // or failing checkTime triggers the error.
    if( time1==0 && time2==0 ){
      content += strLine("if("+((ck)?"":"!")+"check.checkTime(value)){" );
      content += strLine("    message(\"" + strErr +"\");" );
      content += strLine("    return false;" );
      content += strLine("}" );
    }else{
      //基本檢核
      content += strLine("if(!check.checkTime(value)){" );
      content += strLine("    message(\"" + strErr +"\");" );
      content += strLine("    return false;" );
      content += strLine("}" );

      //須大於?
      if( time1>0 ){
        // Example: time1 = 800 with the checkbox cleared emits if(800>Integer.parseInt(value)),
        // rejecting values below 800; with it set the operator becomes < and values above 800 are
        // rejected.
        content += strLine("if("+time1+((ck)?"<":">")+"Integer.parseInt(value)){" );
        content += strLine("    message(\"" + strErr +"\");" );
        content += strLine("    return false;" );
        content += strLine("}" );
      }

      //須小於?
      if( time2>0 ){
        content += strLine("if("+time2+((ck)?">":"<")+"Integer.parseInt(value)){" );
        content += strLine("    message(\"" + strErr +"\");" );
        content += strLine("    return false;" );
        content += strLine("}" );
      }
    }

    content += strLine("message(\"\");" );
    content += strLine("return true;" );
  }

  public bTextShow_CK_Time(){
    root.setLayout(null);
    JLabel lbl = new JLabel(""+performer.getMessage("cus.74") );
    lbl.setBounds(x_p ,y_p ,30,30 );
    root.add(lbl,null);
    time1.setBounds(x_p +30 ,y_p ,100,30 );
    root.add(time1,null);
    lbl = new JLabel(" ~ ");
    lbl.setBounds(x_p +130 ,y_p ,20,30 );
    root.add(lbl,null);
    time2.setBounds(x_p +150 ,y_p ,100,30 );
    root.add(time2,null);

    this.initCKField();
  }

  protected void initCKField(){
    //初始化是否為空
    ckNot.setBounds(x_p ,y_p +30,150,30 );
    root.add(ckNot,null);
    JLabel lbl = new JLabel( ""+performer.getMessage("cus.75") );
      lbl.setBounds(x_p ,y_p +60,60,30 );
      root.add(lbl,null);
    txtErr.setBounds(x_p +60 ,y_p +60,200,30 );
      root.add(txtErr,null);
  }
}
