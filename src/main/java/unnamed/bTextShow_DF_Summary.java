/*
 * Lets the user pick one form field from a combo box and set a title and a unit. It then emits
 * source that, when POSITION is 3, returns the title, getSummary of the chosen field's field_name,
 * and the unit. getFormField scans bedt.clabels for entries whose type is field and fills both the
 * combo list and fd_Keys. intiFields calls getFormField first, so intiFields must run before
 * generateCont, which reads jcb.
 */
package unnamed;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_DF_Summary  extends bTextShow
{
  int x_p=10;
  int y_p=20;
  JTextField txtTitle=new JTextField(""+performer.getMessage("cus.52"));
  JTextField txtUnit=new JTextField("");
  /**
   * Stays null until getFormField creates it.
   */
  JComboBox jcb=null;
  Vector allField=new Vector();
  /**
   * Maps each combo display string to its field_name, which is the argument written into
   * getSummary.
   */
  Hashtable fd_Keys=new Hashtable();


  public void intiFields()
  {
    this.getFormField();
    if (this.getStrVal("DF_Summary_Title")!=null)
      txtTitle.setText(this.getStrVal("DF_Summary_Title"));
    if (this.getStrVal("DF_Summary_Unit")!=null)
      txtUnit.setText(this.getStrVal("DF_Summary_Unit"));
    if (this.getStrVal("DF_Summary_field")!=null)
      jcb.setSelectedItem(this.getStrVal("DF_Summary_field"));
  }


  protected void generateCont()
  {
    this.value.put("DF_Summary_Title",this.txtTitle.getText());
    this.value.put("DF_Summary_Unit",this.txtUnit.getText());
    this.value.put("DF_Summary_field",(String)jcb.getSelectedItem());


    content =strLine(performer.getMessage("cus.8"));
    content+=strLine(performer.getMessage("cus.9"));
    content+=strLine("");


    String strTp="";
    try{
        // Any exception here, such as a Hashtable lookup with a null selection, empties strTp. The
        // emitted code then only returns value.
        if (jcb.getItemCount()!=0 ||jcb.getSelectedIndex()!=-1)
        {
            strTp+=strLine("if (POSITION==3){");
            strTp+=strLine("    return (\""+this.txtTitle.getText()+"\"+getSummary(\""+(String)fd_Keys.get(    (String)jcb.getSelectedItem()  )+"\")+\""+this.txtUnit.getText()+"\");");
            strTp+=strLine("}");
                }
    }catch (Exception e){strTp="";}
    content+=strTp;


    content+=strLine("return value;");
  }
  public bTextShow_DF_Summary()
  {
    root.setLayout(null);


    Component jt;
    jt =new JLabel(""+performer.getMessage("cus.53"));jt.setBounds(x_p,y_p,70,30);root.add(jt,null);
    txtTitle.setBounds(x_p+70,y_p,40,30);root.add(txtTitle,null);


    jt =new JLabel(""+performer.getMessage("cus.54"));jt.setBounds(x_p+120,y_p,60,30);root.add(jt,null);
    jt =new JLabel(""+performer.getMessage("cus.55"));jt.setBounds(x_p+390,y_p,70,30);root.add(jt,null);
    txtUnit.setBounds(x_p+460,y_p,40,30);root.add(txtUnit,null);
  }


  public void getFormField()
  {
    allField.clear();
    fd_Keys.clear();
    Vector clabels = bedt.clabels;
        for (int i=0;i<clabels.size();i++) {
          Hashtable data = ((cLabel)clabels.elementAt(i)).data;
          if ( ( (String) data.get("type")).trim().equals("field"))
          {
              String strCaption= ( (String) data.get("caption")).trim();
              String strName= ( (String) data.get("name")).trim();
              String strFieldName= ( (String) data.get("field_name")).trim();


              // The display text joins caption, name and field_name: caption Total, name f1 and
              // field AMT give "Total ( f1 / AMT )". Identical texts both appear in the list, but
              // the map keeps the later field_name.
              allField.add( (strCaption+" ( "+strName+" / "+strFieldName+" )"));


              fd_Keys.put( (strCaption+" ( "+strName+" / "+strFieldName+" )"),strFieldName);
          }
       }


       jcb=new JComboBox(allField);
       jcb.setBounds(x_p+120+60,y_p,200,30);
       root.add(jcb,null);


       if (allField.size()==0)
         jcb.setEnabled(false);
  }
}
