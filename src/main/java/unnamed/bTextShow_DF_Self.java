/*
 * Shows a single fixed label and saves no settings. generateCont emits two message lines and then
 * a line that returns value unchanged.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;

public class bTextShow_DF_Self  extends bTextShow
{
  int x_p=10;
  int y_p=20;

  protected void generateCont()
  {
    content =strLine(performer.getMessage("cus.8"));
    content+=strLine(performer.getMessage("cus.9"));
    content+=strLine("return value;");
  }

  public bTextShow_DF_Self()
  {
    root.setLayout(null);


    Component jt;
    jt =new JLabel("(自訂)");jt.setBounds(x_p,y_p,100,30);root.add(jt,null);
  }
}
