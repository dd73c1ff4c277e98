/*
 * Provides a Swing report-layout designer: a toolbar of element tools and formatting controls
 * above a drawing area, where each element is an rLabel built from its own Hashtable kept in
 * m_vector. The report height is split into bands in a fixed order (report head, page head, each
 * group head, body, group tails in reverse order, page tail, report tail), whose sizes refresh and
 * rescale read from formdata into rh, ph, the group vector, body, pt and rt. getSegment,
 * getOffset, getSegmentHashtable and re_flag all walk that same order, so a change to the order
 * must be made in all four. Elements come from clicking a tool, which prompts and uses position
 * -1, or from dragging a tool onto the drawing area, where dragDropEnd turns screen coordinates
 * into drawing coordinates and calls the same add methods. Edits call bundo.register before they
 * change element data, and formdata and m_vector must be set before refresh runs, since refresh
 * rebuilds every label and band size from them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class rdesign
    extends JPanel
    implements DragGestureListener,
    DragSourceListener, ActionListener {
  JScrollPane scrollpane;
  JLayeredPane layeredPane;
  JSplitPane sp = null;
  JLabel status = null;
  public rpanel bp = null;
  /**
   * One Hashtable per report element; add methods append to it, and refresh and getAllrLabel build
   * an rLabel from each entry.
   */
  Vector m_vector = new Vector();
  /**
   * Holds the band Hashtables under RHead, PGHead, Body, PGTail and RTail, the Group vector, the
   * database name under db and the scale under enable_scale; it must be set before refresh,
   * rescale or getSegmentHashtable run.
   */
  java.util.Hashtable formdata = null;
  /**
   * Checked once, near the end of the constructor, to disable the tool toggle buttons.
   */
  public boolean read_only = false;
  //訂立拖拽源
  DragSource dragSource;
  int tb_count = 8;
  /**
   * Tool toggle buttons; dragDropEnd reads their action commands to decide which element a drop
   * creates.
   */
  JToggleButton[] jb2 = new JToggleButton[tb_count];
  Container rootpane;
  /**
   * Maps the decimal string of m_vector.hashCode() to the Vector of rLabels built by refresh;
   * since a Vector's hash code follows its contents, any change to the element list yields a
   * different key.
   */
  Hashtable cache = new Hashtable();
  /**
   * Captions for the tool buttons, looked up by message key; the constructor uses the first five.
   */
  String[] command = {
      performer.getMessage("rdesign.msg1"),
      performer.getMessage("rdesign.msg2"),
      performer.getMessage("rdesign.msg3"),
      performer.getMessage("rdesign.msg4"),
      performer.getMessage("rdesign.msg5"),
      performer.getMessage("rdesign.msg6"),
      performer.getMessage("rdesign.msg7"),
      performer.getMessage("rdesign.msg8")
  };

  /**
   * Replaces the whole layout with a generated one: a title label taken from the name in the first
   * tab's status panel, then one field label for each field of the design in the third tab. Labels
   * go two to a row, the second starting at x 350 and each row 35 px high. For example, a 200 px
   * label at x 30 ends at 230, so the next goes to x 350 on the same row; a 300 px label there
   * ends at 650, past 350, so the row after starts at y 95 and x 30.
   */
  private void auto_field() {
    bundo.register("Auto Field");
    rLabel.clear_all_names();
    // Clears the selection dots on the current label before every component is removed.
    if (bp.current != null) {((cBorder) bp.current.getBorder()).setDot(false); bp.current.repaint(); }
    bp.picture.removeAll();
    m_vector.removeAllElements();
    Hashtable hash = new Hashtable();
    // The designer must sit inside a JTabbedPane; the tab indexes below pick the status panel and
    // the database design.
    JTabbedPane c = (JTabbedPane) getParent();
    bStatusPanel sb = (bStatusPanel)c.getComponentAt(0);
    hash.put("caption",""+sb.m_hash.get("name"));
    hash.put("type", "text");
    m_vector.addElement(hash);
    rLabel temp = new rLabel(hash);
    temp.setBounds(200, 10, 400, 40);
    bp.addComponent(temp);
    bp.picture.doLayout();
    bp.picture.repaint();
    bDBDesign db = (bDBDesign) c.getComponentAt(2);
    int x = 30;
    int y = 60;
    for (int i = 0; i < db.m_vector.size(); i++) {
      fieldData data = (fieldData) db.m_vector.elementAt(i);
      String name = data.f_name;
      // The description becomes the caption unless it is empty or still equal to the placeholder
      // text; otherwise the field name is shown.
      String desc = name;
      if (!(data.f_description.length() == 0 || data.f_description.equals(
          "說明"))) {
        desc = data.f_description;
      }
      int length = data.f_length;
      if (bp.current != null) {((cBorder) bp.current.getBorder()).setDot(false); bp.current.repaint(); }
      hash = new Hashtable();
      hash.put("caption", desc);
      hash.put("field_name", name);
      hash.put("field_type", data.f_type);
      hash.put("length", new Integer(length));
      hash.put("type", "field");
      m_vector.addElement(hash);
      rLabel tp = new rLabel(hash);
      int width = tp.countWidth();
      // Caps the width so that no label reaches past x 1000.
      if (width + x > 1000) {
        width = 1000 - x;
      }
      tp.setBounds(x, y, width, 35);
      // A label that ends past x 350 takes the rest of its row, so the next label starts a new
      // row; a narrower one leaves room for a second label at x 350.
      if (x + width > 350) {
        y = y + 35;
        x = 30;
      }
      else {
        x = 350;
      }
      bp.addComponent(tp);
    }
    // Moves y past the last row so that it holds the total height used.
    y = y + 35;
    // Only layouts taller than 768 px grow the form height property, and refresh then rebuilds the
    // bands and labels.
    if (y > 768) {
      Hashtable h = (Hashtable) formdata.get("properties");
      h.put("height", new Integer(y));
      refresh();
    }
  }

  /**
   * Font family names that contain either substring are dropped from the font combo.
   */
  static private final String[] HIDEFONTS = {
      ".bold",
      ".italic"
  };

  //得到系統字型組
  public static String[] getAvailableFontFamilyNames() {
    // Copies every installed family name except those that match HIDEFONTS; the inner loop only
    // reaches HIDEFONTS.length when no substring matched.
    String[] tmp =
        GraphicsEnvironment.getLocalGraphicsEnvironment().
        getAvailableFontFamilyNames();
    Vector tmpv = new Vector(tmp.length);
    for (int index = 0; index < tmp.length; index++) {
      int i = 0;
      for (; i < HIDEFONTS.length; i++) {
        if (tmp[index].indexOf(HIDEFONTS[i]) >= 0) {
          break;
        }
      }
      if (i == HIDEFONTS.length) {
        tmpv.addElement(tmp[index]);
      }
    }
    String fontList[] = new String[tmpv.size()];
    tmpv.copyInto(fontList);
    tmp = null;
    return fontList;
  }

  String dbname = "";
  /**
   * Current display scale in percent; rescale divides by it, so it must never be zero.
   */
  public int sc = 100;
  /**
   * Pixel heights of the report head, report tail, page head, page tail and body bands; refresh
   * and rescale reload them from formdata, and these defaults hold until then.
   */
  int rh = 50;
  int rt = 50;
  int ph = 50;
  int pt = 50;
  int body = 300;
  /**
   * Each element is a Hashtable[2]: index 0 is that group's head band and index 1 its tail band,
   * each with an Integer "size"; group k has segment codes 100+k and 200+k.
   */
  Vector group = new Vector();
  /**
   * One entry per pixel of height; re_flag writes a band's code into the five pixels around its
   * lower edge and zero everywhere else.
   */
  int flag[] = new int[30000];
  /**
   * These run during field initialisation, so each combo registers this panel as its listener
   * before the constructor body runs.
   */
  JComboBox jfont = getFontCombo(), jfontsize = getFontSizeCombo(), jscale = getScaleCombo();

  /**
   * Lists the filtered system font families; choosing one fires the "font" command.
   */
  public JComboBox getFontCombo() {
    JComboBox fontName = new JComboBox(getAvailableFontFamilyNames());
    fontName.setPreferredSize(new Dimension(120, 22));
    fontName.setMaximumSize(new Dimension(120, 22));
    fontName.addActionListener(this);
    fontName.setActionCommand("font");
    return fontName;
  }

  /**
   * The combo is editable, so typed sizes reach actionPerformed, which parses them with
   * Integer.parseInt.
   */
  public JComboBox getFontSizeCombo() {
    String fontsize[] = {
        "8",
        "10",
        "12",
        "14",
        "16",
        "18",
        "24",
        "26",
        "32",
        "36",
        "40",
        "48",
        "72"
    };
    JComboBox fontsizecombo = new JComboBox(fontsize);
    fontsizecombo.setEditable(true);
    fontsizecombo.setPreferredSize(new Dimension(50, 22));
    fontsizecombo.setMaximumSize(new Dimension(50, 22));
    fontsizecombo.addActionListener(this);
    fontsizecombo.setActionCommand("fontsize");
    return fontsizecombo;
  }

  /**
   * Offers scale percentages; the "scale" command is handled before actionPerformed checks for a
   * selected label.
   */
  public JComboBox getScaleCombo() {
    String str[] = {
        "100",
        "200",
        "300",
        "400"
    };
    JComboBox fontsizecombo = new JComboBox(str);
    fontsizecombo.setPreferredSize(new Dimension(60, 22));
    fontsizecombo.setMaximumSize(new Dimension(60, 22));
    fontsizecombo.addActionListener(this);
    fontsizecombo.setActionCommand("scale");
    // An empty locale_str picks the Chinese tooltip; any other value picks the English one.
    fontsizecombo.setToolTipText(performer.locale_str.equals("") ? "調整設計畫面的顯示比例" :
                                 "Design scale adjustment");
    return fontsizecombo;
  }

  JButton jcopy = new JButton(new ImageIcon(bimg.copy));
  JButton jpaste = new JButton(new ImageIcon(bimg.paste));
  JButton jdelete = new JButton(new ImageIcon(bimg.delete));
  JToggleButton jbold = new JToggleButton(new ImageIcon(bimg.bold));
  JToggleButton jitalic = new JToggleButton(new ImageIcon(bimg.italic));
  JToggleButton junderline = new JToggleButton(new ImageIcon(bimg.underline));
  JButton jforeground = new JButton(new ImageIcon(bimg.foreground));
  JButton jbackground = new JButton(new ImageIcon(bimg.background));
  JToggleButton jalignleft = new JToggleButton(new ImageIcon(bimg.alignleft));
  JToggleButton jaligncenter = new JToggleButton(new ImageIcon(bimg.
      aligncenter));
  JToggleButton jalignright = new JToggleButton(new ImageIcon(bimg.alignright));

  private void preview() {
    // Hands the element list to pPanel.showPanel.
    pPanel.showPanel(m_vector);
  }

  /**
   * Fills the given toolbar with the edit, font, colour, alignment and scale controls, all sending
   * named commands to actionPerformed; the returned JPanel is new and empty.
   */
  public JPanel getToolPane(JToolBar sb) {
    jcopy.setMargin(new Insets(0, 0, 0, 0));
    jpaste.setMargin(new Insets(0, 0, 0, 0));
    jdelete.setMargin(new Insets(0, 0, 0, 0));
    jbold.setMargin(new Insets(0, 0, 0, 0));
    jitalic.setMargin(new Insets(0, 0, 0, 0));
    junderline.setMargin(new Insets(0, 0, 0, 0));
    jforeground.setMargin(new Insets(0, 0, 0, 0));
    jbackground.setMargin(new Insets(0, 0, 0, 0));
    jalignleft.setMargin(new Insets(0, 0, 0, 0));
    jaligncenter.setMargin(new Insets(0, 0, 0, 0));
    jalignright.setMargin(new Insets(0, 0, 0, 0));
    jcopy.setActionCommand("copy");
    jpaste.setActionCommand("paste");
    jdelete.setActionCommand("delete");
    jbold.setActionCommand("bold");
    jitalic.setActionCommand("italic");
    junderline.setActionCommand("underline");
    jforeground.setActionCommand("foreground");
    jbackground.setActionCommand("background");
    jalignleft.setActionCommand("alignleft");
    jaligncenter.setActionCommand("aligncenter");
    jalignright.setActionCommand("alignright");
    jcopy.addActionListener(this);
    jpaste.addActionListener(this);
    jdelete.addActionListener(this);
    jbold.addActionListener(this);
    jitalic.addActionListener(this);
    junderline.addActionListener(this);
    jforeground.addActionListener(this);
    jbackground.addActionListener(this);
    jalignleft.addActionListener(this);
    jaligncenter.addActionListener(this);
    jalignright.addActionListener(this);
    // Grouping the alignment toggles keeps at most one of them selected, matching the single align
    // value a label holds.
    ButtonGroup group = new ButtonGroup();
    group.add(jalignleft);
    group.add(jaligncenter);
    group.add(jalignright);
    sb.addSeparator();
    sb.add(jcopy);
    sb.add(jpaste);
    sb.add(jdelete);
    sb.addSeparator();
    sb.add(jfont);
    sb.add(jfontsize);
    sb.addSeparator();
    sb.add(jbold);
    sb.add(jitalic);
    sb.addSeparator();
    sb.add(jforeground);
    sb.add(jbackground);
    sb.addSeparator();
    sb.add(jalignleft);
    sb.add(jaligncenter);
    sb.add(jalignright);
    sb.addSeparator();
    sb.add(jscale);
    return new JPanel();
  }

  /**
   * True while refresh_toolbar moves the controls to match the selection, so that actionPerformed
   * ignores the events those programmatic changes fire.
   */
  boolean is_refresh = false;

  /**
   * Makes the toolbar show the selected label's font family, size, bold, italic and alignment; a
   * missing align value counts as "0", left.
   */
  public void refresh_toolbar() {
    try {
      is_refresh = true;
      Hashtable hash = bp.current.data;
      Font font = bp.current.getFont();
      jfont.setSelectedItem(font.getFamily());
      jfontsize.setSelectedItem("" + font.getSize());
      jbold.setSelected(font.isBold());
      jitalic.setSelected(font.isItalic());
      String align = (String) hash.get("align");
      if (align == null) {
        align = "0";
      }
      if (align.equals("0")) {
        jalignleft.setSelected(true);
      }
      else if (align.equals("1")) {
        jaligncenter.setSelected(true);
      }
      else if (align.equals("2")) {
        jalignright.setSelected(true);
      }
    }
    finally {
      is_refresh = false;
    }
  }

  /**
   * Dispatches toolbar commands by action command. Every style change registers an undo step,
   * writes the new value into the selected label's data and into each label in bp.group, then
   * refreshes those labels. Fonts are stored as strings made by rLabel.f_str and read back with
   * performer.Font_decode. Scale changes need no selection and return early; every other command
   * does nothing without a selection or while is_refresh is set.
   */
  public void actionPerformed(ActionEvent e) {
    String m = e.getActionCommand();
    if (m.equals("scale")) {
      rescale(Integer.parseInt(jscale.getSelectedItem() + ""));
      refresh();
      return;
    }
    if (bp.current == null) {
      return;
    }
    if (is_refresh) {
      return;
    }
    if (m.equals("font")) {
      // Only the family changes; style and size come from the stored font.
      Font font1 = performer.Font_decode( (String) bp.current.data.get("font"));
      String s = rLabel.f_str(new Font(jfont.getSelectedItem() + "",
                                        font1.getStyle(), font1.getSize()));
      bundo.register("Set Font " + s + " to " + bp.current.data.get("name"));
      bp.current.data.put("font", s);
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("font", s);
        p.refresh();
      }
    }
    else if (m.equals("fontsize")) {
      Font font = performer.Font_decode( (String) bp.current.data.get("font"));
      // Only the size changes; typed text that is not a whole number makes parseInt throw before
      // anything is stored.
      String s = rLabel.f_str(new Font(font.getFontName(), font.getStyle(),
          Integer.parseInt(jfontsize.getSelectedItem() + "")));
      bundo.register("Set Font " + s + " to " + bp.current.data.get("name"));
      bp.current.data.put("font", s);
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("font", s);
        p.refresh();
      }
    }
    else if (m.equals("bold") || m.equals("italic")) {
      Font a = performer.Font_decode( (String) bp.current.data.get("font"));
      // The style is rebuilt from both toggles rather than toggled: both selected give
      // BOLD|ITALIC, one gives that style, none gives plain (0).
      int sig = 0;
      if (jbold.isSelected() && jitalic.isSelected()) {
        sig = Font.BOLD | Font.ITALIC;
      }
      else if (jbold.isSelected()) {
        sig = Font.BOLD;
      }
      else if (jitalic.isSelected()) {
        sig = Font.ITALIC;
      }
      String s1 = rLabel.f_str(a.deriveFont(sig));
      bundo.register("Set Font " + s1 + " to " + bp.current.data.get("name"));
      bp.current.data.put("font", s1);
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("font", s1);
        p.refresh();
      }
    }
    else if (m.equals("underline")) {
      Font a = performer.Font_decode( (String) bp.current.data.get("font"));
      // deriveFont with the int 0 sets the style to PLAIN, so this command clears bold and italic.
      String s1 = rLabel.f_str(a.deriveFont(0));
      bundo.register("Set Font " + s1 + " to " + bp.current.data.get("name"));
      bp.current.data.put("font", s1);
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("font", s1);
        p.refresh();
      }
    }
    else if (m.equals("alignleft")) {
      bundo.register("Align Left");
      bp.current.data.put("align", "0");
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("align", "0");
        p.refresh();
      }
    }
    else if (m.equals("aligncenter")) {
      bundo.register("Align Center");
      bp.current.data.put("align", "1");
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("align", "1");
        p.refresh();
      }
    }
    else if (m.equals("alignright")) {
      bundo.register("Align Right");
      bp.current.data.put("align", "2");
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("align", "2");
        p.refresh();
      }
    }
    else if (m.equals("foreground")) {
      // Colours are stored as an Integer 0xRRGGBB; a label with none starts the chooser at 0,
      // black.
      Integer x = (Integer) bp.current.data.get("color");
      if (x == null) {
        x = new Integer(0);
      }
      Color c = javax.swing.JColorChooser.
          showDialog(bp, "Select color", new Color(x.intValue()));
      // The chooser returns null on cancel, so nothing changes and no undo step is registered.
      if (c == null) {
        return;
      }
      bundo.register("Set Color to " + bp.current.data.get("name"));
      // Packs RGB into one int; for example red 255, green 128, blue 0 gives 255*65536 + 128*256 +
      // 0 = 16744448, which is 0xFF8000.
      Integer color = new Integer(c.getRed() * 65536 + c.getGreen() * 256 +
                                  c.getBlue());
      bp.current.data.put("color", color);
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("color", color);
        p.refresh();
      }
    }
    else if (m.equals("background")) {
      Integer x = (Integer) bp.current.data.get("backcolor");
      if (x == null) {
        // A label with no background colour starts the chooser at white.
        x = new Integer(0xffffff);
      }
      Color c = javax.swing.JColorChooser.showDialog(bp, "Select background color",
          new Color(x.intValue()));
      if (c == null) {
        return;
      }
      Integer color = new Integer(c.getRed() * 65536 + c.getGreen() * 256 +
                                  c.getBlue());
      bundo.register("Set BackColor to " + bp.current.data.get("name"));
      bp.current.data.put("backcolor", color);
      // Choosing a background colour also clears the transparent flag, so the colour becomes
      // visible.
      Boolean transparent = new Boolean(false);
      bp.current.data.put("transparent", transparent);
      for (int i = 0; i < bp.group.size(); i++) {
        rLabel p = (rLabel) bp.group.elementAt(i);
        p.data.put("backcolor", color);
        p.data.put("transparent", transparent);
        p.refresh();
      }
    }
    else if (m.equals("delete")) {
      bundo.register("Delete");
      bp.delete();
    }
    else if (m.equals("copy")) {
      // Copy registers no undo step because it leaves the layout unchanged.
      bp.copy();
    }
    else if (m.equals("paste")) {
      bundo.register("Paste");
      bp.paste();
    }
    // Every command that gets this far ends by repainting the selection.
    if (bp.current != null) {
      bp.current.refresh();
    }
  }

  public static void main(String args[]) {
  }

  /**
   * Adds a box element whose caption is the line-width text. A null s prompts for the width, and
   * cancelling the prompt adds nothing. Text that is not a number keeps width 1 but still becomes
   * the caption. With a tab label selected, the new element records that tab's name and defaultTab
   * as its container, and b=false is passed on to addComponent and moveFirst.
   */
  public void add_box(String s, int x, int y) {
    if (s == null) {
      s = JOptionPane.showInputDialog(rootpane,
                                      "please input line width",
                                      "insert a number", JOptionPane.
                                      QUESTION_MESSAGE);
    }
    if (s != null) {
      bundo.register("Add Box");
      Hashtable hash = new Hashtable();
      boolean b = true;
      if (bp.current != null) {
        if (bp.current.data.get("type").equals("tab")) {
          hash.put("container", bp.current.data.get("name"));
          hash.put("index", bp.current.data.get("defaultTab"));
          b = false;
        }
        ((cBorder) bp.current.getBorder()).setDot(false);
        bp.current.repaint();
      }
      int linewidth = 1;
      try {
        linewidth = Integer.parseInt(s);
      }
      catch (Exception e) {}
      hash.put("caption", s);
      hash.put("linewidth", new Integer(linewidth));
      hash.put("type", "box");
      m_vector.addElement(hash);
      rLabel temp = new rLabel(hash);
      bp.addComponent(temp, b);
      bp.moveFirst(temp, b);
      // x of -1 means a toolbar click with no drop point. With a drop point, the element stores
      // its band and its offset from that band's top. For example, with rh=ph=50, no groups and
      // body 300, y 130 falls in band 3, the body, whose top is 100, so the offset is 30.
      if (x != -1) {
        temp.setLocation(x, y);
        int a = getSegment(y);
        bp.setSegment(hash, a);
        int offset = getOffset(a);
        hash.put("offset", new Integer(y - offset));
      }
      temp.refresh();
    }
  }

  /**
   * Adds a line element in the same way as add_box: same prompt, width parsing, tab-container rule
   * and band offset, but with type "line".
   */
  public void add_line(String s, int x, int y) {
    if (s == null) {
      s = JOptionPane.showInputDialog(rootpane,
                                      "please input line width",
                                      "insert a number", JOptionPane.
                                      QUESTION_MESSAGE);
    }
    if (s != null) {
      bundo.register("Add Line");
      Hashtable hash = new Hashtable();
      boolean b = true;
      if (bp.current != null) {
        if (bp.current.data.get("type").equals("tab")) {
          hash.put("container", bp.current.data.get("name"));
          hash.put("index", bp.current.data.get("defaultTab"));
          b = false;
        }
        ((cBorder) bp.current.getBorder()).setDot(false);
        bp.current.repaint();
      }
      int linewidth = 1;
      try {
        linewidth = Integer.parseInt(s);
      }
      catch (Exception e) {}
      hash.put("caption", s);
      hash.put("linewidth", new Integer(linewidth));
      hash.put("type", "line");
      m_vector.addElement(hash);
      rLabel temp = new rLabel(hash);
      bp.addComponent(temp, b);
      bp.moveFirst(temp, b);
      if (x != -1) {
        temp.setLocation(x, y);
        int a = getSegment(y);
        bp.setSegment(hash, a);
        int offset = getOffset(a);
        hash.put("offset", new Integer(y - offset));
      }
      temp.refresh();
    }
  }

  public void add_text(String s, int x, int y) {
    // Remembers whether text was passed in, because the caption is only stored when it came from
    // the prompt; a drop, which passes "Text", adds a text element with no caption key.
    String org = s;
    if (s == null) {
      s = JOptionPane.showInputDialog(rootpane, "please input text",
                                      "insert a text", JOptionPane.
                                      QUESTION_MESSAGE);
    }
    // Null, empty or whitespace-only text adds nothing.
    if (s != null && s.trim().length() != 0) {
      bundo.register("Add Text");
      Hashtable hash = new Hashtable();
      boolean b = true;
      if (bp.current != null) {
        if (bp.current.data.get("type").equals("tab")) {
          hash.put("container", bp.current.data.get("name"));
          hash.put("index", bp.current.data.get("defaultTab"));
          b = false;
        }
        ((cBorder) bp.current.getBorder()).setDot(false);
        bp.current.repaint();
      }
      if (org == null) {
        hash.put("caption", s);
      }
      hash.put("type", "text");
      m_vector.addElement(hash);
      rLabel temp = new rLabel(hash);
      bp.addComponent(temp, b);
      bp.moveFirst(temp, b);
      if (x != -1) {
        // Text elements are placed through current_setLocation instead of storing a band and
        // offset here.
        bp.current_setLocation(temp, x, y);
      }
      temp.refresh();
    }
  }

  /**
   * Adds an image element whose caption is the file path. A null file opens a chooser limited to
   * gif, jpg and jpeg files; a given name skips the chooser.
   */
  public void add_image(String file, int x, int y) {
    File ff = null;
    int c = 0;
    if (file == null) {
      bFileChooser f = new bFileChooser();
      String k[] = {
          "gif", "jpg", "jpeg"
      };
      f.setFileFilter(new bFileFilter(k));
      f.setCurrentDirectory(new java.io.File("."));
      c = f.showOpenDialog(bp);
      ff = f.getSelectedFile();
    }
    else {
      ff = new File(file);
    }
    // c stays 0 when a file name is passed; any non-zero chooser result ends the method before
    // anything is registered or added.
    if (c != 0) {
      return;
    }
    bundo.register("Add Image");
    Hashtable hash = new Hashtable();
    boolean b = true;
    if (bp.current != null) {
      if (bp.current.data.get("type").equals("tab")) {
        hash.put("container", bp.current.data.get("name"));
        hash.put("index", bp.current.data.get("defaultTab"));
        b = false;
      }
      ((cBorder) bp.current.getBorder()).setDot(false);
      bp.current.repaint();
    }
    // The try keeps the element even if no file is available, in which case it just has no
    // caption.
    try {
      hash.put("caption", ff.toString());
    }
    catch (Exception ex) {}
    hash.put("type", "image");
    m_vector.addElement(hash);
    rLabel temp = new rLabel(hash);
    bp.addComponent(temp, b);
    bp.moveFirst(temp, b);
    if (x != -1) {
      temp.setLocation(x, y);
      int a = getSegment(y);
      bp.setSegment(hash, a);
      int offset = getOffset(a);
      hash.put("offset", new Integer(y - offset));
    }
    temp.refresh();
  }

  /**
   * Adds field elements. A null s opens a modal list of the fields in the second tab's design, and
   * after O.K each selected field gets a caption label in the page header and a field label in the
   * body, placed left to right and wrapped. A non-null s, as from a drop, adds one blank char(20)
   * field at the drop point instead.
   */
  public void selectfield(String s, int x, int y) {
    JTabbedPane j = (JTabbedPane) getParent();
    if (s == null) {
      bDBDesign db1 = (bDBDesign) j.getComponentAt(1);
      bfieldListPane fp = new bfieldListPane(db1.m_vector);
      final JDialog jd = new JDialog(JOptionPane.getFrameForComponent(rootpane),
                                     "select fields", true);
      jd.getContentPane().setLayout(new BorderLayout());
      jd.getContentPane().add(fp, BorderLayout.CENTER);
      jd.setBounds(200, 40, 540, 440);
      Container bp0 = new JPanel();
      JButton jb1 = new JButton("O.K");
      // ret starts as OK, so closing the dialog from its window frame, which only hides it, also
      // counts as O.K.
      ret = JOptionPane.OK_OPTION;
      jb1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ret = JOptionPane.OK_OPTION;
          jd.hide();
        }
      });
      bp0.add(jb1);
      JButton jb2 = new JButton("Cancel");
      ret = JOptionPane.OK_OPTION;
      jb2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ret = JOptionPane.CANCEL_OPTION;
          jd.hide();
        }
      });
      bp0.add(jb2);
      jd.getContentPane().add(bp0, BorderLayout.SOUTH);
      // The dialog is modal, so show blocks until a button hides it and ret holds the choice.
      jd.show();
      if (ret != JOptionPane.OK_OPTION) {
        return;
      }
      bundo.register("Add Field");
      int[] rows = fp.m_table.getSelectedRows();
      // dx is the shared horizontal cursor for the caption and field pair; y0 starts at the page
      // head's top and y1 at the body's top.
      int dx = 15;
      // captions go into the page header, the fields into the body below it
      int y1 = getOffset(3);
      int y0 = getOffset(2);
      for (int i = 0; i < rows.length; i++) {
        int row = rows[i];
        // A -1 row ends the whole method, leaving labels already added in place.
        if (row == -1) {
          return;
        }
        fieldData data = (fieldData) db1.m_vector.elementAt(row);
        String name = data.f_name;
        String desc = name;
        if (!(data.f_description.length() == 0 || data.f_description.equals(
            "說明"))) {
          desc = data.f_description;
        }
        int length = data.f_length;
        // The length is capped at 80 characters, and at 12 px per character a label is at most 960
        // px wide.
        if (length > 80) {
          length = 80;
        }
        Hashtable hash = new Hashtable();
        boolean b = true;
        hash.put("caption", desc);
        hash.put("type", "text");
        m_vector.addElement(hash);
        rLabel temp = new rLabel(hash);
        // Wraps both rows down 36 px once the next label would pass x 800, except for the first
        // label of a row, so that one over-wide field cannot wrap forever. For example, at dx 261
        // a length of 50 needs 600 px, and 861 > 800, so it wraps to dx 15.
        if (dx + length * 12 > 800 && dx != 15) {
          y0 = y0 + 36;
          y1 = y1 + 36;
          dx = 15;
        }
        temp.setBounds(20 + dx, y0 + 6, length * 12, 35);
        bp.addComponent(temp, b);
        temp.refresh();
        hash = new Hashtable();
        hash.put("caption", desc);
        hash.put("field_name", name);
        hash.put("field_type", data.f_type);
        hash.put("length", new Integer(length));
        hash.put("type", "field");
        m_vector.addElement(hash);
        rLabel tp = new rLabel(hash);
        tp.countWidth();
        tp.setBounds(20 + dx, y1 + 6, length * 12, 35);
        // Advances past this pair with a 6 px gap, so the caption and field share the same x and
        // width.
        dx = dx + length * 12 + 6;
        bp.addComponent(tp, b);
        tp.refresh();
      }
    }
    else {
      bundo.register("Add Field");
      Hashtable hash = new Hashtable();
      boolean b = true;
      if (bp.current != null) {
        if (bp.current.data.get("type").equals("tab")) {
          hash.put("container", bp.current.data.get("name"));
          hash.put("index", bp.current.data.get("defaultTab"));
          b = false;
        }
        ((cBorder) bp.current.getBorder()).setDot(false);
        bp.current.repaint();
      }
      hash.put("field_name", "");
      hash.put("field_type", "char");
      hash.put("length", new Integer(20));
      hash.put("type", "field");
      m_vector.addElement(hash);
      rLabel temp = new rLabel(hash);
      temp.countWidth();
      if (x != -1) {
        temp.setLocation(x, y);
      }
      bp.addComponent(temp, b);
      temp.refresh();
    }
  }

  ///////////////////////////////////////////////////////////////////////
  //以下為拖拽介面
  //寫RECOGNIZED介面
  public void dragGestureRecognized(DragGestureEvent event) {
    //產生字串
    StringSelection text = new StringSelection("123");

    // Starts a move drag from the tool button, with a fixed string as the payload and this panel
    // receiving the drag-source events; only dragDropEnd acts on them.
    dragSource.startDrag(event, DragSource.DefaultMoveDrop, text, this);
  }

  //寫DNDEVENT
  public void dragEnter(DragSourceDragEvent event) {
  }

  public void dragOver(DragSourceDragEvent event) {
  }

  public void dragExit(DragSourceEvent event) {
  }

  public void dropActionChanged(DragSourceDragEvent event) {
  }

  public void setStatus(JLabel status) {
    this.status = status;
  }

  /**
   * Creates a 612 by 792 image from a new, undisplayed Frame.
   */
  Image getImage() {
    Frame f = new Frame();
    java.awt.Image image = f.createImage(612, 792);
    image.getGraphics();
    return image;
  }

  /**
   * Ends a drag begun from a tool button: the button's action command picks the element, and fixed
   * arguments (text, width "1", a file name, an empty table name) skip every prompt.
   */
  public void dragDropEnd(DragSourceDropEvent e) {
    String cmd = ( (JToggleButton) ( (DragSourceContext) e.getSource()).getComponent()).
        getActionCommand();
    int x = 10;
    int y = 10;
    try {
      // getX and getY give the screen location of the drop; subtracting the drawing area's screen
      // origin converts it to drawing coordinates.
      x = e.getX();
      y = e.getY();
      Point p = bp.picture.getLocationOnScreen();
      x = x - (int) p.getX();
      y = y - (int) p.getY();
    }
    catch (Throwable t) {}
    // Drops to the left of or above the drawing area give negative coordinates and add nothing.
    if (x < 0 || y < 0) {
      return;
    }
    if (cmd.equals("text")) {
      add_text("Text", x, y);
    }
    else if (cmd.equals("field")) {
      selectfield("Field", x, y);
    }
    else if (cmd.equals("line")) {
      add_line("1", x, y);
    }
    else if (cmd.equals("box")) {
      add_box("1", x, y);
    }
    else if (cmd.equals("image")) {
      add_image("jc.gif", x, y);
    }
    else if (cmd.equals("table")) {
      add_table("", x, y);
    }
  }

  /**
   * Panel that shows the owner's button combo with a prompt label under it; adding the combo here
   * moves it out of any container that held it, since a Swing component has one parent.
   */
  static class checkPointSelecter
      extends JPanel {
    final rdesign owner;

    public checkPointSelecter(rdesign instance) {
      this.owner = instance;
      setLayout(new BorderLayout());
      add(new JLabel("please input button caption"), BorderLayout.SOUTH);
      add(instance.combo, BorderLayout.CENTER);
    }
  }

  /**
   * Combo that checkPointSelecter shows, taken from babylon.getButtonCombo.
   */
  JComboBox combo = babylon.getButtonCombo();

  /**
   * Adds a table element named by the given string. A null name prompts for one, and cancelling
   * adds nothing. The name is stored as the caption and under a second key; a selected tab label
   * becomes the container, as in the other add methods.
   */
  public void add_table(String table, int x, int y) {
    JTabbedPane j = (JTabbedPane) getParent();
    if (table == null) {
      table = JOptionPane.showInputDialog(rootpane,
                                       performer.getMessage("rdesign.msg9"),
                                          "insert a text",
                                          JOptionPane.QUESTION_MESSAGE);
    }
    if (table != null) {
    bundo.register("Add Table");
    boolean b = true;
    Hashtable hash = new Hashtable();
    if (bp.current != null && bp.current.data.get("type").equals("tab")) {
      hash.put("container", bp.current.data.get("name"));
      hash.put("index", bp.current.data.get("defaultTab"));
      b = false;
    }
    hash.put("caption", table);
    hash.put("type", "table");
    hash.put("表格名稱", table);
    m_vector.addElement(hash);
    rLabel temp = new rLabel(hash);
    bp.addComponent(temp, b);
    bp.moveFirst(temp, b);
    if (x != -1) {
      temp.setLocation(x, y);
    }
    temp.refresh();
    }
  }

  /**
   * Result of the modal dialogs in selectfield and add_group, written by their button listeners
   * before the dialog is hidden.
   */
  int ret = 0;

  /**
   * Adds a report group after the user picks fields in a modal dialog. One selected field is
   * stored as its name, several as a Vector of names. The group gets a 40 px head and a 50 px tail
   * band, the flags are rebuilt, and existing labels are pushed down to make room.
   */
  public void add_group() {
    bDBDesign db1 = (bDBDesign) ( (JTabbedPane) getParent()).getComponentAt(1);
    bfieldListPane fp = new bfieldListPane(db1.m_vector);
    final JDialog jd = new JDialog(JOptionPane.getFrameForComponent(rootpane),
                                   performer.getMessage("brpt.1"), true);
    jd.getContentPane().setLayout(new BorderLayout());
    jd.getContentPane().add(fp, BorderLayout.CENTER);
    jd.setBounds(200, 40, 540, 440);
    Container bp0 = new JPanel();
    JButton jb1 = new JButton("O.K");
    ret = JOptionPane.OK_OPTION;
    jb1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ret = JOptionPane.OK_OPTION;
        jd.hide();
      }
    });
    bp0.add(jb1);
    JButton jb2 = new JButton("Cancel");
    ret = JOptionPane.OK_OPTION;
    jb2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ret = JOptionPane.CANCEL_OPTION;
        jd.hide();
      }
    });
    bp0.add(jb2);
    jd.getContentPane().add(bp0, BorderLayout.SOUTH);
    jd.show();
    if (ret != JOptionPane.OK_OPTION) {
      return;
    }
    bundo.register("Add Group");
    int row = fp.m_table.getSelectedRow();
    int[] row1 = fp.m_table.getSelectedRows();
    // getSelectedRow is the first selected row; with nothing selected it is -1, and elementAt then
    // throws.
    String field_name = ( (fieldData) db1.m_vector.elementAt(row)).f_name;
    Object name = field_name;
    if (row1.length != 1) {
      Vector v = new Vector();
      for (int i = 0; i < row1.length; i++) {
        String f_name = ( (fieldData) db1.m_vector.elementAt(row1[i])).f_name;
        name = v;
        v.addElement(f_name);
      }
    }
    // Both offsets are taken before the new group is added, and they are equal: the body's top, rh
    // + ph plus every existing head.
    int y = getOffset(2 + 1);
    int y2 = getOffset(100 + group.size());
    Hashtable hash[] = new Hashtable[2];
    hash[0] = new Hashtable();
    hash[1] = new Hashtable();
    hash[0].put("size", new Integer(40));
    hash[0].put("visible", new Boolean(true));
    hash[0].put("type", "field");
    hash[0].put("field_value", name);
    hash[1].put("size", new Integer(50));
    hash[1].put("visible", new Boolean(true));
    group.add(hash);
    re_flag();
    // Labels at or below the old body top move down 40 px for the new head; labels at or below the
    // old bottom of the body move another 50 px for the new tail. With rh=ph=50, body 300 and no
    // groups, a label at y 120 goes to 160 and one at 420 goes to 510.
    for (int i = 0; i < bp.picture.getComponentCount(); i++) {
      rLabel r = (rLabel) bp.picture.getComponent(i);
      Rectangle bound = r.getBounds();
      if (bound.y >= y2) {
        int dy = 40;
        if (bound.y >= y + body) {
          dy = dy + 50;
        }
        r.setBounds(bound.x, bound.y + dy, bound.width, bound.height);
      }
    }
  }

  /**
   * Deletes a group chosen from a list named "Group 1" upwards, removes every label in its head or
   * tail band, and pulls the labels below up by the freed heights.
   */
  public void del_group() {
    if (group.size() > 0) {
      int n = 0;
      String groupname[] = new String[group.size()];
      for (int i = 0; i < groupname.length; i++) {
        groupname[i] = "Group " + (i + 1);
      }
      Object s1 = (Object) JOptionPane.showInputDialog(this,
          "Select group to delete?",
          "Delete", JOptionPane.WARNING_MESSAGE,
          null, groupname, groupname[n]);
      if (s1 != null) {
        bundo.register("Delete Group");
        // Reads the number after the "Group " prefix; a then becomes the head code 100+k for the
        // zero-based group k.
        int a = Integer.parseInt(s1.toString().substring("Group ".length()));
        int y = getOffset(2 + 1);
        a = a - 1 + 100;
        // y1 is the top of the group's head and y2, from tail code 200+k, the top of its tail;
        // both are computed before the group leaves the vector, so they use the old layout.
        int y1 = getOffset(a);
        int y2 = getOffset(a + 100);
        Hashtable hash[] = (Hashtable[]) group.elementAt(a - 100);
        group.removeElementAt(a - 100);
        Integer s = (Integer) hash[0].get("size");
        Integer se = (Integer) hash[1].get("size");
        // Walks backwards because removing components shifts the indexes of the later ones;
        // seg%100 == k matches both the head code 100+k and the tail code 200+k.
        for (int i = bp.picture.getComponentCount() - 1; i >= 0; i--) {
          rLabel r = (rLabel) bp.picture.getComponent(i);
          Integer segi = (Integer) r.data.get("seg");
          if (segi == null) {
            continue;
          }
          int segi1 = segi.intValue();
          if (segi1 < 100) {
            continue;
          }
          if (segi1 % 100 != a - 100) {
            continue;
          }
          bp.removeComponent(r);
        }
        // For example, with rh=ph=50, body 300 and one group with head 40 and tail 50, y1 is 100
        // and y2 is 440; a label at 200 moves to 160, and one at 460 moves to 370.
        for (int i = 0; i < bp.picture.getComponentCount(); i++) {
          rLabel r = (rLabel) bp.picture.getComponent(i);
          Rectangle bound = r.getBounds();
          if (bound.y >= y1) {
            int dy = -s.intValue();
            if (bound.y >= y2) {
              dy -= se.intValue();
            }
            r.setBounds(bound.x, bound.y + dy, bound.width, bound.height);
          }
        }
      }
      // Runs even when the choice is cancelled, which just rebuilds the same flags.
      re_flag();
    }
  }

  /**
   * Rebuilds the per-pixel band flags: each band's bottom edge is found in the same order as
   * getSegment, and the pixel two above through two below it gets that band's code. With
   * rh=ph=pt=rt=50, body 300 and no groups, pixels 48–52 get 1, 98–102 get 2, 398–402 get 3,
   * 448–452 get 4 and 498–502 get 5. rh must be at least 2 and the total height below 29998 to
   * stay inside the array.
   */
  void re_flag() {
    for (int i = 0; i < flag.length; i++) {
      flag[i] = 0;
    }
    int a = rh;
    flag[a - 2] = 1;
    flag[a - 1] = 1;
    flag[a] = 1;
    flag[a + 1] = 1;
    flag[a + 2] = 1;
    a += ph;
    flag[a - 2] = 2;
    flag[a - 1] = 2;
    flag[a] = 2;
    flag[a + 1] = 2;
    flag[a + 2] = 2;
    for (int k = 0; k < group.size(); k++) {
      Hashtable hash[] = (Hashtable[]) group.elementAt(k);
      Integer in = (Integer) hash[0].get("size");
      a += in.intValue();
      flag[a - 2] = 100 + k;
      flag[a - 1] = 100 + k;
      flag[a] = 100 + k;
      flag[a + 1] = 100 + k;
      flag[a + 2] = 100 + k;
    }
    a += body;
    flag[a - 2] = 3;
    flag[a - 1] = 3;
    flag[a] = 3;
    flag[a + 1] = 3;
    flag[a + 2] = 3;
    for (int k = group.size() - 1; k >= 0; k--) {
      Hashtable hash[] = (Hashtable[]) group.elementAt(k);
      Integer in = (Integer) hash[1].get("size");
      a += in.intValue();
      flag[a - 2] = 200 + k;
      flag[a - 1] = 200 + k;
      flag[a] = 200 + k;
      flag[a + 1] = 200 + k;
      flag[a + 2] = 200 + k;
    }
    a += pt;
    flag[a - 2] = 4;
    flag[a - 1] = 4;
    flag[a] = 4;
    flag[a + 1] = 4;
    flag[a + 2] = 4;
    a += rt;
    flag[a - 2] = 5;
    flag[a - 1] = 5;
    flag[a] = 5;
    flag[a + 1] = 5;
    flag[a + 2] = 5;
  }

  /**
   * Returns the band Hashtable that contains y, subtracting each band's height in layout order.
   * Unlike getSegment it uses no margin, and any y past the end returns RTail.
   */
  public Hashtable getSegmentHashtable(int y) {
    if (y < rh) {
      return (Hashtable) formdata.get("RHead");
    }
    y = y - rh;
    if (y < ph) {
      return (Hashtable) formdata.get("PGHead");
    }
    y = y - ph;
    for (int i = 0; i < group.size(); i++) {
      Hashtable hash[] = (Hashtable[]) group.elementAt(i);
      Integer tt = (Integer) hash[0].get("size");
      // Subtracting before the test makes y < 0 mean y was inside this group's head.
      y = y - tt.intValue();
      if (y < 0) {
        return hash[0];
      }
    }
    if (y < body) {
      return (Hashtable) formdata.get("Body");
    }
    y = y - body;
    for (int i = group.size() - 1; i >= 0; i--) {
      Hashtable hash[] = (Hashtable[]) group.elementAt(i);
      Integer tt = (Integer) hash[1].get("size");
      y = y - tt.intValue();
      if (y < 0) {
        return hash[1];
      }
    }
    // By this point y is measured from the page tail's top.
    if (y < pt) {
      return (Hashtable) formdata.get("PGTail");
    }
    if (y < pt + rt) {
      return (Hashtable) formdata.get("RTail");
    }
    return (Hashtable) formdata.get("RTail");
  }

  /**
   * Returns the top y of the band with code s. Codes 1–5 are the report head, page head, body,
   * page tail and report tail; 100+k is group k's head and 200+k its tail. The test for 200 or
   * more must come before the test for 100 or more. Unknown codes return 0.
   */
  public int getOffset(int s) {
    if (s == 1) {
      return 0;
    }
    else if (s == 2) {
      return rh;
    }
    else if (s == 3) {
      int y = rh + ph;
      for (int i = 0; i < group.size(); i++) {
        Hashtable hash[] = (Hashtable[]) group.elementAt(i);
        y = y +
            ( (Integer) hash[0].get("size")).intValue();
      }
      return y;
    }
    else if (s == 4) {
      int y = rh + ph + body;
      for (int i = 0; i < group.size(); i++) {
        Hashtable hash[] = (Hashtable[]) group.elementAt(i);
        y = y +
            ( (Integer) hash[0].get("size")).intValue() +
            ( (Integer) hash[1].get("size")).intValue();
      }
      return y;
    }
    else if (s == 5) {
      int y = rh + ph + body;
      for (int i = 0; i < group.size(); i++) {
        Hashtable hash[] = (Hashtable[]) group.elementAt(i);
        y = y +
            ( (Integer) hash[0].get("size")).intValue() +
            ( (Integer) hash[1].get("size")).intValue();
      }
      return y + pt;
    }
    else if (s >= 200) {
      int y = rh + ph + body;
      for (int i = 0; i < group.size(); i++) {
        Hashtable hash[] = (Hashtable[]) group.elementAt(i);
        y = y +
            ( (Integer) hash[0].get("size")).intValue();
      }
      // Tails run in reverse group order, so only the tails of groups after k lie above group k's
      // tail.
      for (int i = group.size() - 1; i > s - 200; i--) {
        Hashtable hash[] = (Hashtable[]) group.elementAt(i);
        y = y +
            ( (Integer) hash[1].get("size")).intValue();
      }
      return y;
    }
    else if (s >= 100) {
      int y = rh + ph;
      for (int i = 0; i < s - 100; i++) {
        Hashtable hash[] = (Hashtable[]) group.elementAt(i);
        y = y +
            ( (Integer) hash[0].get("size")).intValue();
      }
      return y;
    }
    else {
      return 0;
    }
  }

  /**
   * Maps a y to its band code. A point within 10 px above a band's lower edge already counts as
   * the next band, except at the body's lower edge, where the test has no margin. With rh 50, y 39
   * gives 1 and y 40 gives 2; anything past the page tail gives 5.
   */
  public int getSegment(int y) {
    int margin = 10;
    if (y < rh - margin) {
      return 1; //report header
    }
    if (y < rh + ph - margin) {
      return 2; //page header
    }
    int z = rh + ph;
    for (int i = 0; i < group.size(); i++) {
      Hashtable hash[] = (Hashtable[]) group.elementAt(i);
      z = z +
          ( (Integer) hash[0].get("size")).intValue();
      if (y < z - margin) {
        return i + 100;
      }
    }
    z = z + body;
    if (y < z) {
      return 3;
    }
    for (int i = group.size() - 1; i >= 0; i--) {
      Hashtable hash[] = (Hashtable[]) group.elementAt(i);
      z = z +
          ( (Integer) hash[1].get("size")).intValue();
      if (y < z - margin) {
        return i + 200;
      }
    }
    int pt1 = z + pt;
    if (y < pt1 - margin) {
      return 4;
    }
    if (y < pt1 + rt - margin) {
      return 5;
    }
    return 5;
  }

  /**
   * Scales every band size, every element's x1, x2, y1, y2 and offset, and the drawing area's size
   * by x/sc with integer division. Going from 300 to 200 turns 50 into 50*200/300 = 33. Every
   * element must already hold Integer values for those five keys.
   */
  public void rescale(int x) {
    if (x == sc) {
      return;
    }
    Hashtable rHead = (Hashtable) formdata.get("RHead");
    Hashtable rTail = (Hashtable) formdata.get("RTail");
    Hashtable pgHead = (Hashtable) formdata.get("PGHead");
    Hashtable pgTail = (Hashtable) formdata.get("PGTail");
    Hashtable body1 = (Hashtable) formdata.get("Body");
    group = (Vector) formdata.get("Group");
    // The band fields are reloaded from formdata here and hold the pre-scale sizes until the next
    // refresh.
    rh = ( (Integer) rHead.get("size")).intValue();
    rt = ( (Integer) rTail.get("size")).intValue();
    ph = ( (Integer) pgHead.get("size")).intValue();
    pt = ( (Integer) pgTail.get("size")).intValue();
    body = ( (Integer) body1.get("size")).intValue();
    rHead.put("size", new Integer(rh * x / sc));
    rTail.put("size", new Integer(rt * x / sc));
    pgHead.put("size", new Integer(ph * x / sc));
    pgTail.put("size", new Integer(pt * x / sc));
    body1.put("size", new Integer(body * x / sc));
    // Drops the cached labels for the current element list; actionPerformed calls refresh right
    // after this, which rebuilds them at the new scale.
    cache.remove("" + m_vector.hashCode());
    for (int i = 0; i < group.size(); i++) {
      Hashtable r[] = (Hashtable[]) group.elementAt(i);
      int gh = ( (Integer) r[0].get("size")).intValue();
      r[0].put("size", new Integer(gh * x / sc));
      int gt = ( (Integer) r[1].get("size")).intValue();
      r[1].put("size", new Integer(gt * x / sc));
    }
    for (int i = 0; i < m_vector.size(); i++) {
      Hashtable r = (Hashtable) m_vector.elementAt(i);
      int x1 = ( (Integer) r.get("x1")).intValue();
      int x2 = ( (Integer) r.get("x2")).intValue();
      int y1 = ( (Integer) r.get("y1")).intValue();
      int y2 = ( (Integer) r.get("y2")).intValue();
      int offset = ( (Integer) r.get("offset")).intValue();
      r.put("x1", new Integer(x1 * x / sc));
      r.put("x2", new Integer(x2 * x / sc));
      r.put("y1", new Integer(y1 * x / sc));
      r.put("y2", new Integer(y2 * x / sc));
      r.put("offset", new Integer(offset * x / sc));
      r.put("sc", new Integer(x));
    }
    Dimension dd = bp.picture.getPreferredSize();
    bp.picture.setPreferredSize(new Dimension(dd.width * x / sc,
                                              dd.height * x / sc));
    bp.picture.setSize(new Dimension(dd.width * x / sc,
                                     dd.height * x / sc));
    bp.columnView.setPreferredWidth(dd.width * x / sc);
    bp.rowView.setPreferredHeight(dd.height * x / sc);
    bp.picture.validate();
    bp.picture.repaint();
    // sc is updated last because every product above divides by the old scale.
    sc = x;
    // Saving the scale in formdata lets refresh restore the same scale and combo selection later.
    formdata.put("enable_scale", new Integer(x));
  }

  /**
   * Serialises the object into memory and prints its byte count to standard error; any failure is
   * ignored.
   */
  private void calculate1(Object o) {
    try {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bout);
      out.writeObject(o);
      out.close();
      System.err.println("form size=" + bout.toByteArray().length);
    }
    catch (Exception e) {}
  }

  /**
   * Rebuilds the drawing area from formdata and m_vector: restores the scale, reloads the band
   * sizes and groups, creates one label per element, caches them, adds them to the drawing area
   * and rebuilds the band flags.
   */
  public void refresh() {
    rLabel.clear_all_names();
    bp.picture.removeAll();
    Integer s = (Integer) formdata.get("enable_scale");
    // The listener is detached while the selection is set, so that setSelectedItem does not fire
    // "scale" and call rescale and refresh again.
    jscale.removeActionListener(this);
    if (s != null) { //有縮放
      sc = s.intValue();
      jscale.setSelectedItem("" + sc);
    }
    else {
      sc = 100;
      jscale.setSelectedItem("100");
    }
    jscale.addActionListener(this);
    dbname = (String) formdata.get("db");
    if (dbname == null) {
      // A form without a db entry uses the built-in default name.
      dbname = "內建資料庫";
    }
    Hashtable rHead = (Hashtable) formdata.get("RHead");
    Hashtable rTail = (Hashtable) formdata.get("RTail");
    Hashtable pgHead = (Hashtable) formdata.get("PGHead");
    Hashtable pgTail = (Hashtable) formdata.get("PGTail");
    Hashtable body1 = (Hashtable) formdata.get("Body");
    group = (Vector) formdata.get("Group");
    rh = ( (Integer) rHead.get("size")).intValue();
    rt = ( (Integer) rTail.get("size")).intValue();
    ph = ( (Integer) pgHead.get("size")).intValue();
    pt = ( (Integer) pgTail.get("size")).intValue();
    body = ( (Integer) body1.get("size")).intValue();
    rLabel temp;
    Vector v = new Vector();
    for (int i = 0; i < m_vector.size(); i++) {
      Hashtable r = (Hashtable) m_vector.elementAt(i);
      temp = new rLabel(r);
      v.addElement(temp);
      // The name registry was cleared at the start, so each rebuilt label registers its name
      // again.
      temp.addToNames();
    }
    // The labels are stored under the current content hash and then read back, so the drawing area
    // shows exactly the cached instances that getAllrLabel later returns.
    cache.put("" + m_vector.hashCode(), v);
    v = (Vector) cache.get("" + m_vector.hashCode());
    for (int i = 0; i < v.size(); i++) {
      rLabel w = (rLabel) v.elementAt(i);
      bp.addComponent(w);
    }
    re_flag();
    bp.repaint();
    bp.picture.repaint();
  }

  /**
   * Returns the labels that refresh cached while m_vector still has the same contents; otherwise
   * it builds new labels that are neither cached, named nor added to the drawing area.
   */
  public Vector getAllrLabel() {
    Vector v = (Vector) cache.get("" + m_vector.hashCode());
    if (v == null) {
      v = new Vector();
      for (int i = 0; i < m_vector.size(); i++) {
        Hashtable r = (Hashtable) m_vector.elementAt(i);
        rLabel w = new rLabel(r);
        v.addElement(w);
      }
      return v;
    }
    return v;
  }

  /**
   * Empties the layout with an undo step, then runs refresh so that the bands are redrawn with no
   * elements.
   */
  void clear_field() {
    bundo.register("Clear All");
    rLabel.clear_all_names();
    if (bp.current != null) {
    ((cBorder) bp.current.getBorder()).setDot(false); bp.current.repaint();
    }
    bp.picture.removeAll();
    m_vector.removeAllElements();
    bp.picture.doLayout();
    bp.picture.repaint();
    refresh();
  }

  public String getDBName() {
    return dbname;
  }

  public rdesign() {
    // Builds a designer with view_only false.
    this(false);
  }

  /**
   * Builds the drawing area and the tool toolbar. Each of the five tool buttons runs its add
   * method with a null argument and position -1 when clicked, and also starts a move drag whose
   * drop reaches dragDropEnd through its action command. The clear button asks for confirmation
   * only when the drawing area already has components.
   */
  public rdesign(boolean b) {
    // Field initialisers run before this body, so the false initialiser of view_only does not
    // overwrite b.
    view_only = b;
    bp = new rpanel(this);
    // Grouping the tool buttons keeps at most one of them selected.
    ButtonGroup group = new ButtonGroup();
    JToolBar tab1 = new JToolBar();
    setLayout(new BorderLayout());
    // deriveFont(0) sets the style to plain.
    setFont(getFont().deriveFont(0));
    bp.setFont(bp.getFont().deriveFont(0));
    add(bp, BorderLayout.CENTER);
    jb2[0] = new JToggleButton(command[0]);
    jb2[0].setMargin(new Insets(0, 0, 0, 0) );
    jb2[0].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        add_text(null, -1, -1);
      }
    });
    dragSource = new DragSource();
    jb2[0].setActionCommand("text");
    jb2[0].setFont(jb2[0].getFont().deriveFont(0));
    dragSource.createDefaultDragGestureRecognizer(jb2[0],
                                                  DnDConstants.
                                                  ACTION_MOVE, this);
    group.add(jb2[0]);
    tab1.add(jb2[0]);
    jb2[1] = new JToggleButton(command[1]);
    jb2[1].setMargin(new Insets(0, 0, 0, 0) );
    jb2[1].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectfield(null, -1, -1);
      }
    });
    jb2[1].setActionCommand("field");
    jb2[1].setFont(jb2[0].getFont().deriveFont(0));
    dragSource.createDefaultDragGestureRecognizer(jb2[1],
                                                  DnDConstants.
                                                  ACTION_MOVE, this);
    group.add(jb2[1]);
    tab1.add(jb2[1]);
    jb2[2] = new JToggleButton(command[2]);
    jb2[2].setMargin(new Insets(0, 0, 0, 0) );
    jb2[2].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        add_line(null, -1, -1);
      }
    });
    jb2[2].setActionCommand("line");
    jb2[2].setFont(jb2[0].getFont().deriveFont(0));
    dragSource.createDefaultDragGestureRecognizer(jb2[2],
                                                  DnDConstants.
                                                  ACTION_MOVE, this);
    group.add(jb2[2]);
    tab1.add(jb2[2]);
    jb2[3] = new JToggleButton(command[3]);
    jb2[3].setMargin(new Insets(0, 0, 0, 0) );
    jb2[3].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        add_box(null, -1, -1);
      }
    });
    jb2[3].setActionCommand("box");
    jb2[3].setFont(jb2[0].getFont().deriveFont(0));
    dragSource.createDefaultDragGestureRecognizer(jb2[3],
                                                  DnDConstants.
                                                  ACTION_MOVE, this);
    group.add(jb2[3]);
    tab1.add(jb2[3]);
    jb2[4] = new JToggleButton(command[4]);
    jb2[4].setMargin(new Insets(0, 0, 0, 0) );
    jb2[4].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        add_image(null, -1, -1);
      }
    });
    jb2[4].setActionCommand("image");
    jb2[4].setFont(jb2[0].getFont().deriveFont(0));
    dragSource.createDefaultDragGestureRecognizer(jb2[4],
                                                  DnDConstants.
                                                  ACTION_MOVE, this);
    group.add(jb2[4]);
    tab1.add(jb2[4]);
    tab1.add(new JToolBar.Separator());
    JButton bAuto = new JButton(performer.getMessage("rdesign.msg10"));
    bAuto.setFont(jb2[0].getFont().deriveFont(0));
    bAuto.setMargin(new Insets(0, 0, 0, 0));
    bAuto.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (bp.picture.getComponentCount() != 0) {
          if (JOptionPane.showConfirmDialog(bp,
              performer.getMessage("rdesign.confirm_clear"),
              "Clear", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
          }
        }
        clear_field();
      }
    });
    tab1.add(bAuto);
    // The returned panel is ignored; the formatting controls are added straight to tab1.
    getToolPane(tab1);
    if (read_only) {
      for (int i = 0; i < jb2.length; i++) {
        jb2[i].setEnabled(false);
      }
    }
    add(tab1, BorderLayout.NORTH);
    tab1.setMinimumSize(new Dimension(120, 10));
  }

  boolean view_only = false;

}
