/*
 * Builds a panel that reports whether the JFreeChart classes can be loaded and generates fixed
 * Java source drawing a sample bar chart into the label. The constructor uses BorderLayout with a
 * heading at NORTH, the load status at CENTER, and a reference line at SOUTH whose text depends on
 * performer.locale_str. generateCont adds four imports through addToImport and writes content
 * that, on START, fills a DefaultCategoryDataset with three series over four categories. That
 * content builds a vertical bar chart with tooltips but no legend or URLs, wraps it in a 500 by
 * 270 ChartPanel and adds it at the label's CENTER. No field values are saved, so intiFields has
 * nothing to restore.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_TXT_JFreeChart extends bTextShow{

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


     }

    protected void generateCont(){


       // The generated code uses BorderLayout unqualified and so needs the awt import. The
       // JFreeChart types are written fully qualified and need no import entry.
       this.addToImport("import java.awt.*;");
       this.addToImport("import java.awt.event.*;");
       this.addToImport("import javax.swing.*;");
       this.addToImport("import java.util.*;");


         content=this.strLine("// 可自定顯示的介面,getLabel() 可傳回 JLabel");
         content=content+this.strLine("// 傳入值 value 可能為 START 或 ROW_CHANGE");
         content=content+this.strLine("");
         content=content+this.strLine("if(value==START){");
         // The layout is set before chartPanel is added, because the CENTER constraint only has
         // meaning under BorderLayout.
         content=content+this.strLine("    getLabel().setLayout(new BorderLayout());");
         content=content+this.strLine("");
         content=content+this.strLine("    org.jfree.data.category.DefaultCategoryDataset dataset = new org.jfree.data.category.DefaultCategoryDataset();");
         content=content+this.strLine("    dataset.addValue(23.0, \"Series 1\", \"London\");");
         content=content+this.strLine("    dataset.addValue(14.0, \"Series 1\", \"New York\");");
         content=content+this.strLine("    dataset.addValue(14.0, \"Series 1\", \"Istanbul\");");
         content=content+this.strLine("    dataset.addValue(14.0, \"Series 1\", \"Cairo\");");
         content=content+this.strLine("    dataset.addValue(13.0, \"Series 2\", \"London\");");
         content=content+this.strLine("    dataset.addValue(19.0, \"Series 2\", \"New York\");");
         content=content+this.strLine("    dataset.addValue(19.0, \"Series 2\", \"Istanbul\");");
         content=content+this.strLine("    dataset.addValue(19.0, \"Series 2\", \"Cairo\");");
         content=content+this.strLine("    dataset.addValue(7.0, \"Series 3\", \"London\");");
         content=content+this.strLine("    dataset.addValue(9.0, \"Series 3\", \"New York\");");
         content=content+this.strLine("    dataset.addValue(9.0, \"Series 3\", \"Istanbul\");");
         content=content+this.strLine("    dataset.addValue(9.0, \"Series 3\", \"Cairo\");");
         content=content+this.strLine("");
         // The arguments are, in order: title, domain label, range label, dataset, orientation,
         // then the legend, tooltip and URL flags.
         content=content+this.strLine("    org.jfree.chart.JFreeChart chart = org.jfree.chart.ChartFactory.createBarChart(");
         content=content+this.strLine("                \"Bar Chart Demo \",       // chart title");
         content=content+this.strLine("                \"Category\",               // domain axis label");
         content=content+this.strLine("                \"Value\",                  // range axis label");
         content=content+this.strLine("                dataset,                  // data");
         content=content+this.strLine("                org.jfree.chart.plot.PlotOrientation.VERTICAL, // the plot orientation");
         content=content+this.strLine("                false,                    // include legend");
         content=content+this.strLine("                true,                    // tooltips");
         content=content+this.strLine("                false                    // urls");
         content=content+this.strLine("            );");
         content=content+this.strLine("");
         content=content+this.strLine("    org.jfree.chart.ChartPanel chartPanel = new org.jfree.chart.ChartPanel(chart);");
         content=content+this.strLine("    chartPanel.setPreferredSize(new java.awt.Dimension(500, 270));");
         content=content+this.strLine("");
         content=content+this.strLine("    getLabel().add(chartPanel,BorderLayout.CENTER);");
         content=content+this.strLine("}else{");
         content=content+this.strLine("");
         content=content+this.strLine("}");
         content=content+this.strLine("return;");


    }


    public bTextShow_TXT_JFreeChart(){
      // The sibling panels position widgets absolutely with a null layout, but this one uses
      // BorderLayout, so the three labels need no bounds.
      root.setLayout(new java.awt.BorderLayout());

      JLabel lb1=new JLabel("Add JFreeChart Support 1.0 above");
      root.add(lb1,java.awt.BorderLayout.NORTH);

      String chartStatus="O.K";

       try{
           // Only checks whether the class can be loaded by name when the panel is constructed. If
           // it cannot, the ClassNotFoundException is caught and the status text changes, and
           // generateCont still produces the same source.
           Class.forName("org.jfree.chart.JFreeChart");
       }catch(Exception e){
           chartStatus=" not ready! \r\nplease add jfreechart-xx.x.xx.jar to startup resource!";
       }

       // The status text contains CRLF, which a JLabel does not render as a line break.
       JLabel lb2=new JLabel("\tYour JFreeChart installation is "+chartStatus);
       root.add(lb2,java.awt.BorderLayout.CENTER);


       String str="JFreeChar 下載與文件請參考 http://jfree.org";

       // Any non-empty locale string switches the label to the shorter reference text.
       if(!performer.locale_str.equals(""))
            str="JFreeChart http://www.jfree.org";

       JLabel lb3=new JLabel(str);
       root.add(lb3,java.awt.BorderLayout.SOUTH);




       intiFields();

    }

    /**
     * Splits the "import" value on CR or LF, so blank lines drop out, and appends str only if
     * absent. It writes the result back with CRLF endings, and returns at once when no "import"
     * value exists.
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
