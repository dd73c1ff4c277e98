/*
 * Builds a panel with a title field and a unit field and restores their saved text in intiFields.
 * generateCont saves both fields under the DF_RDPerPage keys. It then emits source lines that,
 * when POSITION is 3, return the title, the result of getRecordPerPage() and the unit joined
 * together, and otherwise return value unchanged.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_DF_RDPerPage  extends bTextShow
{
  int x_p=10;
  int y_p=20;
  JTextField txtTitle=new JTextField(""+performer.getMessage("cus.56"));
  JTextField txtUnit=new JTextField(""+performer.getMessage("cus.57"));
  String strKind=new String(""+performer.getMessage("cus.58"));


  public void intiFields()
  {
    if (this.getStrVal("DF_RDPerPage_Title")!=null)
      txtTitle.setText(this.getStrVal("DF_RDPerPage_Title"));
    if (this.getStrVal("DF_RDPerPage_Unit")!=null)
      txtUnit.setText(this.getStrVal("DF_RDPerPage_Unit"));
  }


  protected void generateCont()
  {
    this.value.put("DF_RDPerPage_Title",this.txtTitle.getText());
    this.value.put("DF_RDPerPage_Unit",this.txtUnit.getText());


    content =strLine(performer.getMessage("cus.8"));
    content+=strLine(performer.getMessage("cus.9"));
    content+=strLine("");
    content+=strLine("if (POSITION==3){");
    content+=strLine("    return (\""+this.txtTitle.getText()+"\"+getRecordPerPage()+\""+this.txtUnit.getText()+"\");");
    content+=strLine("}");
    content+=strLine("return value;");
  }


  public bTextShow_DF_RDPerPage()
  {
    root.setLayout(null);


    Component jt;
    jt =new JLabel(performer.getMessage("cus.53"));jt.setBounds(x_p,y_p,70,30);root.add(jt,null);


    txtTitle.setBounds(x_p+70,y_p,40,30);root.add(txtTitle,null);
    // This kind label is 115 wide (x 130–245), so the following label moves to x_p+245 and the
    // unit field to x_p+315. That is 35 further right than in the layouts with an 80-wide label.
    jt =new JLabel(strKind);jt.setBounds(x_p+120,y_p,115,30);root.add(jt,null);
    jt =new JLabel(performer.getMessage("cus.55"));jt.setBounds(x_p+245,y_p,70,30);root.add(jt,null);
    txtUnit.setBounds(x_p+315,y_p,40,30);root.add(txtUnit,null);
  }
}
