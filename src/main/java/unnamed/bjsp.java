/*
 * Turns a saved form design into the text of a JSP page. Each component Hashtable (caption,
 * position, colours, font, input type) becomes absolutely positioned HTML, plus scriptlets that
 * load default values, query lookup tables and drive an approval flow when the page runs.
 * getJSP(Hashtable) builds the page in memory; getJSP() reads its inputs from serialized files and
 * writes the page to outJSP. Both set offset_y first, then emit the flow bar and call outputToHtml
 * for each component. The emitted page branches on its step parameter: 1–5 form, 5 flow with
 * login, 6 approval, 9 sub-table.
 */
package unnamed;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import jcx.util.convert;
import jcx.util.format;

/**
 * Every member is static. The one mutable static, offset_y, is written by each getJSP and read by
 * outputToHtml, so component positions depend on the most recent getJSP call.
 */
class bjsp {

	static final boolean debug = false ;
	/**
	 * Added to every component's x1 in outputToHtml, so every control is shifted right by 10
	 * pixels from its designed position.
	 */
	static final int offset_x = 10 ;	// bj座標常差 
	/**
	 * Added to every component's y1 in outputToHtml. getJSP sets it to 120 when flowControl is on
	 * and 20 otherwise. The flow status span, drawn at TOP:10px with HEIGHT:80px, ends at 90,
	 * which is above 120.
	 */
	static int offset_y = 120 ;	// bj座標常差 
	static final String url = "exam.jsp" ;
	static final String outPath = "d:/emaker/html/" ;
	static final String imgPath = outPath+"image/" ;
	/**
	 * Target of getJSP(), which overwrites this file with the generated page. It is the output
	 * folder joined with the page name.
	 */
	static final String outJSP = outPath + url ;
	/**
	 * Relative file read by getJSP() through loadObject as the form settings Hashtable. It is
	 * resolved against the process working directory, like any FileInputStream path.
	 */
	static final String outFile1 = "ht.txt" ;
	/**
	 * Relative file read by getJSP() as the Vector of form designs that getFormNumber searches.
	 */
	static final String outFile2 = "form_data.txt" ;

	// 替換特殊符號 要改成中文的部分 
	public static String replaceChar(String s) {
		// Only strings that start with '#' and contain a ':' are rewritten; any other string is
		// returned unchanged. Each piece between '#' marks that holds a colon keeps only the text
		// after its first colon and gains a trailing <br>. For pieces "x:One" and "y:Two" the
		// result is "One<br>Two<br>".
		if ( s.startsWith("#") && s.indexOf(":")>-1 ) { // 只處理以#起頭的字串 
			String ary[] = convert.separStr(s,"#") ;
			s = "" ;
			for ( int i=0,max=ary.length ; i<max ; i++) {
				// Pieces without a colon, such as the empty text before the leading '#', are
				// dropped entirely.
				if ( ary[i].indexOf(":")==-1) continue ;
				ary[i] = ary[i].substring( ary[i].indexOf(":") + 1 ) + "<br>" ;
				// The trim runs after "<br>" is appended, so in effect it only strips whitespace
				// that followed the colon.
				s += ary[i].trim() ;
			}
		}
		return s ;
	}

	public static String delSpace(String s) {
		s = convert.replace(s.trim(),"  ","　") ;
		s = convert.replace(s," ","") ;
		return s ;
	}

	// 中文反向編碼
	public static String encoding(String temp) {
		// Escapes the text with performer.toEscapeUnicode and then percent-encodes it with
		// URLEncoder's one-argument form, which uses the platform default charset. The result is
		// placed in the enc query parameter of /servlet/jform image and background URLs.
		return URLEncoder.encode(performer.toEscapeUnicode(temp)) ;
	}

	// 產生工具列
	public static void paintToolBar(PrintStream output,boolean isFlow) throws Exception {
		// Writes the add, query, update and delete image buttons, an optional flow button, and a
		// grey backdrop. The output relies on names declared by the page's own parameter block and
		// script: bg1–bg5, _mouseon_color, id, pwd and the act function. It only works when placed
		// inside the page that getJSP emits.
		output.println("\r\n<!--------------------------------------toolbar-------------------------------------->\r\n") ;
		// add
		output.println("<!--add(新增按鈕)-->") ; 
		// The buttons sit 70 pixels apart horizontally (33, 103, 173, 243, 313). The first span is
		// 70 wide and the rest 85, so neighbouring spans overlap slightly.
		output.println("<span STYLE=\"POSITION:absolute;TOP:44px;LEFT:33px;WIDTH:70px;HEIGHT:36px;Z-INDEX=996;\">") ; 
		output.println("	<img id=\"add\" name=\"add\" style=\"cursor:hand;\"") ; 
		// Normal and hover images request the same jform URL. Only backcolor and the font size
		// change (18 normally, 20 on hover), and the onmouseout handler restores the normal image.
		output.println("		src=\"/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg1%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=25&y1=105&x2=70&y2=36&enc=%5Cu65b0%5Cu589e\"") ; 
		// act is defined in the emitted client script. It stores the step ('1' to '4' here) with
		// id and pwd in form1, clears the flow fields and submits the form, so the page redraws in
		// the chosen mode.
		output.println("		onclick=\"act('1','<%=id%>','<%=pwd%>') ;\" ") ; 
		output.println("		onmouseover=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=_mouseon_color%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-20&style=9&x1=25&y1=105&x2=70&y2=36&enc=%5Cu65b0%5Cu589e';\"") ; 
		output.println("		onmouseout=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg1%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=25&y1=105&x2=70&y2=36&enc=%5Cu65b0%5Cu589e';\" >") ; 
		output.println("</span>") ; 
		// query
		output.println("<!--query(查詢按鈕)-->") ; 
		output.println("<span STYLE=\"POSITION:absolute;TOP:44px;LEFT:103px;WIDTH:85px;HEIGHT:36px;Z-INDEX=997;\">") ; 
		output.println("	<img id=\"query\" name=\"query\" style=\"cursor:hand;\"") ; 
		output.println("		src=\"/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg2%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=110&y1=105&x2=70&y2=36&enc=%5Cu67e5%5Cu8a62\"") ; 
		output.println("		onclick=\"act('2','<%=id%>','<%=pwd%>') ;\" ") ; 
		output.println("		onmouseover=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=_mouseon_color%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-20&style=9&x1=110&y1=105&x2=70&y2=36&enc=%5Cu67e5%5Cu8a62';\"") ; 
		output.println("		onmouseout=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg2%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=110&y1=105&x2=70&y2=36&enc=%5Cu67e5%5Cu8a62';\" >") ; 
		output.println("</span>") ; 
		// update
		output.println("<!--update(修改按鈕)-->") ; 
		output.println("<span STYLE=\"POSITION:absolute;TOP:44px;LEFT:173px;WIDTH:85px;HEIGHT:36px;Z-INDEX=998;\">") ; 
		output.println("	<img id=\"update\" name=\"update\" style=\"cursor:hand;\"") ; 
		output.println("		src=\"/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg3%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=195&y1=105&x2=70&y2=36&enc=%5Cu4fee%5Cu6539\"") ; 
		output.println("		onclick=\"act('3','<%=id%>','<%=pwd%>') ;\" ") ; 
		output.println("		onmouseover=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=_mouseon_color%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-20&style=9&x1=195&y1=105&x2=70&y2=36&enc=%5Cu4fee%5Cu6539';\"") ; 
		output.println("		onmouseout=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg3%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=195&y1=105&x2=70&y2=36&enc=%5Cu4fee%5Cu6539';\" >") ; 
		output.println("</span>") ; 
		//delete
		output.println("<!--del(刪除按鈕)-->") ; 
		output.println("<span STYLE=\"POSITION:absolute;TOP:44px;LEFT:243px;WIDTH:85px;HEIGHT:36px;Z-INDEX=999;\">") ; 
		output.println("	<img id=\"del\" name=\"del\" style=\"cursor:hand;\"") ; 
		output.println("		src=\"/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg4%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=280&y1=105&x2=70&y2=36&enc=%5Cu522a%5Cu9664\"") ; 
		output.println("		onclick=\"act('4','<%=id%>','<%=pwd%>') ;\" ") ; 
		output.println("		onmouseover=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=_mouseon_color%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-20&style=9&x1=280&y1=105&x2=70&y2=36&enc=%5Cu522a%5Cu9664';\"") ; 
		output.println("		onmouseout=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg4%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=280&y1=105&x2=70&y2=36&enc=%5Cu522a%5Cu9664';\" >") ; 
		output.println("</span>") ; 
		// flow
		if (isFlow) {
			output.println("<!--flow(流程按鈕)-->") ; 
			output.println("<span STYLE=\"POSITION:absolute;TOP:44px;LEFT:313px;WIDTH:85px;HEIGHT:36px;Z-INDEX=1000;\">") ; 
			output.println("	<img id=\"flow\" name=\"flow\" style=\"cursor:hand;\" ") ; 
			output.println("		src=\"/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg5%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=365&y1=105&x2=70&y2=36&enc=%5Cu6d41%5Cu7a0b\" ") ; 
			output.println("		onclick=\"act('5','<%=id%>','<%=pwd%>') ;\" ") ; 
			output.println("		onmouseover=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=_mouseon_color%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-20&style=9&x1=365&y1=105&x2=70&y2=36&enc=%5Cu6d41%5Cu7a0b';\"") ; 
			output.println("		onmouseout=\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=<%=bg5%>&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=365&y1=105&x2=70&y2=36&enc=%5Cu6d41%5Cu7a0b';\" >") ; 
			output.println("</span>") ; 
		}
		// 工具列背景框
		output.println("<!--box(背景框)-->") ; 
		// The backdrop uses Z-INDEX 995, one below the lowest button (996), so it is drawn behind
		// every button.
		output.println("<span STYLE=\"POSITION:absolute;TOP:10px;LEFT:18px;WIDTH:455px;HEIGHT:79px;Z-INDEX=995;\">") ;
		output.println("	<img src=\"/servlet/jform?step=2a&utf=1&color=0&backcolor=10066329&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=10&y1=70&x2=380&y2=79&enc=%5Cu5de5%5Cu3000%5Cu5177%5Cu3000%5Cu5217\" >") ;
		output.println("</span>\r\n") ; 
	}


    /**
     * Running the class directly regenerates the page file from ht.txt and form_data.txt.
     */
    public static void main(String[] args) throws Throwable {
    	getJSP() ;
    }
	/**
	 * Returns its argument untouched, so every key wrapped in conv is looked up exactly as written
	 * in the source.
	 */
	public static String conv(String s) {
		return s ;
	}
	/**
	 * A debugging view: when flag is true it opens a window showing a Hashtable or Vector as a
	 * Swing tree. Any other object type, or a false flag, returns without doing anything. Every
	 * call shown in this class passes false.
	 */
	public static void showInfo(Object obj,String info,boolean flag) throws Throwable {
		if (!flag) return ;
		JTree tree ;
		// Swing builds a tree with a hidden root, making one child node per entry of the Hashtable
		// or per element of the Vector.
		if (obj instanceof Hashtable) tree = new JTree((Hashtable)obj) ;
		else if (obj instanceof Vector) tree = new JTree((Vector)obj) ;
		else return ;
		JScrollPane scrollpane = new JScrollPane(tree) ;
		JFrame frame = new JFrame() ;
		tree.setEditable(true) ;
		frame.getContentPane().add(scrollpane) ;
		frame.setTitle(info) ;
		frame.setSize(400,600) ;
		frame.setVisible(true) ;
		// EXIT_ON_CLOSE ends the whole JVM when this window is closed, not just the window.
		frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE) ;
	}

	// 產生流程動作列及狀態 
	public static void paintFlowToolBar(PrintStream output,StringBuffer html) throws Exception {
		// Writes, into output, a scriptlet that runs only on step 5 and draws the flow bar. The
		// bar has one button per flow point, numbered buttons for that point's rows, and sign
		// buttons for the selected row. It also appends to html a second scriptlet that fills
		// form1 from the selected flow row. getJSP prints that html after </body>.
		output.println("\r\n<!--------------------------------------流程狀態列-------------------------------------->\r\n") ;
		output.println("<% ") ; 
		output.println("if (step.equals(\"5\")) { ") ; 
		output.println("	out.println(\"<span STYLE=\\\"POSITION:absolute;TOP:10px;LEFT:10px;WIDTH:100%px;HEIGHT:80px;Z-INDEX=995;\\\">\") ;  ") ; 
		// With a null state, bdata.getFlowData is used here as a Hashtable of flow point name to
		// row count. Only points with a non-zero count get a button.
		output.println("	flowHt = bdata.getFlowData(_default_dat_name,_func_name,null,id) ; ") ; 
		output.println("	String state0 , state1 , state2 ;  ") ; 
		output.println("	String F_INP_ID , F_INP_TIME , F_INP_INFO ;  ") ; 
		output.println("	int _flow_count = 0 ; ") ;  
		output.println("	int pages = 0 ;	 ") ;  
		output.println("	// 畫出該流程點的按鈕 ") ; 
		// Hashtable enumeration order is not fixed, so the button order, and which point is picked
		// as the default, follow the table's hashing and not the design order.
		output.println("	for ( Enumeration en = flowHt.keys() ; en.hasMoreElements() ; ) { ") ;  
		output.println("		state0 = (String)en.nextElement() ;  ") ; 
		output.println("		if (flowHt.get(state0)==null) continue ; ") ;  
		output.println("		pages = Integer.parseInt(flowHt.get(state0).toString()) ;  ") ; 
		output.println("		if (pages==0) continue ; ") ;  
		output.println("		_flow_count ++ ; ") ; 
        // Request parameters are concatenated with "", so a missing state arrives as the string
        // "null". The first point with rows then becomes the selected one.
        output.println("		if (state.equals(\"null\")) {		// 如果都沒選時,預設選擇第1個流程點 ") ; 
        output.println("			state = state0 ; ") ; 
        output.println("		} ") ; 
		// For a point "Review" holding 3 rows the label is "Review(3)". Its button width from
		// getSize is 9 bytes × 11 + 5 = 104 pixels.
		output.println("		state1 = state0+\"(\"+pages+\")\" ; // 加上筆數 ") ; 
		output.println("		state2 = toEscapeUnicode(state1) ;  ") ; 
		output.println("		int _flow_button_color = _default_color ; ") ; 
		output.println("		if (state0.equals(state)) _flow_button_color = _sel_color ;  ") ; 
		output.println("		out.println(\"	<img align=\\\"bottom\\\" style=\\\"cursor:hand;\\\"  \") ;  ") ; 
		output.println("		out.println(\"		src=\\\"/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_flow_button_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=365&y1=105&x2=\"+getSize(state1)+\"&y2=36&enc=\"+(state2)+\"\\\" \") ;   ") ; 
		// setFlowState posts back with step 5 and the chosen point, and clears pageno. The
		// parameter block then defaults pageno to "1", selecting the point's first row.
		output.println("		out.println(\"		onclick=\\\"setFlowState('\"+5+\"','\"+id+\"','\"+pwd+\"','\"+state0+\"') ;\\\" \") ; ") ; 
		output.println("		out.println(\"		onmouseover=\\\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_mouseon_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-20&style=9&x1=365&y1=105&x2=\"+getSize(state1)+\"&y2=36&enc=\"+replace(state2)+\"'; \\\" \") ;   ") ; 
		output.println("		out.println(\"		onmouseout=\\\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_flow_button_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=365&y1=105&x2=\"+getSize(state1)+\"&y2=36&enc=\"+replace(state2)+\"'; \\\" > \") ;  ") ; 
		output.println("	}  ") ; 
		// When every point has zero rows, or the table is empty, a red message replaces the
		// buttons.
		output.println("	if ( _flow_count==0) { ") ; 
		output.println("		out.println(\"<table border=\\\"0\\\" width=\\\"100%\\\" height=\\\"100%\\\" ><tr><td align=\\\"center\\\" valign=\\\"middle\\\"><font size=\\\"5\\\" color=\\\"red\\\"><b>查無可簽核資料</b></font></td></tr></table>\");  ") ; 
		output.println("	} ") ; 
		output.println("	// 畫出該流程點下的資料筆數的按鈕  ") ; 
		// pageno is already defaulted to "1" by the parameter block, so this section runs whenever
		// a state is known, including one picked as the default just above.
		output.println("	if (!state.equals(\"null\") && !pageno.equals(\"null\") ) { ") ; 
		// A second getFlowData call, with the chosen state, returns a Hashtable. Its "data" rows
		// and "column" header are wrapped in a pResultSet.
		output.println("		flowHt = bdata.getFlowData(_default_dat_name,_func_name,state,id) ; ") ; 
		output.println("		String result[][] = (String[][])flowHt.get(\"data\");  ") ; 
		output.println("		Hashtable head = (Hashtable)flowHt.get(\"column\"); ") ; 
		output.println("		pResultSet resultset = new pResultSet(result,head);	 ") ; 
		output.println("		Vector can_use_flow = (Vector)flowHt.get(\"can_use_flow\"); ") ; 
		output.println("		String fname , fvalue ;  ") ; 
		output.println("		out.println(\"<br>\") ; ") ; 
		// Rows are numbered from 1, matching the numbers later given to
		// setRow(Integer.parseInt(pageno)). The row whose number equals pageno gets the selected
		// colour.
		output.println("		for ( int i=1,maxRow=resultset.getRowCount() ; i<=maxRow ; i ++ ) {	  ") ; 
		output.println("			resultset.next() ;  ") ; 
		output.println("			int _flow_button_color = _default_color ;  ") ; 
		output.println("			if (new String(i+\"\").equals(pageno)) _flow_button_color = _sel_color ;  ") ; 
		output.println("			fname = \" \"+i+\".\" ;  ") ; 
		output.println("			F_INP_ID = resultset.getString(\"F_INP_ID\") ;  ") ; 
		output.println("			F_INP_TIME = resultset.getString(\"F_INP_TIME\") ;  ") ; 
		output.println("			F_INP_INFO = resultset.getString(\"F_INP_INFO\") ;  ") ; 
		output.println("			out.println(\"	<img align=\\\"bottom\\\" style=\\\"cursor:hand;\\\"  \") ; ") ; 
		// The tooltip shows the F_INP_ID, F_INP_TIME and F_INP_INFO columns of the row, each on
		// its own line.
		output.println("			out.println(\"		alt=\\\"簽核人員 : \"+F_INP_ID+\"\\n簽核時間 : \"+F_INP_TIME+\"\\n會簽意見 : \"+F_INP_INFO+\"\\\" \") ;  ") ; 
		// The label " 1." holds only a space, digits and a period, so it goes into enc without
		// toEscapeUnicode or replace.
		output.println("			out.println(\"		src=\\\"/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_flow_button_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=365&y1=105&x2=\"+getSize(fname)+\"&y2=36&enc=\"+fname+\"\\\" \") ;    ") ; 
		output.println("			out.println(\"		onclick=\\\"setFlowPage('\"+5+\"','\"+id+\"','\"+pwd+\"','\"+state+\"','\"+i+\"') ; \\\" \") ; ") ; 
		output.println("			out.println(\"		onmouseover=\\\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_mouseon_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-20&style=9&x1=365&y1=105&x2=\"+getSize(fname)+\"&y2=36&enc=\"+fname+\"';\\\" \") ;  ") ; 
		output.println("			out.println(\"		onmouseout=\\\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_flow_button_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=365&y1=105&x2=\"+getSize(fname)+\"&y2=36&enc=\"+fname+\"';\\\" > \") ;  ") ; 
		output.println("		}  ") ; 
		output.println("		// 畫出該流程點下的某筆資料的簽核按鈕  ") ; 
		output.println("		out.println(\"<br>\") ;  ") ; 
		// flowTree holds, for each point, its sign button names joined with a trailing comma by
		// getJSP. The empty piece after the last comma is skipped by the length check below.
		output.println("		String singBtnGroup[] = convert.separStr((String)flowTree.get(state),\",\") ; ") ; 
		output.println("		String singName2 = \"\" , singInfo2 = \"\" ; ") ; 
		output.println("		resultset.setRow(Integer.parseInt(pageno)) ; ") ; 
		output.println("		for ( int j=1,maxCol=resultset.getColumnCount() ; j<=maxCol ; j ++ ) {  ") ; 
		output.println("			//fname = (String)fieldHt.get(resultset.getColumnName(j)) ; // db_column_name-->field_name  ") ; 
		output.println("			fname = resultset.getColumnName(j) ; ") ; 
		output.println("			if (fname==null) continue ;  ") ; 
		// Newlines in values become a backslash followed by n, so each value can sit inside the
		// single-quoted JavaScript argument of signFlow.
		output.println("			fvalue = convert.replace(resultset.getString(j),\"\\n\",\"\\\\n\") ;  ") ; 
		// Columns A=1 and B=x give "A,1,B,x,". The next line drops the final comma, giving
		// "A,1,B,x", which step 6 splits back into pairs.
		output.println("			singInfo2 += fname +\",\"+fvalue+\",\" ; ") ; 
		output.println("		} ") ; 
		// Needs at least one column. With none, singInfo2 is empty and substring(0,-1) throws
		// StringIndexOutOfBoundsException.
		output.println("		singInfo2 = singInfo2.substring(0,singInfo2.length()-1) ; ") ; 
		output.println("		for ( int i=0,max=singBtnGroup.length ; i<max ; i++) { ") ; 
		output.println("			singName2 = singBtnGroup[i].trim() ;  ") ; 
		output.println("			if (singName2.length()==0) continue ; ") ; 
		output.println("			out.println(\"	<img align=\\\"top\\\" style=\\\"cursor:hand;\\\"  \") ;  ") ; 
		output.println("			out.println(\"		src=\\\"/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_default_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=365&y1=105&x2=\"+getSize(singName2)+\"&y2=36&enc=\"+toEscapeUnicode(singName2)+\"\\\" \") ;  ") ; 
		// signFlow submits step 6 with the point, row number and button name, plus the row text
		// from above. form1.input_singMemo.value is read at click time, so it is fine that the
		// memo input is written after the buttons.
		output.println("			out.println(\"		onclick = \\\"signFlow('\"+6+\"','\"+id+\"','\"+pwd+\"','\"+state+\"','\"+pageno+\"','\"+singName2+\"',form1.input_singMemo.value,'\"+singInfo2+\"') ; \\\" \") ; ") ; 
		output.println("			out.println(\"		onmouseover=\\\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_mouseon_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-20&style=9&x1=365&y1=105&x2=\"+getSize(singName2)+\"&y2=36&enc=\"+replace(toEscapeUnicode(singName2))+\"';\\\" \") ;   ") ; 
		output.println("			out.println(\"		onmouseout=\\\"this.src='/servlet/jform?step=2a&utf=1&color=0&backcolor=\"+_default_color+\"&font=%5Cu6a19%5Cu6977%5Cu9ad4-plain-18&style=9&x1=365&y1=105&x2=\"+getSize(singName2)+\"&y2=36&enc=\"+replace(toEscapeUnicode(singName2))+\"';\\\" > \") ;  ") ; 
		output.println("		} ") ; 
		// The memo box starts with a fixed default opinion text, which the user can edit before
		// pressing a sign button.
		output.println("		out.println(\"	<font color=red>&nbsp;簽核意見&nbsp;:&nbsp;<input type=\\\"text\\\" name=\\\"input_singMemo\\\" value=\\\"同意\\\" size=\\\"40\\\"></font>\") ;	") ;
		output.println("	}  ") ; 
		output.println("	out.println(\"</span>\") ;  ") ; 
		output.println("} %> ") ; 
		// This block goes to html rather than output. getJSP prints it after </body> but inside
		// the step 1–5 branch, so it runs on every form view that has a known state.
		html.append("<% \r\n") ; 
		// 新入資料時,帶入該流程中各欄位的預設值 
        html.append("	// 帶入流程各欄位的預設值 \r\n") ; 
        html.append("	if (!state.equals(\"null\")) { \r\n") ; 
        html.append("		String fname , fvalue ;	 \r\n") ; 
		html.append("		flowHt = bdata.getFlowData(_default_dat_name,_func_name,state,id) ;  \r\n") ; 
		html.append("		String result[][] = (String[][])flowHt.get(\"data\");  \r\n") ; 
		html.append("		Hashtable head = (Hashtable)flowHt.get(\"column\"); \r\n") ; 
		html.append("		pResultSet resultset = new pResultSet(result,head);	  \r\n") ; 
		html.append("		resultset.setRow(Integer.parseInt(pageno)) ;  \r\n") ; 
		html.append("		out.println(\"<script>\") ;  \r\n") ; 
		// The fill-in is deferred until document.readyState is "complete", because the form1
		// fields it writes to appear later in the document than this script.
		html.append("		out.println(\"	document.onreadystatechange = setFlowValue ; \") ; \r\n") ; 
		html.append("		out.println(\"	function setFlowValue() { \") ;  \r\n") ; 
		html.append("		out.println(\"		if (document.readyState==\\\"complete\\\") { \") ; \r\n") ; 
		html.append("		for ( int j=1,maxCol=resultset.getColumnCount() ; j<=maxCol ; j ++ ) { \r\n") ; 
		// fieldHt, built in the parameter block, maps a database column to a form component name.
		// Columns with no matching component are skipped.
		html.append("			fname = (String)fieldHt.get(resultset.getColumnName(j)) ; // db_column_name-->field_name \r\n") ; 
		html.append("			if (fname==null) continue ; \r\n") ; 
		html.append("			fvalue = convert.replace(resultset.getString(j),\"\\n\",\"\\\\n\") ;  \r\n") ; 
		// Each assignment is guarded by a null check, so columns whose component is not on the
		// form do not cause a script error. The value is placed in single quotes.
		html.append("			out.println(\"			if(document.form1.\"+fname+\"!=null) document.form1.\"+fname+\".value = '\"+fvalue+\"' ; \") ; \r\n") ; 
		html.append("		} \r\n") ; 
		html.append("		out.println(\"		} \") ; \r\n") ; 
		html.append("		out.println(\"	} \") ; \r\n") ; 
		html.append("		out.println(\"</script>\") ; \r\n") ; 
        html.append("	} ") ;
		html.append("%> \r\n") ; 
	}



// 產生單一表單元件的html,表格的資料另外寫入html
public static void outputToHtml(Hashtable obj,Hashtable formDetail,String datName,String funcName,String dbTxt,int z_index,PrintStream output,StringBuffer html) throws Throwable {
		// Reused as the loop position and chunk height when drawing vertical lines, and as the
		// index and bound in the option loops.
		int _int ;
		int _n ;
		String caption = (String)obj.get("caption") ;
		String itemName = (String)obj.get("name") ;
		String classType = (String)obj.get("type") ;
		String field_name = (String)obj.get("field_name") ;
		String inputType = (String)obj.get("inputtype") ;

		String _alignCol = "left" ;
		// Any value other than the two recognised alignment texts, including a missing key, which
		// becomes "null" through +"", leaves the column aligned left.
		String _alignCol2 = (String)obj.get(conv("欄位對齊"))+"" ;
		if (_alignCol2.equals(conv("置中"))) _alignCol = "center" ;
		else if (_alignCol2.equals(conv("置右"))) _alignCol = "right" ;

		// A component without a "length" entry gets a maxlength of 10 on its text and textarea
		// inputs.
		Integer tempNum = (Integer)obj.get("length") ;
		if (tempNum==null) tempNum = new Integer(10) ;
		int max_length = tempNum ;
		Hashtable items = null ;
		// formDetail is the per-user map chosen in getJSP, keyed by component name. A component
		// with no entry gets an empty map, so its "hide" flag reads as null.
		if (formDetail!=null && formDetail.size()!=0) items = (Hashtable)formDetail.get(itemName) ;
		if (items==null) items = new Hashtable() ; // 沒指定細項時，else則為指定Everyone or admin

		// x1 and y1 are shifted by the offsets. x2 and y2 are never shifted because they are used
		// as WIDTH and HEIGHT in the span, not as far corners.
		int x1 = 	((Integer)obj.get("x1")).intValue() + offset_x ;
		int x2 = 	(Integer)obj.get("x2") ;
		int y1 = 	((Integer)obj.get("y1")).intValue() + offset_y ;
		int y2 = 	(Integer)obj.get("y2") ;
		int color =	(Integer)obj.get("color") ;
		int backcolor =	(Integer)obj.get("backcolor") ;
		// Colours become CSS hex text through Integer.toHexString, formatted with the "000000"
		// pattern. Both the text colour and the background colour use this form.
		String _color = "COLOR:#"+format.format(Integer.toHexString(color),"000000")+";" ;
		String _backcolor = "BACKGROUND-COLOR:#"+format.format(Integer.toHexString(backcolor),"000000")+";" ;
		Boolean _Boolean = (Boolean)obj.get("transparent") ;
		// Buttons are always opaque. Tables default to opaque and other types to transparent,
		// unless the design sets "transparent".
		if (classType.equals("button")) {
			_Boolean = new Boolean(false) ;
			if (backcolor==12632256) _backcolor = "BACKGROUND-COLOR:#C4E2FF;" ; //仿ie按鈕顏色
		} else if ( classType.equals("table") ) {
			if (_Boolean==null) _Boolean = new Boolean(false) ;
		} else {
			if (_Boolean==null) _Boolean = new Boolean(true) ;
		}
		// Only non-transparent components get the background colour. It is appended to _color, so
		// every style string that includes _color also carries the background.
		if (_Boolean.booleanValue()==false) _color += _backcolor ;

		String _font_str = (String)obj.get("font") ;
		// Design font sizes are scaled by 0.75 into points. For example "Dialog-plain-16" becomes
		// font-size:12pt.
		String _font_arr[] = createFont(_font_str,0.75) ;
		String _font = _font_arr[0] ;
		int _font_size = Integer.parseInt(_font_arr[2]) ;

		Boolean topBoolean = (Boolean)obj.get("visible") ;
		Boolean hideBoolean = (Boolean)items.get("hide") ;
		String showMethod = (String)obj.get("showMethod") ;
		// Three checks can skip a component with no output at all: "visible" set to false, "hide"
		// set to true in the per-user detail, or a showMethod other than null, "Form" or
		// "Form+Print".
		if ( topBoolean!=null && topBoolean.booleanValue()==false ) return ; // 不顯示則不產生html
		if ( hideBoolean!=null && hideBoolean.booleanValue()==true ) return ; // 不顯示則不產生html
		if ( showMethod==null || showMethod.equals("Form+Print") || showMethod.equals("Form") ) {
			// 表單上要顯示,繼續產生
		} else if (showMethod.equals("Print")) {
			return ;
		} else {
			return ; //無法辨別
		}

		caption = delSpace(caption) ;
		// temp_bjsp is an HTML comment naming the component. code is a scriptlet printed before
		// the span. value is the span's content. All three are joined in the final println.
		String temp_bjsp = "" ;
		String code = "" ;
		String value = "" ;

		if (classType.equals("text")) {
			temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
			// 取得Style類型
			Integer styleInteger = (Integer)obj.get("style") ;
			// A non-zero style draws the caption as an image from jform. Style 11 adds the Chroma
			// CSS class and style 9 adds Alpha; other non-zero styles get no class.
			if ( styleInteger!=null && styleInteger.intValue()!=0) {
				String _style_font = "";
				if ( styleInteger.intValue()==11 ) _style_font = "class=\"Chroma\"" ;
				if ( styleInteger.intValue()==9 ) _style_font = "class=\"Alpha\"" ;
				// Example: a text of 100×40 at x1=60, y1=140 asks jform for a 95×34 image at
				// 60,140. The span is then placed at 63,143, also 95×34.
				x2 -= 5 ;
				y2 -= 6 ;
				temp_bjsp = "<!--"+itemName+"("+caption+")樣式"+styleInteger+"-->\r\n" ;
				// The enc value is computed by the emitted page at request time through its own
				// toEscapeUnicode, not at generation time.
				value = "<img "+_style_font+" src=\"/servlet/jform?step=2a&utf=1&color="+color+"&backcolor="+backcolor+"&font="+encoding(_font_str)+"&style="+styleInteger+"&x1="+x1+"&y1="+y1+"&x2="+x2+"&y2="+y2+"&enc=<%=toEscapeUnicode(\""+caption+"\")%>\" >\r\n" ;
				x1 += 3 ;
				y1 += 3 ;
			} else {
				// Without a "defaultvalue" entry the caption itself is shown. Otherwise the page
				// asks bdata.getDefaultValue at request time, passing the item name and the
				// current position.
				if ( obj.get("defaultvalue")==null )
				code = "<% _default_value = \""+caption+"\" ; %>\r\n" ;
				else
				code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
				// The span reads _default_value, which is set by the code scriptlet. The final
				// println writes code before the span, so the value is already assigned when it is
				// read.
				value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
						"  <tr>\r\n"+
						"    <td align=\""+_alignCol+"\" valign=\"middle\">\r\n"+
						"	  <span name=\""+itemName+"\" ><%=_default_value%></span>\r\n"+
						"    </td>\r\n"+
						"  </tr>\r\n"+
						"</table>\r\n" ;
			}
		} else if (classType.equals("image")) {
			// Images are nudged 2 pixels left and fetched from jform with step=2, using the
			// encoded caption as the image name.
			x1 -= 2 ;
			temp_bjsp = "<!--"+itemName+"(Image)"+"-->\r\n" ;
			value = "<img src=\"/servlet/jform?step=2&utf=1&enc="+encoding(caption)+"\" >\r\n" ;
		} else if (classType.equals("box")) {
			// The frame is inset from the design box: 6 pixels on the left, 7 at the top, and the
			// size shrinks by 12 in width and 14 in height. For example x1=50, y1=100, x2=200,
			// y2=150 gives an inner box at 56,107 sized 188×136.
			int margin = 6 ;
			int x1temp = x1 + margin ;
			int y1temp = y1 + margin + 1 ;
			int x2temp = x2 - margin * 2 ;
			int y2temp = y2 - (margin + 1 ) * 2 ;
			// Box and line components must carry an Integer "linewidth". A missing one throws
			// NullPointerException here.
			int linewidth = ((Integer)obj.get("linewidth")).intValue() ;
			temp_bjsp = "<!--"+itemName+"(box)"+"-->\r\n" ;
			// The top and bottom edges are horizontal rules placed at the inner box's top and at
			// its top plus its height.
			value = "<hr STYLE=\""+_color+"POSITION:absolute;TOP:"+y1temp+"px;LEFT:"+x1temp+"px;WIDTH:"+x2temp+"px;HEIGHT:"+linewidth+"px;Z-INDEX="+z_index+";\" >\r\n"+ //上
			 		"<hr STYLE=\""+_color+"POSITION:absolute;TOP:"+(y1temp+y2temp)+"px;LEFT:"+x1temp+"px;WIDTH:"+x2temp+"px;HEIGHT:"+linewidth+"px;Z-INDEX="+z_index+";\" >\r\n" ; //下
			_n = 100 ; // 分多個小格子
			int max = y1temp + y2temp ;
			// The side edges are drawn as stacked pieces at most 100 pixels tall. From 100 to 350
			// the pieces are 100–200, 200–300 and a final 50-pixel piece at 300–350. The
			// reassignment of _int keeps the same start value.
			for ( _int=y1temp ; _int<max ; _int+=_n) {
				if ( _int+_n > max ) {
					_n = max - _int ; // 剩下的部分
					_int = max - _n ;
				} else
					_n = 100 ;
				value += "<hr STYLE=\""+_color+"POSITION:absolute;TOP:"+_int+"px;LEFT:"+x1temp+"px;WIDTH:"+linewidth+"px;HEIGHT:"+_n+"px;Z-INDEX="+z_index+";\" >\r\n"+ // 左
			 		   	   "<hr STYLE=\""+_color+"POSITION:absolute;TOP:"+_int+"px;LEFT:"+(x1temp+x2temp-linewidth)+"px;WIDTH:"+linewidth+"px;HEIGHT:"+_n+"px;Z-INDEX="+z_index+";\" >\r\n" ; // 右
			}
			// Boxes write their rules straight to output, with no wrapping span and no code
			// scriptlet, and return early.
			output.println(temp_bjsp+value) ;
			return ;
		} else if (classType.equals("line")) {
			int linewidth = ((Integer)obj.get("linewidth")).intValue() ;
			temp_bjsp = "<!--"+itemName+"(line)"+"-->\r\n" ;
			// A line at least as wide as it is tall is drawn as one horizontal rule, linewidth
			// thick. A taller-than-wide line becomes a vertical rule of width linewidth.
			if (x2>=y2) {
				value = "<hr STYLE=\""+_color+"POSITION:absolute;TOP:"+y1+"px;LEFT:"+x1+"px;WIDTH:"+x2+"px;HEIGHT:"+linewidth+"px;Z-INDEX="+z_index+";\" >" ;
				output.println(temp_bjsp+value) ;
			} else {
				_n = 100 ; // 分多個小格子
				// Vertical lines taller than 100 pixels are split the same way as box sides. y1=20
				// and y2=250 give pieces 20–120, 120–220 and 220–270.
				if ( y2 > 100 ) {
					int max = y1 + y2 ;
					for ( _int=y1 ; _int<max ; _int+=_n) {
						if ( _int + _n > max ) {
							_n = max - _int ; // 剩下的部分
							_int = max - _n ;
						} else
							_n = 100 ;
						value += "<hr STYLE=\""+_color+"POSITION:absolute;TOP:"+_int+"px;LEFT:"+x1+"px;WIDTH:"+linewidth+"px;HEIGHT:"+_n+"px;Z-INDEX="+z_index+";\" >\r\n" ;
					}
				} else {
					value = "<hr STYLE=\""+_color+"POSITION:absolute;TOP:"+y1+"px;LEFT:"+x1+"px;WIDTH:"+linewidth+"px;HEIGHT:"+y2+"px;Z-INDEX="+z_index+";\" >\r\n" ;
				}
				output.println(temp_bjsp+value) ;
			}
			return ;
		} else if (classType.equals("button")) {
			// A plain HTML button that fills 90% of the span. Its font and colour come from the
			// design, and its background is forced opaque earlier in the method.
			temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
			value = "<table border=\"0\" width=\"100%\" height=\"100%\" >\r\n"+
					"  <tr>\r\n"+
					"    <td valign=middle>\r\n"+
					"		<input type=\"button\" name=\""+itemName+"\" value=\""+caption+"\" align=\"center\" valign=\"middle\" style=\"border:1 solid;width:90%;height:80%;"+_font+_color+"cursor:hand;\">\r\n"+
					"    </td>\r\n"+
					"  </tr>\r\n"+
					"</table>\r\n" ;
		} else if (classType.equals("field")) {
			// A missing inputtype becomes "null" through +"", matches no branch, and falls through
			// to the single-line text input at the end.
			String fieldType = inputType+"" ;
			if ( 	fieldType.equals(conv("文字輸入(多行)")) ) {
				temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
				code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
				// Multi-line input: a caption cell sized by calcSize and a textarea filling the
				// rest, pre-filled with _default_value.
				value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
					"  <tr>\r\n"+
					"    <td width=\""+calcSize(caption,_font_size)+"\" valign=\"middle\">"+caption+"</td>\r\n"+
					"    <td valign=\"middle\">\r\n"+
					"	  <textarea name="+itemName+" maxlength=\""+max_length+"\" style=\"width:100%;height:100%\"><%=_default_value%></textarea>\r\n"+
					"    </td>\r\n"+
					"  </tr>\r\n"+
					"</table>\r\n" ;
			} else if (fieldType.equals(conv("點選方式"))) {
				// "inputtype_text_5" is split at the "[{!@#}]" marker. The first part is the value
				// that makes the box checked when it equals the default.
				String sets[] = convert.separStr((String)obj.get("inputtype_text_5"),"[{!@#}]") ;
				String _data_value = sets[0] ;
				String _show_value = sets[1] ;
				temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
				code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
				value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
					"  <tr>\r\n"+
					"    <td valign=\"middle\" >\r\n"+
					"	  <input type=\"checkbox\" name=\""+itemName+"\" <%=(_default_value.equals(\""+_data_value+"\")?\"checked\":\"\")%> >"+caption+" \r\n"+
					"    </td>\r\n"+
					"  </tr>\r\n"+
					"</table>\r\n" ;
			} else if ( 	fieldType.equals(conv("檔案上傳")) ) {
				temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
				code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
				value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
					"  <tr>\r\n"+
					"    <td width=\""+calcSize(caption,_font_size)+"\" valign=\"middle\">"+caption+"</td>\r\n"+
					"    <td valign=\"middle\">\r\n"+
					"	  <input type=\"file\" name=\""+itemName+"\" value=\"<%=_default_value%>\" style=\"width:100%;height:80%\">\r\n"+
					"    </td>\r\n"+
					"  </tr>\r\n"+
					"</table>\r\n" ;
			} else if ( 	fieldType.equals(conv("下拉選單(手動輸入資料)")) ) {
				Boolean isAllowRadio = (Boolean)obj.get("allowRadio") ;
				if (isAllowRadio==null) isAllowRadio = new Boolean(false) ;
				String find = "[{!@#}]" ;
				String select_text = (String)obj.get("inputtype_text_3") ;
				// "inputtype_text_3" holds display names, one per line, then the "[{!@#}]" marker,
				// then stored values, one per line. "Yes\nNo[{!@#}]Y\nN" gives names Yes/No and
				// values Y/N. Without the marker, indexOf returns -1 and substring throws. Each
				// name needs a value line at the same index.
				String name[] = convert.separStr(select_text.substring(0,select_text.indexOf(find)),"\n") ;
				String value2[] = convert.separStr(select_text.substring(select_text.indexOf(find)+find.length()),"\n") ;
				String select_tmp = "" ;
				// With allowRadio set, the pairs become radio buttons sharing the item name.
				// Otherwise they become options of a select. Either way, the entry equal to
				// _default_value is pre-marked.
				if (isAllowRadio.booleanValue()) { // 產生radio
					for ( _int=0,_n=name.length ; _int<_n ; _int++ ) {
						select_tmp += 
						"        <input name=\""+itemName+"\" type=\"radio\" value=\""+value2[_int]+"\"  <%=(_default_value.equals(\""+value2[_int]+"\")?\"checked\":\"\")%> >"+name[_int]+"\r\n" ;
					}
					temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
					code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
					value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
						"  <tr>\r\n"+
						"    <td width=\""+calcSize(caption,_font_size)+"\" valign=\"middle\">"+caption+"</td>\r\n"+
						"	<td valign=\"middle\">\r\n"+
						select_tmp+
						"    </td>\r\n"+
						"  </tr>\r\n"+
						"</table>\r\n" ;
				} else {
					for ( _int=0,_n=name.length ; _int<_n ; _int++ ) {
						select_tmp += 
						"        <option value=\""+value2[_int]+"\" <%=(_default_value.equals(\""+value2[_int]+"\")?\"selected\":\"\")%> >"+name[_int]+"</option>\r\n" ;
					}
					temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
					code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
					value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
						"  <tr>\r\n"+
						"    <td width=\""+calcSize(caption,_font_size)+"\" valign=\"middle\">"+caption+"</td>\r\n"+
						"    <td valign=\"middle\">\r\n"+
						"      <select name=\""+itemName+"\" style=\"width:100%\">\r\n"+
						select_tmp+
						"      </select>\r\n"+
						"    </td>\r\n"+
						"  </tr>\r\n"+
						"</table>\r\n" ;
				}
			} else if ( 	fieldType.equals(conv("下拉選單(自其它資料表帶出)")) ) {
				Boolean isAllowRadio = (Boolean)obj.get("allowRadio") ;
				Boolean isAllowSpace = (Boolean)obj.get("allowSpaceWhenSelect") ;
				if (isAllowRadio==null) isAllowRadio = new Boolean(false) ;
				if (isAllowSpace==null) isAllowSpace = new Boolean(false) ;
				// Label of the optional blank entry. It is empty, so the blank radio or option
				// shows no text.
				String queryString = "" ; // 待填入的狀態
				// "inputtype_text_4" must yield at least three parts: table, stored-value column
				// and display column. Fewer parts throw ArrayIndexOutOfBoundsException.
				String sets[] = convert.separStr((String)obj.get("inputtype_text_4"),"[{!@#}]") ;
				String table_name = sets[0].trim() ;
				String data_field = sets[1].trim() ;
				String show_field = sets[2].trim() ;
				String _db = dbTxt ;
				// A fourth part names the database to query. Otherwise the form's db value passed
				// in as dbTxt is used.
				if (sets.length>=4) _db = sets[3].trim() ; // 有第4項時為指定的db
				String distinct = "" ;
				// DISTINCT is added for every database except the one named by the built-in
				// database text.
				if (!_db.equals(conv("內建資料庫"))) distinct = "distinct" ;
				if (isAllowRadio.booleanValue()) { // 產生radio
					temp_bjsp = "<!--"+itemName+"("+caption+")-->\r\n" ;
					code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
					value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
						"  <tr>\r\n"+
						"    <td width=\""+calcSize(caption,_font_size)+"\" valign=\"middle\">"+caption+"</td>\r\n"+
						"	<td valign=\"middle\">\r\n"+
						(isAllowSpace.booleanValue()?"		<input name=\""+itemName+"\" type=\"radio\" value=\"\">"+queryString+" \r\n":"")+
						"	<%	\r\n"+
						"		//由JSP在執行時期去查詢DB,以產生單選方塊\r\n"+
						"		talk = bdata.getTalk(\""+datName+"\",\""+_db+"\") ; \r\n"+
						"		sql = \"select "+distinct+" "+show_field+","+data_field+" from "+table_name+" \" ; \r\n"+
						"		data = talk.queryFromPool(sql); \r\n"+
						"		if ( data.length > 0 ) { \r\n"+
						"			for ( int i=0,max=data.length ; i<max ; i++ ) { \r\n"+
						"				_show_value = data[i][0].trim() ; \r\n"+
						"				_data_value = data[i][1].trim() ; \r\n"+
						"				if ( _show_value.length()==0 ) _show_value = \"無\" ; \r\n"+
						"				if (_data_value.equals(_default_value)) { \r\n "+
						"					out.println(\"		<input name=\\\""+itemName+"\\\" type=\\\"radio\\\" value=\\\"\"+_data_value+\"\\\" checked >\"+_show_value) ; \r\n"+
						"				} else { \r\n "+
						"					out.println(\"		<input name=\\\""+itemName+"\\\" type=\\\"radio\\\" value=\\\"\"+_data_value+\"\\\">\"+_show_value) ; \r\n"+
						"				} \r\n "+
						"			} \r\n"+
						"		} \r\n"+
						"	%> \r\n"+
						"    </td>\r\n"+
						"  </tr>\r\n"+
						"</table>\r\n" ;
				} else {
					temp_bjsp = "<!--"+itemName+"("+caption+")-->\r\n" ;
					code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
					// Same query as the radio branch above, but the whole select element,
					// including its options, is written by out.println at request time.
					value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
						"  <tr>\r\n"+
						"    <td width=\""+calcSize(caption,_font_size)+"\" valign=\"middle\">"+caption+"</td>\r\n"+
						"    <td  valign=\"middle\">\r\n"+
						"	<%	\r\n"+
						"		//由JSP在執行時期去查詢DB,以產生下拉選單 \r\n"+
						"		talk = bdata.getTalk(\""+datName+"\",\""+_db+"\") ; \r\n"+
						"		sql = \"select "+distinct+" "+show_field+","+data_field+" from "+table_name+" \" ; \r\n"+
						"		data = talk.queryFromPool(sql); \r\n"+
						"		out.println(\"<select name=\\\""+itemName+"\\\" style=\\\"width:100%;height:100%;\\\" >\") ; \r\n"+
						(isAllowSpace.booleanValue()?"		out.println(\"<option value=\\\"\\\">"+queryString+"</option>\") ; \r\n":"")+
						"		if ( data.length > 0 ) { \r\n"+
						"			for ( int i=0,max=data.length ; i<max ; i++ ) { \r\n"+
						"				_show_value = data[i][0].trim() ; \r\n"+
						"				_data_value = data[i][1].trim() ; \r\n"+
						"				if ( _show_value.length()==0 ) _show_value = \"&nbsp;\" ; \r\n"+
						"				if (_data_value.equals(_default_value)) { \r\n "+
						"					out.println(\"		<option value=\\\"\"+_data_value+\"\\\" selected>\"+_show_value+\"</option>\") ; \r\n"+
						"				} else { \r\n "+
						"					out.println(\"		<option value=\\\"\"+_data_value+\"\\\">\"+_show_value+\"</option>\") ; \r\n"+
						"				} \r\n "+
						"			} \r\n"+
						"		} \r\n"+
						"		out.println(\"</select>\") ; \r\n"+
						"	%> \r\n"+
						"    </td>\r\n"+
						"  </tr>\r\n"+
						"</table>\r\n" ;
				}
			} else { // 其它類型
				// Default single-line text input. maxlength and the name attribute are written
				// without quotes.
				temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
				code = "<% _default_value = \"\"+bdata.getDefaultValue(_default_dat_name,_func_name,\""+itemName+"\",\"\",position,id) ; %> \r\n" ;
				value = "<table border=\"0\" width=\"100%\" height=\"100%\" style=\""+_font+_color+"\">\r\n"+
					"  <tr>\r\n"+
					"    <td width=\""+calcSize(caption,_font_size)+"\" valign=\"middle\">"+caption+"</td>\r\n"+
					"    <td valign=\"middle\">\r\n"+
					"	  <input type=\"text\" value=\"<%=_default_value%>\" name="+itemName+" maxlength="+max_length+" style=\"width:100%;height:90%;\">\r\n"+
					"    </td>\r\n"+
					"  </tr>\r\n"+
					"</table>\r\n" ;
			}
		} else if (classType.equals("table")) { // 產生子表單 iframe
			// A table component becomes an iframe that reloads this same page with step=9. The
			// matching step-9 block that renders the rows is appended to html.
			temp_bjsp = "<!--"+itemName+"("+caption+")"+"-->\r\n" ;
			// 定義iframe
			value = "<iframe src=\"<%=path%>?step=9&table="+itemName+"&state=<%=state%>&pageno=<%=pageno%>&id=<%=id%>&pwd=<%=pwd%>\" allowtransparency=\"true\" align=\"center\" valign=\"middle\" width=\"98%\" "+
					" height=\""+(y2-10)+"\" FRAMEBORDER=\"0\" BORDER=\"0\" MARGINHEIGHT=\"0\" MARGINWIDTH=\"0\" >"+
					"</iframe>" ;
			// 設定html檔
			Vector titles = new Vector() ;
			Vector head = new Vector() ;
			Vector width = new Vector() ;
			Vector align = new Vector() ;
			int widthTotal = 0 ;
			// Each element of the column settings is a Vector: index 1 a Boolean visible flag, 2
			// the title (a String, or a Hashtable holding it under "c"), 8 an alignment text, 9 a
			// width.
			Vector array = (Vector)obj.get("欄位設定") ;
			// Header background used when the design has no "headbackgroundcolor". The same
			// colour, in hex form, is also the row hover colour.
			int color2 = new Color(0xc8e4ff).getRGB() ;
			if (obj.get("headbackgroundcolor")!=null) color2 = ((Integer)obj.get("headbackgroundcolor")).intValue() ;
			String backcolor2 = "background-color:#"+format.format(Integer.toHexString(color2),"000000")+";" ;
			String backcolor3 =format.format(Integer.toHexString(color2),"000000") ;
			// 表單的欄位
			for(int i=0 ;i<array.size();i++) {
				Vector vector = (Vector)array.get(i) ; //依欄位
				if ( ((Boolean)vector.get(1)).booleanValue() ) { //是否顯示
					Object object = vector.get(2) ;
					String title = "" ;
					if ( object instanceof Hashtable ) title = (String)((Hashtable)object).get("c") ; // "c" = title
					else if ( object instanceof String ) title = (String)object ;
					head.add(title) ;
					width.add(vector.get(9).toString()) ;
					// widthTotal sums only the visible columns, so the percentages below share out
					// 100% among the shown columns.
					widthTotal += Integer.parseInt(vector.get(9).toString()) ;
					String alignTemp = (String)vector.get(8) ;
					if (alignTemp.equals(conv("置左"))) align.add("left") ;
					else if (alignTemp.equals(conv("置中"))) align.add("center") ;
					else if (alignTemp.equals(conv("置右"))) align.add("right") ;
				}
			}
			// 全部轉成字串
			String[] head2 = new String[head.size()] ;
			for ( int i=0,max=head.size() ; i<max ; i++ ) {
				head2[i] = (String)head.get(i) ;
				// Titles of the form "#x:Line1#y:Line2" become multi-line headers through
				// replaceChar.
				if (head2[i].startsWith("#")) head2[i] = replaceChar(head2[i]) ;
				int value2 = Integer.parseInt((String)width.get(i)) ;
				// Integer percentages are used, and anything at or below 10% is raised to 12%.
				// Widths 50/30/20 give 50%, 30%, 20%. Widths 5/95 give 12% and 95%.
				if ( value2*100/widthTotal <= 10 ) width.set(i,"12%") ;
				else width.set(i,(value2*100/widthTotal)+"%") ;
			}
			// 取得資料
			html.append("\r\n<% if ( step.equals(\"9\") && table.equals(\""+itemName+"\")) { \r\n") ;
			// 參數
			html.append("	// 參數處理 \r\n") ;
			// The step-9 block reads the request again and applies the same "null" defaults for id
			// and pageno as the main parameter block.
			html.append("	id = request.getParameter(\"id\")+\"\" ; \r\n") ;
			html.append("	pwd = request.getParameter(\"pwd\")+\"\" ; \r\n") ;
			html.append("	state = request.getParameter(\"state\")+\"\" ; \r\n") ;
			html.append("	pageno = request.getParameter(\"pageno\")+\"\" ; \r\n") ;
			html.append("	if (id.equals(\"null\")) id =\"admin\" ;  \r\n") ;
			html.append("	if (pageno.equals(\"null\")) pageno =\"1\" ; \r\n") ;
			// 尋找現在流程點,若無,帶出第1站
	        html.append("	// 找出現在流程點,若無,帶出第1站 \r\n") ; 
	        // Without a state, the first flow point that has rows, in Hashtable enumeration order,
	        // is used.
	        html.append("	if (state.equals(\"null\")) { \r\n") ; 
	        html.append("		String temp_state ; \r\n") ; 
	        html.append("		int pages = 0 ; \r\n") ; 
			html.append("		flowHt = bdata.getFlowData(_default_dat_name,_func_name,null,id) ; 	 \r\n") ; 
	        html.append("		for ( Enumeration en = flowHt.keys() ; en.hasMoreElements() ; ) {  \r\n") ; 
	        html.append("			temp_state = (String)en.nextElement() ;  \r\n") ; 
	        html.append("			if (flowHt.get(temp_state)==null) continue ;  \r\n") ; 
	        html.append("			pages = Integer.parseInt(flowHt.get(temp_state).toString()) ;   \r\n") ; 
	        html.append("			if (pages==0) continue ;  \r\n") ; 
	        html.append("			state = temp_state ; \r\n") ; 
	        html.append("			break ; \r\n") ; 
	        html.append("		} \r\n") ; 
	        html.append("	} \r\n") ; 
			// 查詢流程的各欄位資料
			html.append("	// 查詢流程的各欄位資料 \r\n") ; 
			// fieldData collects the selected flow row, keyed by database column, with newlines
			// escaped. It is passed to bdata.getTableData to choose the sub-table rows.
			html.append("	Hashtable fieldData = new Hashtable() ; \r\n") ; 
	        html.append("	if (!state.equals(\"null\")) { \r\n") ; 
	        html.append("		String fname , fvalue ; \r\n") ; 
			html.append("		flowHt = bdata.getFlowData(_default_dat_name,_func_name,state,id) ; \r\n") ; 
			html.append("		String result[][] = (String[][])flowHt.get(\"data\");   \r\n") ; 
			html.append("		Hashtable head = (Hashtable)flowHt.get(\"column\");  \r\n") ; 
			html.append("		pResultSet resultset = new pResultSet(result,head);	 \r\n") ; 
	        html.append("		resultset.setRow(Integer.parseInt(pageno)) ;  \r\n") ; 
	        html.append("		for ( int j=1,maxCol=resultset.getColumnCount() ; j<=maxCol ; j ++ ) {  \r\n") ; 
	        html.append("			fname = resultset.getColumnName(j) ; \r\n") ; 
	        html.append("			if (fname==null) continue ;  \r\n") ; 
	        html.append("			fvalue = convert.replace(resultset.getString(j),\"\\n\",\"\\\\n\") ;   \r\n") ; 
	        html.append("			fieldData.put(fname,fvalue) ; \r\n") ; 
	        html.append("		} \r\n") ; 
	        html.append("	} \r\n") ; 
			html.append("	// 欄位對齊資訊 \r\n") ; 
			html.append("	Vector alignList = new Vector() ; \r\n") ; 
			// The column alignments are baked into the page as literal alignList.add calls, in
			// column order.
			for ( int i=0,max=align.size() ; i<max ; i++) html.append("	alignList.add(\""+align.get(i)+"\") ; \r\n") ;
			html.append("%> \r\n") ; 
			html.append("<html>\r\n") ; 
			html.append("<head><title>table3</title></head>\r\n") ; 
			html.append("<body style=\"width:100%;background-color:transparent\" >\r\n") ; 
			html.append("<table border=\"1\" width=\"100%\" name=\""+itemName+"\" cellpadding=\"5\" bordercolor=\"#999999\" style=\""+_font+_color+"border-collapse:collapse;\">\r\n") ; 
			html.append("	<tr style=\""+_color+backcolor2+"\">\r\n") ; // 欄位對齊例外(標題)
			html.append("		<td align=\"center\" ><small>No</small></th>\r\n") ; 
			for ( int i=0 ; i<head2.length ; i++ ) html.append("		<th align=\"center\" width=\""+width.get(i)+"\" >"+head2[i]+"</th>\r\n") ; 
			html.append("	</tr>\r\n") ; 
			html.append("	<%	// 查詢副表資料 \r\n") ; 
			// Each returned row is printed with a two-digit row number from convert.add0. The
			// number of cells per row is taken from the first row.
			html.append("		String tData[][] = bdata.getTableData(_default_dat_name,_func_name,\""+itemName+"\",id,fieldData) ; \r\n") ; 
			html.append("		if ( tData.length>0) {  \r\n") ; 
			html.append("		for ( int i=0,max=tData.length ; i<max ; i++) {  \r\n") ; 
			html.append("				out.println(\"<tr onmouseover=\\\"this.style.backgroundColor='"+backcolor3+"';\\\" onmouseout=\\\"this.style.backgroundColor='transparent';\\\" >\") ; \r\n") ; 
			html.append("				out.println(\"<td align=\\\"center\\\"><small>\"+convert.add0((i+1)+\"\",\"2\")+\"</small></td>\") ;  \r\n") ; 
			html.append("				for ( int j=0,maxc=tData[0].length ; j<maxc ; j++) {  \r\n") ; 
			html.append("					out.println(\"<td align=\\\"\"+alignList.get(j)+\"\\\">\"+tData[i][j]+\"</td>\") ; \r\n") ; 
			html.append("				} \r\n") ; 
			html.append("				out.println(\"</tr>\") ; \r\n") ; 
			html.append("			} \r\n") ; 
			html.append("		} \r\n") ; 
			html.append("	%> \r\n") ; 
			html.append("</table>\r\n") ; 
			html.append("</body>") ; 
			html.append("</html>") ; 
			html.append("\r\n<% } %> \r\n") ; 
		}
		// Every component that did not return early ends up here. The comment label, then the code
		// scriptlet, then a span sized x2×y2 at x1,y1 with the component's z-index, wrapping
		// value.
		output.println(temp_bjsp + code + "<span STYLE=\"POSITION:absolute;TOP:"+y1+"px;" +"LEFT:"+x1+"px;WIDTH:"+x2+"px;HEIGHT:"+y2+"px;Z-INDEX="+z_index+";\">\r\n"+ value + "</span>\r\n") ;
	}


	// 產生JSP內容
	public static String getJSP(Hashtable ht) throws Throwable {

		// The user used to pick this component's per-user settings from "detail" is fixed to
		// "admin", with "Everyone" as the fallback.
		String id = "admin" ; // 使用者id
		// The form designs come from performer.form_data, in contrast to getJSP(), which reads
		// them from outFile2.
		Vector form_data = performer.form_data ;

		Hashtable data = ht ;
		// "flowControl" must be a Boolean in the settings. With flow control the page opens in
		// step 5 and components move down by 120; without it they open in step 1 at 20.
		boolean _flow_control = ((Boolean)data.get("flowControl")).booleanValue() ;
		int _step = 1 ;
		if (_flow_control) {
			_step = 5 ;
			offset_y = 120 ;
		} else {
			offset_y = 20 ;
		}
		// Maps each flow point name to a Hashtable whose "buttons" Vector lists the sign button
		// names.
		Hashtable flowTree = (Hashtable)data.get("flow") ;
		showInfo(flowTree,"1.flowTree",false) ;

		int index ;
		String _uniqueID = data.get("form_uniqueID").toString() ;
		String _form_name = data.get("name").toString() ;
		// The design whose text contains the form's unique ID is used. If none contains it,
		// getFormNumber returns 0 and the first design is used.
		Hashtable rffData = (Hashtable)form_data.elementAt(getFormNumber(form_data,_uniqueID)) ;
		Vector rff = (Vector)rffData.get("form") ;
		String edit_file_name = performer.edit_file_name ;
		String db = (String)rffData.get("db") ;
		Hashtable detail2 = null ;
		Hashtable map ;
		// A missing "detail" or an entry of the wrong type throws, and both fall back to empty
		// maps. A missing "Everyone" entry is caught by the check after the try.
		try {
			detail2 = (Hashtable)data.get("detail") ;
			map = (Hashtable)detail2.get(id) ;
			if (map==null) map = (Hashtable)detail2.get("Everyone") ;
		} catch (Exception ee ) {
			detail2 = new Hashtable() ;
			map = new Hashtable() ;
		}
		if (map==null) map = new Hashtable() ;
		Hashtable gfData = (Hashtable)data.get(conv("查詢條件設定")) ;
		if (gfData==null) gfData = new Hashtable() ;

		// The design must have a "properties" Hashtable. A non-blank "image" there becomes the
		// page background, loaded from jform with step=2.
		Hashtable formProp = (Hashtable)rffData.get("properties") ;
		String _image = (String)formProp.get("image") ;
		if (_image==null) _image = "" ;
		String _image2 = "" ;
		if (_image.trim().length()!=0) _image2 = "BACKGROUND-IMAGE:url(/servlet/jform?step=2&utf=1&enc="+encoding(_image)+");" ;

		// node1 collects the flow fill-in script from paintFlowToolBar. node2 collects the step-9
		// blocks of table components. Both are printed after the main form.
		StringBuffer node1 = new StringBuffer() ;
		StringBuffer node2 = new StringBuffer() ;

		ByteArrayOutputStream array = new ByteArrayOutputStream() ;
		PrintStream output = new PrintStream(array) ;

		// The page is declared as Big5 text, and it imports the java.util, java.io and jcx
		// packages its scriptlets use.
		output.println("<%@ page language=\"java\" contentType=\"text/html;charset=Big5\" %>") ;
		output.println("<%@ page import=\"java.util.*,java.io.*\" %>") ;
		output.println("<%@ page import=\"jcx.util.*,jcx.db.*\" %>") ;
		//---------------副程式----------------------
		output.println("\r\n<!--------------------------------------副程式-------------------------------------->\r\n") ;
		output.println("<%! ") ;
		output.println("	/** ") ;
		output.println("	 * 轉成Unicode ") ;
		output.println("	 */ ") ;
		output.println("	public static String toEscapeUnicode(String s){ ") ;
		output.println("		StringBuffer sb=new StringBuffer(); ") ;
		output.println("		byte bytes[]=new byte[6]; ") ;
		output.println("		for(int i=0;i<s.length();i++){ ") ;
		output.println("			int ch = s.charAt(i) & 0xffff; ") ;
		output.println("			if ((ch < 0x20 || ch > 0x7e) && (ch != '\\n' && ch != '\\r' && ch != '\\t')) { ") ;
		output.println("				bytes[0] = (byte) '\\\\'; ") ;
		output.println("				bytes[1] = (byte) 'u'; ") ;
		output.println("				bytes[2] = (byte) Character.forDigit((ch & 0xf000) >> 12, 16); ") ;
		output.println("				bytes[3] = (byte) Character.forDigit((ch & 0x0f00) >>  8, 16); ") ;
		output.println("				bytes[4] = (byte) Character.forDigit((ch & 0x00f0) >>  4, 16); ") ;
		output.println("				bytes[5] = (byte) Character.forDigit((ch & 0x000f) >>  0, 16); ") ;
		output.println("				sb.append(new String(bytes)); ") ;
		output.println("			} else { ") ;
		output.println("				sb.append((char)ch); ") ;
		output.println("			} ") ;
		output.println("		} ") ;
		output.println("		return sb.toString(); ") ;
		output.println("	} ") ;
		output.println("	/** ") ;
		output.println("	 * 處理javaScript中的'/'符號 ") ;
		output.println("	 */   ") ;
		// Emitted helper that doubles every backslash, so escaped text survives being placed
		// inside a JavaScript string literal.
		output.println("	public static String replace(String s) { ") ;
		output.println("		return convert.replace(s,\"\\\\\",\"\\\\\\\\\") ; ") ;
		output.println("	} ") ;
		output.println("	/**  ") ;
		output.println("	 * 處理流程點的按鈕長度 ") ;
		output.println("	 */  ") ;
		// Emitted helper giving a button width of 11 pixels per byte of the label, plus 5. A
		// 5-byte label gets 60 pixels.
		output.println("	public static int getSize(String s) { ") ;
		output.println("		return (s.getBytes().length*11)+5 ; ") ;
		output.println("	} ") ;
		output.println("%> ") ;
		//---------------處理參數----------------------
		output.println("\r\n<!--------------------------------------處理參數-------------------------------------->\r\n") ;
		// The request handling scriptlet declares every page-level variable that the later
		// scriptlets and expressions use.
		output.println("<%") ;
		output.println("	Hashtable fieldHt = new Hashtable() ;				// 欄位資料 ") ;
		output.println("	Hashtable flowHt = new Hashtable() ;				// flow資料 ") ;
		output.println("	Hashtable flowTree = new Hashtable() ;				// flow按鈕資料 ") ;
		// The data name used by every bdata call in the page is the editor file name, written in
		// as a literal.
		output.println("	String _default_dat_name = \""+edit_file_name+"\" ;			// 專案名稱 ") ;
		output.println("	String _func_name = \""+_form_name+"\" ;						// 功能名稱 ") ;
		output.println("	String _default_value = \"\" ; 						// 欄位預設值 ") ;
		output.println("	String path = request.getServletPath() ;			// 本jsp的路徑 ") ;
		output.println("	String temp = \"\" ; ") ;
		// Concatenating with "" turns a missing parameter into the string "null". That is why
		// later checks compare with "null" and never test for null.
		output.println("	String step = request.getParameter(\"step\")+\"\" ;		//  ") ;
		output.println("	String id = request.getParameter(\"id\")+\"\" ;			// 登入帳號 ") ;
		output.println("	String pwd = request.getParameter(\"pwd\")+\"\" ;		// 密碼 ") ;
		output.println("	String state = request.getParameter(\"state\")+\"\" ;	// 流程點 ") ;
		output.println("	String pageno = request.getParameter(\"pageno\")+\"\" ;	// 某流程點中的第N筆資料 ") ;
		output.println("	String singBtn = request.getParameter(\"singBtn\")+\"\" ;	// 流程的簽核按鈕 ") ;
		output.println("	String singMemo = request.getParameter(\"singMemo\")+\"\" ;	// 流程的簽核意見 ") ;
		output.println("	String singInfo = request.getParameter(\"singInfo\")+\"\" ; ") ;
		output.println("	String table = request.getParameter(\"table\")+\"\" ;	// 副表的名稱") ;
		output.println("	if (id.equals(\"null\")) id =\"admin\" ; ") ;
		output.println("	if (pageno.equals(\"null\")) pageno =\"1\" ; ") ;
		// A first request with no step opens in the mode chosen at generation time: "5" with flow
		// control, "1" otherwise.
		output.println("	if (step.equals(\"null\")) step =\""+_step+"\" ; ") ;
		// position, passed to bdata.getDefaultValue, follows the step: 1 for step 1, 4 for steps
		// 2–4, 5 for step 5, and 0 for any other step.
		output.println("	int position = 1 ; ") ;
		output.println("	if (step.equals(\"1\")) position = 1 ; ") ;
		output.println("	else if (step.equals(\"2\")) position = 4 ; ") ;
		output.println("	else if (step.equals(\"3\")) position = 4 ; ") ;
		output.println("	else if (step.equals(\"4\")) position = 4 ; ") ;
		output.println("	else if (step.equals(\"5\")) position = 5 ; ") ;
		output.println("	else position = 0 ; ") ;
		output.println("	// 按鈕背景色 ") ;
		output.println("	int _sel_color = 6737151 ; ") ;
		output.println("	int _default_color = 13421772 ; ") ;
		output.println("	int _mouseon_color = 16724787 ;	 ") ;
		output.println("	int bg1,bg2,bg3,bg4,bg5 ; ") ;
		output.println("	bg1 = bg2 = bg3 = bg4 = bg5 = _default_color ; ") ;
		// Only the toolbar button matching the current step gets the selected background colour.
		output.println("	if (step.equals(\"1\")) bg1 = _sel_color ; ") ;
		output.println("	if (step.equals(\"2\")) bg2 = _sel_color ; ") ;
		output.println("	if (step.equals(\"3\")) bg3 = _sel_color ; ") ;
		output.println("	if (step.equals(\"4\")) bg4 = _sel_color ; ") ;
		output.println("	if (step.equals(\"5\")) bg5 = _sel_color; ") ;
		output.println("	// 資料庫欄位名稱-->emaker欄位名稱 ") ;
		Hashtable t ;
		// For every "field" component one fieldHt.put line is emitted. A column CUST_NO on
		// component field3 gives fieldHt.put("CUST_NO","field3").
		for ( index=0 ; index<rff.size() ; index++ ) {
			t = (Hashtable)rff.elementAt(index) ;
			String classType = (String)t.get("type") ;
			if (classType.equals("field")) {
				String itemName = (String)t.get("name") ;
				String caption = (String)t.get("caption") ;
				String field_name = (String)t.get("field_name") ;
				output.println("	fieldHt.put(\""+field_name+"\",\""+itemName+"\") ; ") ;
			}
		}
		if (flowTree != null) {
			output.println("	// 流程點 --> 流程按鈕 ") ;
			Enumeration en = flowTree.keys() ;
			while (en.hasMoreElements()) {
				String caption = (String)en.nextElement() ;
				Vector buttons = (Vector)((Hashtable)flowTree.get(caption)).get("buttons") ;
				String _str = "" ;
				int _int ;
				// Button names are joined with a trailing comma: ["Approve","Reject"] becomes
				// "Approve,Reject,". The reader splits on commas and skips the empty last piece.
				for ( index=0 , _int = buttons.size() ; index<_int ; index++ ) {
					_str += (String)buttons.get(index)+"," ;
				}
				output.println("	flowTree.put(\""+caption+"\",\""+_str+"\") ; ") ;
			}
		}
		output.println("	// JSP查詢DB用") ;
		// talk, sql, data and the two value strings are declared once at page scope. Each lookup
		// component's scriptlet only assigns them, so several dropdowns can share one page without
		// declaring the same names twice.
		output.println("	talk talk ;") ;
		output.println("	String sql ;") ;
		output.println("	String data[][] ; ") ;
		output.println("	String _show_value ; // 查詢欄位的顯示資料") ;
		output.println("	String _data_value ; // 查詢欄位的實際資料") ;
		output.println("") ;
		//---------------當流程簽核時,需輸入id & pwd,以檢查權限----------------------
		output.println("	//--------------------當流程簽核時,需輸入id & pwd,以檢查權限--------------------") ;
		// Step 5 requires a login. A Basic Authorization header is decoded and split at its first
		// ':' into id and password, so "user:pw" gives "user" and "pw".
		output.println("	if (step.equals(\"5\")) { ") ;
		output.println("		String input_id = \"\" ;  ") ;
		output.println("		String input_pwd = \"\" ;  ") ;
		output.println("		String auth = request.getHeader(\"Authorization\") ;  ") ;
		output.println("		if (auth!=null) {  ") ;
		output.println("			if(auth.startsWith(\"Basic \")){  ") ;
		output.println("				auth = auth.substring(6);  ") ;
		output.println("				auth = base64.decoding(auth) ;  ") ;
		output.println("				if (auth.indexOf(\":\")>-1) {  ") ;
		output.println("					input_id = auth.substring(0,auth.indexOf(\":\")).trim() ;  ") ;
		output.println("					input_pwd = auth.substring(auth.indexOf(\":\")+1).trim() ;  ") ;
		output.println("				}   ") ;
		output.println("			}  ") ;
		output.println("			// id,pwd不可空白  ") ;
		// A blank id or password answers 401 with a WWW-Authenticate header, which makes the
		// browser ask for credentials. The return ends the page there.
		output.println("			if (input_id.equals(\"\") || input_pwd.equals(\"\")) {  ") ;
		output.println("				out.println(\"<center><h3><font color=\\\"red\\\">帳號&密碼不可空白!!</font></h3></center>\") ;  ") ;
		output.println("				response.setStatus(401) ; ") ;
		output.println("				response.setHeader(\"WWW-Authenticate\",\"BASIC realm=\\\"Emaker \"+datetime.getToday()+\"\\\"\");  ") ;
		output.println("				response.setContentType(\"text/html\");  ") ;
		output.println("				return ;  ") ;
		output.println("			}   ") ;
		// Accepted credentials are kept in the session, so later step-5 requests without the
		// header still pass.
		output.println("			session.setAttribute(\"flow_input_id\",input_id) ;  ") ;
		output.println("			session.setAttribute(\"flow_input_pwd\",input_pwd) ;  ") ;
		output.println("		} else { ") ;
		// With no header, the session copy is used. If there is none, the same 401 challenge is
		// sent.
		output.println("			input_id = (String)session.getAttribute(\"flow_input_id\") ;  ") ;
		output.println("			input_pwd = (String)session.getAttribute(\"flow_input_pwd\") ;  ") ;
		output.println("			if (input_id==null || input_pwd==null ) { ") ;
		output.println("				response.setStatus(401) ; ") ;
		output.println("				response.setHeader(\"WWW-Authenticate\",\"BASIC realm=\\\"Emaker \"+datetime.getToday()+\"\\\"\");  ") ;
		output.println("				response.setContentType(\"text/html\");  ") ;
		output.println("				return ;   ") ;
		output.println("			} ") ;
		output.println("		}  ") ;
		output.println("		// 檢查權限  ") ;
		// The credentials are checked against this form through bdata.authorize. A refusal gets a
		// message plus a 401 challenge.
		output.println("		boolean login_state = bdata.authorize(_default_dat_name,_func_name,input_id,input_pwd) ;  ") ;
		output.println("		if (!login_state) {	 ") ;
		output.println("			out.println(\"<center><h3><font color=\\\"red\\\">權限不足!!</font></h3></center>\") ; ") ;
		output.println("			response.setStatus(401) ;") ;
		output.println("			response.setHeader(\"WWW-Authenticate\",\"BASIC realm=\\\"Emaker \"+datetime.getToday()+\"\\\"\"); ") ;
		output.println("			response.setContentType(\"text/html\"); ") ;
		output.println("			return ; ") ;
		output.println("		}") ;
		output.println("	}") ;
		output.println("%>") ;
		//---------------開始畫出網頁----------------------
		output.println("\r\n<!--------------------------------------HTML文件-------------------------------------->\r\n") ;
		output.println("<html>") ;
		output.println("<head>") ;
		output.println("<title>"+_form_name+"</title>") ;
		output.println("</head>") ;
		output.println("<style>") ;
		// Style classes applied to text components drawn with styles 9 and 11. They use the progid
		// filter syntax.
		output.println("	.Alpha { filter:progid:DXImageTransform.Microsoft.Alpha(startX=30,startY=0,opacity=100,finishX=this.style.width,finishY=this.style.height,finishOpacity=30,style=1); } ") ;
		output.println("	.Chroma {  filter:progid:DXImageTransform.Microsoft.Chroma(color=white) progid:DXImageTransform.Microsoft.Alpha(startX=0,startY=0,opacity=100,finishX=this.style.width,finishY=this.style.height,finishOpacity=10,style=1) } ") ;
		output.println("</style>") ;
		output.println("<script>") ;
		output.println("  //Client Script ") ;
		// act switches mode: it sets step, id and pwd, blanks every flow field, and submits form1.
		output.println("  function act(step,id,pwd) { ") ;
		output.println("	form1.step.value = step ; ") ;
		output.println("	form1.id.value = id ; ") ;
		output.println("	form1.pwd.value = pwd ; ") ;
		output.println("	form1.state.value = null ; ") ;
		output.println("	form1.pageno.value = null ;	 ") ;
		output.println("	form1.singBtn.value = null ; ") ;
		output.println("	form1.singMemo.value = null ; ") ;
		output.println("	form1.singInfo.value = null ; ") ;
		output.println("	form1.submit() ; ") ;
		output.println("  }  ") ;
		// setFlowState keeps the chosen flow point but blanks the row and sign fields, so the page
		// shows that point's first row.
		output.println("  function setFlowState(step,id,pwd,state) { ") ;
		output.println("	form1.step.value = step ; ") ;
		output.println("	form1.id.value = id ; ") ;
		output.println("	form1.pwd.value = pwd ; ") ;
		output.println("	form1.state.value = state ; ") ;
		output.println("	form1.pageno.value = null ;	 ") ;
		output.println("	form1.singBtn.value = null ; ") ;
		output.println("	form1.singMemo.value = null ; ") ;
		output.println("	form1.singInfo.value = null ; ") ;
		output.println("	form1.submit() ; ") ;
		output.println("  } ") ;
		// setFlowPage selects one row of a flow point for display.
		output.println("  function setFlowPage(step,id,pwd,state,pageno) { ") ;
		output.println("	form1.step.value = step ; ") ;
		output.println("	form1.id.value = id ; ") ;
		output.println("	form1.pwd.value = pwd ; ") ;
		output.println("	form1.state.value = state ; ") ;
		output.println("	form1.pageno.value = pageno ; ") ;
		output.println("	form1.singBtn.value = null ; ") ;
		output.println("	form1.singMemo.value = null ; ") ;
		output.println("	form1.singInfo.value = null ; ") ;
		output.println("	form1.submit() ; ") ;
		output.println("  } ") ;
		// signFlow carries the point, row, button, memo and row text, and posts them with the step
		// given by the caller ('6' from the sign buttons).
		output.println("  function signFlow(step,id,pwd,state,pageno,singBtn,singMemo,singInfo) { ") ;
		output.println("	form1.step.value = step ; ") ;
		output.println("	form1.id.value = id ; ") ;
		output.println("	form1.pwd.value = pwd ; ") ;
		output.println("	form1.state.value = state ; ") ;
		output.println("	form1.pageno.value = pageno ; ") ;
		output.println("	form1.singBtn.value = singBtn ; ") ;
		output.println("	form1.singMemo.value = singMemo ; ") ;
		output.println("	form1.singInfo.value = singInfo ; ") ;
		output.println("	form1.submit() ; ") ;
		output.println("  } ") ;
		output.println("</script>") ;
		// Step-9 iframe pages get a plain body without the background image, so the frame's
		// transparency shows the parent page.
		output.println("<%	if (step.equals(\"9\")) out.println(\"<body>\") ; ") ;
		output.println("	else out.println(\"<body style=\\\""+_image2+"\\\">\"); %> ") ;
		// form1 posts back to this same JSP. The hidden fields below carry the current step, user
		// and flow position between requests.
		output.println("<form name=\"form1\" method=\"post\" action=\"<%=path%>\" >");
		output.println("	<input type=\"hidden\" name=\"step\" value=\"<%=step%>\" >");
		output.println("	<input type=\"hidden\" name=\"position\" value=\"<%=position%>\" >");
		output.println("	<input type=\"hidden\" name=\"id\" value=\"<%=id%>\" >");
		output.println("	<input type=\"hidden\" name=\"pwd\" value=\"<%=pwd%>\" >");
		output.println("	<input type=\"hidden\" name=\"state\" value=\"<%=state%>\" >");
		output.println("	<input type=\"hidden\" name=\"pageno\" value=\"<%=pageno%>\" >");
		output.println("	<input type=\"hidden\" name=\"singBtn\" value=\"<%=singBtn%>\" >");
		output.println("	<input type=\"hidden\" name=\"singMemo\" value=\"<%=singMemo%>\" >");
		output.println("	<input type=\"hidden\" name=\"singInfo\" value=\"<%=singInfo%>\" >");
		output.println("	<input type=\"hidden\" name=\"table\" value=\"<%=table%>\" >");
		// A hidden submit button placed inside form1.
		output.println("	<input type=\"submit\" value=\"送出\" style=\"display:none;\" >");
		//---------------當流程簽核時,執行簽核動作----------------------
		output.println("\r\n<!--------------------------------------流程簽核處理-------------------------------------->\r\n") ; 
		// Step 6 performs an approval. singInfo "A,1,B,x" becomes pairs A→1 and B→x; an odd
		// trailing item is ignored because the loop stops one short of the end.
		output.println("<%	if( step.equals(\"6\") ) { ") ;
		output.println("		try { ") ;
		output.println("			Hashtable ht2 = new Hashtable() ; ") ;
		output.println("			String aryInfo[] = convert.separStr(singInfo,\",\") ;  ") ;
		output.println("			for ( int i=0,max=aryInfo.length-1 ; i<max ; i+=2 ) ht2.put(aryInfo[i],aryInfo[i+1]) ; ") ;
		output.println("			//out.println(\"state=\"+state+\"<br>\") ; ") ;
		output.println("			//out.println(\"singBtn=\"+singBtn+\"<br>\") ; ") ;
		output.println("			//out.println(\"singMemo=\"+singMemo+\"<br>\") ; ") ;
		output.println("			//out.println(\"id=\"+id+\"<br>\") ; ") ;
		output.println("			//out.println(\"ht2=\"+ht2+\"<br>\") ; ") ;
		// An empty string from bdata.approve means success; any other text is shown as the failure
		// reason. Every outcome, including an exception, alerts and resubmits through act('5').
		output.println("			String ret = bdata.approve(_default_dat_name,_func_name,state,singBtn,singMemo,id,ht2) ; ") ;
		output.println("			if (ret.equals(\"\")) {  ") ;
		output.println("				out.println(\"<script>\") ; ") ;
		output.println("				out.println(\"	alert('簽核成功') ;\") ; ") ;
		output.println("				out.println(\"	act('5','\"+id+\"','\"+pwd+\"'); \") ; ") ;
		output.println("				out.println(\"</script>\") ; ") ;
		output.println("			} else { ") ;
		output.println("				out.println(\"<script>\") ; ") ;
		output.println("				out.println(\"	alert('簽核失敗:\"+ret+\"') ;\") ; ") ;
		output.println("				out.println(\"	act('5','\"+id+\"','\"+pwd+\"'); \") ; ") ;
		output.println("				out.println(\"</script>\") ; ") ;
		output.println("			} ") ;
		output.println("		} catch (Exception ee){ ") ;
		output.println("			ee.printStackTrace() ; ") ;
		output.println("			out.println(\"<script>\") ; ") ;
		output.println("			out.println(\"	alert('簽核發生異常:\"+ee+\"') ;\") ; ") ;
		output.println("			out.println(\"	act('5','\"+id+\"','\"+pwd+\"'); \") ; ") ;
		output.println("			out.println(\"</script>\") ; ") ;
		// The return ends the page, so nothing after this block is sent on step 6.
		output.println("		} return ; ") ;
		output.println("	} ") ;
		output.println("%> ") ;
		//---------------新增,查詢,修改,刪除,流程狀態----------------------
		output.println("\r\n<!--------------------------------------新增,查詢,修改,刪除,流程狀態-------------------------------------->\r\n") ;
		// Steps 1–5 get the flow bar and the form components. Other steps skip them, although the
		// head, script and hidden form written above are still sent.
		output.println("<% if ( step.equals(\"1\") || step.equals(\"2\") || step.equals(\"3\") || step.equals(\"4\") || step.equals(\"5\") ) { %> ") ;
		// 工具列
		paintFlowToolBar(output,node1) ;
		//---------------輸出表單--------------------------
		output.println("\r\n<!--------------------------------------表單元件-------------------------------------->\r\n");
		// Z-indexes count down from 1000, so a component earlier in the design list is drawn above
		// later ones that overlap it.
		for (index=0 ; index<rff.size() ; index++) {
			outputToHtml((Hashtable)rff.elementAt(index),map,edit_file_name,_form_name,db,1000-index,output,node2) ;
		}
		output.println("</form>");
		output.println("</body>") ;
		// The flow fill-in script is printed after </body> but before the closing branch, so it
		// only runs in steps 1–5.
		if (node1.length()>0) output.println(node1.toString());
		output.println("</html>") ;
		output.println("<% } %>") ;
		//---------------以下將副表的part剖開--------------------------
		if (node2.length()>0) {
			// The step-9 table blocks sit outside the step 1–5 branch, so an iframe request with
			// step 9 reaches them.
			output.println("\r\n<!--------------------------------------以下為表格的資料-------------------------------------->\r\n") ;
			output.println(node2.toString()) ;
		}
		output.close() ;
		// The buffer is decoded with the platform default charset, though the page declares itself
		// Big5.
		return new String(array.toByteArray()) ;
	}

	// 由ht.txt及form_data.txt產生JSP檔案
	public static String getJSP() throws Throwable {

		// Inputs come from the two serialized files rather than from arguments or from
		// performer.form_data. The settings must be a Hashtable and the designs a Vector, or the
		// casts throw.
		Hashtable data = (Hashtable)loadObject(outFile1) ;
		Vector form_data = (Vector)loadObject(outFile2) ;
		String id = "admin" ; // 使用者id

		showInfo(data,"1.data",false) ;
		showInfo(form_data,"2.form_data",false) ;

		// Same start-step and offset_y rules as getJSP(Hashtable). offset_y must be set here,
		// before outputToHtml reads it.
		boolean _flow_control = ((Boolean)data.get("flowControl")).booleanValue() ;
		int _step = 1 ;
		if (_flow_control) {
			_step = 5 ;
			offset_y = 120 ;
		} else {
			offset_y = 20 ;
		}
		Hashtable flowTree = (Hashtable)data.get("flow") ;
		showInfo(flowTree,"1.flowTree",false) ;

		int index ;
		String _uniqueID = data.get("form_uniqueID").toString() ;
		String _form_name = data.get("name").toString() ;
		// The design is found the same way as in getJSP(Hashtable), falling back to the first
		// design when no entry's text holds the unique ID.
		Hashtable rffData = (Hashtable)form_data.elementAt(getFormNumber(form_data,_uniqueID)) ;
		Vector rff = (Vector)rffData.get("form") ;
		String edit_file_name = performer.edit_file_name ;
		String db = (String)rffData.get("db") ;
		String _datFileName ;
		Hashtable detail2 = null ;
		Hashtable map ;
		// Settings for "admin" are preferred, then "Everyone". Any exception during the lookup
		// falls back to empty maps.
		try {
			detail2 = (Hashtable)data.get("detail") ;
			map = (Hashtable)detail2.get(id) ;
			if (map==null) map = (Hashtable)detail2.get("Everyone") ;
		} catch (Exception ee ) {
			detail2 = new Hashtable() ;
			map = new Hashtable() ;
		}
		showInfo(detail2,"3.detail",false) ;
		showInfo(map,"3.myDetail",false) ;
		// In this version the data name written into the page, and passed to outputToHtml, is this
		// fixed file name and not the editor file name.
		_datFileName = "card1.dat" ;
		if (map==null) map = new Hashtable() ;
		Hashtable gfData = (Hashtable)data.get(conv("查詢條件設定")) ;
		if (gfData==null) gfData = new Hashtable() ;
		showInfo(rffData,"3.formdata",false) ;
		showInfo(rff,"4.components",false) ;

		Hashtable formProp = (Hashtable)rffData.get("properties") ;
		String _image = (String)formProp.get("image") ;
		if (_image==null) _image = "" ;
		String _image2 = "" ;
		if (_image.trim().length()!=0) _image2 = "BACKGROUND-IMAGE:url(/servlet/jform?step=2&utf=1&enc="+encoding(_image)+");" ;
		showInfo(formProp,"3.form_properties",false) ;

		StringBuffer node1 = new StringBuffer() ;
		StringBuffer node2 = new StringBuffer() ;

		ByteArrayOutputStream array = new ByteArrayOutputStream() ;
		PrintStream output = new PrintStream(array) ;

		output.println("<%@ page language=\"java\" contentType=\"text/html;charset=Big5\" %>") ;
		output.println("<%@ page import=\"java.util.*,java.io.*\" %>") ;
		output.println("<%@ page import=\"jcx.util.*,jcx.db.*\" %>") ;
		//---------------副程式----------------------
		output.println("\r\n<!--------------------------------------副程式-------------------------------------->\r\n") ;
		output.println("<%! ") ;
		output.println("	/** ") ;
		output.println("	 * 轉成Unicode ") ;
		output.println("	 */ ") ;
		output.println("	public static String toEscapeUnicode(String s){ ") ;
		output.println("		StringBuffer sb=new StringBuffer(); ") ;
		output.println("		byte bytes[]=new byte[6]; ") ;
		output.println("		for(int i=0;i<s.length();i++){ ") ;
		output.println("			int ch = s.charAt(i) & 0xffff; ") ;
		output.println("			if ((ch < 0x20 || ch > 0x7e) && (ch != '\\n' && ch != '\\r' && ch != '\\t')) { ") ;
		output.println("				bytes[0] = (byte) '\\\\'; ") ;
		output.println("				bytes[1] = (byte) 'u'; ") ;
		output.println("				bytes[2] = (byte) Character.forDigit((ch & 0xf000) >> 12, 16); ") ;
		output.println("				bytes[3] = (byte) Character.forDigit((ch & 0x0f00) >>  8, 16); ") ;
		output.println("				bytes[4] = (byte) Character.forDigit((ch & 0x00f0) >>  4, 16); ") ;
		output.println("				bytes[5] = (byte) Character.forDigit((ch & 0x000f) >>  0, 16); ") ;
		output.println("				sb.append(new String(bytes)); ") ;
		output.println("			} else { ") ;
		output.println("				sb.append((char)ch); ") ;
		output.println("			} ") ;
		output.println("		} ") ;
		output.println("		return sb.toString(); ") ;
		output.println("	} ") ;
		output.println("	/** ") ;
		output.println("	 * 處理javaScript中的'/'符號 ") ;
		output.println("	 */   ") ;
		output.println("	public static String replace(String s) { ") ;
		output.println("		return convert.replace(s,\"\\\\\",\"\\\\\\\\\") ; ") ;
		output.println("	} ") ;
		output.println("	/**  ") ;
		output.println("	 * 處理流程點的按鈕長度 ") ;
		output.println("	 */  ") ;
		output.println("	public static int getSize(String s) { ") ;
		output.println("		return (s.getBytes().length*11)+5 ; ") ;
		output.println("	} ") ;
		output.println("%> ") ;
		//---------------處理參數----------------------
		output.println("\r\n<!--------------------------------------處理參數-------------------------------------->\r\n") ;
		output.println("<%") ;
		output.println("	Hashtable fieldHt = new Hashtable() ;				// 欄位資料 ") ;
		output.println("	Hashtable flowHt = new Hashtable() ;				// flow資料 ") ;
		output.println("	Hashtable flowTree = new Hashtable() ;				// flow按鈕資料 ") ;
		// The emitted bdata calls use the fixed data file name set above.
		output.println("	String _default_dat_name = \""+_datFileName+"\" ;			// 專案名稱 ") ;
		output.println("	String _func_name = \""+_form_name+"\" ;						// 功能名稱 ") ;
		output.println("	String _default_value = \"\" ; 						// 欄位預設值 ") ;
		output.println("	String path = request.getServletPath() ;			// 本jsp的路徑 ") ;
		output.println("	String temp = \"\" ; ") ;
		output.println("	String step = request.getParameter(\"step\")+\"\" ;		//  ") ;
		output.println("	String id = request.getParameter(\"id\")+\"\" ;			// 登入帳號 ") ;
		output.println("	String pwd = request.getParameter(\"pwd\")+\"\" ;		// 密碼 ") ;
		output.println("	String state = request.getParameter(\"state\")+\"\" ;	// 流程點 ") ;
		output.println("	String pageno = request.getParameter(\"pageno\")+\"\" ;	// 某流程點中的第N筆資料 ") ;
		output.println("	String singBtn = request.getParameter(\"singBtn\")+\"\" ;	// 流程的簽核按鈕 ") ;
		output.println("	String singMemo = request.getParameter(\"singMemo\")+\"\" ;	// 流程的簽核意見 ") ;
		output.println("	String singInfo = request.getParameter(\"singInfo\")+\"\" ; ") ;
		output.println("	String table = request.getParameter(\"table\")+\"\" ;	// 副表的名稱") ;
		output.println("	if (id.equals(\"null\")) id =\"admin\" ; ") ;
		output.println("	if (pageno.equals(\"null\")) pageno =\"1\" ; ") ;
		output.println("	if (step.equals(\"null\")) step =\""+_step+"\" ; ") ;
		// Whatever the initial value, the following if-else chain always overwrites position.
		output.println("	int position = 5 ; ") ;
		output.println("	if (step.equals(\"1\")) position = 1 ; ") ;
		output.println("	else if (step.equals(\"2\")) position = 4 ; ") ;
		output.println("	else if (step.equals(\"3\")) position = 4 ; ") ;
		output.println("	else if (step.equals(\"4\")) position = 4 ; ") ;
		output.println("	else if (step.equals(\"5\")) position = 5 ; ") ;
		output.println("	else position = 0 ; ") ;
		output.println("	// 按鈕背景色 ") ;
		output.println("	int _sel_color = 6737151 ; ") ;
		output.println("	int _default_color = 13421772 ; ") ;
		output.println("	int _mouseon_color = 16724787 ;	 ") ;
		output.println("	int bg1,bg2,bg3,bg4,bg5 ; ") ;
		output.println("	bg1 = bg2 = bg3 = bg4 = bg5 = _default_color ; ") ;
		output.println("	if (step.equals(\"1\")) bg1 = _sel_color ; ") ;
		output.println("	if (step.equals(\"2\")) bg2 = _sel_color ; ") ;
		output.println("	if (step.equals(\"3\")) bg3 = _sel_color ; ") ;
		output.println("	if (step.equals(\"4\")) bg4 = _sel_color ; ") ;
		output.println("	if (step.equals(\"5\")) bg5 = _sel_color; ") ;
		output.println("	// 資料庫欄位名稱-->emaker欄位名稱 ") ;
		Hashtable t ;
		for ( index=0 ; index<rff.size() ; index++ ) {
			t = (Hashtable)rff.elementAt(index) ;
			String classType = (String)t.get("type") ;
			if (classType.equals("field")) {
				String itemName = (String)t.get("name") ;
				String caption = (String)t.get("caption") ;
				String field_name = (String)t.get("field_name") ;
				output.println("	fieldHt.put(\""+field_name+"\",\""+itemName+"\") ; ") ;
			}
		}
		if (flowTree != null) {
			output.println("	// 流程點 --> 流程按鈕 ") ;
			Enumeration en = flowTree.keys() ;
			while (en.hasMoreElements()) {
				String caption = (String)en.nextElement() ;
				Vector buttons = (Vector)((Hashtable)flowTree.get(caption)).get("buttons") ;
				String _str = "" ;
				int _int ;
				for ( index=0 , _int = buttons.size() ; index<_int ; index++ ) {
					_str += (String)buttons.get(index)+"," ;
				}
				output.println("	flowTree.put(\""+caption+"\",\""+_str+"\") ; ") ;
			}
		}
		output.println("	// JSP查詢DB用") ;
		output.println("	talk talk ;") ;
		output.println("	String sql ;") ;
		output.println("	String data[][] ; ") ;
		output.println("	String _show_value ; // 查詢欄位的顯示資料") ;
		output.println("	String _data_value ; // 查詢欄位的實際資料") ;
		output.println("") ;
		//---------------當流程簽核時,需輸入id & pwd,以檢查權限----------------------
		output.println("	//--------------------當流程簽核時,需輸入id & pwd,以檢查權限--------------------") ;
		// The same Basic-login check as in getJSP(Hashtable): a missing or blank credential, or
		// one bdata.authorize rejects, gets a 401 challenge.
		output.println("	if (step.equals(\"5\")) { ") ;
		output.println("		String input_id = \"\" ;  ") ;
		output.println("		String input_pwd = \"\" ;  ") ;
		output.println("		String auth = request.getHeader(\"Authorization\") ;  ") ;
		output.println("		if (auth!=null) {  ") ;
		output.println("			if(auth.startsWith(\"Basic \")){  ") ;
		output.println("				auth = auth.substring(6);  ") ;
		output.println("				auth = base64.decoding(auth) ;  ") ;
		output.println("				if (auth.indexOf(\":\")>-1) {  ") ;
		output.println("					input_id = auth.substring(0,auth.indexOf(\":\")).trim() ;  ") ;
		output.println("					input_pwd = auth.substring(auth.indexOf(\":\")+1).trim() ;  ") ;
		output.println("				}   ") ;
		output.println("			}  ") ;
		output.println("			// id,pwd不可空白  ") ;
		output.println("			if (input_id.equals(\"\") || input_pwd.equals(\"\")) {  ") ;
		output.println("				out.println(\"<center><h3><font color=\\\"red\\\">帳號&密碼不可空白!!</font></h3></center>\") ;  ") ;
		output.println("				response.setStatus(401) ; ") ;
		output.println("				response.setHeader(\"WWW-Authenticate\",\"BASIC realm=\\\"Emaker \"+datetime.getToday()+\"\\\"\");  ") ;
		output.println("				response.setContentType(\"text/html\");  ") ;
		output.println("				return ;  ") ;
		output.println("			}   ") ;
		output.println("			session.setAttribute(\"flow_input_id\",input_id) ;  ") ;
		output.println("			session.setAttribute(\"flow_input_pwd\",input_pwd) ;  ") ;
		output.println("		} else { ") ;
		output.println("			input_id = (String)session.getAttribute(\"flow_input_id\") ;  ") ;
		output.println("			input_pwd = (String)session.getAttribute(\"flow_input_pwd\") ;  ") ;
		output.println("			if (input_id==null || input_pwd==null ) { ") ;
		output.println("				response.setStatus(401) ; ") ;
		output.println("				response.setHeader(\"WWW-Authenticate\",\"BASIC realm=\\\"Emaker \"+datetime.getToday()+\"\\\"\");  ") ;
		output.println("				response.setContentType(\"text/html\");  ") ;
		output.println("				return ;   ") ;
		output.println("			} ") ;
		output.println("		}  ") ;
		output.println("		// 檢查權限  ") ;
		output.println("		boolean login_state = bdata.authorize(_default_dat_name,_func_name,input_id,input_pwd) ;  ") ;
		output.println("		if (!login_state) {	 ") ;
		output.println("			out.println(\"<center><h3><font color=\\\"red\\\">權限不足!!</font></h3></center>\") ; ") ;
		output.println("			response.setStatus(401) ;") ;
		output.println("			response.setHeader(\"WWW-Authenticate\",\"BASIC realm=\\\"Emaker \"+datetime.getToday()+\"\\\"\"); ") ;
		output.println("			response.setContentType(\"text/html\"); ") ;
		output.println("			return ; ") ;
		output.println("		}") ;
		output.println("	}") ;
		output.println("%>") ;
		//---------------開始畫出網頁----------------------
		output.println("\r\n<!--------------------------------------HTML文件-------------------------------------->\r\n") ;
		output.println("<html>") ;
		output.println("<head>") ;
		output.println("<title>"+_form_name+"</title>") ;
		output.println("<style>") ;
		output.println("	.Alpha { filter:progid:DXImageTransform.Microsoft.Alpha(startX=30,startY=0,opacity=100,finishX=this.style.width,finishY=this.style.height,finishOpacity=30,style=1); } ") ;
		output.println("	.Chroma {  filter:progid:DXImageTransform.Microsoft.Chroma(color=white) progid:DXImageTransform.Microsoft.Alpha(startX=0,startY=0,opacity=100,finishX=this.style.width,finishY=this.style.height,finishOpacity=10,style=1) } ") ;
		output.println("</style>") ;
		output.println("</head>") ;
		output.println("<script>") ;
		output.println("  //Client Script ") ;
		output.println("  function act(step,id,pwd) { ") ;
		output.println("	form1.step.value = step ; ") ;
		output.println("	form1.id.value = id ; ") ;
		output.println("	form1.pwd.value = pwd ; ") ;
		output.println("	form1.state.value = null ; ") ;
		output.println("	form1.pageno.value = null ;	 ") ;
		output.println("	form1.singBtn.value = null ; ") ;
		output.println("	form1.singMemo.value = null ; ") ;
		output.println("	form1.singInfo.value = null ; ") ;
		output.println("	form1.submit() ; ") ;
		output.println("  }  ") ;
		output.println("  function setFlowState(step,id,pwd,state) { ") ;
		output.println("	form1.step.value = step ; ") ;
		output.println("	form1.id.value = id ; ") ;
		output.println("	form1.pwd.value = pwd ; ") ;
		output.println("	form1.state.value = state ; ") ;
		output.println("	form1.pageno.value = null ;	 ") ;
		output.println("	form1.singBtn.value = null ; ") ;
		output.println("	form1.singMemo.value = null ; ") ;
		output.println("	form1.singInfo.value = null ; ") ;
		output.println("	form1.submit() ; ") ;
		output.println("  } ") ;
		output.println("  function setFlowPage(step,id,pwd,state,pageno) { ") ;
		output.println("	form1.step.value = step ; ") ;
		output.println("	form1.id.value = id ; ") ;
		output.println("	form1.pwd.value = pwd ; ") ;
		output.println("	form1.state.value = state ; ") ;
		output.println("	form1.pageno.value = pageno ; ") ;
		output.println("	form1.singBtn.value = null ; ") ;
		output.println("	form1.singMemo.value = null ; ") ;
		output.println("	form1.singInfo.value = null ; ") ;
		output.println("	form1.submit() ; ") ;
		output.println("  } ") ;
		output.println("  function signFlow(step,id,pwd,state,pageno,singBtn,singMemo,singInfo) { ") ;
		output.println("	form1.step.value = step ; ") ;
		output.println("	form1.id.value = id ; ") ;
		output.println("	form1.pwd.value = pwd ; ") ;
		output.println("	form1.state.value = state ; ") ;
		output.println("	form1.pageno.value = pageno ; ") ;
		output.println("	form1.singBtn.value = singBtn ; ") ;
		output.println("	form1.singMemo.value = singMemo ; ") ;
		output.println("	form1.singInfo.value = singInfo ; ") ;
		output.println("	form1.submit() ; ") ;
		output.println("  } ") ;
		output.println("</script>") ;
		output.println("<%	if (step.equals(\"9\")) out.println(\"<body>\") ; ") ;
		output.println("	else out.println(\"<body style=\\\""+_image2+"\\\">\"); %> ") ;
		output.println("<form name=\"form1\" method=\"post\" action=\"<%=path%>\" >");
		output.println("	<input type=\"hidden\" name=\"step\" value=\"<%=step%>\" >");
		output.println("	<input type=\"hidden\" name=\"position\" value=\"<%=position%>\" >");
		output.println("	<input type=\"hidden\" name=\"id\" value=\"<%=id%>\" >");
		output.println("	<input type=\"hidden\" name=\"pwd\" value=\"<%=pwd%>\" >");
		output.println("	<input type=\"hidden\" name=\"state\" value=\"<%=state%>\" >");
		output.println("	<input type=\"hidden\" name=\"pageno\" value=\"<%=pageno%>\" >");
		output.println("	<input type=\"hidden\" name=\"singBtn\" value=\"<%=singBtn%>\" >");
		output.println("	<input type=\"hidden\" name=\"singMemo\" value=\"<%=singMemo%>\" >");
		output.println("	<input type=\"hidden\" name=\"singInfo\" value=\"<%=singInfo%>\" >");
		output.println("	<input type=\"hidden\" name=\"table\" value=\"<%=table%>\" >");
		output.println("	<input type=\"submit\" value=\"送出\" style=\"display:none;\" >");
		//---------------當流程簽核時,執行簽核動作----------------------
		output.println("\r\n<!--------------------------------------流程簽核處理-------------------------------------->\r\n") ; 
		// The same approval handling as getJSP(Hashtable): pairs from singInfo go to
		// bdata.approve, and the result is alerted before returning to step 5.
		output.println("<%	if( step.equals(\"6\") ) { ") ;
		output.println("		try { ") ;
		output.println("			Hashtable ht2 = new Hashtable() ; ") ;
		output.println("			String aryInfo[] = convert.separStr(singInfo,\",\") ;  ") ;
		output.println("			for ( int i=0,max=aryInfo.length-1 ; i<max ; i+=2 ) ht2.put(aryInfo[i],aryInfo[i+1]) ; ") ;
		output.println("			//out.println(\"state=\"+state+\"<br>\") ; ") ;
		output.println("			//out.println(\"singBtn=\"+singBtn+\"<br>\") ; ") ;
		output.println("			//out.println(\"singMemo=\"+singMemo+\"<br>\") ; ") ;
		output.println("			//out.println(\"id=\"+id+\"<br>\") ; ") ;
		output.println("			//out.println(\"ht2=\"+ht2+\"<br>\") ; ") ;
		output.println("			String ret = bdata.approve(_default_dat_name,_func_name,state,singBtn,singMemo,id,ht2) ; ") ;
		output.println("			if (ret.equals(\"\")) {  ") ;
		output.println("				out.println(\"<script>\") ; ") ;
		output.println("				out.println(\"	alert('簽核成功') ;\") ; ") ;
		output.println("				out.println(\"	act('5','\"+id+\"','\"+pwd+\"'); \") ; ") ;
		output.println("				out.println(\"</script>\") ; ") ;
		output.println("			} else { ") ;
		output.println("				out.println(\"<script>\") ; ") ;
		output.println("				out.println(\"	alert('簽核失敗:\"+ret+\"') ;\") ; ") ;
		output.println("				out.println(\"	act('5','\"+id+\"','\"+pwd+\"'); \") ; ") ;
		output.println("				out.println(\"</script>\") ; ") ;
		output.println("			} ") ;
		output.println("		} catch (Exception ee){ ") ;
		output.println("			ee.printStackTrace() ; ") ;
		output.println("			out.println(\"<script>\") ; ") ;
		output.println("			out.println(\"	alert('簽核發生異常:\"+ee+\"') ;\") ; ") ;
		output.println("			out.println(\"	act('5','\"+id+\"','\"+pwd+\"'); \") ; ") ;
		output.println("			out.println(\"</script>\") ; ") ;
		output.println("		} return ; ") ;
		output.println("	} ") ;
		output.println("%> ") ;
		//---------------新增,查詢,修改,刪除,流程狀態----------------------
		output.println("\r\n<!--------------------------------------新增,查詢,修改,刪除,流程狀態-------------------------------------->\r\n") ;
		output.println("<% if ( step.equals(\"1\") || step.equals(\"2\") || step.equals(\"3\") || step.equals(\"4\") || step.equals(\"5\") ) { %> ") ;
		// 工具列
		paintFlowToolBar(output,node1) ;
		//---------------輸出表單--------------------------
		output.println("\r\n<!--------------------------------------表單元件-------------------------------------->\r\n");
		// Components get the same descending z-index, but this version passes the fixed data file
		// name as datName.
		for (index=0 ; index<rff.size() ; index++) {
			outputToHtml((Hashtable)rff.elementAt(index),map,_datFileName,_form_name,db,1000-index,output,node2) ;
		}
		output.println("</form>");
		output.println("</body>") ;
		if (node1.length()>0) output.println(node1.toString());
		output.println("</html>") ;
		output.println("<% } %>") ;
		//---------------以下將副表的part剖開--------------------------
		if (node2.length()>0) {
			output.println("\r\n<!--------------------------------------以下為表格的資料-------------------------------------->\r\n") ;
			output.println(node2.toString()) ;
		}
		output.close() ;
		// The finished page overwrites the file at outJSP. The method returns an empty string, so
		// the text is only available through that file.
		FileOutputStream file = new FileOutputStream(new File(outJSP)) ;
		file.write(array.toByteArray()) ;
		file.close() ;
		return "" ;
	}


	/**
	 * Width of a caption cell: font size × 0.8 per byte, truncated, plus 1. The caption "Name" at
	 * 13pt gives (int)(13 × 0.8 × 4) + 1 = 42. Multi-byte characters count once per byte in the
	 * platform charset.
	 */
	public static int calcSize(String str,int Default_size) {
		return (int)(Default_size * 0.8f * str.getBytes().length) + 1 ;
	}

	/**
	 * Returns the index of the first design whose toString text contains the ID. This is a
	 * substring match, so an ID contained inside a longer ID also matches. With no match it
	 * returns 0, the same as a match on the first entry.
	 */
	public static int getFormNumber(Vector form_data,String _uniqueID) {
		int currentPage = 0 ;
		for ( int i=0 ; i<form_data.size() ; i++ ) {
			if ( form_data.get(i).toString().indexOf(_uniqueID) > -1 ) {
				currentPage = i ;
				break ;
			}
		}
		return currentPage ;
	}

	/**
	 * Reads one object with Java serialization. The caller casts it to the type it expects.
	 */
	public static Object loadObject(String file) throws Throwable {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) ;
		Object obj =  in.readObject() ;
		in.close() ;
		return obj ;
	}

	// 字型解析
	public static String []createFont(String _font_str,double ratio) {
		// Expects "name-style-size", such as "Dialog-bold-16". The size is multiplied by ratio and
		// truncated, so with 0.75 it becomes 12. The style is lower-cased and used as the CSS
		// font-weight.
		String _font , _font_name , _font_size , _font_style ;
		String str2[] = jcx.util.convert.separStr(_font_str,"-") ;
		try {
			_font_name = str2[0].trim() ;
			_font_size = (int)(Double.parseDouble(str2[2].trim()) * ratio) + "" ;
			_font_style = str2[1].trim().toLowerCase() ;
		} catch (Exception ee) {
			// Fewer than three parts, or a size that does not parse, replaces all three values
			// with a fixed fallback font name at 12 × ratio (9 for 0.75) and "plain".
			_font_name = "細明體" ;
			_font_size = (int)(12 * ratio) +"" ;
			_font_style = "plain" ;
		}
		_font = "font-family:"+_font_name+";"+"font-size:"+_font_size+"pt;"+
				"font-weight:"+_font_style+";" ;
		// Returns the CSS declaration, the font name, the scaled size and the style, in that
		// order. outputToHtml uses element 0 in styles and parses element 2 as an int.
		return new String[] {_font,_font_name,_font_size+"",_font_style} ;
	}


	/**
	 * Writes one object to the file with Java serialization, in the format loadObject reads back.
	 */
	public static void saveObject(Object data,String file) throws Throwable {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)) ;
		out.writeObject(data) ;
        out.close() ; //close the file stream
	}

}
