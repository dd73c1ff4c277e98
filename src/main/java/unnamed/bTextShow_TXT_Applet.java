/*
 * Builds a panel that takes one applet name and generates Java source which, on START, embeds that
 * applet in the label through addApplet with an empty parameter Hashtable. generateCont registers
 * four imports through addToImport, then saves the name under "txt_btn_txtApt" so intiFields can
 * restore it when the panel is rebuilt. It then writes content line by line, and for any value
 * other than START the generated code does nothing.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_TXT_Applet extends bTextShow{

  int x_p=10;
  int y_p=20;


  JTextField txtApt=new JTextField("");

    /**
     * Puts CRLF after every entry, so ["a","b"] gives "a\r\nb\r\n".
     */
    public String getImportStr(Vector vt){
       String str="";
       for(int i=0;i<vt.size();i++){
         String str_temp=(String) vt.elementAt(i);
         str=str+str_temp+"\r\n";
       }
       return str;
    }

    public void intiFields(){
    	
    	
      if(this.getStrVal("txt_btn_txtApt")!=null){
          txtApt.setText(this.getStrVal("txt_btn_txtApt"));
      }

     }

    protected void generateCont(){


       this.addToImport("import java.awt.*;");
       this.addToImport("import java.awt.event.*;");
       
       this.addToImport("import java.applet.*;");
       this.addToImport("import java.util.*;");

       // The same trimmed text is inserted as is into a string literal of the generated addApplet
       // call below.
       value.put("txt_btn_txtApt",txtApt.getText().trim());


         content=this.strLine("// 可自定顯示的介面,getLabel() 可傳回 JLabel");
         content=content+this.strLine("// 傳入值 value 可能為 START 或 ROW_CHANGE");
         
         content=content+this.strLine("");
         content=content+this.strLine("if(value==START){");
         content=content+this.strLine("    //引用的 Applet 須放置在J-form安裝目錄下的html\\");
         content=content+this.strLine("    //引用的 Applet 的參數, 可以用 Hashtable 傳入, 方式:put(\"參數名稱\", \"參數值\")");
         content=content+this.strLine("    Hashtable ht = new Hashtable();");
         content=content+this.strLine("    //ht.put(\"width\", \"400\");   //傳入參數");
         content=content+this.strLine("    addApplet(getLabel(),\""+txtApt.getText().trim()+"\", ht);");
         content=content+this.strLine("}else{");
         content=content+this.strLine("");
         content=content+this.strLine("}");
         content=content+this.strLine("return;");


    }


    public bTextShow_TXT_Applet(){
      root.setLayout(null);

      JLabel lb1=new JLabel("Applet名稱：");
      lb1.setBounds(x_p,y_p,80,30);
      root.add(lb1,null);

      txtApt.setBounds(x_p+80,y_p,200,30);
      root.add(txtApt,null);





      intiFields();

    }

    /**
     * Splits the existing "import" value on CR and LF characters, so blank lines vanish. It
     * appends str only if absent and rejoins with getImportStr. When no "import" value exists, it
     * returns without recording anything.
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

}
