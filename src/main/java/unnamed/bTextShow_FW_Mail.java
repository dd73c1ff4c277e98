/*
 * Configures a forwarded mail, restoring and saving its sender, subject, body, mail type and
 * engaged-people flag, and generates script source for it. getMailTo emits a usr recipient array:
 * without the flag it is fixed from the selected names at generation time; with it the script
 * collects engaged people at run time and adds the selected names. generateRSCont appends the
 * result check and the closing of the send block.
 */
package unnamed;

import java.util.Vector;

public class bTextShow_FW_Mail extends bTextShow_CK_Mail{

  public void intiFields(){
    newFrame();

    if (this.getStrVal("fw_mail_from")!=null)
	  text[0].setText(this.getStrVal("fw_mail_from"));
    if (this.getStrVal("fw_mail_sub")!=null)
	  text[2].setText(this.getStrVal("fw_mail_sub"));
    if (this.getStrVal("fw_mail_cont")!=null)
	  text[3].setText(this.getStrVal("fw_mail_cont"));
    if (this.getStrVal("fw_mail_type")!=null)
      jcb.setSelectedItem(this.getStrVal("fw_mail_type"));

    // Unlike the text fields, the checkbox is set without first checking that a value was saved.
    canEngaged.setSelected(this.getBoolVal("fw_canEngaged"));
  }

  public String getMailTo(){
    String s="";

    s+=strLine("\n//Mail to");
    s+=strLine("String[] usr = null;");
    int iCount=0;


    //users from run window
    if (!canEngaged.isSelected()){
      s+=strLine("usr = new String["+selEM.size()+"];");

      for (int i=0;i<selEM.size();i++){
        // Names are converted to addresses here, when the script is generated, so the script holds
        // fixed addresses.
        String emuser=getEmail(((String)selEM.elementAt(i)).trim());
        s+=strLine("usr["+iCount+"] = "+getStrM(emuser)+";");
        iCount++;
      }
    }else{
      // In this branch conversion happens inside the script at run time; selected names are added
      // only when the engaged list is non-empty, otherwise usr ends up empty.
      if (selEM.size()>0){
        s+=strLine("Vector vcSel = new Vector();");

        for (int i=0;i<selEM.size();i++){
          s+=strLine("vcSel.addElement("+getStrM((String)selEM.elementAt(i))+");");
        }

        s+=strLine("Vector vc = getEngagedPeople();");
    
        s+=strLine("if ((vc!=null)&&(vc.size()>0)){");
        
        s+=strLine("	for (int i=0; i<vcSel.size(); i++){");
        s+=strLine("		String st = ((String)vcSel.elementAt(i)).trim();");
        // Names already among the engaged people are not added twice.
        s+=strLine("		if (!vc.contains(st))  vc.addElement(st);");
        s+=strLine("	}");
        
        s+=strLine("	usr = new String[vc.size()];");
        s+=strLine("	for (int j=0; j<vc.size(); j++){");
        s+=strLine("		String st2 = ((String)vc.elementAt(j)).trim();");
        s+=strLine("		st2 = getEmail(st2);");
        s+=strLine("		usr[j] = st2;");
        s+=strLine("	}");
        
        s+=strLine("}else{");
        s+=strLine("	usr = new String[0];");
        s+=strLine("}");
      }else{
        //engaged user
        s+=strLine("Vector vc = getEngagedPeople();");

        s+=strLine("if ((vc!=null)&&(vc.size()>0)){");    
        s+=strLine("	usr = new String[vc.size()];");
        s+=strLine("	for (int j=0; j<vc.size(); j++){");
        s+=strLine("		String st2 = ((String)vc.elementAt(j)).trim();");
        s+=strLine("		st2 = getEmail(st2);");
        s+=strLine("		usr[j] = st2;");
        s+=strLine("	}");
        
        s+=strLine("}else{");
        s+=strLine("	usr = new String[0];");
        s+=strLine("}");
      }
    }
    return s;
  }


  public void defineUsrField(){
    canEngaged.setBounds(x_p+70,y_p+30,370,30);
    root.add(canEngaged,null);
  }

  public void refreshData(Vector ev){
    Vector vcEmailData=null;

    try{vcEmailData=ev;}catch(Exception exc){ vcEmailData=new Vector();}
    // selEM becomes the caller's vector itself, not a copy, so later changes to either are seen
    // through both.
    selEM=vcEmailData;
  }

  protected void saveFieldSet(){
	value.put("fw_mail_from",text[0].getText().trim());
    // Stored as a Boolean so intiFields can read it back with getBoolVal.
    value.put("fw_canEngaged",new Boolean(canEngaged.isSelected()));
    value.put("fw_mail_sub",text[2].getText().trim());
    value.put("fw_mail_cont",text[3].getText().trim());
    value.put("fw_mail_type",(String)jcb.getSelectedItem());
  }

  public void generateRSCont(){
    // An empty sendRS counts as success; the closing brace and catch lines close blocks that
    // content must already have opened.
    content+=strLine("    if (sendRS.trim().equals(\"\")) 	message(\"Send mail complete!!\");");
    content+=strLine("    else  message(\"Send mail fail!!\");");
    content+=strLine("}");
    content+=strLine("\r\n");
    content+=strLine("}catch(Exception exc1){message(\"Send mail fail!!\");}");
  }

}
