/*
 * Builds a Swing panel for picking a calendar type, a direction and year, month and day amounts,
 * and turns those choices into script text that shifts today's date. The constructor lays out two
 * combo boxes and three text fields at fixed positions. intiFields restores them from saved
 * values, and generateCont saves them back into value while appending the generated lines to
 * content. The generated script acts only when POSITION is 1, and applies the year, month and day
 * offsets in that order through datetime.dateAdd.
 */
package unnamed;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

// DF_Date：產生日期推移的程式碼
public class bTextShow_DF_Date
    extends bTextShow {
  /**
   * Left and top origin of the layout; each component's x is an offset from x_p.
   */
  int x_p = 10, y_p = 20;
  JComboBox jcb[] = new JComboBox[2];
  JTextField text[] = new JTextField[3];

  public void intiFields(){
    // A stored index of -1 counts as no saved choice, so the combo keeps its default selection;
    // the text fields are skipped only when the stored value is null.
    if (getIntVal("year_type") != -1)
      jcb[0].setSelectedIndex(getIntVal("year_type"));
    if (getIntVal("year_type_b_or_a") != -1)
      jcb[1].setSelectedIndex(getIntVal("year_type_b_or_a"));
    if (getStrVal("year_type_year") != null)
      text[0].setText(getStrVal("year_type_year"));
    if (getStrVal("year_type_month") != null)
      text[1].setText(getStrVal("year_type_month"));
    if (getStrVal("year_type_day") != null)
      text[2].setText(getStrVal("year_type_day"));
  }

  protected void generateCont(){
    jcb[0].getSelectedItem().toString();
    jcb[1].getSelectedItem().toString();
    String str2 = text[0].getText().trim();
    String str3 = text[1].getText().trim();
    String str4 = text[2].getText().trim();
    value.put("year_type", String.valueOf(jcb[0].getSelectedIndex()));
    value.put("year_type_year", str2);
    value.put("year_type_month", str3);
    value.put("year_type_day", str4);
    // 主程式
    this.content = strLine(performer.getMessage("cus.8"));
    this.content += strLine(performer.getMessage("cus.9"));
    this.content += strLine( ""); // 空行
    this.content += strLine( "if(POSITION!=1){");
    this.content += strLine( "    return value;");
    this.content += strLine( "}");
    // 判別西元年還是民國年
    if (jcb[0].getSelectedIndex() == 0) {
      this.content += strLine("String today=getToday(\"YYYYmmdd\");"+performer.getMessage("cus.10"));
    } else {
      this.content += strLine("String today=getToday(\"yymmdd\");"+performer.getMessage("cus.11"));
    }
    // Blank amounts become 00, so each emitted dateAdd call still gets a numeric argument.
    if (str2.length() == 0) {
      str2 = "00";
    }
    if (str3.length() == 0) {
      str3 = "00";
    }
    if (str4.length() == 0) {
      str4 = "00";
    }
    // Index 0 of the second combo negates all three amounts: year 1, a blank month and day 5
    // become -1, -00 and -5.
    if (jcb[1].getSelectedIndex() == 0) {
      str2 = "-" + str2;
      str3 = "-" + str3;
      str4 = "-" + str4;
    }
    value.put("year_type_b_or_a", String.valueOf(jcb[1].getSelectedIndex()));
    //累加年
    this.content += strLine("value=datetime.dateAdd(today,\"y\"," +str2+");"+performer.getMessage("cus.12"));
    //累加月
    this.content += strLine("value=datetime.dateAdd(value,\"m\"," +str3+");"+performer.getMessage("cus.13"));
    //累加日
    this.content += strLine("value=datetime.dateAdd(value,\"d\"," +str4+");"+performer.getMessage("cus.14"));
    //回傳值
    this.content += strLine( "return value;");
  }

  public bTextShow_DF_Date(){
    //必須有此一行，申明.setBounds 才有作用
    root.setLayout(null);
    String str[] = {"西元年", "民國年"};
    // When a locale string is set, the year-type combo is rebuilt from a single localized message.
    if (performer.locale_str.length() != 0) {
          str = new String[] {performer.getMessage("cus.1")};
      }
    //年制用下拉方式選取
    jcb[0] = new JComboBox(str);
    jcb[0].setBounds(x_p, y_p, 65, 30);
    root.add(jcb[0], null);

    JLabel jl = new JLabel(performer.getMessage("cus.2"));
    jl.setBounds(x_p + 65, y_p, 60, 30);
    root.add(jl, null);

    String str1[] = {performer.getMessage("cus.3"), performer.getMessage("cus.4")};
    jcb[1] = new JComboBox(str1);
    jcb[1].setBounds(x_p + 130, y_p, 55, 30);
    root.add(jcb[1], null);

    //年欄位
    text[0] = new JTextField("");
    text[0].setBounds(x_p + 190, y_p, 30, 30);
    root.add(text[0], null);

    jl = new JLabel(performer.getMessage("cus.5"));
    jl.setBounds(x_p + 220, y_p, 20, 30);
    root.add(jl, null);

    //月欄位
    text[1] = new JTextField("");
    text[1].setBounds(x_p + 240, y_p, 40, 30);
    root.add(text[1], null);

    jl = new JLabel(performer.getMessage("cus.6"));
    jl.setBounds(x_p + 280, y_p, 20, 30);
    root.add(jl, null);

    //日欄位
    text[2] = new JTextField("");
    text[2].setBounds(x_p + 295, y_p, 40, 30);
    root.add(text[2], null);

    jl = new JLabel(performer.getMessage("cus.7"));
    jl.setBounds(x_p + 335, y_p, 150, 30);
    root.add(jl, null);
  }

}
