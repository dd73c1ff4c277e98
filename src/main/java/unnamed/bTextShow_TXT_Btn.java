/*
 * Builds a panel for a generated button: a caption, an action type chosen from a three-entry combo
 * box, and a text argument. generateCont adds two imports and saves the three settings into value.
 * It then writes source that, on START, creates a JButton with the caption, attaches a listener
 * whose body comes from getActionStr, and places the button in the label with BorderLayout.
 * intiFields restores the saved settings.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_TXT_Btn extends bTextShow{

  int x_p=10;
  int y_p=20;


  JTextField txtCap=new JTextField("");
  JTextField txtMsg=new JTextField("");
  /**
   * Assigned in the constructor before intiFields runs, which matters because intiFields
   * dereferences it.
   */
  JComboBox jcb=null;

    public String getImportStr(Vector vt){
       String str="";
       for(int i=0;i<vt.size();i++){
         String str_temp=(String) vt.elementAt(i);
         str=str+str_temp+"\r\n";
       }
       return str;
    }

    public void intiFields(){
      if(this.getStrVal("txt_btn_txtCap")!=null){
          txtCap.setText(this.getStrVal("txt_btn_txtCap"));
      }

      if(this.getStrVal("txt_btn_txtMsg")!=null){
          txtMsg.setText(this.getStrVal("txt_btn_txtMsg"));
      }

      if(this.getStrVal("txt_btn_type")!=null){
          // A non-editable JComboBox only changes selection when the saved text equals one of its
          // items.
          jcb.setSelectedItem(this.getStrVal("txt_btn_type"));
      }

     }

    protected void generateCont(){


       this.addToImport("import java.awt.*;");
       this.addToImport("import java.awt.event.*;");

       value.put("txt_btn_txtCap",txtCap.getText().trim());
       // Stores the item text rather than the index, which is what intiFields matches back.
       value.put("txt_btn_type",(String)jcb.getSelectedItem());
       value.put("txt_btn_txtMsg",txtMsg.getText().trim());

         content=this.strLine(""+performer.getMessage("cus.19"));
         content=content+this.strLine(""+performer.getMessage("cus.20"));
         content=content+this.strLine("");
         content=content+this.strLine("if(value==START){");
         content=content+this.strLine("    javax.swing.JLabel lab = getLabel();");
         content=content+this.strLine("    javax.swing.JButton btn = new javax.swing.JButton(\""+txtCap.getText().trim()+"\");");
         content=content+this.strLine("    btn.addActionListener(new ActionListener(){");
         content=content+this.strLine("        public void actionPerformed(ActionEvent e) {");
         content=content+this.strLine("            "+performer.getMessage("cus.21"));
         // getActionStr may return "", leaving the listener body with only the message line before
         // it.
         content=content+this.strLine(this.getActionStr());
         content=content+this.strLine("        }");
         content=content+this.strLine("    });");
         content=content+this.strLine("    lab.setLayout(new BorderLayout());");
         content=content+this.strLine("    lab.add(btn, BorderLayout.CENTER);");
         content=content+this.strLine("}else{");
         content=content+this.strLine("");
         content=content+this.strLine("}");
         content=content+this.strLine("return;");


    }


    public bTextShow_TXT_Btn(){
      root.setLayout(null);

      JLabel lb1=new JLabel(""+performer.getMessage("cus.15"));
      lb1.setBounds(x_p,y_p,80,30);
      root.add(lb1,null);

      txtCap.setBounds(x_p+80,y_p,200,30);
      root.add(txtCap,null);


      JLabel lb2=new JLabel(""+performer.getMessage("cus.16"));
      lb2.setBounds(x_p,y_p+30,80,30);
      root.add(lb2,null);

      // Index 0 is empty and means no action; indices 1 and 2 are the cases handled in
      // getActionStr.
      String[] cmd={"",""+performer.getMessage("cus.17"),""+performer.getMessage("cus.18")};
      jcb=new JComboBox(cmd);
      jcb.setBounds(x_p+80,y_p+30,200,30);
      root.add(jcb,null);


      txtMsg.setBounds(x_p+280,y_p+30,200,30);
      root.add(txtMsg,null);



      intiFields();
    }

    /**
     * Splits the "import" value on CR or LF, adds str if missing and rejoins with CRLF. It does
     * nothing when no "import" value exists.
     */
    public void addToImport(String str){

      String str_import=null;
      if(this.getStrVal("import")!=null){
         str_import=this.getStrVal("import");
      }else{
         return;
      }

      Vector vt=new Vector();
      StringTokenizer st=new StringTokenizer(str_import,"\r\n");
      while(st.hasMoreTokens()){
            String strToken=st.nextToken();
            vt.addElement(strToken);
      }

      if(!vt.contains(str)) vt.addElement(str);
      value.put("import",getImportStr(vt));



    }


    public String getActionStr(){
        String actStr="";
        switch(jcb.getSelectedIndex()){
            case 1:
                String url=txtMsg.getText().trim();
                if(url.length()==0) return actStr;
                if(!url.startsWith("http://")&&!url.startsWith("https://")) url="http://"+url;
                actStr="          showDocument(\""+url+"\", \"_blank\");";
                break;
            case 2:
                String msg=txtMsg.getText().trim();
                if(msg.length()==0) return actStr;
                actStr="          JOptionPane.showMessageDialog(null, \""+msg+"\");";
                break;
        }

        return actStr;
    }

}
