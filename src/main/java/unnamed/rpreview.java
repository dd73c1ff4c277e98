/*
 * Previews, prints and exports a banded report whose layout is held in formdata: refresh() builds
 * a SELECT from the form's fields, filters, custom conditions and group order, loads the rows into
 * resultset and starts run() on a background thread. run() paginates with dry paints (a null bvg),
 * during which paint_body records each page's first row in IDX, records any group band that did
 * not fit in BREAK, and accumulates the totals shown by tail items. bpJLabel.paint waits until
 * this pass sets can_paint. The screen (bpJLabel), the printer (print), PDF (getPDF) and JPEG
 * images (printIMAGE0) all draw through paint1, paint0 and paint2, which place report head, page
 * head, group headers, body rows, group tails, page tail and report tail. These paths share the
 * resultset cursor and the sum, count and values tables, so paint1 is synchronized and refresh()
 * clears them before each run; query() and submit() swap a query input panel in and out of the
 * view and pass its values to refresh().
 */
package unnamed;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

import jcx.db.talk;
import jcx.jform.rformat;
import jcx.util.datetime;
import jcx.util.pdf;

public class rpreview extends JPanel implements Printable,
		Pageable,Runnable , ActionListener , KeyListener {
	/**
	 * Report definition read throughout: "form" item list, "Group" pairs, the
	 * RHead/PGHead/Body/PGTail/RTail bands, "filter", "dbfield", "table", "order", "paper",
	 * "properties" and the scale settings.
	 */
	Hashtable formdata = new Hashtable() ;
	javax.swing.JButton jprint = null ;
	/**
	 * Logical report pages stacked on one physical sheet; when it is not 1, print, bpJLabel.paint
	 * and getBeginRowAtPage shrink image_height and setMaxPage counts sheets instead of pages.
	 */
	int cuts = 1 ;
	/**
	 * Page geometry used for every layout; refresh() replaces it with a PageFormat built from the
	 * "paper" and "orientation" entries.
	 */
	PageFormat page = null ;
	Image image = null ;
	javax.swing.JButton jreload = null ;
  /**
   * Imageable area size in points; paint_other fills bands this wide and paint2 places the page
   * and report tails measured up from image_height.
   */
  int image_width = 0  ;
  int image_height = 0 ;
  /**
   * Static, so every preview instance uses the same PrinterJob.
   */
  static PrinterJob prnJob = null ;
	JToolBar jtb = new JToolBar() ;
	pwork work  = null  ;
	/**
	 * Current 1-based preview page, parsed from jnum by calculate() and bpJLabel.paint.
	 */
	int page_index = 0 ;
	/**
	 * Returned by getNumberOfPages; refresh's run() resets it to 2 and then setMaxPage updates it
	 * after each measured page.
	 */
	int max_page = 10000 ;
	String current_time = "" ;
	pPanel ppanel = null  ;
	int rh = 50 ; // report header
	int rt = 50 ; // report tail
	/**
	 * Report tail height measured in the dry run when its text needs more lines than the
	 * configured rt; paint2 copies it back into rt.
	 */
	int real_rt = 50 ;
	int ph = 50 ; // page header
	int pt = 50 ; // page tail
	int body = 300 ; // body
	/**
	 * First, previous, next and last page buttons; the constructor gives them action commands "1"
	 * to "4" handled by actionPerformed.
	 */
	JButton j1  , j2 , j3 , j4 ;
	{
		j1 	= new JButton("") ;
		j2 	= new JButton("") ;
		j3 	= new JButton("") ;
		j4 	= new JButton("") ;
	}
	/**
	 * Zoom percentages for the preview; the box is editable, so a typed value is parsed the same
	 * way, and the constructor preselects index 5 ("150").
	 */
	JComboBox jscale = new JComboBox(new String[]{"50"  ,"60"  , "75"  ,"100" ,"120" , "150"});
	/**
	 * Each element is a Hashtable[2]: [0] the group header definition, [1] its tail; index 0 is
	 * the outermost group, since begin and end tests prefix the values of all lower-index groups.
	 */
	Vector group = new Vector() ;
	Vector group_run_value = new Vector() ;
	Vector group_temp_data = new Vector() ;
	Vector group_data100 = new Vector() ;
	Vector group_data200 = new Vector() ;
	Vector group_field_sum100 = new Vector() ;
	Vector group_field_sum200 = new Vector() ;
	/**
	 * Form items with seg 4 or higher, keyed by name; add_sum adds each body row into sum_value
	 * and count_value for these names.
	 */
	Hashtable sum_field = new Hashtable() ;
	Hashtable sum_value  = new Hashtable(); // 記錄加總 BigDecimal
	Hashtable count_value = new Hashtable(); // 記錄 count Integer 物件
  /**
   * Query result whose 1-based row cursor is moved by painting, group tests and value lookups
   * alike.
   */
  pResultSet resultset = null ;
  /**
   * Page number input; jnum1 shows "/" plus max_page beside it.
   */
  JTextField jnum ;
  JLabel jnum1 ;
  /**
   * Cleared by refresh() and set by the pagination pass; bpJLabel.paint polls until it is true.
   */
  boolean can_paint = false ;
  /**
   * Body rows painted since the last group header or tail; shown by text items whose sf is "Row of
   * Group".
   */
  int row_of_group = 0 ;
  Hashtable INDEX_TO_OBJ = new Hashtable() ;
  /**
   * Parallel arrays indexed by counter: y position and segment code (3 body, 100+i group header,
   * 200+i group tail) of each band painted on the current page.
   */
  int seg_y[] = new int[100000] ;
  int seg_number[] = new int[100000] ;
  int page_bound[] = new int[10000] ;
  /**
   * Reset to 0 at the start of each paint2 call.
   */
  int counter = 0 ;
  /**
   * Ends the pagination loops in run() and getPDF; run() sets it when 50 pages produce no row.
   */
  public boolean stop_flag = false ;
  String empty_msg = "" ; //　自動偵測，是否為空報表
  /**
   * Set by paint2 when the last page has no room for the report tail; run() then adds one more
   * page.
   */
  boolean special_page = false ;
  JScrollPane js_temp = null ; // 暫存要列印用的 JScrollPane
  /**
   * Result panels from printIMAGE0; an added panel is removed again once the vector would exceed
   * two entries.
   */
  Vector jp_temp = new Vector() ;
  /**
   * JPEG bytes per page from the previous and the latest printIMAGE0 call, compared by
   * printIMAGE_1000.
   */
  Vector img_0   = new Vector() ;
  Vector img_1   = new Vector() ;
  /**
   * key : 頁碼 <br>
   * value : 該頁尚未印出來的第一個資料 INDEX <br>
   */
  Hashtable IDX = new Hashtable() ;
  /**
   * key : 頁碼 <br>
   * value : 要斷頁的位置(因為 GROUP 的關係，當 group 的檔頭或檔尾印不下的時候)  <br>
   */
  Hashtable BREAK = new Hashtable() ;
  /**
   * key : 頁碼 <br>
   * value : 中止的 Y 位置 <br>
   */
  Hashtable PAUSE1 = new Hashtable() ;
  Hashtable query_input = new Hashtable() ; // 不透過JPANEL 直接給查詢值，內容 key=欄位  value=內容
  /**
   * 查詢的欄位運算式與 columnIndex 的對照表
   */
  Hashtable columnIndex = new Hashtable() ;
  /**
   * Text of the large title label on the query screen built by query().
   */
  public String title = "" ;
  /**
   * main holds the toolbar and page view; qp holds the query screen; query() and submit() swap
   * which one is in the Center of this panel.
   */
  JPanel main = new JPanel(new BorderLayout()) ;
  JPanel qp = new JPanel(new BorderLayout()) ;
  /**
   * 最後一個的 Y 位置 COORDINATION
   */
  int last_y = 0 ;
  /**
   * 中間區段的內容高度
   */
  int ny = 0 ;
  /**
   * Scale divisor for all stored sizes and positions: each is multiplied by 100 and divided by
   * sc1, so 100 leaves them unchanged and 200 turns a size of 80 into 40.
   */
  int sc1 = 100 ;
  /**
   * Set while paint0 runs; a nested call prints a stack trace but still proceeds.
   */
  boolean in_paint = false ;
  /**
   * Images by path, filled by getImage so each path is fetched from baApplet once.
   */
  Hashtable IMAGE = new Hashtable() ;
  /**
   * Form items per segment code, built by paint_component on first use and cleared by refresh().
   */
  Hashtable cache = new Hashtable() ;
  /**
   * Item name to display string for the segment being painted; rebuild_format clears and refills
   * it on every paint_component call.
   */
  Hashtable values = new Hashtable() ;
  Hashtable old_values = new Hashtable() ; 
  /**
   * Totals and counts already read for a tail band, keyed by position; getSumValue and
   * getCountValue reset on read, so a repaint of the same band must reuse the first reading.
   */
  Hashtable sum_value_stack = new Hashtable() ;
  Hashtable count_value_stack = new Hashtable() ;
  Hashtable first_row_of_group = new Hashtable() ; // 群組第一筆資料的行號
  int reset_counter = 0 ;
  /**
   * Set by getTalk to the database type of the configured connection; getTransform1 picks SQL
   * dialect rewrites from it.
   */
  String db_type = "" ;
  /**
   * Field name to query input (bqLabel) for the first value; fields_1 holds the second input of
   * between filters.
   */
  Hashtable fields = new Hashtable() ;
  Hashtable fields_1 = new Hashtable() ;
  /**
   * First input created by setFilterPanel1; query() and getQueryPanel1 give it focus.
   */
  JComponent first_field = null ;
  /**
   * 產生 pdf 檔
   */
  public pdf getPDF() {
    // No PDF is made before a query has loaded rows.
    if ( resultset == null )
      return null ;
    // Repeats run()'s pagination loop, so IDX and max_page are rebuilt before pages are drawn into
    // the PDF.
    max_page = 2 ;
    int size = resultset.getRowCount() ;
    int i = 0 ;
    int pages = 1  ;
    while ( i < size && stop_flag == false ) {
      i = getBeginRowAtPage(pages , i) ;
      setMaxPage(pages) ;
      pages ++ ;
    }
    if ( ny > last_y ) {
      setMaxPage( pages ) ; // 無法被目前頁容納 , 因此產生下一頁
      IDX.put( new Integer(pages + 1) , new Integer( i) ) ;
    }
    // Pages are drawn with print_object false, so paint2 does not reposition the cursor from IDX;
    // paint_body still starts at getIndex(page).
    can_paint = true ;
    calculate();
    pdf pdf = new pdf() ;
    // Each page is drawn through a bvg wrapping the pdf object, offset by the imageable origin of
    // page.
    for ( int page_no = 1 ; page_no <= pages ; page_no ++ ) {
      int ix = (int)page.getImageableX();
      int iy = (int)page.getImageableY();
      paint1(new bvg(pdf) , ix , iy , page_no , false) ;
      if ( page_no != pages - 1 )
        pdf.newPage() ;
    }
    return pdf ;
  }
  /**
   * 透過不輸出的 paint 決定下一頁資料行數
   */
  public int getBeginRowAtPage(int page_no , int index) {
    // Measures one page without drawing: paint1 with a null bvg runs the full layout, recording
    // breaks and sums, and returns how many rows fit.
    int ix = (int)page.getImageableX();
    int iy = (int)page.getImageableY();
    // With several logical pages per sheet, each gets a slice of the sheet height minus both
    // margins. Example: sheet height 842, cuts 2, top margin 36, imageable height 770 gives a
    // bottom margin of 36 and image_height 421 - 36 - 36 = 349.
    if ( cuts != 1 ) {
      int ph = (int)page.getHeight();
      image_height = ph / cuts - iy - (ph - iy - (int)page.getImageableHeight());
    }
    int _return = paint1(null ,ix , iy , page_no , false ) ;
    // Records where the next page starts. Example: index 0 and 25 rows fitting stores page 2 ->
    // row 25 and returns 25, which the loop passes back as the next index.
    IDX.put( new Integer(page_no + 1) , new Integer( index + _return) ) ;
    can_paint = true ;
    return index + _return ;
  }
  /**
   * 顯示 exception 訊息至對話框
   * @param jss : 欲顯示的JScrollPane
   * @param ex : 要解析的 exception
   */
  public void JOptionPane_showMessageDialog(rpreview rpreview1 , JScrollPane jss , Throwable ex) {
    // In noexit mode no dialog is shown; the detail text is printed to standard output when the
    // pane holds a JTextArea.
    if ( performer.noexit == true ) {
      Component cc = jss.getViewport().getView() ;
      if ( cc instanceof JTextArea ) {
        JTextComponent text = (JTextArea)cc ;
        System.out.println( text.getText() ) ;
      }
      return ;
    }
    BorderLayout bm = new BorderLayout() ;
    bm.setHgap(8) ;
    bm.setVgap(8) ;
    JPanel MainPanel = new JPanel(bm) ;

		// Headline text: the configured err_msg if non-blank, else the localized message
		// "pPanel.msg25", possibly replaced below.
		String err_msg = (String)performer.global_config.get("err_msg") ;
        if ( err_msg == null )
			err_msg = "" ;
		if ( err_msg.trim().length() == 0 )
			err_msg = performer.getMessage("pPanel.msg25") ;

        // 自定義錯誤訊息
        String ckexMessages = ex.toString() ;
        // EXCEPTION_MAP entries have the form pattern=message; the first pattern found as a
        // substring of ex.toString() supplies the headline, and entries without "=" are ignored.
        // Example: "timeout=Server busy" shows "Server busy" for any exception text containing
        // "timeout".
        for (int em = 0 ; em < performer.EXCEPTION_MAP.size() ; em ++) {
        	String item = (String)performer.EXCEPTION_MAP.elementAt(em) ;
        	if (item.indexOf("=") == -1)
        		continue ;
        	String regx = item.substring(0,item.indexOf("=")) ;
        	if (ckexMessages.indexOf(regx) != -1) {
        		err_msg = item.substring(item.indexOf("=")+1) ;
        		break ;
        	}
        }

		JLabel msg = new JLabel(err_msg) ;
		msg.setIcon(new javax.swing.ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"error.gif"))) ;
		JLabel jl = new JLabel("") ;
		msg.setFont( new Font("Dialog" ,0 ,20) );
		MainPanel.add( jl , "West") ;
		MainPanel.add( new JLabel("") , "North" ) ;
		JLabel mm3 = new JLabel(ex.getMessage() + "  ") ;
		mm3.setHorizontalAlignment(SwingConstants.RIGHT) ;
		mm3.setVerticalAlignment(SwingConstants.TOP) ;
		mm3.setFont( new Font("Dialog" ,0 ,14) );
		Container bottom = new JPanel(new BorderLayout()) ;
		bottom.add( msg , "Center" );
		bottom.add( mm3 , "South" ) ;
		MainPanel.add( bottom , "Center" ) ;

	// Copy referenced by the anonymous listener below, which needs an effectively final variable.
	JScrollPane jss1 = jss ;
        final JDialog jd = new JDialog( JOptionPane.getFrameForComponent(jreload) , "Message" , true );
	BorderLayout binn = new BorderLayout() ;
	binn.setHgap(8) ;
	jd.getContentPane().setLayout( binn ) ;
	jd.getContentPane().add(MainPanel , "North") ;
	// Dialog is three quarters of the screen width and centred horizontally. Example: a 1280 wide
	// screen gives width 960 at x 160.
	int sw = Toolkit.getDefaultToolkit().getScreenSize().width;
	int ww = sw * 3 / 4 ;
	int xx = (sw - ww) / 2 ;
	if ( xx < 0 )
		xx = 0 ;

	Container bin5 = new JPanel(new FlowLayout(FlowLayout.RIGHT) ) ;
	final bButton jdpb1 = new bButton("Detail >>") ;
	jss.setPreferredSize(null) ;
	// Toggles the detail pane: adds the scroll pane and grows the dialog to 520 high, or removes
	// it and shrinks back to 156, keeping the current position.
	jdpb1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if ( jdpb1.getText().equals("Detail >>")) {
				jdpb1.setText("Detail <<") ;
				jd.getContentPane().add(jss1 , "Center") ;
				jd.setBounds( jd.getLocation().x , jd.getLocation().y ,ww , 520 );
				jd.doLayout() ;
				jd.repaint() ;
			} else {
				jd.getContentPane().remove(jss1) ;
				jd.setBounds( jd.getLocation().x , jd.getLocation().y ,ww , 156 );
				jdpb1.setText("Detail >>") ;
				jd.doLayout() ;
				jd.repaint() ;
			}
		}
	});

	bin5.add( jdpb1 ) ;
	AbstractButton but1 = new bButton( "Close") ;
	but1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jd.hide() ;
		}
	}) ;
	bin5.add( but1 );
	jdpb1.setIcon(new javax.swing.ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"PrintPreview24.gif"))) ;
	but1.setIcon(new javax.swing.ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"Close24.gif"))) ;
	MainPanel.add( bin5 , "South" ) ;
	MainPanel.validate() ;
	// Height follows the message panel's preferred height plus 20, never below 156.
	int page_h = MainPanel.getPreferredSize().height + 20 ;
	if ( page_h < 156 )
		page_h = 156 ;
	jd.setBounds(xx, 120, ww, page_h);
	jd.show() ;
  }
  /**
   * 依據系統差異，修改 sql 內容
   */
  public String getTransform1(Hashtable _form_obj , String field_name)  {
	// transform1 is an SQL template where each % stands for the column; blank or missing means the
	// bare column name.
	String transform1 = (String)_form_obj
	.get("transform1");
	if (transform1 == null || transform1.equals("")) {
		transform1 = field_name;
	} else {
		// Date and number conversions written for one dialect are rewritten to the other according
		// to db_type.
		if (transform1.equals(
				"to_char(% , 'yyyymmdd')")
				&& (db_type.equals("mssql") || db_type
						.equals("sybase"))) {
					transform1 = "convert(char(20) , % , 12)";
				}
		if (transform1.equals(
				"to_number(%)-19110000")
				&& (db_type.equals("mssql") || db_type
						.equals("sybase"))) {
					transform1 = "convert(int , % , 12)-110000";
				}
		if (transform1.equals(
				"convert(char(20) , % , 12)")
				&& (db_type.equals("oracle") )) {
					transform1 = "to_char(% , 'yyyymmdd')";
				}
		int index = 0 ; 
		// Substitutes the column for every %. Example: "to_char(% , 'yyyymmdd')" with field "t.d"
		// becomes "to_char(t.d , 'yyyymmdd')".
		while ((index = transform1.indexOf("%")) != -1) {
			transform1 = transform1.substring(0 , index)
			+ field_name
			+ transform1.substring(index + 1);
		}
	}
	return transform1  ;
  }
  /**
   * 判斷群組是否在某筆資料開始。
   *
   */
  private boolean isGroupBegin(Hashtable _obj , int index , int seg ) {
    // The first row begins every group.
    if ( index == 0 )
      return true ;
    // Only items of type "field" can start a group; any other type reports no begin.
    String type = (String)_obj.get("type") ;
    if ( type.equals("field") ) {
      if ( resultset == null )
	return false ;
      try {
        if ( index == 0 )
	  return true ;
        // Rows are 1-based and index is 0-based, so row index is the previous row and index + 1
        // the current one; the cursor is left on the current row.
        resultset.setRow( index ) ;
        String value = "" ;
        for ( int i = 0 ; i < seg ; i ++ ) {
          Hashtable _obj1[] = (Hashtable[])group.elementAt(i) ;
          value = value + getNewGroupValue(_obj1[0] ) ;
        }
        // Key is the concatenated values of all outer groups plus this one, so a change in an
        // outer group also begins every inner group. Example: previous "A"+"x", current "A"+"y"
        // begins group 1 but not group 0.
        String v1 = value + getNewGroupValue(_obj ) ;
        resultset.setRow( index + 1 ) ;
	String value1 = "" ;
        for ( int i = 0 ; i < seg ; i ++ ) {
	   Hashtable _obj1[] = (Hashtable[])group.elementAt(i) ;
          value1 = value1 + getNewGroupValue(_obj1[0] ) ;
        }
        String v2 = value1 + getNewGroupValue(_obj) ;
        return !v1.equals(v2) ;
      }catch(Exception ee) {
        ee.printStackTrace();
      }
    }
    return false ;
  }
  public void keyPressed(KeyEvent e) {
  }
/**
 * 印出 REPORT HEAD 內容
 */
  public void paint_report_head(bvg g , int ix , int iy , int pageIndex, boolean print_object) {
    // Band height 0 means the band is invisible; otherwise the band background and border are
    // painted, then the items of segment 1.
    if ( rh == 0 )
      return ;
    paint_other(g , ix  , iy , pageIndex, print_object , (Hashtable)formdata.get("RHead")) ;
    paint_component(g , ix  , iy  , pageIndex, print_object , 1) ;
  }
    /**
    * 印出 PAGE HEAD 內容
    */
  public void paint_page_head(bvg g , int ix , int iy , int pageIndex, boolean print_object) {
    if ( ph == 0 )
      return ;
    paint_other(g , ix  , iy , pageIndex, print_object ,(Hashtable) formdata.get("PGHead")) ;
    paint_component(g , ix  , iy  , pageIndex, print_object  , 2) ;
  }
  /**
   * Builds the report query: SELECT of distinct field expressions, FROM the configured tables,
   * WHERE from filters, join references and custom conditions, ORDER BY group fields then "order".
   * Returns null when the form has no fields or no table, and refresh() then stops.
   */
  public String getSQL( Hashtable query_input) {
    Vector form = (Vector)formdata.get("form") ;
    Vector x111 = new Vector() ;
    String field_name = "" ;
    // Collects each field item once; items with a blank field name are skipped.
    for ( int i = 0 ; i < form.size() ; i ++ ) {
      Hashtable _obj = (Hashtable)form.elementAt(i) ;
      String type = (String)_obj.get("type") ;
      if ( type.equals("field")) {
        field_name = (String)_obj.get("field_name") ;
        if (field_name.trim().length() == 0)
    		continue;
        String transform1 = getTransform1(_obj , field_name) ;
        // A transformed expression gets the column part after any dot as alias. Example: "t.d"
        // with a to_char template yields "to_char(t.d , 'yyyymmdd') d", which keeps the result
        // column named d.
        if ( transform1.equals( _obj.get("field_name")) == false ) {
          String cc = (String)_obj.get("field_name") ;
          int t1 = cc.indexOf(".") ;
          if ( t1 != -1 )
            cc = cc.substring( t1 + 1) ;
          transform1 = transform1 + " " + cc ;
        }
        if ( x111.contains( transform1 ) == false ) {
          x111.addElement( transform1 ) ;
        }
      }
    }
    String ss = "select " ;
    String field_v1 ;
    for ( int i = 0 ; i < x111.size() ; i ++ ) {
      ss = ss + x111.elementAt(i) + "," ;
      // Maps each expression to its 0-based select position; resultset_getString adds 1 for the
      // 1-based resultset columns.
      columnIndex.put(x111.elementAt(i) , new Integer(i) ) ;
    }
    if ( x111.size() == 0 )
      return null ;
    ss = ss.substring(0 , ss.length()-1) ;
    String table = (String)formdata.get("table") ;
    if ( table == null )
      return null ;
    // Every table in a comma list is mapped through performer.getTableName before being joined
    // again.
    if ( table.indexOf(",") != -1 ) {
    	String table_proxy = "" ;
  		java.util.StringTokenizer st = new java.util.StringTokenizer(table , ",") ;
  		while ( st.hasMoreTokens() ) {
  			String v0 = st.nextToken() ;
  			v0 = performer.getTableName(v0) ;
  			table_proxy  = table_proxy  + "," + v0 ;
  		}
  		table = table_proxy.substring(1) ;
    }
    ss = ss + " from " + table  ;
    // filter maps a field name to its condition settings: op, op1 connector, default value,
    // enabled and query flags.
    Hashtable filter = (Hashtable)formdata.get("filter") ;
    String where = "" ;
    if ( query_input == null )
      query_input = new Hashtable() ;
    if ( filter != null ) {
      Vector x1 = new Vector() ;
      Vector dbfields = (Vector)formdata.get("dbfield") ;
      Hashtable exist = new Hashtable() ;
      // Conditions may apply to form fields and also to dbfields that are not placed on the form.
      for ( int i = 0 ; i < form.size() ; i ++ ) {
	Hashtable _obj = (Hashtable)form.elementAt(i) ;
	String type = (String)_obj.get("type") ;
	if ( type.equals("field")) {
          exist.put( (String)_obj.get("field_name") , "" ) ;
          x1.addElement( form.elementAt(i)) ;
	}
      }
      // 不在 form 上的 dbfield 也一併加入
      for ( int i = 0 ; i < dbfields.size() ; i ++ ) {
	 fieldData _t1 = (fieldData)dbfields.elementAt(i) ;
	 if ( exist.get( _t1.f_name ) == null ) {
            Hashtable hh1 = new Hashtable() ;
            hh1.put("type" , "field") ;
            hh1.put("field_name" , _t1.f_name ) ;
            x1.addElement( hh1 ) ;
         }
      }
      for ( int i = 0 ; i < x1.size() ; i ++ ) {
	Hashtable _obj = (Hashtable)x1.elementAt(i) ;
	String type = (String)_obj.get("type") ;
	if ( type.equals("field")) {
          field_name = (String)_obj.get("field_name") ;
          // Looks up the filter by plain field name first, then as table.field for each table in
          // the FROM list.
          Hashtable ht1 = (Hashtable)filter.get( field_name ) ;
          if ( ht1 == null ) {
            java.util.StringTokenizer st = new java.util.StringTokenizer(table, ",") ;
            while ( st.hasMoreTokens() ) {
              String v0 = st.nextToken() ;
              v0 = v0 + "." + field_name ;
              ht1 = (Hashtable)filter.get( v0 ) ;
              if ( ht1 != null )
                break ;
            }
          }
          if ( ht1 != null ) {
            String op = (String)ht1.get("op") ;
            if ( op == null )
	      op = "=" ;
            String op1 = (String)ht1.get("op1") ;
            if ( op1 == null )
	      op1 = "and" ;
            String v1 = (String)ht1.get("value") ;
            if ( v1 == null )
              v1 = "" ;
            // Value typed by the user wins over the configured default; when both are empty the
            // condition is dropped only if enabled is TRUE, otherwise it is kept with an empty
            // value.
            String v2 = (String)query_input.get( field_name ) ;
            if ( v2 == null )
              v2 = "" ;
            Boolean j1 =  (Boolean)ht1.get("enabled") ;
            if ( v2.length() == 0 && v1.length() != 0 )
	      v2 = v1 ;
            if ( v2.length() == 0 && j1.booleanValue() == true )
	      continue ;
            // Columns whose dbfield type is numeric are left unquoted; all others are wrapped in
            // single quotes.
            String ttype = getType( formdata , field_name ) ;
            String fh22 = "" ;
            if ( ttype.equals("char"))
              fh22 = "'" ;
            // A like value gets a trailing % when it has none, making it a prefix match.
            if ( op.equals("like") ) {
              if ( v2.endsWith("%") == false )
                v2 = v2 + "%" ;
            }
            // Builds a quoted list for in and not in. Example: "(a,b)" on a char column becomes
            // "('a','b')".
            if ( op.equals("in") || op.equals("not in")) {
		if ( v2.startsWith("(") )
		   v2 = v2.substring(1) ;
		if ( v2.endsWith(")") )
		   v2 = v2.substring(0 , v2.length()-1) ;
		java.util.StringTokenizer st = new java.util.StringTokenizer(v2,",") ;
		String q3 = "(" ;
		while ( st.hasMoreTokens() ) {
			String q2 = st.nextToken() ;
			q3 = q3 + fh22 + quoteLiteral(q2 , fh22) + fh22 + "," ;
		}
		v2 = q3.substring(0,q3.length()-1) + ")" ;
	    }
            if ( op.equals("between") || op.equals("not between")) {
              // The upper bound comes from "low and high" written in one value, else from
              // query_input under field+"_2", else equals the lower bound. Example: "1 and 9"
              // gives 1 and 9.
              int in1 = v2.indexOf("and") ;
              String zz = "" ;
              zz = (String)query_input.get( field_name + "_2" );
              if ( zz == null )
                zz = "" ;
              if ( in1 != -1 ) {
                zz = v2.substring( in1+3).trim() ;
                v2  = v2.substring(0,in1).trim() ;
              }
              if ( zz.trim().length() == 0)
                zz = v2 ;

              field_v1 = getTransform1(_obj , field_name ) ;
              // recalcute_op returns the WHERE text so far with its trailing "and" replaced by
              // this condition's connector, so prefixing it keeps all earlier conditions. Example:
              // "a = 1 and " with op1 "or" becomes "a = 1 or ", then "b = 2 and " is appended.
              op1 = recalcute_op( where , op1 ) ;
              where = op1 + field_v1 + " "+ op+" "+fh22+quoteLiteral(v2 , fh22)+fh22+" and " + fh22 + quoteLiteral(zz , fh22) + fh22 + " and " ;
              continue ;
            }
   			// Operator ALL means the field is not filtered.
   			if ( op.equals("ALL") )
   				continue ;
            field_v1 = getTransform1(_obj , field_name ) ;
            // The in list already carries its own quotes, so no outer quote is added.
            if ( op.equals("in") || op.equals("not in"))
              fh22 = "" ;
            op1 = recalcute_op( where, op1 );
            where = op1 + field_v1 + " "+ op+" "+fh22+quoteLiteral(v2 , fh22)+fh22+" and " ;
          }
	}
      }
    }
    // Several tables are joined by tableReference rows of four columns, appended as one
    // parenthesized condition; rows with an empty first, second or third column are skipped.
    if ( table.indexOf(",") != -1 ) {
    	Hashtable prop = (Hashtable)formdata.get("properties") ;
    	Vector tableReference = (Vector)prop.get("tableReference") ;
    	if ( tableReference != null ) {
    		String v0 = "" ;
	       	for ( int x = 0 ; x < tableReference.size() ; x ++ ) {
    			Vector vx = (Vector)tableReference.elementAt(x) ;
    			String c1 = vx.elementAt(0).toString().trim() ;
    			String c2 = vx.elementAt(1).toString().trim() ;
    			String c3 = vx.elementAt(2).toString().trim() ;
    			String c4 = vx.elementAt(3).toString().trim() ;
    			if ( c1.length() == 0 || c2.length() == 0 || c3.length() == 0 )
    				continue ;
    			v0 = v0 + " " + c1 + " " + c2 + " " + c3 + " " + c4 ;
    		}
    		if ( v0.length() != 0 ) {
    			where = where + " (" + v0 + " ) and " ;
    		}
    	}
    }
    // Drops the trailing " and " (5 characters) left by the last condition and adds the WHERE
    // keyword.
    if ( where.length() > 0  )
      where = " where "+ where.substring(0, where.length()-5);
    // 自定查詢條件
    String customize = "" ;
    // Custom conditions are built by pPanel.getCustomizeFilter from the "自定查詢條件" settings and the
    // query values; any error is printed and ignored.
    Hashtable scAttr = (Hashtable)formdata.get("自定查詢條件") ;
    if ( scAttr != null && scAttr.size() != 0 ) {
        try {
                customize = pPanel.getCustomizeFilter(scAttr , ppanel , query_input , "") ;
                if ( customize.trim().length() != 0 ) {
                	// A length above 7 means a WHERE already exists; the custom text is appended
                	// to it, and a custom text that is a full SELECT or EXEC statement replaces
                	// the whole query.
                	if ( where.length() > 7 ) {
	  					int x1 = 0 ;
	  					if ( where.endsWith(" or ") )
	  						x1 = 4 ;
	  					if ( where.endsWith(" and ") )
	  						x1 = 5 ;
                        String customize_t1 = customize.trim() ;
                		where = where.substring(0 , where.length()-x1) +" " + customize + " " ; // 接在之前的 where 條件之後
                		if ( customize_t1.toUpperCase().startsWith("SELECT ")  || customize_t1.toUpperCase().startsWith("EXEC ") ) { // 完整的 select 敘述直接使用
                			return customize_t1 ;
                		}
                	} else {
                		// 本身沒有 where 條件時，由自定條件產生 where
                		String customize_t1 = customize.trim() ;
                		// Without an existing WHERE, a leading AND or OR is stripped, an ORDER
                		// clause is used as is, and a full SELECT or EXEC statement is returned
                		// unchanged.
                		if (customize_t1.toUpperCase().startsWith("AND ")) {
                                    where = " where " + customize_t1.substring(4) + " " ;
                                } else if (customize_t1.toUpperCase().startsWith("OR ")) {
                                    where =" where " +  customize_t1.substring(3)+" " ;
                                } else if (customize_t1.toUpperCase().startsWith("ORDER ")) {
                                    where = " " + customize_t1 + " " ;
                                } else if ( customize_t1.toUpperCase().startsWith("SELECT ")  || customize_t1.toUpperCase().startsWith("EXEC ")) {
                                    return customize_t1 ;
                                } else {
                                    where = " where " +  customize_t1 + " " ;
                                }
                	}
        		}
        } catch (Throwable t) {
                t.printStackTrace();
        }
    }

    // Group columns sort first so rows of a group are adjacent; a group keyed on several columns
    // adds them all.
    String grp = "" ;
    for ( int i = 0 ; i < group.size() ; i ++ ) {
      Hashtable h1[] = (Hashtable[])group.elementAt(i) ;
      if ( h1[0].get("type").equals("field")) {
	Object _obj = h1[0].get("field_value") ;
	String v4 = "" ;
	if ( ! (_obj instanceof String ) ) {
	  Vector vvv = (Vector)_obj ;
	  for (int iii = 0 ; iii < vvv.size() ; iii ++ )
	    v4 = v4 + vvv.elementAt(iii) + "," ;
	  v4 = v4.substring(0,v4.length()-1) ;
	} else
	  v4 = (String)_obj ;
	grp = grp + "," + v4 ;
      }
    }
    // The table variable is reused to hold the extra ordering text.
    table = (String)formdata.get("order") ;
    if ( table != null && table.length() != 0 )
      grp = grp + "," + table ;

    // Example: groups on dept and an order of "name" give " order by dept,name".
    if ( grp.length() != 0 )
      grp = " order by " + grp.substring(1) ;
    return ss + where + grp ;
  }
  public boolean equals(Object o) {
    return super.equals(o) ;
  }
  /**
   * 將字串常值中的單引號重複，以便放入以單引號包住的 SQL 常值
   */
  private static String quoteLiteral(String value , String quote) {
    // An empty quote means the value is not placed inside a quoted literal, so it is returned as
    // is.
    if ( value == null || quote.length() == 0 )
      return value ;
    return value.replace("'" , "''") ;
  }
  /**
   * 取得外部資料 value , 可用來擴充 calculator 內容
   */
  public String getValue1(Hashtable tt) {
    // Reads the item's field on the current cursor row; without a result set the literal "FIELD"
    // is returned.
    if ( resultset != null ) {
      return resultset_getString((String)tt.get("field_name") ) ;
    }
    return "FIELD" ;
  }
  /**
   * 取得 stack trace 內容，只取前頭 16 行
   * @param t1 欲解析的 Throwable 物件
   */
  public static String t_toString(Throwable t1) {
    ByteArrayOutputStream bo = new ByteArrayOutputStream() ;
    t1.printStackTrace(new PrintStream(bo)) ;
    String v1 = bo.toString() ;
    int linex = 0 ;
	// The CR and LF delimiters make the tokenizer skip empty lines, so up to 16 non-empty lines
	// are kept, each ended by CRLF.
	java.util.StringTokenizer st1 = new java.util.StringTokenizer(v1 , "\r\n") ;
    StringBuffer sb1 = new StringBuffer() ;
    while ( st1.hasMoreTokens() && linex < 16 ) {
      linex ++ ;
      String tok1 = st1.nextToken() ;
	  sb1.append(tok1+"\r\n") ;
    }
    return sb1.toString() ;
  }
  /**
   * 產生所有欄位的查詢輸入介面
   * @return 查詢輸入介面內容
   */
  public JPanel getQueryPanel1(  ) {
    Hashtable temp = new Hashtable() ;
    JPanel jpout = new JPanel( new BorderLayout() ) ;
    jpout.setOpaque(false) ;
    JPanel jp = new JPanel( ) ;
    jp.setOpaque(false) ;
    jp.setLayout(new GridLayout(0,3)) ;
    // Fresh input maps on every build; submit() reads the values from these maps.
    fields = new Hashtable() ;
    fields_1 = new Hashtable() ;
    Hashtable filter = (Hashtable)formdata.get("filter") ;
    // Returning null makes query() fail inside its try block and show the report at once.
    if ( filter == null )
      return null ;
    if ( filter.size() == 0)
      return null ;
    Object obj = null ;
    Vector dbfields = null ;
    try {
      dbfields = (Vector)formdata.get("dbfield") ;
    } catch(Exception e) { return null ; }
    first_field = null ;
    talk c = getTalk() ;
    // One row per dbfield whose filter has query TRUE: a caption toggle button, then the inputs
    // added by setFilterPanel1, in a three-column grid.
    for ( int i = 0 ; i < dbfields.size() ; i ++ ) {
      fieldData _t1 = (fieldData)dbfields.elementAt(i) ;
      Hashtable ht1 = (Hashtable)filter.get(_t1.f_name) ;
      if ( ht1 == null )
	continue ;
      Boolean query = ( Boolean)ht1.get("query") ;
      if ( query == null )
	continue ;
      if ( query.booleanValue() == false )
	continue ;
      String value = "" ; 
      String op = "=" ;
      String inputtype = (String)ht1.get("inputtype") ;
      String op1 = (String)ht1.get("op") ;
      String caption = (String)ht1.get("caption") ;
      caption = performer.translate(caption) ;
      JComponent jtb = new bxToggleButton(caption) ;
      jtb.setOpaque(false) ;
      jp  . add(jtb) ;
      setFilterPanel1( jp , _t1.f_name , _t1.f_name , ht1 , fields , fields_1 , c) ;
    }
    int size1 = jp.getComponentCount() ;
    size1 = size1 / 3 ;
    if ( size1 < 12 )
      size1 = size1 + 6 ;
    jp . setLayout(new bGridLayout(0,3)) ;
    jpout.setBackground(Color.white) ;
    jp.setBackground(Color.white) ;
    jpout . add(jp , "Center" ) ;
    JComponent west = new JPanel() ;
    JComponent east = new JPanel() ;
    west.setOpaque(false) ;
    east.setOpaque(false) ;
    jpout.add(west , "North");
    jpout.add(east , "West") ;
    JPanel jpsss = new JPanel() ;
    jpsss.setOpaque(false) ;
    jpsss.setBackground(Color.white) ;
    String jloffff = performer.getMessage("pPanel.query") ;
    JButton jl = new JButton( jloffff) ;
    jl.setOpaque(false) ;
    // The query button hands the entered values to submit(), which swaps the report view back in.
    jl.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        submit();
      }
    });
    jpsss.add( jl ) ;
    jpout.add( jpsss , "South" ) ;
    if ( first_field != null )
      first_field.requestFocus() ;
    return jpout ;
  }
  /**
   * 在 paint0 外頭再包一層 synchronized
   */
  public int paint1(bvg g , int ix , int iy, int pageIndex, boolean print_object) {
    int return_value = 0 ;
    // Serializes painting between the event thread and the pagination thread, which share the
    // result cursor, totals and values table.
    synchronized ( this ) {
            return_value = paint0(g , ix , iy, pageIndex, print_object) ;
    }
    return return_value ;
  }
  public static void adjustBC(barCode bb , String symbologyID) {
	// With hideBarcodeText set to Yes, the font is removed from the barcode.
	String removeCaption = (String)performer.global_config.get("hideBarcodeText") ;

	if ( removeCaption != null && removeCaption.equals("Yes")) {
		bb.setFont( null ) ;
	}
    // Maps the symbology name to the code expected by barCode.setSymbologyID; names not listed get
    // the same code as CODE 39.
    int cc = 0 ;
    if ( symbologyID.equals("CODE 128")) {
      cc = 13 ;
      bb.Code128Set = 'B'  ;
      bb.checkCharacter = true ;
    } else if ( symbologyID.equals("CODE 39") ) {
      cc = 0 ;
    }  else if ( symbologyID.equals("EAN 8") ) {
      cc = 11 ;
      bb.Code128Set = 'B'  ;
      bb.checkCharacter = true ;
    } else if ( symbologyID.equals("EAN 13") ) {
      cc = 10 ;
      bb.Code128Set = 'B'  ;
      bb.checkCharacter = true ;
    }
    bb.setSymbologyID(cc) ;
  }
  /**
   * Fills values for the items of one segment: text items get their caption or a special value,
   * field items get the row value or, in tail segments, an aggregate; format scripts then override
   * entries.
   */
  public void rebuild_format(Vector _obj , int seg  , int pageIndex, int y , Hashtable tt) {
    values.clear() ;
    Vector formatvv = new Vector() ;
    for ( int i = 0 ; i < _obj.size() ; i ++ ) {
     Hashtable _obj1 = (Hashtable)_obj.elementAt(i) ;
     String type = (String)_obj1.get("type") ;
     String caption = (String)_obj1.get("caption") ;
     caption = performer.translate(caption) ;
     if ( type.equals("text")) {
      String sf = (String)_obj1.get("sf") ;
      // Special text values: row number, row within group, page number, page count, today in two
      // date forms, and the refresh time.
      if ( sf != null ) {
       if ( sf.equals("Row"))
        caption = "" + resultset.getRow() ;
       else if ( sf.equals("Row of Group"))
        caption = "" + row_of_group  ;
       else if ( sf.equals("Page"))
        caption = "" + (pageIndex)  ;
       else if ( sf.equals("Page Count"))
        caption = "" + getNumberOfPages()  ;
       else if ( sf.equals("Date"))
	caption = datetime.getToday("YYYYmmdd") ;
       else if (sf.equals("Date(ROC)"))
        caption = "" + datetime.getToday("yymmdd") ;
       else if (sf.equals("TIME"))
        caption = current_time ;
      }
      values.put( _obj1.get("name") , caption ) ;
      if ( _obj1.get("format") != null )
        formatvv.addElement( _obj1 ) ;
    } else if ( type.equals("field")) {
      // Segments 4 to 99 (page and report tails) and 200 and up (group tails) show aggregates;
      // group headers (100 to 199) and the body show row values.
      if ( ((seg > 3 && seg < 100)) || (seg >= 200) ) {
         Integer offset = (Integer)_obj1.get("x1") ;
         if ( offset == null )
           offset = new Integer(0) ;
         // off1 and off2 are scaled the same way as in paint_component; only off1 is used in the
         // key.
         int off1 = offset.intValue() * 100 / sc1 ;
         int off2 = ((Integer)_obj1.get("offset")).intValue() * 100 / sc1 ;
         // Tail bands are keyed by page, y position, x position and name; page and report tails
         // use the segment instead of y, so one band shows the same total on every repaint.
         // Example key: "3.412.120.total".
         String key = "" + pageIndex + "." + y + "." + off1 + "." + _obj1.get("name") ;
         if ( seg == 4 || seg == 5 )
            key = "" + pageIndex + "." + seg + "." + off1 + "." + _obj1.get("name") ;
         String sum_s =  (String)sum_value_stack.get( key ) ;
	 Integer count = (Integer)count_value_stack.get( key ) ;
 	 // Only the first paint of a band reads the totals, which also resets them in getSumValue and
 	 // getCountValue.
 	 if ( sum_s == null ) {
            sum_s = getSumValue(_obj1, seg ) ;
            count = getCountValue(_obj1 , seg ) ;
            sum_value_stack.put(key , sum_s ) ;
            count_value_stack . put( key , count ) ;
   	 }
         String sum = (String)_obj1.get("sum") ;
         if ( sum == null )
           sum = "SUM" ;
         // SUM keeps the total as read.
         if ( sum.equals("SUM")) {
         } else if ( sum.equals("AVG") ) {
			// Average rounds half up at the total's own scale, since the int argument of
			// BigDecimal.divide is a rounding mode. Example: total 10.00 over 3 rows gives 3.33; a
			// count of 0 leaves the total shown.
			BigDecimal sum1 = new BigDecimal(sum_s) ;
			if ( count.intValue() != 0 )
           		sum_s = sum1 . divide( new BigDecimal("" + count) , 4).toString() ;
        } else if (sum.equals("COUNT"))  {
          	// COUNT shows the number of rows added since the last reset.
          	sum_s = "" + count ;
        } else {
        	// Any other aggregate shows the plain field value, with the cursor clamped to the last
        	// row.
        	if ( resultset.getRow() > resultset.getRowCount() )
        		resultset.setRow( resultset.getRowCount() ) ;
         	sum_s = getValue1(_obj1) ;
        }
         values.put( _obj1.get("name") , sum_s ) ;
      } else {
        // Suppressed fields are blanked when equal to the previous row, except on a row marked in
        // first_row_of_group (group start or page top).
        String v1 = getValue1(_obj1) ;
        values.put( _obj1.get("name") , v1 ) ;
        // 需要 resultset 的 row 值
        if ( _obj1.get("supress") != null )
          if ( ((Boolean)_obj1.get("supress")).booleanValue() == true ) {
            String v2 = getValue_previous(_obj1) ;
            if ( v2.equals(v1)  && first_row_of_group.get( new Integer(resultset.getRow()) ) == null )
              values.put( _obj1.get("name") , "" ) ;
          }
      }
      if ( _obj1.get("format") != null )
        formatvv.addElement( _obj1 ) ;
    }
   }
   // Formatted results are collected and written back only after the loop, so every format script
   // sees the raw values of all items.
   Hashtable output = new Hashtable() ;
   for ( int i = 0 ; i < formatvv.size() ; i ++ ) {
      Hashtable _x1 = (Hashtable)formatvv.elementAt(i) ;
      String raw_value = performer.translate((String)values.get(_x1.get("name"))) ;
      // The row number passed is the cursor's current row.
      String v1 = getFormatValue( _x1 , raw_value , resultset.getRow() , values , getTalk() , tt) ;
      if ( v1 != null )
      output.put( _x1 .get("name") , v1  ) ;
   }
   //  需要修改 values 內容
   Enumeration en1 = output.keys() ;
   while ( en1.hasMoreElements() ) {
     Object name = en1.nextElement() ;
     Object value = output.get(name ) ;
     values.put( name , value ) ;
   } 
 }
 /**
  * Called once per body row during the dry-run pass; adds the row's value to every sum field's
  * total.
  */
 private void add_sum() {
   Enumeration en = sum_field.keys() ;
   while ( en.hasMoreElements() ){
     String key = (String)en.nextElement() ;
     Hashtable _obj = (Hashtable)sum_field.get(key) ;
     if ( _obj.get("type").equals("field" )) {
       String v = getValue1( _obj  ) ;
       // Values that are not numbers are left out of the total, but the count below still
       // increases.
       try {
         BigDecimal sum = new BigDecimal(v) ;
         BigDecimal value = (BigDecimal)sum_value.get(key) ;
         BigDecimal nres = value.add(sum) ;
         sum_value.put(key , nres ) ;
       } catch(Exception y) {
       }
       Integer count = (Integer)count_value.get( key ) ;
       if ( count == null )
         count = new Integer(0) ;
       count_value.put(key , new Integer(count.intValue() + 1) ) ;
     }
   }
 }
 /**
  * Blank keys give an empty string.
  */
 public String resultset_getString(String key) {
    if ( key.trim().length() == 0 )
    	return "" ;
    // A select expression is found through columnIndex; other keys are looked up by column name.
    Integer index = (Integer) columnIndex.get( key ) ;
    if ( index != null )
        return resultset.getString( index.intValue() + 1 ) ;
    else
        return resultset.getString(key) ;
 }
  public void calculate() {
    // An unparsable page number leaves page_index unchanged.
    try {
      page_index = Integer.parseInt( jnum.getText() ) ;
    } catch ( Exception ee) {
    };
    // Positions the cursor near the first row stored in IDX for the page, when one is stored.
    if ( resultset != null ) {
      Integer off = (Integer)IDX.get( new Integer( page_index) ) ;
      if ( off != null )
        resultset.setRow( off.intValue() + 2 ) ;
    }
    work.repaint() ;
    // Enables navigation by position: first and previous are off on page 1, next and last are off
    // at or beyond max_page.
    if ( page_index == 1 ) {
      j1.setEnabled(false) ;
      j2.setEnabled(false) ;
      j3.setEnabled(true) ;
      j4.setEnabled(true) ;
      if ( page_index >= max_page) {
        j3.setEnabled(false) ;
        j4.setEnabled(false) ;
      }
    } else if ( page_index >= max_page) {
      j1.setEnabled(true) ;
      j2.setEnabled(true) ;
      j3.setEnabled(false) ;
      j4.setEnabled(false) ;
    } else {
      j1.setEnabled(true) ;
      j2.setEnabled(true) ;
      j3.setEnabled(true) ;
      j4.setEnabled(true) ;
    }
    SwingUtilities.invokeLater( new RpreviewClosure4(this) );
  }
  public void keyTyped(KeyEvent e) {
      // Enter in the page field jumps to the typed page and relays out the preview.
      if( e.getKeyChar() == '\n') {
              calculate();
              work.form.repaint();
               work.form.doLayout();
               work.p1  .updateUI();
               work.p1.doLayout();
               work.pictureScrollPane.updateUI();
               work.pictureScrollPane.doLayout();
               work.updateUI();
               work.repaint();
      }
  }

  public void printData() {
      this.printData(true);
  }

  public void printData(boolean print_dialog) {
      // The job prints through this Pageable, which returns this object as the Printable for each
      // page.
      prnJob = PrinterJob.getPrinterJob();
      try {
          if(page == null)
                  page =prnJob.defaultPage();
          prnJob.setPageable(this);
          String fixed_print = "" ;
          try {
            // A "defaultPrinter" in the report properties selects that printer through
            // bPrintService; failures only print a message.
            Hashtable properties = (Hashtable)formdata.get("properties") ;
            fixed_print = (String)properties.get("defaultPrinter") ;
			if ( fixed_print == null )
				fixed_print = "";
          } catch(Exception e) {
          }
          boolean ok = false ;
          int copies = 0 ;
          try {
        		  if ( ! fixed_print.equals("") ) {
	            bPrintService.getPrintJob(prnJob , fixed_print) ;
			  }
          } catch ( Throwable eee ) {
        	  System.err.println("only jdk1.4 can asign printer") ;
          }
          // Without a dialog the job prints at once; a cancelled dialog starts RpreviewClosure5
          // instead of printing.
          if (print_dialog) {
                String p_name = (String)performer.global_config.get("allowCustomize" ) ;
                if ( p_name == null )
                        p_name = "Yes" ;
                if ( ! p_name.equals("Yes") && ! performer.user_id.equals( "admin" ) )
                        ok = prnJob.printDialog() ;
                else
                        ok = prnJob.printDialog() ;
          } else
                ok = true ;
          if (ok == false ) {
              new RpreviewClosure5(this).start() ;
              return ;
          }
          prnJob.print();
      }
      catch (PrinterException PrtEx){
              PrtEx.printStackTrace();
              System.err.println("Printing error: " + PrtEx.toString());
      }
  }
  public int getStringLen(String str , Font size) {
    // Rough width: each MS950 byte counts one font size, so a two-byte character counts double.
    // Example: "ab" plus one two-byte character at size 12 gives 4 x 12 = 48. Callers replace this
    // with FontMetrics.stringWidth when metrics exist.
    try {
      return new String(str.getBytes("MS950"), "8859_1").length()*size.getSize();
    } catch(Exception ie) { return str.length() * size.getSize() ; }
  }
  public void keyReleased(KeyEvent e) { }
  /**
   * 0 means the page starts normally; 100+i resumes at group header i and 200+i at group tail i,
   * as stored by paint_body.
   */
  public int getBreakPointer(int index) {
    Integer inter = (Integer)BREAK.get(new Integer(index)) ;
    if ( inter != null )
      return inter.intValue()  ;
    return 0 ;
  }
  /**
   * 印一頁的資料
   * @param g 列印用的 Graphics
   * @param page 頁碼 , 從 0 開始
   */
  public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
    // page is 0-based here while paint pages are 1-based; with cuts the count is in sheets.
    if (page >= getNumberOfPages()) {
      return Printable.NO_SUCH_PAGE;
    }
    int ix = (int)pf.getImageableX();
    int iy = (int)pf.getImageableY();
    if ( cuts == 1 ) {
      Graphics g1 = (Graphics)g ;
      paint1( new bvg( g1) , ix , iy, page + 1,true ) ;
      return PAGE_EXISTS;
    }
    // Each sheet holds cuts logical pages stacked by mm points, drawn by translating the graphics
    // and undoing it afterwards.
    int ph = (int)pf.getHeight();
     image_height = ph / cuts - iy - (ph - iy - (int)pf.getImageableHeight()) ;
    int mm = ph / cuts ;
    bvg g1 = new bvg( g) ;
    for ( int i = 0 ; i < cuts ; i ++ ) {
      // Logical page number on this sheet. Example: cuts 2 and sheet page 1 gives pages 3 and 4; a
      // page is skipped when IDX has no start row for the page after it.
      int index = page * cuts + i + 1 ;
      if ( IDX.get( new Integer(index + 1)) == null )
        continue ;
      if ( i != 0 )
        g1.translate( 0 , mm * i) ;
      paint1( g1 , ix , iy , index ,true) ;
      if ( i != 0 )
        g1.translate( 0 , -(mm * i) );
    }
    return PAGE_EXISTS;
  }
  public void run() {
    // Pagination pass, run on the thread started by refresh(); does nothing before a query has
    // loaded rows.
    if ( resultset == null )
      return ;
    try {
      special_page = false ;
      max_page = 2 ;
      int rowCount = resultset.getRowCount() ;
      // An empty result shows a message in place of the report (Chinese or English by locale).
      if ( rowCount == 0 ) {
    	  empty_msg = performer.locale_str.equals ("") ? "查無相關資料" : "No data found!" ;
      } else
    	  empty_msg = "" ;
      int i = 0 ;
      int pages = 1  ;
      // Each call measures one page and returns the first row of the next; the loop ends when all
      // rows are placed or stop_flag is set.
      while ( i < rowCount  && stop_flag == false) {
        i = getBeginRowAtPage(pages ,i) ;
        setMaxPage(pages) ;
        pages ++ ;
        // After 50 pages with no row placed, the paper is taken to be too small to hold one row
        // and the loop is stopped with a message.
        if ( pages > 50  && i == 0  ) {
        	// 多頁仍印不出任何資料就終止
        	empty_msg = performer.locale_str.equals ("") ? "您設定的紙張可能太小，印不下一筆資料" : "Paper height maybe to small!" ;
        	stop_flag = true ;
        }
      }
      if ( empty_msg.length() == 0 )
      	work.resize() ;
      if ( special_page == true || ( i > 0 && ny <= last_y ) ) { // 最後一頁的資料下放不下結尾
        setMaxPage( pages ) ; // 無法被目前頁容納 , 因此產生下一頁
        IDX.put( new Integer(pages + 1) , new Integer( i) ) ;
      }
      // Painting may proceed; calculate() refreshes the page buttons and repaints.
      can_paint = true ;
      calculate();
    } finally {
    	// The print button, disabled by refresh(), is re-enabled even if pagination throws.
    	jprint.setEnabled(true) ;
    }
    SwingUtilities.invokeLater( new RpreviewClosure6(this) );
  }
  /**
   * 畫出一整頁的內容
   * @return 本頁輸出的資料筆數
   */
  public int paint2(bvg g , int ix , int iy , int pageIndex, boolean print_object) {
    // Real output moves the cursor to the page's first row (IDX value + 1), clamped to the last
    // row.
    if ( print_object == true ) {
      if ( resultset != null ) {
        int i = getIndex(pageIndex) ;
        resultset.setRow( i + 1 ) ;
        if ( i + 1 > resultset.getRowCount() )
	    resultset.setRow( resultset.getRowCount() ) ;
      }
    } else {
      if ( pageIndex == 0 && ((Integer)IDX.get(new Integer(page_index)) == null) ) {
        // INIT;
        resultset.setRow(1) ;
      }
    }
    // Band records in seg_y and seg_number start over for each page.
    counter = 0 ;
    // A pending empty or paper-size message is drawn instead of the report and counts as 0 rows.
    if ( empty_msg.equals("") == false)  {
    	g.drawString( empty_msg , ix + 10 , iy + 15) ;
    	return 0 ;
    }
    int y = iy ;
    // The report head appears only on page 1 and pushes the page head down by rh.
    if ( pageIndex == 1 ) {
      paint_report_head(g , ix  , y  , pageIndex, print_object ) ;
      y += rh ;
    }
    paint_page_head(g , ix  , y  ,  pageIndex, print_object) ;
    y += ph ;
    // Marks the page's first row so suppressed fields show their value at the top of every page.
    first_row_of_group.put(new Integer(getIndex(pageIndex)+1) , "1") ;
    last_y = y ;
    int result = paint_body(g , ix , y  ,  pageIndex, print_object) ;
    // On the last page, the dry run measures the report tail's text and grows rt when it needs
    // more than the configured height.
    if ( pageIndex == getNumberOfPages() ) {
      if ( g == null ) {
        int temp  = paint_report_tail(null , ix  , y , pageIndex, print_object) ;
        if ( temp > rt ) {
          real_rt = temp ;
        }
        rt = real_rt ;
      }
      // The report tail sits at the page bottom with the page tail just above it. Example:
      // image_height 770, pt 50, rt 80 gives body_y 640; a body ending at 600 places the page tail
      // at 640 and the report tail at 690.
      int body_y = image_height - pt - rt ;
      // When the body reaches below body_y, the tails do not fit: only the page tail is drawn at
      // the bottom, and special_page makes run() add a page for the report tail.
      if ( body_y < last_y ) {
        // 放不下結尾
        paint_page_tail(g , ix  ,image_height - pt  , pageIndex, print_object) ;
        special_page = true ;
      } else {
        paint_page_tail(g , ix  ,body_y  , pageIndex, print_object) ;
        paint_report_tail(g , ix  , image_height - rt  , pageIndex, print_object) ;
      }
    } else
      paint_page_tail(g , ix  , image_height - pt  , pageIndex, print_object) ;
    // Remaining height for the body above both tails, compared with last_y by run() and getPDF.
    ny = image_height - rt - pt ;
    return result ;
  }
  public int paint_group_tail(bvg g , int ix , int iy , int pageIndex, boolean print_object) {
    return 0 ;
  }
  /**
   * 印出 PAGE TAIL 內容
   */
  public void paint_page_tail(bvg g , int ix , int iy , int pageIndex, boolean print_object) {
    // Band height 0 means invisible; otherwise the band background and border are painted, then
    // the items of segment 4.
    if ( pt == 0 )
      return ;
    paint_other(g , ix  , iy , pageIndex, print_object , (Hashtable)formdata.get("PGTail")) ;
    paint_component(g , ix  , iy  , pageIndex, print_object, 4) ;
  }
  /**
   * 印出 REPORT TAIL 內容
   */
  public int paint_report_tail(bvg g , int ix , int iy , int pageIndex, boolean print_object) {
    if ( rt == 0 )
      return 0 ;
    paint_other(g , ix  , iy , pageIndex, print_object , (Hashtable)formdata.get("RTail")) ;
    // Returns the height used, from iy to the lowest y reached by the items of segment 5.
    return paint_component(g , ix  , iy  , pageIndex, print_object, 5) - iy ;
  }
  /**
   * 切割某字串資料到一個 Vector 裡面。
   * @param source , 原始字串資料
   * @param sep , 分格符號 , "\n" , "\t" , ...
   * @return 將 source 用分格符號切開後輸出成一 Vector
   */
  public static Vector cutToken(String source , String sep) {
    // Unlike StringTokenizer, empty pieces are kept. Example: "a\n\nb" gives "a", "", "b"; a
    // source without the separator gives one element.
    Vector vvv = new Vector() ;
    int begin = 0 ;
    int index = 0 ;
    String sep_line = sep ;
    while ((index = source.indexOf(sep_line , begin)) != -1) {
      vvv.addElement( source.substring( begin , index ) ) ;
      begin = index + sep_line.length() ;
    }
    vvv.addElement( source.substring( begin ) ) ;
    return vvv ;
  }
  public void printIMAGE() {
    // Renders every page to JPEG and shows the latest image panel in a dialog; rendering errors
    // are ignored.
    try {
      printIMAGE0() ;
    } catch(Exception ee) {}
    JOptionPane.showMessageDialog( null , js_temp ) ;
  }
  public Printable getPrintable(int page_num) {
    return this ;
  }
  /**
   * -1 means no stop position is stored for the page.
   */
  public int getPause1(int page_index) {
    Integer inter = (Integer)PAUSE1.get(new Integer(page_index)) ;
    if ( inter != null )
      return inter.intValue()  ;
    return -1 ;
  }
  /**
   * 印出群組裡面的 component ...
   * @param g 如果是 null ， 表示是用來算出目前 pointer需要的高度
   */
  public int paint_component(bvg g , int ix , int iy , int pageIndex, boolean print_object, int index) {
    int end_y = iy ;
    // Items of segment index are gathered once and cached until refresh() clears the cache.
    Vector vvv = (Vector)cache.get( new Integer( index) ) ;
    if ( vvv == null ) {
      vvv = new Vector() ;
      Vector form = (Vector)formdata.get("form") ;
      for ( int i = 0 ; i < form.size() ; i ++ ) {
	Hashtable _obj = (Hashtable)form.elementAt(i) ;
	if ( ((Integer)_obj.get("seg")).intValue() == index ) {
          vvv.addElement(_obj) ;
	}
      }
      cache.put( new Integer( index) , vvv ) ;
    }
    int _t1 = index ;
    // Without rows nothing is drawn and the band reports no extra height.
    if ( resultset.getRowCount() == 0 )
      return iy ;
    Hashtable _t2 = new Hashtable() ;
    // _t2 is handed to format scripts as "prop"; they can put "bg" and "color" tables of Color by
    // item name, read below.
    rebuild_format(vvv , _t1 ,  pageIndex , iy , _t2 ) ;
    // Items are drawn from last to first, so items earlier in the list end up on top.
    for ( int i = vvv.size()-1 ; i >= 0 ; i -- ) {
      Hashtable _obj = (Hashtable)vvv.elementAt(i) ;
      String name = (String)_obj.get("name") ;
      if ( name == null )
        name = "" ;
      Boolean visible = (Boolean)_obj.get("visible") ;
      if ( visible != null ) {
        if ( visible.booleanValue() == false )
          continue ;
      }
      String type = (String)_obj.get("type") ;
      Integer x = (Integer)_obj.get("x1") ;
      // Positions and sizes are scaled by 100/sc1, like the band heights.
      int x1 = x.intValue() * 100 / sc1 ;
      int offset = ((Integer)_obj.get("offset")).intValue() * 100 / sc1;
      Font jj = performer.Font_decode( _obj.get("font").toString() ) ;
      if ( g != null )
        g.setFont( jj  ) ;
      FontMetrics wline = null ;
      if ( g != null )
        wline = g.getFontMetrics() ;
      // Text baseline sits ascent + 6 below the item top and leading + 4 right of its left edge.
      int gapx = 0 ;
      int gapy = 0 ;
      if ( wline != null) {
        gapx = wline.getLeading() ;
        gapy = wline.getAscent() ;
      }
      gapy += 6 ;
      gapx += 4 ;
      Integer uint_color = (Integer)_obj.get("color") ;
      if ( uint_color == null )
        uint_color = new Integer( 0 );
      // A missing transparent flag means transparent, so a background is filled only when it is
      // explicitly false.
      Boolean transparent = (Boolean)_obj.get("transparent") ;
      if ( transparent == null )
        transparent = new Boolean(true) ;
      int width = ((Integer)_obj.get("x2")).intValue() * 100 / sc1 ;
      int height = ((Integer)_obj.get("y2")).intValue() * 100 / sc1 ;
      if ( g != null ) {
        if ( transparent.booleanValue() == false) {
          Color back_color = null ;
          Hashtable _xtt = (Hashtable)_t2.get("bg") ;
          if ( _xtt != null ) {
            back_color = (Color)_xtt.get(name) ;
          }
          if ( back_color == null ) {
            Integer backcolor = (Integer)_obj.get("backcolor") ;
            if ( backcolor != null )
              back_color = new Color(backcolor.intValue()) ;
          }
          if ( back_color != null ) {
    	    g.setColor( back_color );
    	    g.fillRect( ix + x1 , iy + offset  , width  , height ) ;
          }
        }
        // Border thickness is read from a string; a missing or non-numeric value means no border.
        // Each step draws a rectangle one point further inside.
        Integer uint_border = new Integer(0) ;
        try {
            String a1 = ((String)_obj.get("border")) ;
	    uint_border = new Integer(a1) ;
        } catch(Exception eee) {};
        if ( uint_border == null )
          uint_border = new Integer(0) ;
        if ( uint_border.intValue() != 0 ) {
	  for ( int jj1 = 0 ; jj1 < uint_border.intValue() ; jj1 ++ ) {
    	    g.setColor( new Color(0)) ;
    	    g.drawRect( ix + x1 + jj1 , iy + offset + jj1 , width - jj1 - jj1 - 1, height - jj1 - jj1 - 1 ) ;
          }
        }
      }
      Color color = new Color( uint_color.intValue()) ;
      // A color set by a format script for this item overrides the configured color.
      Hashtable _xtt = (Hashtable)_t2.get("color") ;
      if ( _xtt != null && _xtt.get(name) != null ) {
        color = (Color)_xtt.get(name) ;
      }
      if ( g != null )
        g.setColor( color ) ;
      if ( type.equals("text")) {
        String str = (String)values.get(_obj.get("name")) ;
        if ( g != null ) {
          String align = (String)_obj.get("align") ;
          if ( align == null )
            align = "0" ;
          FontMetrics f1 = g.getFontMetrics() ;
          // Width estimate used only when the graphics gives no FontMetrics.
          int str_len = getStringLen( str , g.getFont()) ;
          if ( f1 != null ) {
            str_len = f1.stringWidth(str) ;
          }
          // A barcode symbology draws the value as a barcode filling the item box.
          String symbologyID = (String)_obj.get("barCode") ;
          if ( symbologyID == null )
            symbologyID = "" ;
          if ( symbologyID.length() != 0 ) {
            drawBarCode(g , _obj , str , ix+x1 , iy + offset  , width  , height ) ;
          } else if (str.toUpperCase().trim().startsWith("<HTML>")) {
            // Text starting with <HTML> is rendered by a sized JLabel at the item's origin, and
            // the band end grows to the item's bottom.
            int _x1 = ix+x1 ; int _y1 = iy + offset ;
            JLabel _jl = new JLabel(str) ;
            _jl.setFont(g.getFont()) ;
            _jl.setSize(width , height);
            g.translate(_x1 , _y1);
            _jl.print( g ) ;
            g.translate(-_x1 , -_y1 );
            int e_y = _y1 + height  ;
            if ( e_y > end_y )
              end_y = e_y ;
          } else {
          // Align "1" centres and "2" right-aligns, each 6 points further left. Example: width 100
          // and text width 40 centred moves x by 24.
          if ( align.equals("1"))
            x1 += (width - str_len) / 2 - 6   ;
          else if ( align.equals("2"))
            x1 += (width - str_len) - 6  ;
          // drawString returns the y below its last line, which may exceed the item box when text
          // wraps.
          int ess =  drawString(g , _obj, str , ix + x1 + gapx , iy + gapy + offset , width , height) ;
          if ( ess > end_y )
            end_y = ess ;
          }
        } else {
          // 計算需要多少高度,才夠輸出目前的字串內容
          if ( index == 5  ) {
            // In the dry run only report tail text is measured: 1.1 times the font size per line.
            // Example: size 12 and 3 lines gives 13 x 3 = 39 below iy.
            int line_height = jj.getSize() * 11 / 10 ;
            Vector vv =  cutToken(str , "\n" ) ;
            end_y = vv.size() * line_height + iy ;
          }
        }
      } else if ( type.equals("field")) {
        // Field items follow the same drawing and measuring rules as text items above.
        String str = (String)values.get(_obj.get("name")) ;
        if ( g != null ) {
          String align = (String)_obj.get("align") ;
          if ( align == null )
            align = "0" ;
          FontMetrics f1 = g.getFontMetrics() ;
          int str_len = getStringLen( str , g.getFont()) ;
          if ( f1 != null ) {
            str_len = f1.stringWidth(str) ;
          }
          String symbologyID = (String)_obj.get("barCode") ;
          if ( symbologyID == null )
            symbologyID = "" ;
          if ( symbologyID.length() != 0 ) {
            drawBarCode(g , _obj , str , ix+x1 , iy + offset  , width  , height ) ;
          } else if (str.toUpperCase().trim().startsWith("<HTML>")) {
            int _x1 = ix+x1 ; int _y1 = iy + offset ;
            JLabel _jl = new JLabel (str) ;
            _jl.setFont(g.getFont()) ;
            _jl.setSize(width , height);
            g.translate(_x1 , _y1);
            _jl.print( g ) ;
            g.translate(-_x1 , -_y1 );
            int e_y = _y1 + height  ;
            if ( e_y > end_y )
              end_y = e_y ;
          } else {
          if ( align.equals("1"))
            x1 += (width - str_len) / 2 - 6  ;
          else if ( align.equals("2"))
            x1 += (width - str_len) - 6  ;
          int ess =  drawString(g, _obj , str , ix + x1 + gapx , iy + gapy + offset , width , height) ;
          if ( ess > end_y )
            end_y = ess ;
          }
        } else {
          // 計算需要多少高度,才夠輸出目前的字串內容
          if ( index == 5  ) {
            int line_height = jj.getSize() * 11 / 10 ;
            Vector vv =  cutToken(str , "\n" ) ;
            end_y = vv.size() * line_height + iy ;
          }
        }
      } else if ( type.equals("image")) {
	Image obj = null ;
      	// The image path comes from values, else from the caption, and is translated before
      	// loading.
      	String value1 = (String) values.get( _obj.get("name") )  ;
        if ( value1 == null )
        	value1 = (String)_obj.get( "caption" ) ;
        value1 = performer.translate(value1) ;
        Image i1 = getImage(value1) ;
	if ( i1 != null ) {
          if ( g != null )
            g.drawImage( i1 ,ix + x1, iy + offset , width , height , null) ;
        }
      } else if ( type.equals("line")) {
	// Line thickness defaults to 1; an empty string in values for the line's name draws nothing,
	// which lets format scripts hide it.
	Integer line_w = (Integer)_obj.get("linewidth") ;
        if ( line_w == null )
          line_w = new Integer(1) ;
        int cc = line_w ;
        String str = (String)values.get(_obj.get("name")) ;
        if ( str != null ) {
          if ( str.equals("") )
            cc  = 0 ;
        }
        // 直式
        if ( width < height ) {
          // A box narrower than tall draws a vertical line, otherwise a horizontal one, as
          // parallel one-point lines stopping 3 points short of the box end.
          for ( int _z = 0 ; _z < cc ; _z ++ ) {
            if ( g != null )
              g.drawLine( ix + x1 + _z , iy + offset , ix + x1 + _z , iy + offset + height - 3 ) ;
          }
        } else {
          for ( int _z = 0 ; _z < cc ; _z ++ ) {
            if ( g != null )
              g.drawLine( ix + x1 , iy + offset + _z , ix + x1 + width -3 , iy + offset + _z );
          }
        }
      } else if ( type.equals("box")) {
	// Box thickness works like line thickness: nested rectangles one point apart, hidden by an
	// empty value.
	Integer line_w = (Integer)_obj.get("linewidth") ;
        if ( line_w == null )
          line_w = new Integer(1) ;
        int cc = line_w.intValue() ;
        String str = (String)values.get(_obj.get("name")) ;
        if ( str != null ) {
          if ( str.equals("") )
            cc  = 0 ;
        }
        for ( int _z = 0 ; _z < cc ; _z ++ ) {
            if ( g != null )
              g.drawRect( ix + x1 + _z , iy + offset + _z , width -1 - _z - _z, height -1 - _z - _z);
        }
      }
    }
    return  end_y ;
 }
 /**
  * Renders the report 100 times and compares each run's total JPEG size with the previous one to
  * catch output that changes between identical renders.
  */
 public void printIMAGE_1000() {
    int size1 = 0 ;
    for ( int count = 0 ; count < 100 ; count ++ ) {
      int size2 = -1 ;
      try {
        size2 = printIMAGE0() ;
      }catch(Exception ee) { ee.printStackTrace(); }
      System.err.println("-- Print count " + count + " size="+size2 + "  last="+size1) ;
      if ( count != 0 ) {
        // On a size mismatch, shows two stored image panels side by side and reports the first
        // page whose bytes differ between the last two runs.
        if ( size1 != size2 ) {
          JPanel _all = new JPanel(new GridLayout(0,2)) ;
          _all.add((JPanel)jp_temp.elementAt(0)) ;
          _all.add((JPanel)jp_temp.elementAt(1)) ;
          JScrollPane js1 = new JScrollPane( _all ) ;
          js1.setPreferredSize( new Dimension(1024,600) );
          // 找出兩次輸出不一致的頁
          int error_page = -1 ;
          for ( int i = 0 ; i < img_1.size() ; i ++ ) {
            byte jj1[] = (byte[]) img_0.elementAt(i) ;
            byte jj2[] = (byte[]) img_1.elementAt(i) ;
            System.err.println("-- b1 ="+jj1.length+"="+jj2.length) ;
            if ( compare1(jj1 , jj2) == false ) {
              error_page = i ;
              break ;
            }
          }
          JOptionPane.showMessageDialog(null , js1 ,"number "+count+" page "+(error_page+1)+" abnormal!" , JOptionPane.PLAIN_MESSAGE) ;
        }
      }
      size1 = size2 ;
    }
  }
  public String recalcute_op(String where , String op) {
    // Only text longer than 4 characters can end in a connector; shorter text is returned
    // unchanged, with a warning when the connector is not "and".
    if ( where.length() > 4 ) {
       int count = 0 ;
       int x1 = -1 ;
       // Scans back past trailing spaces and the last word; x1 is the space before that word.
       for ( int i = where.length() - 1 ; i >= 0 ; i --  ) {
         char q1 = where.charAt(i) ;
         if ( q1 == ' ' && count != 0) {
           x1 = i ;
           break ;
         }
         if ( q1 != ' ' )
           count ++ ;
       }
       // Replaces a final "and" with the requested connector. Example: "a = 1 and " with "or"
       // gives "a = 1 or ".
       if ( where.substring(x1).trim().equals("and") )
         where = where.substring(0, x1) + " " + op + " " ;
       return where ;
    } else {
       if ( op.trim().toLowerCase().equals("and") == false ) {
        System.err.println("--------- Warning ------------") ;
        System.err.println(" 第一個 where 條件是無法做 or 的設定，請將這個欄位的順序向後挪，以確保您的設定正確執行") ;
        System.err.println("--------- end ------------") ;
       }
       return where ;
    }
  }
  /**
   * 將一字串內容寫入 PAGE ， 依 wrap 設定決定輸出方式 <br>
   * @param gc 畫圖用的 graphic context <br>
   * @param _obj 畫圖的元件內容 <br>
   * @param str 要寫入的字串 <br>
   * @param x 開始畫圖的位置 <br>
   * @param y 開始畫圖的位置 <br>
   * @param width 圖的資料寬度 <br>
   * @param height 圖的資料高度 <br>
   * @return 圖寫入後的結束 y (如果資料須超過一行，會用到 line wrap) <br>
   */
  public int drawString(bvg gc, Hashtable _obj , String str ,  int x , int y , int width , int height) {
     // The text area is padded: start 6 points left of x and 12 points narrower than the item.
     int bypass = 12 ;
     x -= 6 ;
     width  -= bypass ;
     // Line height is 1.1 times the font size, truncated; size 12 gives 13.
     int line_height = gc.getFont().getSize()*11/10;
     String wrap = (String)_obj.get("wrap") ;
     if ( wrap == null )
       wrap = "" ;
     // "cut" clips each line to the item box, with 40 extra points above the baseline so ascenders
     // are kept.
     if ( wrap.equals("cut")) {
        Shape s = gc.getClip() ;
        StringTokenizer st = new StringTokenizer(str , "\r\n") ;
        while ( st.hasMoreTokens() ) {
          String token = st.nextToken() ;
          gc.setClip( x , y - 40 , width , height + 40) ;
          gc.drawString(token , x , y) ;
          gc.setClip( s );
          y += line_height ;
        }
     } else if ( wrap.equals("wrap")) {
        // "wrap" breaks lines character by character once the width is exceeded; a line always
        // keeps at least one character.
        FontMetrics f1 = gc.getFontMetrics() ;
        int y1 = y ;
        StringTokenizer st = new StringTokenizer(str , "\r\n") ;
        while ( st.hasMoreTokens() ) {
          String prev_string = "" ;
          String result = "" ;
          String token = st.nextToken() ;
          for ( int i = 0 ; i < token.length() ; i ++ ) {
             result = result + token.charAt(i) ;
             int str_len = getStringLen( result , gc.getFont()) ;
             if ( f1 != null ) {
  	       str_len = f1.stringWidth(result) ;
             }
             // Example: width 50 with 12-point characters: "abcde" reaches 60, so "abcd" is drawn
             // and the next line starts with "e".
             if ( str_len > width && prev_string.length() != 0 ) {
	       gc.drawString(prev_string , x , y1) ;
               y1 += gc.getFont().getSize()*11/10;
               prev_string = result = "" + (token.charAt(i)) ;
             } else {
	       prev_string = result ;
             }
          }
          gc.drawString(prev_string , x , y1) ;
          y1 += line_height ;
        }
        y = y1 ;
     } else if ( wrap.equals("replace with ##")) {
       // "replace with ##" shows one # per character, clipped to the box, when the whole text is
       // wider than the box.
       FontMetrics f1 = gc.getFontMetrics() ;
       int str_len = getStringLen( str , gc.getFont()) ;
       if ( f1 != null ) {
         str_len = f1.stringWidth(str) ;
       }
       StringBuffer xx = new StringBuffer();
       for ( int i = 0 ; i < str.length() ; i ++ )
    	   xx.append('#');
       if (str_len > width) {
         Shape s = gc.getClip() ;
         gc.setClip( x , y - 40 , width , height + 40 );
         gc.drawString(xx.toString() , x , y ) ;
         gc.setClip( s );
       } else
         gc.drawString( str , x , y) ;
     } else {
        // Default mode draws each line as is; empty lines are skipped by the tokenizer.
        StringTokenizer st = new StringTokenizer(str , "\r\n") ;
        while ( st.hasMoreTokens() ) {
          gc.drawString(st.nextToken() , x , y) ;
          y += line_height ;
        }
     }
     // Result is one line height below the last baseline used.
     return y + line_height ;
  }
  /**
   * 畫出區段的背景顏色與框線
   * @param g , 畫圖用的 graphic context
   * @param ix , x 位置
   * @param iy , y 位置
   * @param pageIndex , 頁碼
   * @param print_object , 是否為印表機顯示
   * @param _obj , 包含顏色、框線與高度資料的區段內容
   */
  public void paint_other(bvg g , int ix , int iy , int pageIndex, boolean print_object, Hashtable _obj ) {
    // -1 means use the band's own configured size.
    paint_other( g , ix , iy , pageIndex, print_object, _obj , -1) ;
  }
  public void paint_other(bvg g , int ix , int iy , int pageIndex, boolean print_object, Hashtable _obj , int return_value ) {
    // Backgrounds and borders are skipped during dry runs.
    if ( g == null )
      return ;
    int sizeh 	= ((Integer)_obj.get("size")).intValue() * 100 / sc1;
    if ( return_value != -1 )
      sizeh = return_value ;
    // Border thickness is read from a string; missing or non-numeric means no border.
    Object border_obj  = _obj.get("border") ;
    Integer border_intge = new Integer(0) ;
    try {
        String a1 = ((String)border_obj) ;
        border_intge = new Integer(a1) ;
    } catch(Exception eee) {};

    if ( border_intge == null )
      border_intge = new Integer(0) ;
    // A missing backcolor counts as -1, meaning no background fill.
    Integer back_color = (Integer)_obj.get("backcolor") ;
    if ( back_color == null )
      back_color = new Integer(-1) ;
    // back color
    if ( back_color.intValue() != -1 ) {
      g.setColor( new Color(back_color.intValue()) ) ;
      g.fillRect( ix , iy , image_width , sizeh ) ;
    }
    // border
    if ( border_intge.intValue() != 0 ) {
      for ( int jj = 0 ; jj < border_intge.intValue() ; jj ++ ) {
    	g.setColor( new Color(0)) ;
        // Border rectangles start one point above iy except at the very top of the graphics.
        if ( iy == 0 ) {
    	  g.drawRect( ix+jj , iy + jj , image_width - jj - jj - 1 , sizeh - jj - jj ) ;
        } else
          g.drawRect( ix+jj , iy + jj - 1 , image_width - jj - jj - 1 , sizeh - jj - jj ) ;
      }
    }
  }
  public int getNumberOfPages() {
      return max_page ;
  }
  public String getFormatValue(Hashtable format_obj0 , String value ,
  int row , Hashtable values , talk c , Hashtable tt ) {
    // No format settings give null, so rebuild_format keeps the raw value; a disabled format
    // returns the value unchanged.
    Hashtable format_obj = (Hashtable) format_obj0.get("format") ;
    if ( format_obj == null )
      return null ;
    if ( format_obj.size() == 0 )
      return null ;
    Boolean benabled = (Boolean)format_obj.get("enabled") ;
    if ( benabled != null ) {
      if ( benabled.booleanValue() == false )
        return value ;
    }
    // The formatter class is loaded by package and program name; when not found it is compiled
    // from the stored content through baApplet and loaded again, and a failure shows "Compile
    // Error!".
    String prgname = (String)format_obj.get("prgname") ;
    Class pp = null ;
    try {
      pp = pPanel.getClassByName( pPanel.getPKG(format_obj) + prgname ) ;
    } catch(ClassNotFoundException cc ) {
      try {
        performer.status.setText("Recompile " + prgname) ;
        String content = (String)format_obj.get("content")  ;
        String _compile_result = baApplet.compile_and_store(format_obj , content , prgname );
        if ( _compile_result.trim().length() != 0 )
          throw new Exception(_compile_result) ;
        performer.status.setText("") ;
        pp = pPanel.getClassByName( pPanel.getPKG(format_obj) + prgname ) ;
      } catch (Exception ee ) {
        ee.printStackTrace();
        return "Compile Error!" ;
      }
    }
    try {
       rformat rc = (rformat)pp.newInstance() ;
       Hashtable _t1 = new Hashtable() ;
       _t1 . put ( "user_id" , performer.user_id ) ;
       _t1 . put ( "name" , ""+format_obj0.get("name") ) ;
       _t1 . put ( "prop" , tt) ;
       _t1 . put ( "values" , values) ;
       _t1 . put ( "row" , new Integer(row) ) ;
       _t1 . put ( "talk" , c ) ;
       if ( query_input != null )
         _t1 . put ( "qv" , query_input ) ;
       // Errors inside format() are reported through pPanel and show "Error!!" in place of the
       // value.
       rc .init(_t1) ;
       try {
         return rc .format(value) ;
       } catch(Throwable ee) {
    	 pPanel.showContext(rc) ;
         pPanel.printUserStack(ee) ;
         return "Error!!";
       }
    } catch(Exception i) {
      return "Error!!" ;
    }
  }

/**
 * 依據 seg 來判斷取出加總後是否要歸零 , sum
 */
public String getSumValue(Hashtable obj , int seg) {
	// Returns the total as text and resets it to 0 for page tails and group tails, so each page or
	// group starts over; the report tail (seg 5) keeps the running total. Example: a page tail
	// reading 150 leaves 0 for the next page.
	String li = "0" ;
	String li0 = (String)obj.get("name") ;
	String _return ;
	if ( seg == 4 ) {
		_return = "" + sum_value.get( li0 ) ;
		sum_value.put(li0 , new BigDecimal(li) ) ;
	} else if ( seg == 5 )
		_return = "" + sum_value.get( li0 ) ;
	else {
		_return = "" + sum_value.get( li0 ) ;
		sum_value.put(li0 , new BigDecimal(li) ) ;
		}
	return _return;
}
  /**
   * ActionListener - JComboBox , ...
   */
  public void actionPerformed(ActionEvent e) {
      // A zoom change only resizes and repaints the view.
      if ( e.getSource() == jscale ) {
          work.resize() ;
          work.updateUI() ;
          work.repaint() ;
          return ;
      }
      // Commands "1" to "4" write first, previous, next or last page into jnum, then calculate()
      // reads it back.
      String mm = e.getActionCommand() ;
      if ( mm.equals("1")) {
         jnum.setText("1") ;
         calculate() ;
      } else if ( mm.equals("2")) {
         jnum.setText("" + (page_index - 1)) ;
         calculate() ;
      } else if ( mm.equals("3")) {
         jnum.setText("" + (page_index + 1)) ;
         calculate() ;
      } else if ( mm.equals("4")) {
         jnum.setText("" + (max_page)) ;
         calculate() ;
      } else if ( mm.equals("Print")) {
      }
  }
  /**
   *	取得群組裡面的欄位名稱對應到的值存到 String
   */
  private String getNewGroupValue(Hashtable _obj) {
    if ( ((String)_obj.get("type")).equals("field")) {
      String v1 = "" ;
      // field_value is a column name or a Vector of names; values of several columns are each
      // followed by a space.
      Object str_v1v1 = _obj.get( "field_value" ) ;
      if ( resultset == null )
        return "" ;
      try {
        // Any lookup error gives "", which counts as the same group value.
        if ( ! (str_v1v1 instanceof String ) ) {
	  Vector vv = (Vector)str_v1v1 ;
          for( int ui = 0 ; ui < vv.size() ; ui ++ ) {
	    String v2 = (String)vv.elementAt(ui) ;
	    v1 = v1 + resultset_getString(v2) + " " ;
          }
        } else {
	   v1 = resultset_getString( ((String)str_v1v1) ) ;
        }
	return v1 ;
     } catch(Exception aaa) {
	return "" ;
     }
    }
    return "" ;
  }
  private boolean compare1(byte temp1[] , byte temp2[]) {
    if ( temp1 == null || temp2 == null )
      return false ;
    if ( temp1.length != temp2.length )
      return false ;
    for ( int i = 0 ; i < temp1.length ; i ++ ) {
      if ( temp1[i] != temp2[i] )
        return false ;
    }
    return true ;
  }
  /**
   * 把每一頁畫成圖形並轉成 JPEG , 回傳總位元組數
   */
  public int printIMAGE0() throws Exception {
    if ( resultset == null )
      return -1 ;
    // Each page is drawn into an image the size of the imageable area, at the imageable offset.
    int pagenum = getNumberOfPages() ;
    Vector objs = new Vector() ;
    JFrame fff = new JFrame() ;
    // addNotify makes the hidden frame displayable, which createImage needs to return an image.
    fff.addNotify();
    int image_width2 = image_width ;
    int image_height2 = image_height ;
    for ( int page_no =  1 ; page_no <= pagenum ; page_no ++ ) {
      int x1 = (int)page.getImageableX();
      int y1 = (int)page.getImageableY();
      BufferedImage buffer = (BufferedImage)fff.createImage(image_width , image_height );
      Graphics2D gc = (Graphics2D)buffer.getGraphics() ;
      gc.setBackground(Color.white) ;
      gc . clearRect ( 0 , 0 , image_width , image_height ) ;
      bvg gc1 = new bvg( gc ) ;
      paint1( gc1 , x1 , y1 , page_no , true ) ;
      objs.addElement( buffer ) ;
    }
    int size = 0 ;
    Vector images_temp = new Vector() ;
    javax.swing.JPanel jp1 = new JPanel(new GridLayout(0,1)) ;
    jp1.setBackground( Color.lightGray ) ;
    for ( int i = 0 ; i < objs.size() ; i ++ ) {
      BufferedImage b1 =
      (BufferedImage)objs.elementAt(i) ;
      JLabel jl1 = new JLabel( new ImageIcon(b1) ) ;
      jl1.setBorder(new LineBorder(Color.blue , 1 ) ) ;
      jl1.setPreferredSize(new Dimension(image_width2 , image_height2 ));
      jp1.add( jl1 ) ;
      ByteArrayOutputStream image_data1 = new ByteArrayOutputStream() ;
      JPEGEncodeParam  encodeParam =
      JPEGCodec.getDefaultJPEGEncodeParam(b1) ;
      // JPEG quality 0.99; the encoded bytes are kept per page and their sizes summed for the
      // return value.
      encodeParam.setQuality( (float).99, true) ;
      com.sun.image.codec.jpeg.JPEGImageEncoder encoder=
      JPEGCodec .createJPEGEncoder(image_data1 , encodeParam) ;
      encoder.encode(b1);
      image_data1.flush() ;
      byte xx[] = image_data1.toByteArray() ;
      images_temp . addElement ( xx ) ;
      size = size + xx.length ;
    }
    // 切換 , 來看兩次輸出檔案是否一致
    img_0 = img_1 ;
    // The previous run's bytes move to img_0 so printIMAGE_1000 can compare the last two runs.
    img_1 = images_temp ;
    jp_temp.addElement( jp1 ) ;
    if ( jp_temp.size() > 2 )
      jp_temp.removeElementAt( 2 ) ;
    // js_temp holds the panel of this run and is shown by printIMAGE.
    js_temp = new JScrollPane( jp1 ) ;
    js_temp.setPreferredSize( new Dimension(800,600) );
    return size ;
  }
  public void printPDF() {
    // Writes the PDF to memory, saves it as test1.pdf through baApplet and opens it in a new
    // window; errors are printed only.
    pdf pdfx = getPDF() ;
    ByteArrayOutputStream bb = new ByteArrayOutputStream() ;
    try {
      pdfx .writeToStream( bb ) ;
			baApplet.showDocument1(baApplet.saveExportData( bb.toByteArray() , "pdf" , "test1.pdf") , "_blank") ;
    } catch ( Exception ee ) {
      ee.printStackTrace();
  	  System.err.println("PDF error: "+ee.toString()) ;
    }
  }
  /**
   *	決定 max page
   */
  public void setMaxPage(int pages) {
    // With cuts, the count is in sheets, rounded up. Example: 5 pages with cuts 2 gives 3 and the
    // label "/3".
    if ( cuts != 1 ) {
      if ( pages % cuts != 0 )
        pages = pages / cuts + 1 ;
      else
        pages = pages / cuts  ;
    }
    max_page = pages ;
    jnum1.setText("/" + max_page);
    jnum1.repaint() ;
  }
  /**
   * 傳入 table parameter , 欄位名稱 sql_data , 透過 dbfield 來取得
   * 其對應 type
   * @param sql_data , 資料欄位名稱 table.column
   * @return char , numeric , 透過 DBFIELD 來決定
   */
  String getType(Hashtable params , String sql_data ) {
      // The column type of a matching dbfield is numeric when listed in pPanel.sql_type_number
      // (lower case); unmatched names count as char.
      Vector dbfields = (Vector)params.get("dbfield") ;
      for ( int i = 0 ; i < dbfields.size() ; i ++ ) {
        fieldData _t1 = (fieldData)dbfields.elementAt(i) ;
        if ( sql_data.equals(_t1.f_name)) {
          String ztype = _t1.f_type ;
          ztype = ztype.trim() ;
          Object jl = pPanel.sql_type_number.get( ztype.toLowerCase() ) ;
          if ( jl != null )
            return "numeric" ;
          return "char" ;
        }
      }
      return "char" ;
    }
  /**
   * 從 cache 或 baApplet 取得圖形物件
   */
  Image getImage(String value) {
    // Cached images are returned first; a failed load is not cached, so it is tried again next
    // time.
    if ( value == null )
	 return null ;
      byte bb[] = null ;
	Image i1 = (Image)IMAGE.get( value ) ;
	if ( i1 != null )
	    return i1 ;
	bb = baApplet.getByte(value) ;
      if ( bb != null ) {
          i1 = new ImageIcon(bb).getImage();
        IMAGE.put( value , i1 ) ;
      }
      return i1 ;
  }
  /**
   * 取得目前報表設定的 DB 物件
   */
  public talk getTalk() {
    // Without a "db" entry the fixed built-in database name is used.
    String db = (String)formdata.get("db") ;
    if ( db == null )
      db = "內建資料庫" ;
    return getTalk( db ) ;
  }
  /**
   * 透過某 DB 名稱對到其系統參數(bDBCFGData.f_type) 等相關內容 確認該 talk 物件存在與否
   */
  public talk getTalk( String talk_name ) {
  String _temp_db_type_1 = "" ;
  String data_dir = "" , f_host = "" ,f_id= "" , f_pwd= "" , f_sid= "" ;
  // A named database must exist in performer.db_config; when several entries match, the last one
  // wins, and no match prints a stack trace and returns null.
  if ( ! talk_name.equals("內建資料庫") )
  {
    for ( int i = 0 ; i < performer.db_config.size() ; i ++ ) {
      bDBCFGData bcfg = (bDBCFGData)performer.db_config.elementAt(i) ;
      if ( bcfg.f_name.equals(talk_name)) {
        _temp_db_type_1	= bcfg.f_type ;
        f_host		= bcfg.f_host ;
        f_id		= bcfg.f_id ;
        f_pwd		= bcfg.f_pwd ;
        f_sid		= bcfg.f_sid ;
      }
    }
    if ( _temp_db_type_1.length() == 0 ) {
      new Exception().printStackTrace();
      return null ;
    }
  }
  else {
    // The built-in database is of type "dbf".
    _temp_db_type_1 = "dbf" ; data_dir = "./data" ; f_host="" ; f_id="" ; f_pwd="" ;
  }
    // db_type is set before the connection is returned, so getSQL's transforms use the right
    // dialect.
    db_type = _temp_db_type_1 ;
  return performer.getTalk( talk_name ) ;
  }
  /**
   * 畫出 body 與群組的檔頭、檔尾
   * @return 本頁輸出的資料筆數
   */
  public int paint_body(bvg g , int ix , int iy , int pageIndex, boolean print_object) {
    Vector form = (Vector)formdata.get("form") ;
    // Body content must stay above the page tail, and on the last page also above the report tail.
    int ny = image_height - pt ;
    if ( pageIndex == getNumberOfPages() ) {
      ny = ny - rt ;
    }
    int index = getIndex( pageIndex) ;
    // Resume code stored by the previous page when it stopped inside a row's group bands.
    int break200= getBreakPointer(pageIndex ) ;
    int count = resultset.getRowCount() ;
    int body_count = 0 ;
    int each_bd_height = body ;
    // A body band taller than the remaining room is shrunk to fit, so at least one row can be
    // placed.
    if ( iy + body >= ny )
      each_bd_height = ny - iy - 1 ;
    // Places rows while the next body band fits and rows remain.
    while ( iy + each_bd_height < ny && index < count ) {
      if ( resultset != null )
         resultset .setRow( index + 1 );
      int ixx = 0 ;
      // Codes below 200 run the group headers and the body; a code of 200 or more means the row's
      // headers and body are already on the previous page and only its tails remain.
      if ( break200 < 200 ) {
        int group_header_start = 0 ;
        // Resuming at header i skips the headers already printed.
        if ( break200 >= 100 )
          group_header_start = break200 - 100 ;
        break200 = 0 ;
        for ( int i = group_header_start ; i < group .size() ; i ++ ) {
          Hashtable _obj[] = (Hashtable[])group.elementAt(i) ;
          if ( ((Boolean)_obj[0].get("visible")).booleanValue() == false )
            continue ;
          int sizeh 	= ((Integer)_obj[0].get("size")).intValue() * 100 / sc1;
          // newPage on a header stretches it to the bottom of the page, pushing what follows to
          // the next page.
          Boolean group_begin_newPage = (Boolean)_obj[0].get("newPage");
          if (group_begin_newPage == null) {
        	  group_begin_newPage = new Boolean(false);
          }
          int back = sizeh ;
          if(group_begin_newPage.booleanValue()) {
        	    sizeh = ny - iy - 1 ;
          }
          // A header prints only on rows where its group begins.
          if ( isGroupBegin(_obj[0] , index , i ) ) {
            first_row_of_group.put( new Integer( index + 1 )  , "1" ) ;
            // 本頁放不下這個群組的檔頭，記下斷頁位置
            if ( iy + back > ny  ) {
              // The natural header height does not fit: 100 + group index is stored for the next
              // page (only in the dry run) and the current row is not counted, so the next page
              // restarts at it.
              int return_value = 100 + i ;  // group line
              if ( print_object == false )
		BREAK.put( new Integer(pageIndex + 1) ,new Integer(return_value) ) ;
              this.last_y = iy ;
              return body_count ;
            }
            row_of_group = 0 ;
            seg_y[counter]      = iy  ;
            seg_number[counter] = i + 100 ;
            counter ++ ;
            paint_other(g , ix , iy ,pageIndex, print_object , _obj[0] , sizeh ) ;
            paint_component( g , ix , iy , pageIndex, print_object , i + 100)  ;
            iy += sizeh ;
          }
        } // for
        // Totals are added only in the dry run, so each row counts once however often pages are
        // repainted.
        if ( g == null )
          add_sum() ;
        Hashtable _obj = (Hashtable)formdata.get("Body") ;
        // An invisible body (height 0) draws nothing, but its row still counts.
        if ( each_bd_height != 0 ) {
          row_of_group ++ ;
          paint_other(g , ix , iy ,pageIndex, print_object ,_obj ) ;
          paint_component( g , ix , iy , pageIndex, print_object, 3) ;
        }
        seg_y[counter]      = iy  ;
        seg_number[counter] = 3 ;
        counter ++ ;
        iy += each_bd_height ;
      }
      // Tails run from the innermost group out, starting at the stored group when resuming.
      if ( break200 >= 200 )
        ixx = break200 - 200 ;
      else
        ixx = group.size()-1 ;
      break200 = 0 ;
      for ( ; ixx >= 0 ; ixx -- ) {
          Hashtable _obj[] = (Hashtable[])group.elementAt(ixx) ;
          if ( ((Boolean)_obj[1].get("visible")).booleanValue() == false )
            continue ;
          int sizeh 	= ((Integer)_obj[1].get("size")).intValue() * 100 / sc1;
		  Boolean group_tail_newPage = (Boolean)_obj[1].get("newPage");
		  if (group_tail_newPage == null) {
			  group_tail_newPage = new Boolean(false);
		  }
		  // newPage on a tail stretches it to the bottom of the page.
		  if(group_tail_newPage.booleanValue()) {
			sizeh = ny - iy - 1 ;
		  }
          // A tail prints only on rows where its group ends.
          if ( isGroupEnd(_obj[0], index , ixx ) ) {
            if ( iy + sizeh > ny  ) {
               // 用 200 + 群組 index 區別 , 100 是 header 的
			   int line_last = 200 + ixx ;
			   // Group tail codes use 200 + group index; the row is not counted, so the next page
			   // repeats it with only the remaining tails.
			   if ( print_object == false )
		      	   BREAK.put( new Integer(pageIndex + 1) ,new Integer(line_last) ) ;
		      	   this.last_y = iy ;
               return body_count ;
            }
            seg_y[counter]      = iy  ;
            seg_number[counter] = ixx + 200 ;
            counter ++ ;
            row_of_group = 0 ;
            paint_other(g , ix , iy ,pageIndex, print_object , _obj[1] , sizeh ) ;
            paint_component( g , ix  , iy , pageIndex, print_object, 200 + ixx)  ;
            iy += sizeh ;
          }
      }
      // A row counts only after its headers, body and tails have all been placed.
      index ++ ;
      body_count ++ ;
    }
    this.last_y = iy ;
    return  body_count ;
  }
  public void submit() {
    submit( null ) ;
  }
  public void submit(Hashtable qv) {
    // Without filters nothing is submitted and the query screen stays.
    if ( qp != null ) {
      Hashtable filter = (Hashtable)formdata.get("filter") ;
      if ( filter == null )
        return ;
      if ( filter.size() == 0)
        return ;
      Object obj = null ;
      Vector dbfields = null ;
      try {
        dbfields = (Vector)formdata.get("dbfield") ;
      } catch(Exception e) { return ; }
      talk c = getTalk() ;
      Hashtable temp = new Hashtable() ;
      // With no values passed, they are read from the query inputs built by getQueryPanel1.
      if ( qv == null ) {
        for ( int i = 0 ; i < dbfields.size() ; i ++ ) {
          fieldData _t1 = (fieldData)dbfields.elementAt(i) ;
          Hashtable ht1 = (Hashtable)filter.get(_t1.f_name) ;
          if ( ht1 == null )
            continue ;
          Boolean query = ( Boolean)ht1.get("query") ;
          if ( query == null )
            continue ;
          if ( query.booleanValue() == false )
            continue ;
          Object aa = fields.get( _t1.f_name) ;
          String value = "" ;
          if ( aa instanceof bqLabel  ) {
            value = ((bqLabel)aa) . getValue()  ;
          } else
            value = ((JTextField)aa).getText()  ;
          temp.put(_t1.f_name , value) ;
          Hashtable ht11 = (Hashtable)filter.get(_t1.f_name) ;
          if ( ht11 == null )
             ht11 = new Hashtable() ;
          String op = (String)ht11.get("op") ;
          if ( op == null )
            op = "=" ;
          // Between filters combine both inputs. Example: 1 and 9 are stored as "1 and 9" plus "9"
          // under the field name followed by "_2"; an empty second input repeats the first.
          if ( op.equals("between") || op.equals("not between")) {
            String value1 = ((bqLabel)fields_1.get(_t1.f_name)) . getValue() ;
            if ( value1.trim().length() == 0 )
      value1 = value ;
            if ( value.length() != 0 )
              temp.put(_t1.f_name , value + " and " + value1)  ;
            temp.put(_t1.f_name + "_2" , value1)  ;
          }
        }
      } else
        temp = qv ;
      // Swaps the report view back in and reruns the query with the collected values.
      remove( qp ) ;
      add( main , "Center" ) ;
      refresh( temp  ) ;
      updateUI() ;
    }
  }
  /**
   * 顯示查詢條件輸入畫面
   */
  public void query() {
    qp.removeAll() ;
    JPanel jpq = new JPanel(new FlowLayout(FlowLayout.CENTER)) ;
    // A null query panel makes the block below fail, leaving jtitle null.
    JPanel query_panel = getQueryPanel1() ;
    JLabel jtitle = new JLabel(title) ;
    try {
      bLabelUI ui = new bLabelUI() ;
      jtitle.setFont(new Font("Serif" , 0 , 32)) ;
      ui.style_type = 11 ;
      jtitle.setUI(ui) ;
      jtitle.setForeground(new Color(32 , 32 , 64)) ;
      jtitle.setBackground(performer.background.darker()) ;
      Dimension qsize = query_panel.getPreferredSize() ;
      // The title label is sized to hold the query panel: 20 wider and 200 taller, and at least
      // the title's width plus 100; the panel sits at (5, 120) inside it.
      Dimension tsize = new Dimension(qsize.width + 20 , qsize.height + 200) ;
      Dimension usize = ui.getPreferredSize(jtitle) ;
      usize.width += 100 ;
      if ( usize.width > tsize.width )
        tsize.width = usize.width ;
      jtitle.setPreferredSize(tsize) ;
      jtitle.setLayout(null) ;
      query_panel.setBounds(5 , 120 , qsize.width , qsize.height) ;
      jtitle.add(query_panel) ;
    } catch(Exception e) { jtitle = null ; } // no query panel: the report shows at once
    if ( jtitle == null ) {
      refresh() ;
      return ;
    }
    if ( jpq != null ) {
      remove( main ) ;
      qp.add( jpq ) ;
      jpq.add( jtitle ) ;
      jtitle.setOpaque(false) ;
      jpq.setOpaque(false) ;
      qp.setOpaque(false) ;
      JPanel jpr = new JPanel(new FlowLayout(FlowLayout.RIGHT)) ;
      jpr.setOpaque(false) ;
      // Reload rebuilds this query screen; with Ctrl held it also calls bClassLoader.clear()
      // first.
      JButton jreload1 = new JButton( performer.getMessage("pPanel.reload")) ;
      jreload1 . addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if ( ( e.getModifiers() & ActionEvent.CTRL_MASK ) != 0 ) {
            bClassLoader.clear() ;
          }
          query() ;
        }
      }) ;
      jreload1.setOpaque(false) ;
      jreload1.setIcon( new ImageIcon(baApplet.getByte("image/Refresh24.gif")) ) ;
      jreload1.setMargin(new Insets(0,0,0,0)) ;
      jreload1.setMnemonic('9') ;
      jpr.add( jreload1 ) ;
      qp.add( jpr , "North" ) ;
      add( qp , "Center" ) ;
      updateUI() ;
    }
    if ( first_field != null )
      first_field.requestFocus() ;
  }
    /**
     * 取得某欄位前一筆資料的值 , 假設 resultset 與目前行號是 OK 的
     */
    public String getValue_previous(Hashtable _obj) {
        // Temporarily moves the cursor one row back and restores it; on row 1 there is no previous
        // value and "" is returned.
        if ( resultset != null ) {
            int line = resultset.getRow() ;
            if ( line == 1 ) {
            return "" ;
            }
            resultset.setRow( line -1 ) ;
            String v1 = resultset_getString(((String)_obj.get("field_name"))) ;
            resultset.setRow(line) ;
            return v1 ;
        }
        return "FIELD" ;
    }
  public rpreview() {
    setLayout( new BorderLayout() ) ;
    add( main , "Center");
    // Zoom box accepts typed values; index 5 is "150".
    jscale.setEditable(true) ;
    jscale.setSelectedIndex(5) ;
    jscale.addActionListener(this) ;
    // The shared print job is created once and supplies the default page until refresh() builds
    // one from the report.
    if ( prnJob == null ) {
    	prnJob = PrinterJob.getPrinterJob() ;
    }
    if ( page == null )
      page = prnJob.defaultPage();
    double width = page.getWidth() ;
    double height = page.getHeight() ;
    work = new pwork( this ) ;
    main . add( work , "Center" ) ;
    JPanel jtb = new JPanel(new BorderLayout()) ;
	jprint = new JButton("Print") ;
	// Print button: Ctrl opens the JPEG page preview, Alt runs the 100-render output comparison,
	// otherwise printData() runs.
	ActionListener print_print_listener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int _m = e.getModifiers() ;
			if ( ( _m & ActionEvent.CTRL_MASK ) != 0 ) {
				printIMAGE() ;
				return ;
			}
			if ( ( _m & ActionEvent.ALT_MASK) != 0 ) {
				printIMAGE_1000() ;
				return ;
			}
			printData() ;
		}	
	};
	 JPanel main5 = new JPanel() ;
	 main5.setOpaque(false) ;
        jprint.addActionListener( print_print_listener) ;
        jprint.setIcon(new javax.swing.ImageIcon(baApplet.getByte("image/Print24.gif"))) ;
        main5 . add( jprint ) ;
        // The page buttons share actionPerformed and are told apart by these commands.
        j1 	. setActionCommand("1") ;
        j2 	. setActionCommand("2") ;
        j3 	. setActionCommand("3") ;
        j4 	. setActionCommand("4") ;
        j1 . addActionListener(this) ;
        j2 . addActionListener(this) ;
        j3 . addActionListener(this) ;
        j4 . addActionListener(this) ;
        jnum 	= new JTextField("1" , 3 ) ;
        jnum . setHorizontalAlignment(JTextField.CENTER) ;
        jnum . addKeyListener(this) ;
        jnum1 	= new JLabel("/1") ;
        ImageIcon icon2 = null ;
        icon2 = new ImageIcon(baApplet.getByte("image/back1.gif"))  ;
        j1 . setIcon( icon2 ) ;
        icon2 = new ImageIcon(baApplet.getByte("image/back2.gif"))  ;
        j2 . setIcon( icon2 ) ;
        icon2 = new ImageIcon(baApplet.getByte("image/forward1.gif"))  ;
        j3 . setIcon( icon2 ) ;
        icon2 = new ImageIcon(baApplet.getByte("image/forward2.gif"))  ;
        j4 . setIcon( icon2 ) ;
        main5 . add(j1) ;
        main5 . add(j2) ;
        main5 . add(jnum) ;
        main5 . add(jnum1) ;
        main5 . add(j3) ;
        main5 . add(j4) ;
        main5 . add(jscale) ;
        j1 . setOpaque(false) ;
        j2 . setOpaque(false) ;
        jnum.setOpaque(false) ;
        jnum1.setOpaque(false) ;
        j3.setOpaque(false) ;
        j4 .setOpaque(false) ;
        jprint . setOpaque(false) ;
        jprint . setMargin(new Insets(0,0,0,0)) ;
        jscale . setOpaque(false) ;
        jtb.setOpaque(false) ;
        // Reload returns to the query screen; Ctrl-click also calls bClassLoader.clear().
        jreload = new JButton( performer.getMessage("pPanel.reload")) ;
        jreload . addActionListener( new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		if ( ( e.getModifiers() & ActionEvent.CTRL_MASK ) != 0 ) {
				bClassLoader.clear() ;
	 		}			
        		query() ;
        	}
        }) ;
        jreload.setOpaque(false) ;
        ImageIcon _ts = new ImageIcon(baApplet.getByte("image/Refresh24.gif")) ;
		jreload.setIcon( _ts );
		jreload.setMargin(new Insets(0,0,0,0)) ;
		jreload.setMnemonic('9') ;
        JPanel main6 = new JPanel() ;
        main6 . setOpaque(false) ;
        main6 . add(jreload) ;
        jtb . add(main6, "East");
        jtb . add(main5 , "West") ;
        main . setOpaque(false) ;
        main . add( jtb , "North") ;
    }
  public JScrollPane show_error(String exception_msg) {
        JScrollPane js1 = new JScrollPane( new JTextArea( exception_msg) ) ;
        String s1 = "" ;
        s1 += "Report : " + formdata.get("name") + "\r\n" ;
        return js1 ;
  }
  public PageFormat getPageFormat(int pageIndex) {
        return page;
  }
  private boolean isGroupEnd(Hashtable _obj , int index , int seg ) {
    String type = (String)_obj.get("type") ;
    if ( type.equals("field") ) {
      if ( resultset == null )
	return false ;
      try {
        // The last row ends every group.
        if ( resultset.getRowCount() - 1 == index )
	  return true ;
        // Compares the next row (index + 2) with the current one (index + 1), outer group values
        // included, and leaves the cursor on the current row.
        resultset.setRow( index + 2 ) ;
        String value = "" ;
        for ( int i = 0 ; i < seg ; i ++ ) {
          Hashtable _obj1[] = (Hashtable[])group.elementAt(i) ;
          value = value + getNewGroupValue(_obj1[0] ) ;
        }
        String v1 = value + getNewGroupValue(_obj ) ;
        resultset.setRow( index + 1 ) ;
	String value1 = "" ;
        for ( int i = 0 ; i < seg ; i ++ ) {
	   Hashtable _obj1[] = (Hashtable[])group.elementAt(i) ;
          value1 = value1 + getNewGroupValue(_obj1[0] ) ;
        }
        String v2 = value1 + getNewGroupValue(_obj) ;
        return !v1.equals(v2) ;
      }catch(Exception ee) {
        ee.printStackTrace();
      }
    }
    return false ;
  }
  /**
   * 畫條碼  ， x位址 , y位置
   */

public void drawBarCode(bvg g , Hashtable _obj , String str ,
int x , int y , int width  , int height  ) {
     String symbologyID = (String)_obj.get("barCode") ;
      if ( symbologyID == null )
        symbologyID = "" ;
      if ( symbologyID.length() != 0 ) {
       // PDF417 uses barCode2D with optional row, column and level settings, drawn at the item
       // origin.
       if ( symbologyID.equals("PDF417")) {
       	     barCode2D x2 = new barCode2D() ;
             Integer prow = (Integer)_obj.get("prow") ;
             Integer pcol = (Integer)_obj.get("pcol") ;
	     Integer plevel = (Integer)_obj.get("plevel") ;
	     if ( prow != null ) x2.setRow( prow) ;
	     if ( pcol != null ) x2.setColumn( pcol) ;
	     if ( plevel != null ) x2.setLevel( plevel) ;
	     x2.setCode(str) ;
	     g.translate(x , y) ;
	     x2.print(g) ;
	     g.translate(-x , -y) ;
       } else {
           // Linear barcodes are scaled by font size / 18, so a 9-point font draws them at half
           // size; the scale and translation are undone afterwards.
           barCode _code = new barCode() ;
           adjustBC(_code , symbologyID ) ;
           _code.setDataToEncode( str  ) ;
           int font_size = g.getFont().getSize() ;
           g.translate( x , y + 0) ;
           g.scale( font_size * 1d / 18 , font_size * 1d / 18 ) ;
           try {
             Rectangle rect = new Rectangle(0,0,width,height) ;
             _code.render(g   , rect) ;
           } catch(Exception ee) {
             ee.printStackTrace();
           }
           g.scale( 18 / (font_size * 1d ) , 18 / (font_size * 1d) ) ;
           g.translate(-x , -y) ;
       }
      }
}
  /**
   * 取得 page index 的 resultset 行號
   */
  public int getIndex(int page_index) {
    // Pages without a stored start, such as page 1, start at row 0.
    Integer index = (Integer)IDX.get( new Integer(page_index) ) ;
    if ( index != null )
      return index.intValue() ;
    return 0 ;
  }
  public void refresh() {
    refresh( null ) ;
  }
  public void refresh(Hashtable query_input) {
    // Time shown by TIME text items, fixed for the whole run.
    current_time = datetime.getTime("hms") ;
    stop_flag = false ;
    jnum.setText("1") ;
    try {
	    page_index = Integer.parseInt( jnum.getText() ) ;
    } catch ( Exception ee) {	};
    // Report settings: preview zoom, logical pages per sheet ("paper_cut") and the scale divisor.
    String scaling = (String)formdata.get("preview_scale") ;
    if ( scaling != null ) {
      jscale.setSelectedItem(scaling) ;
    }
    String paper_cut = (String)formdata.get("paper_cut") ;
    if ( paper_cut != null )
      cuts = Integer.parseInt( paper_cut ) ;
    Integer _x_sc1 = (Integer)formdata.get("enable_scale") ;
    if ( _x_sc1 != null )
      sc1 = _x_sc1.intValue() ;
    // Stops painting until the new pagination pass has measured a page.
    can_paint = false ;
    this.query_input = query_input ;
    // Page starts, breaks and cached item lists from the previous run are discarded.
    IDX.clear() ;
    BREAK.clear() ;
    cache.clear() ;
    j1 . setEnabled(false);
    j2 . setEnabled(false);
    j3 . setEnabled(true) ;
    j4 . setEnabled(true) ;
    Hashtable rh_obj = (Hashtable)formdata.get("RHead") ;
    Hashtable rt_obj = (Hashtable)formdata.get("RTail") ;
    Hashtable ph_obj = (Hashtable)formdata.get("PGHead") ;
    Hashtable pt_obj = (Hashtable)formdata.get("PGTail") ;
    Hashtable bd_obj = (Hashtable)formdata.get("Body") ;

    group = (Vector)formdata.get("Group") ;
    group_run_value.setSize( group.size() ) ;
    group_temp_data.removeAllElements() ;
    for ( int i = 0 ; i < group.size() ; i ++ )
      group_temp_data.addElement( new Hashtable() ) ;

    if ( resultset != null )
      resultset.setRow(1) ;
    group_data100.removeAllElements() ;
    group_data200.removeAllElements() ;
    group_field_sum100.removeAllElements() ;
    group_field_sum200.removeAllElements() ;
    sum_field.clear() ;
    sum_value.clear() ;
    count_value.clear() ;
    sum_value_stack.clear() ;
    count_value_stack.clear() ;
    first_row_of_group.clear() ;
    Vector fff = (Vector)formdata.get("form") ;
    // Every item with seg 4 or higher gets a zero total and count, including group header and tail
    // items.
    for ( int i = 0 ; i < fff.size() ; i ++ ){
      Hashtable _obj = (Hashtable)fff.elementAt(i)  ;
      if ( ((Integer)_obj.get("seg")).intValue() >= 4 ) {
        sum_field.put( _obj.get("name") , _obj ) ;
        sum_value.put( _obj.get("name") , new BigDecimal("0")) ;
        count_value.put( _obj.get("name") , new Integer(0)) ;
      }
    }
    System.gc();
    // Band heights are scaled by 100/sc1; invisible bands get height 0. Example: size 60 with sc1
    // 120 gives 50.
    rh =    ((Integer)rh_obj.get("size")).intValue() * 100 / sc1;
    rt =   ((Integer)rt_obj.get("size")).intValue() * 100 / sc1;
    real_rt =  rt ;
    ph =  ((Integer)ph_obj.get("size")).intValue() * 100 / sc1;
    pt = ((Integer)pt_obj.get("size")).intValue() * 100 / sc1;
    body = ((Integer)bd_obj.get("size")).intValue() * 100 / sc1;


    if ( ((Boolean)rh_obj.get("visible")).booleanValue() == false )
      rh = 0 ;
    if ( ((Boolean)rt_obj.get("visible")).booleanValue() == false )
      rt = 0 ;
    if ( ((Boolean)ph_obj.get("visible")).booleanValue() == false )
      ph = 0 ;
    if ( ((Boolean)pt_obj.get("visible")).booleanValue() == false )
      pt = 0 ;
    try {
      if ( ((Boolean)bd_obj.get("visible")).booleanValue() == false )
        body = 0 ;
    } catch(Exception eex ) {
    };

    talk c = getTalk() ;
    // A null SQL leaves the preview unchanged.
    String sql_data = getSQL( query_input ) ;
    if ( sql_data == null )
      return ;
    // Printing stays disabled until run() finishes.
    jprint.setEnabled(false) ;
    empty_msg = "" ;	// 是否為空報表
    try {
    	// The server returns the rows under "data" and column names under "column"; missing names
    	// become "Column n" so every column can be addressed.
    	Hashtable rs = c.queryFromPoolH(sql_data) ;
    	String resultData[][] = (String[][])rs.get("data") ;
    	String columnName[] = (String[])rs.get("column") ;
    	Hashtable columnNameH = new Hashtable() ;
    	for (int _i = 0 ; _i < columnName.length ; _i ++) {
    		if (columnName[_i] == null) {
    			columnName[_i] = "Column "+_i ;
    		}
    		columnNameH.put(new Integer(_i) , columnName[_i]) ;
    	}
        resultset = new pResultSet(resultData,columnNameH) ;
        resultset.next() ;
    } catch ( Exception ee ) {
        ee.printStackTrace();
        // On failure the error detail is shown and the query screen comes back.
        JScrollPane kk = show_error( "JZ3007:Call server side batch Error" + "\r\n" + t_toString(ee)) ;
        kk.setPreferredSize(new Dimension(640 , 480 ) ) ;
        JOptionPane_showMessageDialog( this , kk , ee) ;
        query() ;
        return ;
    }
    PageFormat page1 = new PageFormat();
    Paper paper1 = page1.getPaper() ;
    Integer ooo = (Integer)formdata.get("orientation") ;
    if ( ooo != null )
      page1.setOrientation( ooo.intValue()  ) ;
    // paper holds width, height, imageable x, y, width and height in portrait order; landscape
    // swaps each pair.
    double val1[] = (double[]) formdata.get("paper") ;
    if ( val1 != null ) {
      if ( page1.getOrientation() == PageFormat.PORTRAIT ) {
    	paper1.setSize( val1[0] , val1[1] ) ;
	paper1.setImageableArea( val1[2] , val1[3] , val1[4] , val1[5] );
      } else {
        paper1.setSize( val1[1] , val1[0] ) ;
	paper1.setImageableArea( val1[3] , val1[2] , val1[5] , val1[4] );
      }
    }
    page1.setPaper(paper1) ;
    page = page1 ;
    int width1 = (int)page1.getImageableWidth() ;
    int height1 = (int)page1.getImageableHeight() ;
    image_width = width1 ;
    image_height = height1 ;
    // Pagination runs on its own low-priority thread so the preview stays responsive.
    Thread th = new Thread( this ) ;
    th .setPriority(3) ;
    th . start() ;
  }
  public Integer getCountValue(Hashtable _obj , int seg ) {
    Integer iZERO = new Integer(0) ;
    String str2  = (String)_obj.get("name") ;
    Integer _return ;
    // Every branch returns the count and resets it to 0.
    if ( seg == 4 ) {
      _return = (Integer)count_value.get( str2 ) ;
      count_value.put( str2 , iZERO ) ;
    } else if ( seg == 5 ) {
      _return = (Integer)count_value.get( str2 ) ;
      count_value.put( str2 , iZERO ) ;
    } else {
      _return = (Integer)count_value.get( str2 ) ;
      count_value.put( str2 , iZERO ) ;
    }
    return _return ;
  }
  public void setFilterPanel1(JPanel jp2 , String fieldname , String dbfield , Hashtable _obj , Hashtable fields  ,  Hashtable fields_1 ,
  talk c ) {
    String inputtype = (String)_obj.get("inputtype") ;
    String op = (String)_obj.get("op") ;
    String caption = null ;
    // Preset values come from pPanel.getClassValue1, slot 1 for the first input and slot 2 for the
    // second of a between filter.
    String _value1 = pPanel.getClassValue1( caption , _obj , "" , performer . current . pp , 1) ;
    if ( _value1 == null )
      _value1 = "" ;
    String _value2 = null ;
    if ( op.equals("between") || op.equals("not between")) {
      _value2 = pPanel.getClassValue1( caption , _obj , "" , performer . current . pp , 2) ;
    }
    JPanel pp = new JPanel() ;
    pp.setOpaque(false) ;
    // Between filters fill two grid cells: the first input and a second input after " ~ "; others
    // fill one input and a blank label, keeping three cells per row.
    if ( op.equals("between") || op.equals("not between")) {
      pp . setLayout(new BorderLayout()) ;
      pp.setOpaque(false) ;
      bqLabel _lb = new bqLabel( pp , _obj , _value1 , performer . current . pp , c, "-999" , fieldname , 1 ,  fields , fields_1 , null ) ;
      if ( first_field == null )
        first_field = _lb . jt1 ;
      fields.put(fieldname , _lb) ;
      if ( _value2 == null )
        _value2 = "" ;
      jp2.add( pp ) ;
      JPanel pp_1 = new JPanel( new BorderLayout() ) ;
      JComponent jljl1 = new JLabel(" ~ ") ;
      pp_1.setOpaque(false) ; jljl1.setOpaque(false) ; pp_1.add( jljl1 , "West") ;
      fields_1 . put( fieldname , new bqLabel( pp_1 , _obj , _value2, performer . current . pp ,c , "Center" , fieldname , 2 ,  fields , fields_1 , null )) ;
      jp2.add( pp_1 ) ;
    } else {
      pp . setLayout(new BorderLayout()) ;
      pp.setOpaque(false) ;
      bqLabel _lb = new bqLabel( pp , _obj , _value1 , performer . current . pp , c , "-999" , fieldname , 1 ,  fields , fields_1 , null ) ;
      if ( first_field == null )
        first_field = _lb . jt1 ;
      fields.put(fieldname , _lb) ;
      jp2.add( pp ) ;
      jp2 . add( new JLabel("")) ;
    }
  }
  /**
   * 主要填入要輸出的資料至 graphics
   */
  public int paint0(bvg g , int ix , int iy, int pageIndex, boolean print_object) {
      int result = 0 ;
      try {
          // A call while another paint is running prints a stack trace but still paints.
          if ( in_paint )
            new Exception().printStackTrace() ;
	  in_paint = true ;
          result = paint2(g , ix , iy, pageIndex, print_object) ;
      } finally {
          in_paint = false ;
      }
      return result ;
  }
  /**
   * 預覽畫面 , 包含可捲動的頁面
   */
  static class pwork extends JPanel  {
    /**
     * Scrollable page view of one rpreview: p1 holds the bpJLabel with blank labels around it as
     * margins.
     */
    JPanel p1 ;
    bpJLabel form = null;
    ImageIcon img = null ;
    JScrollPane pictureScrollPane = null ;
    public void build() {
      removeAll() ;
      p1 = new JPanel(new BorderLayout()) ;
      p1.add(new JLabel("　") , "South");
      p1.add(new JLabel("　") , "East");
      p1.add(new JLabel("　") , "West");
      form = new bpJLabel( outer ) ;
      form.addMouseListener(new RpreviewPworkClosure(this)) ;
      p1.add(form , "Center") ;
      // Preferred size is the full paper size times the zoom. Example: 595 x 842 at 150 gives 892
      // x 1263.
      int width = (int)outer.page.getWidth() ;
      int height = (int)outer.page.getHeight() ;
      int zoom = 100 ;
      try {
    	  zoom = Integer.parseInt( outer.jscale.getSelectedItem().toString() ) ;
      } catch ( Exception eex ) {};
      width = width * zoom / 100 ;
      height = height * zoom / 100 ;
      form.setPreferredSize(new Dimension( width , height )) ;
      p1.doLayout() ;
      pictureScrollPane = new JScrollPane(p1) ;
      pictureScrollPane.getVerticalScrollBar().setUnitIncrement(20) ;
      pictureScrollPane.setViewportBorder( BorderFactory.createLineBorder ( Color.black ) ) ;
      pictureScrollPane.getViewport().setOpaque(false) ;
      // Blit scrolling copies the visible pixels instead of repainting the page on every scroll
      // step.
      pictureScrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE) ;
      setLayout( new BorderLayout() ) ;
      add( pictureScrollPane , "Center" ) ;
      setBorder(BorderFactory.createEmptyBorder(4,4,4,4)) ;
    }
    public pwork( rpreview outer ) {
      this.outer = outer ;
      form = null ;
      img = null ;
      pictureScrollPane = null ;
      build() ;
    }
    /**
     * Recomputes the page size from the current zoom and relays out after a zoom change or a new
     * pagination.
     */
    public void resize() {
          int width = (int)outer.page.getWidth() ;
          int height = (int)outer.page.getHeight() ;
          int zoom = 100 ;
          try {
        	  zoom = Integer.parseInt( outer.jscale.getSelectedItem().toString() ) ;
          } catch ( Exception eex ) {};
          width = width * zoom / 100 ;
          height = height * zoom / 100 ;
          form.setPreferredSize(new Dimension( width , height )) ;
          pictureScrollPane.setPreferredSize(new Dimension( width , height )) ;
          form.repaint() ;
          form.doLayout() ;
          p1.updateUI() ;
          p1.doLayout() ;
          pictureScrollPane.updateUI();
          pictureScrollPane.doLayout() ;
          setOpaque(false) ;
          p1.setOpaque(false) ;
          pictureScrollPane.setOpaque(false) ;
          pictureScrollPane.getViewport().setOpaque(false) ;
    }
    final rpreview outer ;
  }
  /**
   * 畫圖的 label , component.paint(graphics)
   */
  static class bpJLabel extends JLabel {
    /**
     * 把目前頁碼的報表內容畫到 graphics
     * @param graphics 要畫圖內容的地方
     */
    public void paint(Graphics graphics) {
      // Before any query the label paints as a plain blank label.
      if ( outer.resultset == null ) {
        super.paint(graphics) ;
        return ;
      }
      // Polls every 50 ms until the pagination pass allows painting.
      while( outer.can_paint == false )  {
        try {
          Thread.sleep(50) ;
        } catch(Exception ee){};
      }
      super.paint(graphics) ;
      int width1 = (int) outer.page.getWidth() ;
      int height1 = (int) outer.page.getHeight() ;
      // An unparsable zoom falls back to 100; the graphics are then scaled so all later drawing
      // uses page points.
      int zoom = 100 ;
      try {
    	  zoom = Integer.parseInt( outer.jscale.getSelectedItem().toString() ) ;
      } catch ( Exception eex ) {} ;
      ((Graphics2D)graphics).scale( zoom/ 100d , zoom / 100d ) ;
      int x = (int)outer.page.getImageableX();
      int y = (int)outer.page.getImageableY();
      int w = (int)outer.page.getImageableWidth();
      int h = (int)outer.page.getImageableHeight() ;
      Color color = graphics.getColor() ;
      graphics.setColor( Color.lightGray  ) ;
      // The whole sheet is grey with a black frame and the imageable area white.
      graphics . fillRect ( 0 , 0 , width1 , height1 ) ;
      graphics.setColor( Color.black ) ;
      graphics.drawRect(0 , 0 , width1-1,height1-1) ;
      graphics.setColor( Color.white  ) ;
      // Painting writes the imageable size back into outer, which layout and the tail positions
      // read.
      outer.image_width = w ;
      outer.image_height = h ;
      graphics . fillRect ( x , y, w , h ) ;
      graphics . setColor ( color  ) ;
      outer.page_index = 1 ;
      try {
        outer.page_index = Integer.parseInt( outer.jnum.getText() ) ;
      } catch ( Exception ee) {};
      System.err.println( "paint =" + outer.page_index ) ;
      // With several logical pages per sheet, each is drawn at its slice offset, as in print().
      if ( outer.cuts == 1 ) {
        bvg gc = new bvg (graphics) ;
        outer.paint1( gc , x , y, outer.page_index, true)  ;
      } else {
        outer.image_height = height1 / outer.cuts - y - (height1 - y - (int)outer.page.getImageableHeight()) ;
        int mm = height1 / outer.cuts ;
        bvg g1 = new bvg(graphics) ;
        for ( int i = 0 ; i < outer.cuts ; i ++ ) {
          int index = (outer.page_index-1) * outer.cuts  + i + 1 ;
          if ( outer.IDX.get( new Integer(index + 1)) == null )
            continue ;
          if ( i != 0 )
            g1.translate( 0 , mm * i) ;
          outer.paint1( g1 , x , y , index , true) ;
          if ( i != 0 )
            g1.translate( 0 , -(mm * i) );
        }
      }
    }
    final rpreview outer ;
    bpJLabel( rpreview outer) {
      this.outer = outer ;
    }
  }
}
