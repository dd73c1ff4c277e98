/*
 * Lets the user set a title and a unit, and generates script that returns the title, page count
 * and unit joined together when POSITION is 3, and returns value unchanged otherwise. intiFields
 * restores both texts from saved entries, and generateCont saves them untrimmed before emitting
 * the script.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;

// DF_PGCount：產生取得總頁數的程式碼
public class bTextShow_DF_PGCount
    extends bTextShow {
  int x_p = 10, y_p = 20;
  JTextField txtTitle = new JTextField(performer.getMessage("cus.61"));
  JTextField txtUnit = new JTextField(performer.getMessage("cus.63"));
  /**
   * Used only as the middle label between the two fields.
   */
  String strKind = new String(""+ performer.getMessage("cus.65"));

  public void intiFields(){
	    if (getStrVal("DF_PGCount_Title") != null)
		      txtTitle.setText(getStrVal("DF_PGCount_Title"));
	    if (getStrVal("DF_PGCount_Unit") != null)
		      txtUnit.setText(getStrVal("DF_PGCount_Unit"));
	 }

  protected void generateCont(){
	value.put("DF_PGCount_Title",txtTitle.getText());
	value.put("DF_PGCount_Unit",txtUnit.getText());
	this.content = strLine( performer.getMessage("cus.8"));
    this.content += strLine( performer.getMessage("cus.9"));
    this.content += strLine( ""); // 空行
    // The two texts sit inside string literals around getPageCount(), so with title P, unit X and
    // a count of 4 the result is P4X.
    this.content += strLine( "if (POSITION==3){");
    this.content += strLine( "    return (\"" + txtTitle.getText() +
                             "\"+getPageCount()+\"" + txtUnit.getText() +
                             "\");");
    this.content += strLine( "}");
    this.content += strLine( "return value;");
  }

  public bTextShow_DF_PGCount(){
    //必須有此一行，申明.setBounds 才有作用
    root.setLayout(null);

    JLabel jl = new JLabel(performer.getMessage("cus.53"));
    jl.setBounds(x_p, y_p, 70, 30);
    root.add(jl, null);
    //放置文字的框
    txtTitle.setBounds(x_p + 70, y_p, 40, 30);
    root.add(txtTitle, null);

    jl = new JLabel(strKind);
    jl.setBounds(x_p + 120, y_p, 70, 30);
    root.add(jl, null);

    jl = new JLabel(performer.getMessage("cus.55"));
    jl.setBounds(x_p + 200, y_p, 70, 30);
    root.add(jl, null);
    //放置文字的框
    txtUnit.setBounds(x_p + 270, y_p, 40, 30);
    root.add(txtUnit, null);
  }

}
