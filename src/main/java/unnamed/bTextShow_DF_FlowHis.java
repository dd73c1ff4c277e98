/*
 * Shows a column-width field and generates script that renders the flow history as a one-row HTML
 * table. The generated code reads the flow states, drops the last one, and writes a header cell
 * for each remaining node. It then fills one cell per node with the id and time found in
 * getFlowHistory.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;

// DF_FlowHis：產生取得審核紀錄表格的程式碼
public class bTextShow_DF_FlowHis
    extends bTextShow {
  int x_p = 10, y_p = 20;
  /**
   * The constructor replaces this field with one preset to 150, and intiFields overwrites that
   * text with a saved col_width when one exists.
   */
  JTextField text = new JTextField();

  public void intiFields(){
    if (getStrVal("col_width") != null)
      text.setText(getStrVal("col_width"));
  }

  protected void generateCont(){
    // 主程式
    this.content="Vector v=getFlowStates();\r\n";
    this.content+="if(v.size()==0) return \"No Flow\";\r\n";
    this.content+="v.removeElementAt(v.size()-1);\r\n";
    this.content+="StringBuffer sb=new StringBuffer(\"<HTML><TABLE border=1><TR>\");\r\n";
    this.content+="for(int i=0;i<v.size();i++){\r\n";
    this.content+="	String node=(String)v.elementAt(i);\r\n";
    // The width text is pasted into the markup as typed, so 150 yields <TH width=150>.
    this.content+="	sb.append(\"<TH width="+text.getText()+">\"+node);\r\n";
    this.content+="}\r\n";
    this.content+="String s[][]=getFlowHistory();\r\n";
    this.content+="if(s!=null){\r\n";
    this.content+="	sb.append(\"<TR>\");\r\n";
    this.content+="	for(int i=0;i<v.size();i++){\r\n";
    this.content+="		String node=(String)v.elementAt(i);\r\n";
    this.content+="		int j=0;\r\n";
    // The emitted loop scans history rows from the second-to-last row upward and takes the id and
    // time from the row after the match. When no row matches, j ends at -1 and an empty cell is
    // written.
    this.content+="		for(j=s.length-2;j>=0;j--){\r\n";
    this.content+="			if(s[j][0].trim().equals(node.trim())){\r\n";
    this.content+="				String id=s[j+1][1];\r\n";
    this.content+="				String time=s[j+1][2];\r\n";
    this.content+="				sb.append(\"<TD width="+text.getText()+" ALIGN=\\\"CENTER\\\">\"+id+\"<BR>\"+time);\r\n";
    this.content+="				break;\r\n";
    this.content+="			}\r\n";
    this.content+="		}\r\n";
    this.content+="		if(j==-1){\r\n";
    this.content+="			sb.append(\"<TD>&nbsp;\");\r\n";
    this.content+="		}\r\n";
    this.content+="	}\r\n";
    this.content+="}\r\n";
    this.content+="\r\n";
    this.content+="sb.append(\"</TABLE></HTML>\");\r\n";
    this.content+="return sb.toString();\r\n";
  }


  public bTextShow_DF_FlowHis(){
    //必須有此一行，申明.setBounds 才有作用
    root.setLayout(null);
    JLabel jl = new JLabel("Column width");
    jl.setBounds(x_p + 65, y_p, 120, 30);
    root.add(jl, null);
    //設定文字
    text = new JTextField("150");
    text.setBounds(x_p + 190, y_p, 80, 30);
    root.add(text, null);
  }
}
