/*
 * Drives Word through the JACOB COM bridge using only static state. The constructor must run
 * first: it enters a COM single-threaded apartment, starts a visible Word, adds a document, and
 * caches handles for the selection, tables, paragraph format, range and font. Every static helper
 * works on those cached handles. The path helpers exec, setAtt, getAtt and getObject walk
 * dot-separated property names that start at Document or Selection. newLine moves typing to the
 * document end and refreshes range and alignment, which setAlign and newTable then use.
 */
package unnamed;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import jcx.util.convert;

public class wordBean {
  final static boolean debug = false;
  static wordBean bean = null;
  /**
   * These COM handles are shared by every static method. The constructor fills them, and range,
   * alignment and cell are replaced as paragraphs, tables and cells are added.
   */
  static ActiveXComponent word = null;
  static Object document = null, tables = null, selection = null,
      alignment = null, font = null, range = null, cell = null;
  /**
   * Word colors as decimal strings laid out red + green*256 + blue*65536, so vbRed is 255, vbGreen
   * 65280 and vbBlue 16711680. They are meant for setColor.
   */
  static final String vbBlack = "0", vbBlue = "16711680",
      vbGreen = "65280", vbRed = "255", vbWhite = "16777215", vbYellow = "65535";

  /**
   * Types at the current selection without ending the paragraph, unlike addStr.
   */
  public static void appendStr(String str) {
    Dispatch.call(selection, "TypeText", str);
  }

  public static void saveAs(String path) {
    Dispatch.call(document, "SaveAs", path);
  }

  public static void release() {
    ComThread.Release();
  }

  public static void newPage() {
  }

  /**
   * Walks every name but the last, starting from Document or Selection, then calls the last name
   * as a method with no arguments; for example, "Document.Save" calls Save on the document. The
   * path must begin with Document or Selection because the walk starts from null.
   */
  public static void exec(String path) {
    Object obj = null;
    String[] fields = convert.separStr(path, ".");
    String attname = fields[fields.length - 1];
    // Each middle name replaces obj with that property's dispatch, so the names must be in order
    // from the outer object inward.
    for (int i = 0; i < fields.length - 1; i++) {
      String field = fields[i].trim();
      if (field.equals("Document")) {
        obj = document;
      }
      else if (field.equals("Selection")) {
        obj = selection;
      }
      else
        obj = Dispatch.get(obj, field).toDispatch();
    }
    Dispatch.call(obj, attname);
  }

  /**
   * Uses the same walk as exec(path), then passes value as the only argument to the final method.
   */
  public static void exec(String path, String value) {
    Object obj = null;
    String[] fields = convert.separStr(path, ".");
    String attname = fields[fields.length - 1];
    for (int i = 0; i < fields.length - 1; i++) {
      String field = fields[i].trim();
      if (field.equals("Document")) {
        obj = document;
      }
      else if (field.equals("Selection")) {
        obj = selection;
      }
      else
        obj = Dispatch.get(obj, field).toDispatch();
    }
    Dispatch.call(obj, attname, value);
  }

  public static void geneate() {

  }

  /**
   * Adds a text box to the document's Shapes and returns its dispatch. orient "vv" gives
   * orientation 5 and any other value gives 1. An align value that is not recognized stays at 0
   * (left). The font parameter hides the static selection font, so the box's formatting leaves
   * later typed text unchanged.
   */
  public static Object addBox(String title, String orient, String align,
                            Color color, Color bgcolor, Font font, int x, int y,
                            int width, int height) {
    // Alignment 0:left,1:center,2:right;
    // Orientation 1:horizontal 5:vetical
    long orientation = 1;
    if (orient.equals("vv")) orientation = 5;
    long alignment = 0;
    if (align.equals("left")) alignment = 0;
    else if (align.equals("center")) alignment = 1;
    else if (align.equals("right")) alignment = 2;
    // Packs RGB the same way as the vb constants; for example, pure green (0,255,0) gives 65280.
    int colorInt = color.getRed() + color.getGreen() * 256 +
        color.getBlue() * 256 * 256;
    int bgcolorInt = bgcolor.getRed() + bgcolor.getGreen() * 256 +
        bgcolor.getBlue() * 256 * 256;
    Dispatch shapes = Dispatch.call(document, "Shapes").toDispatch();
    Dispatch textbox = Dispatch.call(shapes, "AddTextbox",
                                     orientation + "", x + "",
                                     y + "", width + "", height + "").toDispatch();
    Dispatch textFrame = Dispatch.get(textbox, "TextFrame").toDispatch();
    Dispatch textRange = Dispatch.get(textFrame, "TextRange").toDispatch();

    // The text goes in first; name, size, color and then paragraph alignment are all applied to
    // that same text range.
    Dispatch.put(textRange, "Text", title);
    Dispatch font_sq = Dispatch.get(textRange, "Font").toDispatch();
    Dispatch.put(font_sq, "Name", font.getName() + "");
    Dispatch.put(font_sq, "Size", font.getSize() + "");
    Dispatch.put(font_sq, "Color", colorInt + "");
    Dispatch paraObj = Dispatch.get(textRange, "Paragraphs").toDispatch();
    Dispatch.put(paraObj, "Alignment", alignment + "");
    Dispatch line = Dispatch.get(textbox, "Line").toDispatch();
    Dispatch fill = Dispatch.get(textbox, "Fill").toDispatch();
    // Hiding the outline and the fill leaves only the text visible.
    Dispatch.put(line, "Visible", new Variant(false));
    Dispatch.put(fill, "Visible", new Variant(false));
    return textbox;
  }

  /**
   * Walks the path like exec and assigns attval to the last name; for example,
   * "Document.PageSetup.PageWidth" with "21" sets PageWidth on the page setup.
   */
  public static void setAtt(String path, String attval) {
    /**
     * 屬性設置法
     * path 屬性句 com.jacob.com.Dispatch型態
     */
    Object obj = null;
    String[] fields = convert.separStr(path, ".");
    String attname = fields[fields.length - 1];
    for (int i = 0; i < fields.length - 1; i++) {
      String field = fields[i].trim();
      if (field.equals("Document")) {
        obj = document;
      }
      else if (field.equals("Selection")) {
        obj = selection;
      }
      else
        obj = Dispatch.get(obj, field).toDispatch();
    }
    Dispatch.put(obj, attname, attval);
  }

  /**
   * Walks the path like exec, invokes the last name and returns the result in string form.
   */
  public static String getAtt(String path) {
    Object obj = null;
    String[] fields = convert.separStr(path, ".");
    String attname = fields[fields.length - 1];
    for (int i = 0; i < fields.length - 1; i++) {
      String field = fields[i].trim();
      if (field.equals("Document")) {
        obj = document;
      }
      else if (field.equals("Selection")) {
        obj = selection;
      }
      else
        obj = Dispatch.get(obj, field).toDispatch();
    }
    return Dispatch.call(obj, attname) + "";
  }

  /**
   * Changes the cached selection font, so only text typed afterwards gets the new color.
   */
  public static void setColor(String clr) {
    Dispatch.put(font, "Color", clr);
  }

  /**
   * Direct form of setAtt for a dispatch that has already been resolved, for example one returned
   * by getObject.
   */
  public static void setAtt(Object obj, String attname, String attval) {
    Dispatch.put(obj, attname, attval);
  }

  public static String getAtt(Object obj, String attname) {
    return Dispatch.call(obj, attname) + "";
  }

  /**
   * A demonstration run. The wordBean constructor has to be called before any static call because
   * it fills the cached handles.
   */
  public static void main(String[] args) {
    new wordBean();
    wordBean.setAtt("Document.PageSetup.PageWidth", "21");
    wordBean.setAtt("Document.PageSetup.PageHeight", "29.7");
    wordBean.setFont(24);
    wordBean.setBold(true);
    wordBean.setItalic(true);
    wordBean.setColor(wordBean.vbRed);
    wordBean.setAlign("CENTER");
    wordBean.addStr("我是標題");
    wordBean.setFont(12);
    wordBean.setBold(false);
    wordBean.setItalic(false);
    wordBean.setColor(wordBean.vbBlue);
    wordBean.setAlign("LEFT");
    wordBean.addStr("成功了");
    wordBean.appendStr("附加一列!!");
    wordBean.addStr("見鬼了");
    wordBean.setAlign("CENTER");
    Object tb = wordBean.newTable(5, 2);
    wordBean.setTableValue(tb, 1, 1, "姓名");
    wordBean.setTableValue(tb, 1, 2, "英文");
    wordBean.setTableValue(tb, 2, 1, "張三");
    wordBean.setTableValue(tb, 2, 2, "alice");
    wordBean.setTableValue(tb, 3, 1, "何九");
    wordBean.setTableValue(tb, 3, 2, "bob");
    wordBean.newTable(new String[][] {
                      {"name", "姓名", "血型", "生日"},
                      {"alice", "張三", "A", "19800525"},
                      {"bob", "李四", "B", "19810925"},
                      {"carol", "周五", "O", "19801120"},
                      {"guest", "吳六", "AB", "19801120"},
                      {"admin", "鄭七", "B", "19801120"}
    });
    // This resolves to the static release, which ends the COM thread that the constructor started.
    word.release();
  }

  /**
   * Only the size of the cached selection font changes; the font name stays.
   */
  public static void setFont(int size) {
    Dispatch.put(font, "Size", size + "");
  }

  public static void setBold(boolean yn) {
    Dispatch.put(font, "Bold", new Variant(yn));
  }

  public static void setItalic(boolean yn) {
    Dispatch.put(font, "Italic", new Variant(yn));
  }

  /**
   * The match ignores case, and any other string leaves alignment unchanged. It acts on the
   * paragraph format cached by the constructor or by the last newLine.
   */
  public static void setAlign(String align) {
    // Alignment 0:left,1:center,2:right;
    align = align.toUpperCase();
    if (align.equals("LEFT")) Dispatch.put(alignment, "Alignment", 0 + "");
    else if (align.equals("CENTER")) Dispatch.put(alignment, "Alignment", 1 + "");
    else if (align.equals("RIGHT")) Dispatch.put(alignment, "Alignment", 2 + "");
  }

  /**
   * Moves down, jumps to the end of the story (unit 6) and starts a new paragraph, so the next
   * text always lands at the document end even after the selection was moved into a table cell.
   */
  public static void newLine() {
    // Unit 1:char;2:word;3:sentence;4:paragraph;5:line;6:story;7:screen;8:
    // Extend 0:move; 1:extend
    Dispatch.call(selection, "moveDown");
    Dispatch.call(selection, "EndKey", 6 + "");
    Dispatch.call(selection, "TypeParagraph");
    // These two are refreshed so that newTable inserts at, and setAlign formats, the paragraph
    // just created.
    range = Dispatch.get(selection, "Range").toDispatch();
    alignment = Dispatch.get(selection, "ParagraphFormat").toDispatch();
  }

  /**
   * Always ends with newLine, so each addStr call makes its own paragraph.
   */
  public static void addStr(String str) {
    Dispatch.call(selection, "TypeText", str);
    newLine();
  }

  public wordBean() {
    ComThread.InitSTA(); //執行緒，類似java中，thread.start();。但是這裡沒有thread.stop();
    word = new ActiveXComponent("Word.Application"); //開啟word程式
    word.setProperty("Visible", new Variant(true));
    //文件一定要先建立，word才會把document的dispatch回傳
    document = Dispatch.call(word.getProperty("Documents").toDispatch(), "Add",
                             "").toDispatch();
    // The selection, tables, paragraph format, range and font are cached once here. Font and
    // tables are never re-fetched afterwards.
    selection = Dispatch.get(word, "Selection").toDispatch(); //光棒選取取回
    tables = Dispatch.get(document, "Tables").toDispatch();
    alignment = Dispatch.get(selection, "ParagraphFormat").toDispatch();
    range = Dispatch.get(selection, "Range").toDispatch();
    font = Dispatch.get(selection, "Font").toDispatch();
    // The page setup is reached through the path walker, so document must already be set by the
    // lines above.
    Object sqp = getObject("Document.PageSetup");
    Dispatch.put(sqp, "PageWidth", "21");
    Dispatch.put(sqp, "PageHeight", "29.7");
    Dispatch.put(sqp, "LeftMargin", "0.5");
    Dispatch.put(sqp, "RightMargin", "0.5");
    Dispatch.put(sqp, "TopMargin", "0.5");
    Dispatch.put(sqp, "BottomMargin", "0.5");
  }

  /**
   * Starts a new paragraph, inserts an r by c table at the refreshed range, and fetches item
   * Count+1 from Tables; for example, with 2 existing tables it returns Item 3.
   */
  public static Object newTable(int r, int c) {
    newLine();
    int count = Integer.parseInt(Dispatch.get(tables, "Count") + "") + 1;
    Dispatch.call(tables, "Add", range, r + "", c + ""); //新增一個表格
    return Dispatch.call(tables, "Item", count + "").toDispatch();
  }

  /**
   * Takes the table size from the array: rows from its length and columns from row 0. Every row
   * therefore needs at least as many entries as row 0. An empty array gives r=c=0, and nothing is
   * typed.
   */
  public static Object newTable(String[][] table) {
    newLine();
    int r = table.length, c = 0;
    if (r > 0) c = table[0].length;
    int count = Integer.parseInt(Dispatch.get(tables, "Count") + "");
    Dispatch my_table = Dispatch.call(tables, "Add", range, r + "", c + "").toDispatch(); //新增一個表格
    for (int i = 0; i < r; i++) {
      for (int j = 0; j < c; j++) {
        // Word cells are 1-based, hence i+1 and j+1. Each cell is selected so that TypeText writes
        // into it, which leaves the shared selection in the last cell until the next newLine.
        cell = Dispatch.call(my_table, "Cell", (i + 1) + "", (j + 1) + "").toDispatch(); //取出手冊的指定儲存格
        Dispatch.call(cell, "Select"); //選取（反相顯示）
        Dispatch.call(selection, "TypeText", table[i][j]);
      }
    }
    return my_table;
  }

  /**
   * i and j are already 1-based, as in main, where (1,1) is the top-left cell.
   */
  public static void setTableValue(Object my_table, int i, int j,
                                   String value) {
    cell = Dispatch.call(my_table, "Cell", (i) + "", (j) + "").toDispatch(); //取出手冊的指定儲存格
    Dispatch.call(cell, "Select"); //選取（反相顯示）
    Dispatch.call(selection, "TypeText", value);
  }

  /**
   * Builds a table inside a new text box. The first row holds the JTable's column identifiers and
   * the following rows hold every JTable row. Each cell gets the given font's size. Identifiers
   * and cell values are cast to String, so any other type throws.
   */
  public static void addBoxTable(JTable table, String orient, String align,
                               Color color, Color bgcolor, Font font, int x, int y,
                               int width, int height) throws Throwable {
    Object textbox = addBox("", orient, align, color, bgcolor, font, x, y, width, height);
    // Selecting the box moves the selection inside it, so the refreshed range puts the table in
    // the box instead of in the body.
    Dispatch.call(textbox, "Select");
    range = Dispatch.get(selection, "Range").toDispatch();
    AbstractTableModel tableModel = (AbstractTableModel) table.
        getModel();
    TableColumnModel colModel = table.getColumnModel();
    int nColCount = colModel.getColumnCount(), nRowCount = table.getRowCount();
    Vector valVec = new Vector();
    Vector vector = new Vector();
    String[] colName = new String[nColCount];
    // Set up column names
    for (int i = 0; i < nColCount; i++) {
      colName[i] = (String) colModel.getColumn(i).getIdentifier();
    }
    vector.add(colName.clone());
    // Read cell data into a 2D array
    for (int i = 0; i < nRowCount; i++) {
      colName = new String[nColCount];
      for (int j = 0; j < nColCount; j++) {
        colName[j] = (String) table.getValueAt(i, j);
      }
      vector.add(colName.clone());
    }
    // Row 0 holds the identifiers, so r is the JTable row count plus one and c is the column
    // count.
    String[][] co1 = (String[][]) vector.toArray(new String[0][0]);

    int r = co1.length, c = 0;
    if (r > 0) c = co1[0].length;
    int count = Integer.parseInt(Dispatch.get(tables, "Count") + "");
    Dispatch my_table = Dispatch.call(tables, "Add", range, r + "", c + "").toDispatch(); //新增一個表格
    Dispatch.put(my_table, "PreferredWidthType", "2");
    Dispatch.put(my_table, "PreferredWidth", "97");
    int hh = font.getSize();
    for (int i = 0; i < r; i++) {
      for (int j = 0; j < c; j++) {
        cell = Dispatch.call(my_table, "Cell", (i + 1) + "", (j + 1) + "").toDispatch(); //取出手冊的指定儲存格
        Dispatch.call(cell, "Select"); //選取（反相顯示）
        Dispatch.call(selection, "TypeText", co1[i][j]);
        // The size is set on the selection after each cell is typed and taken from the font
        // parameter.
        Dispatch.call(Dispatch.call(selection, "Font").toDispatch(), "Size", hh + "");
      }
    }
  }

  public static void save() {
    /**
     * 存檔
     */
    Dispatch.call(document, "Save");
  }

  /**
   * Unlike the other path walkers, this one resolves every name, including the last, and returns
   * that dispatch; for example, "Document.PageSetup" gives the object the constructor edits.
   */
  public static Object getObject(String path) {
    /**
     * 屬性取值法設置字串 返回 com.jacob.com.Dispatch型態
     * path 屬性句
     */
    Object  obj=null;
    String[] fields = convert.separStr(path, ".");
    for (String element : fields) {
      String field = element.trim();
      if (field.equals("Document")) {
        obj = document;
      }
      else if (field.equals("Selection")) {
        obj = selection;
      }
      else
        obj = Dispatch.get(obj, field).toDispatch();
    }
    return obj;
  }
}
