/*
 * Builds a Swing month-calendar panel with three parts: a row of spinners for year, month and day
 * next to tool buttons that show no text, a row of weekday headers, and a grid of toggle buttons
 * with one button per cell of the month. getCal turns a date into a grid of strings, where row 0
 * holds the weekday names and the later rows hold day captions or blanks. generateCal rebuilds the
 * header and grid panels from that grid and stores each button in btnMap under year+month+caption.
 * The _sel_* fields hold the selection, which is shared by everything else. Spinner changes, grid
 * clicks, arrow keys and the tool buttons all write these fields and then set spinner values,
 * which re-enters chListener and may rebuild the grid. Date strings follow AC_TYPE: they use the
 * "YYYYmmdd" pattern for "AC" and "yymmdd" otherwise, and the jcx.util helpers read and convert
 * them.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.RoundRectangle2D;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jcx.util.check;
import jcx.util.convert;
import jcx.util.datetime;

/**
 * <pre>
 * description: 日曆元件
 *
 *  cal cal1 = new cal("AC",0,0,"20040801");
 *  建構子: 依序為曆法/起始星期/選取事件樣式/起始日期
 *  曆法: "AC"為西元，其他為民國
 *  選取事件樣式: 0為矩型，1為圓形
 * </pre>
 */
public class cal extends JPanel{
  /**
   * Both image paths are resolved as class-loader resources by imgPanel.setImg; the constructor
   * only stores them, so the title image is loaded only when setImg1 is called.
   */
  private String  titleImgPath   = "cal-logo.gif";   //上面圖片路徑
  /**
   * The background tool button switches only between "cal-bg1.jpg" and "cal-bg2.jpg"; any other
   * value set through setImg2 is reloaded unchanged by that toggle.
   */
  String  bodyImgPath  = "cal-bg1.jpg";   //下面圖片路徑

  /**
   * Added to each column index modulo 7 to pick the weekday name, so 1 starts the week on Monday
   * (一) and puts Sunday in the last column.
   */
  private int startWeekDay=0;     //起始星期(0為星期日)
  /**
   * Read by dateButton.paint on every paint; the style tool button flips it between 0 and 1 and
   * leaves any other value untouched.
   */
  int _focus_type = 0;  //選取樣式 0:矩型  1:圓
  /**
   * Only the exact string "AC" selects the Gregorian path; the conversion tool button writes "ROC"
   * for the other state.
   */
  String AC_TYPE="AC";  //日期類別：roc民國；AC:西元

  /**
   * Compared in dateButton.paint against year+month+caption to choose the today colour, so it must
   * use the same format as the _sel_* fields.
   */
  String _today=null;           //程式的系統時間(因類別而不同)
  /**
   * Rebuilt as _sel_Year+_sel_Month+_sel_Date after most changes, and used as the key to find the
   * selected button in btnMap.
   */
  String _sel_full_date=null;   //程式要傳回的日期(含民國)
  String _sel_Year=null;        //選取的年
  String _sel_Month=null;       //選取的月
  String _sel_Date=null;        //選取的日

  private imgPanel layer1=null; //最上方標籤(裝飾用)
  private JPanel layer2=null;   //年、月、日、"今日"...等
  private JPanel layer3=null;   //一週七天的面板
  private imgPanel layer4=null; //日期網格面板
  private JPanel layer5=null;   //下方的面板

  JSpinner YEAR =null;
  JSpinner MONTH =null;
  JSpinner DATE =null;

  /**
   * Result of the last getCal call; row 0 holds the weekday names and the later rows hold the day
   * captions.
   */
  private String[][] calData=null;
  /**
   * Width and height in pixels of each dateButton's preferred size.
   */
  int btnSize = 40;

  Font norFont = new Font("Dialog", Font.BOLD, 18);
  Font selFont = new Font("Dialog", Font.BOLD, 18);
  Font todayFont = new Font("Dialog", Font.BOLD, 18);
  Color norColor = Color.green;
  Color selColor = Color.blue;
  Color todayColor = Color.red;
  /**
   * Maps year+month+caption to its dateButton; generateCal clears and refills it, so lookups find
   * only buttons of the month currently shown.
   */
  Hashtable btnMap = new Hashtable();

  /**
   * Used by imgPanel.setImg to resolve image paths on the class path.
   */
  ClassLoader classLoader = this.getClass().getClassLoader();


  /**
   * Returns the selection as last composed, in whichever calendar format was active at that time.
   */
  public String getValue() {
    return _sel_full_date;
  }

  //---------------------------------------------------------------------------
  private String[][] getCal(String srcDate,int firstDay,boolean showHead) {
    // Builds the month grid for srcDate, with weeks starting at firstDay. A date accepted by
    // check.isRocDay is first passed through convert.roc2ac before Calendar sees the year. Only
    // the year and month are used, and the day is forced to 1.
    if (check.isRocDay(srcDate)) srcDate = convert.roc2ac(srcDate);
    Calendar calendar = Calendar.getInstance();
    int y = Integer.parseInt(datetime.getYear(srcDate));
    int m = Integer.parseInt(datetime.getMonth(srcDate));
    int d=1;
    // Calendar months are zero-based, so August (8) becomes 7.
    m--;
    calendar.set(y, m, d);
    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 for Sunday, matching the
    // keys of wDay; for 2004-08-01, a Sunday, this is 0.
    int today = calendar.get(calendar.DAY_OF_WEEK) - 1;  //當月第一天的星期
    // Number of leading blank cells. Java's % keeps the sign, so (0 - 1) % 7 is -1, and the next
    // step turns it into 6: a month that begins on Sunday, shown with a Monday start, gets six
    // blanks.
    int i = (today - firstDay) % 7;                      //第一天-起始星期
    if (i < 0) {
      i = 7 + i;
    }

    // The first day of the next month minus one day is the last day of this month, for example 31
    // for August or 29 for February 2004.
    calendar.add(calendar.MONTH, 1);
    calendar.add(calendar.DATE, -1);
    int endDate  = calendar.get(Calendar.DATE); //取得當月的結束日期
    int startDate = 0;


    Hashtable wDay=null;     //星期

    wDay = new Hashtable();
    wDay.put("0","日");
    wDay.put("1","一");
    wDay.put("2","二");
    wDay.put("3","三");
    wDay.put("4","四");
    wDay.put("5","五");
    wDay.put("6","六");


    //宣告2維陣列-----------------------------------------
    int calCel=7;
    int calRow=0;
    // Rows needed for the blanks plus the days, rounded up. August 2004 with firstDay 0 needs 31
    // cells, so 5 rows, plus the heading row makes 6. With firstDay 1 it needs 37 cells, so 6
    // rows, 7 in all.
    if ((endDate + i) % 7 == 0) {
      calRow = (endDate + i) / 7;
    } else {
      calRow = (endDate + i) / 7 + 1;
    }
      if (showHead)   calRow=calRow+1;    //加一列星期標題


    String[][] ary1 = new String[calRow][calCel];
    //---------------------------------------------------
    int rowCont = 0;
    // Current column; the first day lands at column i.
    int calCont = i;
    String caption="";      //每一個按鈕上的顯示文字
    if (showHead) {
      rowCont=1;
      for (int mi = 0; mi < 7; mi++) {
        int vD = 0;
        String dayName = "";
        // Rotates the names so column 0 is the start weekday: with firstDay 1, column 6 gets
        // (6+1)%7 = 0, Sunday.
        vD = (mi+firstDay) % 7;
        dayName = wDay.get(vD+"").toString();
        ary1[0][mi]=dayName;
      }    //for (int mi = 0; mi < 7; mi++) {
    }


    for (int di = 1; di <= endDate; di++) {
      // A full row (calCont has reached 7) wraps to column 0 of the next row, and calCont becomes
      // 1, the next free column. Day 1 never wraps, even when i is 0, because calCont is 0 then
      // and di is 1.
      if (di > 1 && calCont % calCel == 0) {
        rowCont++;
        calCont=1;
        if (di>endDate) {
          caption="";
        } else {
          caption=convert.add0(di+"", "2");
        }
        ary1[rowCont][0]=caption;    //放置顯示文字
      } else {
        if (di>endDate) {
          caption="";
        } else {
          caption=convert.add0(di+"", "2");
        }
        ary1[rowCont][calCont]=caption;    //放置顯示文字
        calCont++;
      }
    }    //for (int di = 1; di <=endDate; di++) {

    //一些防呆--------------------------------------
    String tmpStr="";
    // Cells never written, the leading and trailing blanks, are null after allocation; they become
    // "" so callers can build labels and map keys without null checks.
    for (int vi=0; vi<ary1.length; vi++) {
      for (int vj=0;vj<ary1[vi].length; vj++) {
        tmpStr=ary1[vi][vj];
        if (tmpStr == null || tmpStr.length() <= 0) ary1[vi][vj]="";
      }
    }


    return ary1;
  }    //getCal()


  /**
   * Builds the first of dateVal's month from its year and month, moves one month on and one day
   * back with datetime.dateAdd, and returns that date; generateCal uses its day part as the day
   * spinner's maximum.
   */
  public String getLastDayOfMonth(String dateVal) {
    return datetime.dateAdd(
        datetime.dateAdd(
        datetime.getYear(dateVal)+
        datetime.getMonth(dateVal)+
        "01","m",1),"d",-1);
  }


  /**
   * Defaults: Gregorian calendar, Sunday-first week, rectangle focus style, and today's date.
   */
  public cal() {
    this("AC",0,0,datetime.getToday("YYYYmmdd"));
  }

  public cal(String acType,int _startWeekDay,int _focusType,String selDate) {
    AC_TYPE=acType;
    startWeekDay=_startWeekDay;
    _focus_type =_focusType;

    // selDate is converted to the chosen calendar before it is split, so the spinners, the grid
    // keys and _today all share one format; _today is needed for the today highlight.
    if (acType.equals("AC")) {
      _today = datetime.getToday("YYYYmmdd");   //程式操作的日期
      if (check.isRocDay(selDate))
       selDate=convert.roc2ac(selDate); //傳入的日期(應該是西元)
    }else {
      _today = datetime.getToday("yymmdd");   //程式操作的日期
      if (check.isACDay(selDate)) {
        selDate=convert.ac2roc(selDate); //傳入的日期(應該是民國)
      }
    }
    _sel_full_date=selDate;                    //起始顯示的日期
    _sel_Year =datetime.getYear(selDate); //起始顯示的日期
    _sel_Month=datetime.getMonth(selDate);//起始顯示的日期
    _sel_Date=datetime.getDate(selDate);  //起始顯示的日期

    //設定底色之類的-------------------------------------------
    this.setOpaque(true);
    this.setBackground(Color.white);
    this.setLayout(new BorderLayout());

    // layer1 and layer4 are both imgPanels, created with fitWidth true and false respectively, so
    // only the title panel resizes itself to its image.
    layer1 = new imgPanel(this, new BorderLayout(),titleImgPath,true); //上層面板
    layer2 = new JPanel(new FlowLayout(FlowLayout.LEFT));   //年、月、日、"今日"...等
    // Zero rows and seven columns make GridLayout add rows as components arrive, seven per row.
    layer3 = new JPanel(new GridLayout(0, 7, 0, 0));        //"日","一",...的面板
    layer4 = new imgPanel(this, new GridLayout(0, 7, 0, 0),bodyImgPath,false); //日期面板

    layer5 = new JPanel(new FlowLayout(FlowLayout.CENTER)); //下層面板

    // north stacks layer1 over layer2 and center stacks layer3 over layer4; both are then placed
    // in this panel's BorderLayout.
    JPanel north = new JPanel(new BorderLayout());          //最上(layer1+layer2)
    JPanel center = new JPanel(new BorderLayout());         //中間(layer3+layer4)

    //無預設的背景
    layer1.setOpaque(false);
    layer2.setOpaque(false);
    layer3.setOpaque(false);
    layer4.setOpaque(false);
    layer5.setOpaque(true);
    north.setOpaque(true);

    north.add(layer1,BorderLayout.NORTH);
    north.add(layer2,BorderLayout.SOUTH);


    center.setOpaque(false);
    center.add(layer3, BorderLayout.NORTH );
    center.add(layer4, BorderLayout.SOUTH );


    this.add(north,BorderLayout.NORTH );
    this.add(center,BorderLayout.CENTER );

    //宣告年月日 Spinner------------------------------
      SpinnerModel listModel10 = null;

    // Year bounds depend on the calendar: 1900 to 2100 for "AC" and 1 to 200 otherwise.
    // Integer.parseInt throws NumberFormatException if the year part is not numeric.
    if (acType.equals("AC")) {
      listModel10 = new
             SpinnerNumberModel(Integer.parseInt(_sel_Year),   // initial
                                 1900,  // min
                                 2100,  // max
                                 1);
    } else {
      listModel10 = new
             SpinnerNumberModel(Integer.parseInt(_sel_Year),   // initial
                                 1,  // min
                                 200,  // max
                                 1);
    }


    SpinnerModel listModel11 = new
           SpinnerNumberModel(Integer.parseInt(_sel_Month),   // initial
                               1,  // min
                               12,  // max
                               1);
    // The bound of 31 is temporary; generateCal below replaces this model with one capped at the
    // month's last day.
    SpinnerModel listModel12 = new
           SpinnerNumberModel(Integer.parseInt(_sel_Date),   // initial
                               1,  // min
                               31,  // max
                               1);

    YEAR = new JSpinner(listModel10);
    MONTH = new JSpinner(listModel11);
    DATE = new JSpinner(listModel12);
    // One listener serves all three spinners and tells them apart by identity.
    chListener chListener = new chListener();
    YEAR.addChangeListener(chListener);
    MONTH.addChangeListener(chListener);
    DATE.addChangeListener(chListener);

    //建立 toolButton------------------------------
    toolButton toolButton1 = new toolButton(this, "回到今天",null);
    toolButton toolButton2 = new toolButton(this, "西元民國轉換",null);
    toolButton toolButton3 = new toolButton(this, "更換背景底圖",null);
    toolButton toolButton4 = new toolButton(this, "更換選取樣式",null);
    toolButton toolButton5 = new toolButton(this, "關於",null);
    // One actListener serves every tool button and the Apply/Cancel pair. It identifies tool
    // buttons only by their tooltip strings, so renaming a tooltip here needs the same change in
    // actListener.
    actListener actListener = new actListener();
    toolButton1.addActionListener(actListener);
    toolButton2.addActionListener(actListener);
    toolButton3.addActionListener(actListener);
    toolButton4.addActionListener(actListener);
    toolButton5.addActionListener(actListener);


    layer2.add(YEAR);
    layer2.add(new JLabel("年"));
    layer2.add(MONTH);
    layer2.add(new JLabel("月"));
    layer2.add(DATE);
    layer2.add(new JLabel("日"));

    layer2.add(toolButton1);
    layer2.add(toolButton2);
    layer2.add(toolButton3);
    layer2.add(toolButton4);
    layer2.add(toolButton5);


    // Must run after the spinners exist, because generateCal replaces DATE's model.
    generateCal(_sel_full_date);


    // actListener recognises Apply and Cancel by their text, so these labels and its comparisons
    // must match.
    JButton btn1=new JButton("Apply");
    JButton btn2=new JButton("Cancel");
    btn1.addActionListener(actListener);
    btn2.addActionListener(actListener);
   btn1.setMnemonic('a');
   btn2.setMnemonic('c');
    layer5.add(btn1);
    layer5.add(btn2);

    new CalClosure(this).start();


    // Pins the preferred size to what the layout computes at this point.
    this.setPreferredSize(this.getPreferredSize());

  }     //public cal(

  /**
   * With exactly four arguments, they map to the four-argument constructor as calendar type, start
   * weekday, focus style and date; any other count uses the default constructor. A non-numeric
   * second or third argument makes Integer.parseInt throw.
   */
  public static void main (String args[]) {
      JFrame testFrame = new JFrame("日曆元件");
      JPanel content = null;
      cal cal1=null;
      if (args.length==4) {
       cal1 = new cal(
           args[0].trim(),
           Integer.parseInt(args[1].trim()),
           Integer.parseInt(args[2].trim()),
           args[3].trim());
      content= (JPanel)testFrame.getContentPane();
      content.add(cal1);
      } else {
      cal1 = new cal();
      content= (JPanel)testFrame.getContentPane();
      content.add(cal1);
      }
      testFrame.pack();
      testFrame.setVisible(true);
      testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }


    //重新顯示網格
    void generateCal(String srcDate) {
      // Rebuilds the header labels and day buttons from getCal's grid, then resets the day
      // spinner's range. Button keys use the current _sel_Year and _sel_Month fields, not srcDate,
      // so those fields must already match the new month for btnMap lookups to succeed.
      calData = getCal(srcDate,startWeekDay,true);
      btnMap.clear();
      layer3.removeAll();
      layer4.removeAll();


      int row = calData.length;
      // Every row has seven columns, so the length of row 0 stands for all rows.
      int col = calData[0].length;

      for (int mi = 0; mi < col; mi++) {
       JLabel weekHead= new JLabel(calData[0][mi],JLabel.CENTER);
       weekHead.setOpaque(true);
       // The red shade rises with the column: 255/7 is 36 in integer division, giving 0, 36, up to
       // 216.
       weekHead.setBackground(new Color((255/col)*mi,0,0));
       weekHead.setForeground(new Color(255,255,255));
       layer3.add(weekHead);
     }    //for (int mi = 0; mi < col; mi++) {

     // The ButtonGroup allows only one day button to be selected at a time; blank cells are
     // buttons too and belong to the group.
     ButtonGroup btnGrp = new ButtonGroup() ;

     btnMap.clear();
      //放進每個網格
      for (int mi=1;mi<row;mi++) {
        for (int mj=0;mj<col;mj++) {
          String btTxt = calData[mi][mj];

          // A blank cell gives the key year+month alone, so blank cells overwrite one another and
          // only the last one remains in btnMap.
          String keyDate = _sel_Year+_sel_Month+btTxt;
          dateButton btn = new dateButton(this, btTxt);
          btnGrp.add(btn);
          btnMap.put(keyDate,btn);
          layer4.add(btn);
        }
     }    //for (int mi=1;mi<row;mi++){
     layer3.validate();
     layer4.validate();

    //設定日期的最大值與最小值--------------------------------
    String d1= datetime.getDate(srcDate);

    // The maximum is the month's last day, for example 30 for "20040915". SpinnerNumberModel
    // throws IllegalArgumentException if srcDate's day lies outside 1 to maxDay.
    int maxDay = Integer.parseInt(datetime.getDate(this.getLastDayOfMonth(srcDate)));
    int selDateV = Integer.parseInt(d1);
      SpinnerModel listModel = new
         SpinnerNumberModel(selDateV,   // initial
                             1,  // min
                             maxDay,  // max
                             1);
    DATE.setModel(listModel);

    }
  //-----------------------------------------------------------------------------------------------------
  //Inner Class:
  //-----------------------------------------------------------------------------------------------------
  //Spinner 按鈕事件-----------------------------------------------------------------------------------------------------
    class chListener implements ChangeListener {
      /**
       * Copies the changed spinner value into its _sel_* field, then recomposes the full date. A
       * year or month change also rebuilds the grid. setValue calls elsewhere fire this listener
       * too whenever the value actually changes, and those paths rely on it to update the state.
       */
      public void stateChanged(ChangeEvent e) {
        Object src = e.getSource();
        if (src instanceof JSpinner) {
          JSpinner js = (JSpinner)src;
          if (js==YEAR) {
            // The year is stored as the spinner value's text, while the month and day go through
            // convert.add0 so they match the captions and keys built in getCal and generateCal.
            _sel_Year = js.getValue()+"";
          } else if (js==MONTH) {
            _sel_Month = convert.add0(js.getValue()+"","2");
          } else if (js==DATE) {
            _sel_Date = convert.add0(js.getValue()+"","2");
          }
          // The new selection is composed before the grid rebuild, so the lookup below uses the
          // date just chosen.
          _sel_full_date=_sel_Year+_sel_Month+_sel_Date;

          //目前只針對年與月作網格改變
          if (js==YEAR || js==MONTH) generateCal(_sel_full_date);
          //重置選取日期與焦點
          dateButton selBtn  = (dateButton)btnMap.get(_sel_full_date);
          // The button is found only when the composed date matches a key from the last
          // generateCal; otherwise the selection is left as it is.
          if (selBtn!=null) {
            selBtn.setSelected(true);
            selBtn.requestFocus();
          }
        }    //if (src instanceof JSpinner) {
      } //stateChanged()
    }     //class chListener implements ChangeListener {



    //工具列Icon按鈕事件(不重要)
    static class toolButton extends  JButton{
      public String tooltip = "";
      /**
       * Flat button with no border painting and no content fill; when an icon is given, the
       * preferred size becomes the image's width and height.
       */
      public toolButton(cal owner,String _tooltip,ImageIcon icon) {
        super("",icon);
        this.setBorderPainted(false);
        this.setContentAreaFilled(false);
        if (icon!=null) {
          this.setPreferredSize(
            new Dimension(
                 icon.getImage().getWidth(null),
                 icon.getImage().getHeight(null)
            )
          );
        }

        this.setToolTipText(_tooltip);
      }    //toolButton()

      /**
       * Always returns "", so the tooltip is the only text actListener can test on a tool button.
       */
      public String getText() { return("");}
    }     //class toolButton extends JButton{

    //網格及功能事件-----------------------------------------------------------------------------------------------------
    class actListener implements ActionListener {
      /**
       * Handles clicks from day buttons, tool buttons and Apply/Cancel. The toolButton test must
       * come before the JButton test, because toolButton is a JButton. dateButton is a
       * JToggleButton and never reaches the last branch.
       */
      public void actionPerformed (ActionEvent e) {
        Object src = e.getSource();
        if (src instanceof dateButton) {
          dateButton jdb = (dateButton)src;
          String btnTxt = jdb.getText();
          // Blank cells have an empty caption and are ignored. Setting DATE fires chListener,
          // which recomposes _sel_full_date.
          if (check.isNum(btnTxt)) {
            _sel_Date = btnTxt;
            DATE.setValue(new Integer(btnTxt));
            jdb.repaint();
          }
        } else if (src instanceof toolButton) {
          String tip=((toolButton)src).getToolTipText();
          if (tip.equals("回到今天")) {
            // Each setValue that changes a spinner re-enters chListener. generateCal is still
            // called with _today afterwards, so the grid is rebuilt even when the year and month
            // did not change.
            _sel_full_date= _today;
            _sel_Year = datetime.getYear(_today);
            _sel_Month = datetime.getMonth(_today);
            _sel_Date = datetime.getDate(_today);
            YEAR.setValue(new Integer(_sel_Year));
            MONTH.setValue(new Integer(_sel_Month));
            DATE.setValue(new Integer(_sel_Date));

            generateCal(_today);
            //重置選取日期與焦點
            dateButton selBtn  = (dateButton)btnMap.get(_today);
            if (selBtn!=null) {
              selBtn.setSelected(true);
              selBtn.requestFocus();
            }
          } else if (tip.equals("更換背景底圖")) {
            if (bodyImgPath.equals("cal-bg1.jpg")) {
              bodyImgPath = "cal-bg2.jpg";
            } else if (bodyImgPath.equals("cal-bg2.jpg")) {
              bodyImgPath = "cal-bg1.jpg";
            }
            setImg2(bodyImgPath);
            dateButton selBtn  = (dateButton)btnMap.get(_sel_full_date);
            if (selBtn!=null) {
              selBtn.requestFocus();
            }
          } else if (tip.equals("更換選取樣式")) {
            if (_focus_type==0){
              _focus_type=1;
            } else if (_focus_type==1){
              _focus_type=0;
            }

            dateButton selBtn  = (dateButton)btnMap.get(_sel_full_date);
            if (selBtn!=null) {
              selBtn.repaint();
              selBtn.requestFocus();
            }
          } else if (tip.equals("西元民國轉換")) {
            // Only the year is shifted, by 1911 (2004 becomes 93 and back); the month and day are
            // reused. _today is fetched again in the new format so the today highlight keeps
            // matching.
            if (AC_TYPE.equals("AC")){
              AC_TYPE = "ROC";
              _today = datetime.getToday("yymmdd");   //程式操作的日期
              _sel_Year = (Integer.parseInt(_sel_Year) - 1911)+"";
            }    else {
              AC_TYPE = "AC";
              _today = datetime.getToday("YYYYmmdd");   //程式操作的日期
              _sel_Year = (Integer.parseInt(_sel_Year) + 1911)+"";
            }
            _sel_full_date=_sel_Year+_sel_Month+_sel_Date;
            YEAR.setValue(new Integer(_sel_Year));
            MONTH.setValue(new Integer(_sel_Month));
            DATE.setValue(new Integer(_sel_Date));
          } else if (tip.equals("關於")) {
            msgbox("Hello...");
            dateButton selBtn  = (dateButton)btnMap.get(_sel_full_date);
            if (selBtn!=null) {
              selBtn.requestFocus();
            }
          }
        } else if (src instanceof JButton) {
          // Apply passes the current selection to callApply; Cancel calls callCancel.
          String btnTex=((JButton)src).getText();
          if (btnTex.equals("Apply")) {
            callApply(_sel_full_date);
          } else if (btnTex.equals("Cancel")) {
            callCancel();
          }
        }    //if (src instanceof dateButton) {
      }    //public void actionPerformed (ActionEvent e)
    }    //class actListener implements ActionListener{//________________________________________________

    class keyListner extends KeyAdapter{
      /**
       * Down and Up move the selection by one week ("w", plus or minus 1), and Left and Right by
       * one day. Other keys leave b at 0 and change nothing.
       */
      public void keyReleased(KeyEvent e) {
        int keyCode= e.getKeyCode();
        Object src = e.getSource();
        int b = 0;
        int oldY = Integer.parseInt(_sel_Year);
        int oldM = Integer.parseInt(_sel_Month);
        Integer.parseInt(_sel_Date);
        int Y = 0;
        int M = 0;
        int D = 0;
        if(keyCode==KeyEvent.VK_DOWN) {
           _sel_full_date = _sel_full_date = datetime.dateAdd(_sel_full_date,"w",1);
           _sel_Date=datetime.getDate(_sel_full_date);
        b=1;
        Y=Integer.parseInt(datetime.getYear(_sel_full_date));
        M=Integer.parseInt(datetime.getMonth(_sel_full_date));
        D=Integer.parseInt(datetime.getDate(_sel_full_date));
        } else if (keyCode==KeyEvent.VK_UP){
          _sel_full_date = _sel_full_date = datetime.dateAdd(_sel_full_date,"w",-1);
          _sel_Date=datetime.getDate(_sel_full_date);
          b=1;
        Y=Integer.parseInt(datetime.getYear(_sel_full_date));
        M=Integer.parseInt(datetime.getMonth(_sel_full_date));
        D=Integer.parseInt(datetime.getDate(_sel_full_date));
        } else if (keyCode==KeyEvent.VK_LEFT){
          _sel_full_date = _sel_full_date = datetime.dateAdd(_sel_full_date,"d",-1);
          _sel_Date=datetime.getDate(_sel_full_date);
          b=1;
        Y=Integer.parseInt(datetime.getYear(_sel_full_date));
        M=Integer.parseInt(datetime.getMonth(_sel_full_date));
        D=Integer.parseInt(datetime.getDate(_sel_full_date));
        } else if (keyCode==KeyEvent.VK_RIGHT){
          _sel_full_date = _sel_full_date = datetime.dateAdd(_sel_full_date,"d",1);
          _sel_Date=datetime.getDate(_sel_full_date);
          b=1;
        Y=Integer.parseInt(datetime.getYear(_sel_full_date));
        M=Integer.parseInt(datetime.getMonth(_sel_full_date));
        D=Integer.parseInt(datetime.getDate(_sel_full_date));
        }

        // The grid is rebuilt only when the year or month changed; the spinners are then set, each
        // firing chListener when its value differs.
        if (b==1) {
          //年或月改變時重新產生網格
          if (oldY!=Y || oldM!=M) generateCal(_sel_full_date);
          YEAR.setValue(new Integer(Y));
          MONTH.setValue(new Integer(M));
          DATE.setValue(new Integer(D));

        //重置選取日期與焦點
        dateButton selBtn  = (dateButton)btnMap.get(_sel_full_date);
        // The button is looked up by the new full date and then selected and focused.
        if (selBtn!=null) {
          selBtn.setSelected(true);
          selBtn.requestFocus();
        }

      }

      }
    }


  //-----------------------------------------------------------------------------------------------------
  //元件(按鈕)
  static class dateButton extends JToggleButton  {
    /**
     * Each day button gets its own actListener and keyListner from the owning cal. The caption is
     * kept in this field rather than as button text, because the constructor passes "" to super
     * and paint draws the caption itself.
     */
    private actListener al = null;
    private keyListner kl = null;
    private String caption="";
    private final cal outer;

    public dateButton(cal outer,String caption) {
      super("");
      this.outer = outer;
      al = outer.new actListener();
      kl= outer.new keyListner();
      this.caption=caption;
      this.setPreferredSize(new Dimension(outer.btnSize, outer.btnSize));
      this.addActionListener(al);
      this.addKeyListener(kl);
    }


    /**
     * Paints at once through getGraphics, then asks the parent to repaint; the style toggle and
     * day clicks rely on this to redraw the button straight away.
     */
    public void repaint() {
      paint(this.getGraphics());
      if (this.getParent()!=null)
      this.getParent().repaint();
    }


    /**
     * Draws only the caption and, when the button is selected, a focus mark; super.paint is not
     * called, so no default button look appears. A null Graphics, as getGraphics returns for a
     * component that cannot be displayed, is ignored.
     */
    public void paint(Graphics g) {
      if (g==null) return;
      Graphics2D g2D = (Graphics2D)g;
      int width = this.getWidth();
      int height = this.getHeight();
      FontMetrics fm = g2D.getFontMetrics();
      int fw = fm.stringWidth(caption);
      int fh = fm.getHeight();

      if (this.isSelected()) {
        if (outer._focus_type==0) {
          // Dashes are 3 pixels on and 2 off. The rectangle is drawn at width-1 and height-1 so
          // its right and bottom edges fall inside the button.
          float dash1[] = {3.0f, 2.0f};
          BasicStroke bs1 = new BasicStroke(1.0f,
                                      BasicStroke.CAP_BUTT,
                                      BasicStroke.JOIN_BEVEL,
                                      1.0f, dash1, 1.0f);
          g2D.setStroke(bs1);
          g2D.setColor(Color.gray);
          g2D.drawRect(0, 0, width-1, height-1); //畫一個虛線方型
        } else if (this.outer._focus_type==1){

          Color curColor  = Color.white;
          Color fillColor = new Color(255,255,66);

          GradientPaint gp1 = null;
          // Arc sizes equal to the full width and height round the rectangle into an ellipse inset
          // by 1 pixel. The cyclic gradient runs from white at the top-left to pale yellow at the
          // bottom-right.
          Shape       shape = new RoundRectangle2D.Float(1, 1, this.getWidth()-2, this.getHeight()-2,this.getWidth(),this.getHeight());
          gp1 = new GradientPaint(0, 0, curColor, getWidth(), getHeight(), fillColor, true);

          g2D.setPaint(gp1);
          g2D.fill(shape);
        }


        if (new String(outer._sel_Year+outer._sel_Month+caption).equals(outer._today)) {
          g2D.setColor(outer.todayColor);
          g2D.setFont(outer.todayFont);
        } else {
          g2D.setColor(outer.selColor);
          g2D.setFont(outer.selFont);
        }
        // Centres the caption: with a 40-pixel button and a caption 20 pixels wide, x is 20-10-2 =
        // 8. Adding the ascent to the top of a centred box of height fh places the text's
        // baseline.
        g2D.drawString(this.caption,((width/2)-(fw/2))-2, (height/2)-(fh/2)+fm.getAscent());
      } else {
        if (new String(outer._sel_Year+outer._sel_Month+caption).equals(outer._today)) {
          g2D.setColor(outer.todayColor);
          g2D.setFont(outer.todayFont);
        } else {
          g2D.setColor(outer.norColor);
          g2D.setFont(outer.norFont);
        }
        g2D.drawString(this.caption,((width/2)-(fw/2))-2, (height/2)-(fh/2)+fm.getAscent());
      }
    }     //paint(Graphics g){

    /**
     * Goes straight to paint without the usual background clear.
     */
    public void update(Graphics g) {
      this.paint(g);
    }

    /**
     * Changes only the caption; nothing is repainted here.
     */
    public void setText(String _caption) {
      caption=_caption;
    }

    public String getText() {
      return(this.caption);
    }
  }     //class dateButton extends JToggleButton{
  //-----------------------------------------------------------------------------------------------------

  static class imgPanel extends JPanel {
    /**
     * setImg loads an image through the owning cal's class loader. When fitWidth is true, it also
     * sets the preferred size to the image's width and height.
     */
    private  Image bgImg=null;
    private String  imgSrc="";
    private final cal outer;
    private boolean fitWidth = false;

    public imgPanel(cal outer, LayoutManager layout,String _imgSrc,boolean _fitWidth) {
      super(layout);
      this.outer = outer;
      imgSrc=_imgSrc;
      fitWidth=_fitWidth;
    }

    public void paint(Graphics gr) {
      // A null Graphics is ignored, as in dateButton.
      if (gr == null) return;
      super.paint(gr);
    }

    public void setImg(String _imgSrc) {
      bgImg = (new ImageIcon(outer.classLoader.getResource(_imgSrc))).getImage();
      if (fitWidth) {
      // ImageIcon waits for the image to load, so these sizes are known by this point.
      int iwidth = bgImg.getWidth(null);
      int iheight = bgImg.getHeight(null);
      this.setPreferredSize(new Dimension(iwidth,iheight));
      }
      this.repaint();
    }

  }    //class imgPanel extends JPanel

  /**
   * Stores the path and loads it into the title panel; setImg2 does the same for the grid panel
   * and is also called by the background toggle.
   */
  public void setImg1(String _imgSrc) {
      titleImgPath=_imgSrc;
    layer1.setImg(titleImgPath);
  }


  public void setImg2(String _imgSrc) {
    bodyImgPath=_imgSrc;
    layer4.setImg(bodyImgPath);
  }





  /**
   * Debug print of a grid as tab-separated rows. Values are trimmed, and null or blank cells print
   * as empty. The column count is taken from row 0.
   */
  private void printAry(String[][] ary) {
  if (ary==null||ary.length<=0) {
   System.out.println("printAry傳入陣列為空陣列");
    return;
  }
  int rRow=ary.length; //列
  int rCol=ary[0].length; //欄
  String tmpVal="";

  System.out.println("印列陣列("+rRow+"列"+rCol+"欄)");
  for (int i=0; i<rRow; i++) {
   for (int j=0; j<rCol; j++) {
    tmpVal="";

    if (ary[i][j]!=null&&ary[i][j].trim().length()>0) {
     tmpVal=ary[i][j].trim();
    }
    System.out.print(tmpVal+"\t");
   }    //   for (int j=0; j<rCol; j++) {
    System.out.println("");
  }    //for (int i=0; i<rRow; i++) {
 }    //private void printAry(String[][] ary) {

 //由程式定奪是否呼叫
 public String callApply(String dateVal) {
  // Shows the passed date in a dialog but returns the _sel_full_date field; the Apply path passes
  // that same field as dateVal.
  cal.msgbox("你選的是\r\n"+dateVal);
  return _sel_full_date;
 }

 public void callCancel() {
   cal.msgbox("取消");
 }

 /**
  * Modal dialog with no parent window; it blocks until it is dismissed.
  */
 static void msgbox(String msg) {
    JOptionPane.showMessageDialog(null, msg);
 }






}    //public class cal extends JPanel{
