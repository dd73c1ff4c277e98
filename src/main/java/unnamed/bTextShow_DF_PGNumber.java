/*
 * Builds a panel with a title field and a unit field and restores their saved text in intiFields.
 * generateCont saves both fields under the DF_PGNumber keys. It then emits source lines that, when
 * POSITION is 3, return the title, the result of getPageNumber() and the unit joined together, and
 * otherwise return value unchanged.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_DF_PGNumber  extends bTextShow
{
  int x_p=10;
  int y_p=20;
  JTextField txtTitle=new JTextField(performer.getMessage("cus.59"));
  JTextField txtUnit=new JTextField(""+performer.getMessage("cus.63"));
  String strKind=new String(""+performer.getMessage("cus.64"));


  public void intiFields()
  {
    // A null from getStrVal means nothing was saved, so the field keeps its default message text.
    if (this.getStrVal("DF_PGNumber_Title")!=null)
      txtTitle.setText(this.getStrVal("DF_PGNumber_Title"));
    if (this.getStrVal("DF_PGNumber_Unit")!=null)
      txtUnit.setText(this.getStrVal("DF_PGNumber_Unit"));
  }


  protected void generateCont()
  {
    // These keys must match the ones read in intiFields, or saved text will not come back on
    // reload.
    this.value.put("DF_PGNumber_Title",this.txtTitle.getText());
    this.value.put("DF_PGNumber_Unit",this.txtUnit.getText());


    content =strLine(performer.getMessage("cus.8"));
    content+=strLine(performer.getMessage("cus.9"));
    content+=strLine("");
    content+=strLine("if (POSITION==3){");
    content+=strLine("    return (\""+this.txtTitle.getText()+"\"+getPageNumber()+\""+this.txtUnit.getText()+"\");");
    content+=strLine("}");
    content+=strLine("return value;");
  }


  public bTextShow_DF_PGNumber()
  {
    root.setLayout(null);


    Component jt;
    jt =new JLabel(performer.getMessage("cus.53"));jt.setBounds(x_p,y_p,70,30);root.add(jt,null);


    txtTitle.setBounds(x_p+70,y_p,40,30);root.add(txtTitle,null);
    jt =new JLabel(strKind);jt.setBounds(x_p+120,y_p,80,30);root.add(jt,null);
    jt =new JLabel(performer.getMessage("cus.55"));jt.setBounds(x_p+210,y_p,70,30);root.add(jt,null);
    txtUnit.setBounds(x_p+280,y_p,40,30);root.add(txtUnit,null);
  }
}
