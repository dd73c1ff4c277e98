/*
 * Offers one text field and generates script that returns its trimmed text as a fixed string when
 * POSITION is 1, and returns value unchanged otherwise. intiFields restores the saved num, and
 * generateCont stores it back.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;

// DF_Num：產生回傳固定編號的程式碼
public class bTextShow_DF_Num
    extends bTextShow {
  int x_p = 10, y_p = 20;
  JTextField num = new JTextField("0");

  public void intiFields(){
	    if (getStrVal("num") != null)
		      num.setText(getStrVal("num"));
	 }

  protected void generateCont(){
    this.content = strLine( performer.getMessage("cus.8"));
    this.content += strLine( performer.getMessage("cus.9"));
    this.content += strLine( ""); // 空行
    this.content += strLine( "if(POSITION!=1){"); //判斷位置
    this.content += strLine( "    return value;");
    this.content += strLine( "}");
    // 主程式
    String numx = num.getText().trim();
    value.put("num",numx);
   
    // The text is placed between quotes as typed, so 0 produces return "0";.
    this.content += strLine( "return \"" + numx + "\";");
  }

  public bTextShow_DF_Num(){
    //必須有此一行，申明.setBounds 才有作用
    root.setLayout(null);

    JLabel jl = new JLabel(""+ performer.getMessage("cus.66"));
    jl.setBounds(x_p, y_p, 100, 30);
    root.add(jl, null);
    //放置文字的框
    num.setBounds(x_p + 100, y_p, 80, 30);
    root.add(num, null);
  }

}
