/*
 * Panel with only a fixed label; its generated check is the two header lines followed by return
 * true, so it accepts every value.
 */
package unnamed;

import javax.swing.JLabel;

public class bTextShow_CK_Self extends bTextShow{
  int x_p = 10;
  int y_p = 20;

  protected void generateCont(){
    content = strLine( performer.getMessage("cus.70") );
    content += strLine( performer.getMessage("cus.71") );
    content += strLine("return true;" );
  }

  public bTextShow_CK_Self(){
    root.setLayout(null);
    final JLabel lbl = new JLabel("(自訂)");
    lbl.setBounds(x_p ,y_p ,100,30 );
    root.add(lbl,null);
  }
}
