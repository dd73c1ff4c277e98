/*
 * Shows one label and no inputs. generateCont emits source that assigns getUser() to value only
 * when POSITION is 1, and returns value in every case.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;

public class bTextShow_DF_User  extends bTextShow
{
  int x_p=10;
  int y_p=20;


  protected void generateCont()
  {
    content =strLine(performer.getMessage("cus.8"));
    content+=strLine(performer.getMessage("cus.9"));
    content+=strLine("");
    content+=strLine("if(POSITION==1)  value=getUser();");
    content+=strLine("return value;");
  }


  public bTextShow_DF_User()
  {
    root.setLayout(null);


    Component jt;
    jt =new JLabel(""+performer.getMessage("cus.49"));jt.setBounds(x_p,y_p,100,30);root.add(jt,null);
  }
}
