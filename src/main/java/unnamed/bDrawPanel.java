/*
 * Implements a Swing drawing board: a panel keeps a list of shapes, each stored as a Hashtable of
 * attributes, and rebuilds one non-editable text-field component per shape on a label that serves
 * as the canvas. Mouse handlers attached to the panel and to every shape component read the
 * current tool name and create, move, resize or delete list entries, then ask the canvas to
 * rebuild its children. The tool name comes from buttons inside tool tables shown in a separate
 * dialog. All handlers share the panel's fields: shape list, current tool, colors, font, line
 * width, drag mode and the shape under construction. Tool buttons are generated from string arrays
 * and registered in a name map that the constructor and handlers look up by label, so the tool
 * pane must be built before those lookups. The shape list round-trips through Java serialization
 * to byte arrays or .draw files, and reads go through a class filter.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeCellEditor;

import jcx.util.check;

/**
 * Owns every piece of shared state; nested handlers reach these fields either through the outer
 * instance or through an explicit owner reference in the static nested classes.
 */
public class bDrawPanel extends JPanel implements Serializable {
  /**
   * Maps generated components by name: tool labels with any leading @ or # stripped, bracketed
   * section headers with their brackets kept, and the keys toolPage1, toolPage2, toolPage4 and
   * toolPage5 for the tables; a later put under the same key replaces the earlier component.
   */
  Hashtable objMap = new Hashtable();
  // 物件的集合
  Vector objList = new Vector();
  // mode : 0 初始化 , 1 移動 , 2 拖放 , 3 改變大小
  int mode = 0;
  /**
   * Last pointer position reported by mouseMoved, in the coordinates of the component that raised
   * the event. No mouseMoved arrives while dragging, so during a move these still hold the grab
   * offset inside the item, which move mode subtracts.
   */
  int X0 = 0;
  int Y0 = 0;
  /**
   * Point of the current primary-button press, in the coordinates of the event's source; drawing
   * code adds the item location when the source is a shape component, to bring it into canvas
   * coordinates.
   */
  Point start = new Point(0, 0);
  /**
   * Attribute table of the shape being drawn by the current drag, null outside one. The first drag
   * event that finds it null creates and appends the entry, later events update it in place, and
   * mouseReleased resets it so the next drag starts a new shape.
   */
  Hashtable creatingObjSet = null;

  Frame father;
  bDrawLabel board;

  private JLabel status;
  JPopupMenu popup;
  JDialog toolFrame;
  JTabbedPane toolTab;
  bDrawTable attrTable;
  private bDrawTable layerTable;
  private JSplitPane spPane;
  ButtonGroup btnGroup = new ButtonGroup();
  /**
   * Active tool label, compared by string equality in every handler; the empty string means no
   * tool, and mousePressed then ignores the press.
   */
  String now_function = "";
  Color now_Foreground = new Color(255, 0, 0);
  Color now_Background = new Color(0, 0, 255);

  Font now_Font = new Font("Dialog", Font.PLAIN, 18);
  private JColorChooser fgChooser = new JColorChooser();
  private JColorChooser bgChooser = new JColorChooser();
  private JFileChooser fileChooser = new JFileChooser();
  private bDrawFileFilter filter = new bDrawFileFilter(this);
  private BufferedImage backImage = null;
  int now_lineBorder = 1;
  /**
   * Shared stroke. bDrawItem.paint replaces it with a stroke of each shape's own LineBorder before
   * drawing, so after a repaint it holds the width of the last shape painted, not necessarily
   * now_lineBorder.
   */
  BasicStroke plain = new BasicStroke(now_lineBorder,
      BasicStroke.CAP_ROUND,
      BasicStroke.JOIN_ROUND);
  /**
   * Stroke for the selection outline: 5 pixels wide, dashes 2 units on and 5 off, independent of
   * any shape's width.
   */
  BasicStroke dash = new BasicStroke(5.0f,
      BasicStroke.CAP_ROUND,
      BasicStroke.JOIN_ROUND,
      1.0f,
      new float[] { 2, 5 },
      0);

  // -------------------------------------------------------
  String tool1[][] = {
      {"[移動工具]"},
      {"移動位置"}, {"調整大小"}, {"刪除圖形"},
      {"@清空畫面"}
  };
  /**
   * Rows are parsed by bDrawTable.setData: a bracketed entry becomes a header label, a leading @ a
   * one-shot JButton, a leading # a JCheckBox, and anything else a JToggleButton in the shared
   * group; the stripped text is both the label and the objMap key.
   */
  String tool2[][] = {
      {"[顏色屬性]"},
      {"@設定前景"}, {"@設定背景"}, {"@顏色互換"}, {"#是否透明"},
      {"[其它屬性]"},
      {"@線條寬度"}, {"@字型大小"},
      {"[圖形工具]"},
      {"曲線"}, {"直線"}, {"矩形"}, {"圓角矩形"}, {"圓形"},
      {"輸入文字"}
  };
  String tool3[][] = {
      {"[檔案工具]"},
      {"@清空畫面"}, {"@讀取檔案"}, {"@儲存檔案"}
  };

  // ------------------------------------------------------
  public int toolBar_X = 0;
  public int toolBar_Y = 0;
  cLabel c1 = null;
  bDrawItem prevSource;

  /**
   * A blank or whitespace-only path removes the background. On a read failure the trace is printed
   * and the previous image is kept. ImageIO.read returns null when no reader accepts the file,
   * which also removes it. A null path throws from trim.
   */
  public void setBackImage(String path) {
    if (path.trim().equals("")) {
      this.backImage = null;
    } else {
      try {
        this.backImage = ImageIO.read(new File(path));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  // 狀態訊息目前不顯示
  void message(String msg) {
  }

  // 返回物件,必須為byte[]
  public byte[] getValue()
      throws Exception {
    // Serializes the whole shape list as one Vector, the same layout saveFile writes to disk, so
    // these bytes are accepted by both setValue and loadFile.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(objList);
    oos.close();
    return baos.toByteArray();
  }

  public void setValue(byte[] v)
      throws Exception {
    ByteArrayInputStream bais = new ByteArrayInputStream(v);
    ObjectInputStream ois = openDrawingStream(bais);
    Vector v1 = (Vector)ois.readObject();
    ois.close();
    // The list is cleared only after readObject and the Vector cast succeed, so a rejected class
    // or malformed stream leaves the current drawing untouched; an element that is not a Hashtable
    // then throws midway and leaves only the entries copied so far.
    objList.clear();
    int count = v1.size();
    for (int i = 0; i < count; i++) {
      Hashtable ht = (Hashtable)v1.get(i);
      objList.add(ht);
    }
    // Rebuilds the canvas components from the new list, then the layer table hook.
    board.doDraw();
    reloadLayerTable();
  }

  // 圖形資料只包含 Vector/Hashtable 及其中的基本型別、顏色與字型
  private static ObjectInputStream openDrawingStream(InputStream in)
      throws IOException {
    ObjectInputStream ois = new ObjectInputStream(in);
    // The pattern allows Vector, Hashtable, String, Integer, Float, Boolean, the Number and Object
    // base types, Color and Font with the font attribute classes they carry, and anything in
    // java.awt.color; the trailing !* rejects every other class, and readObject then throws
    // InvalidClassException.
    ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
        "java.util.Vector;java.util.Hashtable;java.lang.Object;"
        + "java.lang.String;java.lang.Number;java.lang.Integer;"
        + "java.lang.Float;java.lang.Boolean;java.awt.Color;java.awt.Font;"
        + "java.awt.font.TextAttribute;"
        + "java.text.AttributedCharacterIterator$Attribute;"
        + "java.awt.color.*;!*"));
    return ois;
  }

  /**
   * Returns the typed text, or null when the dialog is cancelled or closed; mouseReleased treats
   * null and blank input alike.
   */
  String inputBox(String msg) {
    return JOptionPane.showInputDialog(father, msg);
  }

  private String inputBox(String msg, String init) {
    return JOptionPane.showInputDialog(father, msg, init);
  }

  /**
   * Order matters here: createToolPane builds the tool tables and fills objMap before the button
   * lookups that follow, and the panel's mouse handler is registered last, after the canvas label
   * exists.
   */
  public bDrawPanel(Frame c) {
    father = c;
    setVisible(true);
    // A freshly created panel has not been laid out yet and reports 0 by 0, so these sizes end up
    // as the minimums below.
    int width = getWidth(), height = getHeight();
    // ----------------------------------------
    fileChooser.setFileFilter(filter);
    Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
    // -------------------------------------------
    setOpaque(false);
    setLayout(new BorderLayout());
    board = new bDrawLabel(this);
    // -----------------------------------------------
    status = new JLabel("status");
    status.setHorizontalAlignment(SwingConstants.CENTER);
    status.setVerticalAlignment(SwingConstants.CENTER);
    status.setBorder(BorderFactory.createCompoundBorder());
    status.setPreferredSize(new Dimension(0, 25));
    status.setOpaque(true);
    status.setBackground(new Color(222, 222, 222));
    // ----------------------------------------------------
    if (toolFrame == null) {
      toolTab = createToolPane();
      toolTab.setSelectedIndex(1); // 指定工具視窗的tab=1
      toolFrame = new JDialog(c, "toolbar");
      toolFrame.getContentPane().add(toolTab);
      int w = width;
      int h = height;
      // Example: with both sizes 0, w becomes 200 and h 400, and the dialog sits on the top edge
      // at screen width minus 200.
      if (w < 200) {
        w = 200;
      }
      if (h < 400) {
        h = 400;
      }
      toolFrame.setSize(w, h);
      toolFrame.setLocation(dimen.width - w, 0);
      // These keys exist only because setData registered the @-prefixed drawing-tab entries with
      // the @ stripped; the two buttons are tinted with the starting colors, red foreground and
      // blue background.
      JButton btn1 = (JButton)objMap.get("設定前景");
      JButton btn2 = (JButton)objMap.get("設定背景");
      final bDrawTable tb = (bDrawTable)objMap.get("toolPage2");
      btn1.setBackground(now_Foreground);
      btn2.setBackground(now_Background);
    } else {
      toolTab = createToolPane();
      toolTab.setSelectedIndex(1);
      toolFrame.getContentPane().removeAll();
      toolFrame.getContentPane().add(toolTab);
      int w = width;
      int h = height;
      if (w < 200) {
        w = 200;
      }
      if (h < 300) {
        h = 300;
      }
      toolFrame.setLocation(dimen.width - w, 0);
      JButton btn1 = (JButton)objMap.get("設定前景");
      JButton btn2 = (JButton)objMap.get("設定背景");
      final bDrawTable tb = (bDrawTable)objMap.get("toolPage2");
      btn1.setBackground(now_Foreground);
      btn2.setBackground(now_Background);
    }
    // The tool dialog starts hidden; the popup handler or setToolbarVisible shows it.
    toolFrame.setVisible(false);
    // -----------------------------------------------------------------
    now_function = "曲線";
    // Preselects the freehand tool 曲線, so a drag on an empty panel draws at once; the toggle
    // belongs to btnGroup, so selecting it deselects any other tool button.
    JToggleButton temp = (JToggleButton)objMap.get(now_function);
    temp.setSelected(true);
    board.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    // ------------------------------------------------------------------------
    add(board, BorderLayout.CENTER);
    // ------------------------------------------------------------------------
    popup = new JPopupMenu("彈出選單");
    bDrawMenuHandler mh = new bDrawMenuHandler();
    bDrawPopupHandler ph = new bDrawPopupHandler();
    popup.addPopupMenuListener(ph);
    // -------------------------------------------------------------------------
    bDrawMouseHandler mouseHandler = new bDrawMouseHandler(this);
    // This handler receives presses on empty canvas area; each bDrawItem gets its own handler
    // instance that shares this panel's state.
    this.addMouseListener(mouseHandler);
    this.addMouseMotionListener(mouseHandler);
    validate();
  }

  /**
   * Turns on text and shape antialiasing and quality rendering before anything is drawn, so the
   * hints apply to the background image and to super.paint.
   */
  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    RenderingHints renderHints = new
        RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    renderHints.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON));
    renderHints.add(new
        RenderingHints(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY));
    g2.setRenderingHints(renderHints);

    // The image is drawn unscaled at the top-left before super.paint, so the canvas label, made
    // non-opaque in doDraw, and the shapes on it paint over it.
    if (backImage != null) {
      int w = this.getWidth(), h = this.getHeight();
      g2.drawImage(backImage, 0, 0, null);
    }
    super.paint(g);
  }

  /**
   * Changes only the color used for shapes created later; the foreground button keeps its tint.
   */
  public void setForeColor(Color clr) {
    now_Foreground = clr;
  }

  public void setStatusVisible(boolean visible) {
    status.setVisible(visible);
  }

  void msgBox(String msg) {
    JOptionPane.showMessageDialog(father, msg, "訊息!!",
        JOptionPane.INFORMATION_MESSAGE);
  }

  public static void main(String[] args) {
    int width = 700;
    int height = 500;
    JFrame f = new JFrame("繪圖版");
    f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    try {
      UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      SwingUtilities.updateComponentTreeUI(f);
    } catch (Exception ee) {
      ee.printStackTrace();
    }
    f.setSize(width, height);
    f.setVisible(true);
    bDrawPanel dp = new bDrawPanel(f);
    dp.setBackImage("./bMenu_bg.jpg");
    f.getContentPane().add(dp, BorderLayout.CENTER);
    f.validate();
  }

  public void setBackColor(Color clr) {
    now_Background = clr;
  }

  /**
   * Shows a modal chooser seeded with the current foreground; a cancelled dialog returns null, and
   * the old color is kept and returned.
   */
  Color getFgColor() {
    Color c = JColorChooser.showDialog(null, "Foreground", now_Foreground);
    if (c != null) {
      now_Foreground = c;
    }
    return now_Foreground;
  }

  Color getBgColor() {
    Color c = JColorChooser.showDialog(null, "Foreground", now_Background);
    if (c != null) {
      now_Background = c;
    }
    return now_Background;
  }

  /**
   * Reads the serialized Vector that saveFile writes, through the filtered stream. Any failure,
   * from an unreadable file to a rejected class, surfaces only as the failure message box, and the
   * cause is dropped.
   */
  public void loadFile() {
    int re = fileChooser.showOpenDialog(father);
    if (re == JFileChooser.APPROVE_OPTION) {
      try {
        File f = fileChooser.getSelectedFile();
        if (f == null) {
          return;
        }
        ObjectInputStream ois = openDrawingStream(new FileInputStream(f));
        Vector v1 = (Vector)ois.readObject();
        ois.close();
        // Clearing comes after the read, so a failed readObject keeps the current drawing.
        objList.clear();
        int count = v1.size();
        for (int i = 0; i < count; i++) {
          Hashtable ht = (Hashtable)v1.get(i);
          objList.add(ht);
        }
        board.doDraw();
        reloadLayerTable();
        msgBox("讀檔完成!!");
      } catch (Exception ee) {
        msgBox("讀檔失敗!!");
      }
    }
  }

  public void reloadLayerTable() {
  }

  public void saveImage() {
  }

  /**
   * Places the tool dialog at toolBar_X/Y. When c1 is non-null, those fields are first overwritten
   * from its screen location, and x is pulled left if the dialog would cross the right screen
   * edge: on a 1920-pixel screen with a 200-pixel dialog, a computed x of 1800 becomes 1720.
   */
  public void moveToolbar() {
    if (c1 != null) {
      toolBar_X = c1.getLocationOnScreen().x + c1.getSize().width;
      toolBar_Y = c1.getLocationOnScreen().y;
      Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
      if (toolBar_X + toolFrame.getWidth() > dimen.width) {
        toolBar_X = dimen.width - toolFrame.getWidth();
      }
    }
    toolFrame.setLocation(toolBar_X, toolBar_Y);
  }

  /**
   * Empties the drawing without asking, unlike the clear-canvas tool button, which confirms first.
   */
  public void clear()
      throws Exception {
    objList.clear();
    board.doDraw();
    reloadLayerTable();
  }

  /**
   * Builds four bDrawTable instances and registers them in objMap, but adds only the operation and
   * drawing tables as tabs, indexes 0 and 1. attrTable is assigned here so that mouse handlers can
   * fill it with a shape's attributes.
   */
  private JTabbedPane createToolPane() {
    // ---------------tool1 tab---------------------------------------
    bDrawTable ot1 = new bDrawTable(this, tool1);
    JScrollPane p1 = new JScrollPane(ot1);
    // ---------------tool2 tab--------------------------------------
    bDrawTable ot2 = new bDrawTable(this, tool2);
    JScrollPane p2 = new JScrollPane(ot2);
    // --------------tool4 tab---------------------------------------
    // 屬性表格設定
    this.attrTable = new bDrawTable(this, new String[0][0]);
    JScrollPane p4 = new JScrollPane(attrTable);
    // -----按鈕--------------------------------------------------------------
    final JButton revertButton = new JButton("復原");
    final JButton applyButton = new JButton("套用");
    revertButton.addActionListener(new bDrawActionHandler());
    applyButton.addActionListener(new bDrawActionHandler());
    JPanel allbtnsPane = new JPanel(new BorderLayout());
    JPanel tab4_panel2 = new JPanel(new GridLayout(0, 2));
    tab4_panel2.add(revertButton);
    tab4_panel2.add(applyButton);
    allbtnsPane.add(p4, BorderLayout.CENTER);
    allbtnsPane.add(tab4_panel2, BorderLayout.SOUTH);
    // --------------tool5 tab------------------------------------------
    String[][] layerData = new String[0][0];
    // Layer rows pair each list index with the shape's Text; the constructor runs this on an empty
    // list, so the layer table starts with no rows.
    if (objList.size() > 0) {
      Vector rows = new Vector();
      int count = objList.size();
      for (int i = 0; i < count; i++) {
        Hashtable ht = (Hashtable)objList.get(i);
        rows.add(new String[] { i + "", (String)ht.get("Text") });
      }
      layerData = (String[][])rows.toArray(new String[0][0]);
    }
    layerTable = new bDrawTable(this, layerData);
    JScrollPane p5 = new JScrollPane(layerTable);
    final JButton btn1 = new JButton("上移");
    final JButton btn2 = new JButton("下移");
    btn1.addActionListener(new bDrawActionHandler());
    btn2.addActionListener(new bDrawActionHandler());
    JPanel allPane = new JPanel(new BorderLayout());
    JPanel tab5_panel2 = new JPanel(new GridLayout(0, 2));
    tab5_panel2.add(btn1);
    tab5_panel2.add(btn2);
    allPane.add(p5, BorderLayout.CENTER);
    allPane.add(tab5_panel2, BorderLayout.SOUTH);
    // --------------------------------------------------------------
    objMap.put("toolPage1", ot1);
    objMap.put("toolPage2", ot2);
    objMap.put("toolPage4", attrTable);
    objMap.put("toolPage5", layerTable);
    JTabbedPane tb = new JTabbedPane();
    tb.add("1.操作", p1);
    tb.add("2.繪圖", p2);
    return tb;
  }

  /**
   * Only an explicit Yes returns true; No or closing the dialog counts as a refusal.
   */
  boolean confirmBox(String msg) {
    int result = JOptionPane.showConfirmDialog(father, msg,
        "詢問??", JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
    if (result == JOptionPane.YES_OPTION) {
      return true;
    } else {
      return false;
    }
  }

  public void setToolbarVisible(boolean visible) {
    toolFrame.setVisible(visible);
  }

  /**
   * Offers test.draw as the name; the chooser filter lists only .draw files. The Vector is written
   * with plain Java serialization, which loadFile reads back, and any exception surfaces only as
   * the failure message.
   */
  public void saveFile() {
    fileChooser.setSelectedFile(new File("test.draw"));
    int re = fileChooser.showSaveDialog(father);
    if (re == JFileChooser.APPROVE_OPTION) {
      try {
        File f = fileChooser.getSelectedFile();
        if (f == null) {
          return;
        }
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
        oos.writeObject(objList);
        oos.close();
        msgBox("存檔完成!!");
      } catch (Exception ee) {
        msgBox("存檔失敗!!");
      }
    }
  }

  // ---------------------------------------------------
  static class bDrawLabel extends JLabel {
    /**
     * The canvas itself: a JLabel with a null layout, so each shape component sits exactly at the
     * bounds its constructor computed.
     */
    final bDrawPanel owner;

    /**
     * Fills the label with a checkerboard before the label paints: a 20 by 20 tile of two light
     * greys in 10-pixel squares, repeated by a TexturePaint anchored at the origin.
     */
    public void paint_backup(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      RenderingHints renderHints = new
          RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
          RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      renderHints.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON));
      renderHints.add(new
          RenderingHints(RenderingHints.KEY_RENDERING,
          RenderingHints.VALUE_RENDER_QUALITY));
      g2.setRenderingHints(renderHints);

      int w = this.getWidth(), h = this.getHeight();
      BufferedImage bImg = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
      Graphics g1 = bImg.createGraphics();
      g1.setColor(new Color(244, 244, 244));
      g1.fillRect(0, 0, 10, 10);
      g1.fillRect(10, 10, 10, 10);
      g1.setColor(new Color(222, 222, 222));
      g1.fillRect(10, 0, 10, 10);
      g1.fillRect(0, 10, 10, 10);
      Rectangle2D.Double r = new Rectangle2D.Double(0, 0, w, h);
      Rectangle2D.Double r2 = new Rectangle2D.Double(0, 0,
          bImg.getWidth(null),
          bImg.getHeight(null));
      g2.setPaint(new TexturePaint(bImg, r2));
      g2.fill(r);

      super.paint(g);
    }

    /**
     * doDraw runs while the owner's list is still empty in a new panel, so the label starts with
     * no children.
     */
    public bDrawLabel(bDrawPanel o) {
      this.owner = o;
      setLayout(null);
      setVisible(true);
      doDraw();
    }

    /**
     * Replaces child 0, the topmost component, with a new bDrawItem built from the last list
     * entry, so bounds recomputed from the updated attributes take effect during a drag without
     * rebuilding every shape. On an empty canvas remove(0) throws, and the empty catch ends the
     * call quietly.
     */
    public void doDrawLast() {
      try {
        int idx = owner.objList.size() - 1;
        remove(0);
        Hashtable ht = (Hashtable)owner.objList.get(idx);
        add(new bDrawItem(owner, ht), 0);
        validate();
        repaint();
      } catch (Exception ee) {
      }
    }

    /**
     * Rebuilds every shape component. Entries are added from last to first, so the last entry
     * becomes child 0, which Swing paints last; list order is therefore bottom-to-top stacking.
     * Example: list [A, B, C] gives children [C, B, A], with C on top.
     */
    public void doDraw() {
      this.removeAll();
      for (int i = owner.objList.size() - 1; i >= 0; i--) {
        Hashtable ht = (Hashtable)owner.objList.get(i);
        add(new bDrawItem(owner, ht));
      }
      this.setOpaque(false);
      validate();
      repaint();
    }
  }

  /////////////////////////////////////////////////////////////////////////
  class bDrawMenuHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    }

  }

  /////////////////////////////////////////////////////////////////////////
  class bDrawPopupHandler implements PopupMenuListener {
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    /**
     * Runs each time the popup opens and toggles the tool dialog: hides it if visible, otherwise
     * adds the last mouse position X0/Y0 plus 5 and 30 pixels to the frame's screen location, then
     * lets moveToolbar adjust the result.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      if (toolFrame.isVisible()) {
        toolFrame.setVisible(false);
      } else {
        Point p = father.getLocation();
        toolBar_X = p.x + X0 + 5;
        toolBar_Y = p.y + Y0 + 30;
        moveToolbar();
        toolFrame.setVisible(true);
      }
    }
  }
  // ---------------------------------------------------

  class bDrawCellRenderer implements TableCellRenderer {

    /**
     * Cells store ready-made components, so rendering just returns the stored component with the
     * text and colors set when the table was filled.
     */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row, int column) {
      return (JComponent)value;
    }
  }

  // --------------------------------------------------------------
  static class bDrawMouseHandler extends MouseInputAdapter {
    final bDrawPanel owner;

    bDrawMouseHandler(bDrawPanel o) {
      owner = o;
    }

    /**
     * Only button 1, the primary button, starts anything, and only while a tool is active. Every
     * active tool sets mode 2 first; drawing tools keep it and record the press point, while move,
     * resize and delete act only when the press lands on a shape component.
     */
    public void mousePressed(MouseEvent e) {
      if (e.getButton() != 1) {
        return;
      }
      if (!owner.now_function.equals("")) {
        owner.mode = 2;
        int x = e.getX();
        int y = e.getY();
        if (owner.now_function.equals("曲線")) {
          owner.start = e.getPoint();
        } else if (owner.now_function.equals("直線")) {
          owner.start = e.getPoint();
        } else if (owner.now_function.equals("矩形")) {
          owner.start = e.getPoint();
        } else if (owner.now_function.equals("圓角矩形")) {
          owner.start = e.getPoint();
        } else if (owner.now_function.equals("圓形")) {
          owner.start = e.getPoint();
        } else if (owner.now_function.equals("輸入文字")) {
          owner.start = e.getPoint();
        } else {
          if (e.getSource() instanceof bDrawItem) {
            if (owner.now_function.equals("刪除圖形")) {
              if (owner.confirmBox("確定要刪除這個圖形??")) {
                // Deletion matches the stored idx entry rather than the list position. idx was set
                // to the list size at creation, so after earlier deletions two entries can share a
                // value, and the loop removes only the first match.
                int idx = ( (bDrawItem)e.getSource()).idx;
                int c = owner.objList.size();
                for (int i = 0; i < c; i++) {
                  if ( ( (Integer) ( (Hashtable)owner.objList.get(i)).get("idx")).
                      intValue() == idx) {
                    owner.objList.remove(i);
                    break;
                  }
                }
                owner.board.doDraw();
                owner.reloadLayerTable();
              }
            } else if (owner.now_function.equals("調整大小")) {
              owner.mode = 3;
            } else if (owner.now_function.equals("移動位置")) {
              // Moving also clears now_function, so later presses return early at the check above
              // until a tool is chosen again; the selection flag draws the dashed outline.
              owner.mode = 1;
              owner.now_function = "";
              ( (bDrawItem)e.getSource()).isSelected = true;
              owner.board.repaint();
            }
          }
        }
      }
    }

    /**
     * Dispatches on mode: 2 builds or updates the shape under construction, 1 drags a shape
     * component, 3 stretches one, and 0 does nothing.
     */
    public void mouseDragged(MouseEvent e) {
      if (owner.mode == 2) {
        int _x = 0;
        int _y = 0;
        int x = 0;
        int y = 0;
        // When a shape component raised the drag, its location is added to both the current and
        // the press point to reach canvas space; x,y is the pointer, _x,_y the press.
        if (e.getSource() instanceof bDrawItem) {
          bDrawItem di = (bDrawItem)e.getSource();
          x = di.getX() + e.getX();
          y = di.getY() + e.getY();
          _x = owner.start.x + di.getX();
          _y = owner.start.y + di.getY();
        } else {
          x = e.getX();
          y = e.getY();
          _x = owner.start.x;
          _y = owner.start.y;
        }
        if (owner.now_function.equals("曲線")) {
          // A freehand shape is created by the first drag event, not by the press, so a click
          // without movement leaves nothing behind; its bounding box starts as the single point
          // and grows below.
          if (owner.creatingObjSet == null) {
            owner.creatingObjSet = new Hashtable();
            Vector xList = new Vector();
            Vector yList = new Vector();
            xList.add(new Integer(x));
            yList.add(new Integer(y));
            owner.creatingObjSet.put("idx", new Integer(owner.objList.size()));
            owner.creatingObjSet.put("Type", owner.now_function);
            owner.creatingObjSet.put("Text", owner.now_function);
            owner.creatingObjSet.put("X", new Integer(x));
            owner.creatingObjSet.put("Y", new Integer(y));
            owner.creatingObjSet.put("MIN_X", new Integer(x));
            owner.creatingObjSet.put("MIN_Y", new Integer(y));
            owner.creatingObjSet.put("MAX_X", new Integer(x));
            owner.creatingObjSet.put("MAX_Y", new Integer(y));
            owner.creatingObjSet.put("xList", xList);
            owner.creatingObjSet.put("yList", yList);
            owner.creatingObjSet.put("Transparent", new Boolean( ( (JCheckBox)
                owner.objMap.get(
                    "是否透明")).isSelected()));
            owner.creatingObjSet.put("Foreground", owner.now_Foreground);
            owner.creatingObjSet.put("Background", owner.now_Background);
            owner.creatingObjSet.put("LineBorder", new Integer(owner.now_lineBorder));
            // Appending makes the new entry the top of the stack. A component for it is inserted
            // at child 0, and doDrawLast then replaces that child with one built from the same
            // entry.
            owner.objList.add(owner.creatingObjSet);
            owner.board.add(new bDrawItem(owner, owner.creatingObjSet), 0);
            owner.board.doDrawLast();
            owner.reloadLayerTable();
          } else {
            Vector xList = (Vector)owner.creatingObjSet.get("xList");
            Vector yList = (Vector)owner.creatingObjSet.get("yList");
            xList.add(new Integer(x));
            yList.add(new Integer(y));
            // Grows the bounding box to include the new point: with MIN_X 100, MAX_X 140 and a
            // point at 90, MIN_X becomes 90, and doDrawLast rebuilds the item at x 90 with width
            // 50 plus twice LineBorder.
            int min_x = ( (Integer)owner.creatingObjSet.get("MIN_X")).intValue();
            int min_y = ( (Integer)owner.creatingObjSet.get("MIN_Y")).intValue();
            int max_x = ( (Integer)owner.creatingObjSet.get("MAX_X")).intValue();
            int max_y = ( (Integer)owner.creatingObjSet.get("MAX_Y")).intValue();
            if (x < min_x) {
              owner.creatingObjSet.put("MIN_X", new Integer(x));
            }
            if (y < min_y) {
              owner.creatingObjSet.put("MIN_Y", new Integer(y));
            }
            if (x > max_x) {
              owner.creatingObjSet.put("MAX_X", new Integer(x));
            }
            if (y > max_y) {
              owner.creatingObjSet.put("MAX_Y", new Integer(y));
            }
            owner.board.doDrawLast();
            owner.message(x + "," + y + " / " + min_x + "," + max_x + " / " +
                (x - _x) + "," + (y - _y));
          }
        } else if (owner.now_function.equals("直線")) {
          // The swaps leave x,y as the larger corner and _x,_y as the smaller. Type_Flg records
          // the diagonal: LR when both axes or neither were swapped, RL when only one was.
          // Example: press (100,100), pointer (40,160) swaps only x, giving X 100, Y 160, X1 40,
          // Y1 100 and RL.
          String flag = "LR";
          if (x < _x && y < _y) {
            int _xx = x;
            x = _x;
            _x = _xx;
            int _yy = y;
            y = _y;
            _y = _yy;
            flag = "LR";
          } else if (x < _x) {
            int _xx = x;
            x = _x;
            _x = _xx;
            flag = "RL";
          } else if (y < _y) {
            int _yy = y;
            y = _y;
            _y = _yy;
            flag = "RL";
          }
          // As the drag continues, the entry is updated in place and its component rebuilt, so the
          // line follows the pointer; the flag is rewritten each time because the drag may cross
          // the press point.
          if (owner.creatingObjSet == null) {
            owner.creatingObjSet = new Hashtable();
            owner.creatingObjSet.put("idx", new Integer(owner.objList.size()));
            owner.creatingObjSet.put("Type", owner.now_function);
            owner.creatingObjSet.put("Type_Flg", flag);
            owner.creatingObjSet.put("Text", owner.now_function);
            owner.creatingObjSet.put("X", new Integer(x));
            owner.creatingObjSet.put("Y", new Integer(y));
            owner.creatingObjSet.put("X1", new Integer(_x));
            owner.creatingObjSet.put("Y1", new Integer(_y));
            owner.creatingObjSet.put("Transparent", new Boolean( ( (JCheckBox)
                owner.objMap.get(
                    "是否透明")).isSelected()));
            owner.creatingObjSet.put("Foreground", owner.now_Foreground);
            owner.creatingObjSet.put("Background", owner.now_Background);
            owner.creatingObjSet.put("LineBorder", new Integer(owner.now_lineBorder));
            owner.objList.add(owner.creatingObjSet);
            owner.board.add(new bDrawItem(owner, owner.creatingObjSet), 0);
            owner.board.doDrawLast();
            owner.reloadLayerTable();
          } else {
            owner.creatingObjSet.put("Type_Flg", flag);
            owner.creatingObjSet.put("X", new Integer(x));
            owner.creatingObjSet.put("Y", new Integer(y));
            owner.creatingObjSet.put("X1", new Integer(_x));
            owner.creatingObjSet.put("Y1", new Integer(_y));
            owner.board.doDrawLast();
          }
        } else if (owner.now_function.equals("矩形") ||
            owner.now_function.equals("圓角矩形")) {
          // The same corner ordering as for lines, without a flag: the box needs only X1,Y1 and
          // X,Y. Example: press (50,80), pointer (20,30) swaps both axes, giving X1 20, Y1 30, X
          // 50, Y 80.
          if (x < _x && y < _y) {
            int _xx = x;
            x = _x;
            _x = _xx;
            int _yy = y;
            y = _y;
            _y = _yy;
          } else if (x < _x) {
            int _xx = x;
            x = _x;
            _x = _xx;
          } else if (y < _y) {
            int _yy = y;
            y = _y;
            _y = _yy;
          }
          if (owner.creatingObjSet == null) {
            owner.creatingObjSet = new Hashtable();
            owner.creatingObjSet.put("idx", new Integer(owner.objList.size()));
            owner.creatingObjSet.put("Type", owner.now_function);
            owner.creatingObjSet.put("Text", owner.now_function);
            owner.creatingObjSet.put("X", new Integer(x));
            owner.creatingObjSet.put("Y", new Integer(y));
            owner.creatingObjSet.put("X1", new Integer(_x));
            owner.creatingObjSet.put("Y1", new Integer(_y));
            owner.creatingObjSet.put("Transparent", new Boolean( ( (JCheckBox)
                owner.objMap.get(
                    "是否透明")).isSelected()));
            owner.creatingObjSet.put("Foreground", owner.now_Foreground);
            owner.creatingObjSet.put("Background", owner.now_Background);
            owner.creatingObjSet.put("LineBorder", new Integer(owner.now_lineBorder));
            owner.objList.add(owner.creatingObjSet);
            owner.board.add(new bDrawItem(owner, owner.creatingObjSet), 0);
            owner.board.doDrawLast();
            owner.reloadLayerTable();
          } else {
            owner.creatingObjSet.put("X", new Integer(x));
            owner.creatingObjSet.put("Y", new Integer(y));
            owner.creatingObjSet.put("X1", new Integer(_x));
            owner.creatingObjSet.put("Y1", new Integer(_y));
            owner.board.doDrawLast();
          }
        } else
        if (owner.now_function.equals("圓形")) {
          // The 圓形 tool stores the same corner box; bDrawItem draws an oval inside it, so a box
          // that is not square gives an ellipse.
          if (x < _x && y < _y) {
            int _xx = x;
            x = _x;
            _x = _xx;
            int _yy = y;
            y = _y;
            _y = _yy;
          } else if (x < _x) {
            int _xx = x;
            x = _x;
            _x = _xx;
          } else if (y < _y) {
            int _yy = y;
            y = _y;
            _y = _yy;
          }
          if (owner.creatingObjSet == null) {
            owner.creatingObjSet = new Hashtable();
            owner.creatingObjSet.put("idx", new Integer(owner.objList.size()));
            owner.creatingObjSet.put("Type", owner.now_function);
            owner.creatingObjSet.put("Text", owner.now_function);
            owner.creatingObjSet.put("X", new Integer(x));
            owner.creatingObjSet.put("Y", new Integer(y));
            owner.creatingObjSet.put("X1", new Integer(_x));
            owner.creatingObjSet.put("Y1", new Integer(_y));
            owner.creatingObjSet.put("Transparent", new Boolean( ( (JCheckBox)
                owner.objMap.get(
                    "是否透明")).isSelected()));
            owner.creatingObjSet.put("Foreground", owner.now_Foreground);
            owner.creatingObjSet.put("Background", owner.now_Background);
            owner.creatingObjSet.put("LineBorder", new Integer(owner.now_lineBorder));
            owner.objList.add(owner.creatingObjSet);
            owner.board.add(new bDrawItem(owner, owner.creatingObjSet), 0);
            owner.board.doDrawLast();
            owner.reloadLayerTable();
          } else {
            owner.creatingObjSet.put("X", new Integer(x));
            owner.creatingObjSet.put("Y", new Integer(y));
            owner.creatingObjSet.put("X1", new Integer(_x));
            owner.creatingObjSet.put("Y1", new Integer(_y));
            owner.board.doDrawLast();
          }
        } else if (owner.now_function.equals("輸入文字")) {
          // Text is not built during the drag; it is created in mouseReleased once the prompt is
          // answered.
          owner.creatingObjSet = null;
        }
      } else if (owner.mode == 1) {
        // Move mode: the new top-left is the item's location plus the pointer offset within it,
        // minus the grab offset X0/Y0 left by mouseMoved. Example: an item at (50,50) grabbed at
        // (10,5), with the pointer now at (14,8) inside it, moves to (54,53).
        if (e.getSource() instanceof bDrawItem) {
          bDrawItem di = (bDrawItem)e.getSource();
          int _x = di.getX() + e.getX() - owner.X0;
          int _y = di.getY() + e.getY() - owner.Y0;
          int _w = ( (bDrawItem)e.getSource()).getBounds().width;
          int _h = ( (bDrawItem)e.getSource()).getBounds().height;
          Hashtable ht = ( (bDrawItem)e.getSource()).his;
          // Only text entries lack LineBorder, because mouseReleased creates them without one; the
          // try block tolerates a missing Type.
          if ( ( (bDrawItem)e.getSource()).his.get("LineBorder") == null) {
            // 沒有LineBorder
            try {
              String type = (String)ht.get("Type");
              if (type.equals("輸入文字")) {
                ht.put("X", new Integer(_x));
                ht.put("Y", new Integer(_y));
              }
            } catch (Exception ee) {
            }
            ( (bDrawItem)e.getSource()).setLocation(_x, _y);
          } else {
            // 有LineBorder
            String type = (String)ht.get("Type");
            // Freehand points are stored in absolute canvas coordinates, so every point is shifted
            // by _x minus MIN_X (and likewise for y), and the box is shifted to match before the
            // component moves to the same top-left.
            if (type.equals("曲線")) {
              Vector xList = (Vector)ht.get("xList");
              Vector yList = (Vector)ht.get("yList");
              int MIN_X = ( (Integer)ht.get("MIN_X")).intValue();
              int MIN_Y = ( (Integer)ht.get("MIN_Y")).intValue();
              for (int i = 0; i < xList.size(); i++) {
                int pos = ( (Integer)xList.get(i)).intValue();
                pos = pos - MIN_X + _x;
                xList.setElementAt(new Integer(pos), i);
              }
              for (int i = 0; i < yList.size(); i++) {
                int pos = ( (Integer)yList.get(i)).intValue();
                pos = pos - MIN_Y + _y;
                yList.setElementAt(new Integer(pos), i);
              }
              int MAX_X = ( (Integer)ht.get("MAX_X")).intValue();
              MAX_X = MAX_X - MIN_X + _x;
              int MAX_Y = ( (Integer)ht.get("MAX_Y")).intValue();
              MAX_Y = MAX_Y - MIN_Y + _y;
              ht.put("MAX_X", new Integer(MAX_X));
              ht.put("MAX_Y", new Integer(MAX_Y));
              ht.put("MIN_X", new Integer(_x));
              ht.put("MIN_Y", new Integer(_y));
            } else if (type.equals("輸入文字")) {
              ht.put("X", new Integer(_x));
              ht.put("Y", new Integer(_y));
              ht.put("X1", new Integer(_x));
              ht.put("Y1", new Integer(_y));
            } else {
              // For boxed shapes the far corner is rebuilt from the component size, whose width is
              // X minus X1 plus twice LineBorder, so the shape keeps its size. Example: X1 10, X
              // 70, LineBorder 3 gives width 66; moving to _x 100 stores X 160 and X1 100.
              int LineBorder = ( (Integer) ( (bDrawItem)e.getSource()).his.get(
                  "LineBorder")).intValue();
              ht.put("X", new Integer(_x + _w - LineBorder * 2));
              ht.put("Y", new Integer(_y + _h - LineBorder * 2));
              ht.put("X1", new Integer(_x));
              ht.put("Y1", new Integer(_y));
              int X = ( (Integer)ht.get("X")).intValue();
              int Y = ( (Integer)ht.get("Y")).intValue();
              int X1 = ( (Integer)ht.get("X1")).intValue();
              int Y1 = ( (Integer)ht.get("Y1")).intValue();
            }
            ( (bDrawItem)e.getSource()).setLocation(_x, _y);
          }
          if (owner.toolTab.getSelectedIndex() == 3) {
            owner.attrTable.setData( ( (bDrawItem)e.getSource()).his);
          }
          owner.now_function = "";
        }
      } else if (owner.mode == 3) {
        // Resize mode, skipped for text. The stored far corner comes from the bounds the item has
        // on entry; the item is then stretched from X1,Y1 to the pointer inside it plus
        // LineBorder. A freehand entry has no X1, so the unboxing throws and the empty catch
        // leaves the item as it was.
        if (e.getSource() instanceof bDrawItem) {
          try {
            bDrawItem di = (bDrawItem)e.getSource();
            String type = (String)di.his.get("Type");
            if (type.equals("輸入文字")) {
              return;
            }
            int _x = di.getX();
            int _y = di.getY();
            int X1 = ( (Integer)di.his.get("X1")).intValue();
            int Y1 = ( (Integer)di.his.get("Y1")).intValue();
            int LineBorder = ( (Integer)di.his.get("LineBorder")).intValue();
            int _w = di.getBounds().width;
            int _h = di.getBounds().height;
            di.his.put("X", new Integer(_x + _w - LineBorder * 2));
            di.his.put("Y", new Integer(_y + _h - LineBorder * 2));
            di.setBounds(X1, Y1, e.getX() + LineBorder, e.getY() + LineBorder);
          } catch (Exception ee) {
          }
        }
      }
    }

    /**
     * A click on a shape loads its attributes into attrTable, whatever tool is active.
     */
    public void mouseClicked(MouseEvent e) {
      if (e.getSource() instanceof bDrawItem) {
        owner.attrTable.setData( ( (bDrawItem)e.getSource()).his);
      }
    }

    /**
     * Clearing creatingObjSet first ends any shape under construction, so the next drag starts a
     * new entry.
     */
    public void mouseReleased(MouseEvent e) {
      owner.creatingObjSet = null;
      if (e.getSource() instanceof bDrawItem) {
        bDrawItem di = (bDrawItem)e.getSource();
        // For text under the resize tool, resizing means picking a new font size on a slider from
        // 12 to 96 that snaps to ticks every 6; closing the dialog still applies the value the
        // slider shows.
        if (owner.mode == 3) {
          if (owner.now_function.equals("調整大小")) {
            Hashtable ht = di.his;
            String type = (String)ht.get("Type");
            if (type.equals("輸入文字")) {
              Font font = (Font)ht.get("Font");
              JSlider jSlider1 = new JSlider(JSlider.HORIZONTAL, 12, 96,
                  font.getSize());
              jSlider1.setPreferredSize(new Dimension(400, 50));
              jSlider1.setMajorTickSpacing(12);
              jSlider1.setMinorTickSpacing(6);
              jSlider1.setSnapToTicks(true);
              jSlider1.setPaintTrack(true);
              jSlider1.setPaintLabels(true);
              jSlider1.setPaintTicks(true);
              JPanel darkThemedPanel = new JPanel(new BorderLayout());
              final JLabel jl1 = new JLabel("" + font.getSize());
              jl1.setHorizontalAlignment(JLabel.CENTER);
              darkThemedPanel.add(jl1, "North");
              darkThemedPanel.add(jSlider1, "Center");
              jSlider1.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                  JSlider js1 = (JSlider)e.getSource();
                  jl1.setText("" + js1.getValue());
                }
              });
              JOptionPane.showMessageDialog(owner.father, // Parent frame or null
                  darkThemedPanel, "請選擇字型大小", JOptionPane.QUESTION_MESSAGE);
              String tmp = "" + jSlider1.getValue();
              if (tmp == null || tmp.equals("")) {
                return;
              }
              if (!check.isNum("" + tmp) || tmp.equals("0")) {
                owner.msgBox("輸入錯誤,請輸入大於0的整數!!");
                return;
              }
              // Only the size changes, with name and style taken from the old font. The component
              // is resized to the string's width and line height in the new font and keeps its
              // top-left.
              Font nFont = new Font(font.getFontName(), font.getStyle(),
                  Integer.parseInt(tmp));
              // ----------------------------------------------------------
              String text = (String)ht.get("Text");
              FontMetrics fm = owner.getFontMetrics(nFont);
              int sw = fm.stringWidth(text);
              int sh = fm.getHeight();
              int _x = di.getBounds().x;
              int _y = di.getBounds().y;
              ht.put("Font", nFont);
              di.setBounds(_x, _y, sw, sh);
              di.repaint();
            }
          }
        }
        // Every release on a shape component ends here, so the popup and text creation below run
        // only for releases on the panel itself.
        owner.board.repaint();
        return;
      }
      // A popup trigger opens the popup at the release point, and the popup's listener toggles the
      // tool dialog as it opens.
      if (e.isPopupTrigger()) {
        owner.start = e.getPoint();
        owner.popup.show( (Component)e.getSource(), owner.start.x,
            owner.start.y);
      } else if (owner.mode == 2) {
        // Mode goes back to 0 before the text prompt, so a cancelled prompt still ends the
        // gesture.
        owner.mode = 0;
        int x = 0;
        int y = 0;
        int _x = 0;
        int _y = 0;
        if (e.getSource() instanceof bDrawItem) {
          bDrawItem di = (bDrawItem)e.getSource();
          x = di.getX() + e.getX();
          y = di.getY() + e.getY();
          _x = owner.start.x + di.getX();
          _y = owner.start.y + di.getY();
        } else {
          // Here _x,_y is the release point and x,y the press point, the reverse of the naming in
          // mouseDragged.
          _x = e.getX();
          _y = e.getY();
          x = owner.start.x;
          y = owner.start.y;
          int idx = 0;
        }
        if (owner.now_function.equals("輸入文字")) {
          String text = owner.inputBox("請輸入標題");
          if (text == null || text.trim().length() == 0) {
            return;
          }
          // The swaps leave _x,_y as the larger corner, stored as X,Y, and x,y as the smaller,
          // stored as X1,Y1; bDrawItem places text at X,Y. Example: press (10,20), release (80,60)
          // needs no swap and stores X 80, Y 60, X1 10, Y1 20.
          if (_x < x && _y < y) {
            int _xx = _x;
            _x = x;
            x = _xx;
            int _yy = _y;
            _y = y;
            y = _yy;
          } else if (_x < x) {
            int _xx = _x;
            _x = x;
            x = _xx;
          } else if (_y < y) {
            int _yy = _y;
            _y = y;
            y = _yy;
          }
          // Text entries get a Font and no LineBorder; move mode uses that missing key to treat
          // them as text.
          Hashtable ht = new Hashtable();
          ht.put("idx", new Integer(owner.objList.size()));
          ht.put("Type", owner.now_function);
          ht.put("Text", text);
          ht.put("Font", owner.now_Font);
          ht.put("X", new Integer(_x));
          ht.put("Y", new Integer(_y));
          ht.put("X1", new Integer(x));
          ht.put("Y1", new Integer(y));
          ht.put("Transparent", new Boolean( ( (JCheckBox)owner.objMap.get("是否透明")).
              isSelected()));
          ht.put("Foreground", owner.now_Foreground);
          ht.put("Background", owner.now_Background);
          owner.objList.add(ht);
          owner.board.doDraw();
          owner.reloadLayerTable();
        }
      }
    }

    /**
     * Records the hover position for move mode and makes the hovered shape the selected one.
     * prevSource tracks the selection: moving onto a shape with a different idx deselects the
     * previous one, and leaving all shapes deselects it but keeps the reference.
     */
    public void mouseMoved(MouseEvent e) {
      owner.X0 = e.getX();
      owner.Y0 = e.getY();
      if (e.getSource() instanceof bDrawItem) {
        bDrawItem di = (bDrawItem)e.getSource();
        di.isSelected = true;
        // Focus lets the Delete key reach the bDrawKeyHandler attached to this item.
        di.requestFocus();
        if (owner.prevSource != null) {
          int idx = ( (Integer) ( (bDrawItem)di).his.get("idx")).intValue();
          int idx2 = ( (Integer) owner.prevSource.his.get("idx")).intValue();
          if (idx != idx2) {
            owner.prevSource.isSelected = false;
            owner.prevSource = di;
          }
        } else {
          owner.prevSource = di;
        }
        owner.board.repaint();
      } else {
        if (owner.prevSource != null) {
          owner.prevSource.isSelected = false;
          owner.board.repaint();
        }
      }
      owner.message( (owner.X0) + "," + (owner.Y0));
    }

    /**
     * The cursor follows the active tool for whichever component the pointer enters, shape or
     * panel.
     */
    public void mouseEntered(MouseEvent e) {
      Component c = ( (Component)e.getSource());
      if (owner.now_function.equals("移動位置")) {
        c.setCursor(new Cursor(Cursor.MOVE_CURSOR));
      } else if (owner.now_function.equals("刪除圖形")) {
        c.setCursor(new Cursor(Cursor.HAND_CURSOR));
      } else if (owner.now_function.equals("調整大小")) {
        c.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
      } else if (owner.now_function.equals("曲線") ||
          owner.now_function.equals("直線") ||
          owner.now_function.equals("矩形") ||
          owner.now_function.equals("圓角矩形") ||
          owner.now_function.equals("圓形") ||
          owner.now_function.equals("圓形") ||
          owner.now_function.equals("輸入文字")
          ) {
        c.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
      } else {
        c.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }

  }

  // --------------------------------------------------------------------------
  class bDrawActionHandler implements ActionListener {
    /**
     * Handles every tool button, and the button's label becomes now_function. The color, size,
     * width and clear actions put the previous tool back, so using them does not leave the drawing
     * tool.
     */
    public void actionPerformed(ActionEvent e) {
      Object obj = e.getSource();
      String pre_function = now_function;
      if (e.getSource() instanceof JToggleButton || e.getSource() instanceof JButton) {
        if (e.getSource() instanceof JToggleButton) {
          now_function = ( (JToggleButton)e.getSource()).getText();
        } else if (e.getSource() instanceof JButton) {
          now_function = ( (JButton)e.getSource()).getText();
        }
        if (now_function.equals("移動位置")) {
          board.setCursor(new Cursor(Cursor.MOVE_CURSOR));
        } else if (now_function.equals("刪除圖形")) {
          board.setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else if (now_function.equals("調整大小")) {
          board.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
        } else if (now_function.equals("曲線") || now_function.equals("直線") ||
                   now_function.equals("矩形") || now_function.equals("圓角矩形") ||
                   now_function.equals("圓形") || now_function.equals("圓形") ||
                   now_function.equals("輸入文字")
            ) {
          board.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        } else {
          board.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        // Every button press sets a crosshair on the panel itself, separately from the canvas
        // cursor chosen above.
        setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        if (now_function.equals("上移") || now_function.equals("下移")) {
          // 圖層移動尚未處理
        } else if (now_function.equals("設定前景")) {
          // The chooser keeps the old color on cancel; the button tint and now_Foreground both
          // take the returned value.
          now_function = pre_function;
          Color tmp = getFgColor();
          JButton temp = (JButton)objMap.get("設定前景");
          temp.setBackground(tmp);
          temp.repaint();
          now_Foreground = tmp;
        } else if (now_function.equals("設定背景")) {
          now_function = pre_function;
          Color tmp = getBgColor();
          JButton temp = (JButton)objMap.get("設定背景");
          temp.setBackground(tmp);
          temp.repaint();
          now_Background = tmp;
        } else if (now_function.equals("顏色互換")) {
          now_function = pre_function;
          // The foreground is copied through getRGB before the swap, and the one-argument Color
          // constructor makes the copy opaque.
          Color fg = new Color(now_Foreground.getRGB());
          now_Foreground = now_Background;
          now_Background = fg;
          JButton temp1 = (JButton)objMap.get("設定前景");
          JButton temp2 = (JButton)objMap.get("設定背景");
          bDrawTable tb = (bDrawTable)objMap.get("toolPage2");
          temp1.setBackground(now_Foreground);
          temp2.setBackground(now_Background);
          tb.repaint();
        } else if (now_function.equals("字型大小")) {
          now_function = pre_function;
          // Slider from 8 to 96 snapping to 1-point steps; closing the dialog applies whatever it
          // shows. The new font keeps name and style and is used by text created afterwards.
          JSlider jSlider1 = new JSlider(JSlider.HORIZONTAL, 8, 96,
              now_Font.getSize());
          jSlider1.setPreferredSize(new Dimension(400, 50));
          jSlider1.setMajorTickSpacing(12);
          jSlider1.setMinorTickSpacing(1);
          jSlider1.setSnapToTicks(true);
          jSlider1.setPaintTrack(true);
          jSlider1.setPaintLabels(true);
          jSlider1.setPaintTicks(true);
          JPanel darkThemedPanel = new JPanel(new BorderLayout());
          final JLabel jl1 = new JLabel("" + now_Font.getSize());
          jl1.setHorizontalAlignment(JLabel.CENTER);
          darkThemedPanel.add(jl1, "North");
          darkThemedPanel.add(jSlider1, "Center");
          jSlider1.addChangeListener(new BDrawPanelBDrawActionHandlerClosure(this, jl1));
          JOptionPane.showMessageDialog(father, // Parent frame or null
              darkThemedPanel, "請選擇字型大小", JOptionPane.QUESTION_MESSAGE);
          String tmp = "" + jSlider1.getValue();
          if (tmp == null || tmp.equals("")) {
            return;
          }
          if (check.isNum("" + tmp) && !tmp.equals("0")) {
            now_Font = new Font(now_Font.getFontName(), now_Font.getStyle(),
                Integer.parseInt(tmp));
          } else {
            msgBox("輸入錯誤,請選擇大於0的整數!!");
            return;
          }
        } else if (now_function.equals("線條寬度")) {
          now_function = pre_function;
          // Width slider from 1 to 51. The choice becomes now_lineBorder, which new shapes copy
          // into LineBorder; plain is rebuilt too, though bDrawItem.paint replaces it again with
          // each shape's own width.
          JSlider jSlider1 = new JSlider(JSlider.HORIZONTAL, 1, 51,
              now_lineBorder);
          jSlider1.setPreferredSize(new Dimension(400, 50));
          jSlider1.setMajorTickSpacing(10);
          jSlider1.setMinorTickSpacing(1);
          jSlider1.setSnapToTicks(true);
          jSlider1.setPaintTrack(true);
          jSlider1.setPaintLabels(true);
          jSlider1.setPaintTicks(true);
          JPanel darkThemedPanel = new JPanel(new BorderLayout());
          final JLabel jl1 = new JLabel("" + now_lineBorder);
          jl1.setHorizontalAlignment(JLabel.CENTER);
          darkThemedPanel.add(jl1, "North");
          darkThemedPanel.add(jSlider1, "Center");
          jSlider1.addChangeListener(new BDrawPanelBDrawActionHandlerClosure2(this, jl1));
          JOptionPane.showMessageDialog(father, // Parent frame or null
              darkThemedPanel, "請選擇線條寬度", JOptionPane.QUESTION_MESSAGE);
          String tmp = "" + jSlider1.getValue();
          if (tmp == null || tmp.equals("")) {
            return;
          }
          if (check.isNum("" + tmp) && !tmp.equals("0")) {
            now_lineBorder = Integer.parseInt(tmp);
            plain = new BasicStroke(now_lineBorder,
                BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND);
          } else {
            msgBox("輸入錯誤,請選擇大於0的整數!!");
            return;
          }
        } else if (now_function.equals("清空畫面")) {
          now_function = pre_function;
          // Clearing asks first, and a No leaves the list as it is.
          if (confirmBox("你確定要清空畫面??")) {
            objList.clear();
            board.doDraw();
            reloadLayerTable();
          }
        } else if (now_function.equals("另存圖片")) {
          saveImage();
        } else if (now_function.equals("儲存檔案")) {
          saveFile();
        } else if (now_function.equals("讀取檔案")) {
          loadFile();
        }
        message("目前指令=" + now_function);
      }
    }

  }

  /**
   * One shape on the canvas: a non-editable JTextField used only for its events, focus and bounds.
   * his is the same Hashtable held in objList, so changes through it change the stored drawing;
   * idx is copied from it at construction.
   */
  static class bDrawItem extends JTextField {
    final bDrawPanel owner;
    Hashtable his;
    boolean isSelected;
    int idx;

    /**
     * Overrides paint without calling super, so nothing of the text field shows; shapes are drawn
     * in the item's own coordinates, inset by LineBorder.
     */
    public void paint(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      RenderingHints renderHints = new
          RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
          RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      renderHints.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON));
      renderHints.add(new
          RenderingHints(RenderingHints.KEY_RENDERING,
          RenderingHints.VALUE_RENDER_QUALITY));
      g2.setRenderingHints(renderHints);

      // One less than the size, so the selection outline stays inside the component.
      int w = this.getWidth() - 1;
      int h = this.getHeight() - 1;
      String type = (String)his.get("Type");
      String text = (String)his.get("Text");
      Font font = (Font)his.get("Font");
      boolean isTransparent = ( (Boolean)his.get("Transparent")).booleanValue();
      int x = ( (Integer)his.get("X")).intValue();
      int y = ( (Integer)his.get("Y")).intValue();
      Color background = (Color)his.get("Background");
      Color foreground = (Color)his.get("Foreground");
      g2.setStroke(owner.plain);
      if (type.equals("曲線")) {
        int MIN_X = ( (Integer)his.get("MIN_X")).intValue();
        int MIN_Y = ( (Integer)his.get("MIN_Y")).intValue();
        int MAX_X = ( (Integer)his.get("MAX_X")).intValue();
        int MAX_Y = ( (Integer)his.get("MAX_Y")).intValue();
        int LineBorder = ( (Integer)his.get("LineBorder")).intValue();
        // ___________________________________________________________________
        owner.plain = new BasicStroke(LineBorder,
            BasicStroke.CAP_ROUND,
            BasicStroke.JOIN_ROUND);
        g2.setStroke(owner.plain);
        g2.setColor(foreground);
        // The path starts at (LineBorder, LineBorder), and each pair of consecutive points is
        // added as its own moveTo/lineTo segment. Points are translated from canvas space: with
        // MIN_X 100 and LineBorder 4, a point at 130 is drawn at 32.
        GeneralPath path = new GeneralPath();
        path.moveTo(LineBorder, LineBorder);
        Vector xList = (Vector)his.get("xList");
        Vector yList = (Vector)his.get("yList");
        int ci = xList.size();
        for (int i = 0; i < ci; i++) {
          int x1 = ( (Integer)xList.get(i)).intValue();
          int y1 = ( (Integer)yList.get(i)).intValue();
          x1 = x1 - MIN_X + LineBorder / 2;
          y1 = y1 - MIN_Y + LineBorder / 2;
          if (i + 1 < ci) {
            int x2 = ( (Integer)xList.get(i + 1)).intValue();
            int y2 = ( (Integer)yList.get(i + 1)).intValue();
            x2 = x2 - MIN_X + LineBorder / 2;
            y2 = y2 - MIN_Y + LineBorder / 2;
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
          } else {
            path.lineTo(x1, y1);
          }
        }
        path.closePath();
        g2.draw(path);
      } else if (type.equals("直線")) {
        String flg = (String)his.get("Type_Flg");
        int x1 = ( (Integer)his.get("X1")).intValue();
        int y1 = ( (Integer)his.get("Y1")).intValue();
        int LineBorder = ( (Integer)his.get("LineBorder")).intValue();
        owner.plain = new BasicStroke(LineBorder,
            BasicStroke.CAP_ROUND,
            BasicStroke.JOIN_ROUND);
        g2.setStroke(owner.plain);
        g2.setColor(foreground);
        // LR draws from the top-left inset to the far corner, RL from the bottom-left to the
        // top-right, matching the flag mouseDragged stored.
        if (flg.equals("LR")) {
          g2.drawLine(LineBorder, LineBorder, x - x1, y - y1);
        } else {
          g2.drawLine(LineBorder, y - y1, x - x1, LineBorder);
        }
      } else if (type.equals("矩形")) {
        int x1 = ( (Integer)his.get("X1")).intValue();
        int y1 = ( (Integer)his.get("Y1")).intValue();
        int LineBorder = ( (Integer)his.get("LineBorder")).intValue();
        owner.plain = new BasicStroke(LineBorder,
            BasicStroke.CAP_ROUND,
            BasicStroke.JOIN_ROUND);
        g2.setStroke(owner.plain);
        if (! (isTransparent)) {
          g2.setColor(background);
          // Fill and outline share the box from the inset to X minus X1 minus 1. Example: X1 10, X
          // 70, LineBorder 3 makes the component 66 wide and the rectangle span 3 to 62.
          // Transparent shapes skip the fill.
          g2.fillRect(LineBorder, LineBorder, x - x1 - 1, y - y1 - 1);
        }
        g2.setColor(foreground);
        g2.drawRect(LineBorder, LineBorder, x - x1 - 1, y - y1 - 1);
      } else if (type.equals("圓角矩形")) {
        int x1 = ( (Integer)his.get("X1")).intValue();
        int y1 = ( (Integer)his.get("Y1")).intValue();
        int LineBorder = ( (Integer)his.get("LineBorder")).intValue();
        owner.plain = new BasicStroke(LineBorder,
            BasicStroke.CAP_ROUND,
            BasicStroke.JOIN_ROUND);
        g2.setStroke(owner.plain);
        if (! (isTransparent)) {
          g2.setColor(background);
          // Corners use a fixed 20-pixel arc width and height, whatever the box size.
          g2.fillRoundRect(LineBorder, LineBorder, x - x1 - 1, y - y1 - 1, 20, 20);
        }
        g2.setColor(foreground);
        g2.drawRoundRect(LineBorder, LineBorder, x - x1 - 1, y - y1 - 1, 20, 20);
      } else
      if (type.equals("圓形")) {
        int x1 = ( (Integer)his.get("X1")).intValue();
        int y1 = ( (Integer)his.get("Y1")).intValue();
        int LineBorder = ( (Integer)his.get("LineBorder")).intValue();
        owner.plain = new BasicStroke(LineBorder,
            BasicStroke.CAP_ROUND,
            BasicStroke.JOIN_ROUND);
        g2.setStroke(owner.plain);
        if (! (isTransparent)) {
          g2.setColor(background);
          g2.fillArc(LineBorder, LineBorder, x - x1 - 1, y - y1 - 1, 0, 360);
        }
        g2.setColor(foreground);
        g2.drawArc(LineBorder, LineBorder, x - x1 - 1, y - y1 - 1, 0, 360);
      }
      else if (type.equals("輸入文字")) {
        // Text is drawn at the ascent, so its top meets the component's top edge; the component
        // was sized to the string width and font height.
        FontMetrics fm = this.getFontMetrics(font);
        g2.setColor(background);
        if (! (isTransparent)) {
          g2.setColor(background);
          g2.fillRect(0, 0, w, h);
        }
        g2.setFont(font);
        g2.setColor(foreground);
        g2.drawString(text, 0, fm.getAscent());
      }
      // A selected shape gets the dashed, yellow-to-white gradient outline around the whole
      // component.
      if (isSelected) {
        g2.setPaint(new GradientPaint(0, 0, Color.yellow, 30, 30, Color.white, true));
        g2.setStroke(owner.dash);
        g2.drawRect(0, 0, w, h);
      }
    }

    /**
     * Bounds come from the attributes: a freehand shape covers its point box plus twice
     * LineBorder, text covers its string metrics at X,Y, and other shapes sit at X1,Y1 sized X
     * minus X1 plus twice LineBorder. Example: X1 10, Y1 20, X 70, Y 50, LineBorder 2 gives
     * (10,20,64,34).
     */
    public bDrawItem(final bDrawPanel o, Hashtable tmp) {
      super("");
      owner = o;
      isSelected = false;
      idx = 0;
      this.setEditable(false);
      his = tmp;
      String type = (String)his.get("Type");
      idx = ( (Integer)his.get("idx")).intValue();
      int x = ( (Integer)his.get("X")).intValue();
      int y = ( (Integer)his.get("Y")).intValue();
      if (type.equals("曲線")) {
        int MIN_X = ( (Integer)his.get("MIN_X")).intValue();
        int MIN_Y = ( (Integer)his.get("MIN_Y")).intValue();
        int MAX_X = ( (Integer)his.get("MAX_X")).intValue();
        int MAX_Y = ( (Integer)his.get("MAX_Y")).intValue();
        int LineBorder = ( (Integer)his.get("LineBorder")).intValue();
        this.setBounds(MIN_X, MIN_Y,
            MAX_X - MIN_X + LineBorder * 2,
            MAX_Y - MIN_Y + LineBorder * 2);
      } else
      if (type.equals("輸入文字")) {
        Font font = (Font)his.get("Font");
        String text = (String)his.get("Text");
        FontMetrics fm = this.getFontMetrics(font);
        int sw = fm.stringWidth(text);
        int sh = fm.getHeight();
        this.setBounds(x, y, sw, sh);
      } else {
        int x1 = ( (Integer)his.get("X1")).intValue();
        int y1 = ( (Integer)his.get("Y1")).intValue();
        int LineBorder = ( (Integer)his.get("LineBorder")).intValue();
        this.setBounds(x1, y1,
            x - x1 + LineBorder * 2,
            y - y1 + LineBorder * 2);
      }
      // Each item gets its own key and mouse handlers, all of which write the owner panel's shared
      // state.
      this.addKeyListener(o.new bDrawKeyHandler());
      bDrawMouseHandler mouseHandler = new bDrawMouseHandler(o);
      this.addMouseListener(mouseHandler);
      this.addMouseMotionListener(mouseHandler);
    }

  }

  class bDrawKeyHandler implements KeyListener {

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Delete removes the item only while it is selected and after confirmation; like the delete
     * tool, it removes the first entry whose stored idx matches, then rebuilds the canvas.
     */
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_DELETE) {
        if (e.getSource() instanceof bDrawItem) {
          bDrawItem di = (bDrawItem)e.getSource();
          if (di.isSelected) {
            if (confirmBox("確定要刪除這個圖形??")) {
              int idx = di.idx;
              int c = objList.size();
              for (int i = 0; i < c; i++) {
                if ( ( (Integer) ( (Hashtable)objList.get(i)).get("idx")).intValue() ==
                    idx) {
                  objList.remove(i);
                  break;
                }
              }
              board.doDraw();
              reloadLayerTable();
            }
          }
        }

      }
    }

    public void keyReleased(KeyEvent e) {
    }
  }

  static class bDrawFileFilter
      extends FileFilter {
    final bDrawPanel owner;

    /**
     * Only regular files whose name ends in .draw (case-sensitive) pass; directories return false
     * as well.
     */
    public boolean accept(File f) {
      if (f.isFile() && f.getName().endsWith(".draw")) {
        return true;
      } else {
        return false;
      }
    }

    public String getDescription() {
      return "Emkaer draw type";
    }

    bDrawFileFilter(bDrawPanel c) {
      owner = c;
    }
  }

  /**
   * A JTable whose cells hold Swing components directly. Renderers and editors are looked up per
   * cell by the value's class, and JTable resolves those defaults through superclasses, so a
   * JButton cell reaches the component renderer and editor registered for JComponent.
   */
  static public class bDrawTable extends JTable {
    final bDrawPanel owner;

    /**
     * A column editor wins if one is set. Otherwise, when the column class is Object, as
     * DefaultTableModel reports, the cell value's own class picks the default editor; empty cells
     * fall back to the Object editor.
     */
    public TableCellEditor getCellEditor(int row, int col) {
      TableCellEditor tmpEditor = null;
      TableColumn tableColumn = getColumnModel().getColumn(col);
      if ( (tmpEditor = tableColumn.getCellEditor()) != null) {
        return tmpEditor;
      }
      Class columnClass = getColumnClass(col);
      if (columnClass.equals(objectClass == null ?
                             (objectClass = load(
                 "java.lang.Object")) : objectClass) &&
          getValueAt(row, col) != null) {
        columnClass = getValueAt(row, col).getClass();
      }
      return getDefaultEditor(columnClass);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
      TableColumn tableColumn = getColumnModel().getColumn(column);
      TableCellRenderer renderer = tableColumn.getCellRenderer();
      if (renderer == null) {
        Class c = getColumnClass(column);
        if (c.equals(objectClass == null ?
                     (objectClass = load("java.lang.Object")) : objectClass) &&
            getValueAt(row, column) != null) {
          c = getValueAt(row, column).getClass();
        }
        renderer = getDefaultRenderer(c);
      }
      return renderer;
    }

    /**
     * Class objects resolved once through load and cached for every table.
     */
    private static Class objectClass;
    private static Class jComponentClass;

    /**
     * Rebuilds the table with one row per key, in the Hashtable's enumeration order: the key as a
     * label, the value as a component. Strings and Integers get text fields, Booleans checkboxes,
     * Colors and Fonts colored buttons; other values, such as the point Vectors, leave the cell
     * empty. A null or empty table keeps the current model.
     */
    public void setData(Hashtable ht) {
      if (ht == null || ht.size() == 0) {
        return;
      }
      setModel(new DefaultTableModel(ht.size(), 2));
      TableColumnModel tableColumnModel = getColumnModel();
      tableColumnModel.getColumn(0).setHeaderValue("屬性");
      tableColumnModel.getColumn(1).setHeaderValue("值");
      int idx = 0;
      for (Enumeration e = ht.keys(); e.hasMoreElements(); ) {
        String key = (String)e.nextElement();
        JComponent jc = new JLabel(key);
        jc.setBorder(null);
        jc.setOpaque(true);
        jc.setBackground(new Color(255, 255, 222));
        this.setValueAt(jc, idx, 0);
        Object value = ht.get(key);
        if (value instanceof String) {
          JComponent p1 = new JTextField( (String)value);
          p1.setBorder(null);
          p1.setOpaque(true);
          p1.setBackground(Color.white);
          this.setValueAt(p1, idx, 1);
        } else if (value instanceof Integer) {
          JComponent p1 = new JTextField( ( (Integer)value).intValue() + "");
          p1.setBorder(null);
          p1.setOpaque(true);
          p1.setBackground(Color.white);
          this.setValueAt(p1, idx, 1);
        } else if (value instanceof Boolean) {
          JComponent cb = new JCheckBox("", ( (Boolean)value).booleanValue());
          this.setValueAt(cb, idx, 1);
        } else if (value instanceof Color) {
          Color clr = (Color)value;
          String title = clr.getRed() + "," + clr.getGreen() + "," + clr.getBlue();
          JComponent btn = new JButton(title);
          btn.setBorder(null);
          btn.setOpaque(true);
          btn.setBackground(clr);
          this.setValueAt(btn, idx, 1);
        } else if (value instanceof Font) {
          // Style constants map 0 to PLAIN, 1 to BOLD, 2 to ITALIC and 3 to BOLD+ITALIC; the
          // button shows the font in the shape's own colors.
          Font fnt = (Font)value;
          String style = fnt.getStyle() + "";
          if (style.equals("0")) {
            style = "PLAIN";
          }
          if (style.equals("1")) {
            style = "BOLD";
          }
          if (style.equals("2")) {
            style = "ITALIC";
          }
          if (style.equals("3")) {
            style = "BOLD+ITALIC";
          }
          String title = fnt.getName() + "," + style + "," + fnt.getSize();
          JComponent btn = new JButton(title);
          btn.setBorder(null);
          btn.setOpaque(true);
          Color foreground = (Color)ht.get("Foreground");
          Color background = (Color)ht.get("Background");
          btn.setForeground(foreground);
          btn.setBackground(background);
          this.setValueAt(btn, idx, 1);
        }
        idx++;
      }
      // Registering for JComponent covers every component cell type through JTable's superclass
      // lookup.
      this.setDefaultRenderer(jComponentClass == null ?
                              (jComponentClass =
                               load("javax.swing.JComponent")) : jComponentClass,
                              owner.new bDrawCellRenderer());
      this.setDefaultEditor(jComponentClass == null ?
                            (jComponentClass =
                             load("javax.swing.JComponent")) : jComponentClass,
                            owner.new bDrawCellEditor());
    }

    /**
     * The first row's column count sets the layout for all rows: one column makes tool components,
     * two make label and text-field pairs, and any other count leaves the cells empty. isReset
     * true keeps the model the constructor already sized.
     */
    public void setData(String data[][], boolean isReset) {
      if (data == null || data.length == 0) {
        return;
      }
      if (!isReset) {
        setModel(new DefaultTableModel(data.length, data[0].length));
      }
      TableColumnModel tableColumnModel = getColumnModel();
      if (data[0].length == 1) {
        tableColumnModel.getColumn(0).setHeaderValue("功能名稱");
      } else if (data[0].length == 2) {
        tableColumnModel.getColumn(0).setHeaderValue("屬性");
        tableColumnModel.getColumn(1).setHeaderValue("值");
      }
      if (data[0].length == 1) {
        int idx = data.length;
        for (int i = 0; i < idx; i++) {
          String col0 = data[i][0].trim();
          // Bracketed entries become header labels, registered under a key that keeps the
          // brackets.
          if (col0.startsWith("[") && col0.endsWith("]")) {
            JComponent jc = new JLabel(col0);
            jc.setOpaque(true);
            jc.setBackground(new Color(255, 255, 222));
            this.setValueAt(jc, i, 0);
            owner.objMap.put(col0, jc);
          } else if (col0.startsWith("@")) {
            // @ entries become one-shot JButtons wired to bDrawActionHandler and keyed by the name
            // without the @.
            col0 = col0.substring(1);
            JButton jb = new JButton(col0, new ImageIcon("func.gif"));
            jb.setBorder(null);
            jb.setOpaque(true);
            jb.setBackground(new Color(222, 255, 233));
            this.setValueAt(jb, i, 0);
            jb.addActionListener(owner.new bDrawActionHandler());
            owner.objMap.put(col0, jb);
          } else if (col0.startsWith("#")) {
            col0 = col0.substring(1);
            // # entries become checkboxes that start checked; they get no listener, and shape
            // creation reads their state through objMap.
            JCheckBox jcb = new JCheckBox(col0, true);
            jcb.setBorder(null);
            jcb.setOpaque(true);
            jcb.setBackground(new Color(222, 255, 233));
            this.setValueAt(jcb, i, 0);
            owner.objMap.put(col0, jcb);
          } else {
            JToggleButton jtb = new JToggleButton(col0, new ImageIcon("func.gif"));
            jtb.setBorder(null);
            jtb.setOpaque(true);
            jtb.setBackground(new Color(222, 255, 233));
            this.setValueAt(jtb, i, 0);
            jtb.addActionListener(owner.new bDrawActionHandler());
            // Putting every plain tool in the shared btnGroup keeps at most one drawing or editing
            // tool selected across both tool tables.
            owner.btnGroup.add(jtb);
            owner.objMap.put(col0, jtb);
          }
        }
      } else
      if (data[0].length == 2) {
        int idx = data.length;
        for (int i = 0; i < idx; i++) {
          String col0 = data[i][0].trim();
          String col1 = data[i][1].trim();
          JComponent jc = new JLabel(col0);
          jc.setOpaque(true);
          jc.setBackground(new Color(255, 255, 222));
          this.setValueAt(jc, i, 0);
          JComponent p1 = new JTextField(col1);
          p1.setBorder(null);
          p1.setOpaque(true);
          p1.setBackground(Color.white);
          this.setValueAt(p1, i, 1);
        }
      }
      this.setDefaultRenderer(jComponentClass == null ?
                              (jComponentClass =
                               load("javax.swing.JComponent")) : jComponentClass,
                              owner.new bDrawCellRenderer());
      this.setDefaultEditor(jComponentClass == null ?
                            (jComponentClass =
                             load("javax.swing.JComponent")) : jComponentClass,
                            owner.new bDrawCellEditor());
    }

    /**
     * Sizes the model from the data, or to zero rows by two columns when there is none, then fills
     * it through setData with isReset true so the model is not recreated.
     */
    public bDrawTable(final bDrawPanel o, final String data[][]) {
      super();
      owner = o;
      if (data == null || data.length == 0) {
        setModel(new DefaultTableModel(0, 2));
      } else {
        setModel(new DefaultTableModel(data.length, data[0].length));
      }
      this.setRowHeight(25);
      this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.setRowSelectionAllowed(true);
      setData(data, true);
    }

    /**
     * Turns a missing class into an error instead of a checked exception, so the lazy caches can
     * be filled inside expressions.
     */
    static private Class load(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
  }

  ////////////////////////////////////
  public class bDrawCellEditor
      implements TableCellEditor, TreeCellEditor, Serializable {
    /**
     * Listeners are stored as class/instance pairs in EventListenerList.
     */
    protected EventListenerList listenerList = new EventListenerList();
    protected transient ChangeEvent changeEvent = null;
    protected JComponent editorComponent = null;
    protected JComponent container = null;

    /**
     * Any event may start editing, so a single click on a cell installs its component as the
     * editor, which makes the button or checkbox under it usable.
     */
    public boolean isCellEditable(EventObject obj) {
      return true;
    }

    /**
     * On a mouse press it fakes a release and then a click at (3,3) on the deepest component at
     * that point of the editor, so a button or checkbox in the cell acts on the first press. Every
     * path returns false, so the row is never selected this way.
     */
    public boolean shouldSelectCell(EventObject obj) {
      if (editorComponent == null) {
        return false;
      }
      if ( (obj instanceof MouseEvent) &&
          ( (MouseEvent)obj).getID() == MouseEvent.MOUSE_PRESSED) {
        Component component =
            SwingUtilities.getDeepestComponentAt(
            editorComponent,
            3,
            3);
        MouseEvent mouseevent = (MouseEvent)obj;
        MouseEvent mouseevent1 = new MouseEvent(component,
            MouseEvent.MOUSE_RELEASED,
            mouseevent.getWhen() + 100000L,
            mouseevent.getModifiers(),
            3,
            3,
            mouseevent.getClickCount(),
            mouseevent.isPopupTrigger());
        component.dispatchEvent(mouseevent1);
        MouseEvent mouseevent2 =
            new MouseEvent(
            component,
            MouseEvent.MOUSE_CLICKED,
            mouseevent.getWhen() + 100001L,
            mouseevent.getModifiers(),
            3,
            3,
            1,
            mouseevent.isPopupTrigger());
        component.dispatchEvent(mouseevent2);
        return false;
      } else {
        return false;
      }
    }

    /**
     * Stopping always succeeds; listeners are told, and the component stays in the cell as its
     * value.
     */
    public boolean stopCellEditing() {

      fireEditingStopped();
      return true;
    }

    public void cancelCellEditing() {
      fireEditingCanceled();
    }

    public void addCellEditorListener(CellEditorListener celleditorlistener) {
      listenerList.add(CellEditorListener.class, celleditorlistener);
    }

    public void removeCellEditorListener(
        CellEditorListener celleditorlistener) {
      listenerList.remove(CellEditorListener.class, celleditorlistener);
    }

    /**
     * Walks the pair array from the end, so CellEditorListener entries hear in reverse
     * registration order; one ChangeEvent is created lazily and reused for every call.
     */
    protected void fireEditingStopped() {
      Object aobj[] = listenerList.getListenerList();
      for (int j = aobj.length - 2; j >= 0; j -= 2) {
        if (aobj[j] == javax.swing.event.CellEditorListener.class) {
          if (changeEvent == null) {
            changeEvent = new ChangeEvent(this);
          }
          ( (CellEditorListener)aobj[j + 1]).editingStopped(changeEvent);
        }
      }

    }

    protected void fireEditingCanceled() {
      Object aobj[] = listenerList.getListenerList();
      for (int j = aobj.length - 2; j >= 0; j -= 2) {
        if (aobj[j] == javax.swing.event.CellEditorListener.class) {
          if (changeEvent == null) {
            changeEvent = new ChangeEvent(this);
          }
          ( (CellEditorListener)aobj[j + 1]).editingCanceled(changeEvent);
        }
      }

    }

    /**
     * The editor's value is the component itself, so when editing stops the table stores that same
     * component back into the cell.
     */
    public Object getCellEditorValue() {
      return editorComponent;
    }

    public Component getComponent() {
      return editorComponent;
    }

    /**
     * The cell's own component becomes the editor, and the table is remembered in container.
     */
    public Component getTableCellEditorComponent(JTable table, Object obj,
                                                 boolean flag, int i, int j) {
      editorComponent = (JComponent)obj;
      container = table;
      return editorComponent;
    }

    /**
     * For trees the node value itself must be a JComponent and becomes the editor, as with tables.
     */
    public Component getTreeCellEditorComponent(JTree jtree, Object obj,
                                                boolean flag, boolean flag1,
                                                boolean flag2, int i) {
      String s = jtree.convertValueToText(obj, flag, flag1, flag2, i, false);
      editorComponent = (JComponent)obj;
      container = jtree;
      return editorComponent;
    }

  }
}
