/*
 * Lets the user set one error message and generates the source text of a check that fails with
 * that message when the trimmed value is empty, and otherwise clears the message and succeeds.
 * generateCont saves the message under "txtErr" in value, and intiFields restores it only when a
 * stored string exists.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_CK_Empty extends bTextShow {
  int x_p = 10;
  int y_p = 20;

  JTextField txtErr = new JTextField(""+performer.getMessage("cus.84")); 
  public bTextShow_CK_Empty() {
    root.setLayout(null);      
    JLabel jlb1 = new JLabel(performer.getMessage("cus.75"));
    jlb1.setBounds(x_p,y_p,60,30);    
    root.add(jlb1,null);
    
    txtErr.setBounds(x_p+60,y_p,200,30);    
    root.add(txtErr,null);    
  }    
  public void intiFields(){
    if(getStrVal("txtErr")!=null){
      txtErr.setText(getStrVal("txtErr"));
    }                 
  }  
  protected void generateCont(){
    value.put("txtErr",txtErr.getText().trim());
    
    // The assignment here replaces, rather than appends to, content, so each generation discards
    // earlier output.
    this.content = strLine(performer.getMessage("cus.70"));
    this.content+= strLine(performer.getMessage("cus.71"));
    this.content+= strLine("");
    this.content+= strLine("if(value.trim().length()==0){");
    this.content+= strLine("    message(\""+txtErr.getText().trim()+"\");");   	
    this.content+= strLine("    return false;");
    this.content+= strLine("}");
    
    this.content+= strLine("message(\"\");");
    this.content+= strLine("return true;");
  }   
}
