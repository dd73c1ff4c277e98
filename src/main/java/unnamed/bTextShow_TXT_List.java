/*
 * Produces a code snippet for a configurable display. generateCont first merges four import lines
 * into the stored import text through addToImport, which splits that text into lines, skips a line
 * already present and rejoins the result with getImportStr. It then sets content to a fixed
 * template that, on START, gives the label a BorderLayout and places the list in its centre.
 */
package unnamed;

import java.awt.Component;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_TXT_List extends bTextShow {
    int x_p=10,y_p=20;
    JTextField txtApt = new JTextField("");

    /**
     * Adds CRLF after every element, so the result ends in a line break and an empty vector gives
     * "". For example, ["a","b"] becomes "a\r\nb\r\n".
     */
    public String getImportStr(Vector importVect){
        String import_str="";
        for(int i=0;i < importVect.size();i++){
            import_str+=(String)importVect.elementAt(i)+"\r\n";
        }
        return import_str;
    } 

    public void intiFields(){
        
    }
    
    /**
     * The imports are registered first, and content is then replaced rather than appended to, so
     * calling this again does not duplicate the template.
     */
    protected void generateCont() {
        addToImport("import java.awt.*;");
        addToImport("import java.awt.event.*;");
        addToImport("import javax.swing.*;");
        addToImport("import java.util.*;");
        content = strLine("// 可自定顯示的介面,getLabel() 可傳回 JLabel");
        content += strLine("// 傳入值 value 可能為 START 或 ROW_CHANGE");
        content += strLine("");
        content += strLine("if(value==START){");
        content += strLine("    getLabel().setLayout(new BorderLayout());");
        content += strLine("    getLabel().add(getList(),BorderLayout.CENTER);");
        content += strLine("}else{");
        content += strLine("");
        content += strLine("}");
        content += strLine("return;");
    }

    public bTextShow_TXT_List() {
        root.setLayout(null);
        Component labApt = new JLabel("Add Query List");

        labApt.setBounds(x_p, y_p, 180, 30);
        root.add(labApt, null);
        txtApt.setBounds(x_p+80, y_p, 200, 30);

        intiFields();
    }

    /**
     * Only acts when an import value already exists; if getStrVal("import") is null, the line is
     * not added.
     */
    public void addToImport(String addStr){
        Object objVal=null;
        if (this.getStrVal("import")  !=null){
            String objImport=this.getStrVal("import") ;
            Vector impVect = new Vector();
            // Each '\r' and '\n' is its own delimiter, so CRLF pairs and blank lines produce no
            // empty tokens.
            StringTokenizer tokenizer =new StringTokenizer(objImport,"\r\n");    
            while (tokenizer.hasMoreTokens()) {
                impVect.addElement(tokenizer.nextToken());    
            }
            /**
             * 看看是否已存在這個插入新的import進入Whole_value
             */
            if(!impVect.contains(addStr)){
                impVect.addElement(addStr);
            }
            value.put("import",this.getImportStr(impVect));
        }
    }

}
