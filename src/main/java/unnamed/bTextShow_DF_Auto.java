/*
 * Settings panel for a default value that generates an increasing serial key. generateCont saves
 * the prefix, date style index and serial length into value, then writes source text that queries
 * the column maximum, parses the number after the date prefix and adds one. getTBType loads column
 * types for a table into name_type, and isNumType reads that map to tell numeric from character
 * columns.
 */
package unnamed;

import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_DF_Auto extends bTextShow{
  int x_p = 10;
  int y_p = 20;

  //起始字段
  JTextField txtChar = new JTextField("");

  //日期編號方式
  JComboBox jcb = null;

  //流水號長度
  JTextField txtNum = new JTextField("");

  //字段名稱與類型
  Hashtable name_type = new Hashtable();

  public void intiFields(){
    //當前表字段初始化
    if( getIntVal("serial_num") != -1 ) jcb.setSelectedIndex( getIntVal("serial_num"));
    if( getStrVal("startChar") != null ) txtChar.setText( getStrVal("startChar"));
    if( getStrVal("skey_len") != null ) txtNum.setText( getStrVal("skey_len"));
  }

  protected void generateCont(){
    //產生程式
    content = strLine( performer.getMessage("cus.8") );
    content += strLine( performer.getMessage("cus.9") );
    content += strLine("");
    // The generated code leaves the value unchanged unless POSITION is 1.
    content += strLine("if(POSITION!=1){" );
    content += strLine("    return value;" );
    content += strLine("}" );

    //起始字段
    String sChar = txtChar.getText().trim();
    int nPos = jcb.getSelectedIndex();
    jcb.getSelectedItem().toString();
    String sCount = txtNum.getText().trim();
    value.put("startChar", sChar );
    value.put("serial_num", String.valueOf(jcb.getSelectedIndex()) );
    value.put("skey_len", sCount );

    // An empty length becomes "00" so the parseInt below yields 0; other non-numeric text makes
    // parseInt throw out of generateCont.
    if( sCount.length()==0 ) sCount="00";

    //查詢字段最大值
    content += strLine("String tName=getTableName();" );
    content += strLine("String fName=getFieldName();" );
    content += strLine("String fType=getFieldType();" );
    content += strLine("String sql=\"select max(\"+fName+\") from \"+tName;" );

    //显示日期类型
    String strDate = "";
    content += strLine("String strDate = \"\";" );
    // Indices 1 to 3 take an eight-character date pattern and 4 to 6 a six-character one; index 0
    // leaves strDate empty in the generated code.
    if( nPos>0&&nPos<4 ) content += strLine("strDate = jcx.util.datetime.getToday(\"YYYYmmdd\");" );
    else if( nPos>3&&nPos<7 ) content += strLine("strDate = jcx.util.datetime.getToday(\"yymmdd\");" );

    //显示日期类型
    switch( nPos ){
      // Indices 1 and 4 drop the last four characters of the date, 2 and 5 drop two, and 3 and 6
      // keep all of it, e.g. an eight-character date keeps its first four, six or eight
      // characters.
      case 1 : case 2 : case 4 : case 5 :
        if( nPos==1 || nPos==4 ) content += strLine("strDate = strDate.substring(0,strDate.length()-4);" );
        else if( nPos==2 || nPos==5 ) content += strLine("strDate = strDate.substring(0,strDate.length()-2);" );
        break;
      case 3 : case 6 :
        content += strLine("strDate = strDate;" );
        break;
    }

    //符号
    if( sChar.length()>0 ){
      content += strLine("strDate = \""+sChar+"\"+strDate;" );
    }

    //增量
    int lenNum = Integer.parseInt( sCount );
    String sTen = "";
    for( int i=0; i<lenNum; i++ ) sTen+="0";

    //字段最大值记录
    if( strDate.length()>0 ){
      content += strLine("if(fType.equals(\"char\")) sql+=\" where \"+fName+\" like '\"+strDate+\"%'\";" );
      content += strLine("else sql+=\" where \"+fName+\" >= \"+strDate+"+sTen+";" );
    }

    content += strLine("String rec[][] = getTalk().queryFromPool(sql);" );
    content += strLine("int getSkey=0;" );
    content += strLine("try{" );
    content += strLine("    int tmpLen = strDate.length();" );
    // The generated code cuts the prefix length off the maximum and parses the rest; an empty
    // result or unparsable text leaves getSkey at 0, so the first key becomes 1.
    content += strLine("    getSkey=Integer.parseInt(rec[0][0].substring(tmpLen).trim());" );
    content += strLine("}catch(Exception Exc){}" );

    // With no length entered the generated code adds one and keeps the whole number; otherwise it
    // adds the sTen literal plus one and drops the first character of the number text.
    if( txtNum.getText().trim().length()==0 ){
      content += strLine("getSkey+=1;" );
      content += strLine("value = strDate +(\"\"+getSkey).substring(0);" );
    }else{
      content += strLine("getSkey+="+sTen+"+1;" );
      content += strLine("value = strDate +(\"\"+getSkey).substring(1);" );
    }
    content += strLine("return value;" );
  }

  public bTextShow_DF_Auto(){
    root.setLayout(null);

    JLabel lbl = new JLabel( performer.getMessage("cus.53") );
    lbl.setBounds(x_p ,y_p ,70,30 );
    root.add(lbl,null);
    txtChar.setBounds(x_p +60 ,y_p ,30,30 );
    root.add(txtChar,null);

    lbl = new JLabel( ""+performer.getMessage("cus.67") );
    lbl.setBounds(x_p +90 ,y_p ,70,30 );
    root.add(lbl,null);

    String strTmp[] = {"不需日期編號","西元年","西元年月","西元年月日","民國年",
                            "民國年月","民國年月日"};
    if( performer.locale_str.length()!=0 ) strTmp = new String[] {"不需日期編號","西元年","西元年月","西元年月日"};
    jcb = new JComboBox(strTmp);
    jcb.setBounds(x_p +150 ,y_p ,130,30 );
    root.add(jcb,null);

    lbl = new JLabel( ""+performer.getMessage("cus.68") );
    lbl.setBounds(x_p +290 ,y_p ,80,30 );
    root.add(lbl,null);
    txtNum.setBounds(x_p +360 ,y_p ,20,30 );
    root.add(txtNum,null);
    lbl = new JLabel( ""+performer.getMessage("cus.69") );
    lbl.setBounds(x_p +385 ,y_p ,30,30 );
    root.add(lbl,null);
  }

  //取當前表之類型
  public void getTBType( String sTable ){
    // Clearing first means a failed column lookup leaves the map empty rather than holding another
    // table's types.
    name_type.clear();
    try{
      String str[][] = bedt.getTalk().getColumnsFromPool( sTable );
      for( int i=0; i<str.length; i++ ){
        // Each row maps its first column, the field name, to its third column, the type text.
        name_type.put(str[i][0],str[i][2]);
      }
    }catch(Exception Exc){
    }
  }

  //是否數字類型?
  public boolean isNumType(String sFd){
    try{
      // Any type containing CHAR, in any case, counts as non-numeric; an unknown field gives null,
      // and the resulting exception also returns false.
      String str = (String)name_type.get(sFd);
      if( str.toUpperCase().indexOf("CHAR")!=-1 ) return false;
      else return  true;
    }catch(Exception Exc){
      return false ;
    }
  }
}
