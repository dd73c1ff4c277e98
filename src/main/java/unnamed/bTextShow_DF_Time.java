/*
 * Lets the user choose a direction from a two-item combo plus an hour and minute offset. It emits
 * source that, when POSITION is 1, shifts the current Calendar time by that offset and sets value
 * to a packed time number. intiFields restores the combo index and both texts. generateCont saves
 * them under time_b_or_a, time_hh and time_mm.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_DF_Time  extends bTextShow
{
  int x_p=10;
  int y_p=20;
  JTextField[] text=new JTextField[2];
  JComboBox jcb=null;


  public void intiFields()
  {
    // A -1 from getIntVal is treated as no stored selection, so the combo keeps its default.
    if (this.getIntVal("time_b_or_a")!=-1)
      jcb.setSelectedIndex(this.getIntVal("time_b_or_a"));
    if (this.getStrVal("time_hh")!=null)
      text[0].setText(this.getStrVal("time_hh"));
    if (this.getStrVal("time_mm")!=null)
      text[1].setText(this.getStrVal("time_mm"));
  }


  protected void generateCont()
  {
    content =strLine(performer.getMessage("cus.8"));
    content+=strLine(performer.getMessage("cus.9"));
    content+=strLine("");
    content+=strLine("if(POSITION!=1){");
    content+=strLine("    return value;");
    content+=strLine("}");


    jcb.getSelectedItem().toString();
    String strTxt0=this.text[0].getText().trim();
    String strTxt1=this.text[1].getText().trim();


    // The trimmed text is saved before blanks default to 00, so an empty field stays empty on
    // reload.
    this.value.put("time_b_or_a",String.valueOf(jcb.getSelectedIndex()));
    this.value.put("time_hh",strTxt0);
    this.value.put("time_mm",strTxt1);


    if (strTxt0.length()==0)
      strTxt0="00";
    if (strTxt1.length()==0)
      strTxt1="00";

    content+=strLine("Calendar cal= Calendar.getInstance();//Current time");


    // Index 0 negates both parts. For example, 2 and 30 emit cal.add(HOUR_OF_DAY,-2) and
    // cal.add(MINUTE,-30).
    if (jcb.getSelectedIndex()==0) //Front
    {
      strTxt0="-"+strTxt0;
      strTxt1="-"+strTxt1;
    }


    // Both texts must parse as integers, or parseInt throws. When both are zero, no adjustment
    // lines are emitted.
    if (Integer.parseInt(strTxt0)!=0 || Integer.parseInt(strTxt1)!=0)
    {
       content+=strLine("//Adjust time");
       content+=strLine("cal.add(Calendar.HOUR_OF_DAY,"+strTxt0+");");
       content+=strLine("cal.add(Calendar.MINUTE,"+strTxt1+");");
    }


        // Packs the time as hour*10000+minute*100+second. For example, 14:05:09 becomes 140509,
        // and 09:05:00 becomes 90500 with no leading zero.
        content+=strLine("value=\"\"+( (cal.get(Calendar.HOUR_OF_DAY)*10000) + (cal.get(Calendar.MINUTE)*100)"+" + cal.get(Calendar.SECOND) );");


    content+=strLine("return value;");
  }


  public bTextShow_DF_Time()
  {
    root.setLayout(null);


    Component jt;
    jt =new JLabel(""+performer.getMessage("cus.2"));jt.setBounds(x_p,y_p,70,30);root.add(jt,null);


    String str[]=new String[2];str[0]=""+performer.getMessage("cus.3");str[1]=""+performer.getMessage("cus.4");
    jcb=new JComboBox(str);
    jcb.setBounds(x_p+80,y_p,55,30);root.add(jcb,null);


    text[0]=new JTextField("");
    text[0].setBounds(x_p+80+60,y_p,40,30);root.add(text[0],null);
    jt =new JLabel(""+performer.getMessage("cus.50"));jt.setBounds(x_p+80+100,y_p,40,30);root.add(jt,null);
    text[1]=new JTextField("");
    text[1].setBounds(x_p+80+140,y_p,40,30);root.add(text[1],null);
    jt =new JLabel(""+performer.getMessage("cus.51"));jt.setBounds(x_p+80+180,y_p,150,30);root.add(jt,null);


  }
}
