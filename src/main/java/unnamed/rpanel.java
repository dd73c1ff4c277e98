/*
 * Hosts a form designer: a scroll pane shows an rScrollablePicture canvas of rLabel components,
 * framed by an rRule column header and an rRowRule row header. Each label's Hashtable data is
 * mirrored in bd.m_vector, and move1, moveFirst, moveLast, paste and removeComponent change both
 * lists together so their orders stay in step. The group vector holds the multi-selection and
 * current the focused label; setCurrent repaints the border marks to show both, and the align,
 * size, copy and lock actions apply to group relative to current. Static listeners reached from
 * popup menus find their panel through getbp. Placement records a segment and an in-segment offset
 * from bd before moving, and is skipped for labels whose data holds "fixed".
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;

/*
 *
 * form designer
 *
*/

public class rpanel extends JPanel implements DropTargetListener {
  /**
   * Rulers built in init; setCurrent and setSegment write rowView.enhance so the row ruler marks
   * the segment of the label being edited.
   */
  public rRule          columnView;
  public rRowRule       rowView;

  JToggleButton         isMetric;
  public rScrollablePicture  picture;
  JScrollPane           pictureScrollPane;
  /**
   * Starts as babylon.status; rpanel(JLabel) and setStatus replace it.
   */
  JLabel                status = babylon.status;
  /**
   * Focused label, or null when nothing is selected; most editing actions return early while it is
   * null.
   */
  public rLabel current = null;

  /**
   * Set in init, so it refers to the most recently initialised panel.
   */
  static rpanel rpanel1 = null;
  int offset_x = 0;
  int offset_y = 0;

  /**
   * When true, placement goes through rLabel.setBounds1 or snap, and snap rounds to multiples of
   * 5.
   */
  static boolean grid_snap = true;
  static int snap_pixel = 5;

  /* for mouse right press */
  JPopupMenu jp = getJPopupMenu(0);
  /**
   * jp gets the full menu (argument 0); jp1 gets the short one with only copy, paste, select all
   * and the lock items.
   */
  JPopupMenu jp1 = getJPopupMenu(1);
  /**
   * Shared static listener instances; they hold no panel reference and resolve it per event with
   * getbp, so one instance serves every rpanel.
   */
  public static final ActionListener ALIGN_LEFT = new align_left();
  public static final ActionListener ALIGN_RIGHT = new align_right();
  public static final ActionListener ALIGN_TOP = new align_top();
  public static final ActionListener ALIGN_BOTTOM = new align_bottom();
  public static final ActionListener ALIGN_CENTER = new align_center();
  public static final ActionListener SIZE_WIDTH = new size_width();
  public static final ActionListener SIZE_HEIGHT = new size_height();
  public static final ActionListener COPY = new copy();
  public static final ActionListener PASTE = new paste();
  public static final ActionListener SELECT_ALL = new select_all();
  public static final ActionListener FIXED = new fixed();
  public static final ActionListener unFIXED = new unfixed();

  static Cursor move_cursor       = new Cursor(Cursor.MOVE_CURSOR);
  static Cursor n_resize_cursor   = new Cursor(Cursor.N_RESIZE_CURSOR);
  static Cursor ne_resize_cursor  = new Cursor(Cursor.NE_RESIZE_CURSOR);
  static Cursor nw_resize_cursor  = new Cursor(Cursor.NW_RESIZE_CURSOR);
  static Cursor e_resize_cursor   = new Cursor(Cursor.E_RESIZE_CURSOR);
  static Cursor se_resize_cursor  = new Cursor(Cursor.SE_RESIZE_CURSOR);
  static Cursor s_resize_cursor   = new Cursor(Cursor.S_RESIZE_CURSOR);
  static Cursor sw_resize_cursor  = new Cursor(Cursor.SW_RESIZE_CURSOR);
  static Cursor w_resize_cursor   = new Cursor(Cursor.W_RESIZE_CURSOR);
  static Cursor default_cursor    = new Cursor(Cursor.DEFAULT_CURSOR);
  String move_flag = "default";

  rdesign bd = null;

  JLabel mylabel;
  /**
   * Form size in pixels at 100 percent scale; init multiplies by bd.sc / 100, so sc 150 gives a
   * 3072 by 2652 canvas.
   */
  static int form_width     = 2048;
  static int form_height    = 1768;
  static String form_bg_image  = "";
  int drag_x = -1, drag_y = -1;
  int drag_x1 = -1, drag_y1 = -1;
  ImageIcon img = null;
  Image img1 = null;

  /**
   * group is the current multi-selection of labels; cache holds the labels captured by copy and,
   * after a paste, the new copies.
   */
  Vector group = new Vector();
  Vector old_pointer = new Vector();
  Vector cache = new Vector();
  Vector all_labels = new Vector();

  void current_setLocation(int x, int y) {
    current_setLocation(current, x, y);
  }

  /**
   * Moves the label at canvas index idx0 to index idx1 and moves its data to the m_vector index
   * data1 held before the removal. With both lists [A,B,C], idx0 0 and idx1 2, tmp1 is 2; removing
   * A gives [B,C], and inserting at 2 gives [B,C,A] in both.
   */
  public void move1(int idx0, int idx1) {
    rLabel comp0 = (rLabel)picture.getComponent(idx0);
    rLabel comp1 = (rLabel)picture.getComponent(idx1);
    Hashtable data0 = (Hashtable)comp0.data;
    Hashtable data1 = (Hashtable)comp1.data;

    int tmp0 = bd.m_vector.indexOf(data0);
    int tmp1 = bd.m_vector.indexOf(data1);

    bd.m_vector.removeElement(data0);
    picture.remove(comp0);
    picture.add(comp0, idx1);
    bd.m_vector.insertElementAt(data0, tmp1);

    picture.repaint();
    setCurrent(comp0);
  }

  /**
   * Returns paper[4] from formdata, truncated to int, or 792 when formdata holds no paper array;
   * orientation defaults to 0 when absent.
   */
  public int getPaperWidth() {
    Integer orientation = (Integer)bd.formdata.get("orientation");
    int orient = 0;
    if (orientation != null)
      orient = orientation;
    double[] paper = (double[])bd.formdata.get("paper");
    if (paper != null) {
      int height = 0;
      int width;
      if (orient == 1)
        width = (int)paper[4];
      else
        width = (int)paper[4];
      return width;
    }
    return 792;
  }

  /*
   *   align all grouped labels to the current label
  */
  public static class align_left implements ActionListener {
    /**
     * Finds the panel that opened the menu and applies the alignment to it; the other static
     * listener classes follow the same pattern.
     */
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.align_left();
    }
  }

  /**
   * Needs a current label and at least two grouped labels; each group member takes current's x and
   * keeps its own y and size.
   */
  public void align_left() {
    if (current == null)
      return;
    if (group.size() < 2)
      return;
    Rectangle cb = current.getBounds();
    for(int i=0; i<group.size(); i++) {
      rLabel bl = (rLabel)group.elementAt(i);
      Rectangle b = bl.getBounds();
      b.x = cb.x;
      bl.setBounds(b);
    }
    picture.repaint();
  }

  public static class align_right implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.align_right();
    }
  }

  public void align_right() {
    if (current == null)
      return;
    if (group.size() < 2)
      return;
    Rectangle cb = current.getBounds();
    for(int i=0; i<group.size(); i++) {
      rLabel bl = (rLabel)group.elementAt(i);
      Rectangle b = bl.getBounds();
      // Aligns right edges: with current at x 100 and width 80, a member of width 30 moves to x
      // 150.
      b.x = cb.x + cb.width - b.width;
      bl.setBounds(b);
    }
    picture.repaint();
  }

  public static class align_top implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.align_top();
    }
  }

  public void align_top() {
    if (current == null)
      return;
    if (group.size() < 2)
      return;
    Rectangle cb = current.getBounds();
    for(int i=0; i<group.size(); i++) {
      rLabel bl = (rLabel)group.elementAt(i);
      Rectangle b = bl.getBounds();
      b.y = cb.y;
      bl.setBounds(b);
    }
    picture.repaint();
  }

  public static class align_bottom implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.align_bottom();
    }
  }

  public void align_bottom() {
    if (current == null)
      return;
    if (group.size() < 2)
      return;
    Rectangle cb = current.getBounds();
    for(int i=0; i<group.size(); i++) {
      rLabel bl = (rLabel)group.elementAt(i);
      Rectangle b = bl.getBounds();
      // Aligns bottom edges: with current at y 40 and height 20, a member of height 12 moves to y
      // 48.
      b.y = cb.y + cb.height - b.height;
      bl.setBounds(b);
    }
    picture.repaint();
  }

  public static class align_center implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.align_center();
    }
  }

  public void align_center() {
    if (current == null)
      return;
    if (group.size() < 2)
      return;
    Rectangle cb = current.getBounds();
    for(int i=0; i<group.size(); i++) {
      rLabel bl = (rLabel)group.elementAt(i);
      Rectangle b = bl.getBounds();
      // Centres horizontally on current: with current at x 100 and width 80, a member of width 30
      // gets x 125. Integer division rounds odd differences toward zero.
      b.x = cb.x + (cb.width - b.width) / 2;
      bl.setBounds(b);
    }
    picture.repaint();
  }

  /*
   *   size all grouped labels like the current label
  */
  public static class size_width implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.size_width();
    }
  }

  /**
   * Only the width changes, so x stays put and each member's right edge moves.
   */
  public void size_width() {
    if (current == null)
      return;
    if (group.size() < 2)
      return;
    Rectangle cb = current.getBounds();
    for(int i=0; i<group.size(); i++) {
      rLabel bl = (rLabel)group.elementAt(i);
      Rectangle b = bl.getBounds();
      b.width = cb.width;
      bl.setBounds(b);
    }
    picture.repaint();
  }

  public static class size_height implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.size_height();
    }
  }

  public void size_height() {
    if (current == null)
      return;
    if (group.size() < 2)
      return;
    Rectangle cb = current.getBounds();
    for(int i=0; i<group.size(); i++) {
      rLabel bl = (rLabel)group.elementAt(i);
      Rectangle b = bl.getBounds();
      b.height = cb.height;
      bl.setBounds(b);
    }
    picture.repaint();
  }

  public static class copy implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.copy();
    }
  }

  /**
   * Stores references to the grouped labels, not their data, so the data is read when paste runs.
   */
  public void copy() {
    cache.removeAllElements();
    for(int i=0; i<group.size(); i++) {
      cache.addElement((Object)group.elementAt(i));
    }
  }

  public static class paste implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.paste();
    }
  }

  public void paste() {
    Vector group2 = new Vector();
    for(int i=0; i<cache.size(); i++) {
      rLabel comp = ((rLabel)cache.elementAt(i));
      Hashtable data0 = comp.data;
      Hashtable data = new Hashtable();
      data = (Hashtable)babylon.clone1(data0);

      //  offset 10 pixel...
      Integer it = (Integer)data.get("x1");
      // Shifts each copy 10 pixels right and down; both x1 and y1 must already hold Integer
      // values.
      data.put("x1", new Integer(it.intValue() + 10));
      it = (Integer)data.get("y1");
      data.put("y1", new Integer(it.intValue() + 10));

      /*
       * drop the name if it is already taken
      */
      if (rLabel.names_2.get((String)data.get("name")) != null)
        data.remove("name");

      // The data is appended here, then moveFirst moves it to index 0 in both lists, so the last
      // pasted label ends up first.
      bd.m_vector.addElement(data);

      rLabel new_comp = new rLabel(data);
      addComponent(new_comp);
      moveFirst(new_comp);

      group2.addElement(new_comp);
    }
    // cache now holds the new copies, so pasting again offsets from them: a second paste lands 20
    // pixels from the originals.
    cache.removeAllElements();
    group.removeAllElements();
    for(int i=0; i<group2.size(); i++) {
      cache.addElement(group2.elementAt(i));
      group.addElement(group2.elementAt(i));
    }
    // The pasted labels become the selection, with the first one current.
    if (group.size() > 0) {
      setCurrent((rLabel)group.elementAt(0));
      picture.repaint();
    }
  }

  public static class select_all implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.select_all();
    }
  }

  /**
   * Every canvas child is cast to rLabel, so the canvas must hold only labels.
   */
  public void select_all() {
    group.removeAllElements();
    for(int i=0; i<picture.getComponentCount(); i++) {
      rLabel comp = (rLabel)picture.getComponent(i);
      group.addElement(comp);
    }

    if (group.size() != 0) {
      setCurrent((rLabel)group.elementAt(0));
    }

    picture.repaint();
  }

  public static class fixed implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.fixpos();
    }
  }

  /**
   * The "fixed" key makes current_setBounds and current_setLocation return without moving the
   * label.
   */
  public void fixpos() {
    for(int i=0; i<group.size(); i++) {
      rLabel comp = (rLabel)group.elementAt(i);
      comp.data.put("fixed", "1");
    }
  }

  public static class unfixed implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      rpanel bp = getbp(e);
      bp.unfixpos();
    }
  }

  public void unfixpos() {
    for(int i=0; i<group.size(); i++) {
      rLabel comp = (rLabel)group.elementAt(i);
      comp.data.remove("fixed");
    }
  }

  /**
   * Clears the dot on the old current and both marks on every ungrouped label, dots every grouped
   * label, and gives comp the border mark when two or more are grouped. comp then becomes current;
   * when it is non-null its segment is shown on the row ruler, its border is dotted and the
   * toolbar is refreshed.
   */
  public void setCurrent(rLabel comp) {
    if (current != null) {
      cBorder border = (cBorder)current.getBorder();
      border.setDot(false);
      current.repaint();
    }

    for(int i=0; i<picture.getComponentCount(); i++) {
      rLabel comp1 = (rLabel)picture.getComponent(i);
      if (group.indexOf(comp1) == -1) {
        cBorder border = (cBorder)comp1.getBorder();
        border.setDot(false);
        border.setBorderDot(false);
        comp1.repaint();
      }
    }

    if (group.size() != 0) {
      for(int i=0; i<group.size(); i++) {
        rLabel comp1 = (rLabel)group.elementAt(i);
        cBorder border = (cBorder)comp1.getBorder();
        border.setDot(true);
        border.setBorderDot(false);
        comp1.repaint();
      }
    }
    if (group.size() > 1) {
      cBorder border = (cBorder)comp.getBorder();
      border.setBorderDot(true);
      comp.repaint();
    }
    current = comp;

    if (current != null) {
      Integer it = (Integer)current.data.get("seg");
      rowView.enhance = it;
      ((cBorder)current.getBorder()).setDot(true);
      current.refresh();

      bd.refresh_toolbar();
    }

    repaint();
  }

  /**
   * Drags are accepted as copy operations both on entry and while moving over the panel.
   */
  public void dragEnter(DropTargetDragEvent e) {
    e.acceptDrag(DnDConstants.ACTION_COPY);
  }

  public void dragExit(DropTargetEvent e) {
  }

  public void dragOver(DropTargetDragEvent e) {
    e.acceptDrag (DnDConstants.ACTION_COPY);
  }

  public void dropActionChanged(DropTargetDragEvent e) {
    System.err.println("[Target] dropActionChanged");
  }

  /**
   * A missing seg counts as -1. The data and rowView.enhance are written only when the segment
   * changes, for example from absent to 0.
   */
  void setSegment(Hashtable data, int new_seg) {
    Integer it = (Integer)data.get("seg");
    if (it == null)
      it = new Integer(-1);
    if (it.intValue() != new_seg) {
      rowView.enhance = new_seg;
      data.put("seg", new Integer(new_seg));
    }
  }

  public void moveFirst(rLabel comp) {
    moveFirst(comp, true);
  }

  /**
   * Puts the label at index 0 in both the canvas and m_vector; index 0 is the top of a Swing
   * container's z-order. Passing act as false leaves the selection alone.
   */
  public void moveFirst(rLabel comp, boolean act) {
    Hashtable data = (Hashtable)comp.data;
    bd.m_vector.removeElement(data);
    picture.remove(comp);
    picture.add(comp, 0);
    bd.m_vector.insertElementAt(data, 0);
    picture.repaint();
    if (act) {
      setCurrent(comp);
    }
  }

  /**
   * Appends the label at the end of both lists, the bottom of the z-order, and selects it.
   */
  public void moveLast(rLabel comp) {
    Hashtable data = (Hashtable)comp.data;
    bd.m_vector.removeElement(data);
    picture.remove(comp);
    picture.add(comp);
    bd.m_vector.addElement(data);
    picture.repaint();
    setCurrent(comp);
  }

  void current_setBounds(int x, int y, int width, int height) {
    current_setBounds(current, x, y, width, height);
  }

  /**
   * Labels marked "fixed" are left in place. The segment comes from bd.getSegment(y), and the
   * stored offset is y minus bd.getOffset(seg): y 250 with getOffset 200 stores 50.
   */
  public void current_setBounds(rLabel comp, int x, int y, int width, int height) {

    if (comp != null && comp.data.get("fixed") != null)
      return;

    int seg = bd.getSegment(y);
    setSegment(comp.data, seg);
    int offset = bd.getOffset(seg);
    comp.data.put("offset", new Integer(y - offset));

    // With snapping on, the label places itself through setBounds1.
    if (grid_snap)
      comp.setBounds1(x, y, width, height);
    else
      comp.setBounds(x, y, width, height);
  }

  /**
   * Same bookkeeping as current_setBounds, but only the location changes, rounded to the 5-pixel
   * grid through snap when grid_snap is on.
   */
  void current_setLocation(rLabel comp, int x, int y) {

    if (comp != null && comp.data.get("fixed") != null)
      return;

    int seg = bd.getSegment(y);
    setSegment(comp.data, seg);
    int offset = bd.getOffset(seg);
    comp.data.put("offset", new Integer(y - offset));

    if (grid_snap) {
      x = snap(x);
      y = snap(y);
    }

    comp.setLocation(x, y);
  }

  public void addComponent(Object obj) {
    addComponent(obj, true);
  }

  /**
   * Registers the label's name, adds and shows it on the canvas, then records its segment and
   * offset from its current location. With flush set, the selection is reduced to this label,
   * which becomes current.
   */
  public void addComponent(Object obj, boolean flush) {
    rLabel new_label = (rLabel)obj;

    new_label.addToNames();

    picture.add(new_label);

    new_label.show();
    new_label.refresh();

    Point pt = new_label.getLocation();
    int seg = bd.getSegment(pt.y);
    setSegment(new_label.data, seg);
    int offset = bd.getOffset(seg);
    new_label.data.put("offset", new Integer(pt.y - offset));

    if (flush) {
      if (current != null) {
        ((cBorder)current.getBorder()).setDot(false);
        current.repaint();
      }

      group.removeAllElements();
      group.addElement(obj);
      setCurrent(new_label);
    }

    picture.repaint();
  }

  /**
   * Hides the label, drops its data from m_vector, clears the whole group and leaves nothing
   * current.
   */
  public void removeComponent(Object obj) {
    rLabel comp = (rLabel)obj;
    comp.hide();
    Hashtable data = (Hashtable)comp.data;
    bd.m_vector.removeElement(data);
    picture.remove(comp);
    group.removeAllElements();
    picture.repaint();
    setCurrent(null);
  }

  /**
   * The group is copied first because removeComponent clears group; looping over group itself
   * would stop after the first removal.
   */
  public void delete() {
    if (group.size() != 0) {
      Vector group2 = new Vector();
      for(int i=0; i<group.size(); i++) {
        group2.addElement((rLabel)group.elementAt(i));
      }
      for(int i=0; i<group2.size(); i++) {
        removeComponent((rLabel)group2.elementAt(i));
      }
      return;
    }
    if (current != null)
      removeComponent(current);
  }

  /**
   * Rounds to the nearest multiple of 5: 12 becomes 10 and 13 becomes 15. Division truncates
   * toward zero, so -3 becomes 0.
   */
  private int snap(int x) {
    int s = 5;
    int i = x / s;
    return ((x+s/2) / s) * s;
  }

  /**
   * On select it switches the column ruler to metric, turns the toggle blue, sets the picture's
   * no-paint flag and sets enableReport true. It also stores UBound 100 and LBound 200 when no
   * UBound exists. Deselecting reverses everything except the stored bounds.
   */
  class UnitsListener implements ItemListener {
  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
      columnView.setIsMetric(true);
      isMetric.setText("");
      isMetric.setBackground(Color.blue);
      picture.setNoPaint(true);
      picture.repaint();
      bd.formdata.put("enableReport", new Boolean(true));
      if (bd.formdata.get("UBound") == null) {
        /* default bounds */
	int warn = 100;
	int error = 200;
        bd.formdata.put("UBound", new Integer(warn));
        bd.formdata.put("LBound", new Integer(error));
	picture.upper_bound = warn;
	rowView.upper_bound = warn;
	picture.lower_bound = error;
	rowView.lower_bound = error;
      }
    } else {
      columnView.setIsMetric(false);
      isMetric.setText("");
      isMetric.setBackground(Color.lightGray);
      picture.setNoPaint(false);
      picture.repaint();
      bd.formdata.put("enableReport", new Boolean(false));
    }
   }
  }

  /**
   * Argument 0 adds delete, ordering, align and size items; both menus end with copy, paste,
   * select all and the lock items. The anonymous listeners capture this panel directly, unlike the
   * static ones.
   */
  private JPopupMenu getJPopupMenu(int i) {

    JPopupMenu jp = new JPopupMenu("Action");
    JMenuItem jelement;

    if (i == 0) {
      jelement = jp.add(new String("Delete"));
      jelement.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ev)
         {
           // Removes only the current label, not the rest of the group.
           removeComponent(current);
         }
      } );

      jelement = jp.add(new String("Move First"));
      jelement.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ev)
         {
           moveFirst(current);
         }
      } );

      jelement = jp.add(new String("Move Last"));
      jelement.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ev)
         {
           moveLast(current);
         }
      } );

      jp.addSeparator();
      JMenu submenu = new JMenu("Align");
      jp.add(submenu);
      jelement = submenu.add(new String("Left"));
      jelement.addActionListener(ALIGN_LEFT);
      jelement = submenu.add(new String("Right"));
      jelement.addActionListener(ALIGN_RIGHT);
      jelement = submenu.add(new String("Top"));
      jelement.addActionListener(ALIGN_TOP);
      jelement = submenu.add(new String("Bottom"));
      jelement.addActionListener(ALIGN_BOTTOM);
      jelement = submenu.add(new String("Center"));
      jelement.addActionListener(ALIGN_CENTER);

      jp.addSeparator();
      submenu = new JMenu("Size");
      jp.add(submenu);
      jelement = submenu.add(new String("Same Width"));
      jelement.addActionListener(SIZE_WIDTH);
      jelement = submenu.add(new String("Same Height"));
      jelement.addActionListener(SIZE_HEIGHT);
      jp.addSeparator();
    }

    jelement = jp.add(new String("Copy"));
    jelement.addActionListener(COPY);

    jelement = jp.add(new String("Paste"));
    jelement.addActionListener(PASTE);

    jp.addSeparator();

    jelement = jp.add(new String("Select All"));
    jelement.addActionListener(SELECT_ALL);

    jp.addSeparator();
    jelement = jp.add(new String("Lock Position"));
    jelement.addActionListener(FIXED);
    jelement = jp.add(new String("Un-Lock Position"));
    jelement.addActionListener(unFIXED);

    return jp;
  }

  /**
   * Walks up from the event source through parents, jumping from a JPopupMenu to its invoker
   * because a popup is not a child of the panel. It returns null with a message when the source is
   * not a Component or no rpanel is found.
   */
  public static rpanel getbp(EventObject evt) {
    if (evt != null) {
      Object o = evt.getSource();
      if (o instanceof Component) {
        Component source = (Component)o;
        while(true) {
          if (source instanceof rpanel) {
            return (rpanel)source;
          } else if (source == null)
            break;
          else if (source instanceof JPopupMenu) {
            source = ((JPopupMenu)source).getInvoker();
          } else
            source = source.getParent();
        }
      }
    }
    System.err.println("BUG: getbp() returning null");
    return null;
  }

  /**
   * Creates a frame whose window-closing event exits the process.
   */
  public static void main(String args[]) {
    JFrame f = new JFrame("rpanel");
    f.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent we) { System.exit(0); }
      }
    );
  }

  public void setStatus(JLabel status) {
    this.status = status;
  }

  public rpanel(JLabel status) {
    this.status = status;
    init();
  }

  /**
   * Editing constructor: init reads bd for the scale, the paper data and view_only, so bd is set
   * before init runs.
   */
  public rpanel(rdesign bd) {
    this.bd = bd;
    init();
  }

  public void dragScroll(DropTargetDragEvent dtde) {
  }

  /**
   * Accepts the drop when copy is among the source actions and rejects it otherwise; no
   * transferred data is read here.
   */
  public void drop(DropTargetDropEvent e) {
    DropTargetContext context = e.getDropTargetContext();
    if ((e.getSourceActions() & DnDConstants.ACTION_COPY) != 0) {
      e.acceptDrop(DnDConstants.ACTION_COPY);
    } else {
      e.rejectDrop();
    }
  }


  /**
   * Builds the canvas at bd.sc scale inside a scroll pane, fitted with rulers and corner pieces.
   * Key and mouse listeners are added only in edit mode, and the panel is registered as rpanel1.
   */
  public void init() {
    rpanel1 = this;
    setBounds(0, 0, 640, 480);
    setBackground(new Color(192, 192, 255));

    JPanel corner = new JPanel(new BorderLayout());

    picture = new rScrollablePicture(form_width * bd.sc / 100,
	form_height * bd.sc / 100, 10);
    picture.bd = bd;

    pictureScrollPane = new JScrollPane(picture);
    pictureScrollPane.setPreferredSize(new Dimension(500, 400));
    pictureScrollPane.setViewportBorder(
         BorderFactory.createLineBorder(Color.black));
    pictureScrollPane.getViewport().setOpaque(true);
    pictureScrollPane.getViewport().setBackground( new Color(0xff, 0xff, 0xff));

    // The config value is parsed as a hexadecimal RGB number, so "C0C0FF" becomes Color(192, 192,
    // 255); a parse failure is ignored and the default colours stay.
    String color_text = (String)performer.global_config.get("表單底色");
    int ici = 0;
    Color net = null;
    if (color_text != null) {
      try {
        ici = Integer.parseInt(color_text, 16);
        net = new Color(ici);
        setBackground(net);
        pictureScrollPane.getViewport().setBackground(net);
      } catch(Exception e) {
      }
    }

    columnView = new rRule(0, true, picture, bd);
    columnView.setPreferredWidth(form_width * bd.sc / 100 );

    rowView = new rRowRule(picture, bd);
    rowView.setPreferredHeight(form_height * bd.sc / 100 );

    pictureScrollPane.setColumnHeaderView(columnView);
    pictureScrollPane.setRowHeaderView(rowView);

    pictureScrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, corner);
    pictureScrollPane.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, new rScrollablePicture.Corner(picture));
    pictureScrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, new rScrollablePicture.Corner(picture));

    // In view-only mode no key or mouse listeners are attached, so the canvas takes no editing
    // input.
    if (!bd.view_only) {
      picture.addKeyListener(new RpanelClosure5(this));
      picture.addMouseMotionListener(new RpanelClosure6(this));
      picture.addMouseListener(new RpanelClosure7(this));
    }
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.add(pictureScrollPane);
    setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
  }

}
