/*
 * Keeps the form canvas of the designer: a scroll pane holding a ScrollablePicture with column and
 * row rulers, on which cLabel elements are placed, selected, stacked, moved, resized, aligned,
 * copied and batch-edited. The selection is the pair current (the element the property pane bdp
 * shows) and group (the elements acted on together); setCurrent redraws the dot marks of both and
 * refreshes bdp, and adding, removing, reordering and pasting all end with it. Each change of
 * stacking order keeps three lists in step: the children of the canvas or tab page,
 * bd.getAllcLabel() and the form entries in bd.m_vector. The picture's key, mouse-motion and mouse
 * listeners are BpanelClosure5, 6 and 7, each given this canvas; the static fields are shared by
 * every canvas.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;

/**
 * Form canvas of the form designer (bdesign): the elements (cLabel) of one form on a
 * ScrollablePicture with rulers, the selection (current and group), moving and resizing by mouse
 * and keys, the clipboard and the align/size actions of the popup menus. bhpanel, the canvas of
 * the html designer, extends it.
 */
public class bpanel extends JPanel implements FocusListener,KeyListener
{
  /** the canvas built last; the property pane selects elements through it */
  static bpanel bpanel1=null;
  /** clipboard of copy/paste, shared by every canvas */
  static Vector cache=new Vector();
  /**
   * Size and background image last applied to the picture; reCheckSize rebuilds the picture and
   * rulers only when the form properties differ from these, and init builds a new picture at
   * whatever size they hold.
   */
  static int form_width=1024;
  static int form_height=768;
  static String form_bg_image="";
  /** off while Ctrl or Alt is held or a drag runs, so steps of one pixel stay as they are */
  static boolean grid_snap=true;

  /**
   * Cursor instances created once and shared by every canvas.
   */
  static Cursor default_cursor=new Cursor(Cursor.DEFAULT_CURSOR);
  static Cursor move_cursor=new Cursor(Cursor.MOVE_CURSOR);
  static Cursor n_resize_cursor=new Cursor(Cursor.N_RESIZE_CURSOR);
  static Cursor s_resize_cursor=new Cursor(Cursor.S_RESIZE_CURSOR);
  static Cursor e_resize_cursor=new Cursor(Cursor.E_RESIZE_CURSOR);
  static Cursor w_resize_cursor=new Cursor(Cursor.W_RESIZE_CURSOR);
  static Cursor ne_resize_cursor=new Cursor(Cursor.NE_RESIZE_CURSOR);
  static Cursor nw_resize_cursor=new Cursor(Cursor.NW_RESIZE_CURSOR);
  static Cursor se_resize_cursor=new Cursor(Cursor.SE_RESIZE_CURSOR);
  static Cursor sw_resize_cursor=new Cursor(Cursor.SW_RESIZE_CURSOR);

  /**
   * bd supplies formdata, m_vector and getAllcLabel(); with the no-argument constructor it stays
   * null, and reCheckSize then returns at once.
   */
  bdesign bd=null;
  /**
   * Nothing here assigns bdp, so it must be set before addComponent, setCurrent or any other
   * method that calls it.
   */
  bDesignProperties bdp=null;
  JLabel status=null;
  ScrollablePicture picture=null;
  JScrollPane pictureScrollPane=null;
  Rule columnView=null;
  Rule rowView=null;
  JToggleButton isMetric=null;
  ImageIcon img=new ImageIcon();

  /**
   * current is the element the property pane shows; group is the set that align, size, copy and
   * batch replace act on. setCurrent1 can make current an element outside the group.
   */
  cLabel current=null;
  Vector group=new Vector();
  /** bounds {x,y,w,h} of the group members when an Alt-drag began, for proportional resizing */
  Vector old_pointer=new Vector();
  /**
   * The handle being dragged: "default", or one of "n", "s", "e", "w", "ne", "nw", "se", "sw",
   * which the reverse_flag methods swap when a line turns over.
   */
  String move_flag="default";
  int offset_x=0;
  int offset_y=0;
  int drag_x=-1;
  int drag_y=-1;
  int drag_x1=-1;
  int drag_y1=-1;
  /** in-place caption editor */
  JTextField jt0=new JTextField();

  /**
   * Each listener just calls the canvas method of the same action; they are built once and shared
   * by both popups wherever both list an action.
   */
  ActionListener ALIGN_LEFT=new ActionListener(){public void actionPerformed(ActionEvent e){align_left();}};
  ActionListener ALIGN_RIGHT=new ActionListener(){public void actionPerformed(ActionEvent e){align_right();}};
  ActionListener ALIGN_TOP=new ActionListener(){public void actionPerformed(ActionEvent e){align_top();}};
  ActionListener ALIGN_BOTTOM=new ActionListener(){public void actionPerformed(ActionEvent e){align_bottom();}};
  ActionListener ALIGN_CENTER=new ActionListener(){public void actionPerformed(ActionEvent e){align_center();}};
  ActionListener SIZE_WIDTH=new ActionListener(){public void actionPerformed(ActionEvent e){size_width();}};
  ActionListener SIZE_HEIGHT=new ActionListener(){public void actionPerformed(ActionEvent e){size_height();}};
  ActionListener SIZE_WIDTH_CAPTION=new ActionListener(){public void actionPerformed(ActionEvent e){size_width_caption();}};
  ActionListener COPY=new ActionListener(){public void actionPerformed(ActionEvent e){copy();}};
  ActionListener PASTE=new ActionListener(){public void actionPerformed(ActionEvent e){paste();}};
  ActionListener SELECT_ALL=new ActionListener(){public void actionPerformed(ActionEvent e){select_all();}};
  ActionListener REPLACE_ALL=new ActionListener(){public void actionPerformed(ActionEvent e){replace_all();}};

  /** popup over an element, and over empty space */
  JPopupMenu jp=getJPopupMenu(0);
  /**
   * Field initializers run in declaration order, so the listener fields above already exist when
   * getJPopupMenu registers them; declaring these popups first would leave those menu items
   * without an action. They also run before either constructor body.
   */
  JPopupMenu jp1=getJPopupMenu(1);

  /** for subclasses that build their own canvas */
  public bpanel()
  {
  }

  public bpanel(bdesign bd)
  {
    // bd is stored before init because init hands it to the picture and both rulers.
    this.bd=bd;
    init();
    // reCheckSize needs the picture, rulers and isMetric toggle that init has just built.
    reCheckSize();
  }

  public void init()
  {
    // Each new canvas replaces the shared reference, so it always points at the canvas built last.
    bpanel1=this;

    setBounds(0,0,640,480);
    setBackground(new Color(192,192,255));

    // The canvas itself handles Enter and Escape in the caption editor and drops the editor when
    // it loses focus.
    jt0.addFocusListener(this);
    jt0.addKeyListener(this);

    // A local panel for the ruler-corner toggle; inside init it hides the popup field of the same
    // name.
    JPanel jp=new JPanel(new BorderLayout());
    isMetric=new JToggleButton("",false);
    isMetric.setFont(new Font("SansSerif",Font.PLAIN,8));
    isMetric.addItemListener(new UnitsListener());
    jp.add(isMetric);

    // Built at the static form size, which is the size applied to the previous canvas until
    // reCheckSize runs.
    picture=new ScrollablePicture(form_width,form_height,50);
    picture.bd=bd;

    pictureScrollPane=new JScrollPane(picture);
    pictureScrollPane.setPreferredSize(new Dimension(500,400));
    pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    pictureScrollPane.getViewport().setOpaque(true);
    pictureScrollPane.getViewport().setBackground(new Color(255,255,255));
    pictureScrollPane.getVerticalScrollBar().setUnitIncrement(10);

    //表單底色: the configured form colour, hex
    String str_bg=(String)performer.global_config.get("\u8868\u55ae\u5e95\u8272");
    // The value is read as hex, so "c0c0ff" gives Color(0xC0C0FF); a value that fails to parse
    // leaves the default colours in place.
    if(str_bg!=null)
    {
      try
      {
        Color c=new Color(Integer.parseInt(str_bg,16));
        setBackground(c);
        pictureScrollPane.getViewport().setBackground(c);
      }catch(Exception e){}
    }

    // Both rulers start in plain mode; reCheckSize rebuilds them with the toggle's current state.
    columnView=new Rule(0,false,picture,bd);
    columnView.setPreferredWidth(form_width);
    rowView=new Rule(1,false,picture,bd);
    rowView.setPreferredHeight(form_height);
    pictureScrollPane.setColumnHeaderView(columnView);
    pictureScrollPane.setRowHeaderView(rowView);

    pictureScrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER,jp);
    pictureScrollPane.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER,new Corner());
    pictureScrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER,new Corner());

    // The closures get this canvas so they can drive its selection and bounds methods.
    picture.addKeyListener(new BpanelClosure5(this));
    picture.addMouseMotionListener(new BpanelClosure6(this));
    picture.addMouseListener(new BpanelClosure7(this));

    setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
    add(pictureScrollPane);
    setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
  }

  /**
   * Takes the size and background image of the form properties (1024x768 and the configured
   * default image when unset) and rebuilds picture and rulers when one of them changed.
   */
  public void reCheckSize()
  {
    // No form or no properties table leaves the canvas unchanged.
    if(bd==null||bd.formdata==null) return;
    Hashtable props=(Hashtable)bd.formdata.get("properties");
    if(props==null) return;
    Integer w=(Integer)props.get("width");
    Integer h=(Integer)props.get("height");
    String image=(String)props.get("image");
    // Unset width and height fall back to 1024 and 768, and an unset image to the empty string.
    if(w==null) w=new Integer(1024);
    if(h==null) h=new Integer(768);
    if(image==null) image="";
    // Only a blank image falls back to the configured default; a blank default keeps it blank.
    if(image.trim().equals(""))
    {
      //表單底圖: the configured default background image
      String s1=(String)performer.global_config.get("\u8868\u55ae\u5e95\u5716");
      if(s1!=null&&s1.trim().length()!=0) image=s1;
    }
    // Only a change rebuilds. Example: a form of 800x600 after one of 1024x768 resizes the picture
    // and makes new rulers; the same size and image do nothing.
    if(w.intValue()!=form_width||h.intValue()!=form_height||!image.equals(form_bg_image))
    {
      form_width=w.intValue();
      form_height=h.intValue();
      form_bg_image=image;
      picture.form_width=form_width;
      picture.form_height=form_height;
      picture.setPreferredSize(new Dimension(form_width,form_height));
      picture.setImage(form_bg_image);
      picture.repaint();
      // The new rulers take the toggle's state, so report mode survives a resize.
      columnView=new Rule(0,isMetric.isSelected(),picture,bd);
      columnView.setPreferredWidth(form_width);
      rowView=new Rule(1,isMetric.isSelected(),picture,bd);
      rowView.setPreferredHeight(form_height);
      pictureScrollPane.setColumnHeaderView(columnView);
      pictureScrollPane.setRowHeaderView(rowView);
      revalidate();
      repaint();
    }
  }

  public void addComponent(Object o)
  {
    // Adding by default also makes the element the sole selection.
    addComponent(o,true);
  }

  /**
   * Puts the element on the canvas and into the property pane; with setCurrent1 it becomes the
   * only selected element.
   */
  public void addComponent(Object o,boolean setCurrent1)
  {
    // The argument must be a cLabel; anything else fails on this cast.
    cLabel b1=(cLabel)o;
    b1.addToNames(true);
    // Elements bound to a tab page go onto that page's label; the rest go straight onto the
    // picture.
    JLabel page=getPage(b1);
    if(page!=null) page.add(b1);
    else picture.add(b1);
    // The property pane learns of the element before it is shown and refreshed.
    bdp.addComponent(b1);
    b1.show();
    b1.refresh();
    if(setCurrent1)
    {
      // The old current loses its dot before the group shrinks to the new element alone.
      if(current!=null)
      {
        ((cBorder)current.getBorder()).setDot(false);
        current.repaint();
      }
      group.removeAllElements();
      group.addElement(o);
      setCurrent(b1);
    }
    picture.repaint();
  }

  /**
   * The page an element with a "container" lives on: page "index" (0 when out of range) of the
   * tab element of that name, or null for an element of the form body.
   */
  JLabel getPage(cLabel b)
  {
    // An element with no or an empty "container" belongs to the form body.
    String cn=(String)b.data.get("container");
    if(cn==null||cn.length()==0) return null;
    // The container is looked up by name; a missing one, the element itself, or one without tabs
    // all mean the form body.
    cLabel c=(cLabel)cLabel.names_2.get(cn);
    if(c==null||c==b||c.jtab==null||c.jtab.getTabCount()==0) return null;
    int index=0;
    try
    {
      // An unset index becomes the string "null", which fails to parse, so index stays 0.
      index=Integer.parseInt(""+b.data.get("index"));
    }catch(Exception e){}
    // Example: "index" 2 on a tab with 3 pages gives page 2; 5 or -1 gives page 0.
    if(index<0||index>=c.jtab.getTabCount()) index=0;
    Component sp=c.jtab.getComponentAt(index);
    // Only a page that is a scroll pane whose view is a JLabel counts; any other page shape puts
    // the element on the body.
    if(!(sp instanceof JScrollPane)) return null;
    Component v=((JScrollPane)sp).getViewport().getView();
    return (v instanceof JLabel)?(JLabel)v:null;
  }

  /** Takes the element off the canvas, the form data and the name table. */
  public void removeComponent(Object o)
  {
    cLabel b1=(cLabel)o;
    // The name is freed first so a later element or pasted copy may take it.
    cLabel.names_2.remove(b1.data.get("name"));
    bdp.removeComponent(b1);
    // The element is detached from whatever parent holds it, tab page or picture.
    if(b1.getParent()!=null) b1.getParent().remove(b1);
    bd.getAllcLabel().remove(b1);
    b1.hide();
    bd.m_vector.removeElement(b1.data);
    picture.remove(b1);
    // The group is emptied and setCurrent(null) leaves nothing selected.
    group.removeAllElements();
    picture.repaint();
    setCurrent(null);
  }

  public void moveFirst(cLabel b)
  {
    moveFirst(b,true);
  }

  /**
   * Brings the element to the top: first child of the canvas (of its tab page when it lives on
   * one) and first entry of the form.
   */
  public void moveFirst(cLabel b,boolean setjf)
  {
    Hashtable data=b.data;
    // The entry is taken out of m_vector here and put back at index 0 below, so form order follows
    // the stacking order.
    bd.m_vector.removeElement(data);
    Container p=(b.getParent()!=null)?b.getParent():picture;
    p.remove(b);
    // Swing paints child 0 last, so index 0 is the top of the stack; an element on a tab page is
    // reordered only among its page's children.
    p.add(b,0);
    Vector v=bd.getAllcLabel();
    int t=v.indexOf(b);
    // An element missing from getAllcLabel() is not inserted there.
    if(t!=-1)
    {
      v.removeElementAt(t);
      v.insertElementAt(b,0);
    }
    bd.m_vector.insertElementAt(data,0);
    picture.repaint();
    // setjf false restacks without touching the selection.
    if(setjf) setCurrent(b);
    // The level view, when one exists, is refreshed to show the new order.
    if(bdp.blevel!=null) bdp.blevel.refresh();
  }

  /**
   * Sends the element to the bottom: last child, painted first and so beneath the others, and last
   * entry of the form.
   */
  public void moveLast(cLabel b)
  {
    Hashtable data=b.data;
    bd.m_vector.removeElement(data);
    Container p=(b.getParent()!=null)?b.getParent():picture;
    p.remove(b);
    p.add(b);
    Vector v=bd.getAllcLabel();
    int t=v.indexOf(b);
    if(t!=-1)
    {
      v.removeElementAt(t);
      v.addElement(b);
    }
    bd.m_vector.addElement(data);
    picture.repaint();
    setCurrent(b);
    if(bdp.blevel!=null) bdp.blevel.refresh();
  }

  /** Moves the child at t1 to position t2; the form entry takes the place of the one at t2. */
  public void move1(int t1,int t2)
  {
    // t1 and t2 are child indexes of the picture and both children must be cLabel, so an index of
    // the caption editor fails the cast.
    cLabel a=(cLabel)picture.getComponent(t1);
    cLabel b=(cLabel)picture.getComponent(t2);
    Hashtable data=a.data;
    // The target's form index is taken before anything moves. Example: children [A,B,C] and
    // entries [a,b,c], move1(0,2): oldl2 is 2, removing a leaves [b,c], inserting at 2 gives
    // [b,c,a], matching children [B,C,A].
    int oldl2=bd.m_vector.indexOf(b.data);
    bd.m_vector.removeElement(data);
    picture.remove(a);
    picture.add(a,t2);
    Vector v=bd.getAllcLabel();
    int t=v.indexOf(a);
    if(t!=-1)
    {
      v.removeElementAt(t);
      v.insertElementAt(a,t2);
    }
    bd.m_vector.insertElementAt(data,oldl2);
    picture.repaint();
    setCurrent(a);
  }

  /**
   * Makes b the current element: dots on every group member, the border mark on b when the group
   * holds more, and the property pane shows b.
   */
  public void setCurrent(cLabel b)
  {
    // Reselecting drops any open caption editor without saving.
    picture.remove(jt0);
    if(current!=null)
    {
      ((cBorder)current.getBorder()).setDot(false);
      current.repaint();
    }
    // Elements outside the group lose both marks; group members get the dot and lose the border
    // mark, which goes back only on b below.
    for(int i=0;i<picture.getComponentCount();i++)
    {
      Component c=picture.getComponent(i);
      if(!(c instanceof cLabel)) continue;
      cLabel b1=(cLabel)c;
      if(group.indexOf(b1)==-1)
      {
        ((cBorder)b1.getBorder()).setDot(false);
        ((cBorder)b1.getBorder()).setBorderDot(false);
        b1.repaint();
      }
    }
    for(int i=0;i<group.size();i++)
    {
      cLabel b2=(cLabel)group.elementAt(i);
      ((cBorder)b2.getBorder()).setDot(true);
      ((cBorder)b2.getBorder()).setBorderDot(false);
      b2.repaint();
    }
    // With several elements selected, the border mark shows which one the align and size actions
    // take their reference bounds from.
    if(group.size()>1&&b!=null)
    {
      ((cBorder)b.getBorder()).setBorderDot(true);
      b.repaint();
    }
    current=b;
    if(current==null)
    {
      // With no current element the pane still gets the group.
      bdp.refresh(null,group);
    }
    else
    {
      bdp.refresh(current.data,group);
      bdp.setCurrent(current);
      ((cBorder)current.getBorder()).setDot(true);
      current.refresh();
    }
    repaint();
  }

  /** Selects b from the property pane, leaving the group as it is. */
  public void setCurrent1(cLabel b)
  {
    // The old current keeps its dot when it belongs to the group, so group marks stay visible.
    if(current!=null&&group.indexOf(current)==-1)
    {
      ((cBorder)current.getBorder()).setDot(false);
      current.repaint();
    }
    current=b;
    if(current==null)
    {
      bdp.refresh(null,group);
    }
    else
    {
      bdp.refresh(current.data,group);
      ((cBorder)current.getBorder()).setDot(true);
    }
    repaint();
  }

  //a line turned over by the drag: the grabbed handle is the opposite one now
  void reverse_flag1()
  {
    // Both axes turned over: each side or corner becomes its opposite, as "nw" to "se".
    if(move_flag.equals("e")) move_flag="w";
    else if(move_flag.equals("w")) move_flag="e";
    else if(move_flag.equals("s")) move_flag="n";
    else if(move_flag.equals("n")) move_flag="s";
    else if(move_flag.equals("nw")) move_flag="se";
    else if(move_flag.equals("ne")) move_flag="sw";
    else if(move_flag.equals("se")) move_flag="nw";
    else if(move_flag.equals("sw")) move_flag="ne";
  }

  /**
   * Only the horizontal axis turned over: east and west swap, as "ne" to "nw"; "n" and "s" stay.
   */
  void reverse_flag2()
  {
    if(move_flag.equals("e")) move_flag="w";
    else if(move_flag.equals("w")) move_flag="e";
    else if(move_flag.equals("nw")) move_flag="ne";
    else if(move_flag.equals("ne")) move_flag="nw";
    else if(move_flag.equals("se")) move_flag="sw";
    else if(move_flag.equals("sw")) move_flag="se";
  }

  /**
   * Only the vertical axis turned over: north and south swap, as "se" to "ne"; "e" and "w" stay.
   */
  void reverse_flag3()
  {
    if(move_flag.equals("s")) move_flag="n";
    else if(move_flag.equals("n")) move_flag="s";
    else if(move_flag.equals("nw")) move_flag="sw";
    else if(move_flag.equals("ne")) move_flag="se";
    else if(move_flag.equals("se")) move_flag="ne";
    else if(move_flag.equals("sw")) move_flag="nw";
  }

  void current_setBounds(int x,int y,int width,int height)
  {
    // Acts on the current element; with none nothing changes.
    current_setBounds(current,x,y,width,height);
  }

  /**
   * Sets the bounds of an element (on the 5 pixel grid while grid_snap is on); "fixed" elements
   * keep theirs. A line dragged past its other end turns over: the bounds are made positive and
   * its direction "dir" flips.
   */
  void current_setBounds(cLabel current,int x,int y,int width,int height)
  {
    // A "fixed" element ignores every move and resize.
    if(current==null||current.data.get("fixed")!=null) return;
    // Only type "line" is turned over; other types get the bounds as given.
    if(current.type.equals("line")&&(width<0||height<0))
    {
      if(width<0&&height<0)
      {
        // Example: a line at x=100 dragged to width -30 becomes x=70, width 30, and a grabbed "e"
        // handle becomes "w" so the drag goes on from the other end.
        x+=width;
        width=-width;
        y+=height;
        height=-height;
        reverse_flag1();
      }
      else if(width<0)
      {
        x+=width;
        width=-width;
        reverse_flag2();
      }
      else
      {
        y+=height;
        height=-height;
        reverse_flag3();
      }
      // An unset "dir" counts as true, so the first turn stores false; two turns restore the old
      // value.
      Boolean dir=(Boolean)current.data.get("dir");
      if(dir==null) dir=new Boolean(true);
      current.data.put("dir",new Boolean(!dir.booleanValue()));
    }
    if(grid_snap) current.setBounds1(x,y,width,height);
    else current.setBounds(x,y,width,height);
    // The pane's bounds fields are updated after every change.
    bdp.reNewBounds();
  }

  void current_setLocation(int x,int y)
  {
    current_setLocation(current,x,y);
  }

  void current_setLocation(cLabel current,int x,int y)
  {
    if(current==null||current.data.get("fixed")!=null) return;
    // Snapping applies to both axes; with grid_snap off the point is kept to the pixel.
    if(grid_snap)
    {
      x=snap(x);
      y=snap(y);
    }
    current.setLocation(x,y);
    bdp.reNewBounds();
  }

  //nearest multiple of 5
  private int snap(int x)
  {
    // Adds half the grid and truncates: for 12, (12+2)/5*5 = 10; for 13, (13+2)/5*5 = 15.
    int g=5;
    return (x+g/2)/g*g;
  }

  public void align_left()
  {
    // Each align and size action needs a current element and at least two in the group.
    if(current==null||group.size()<2) return;
    // The reference bounds are read once, so current, as a group member, keeps its own place.
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      r.x=r1.x;
      c.setBounds(r);
    }
    picture.repaint();
  }

  public void align_right()
  {
    if(current==null||group.size()<2) return;
    // Each of these actions registers a named step with bundo before any bounds change.
    bundo.register("Align Right");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      // Right edges meet: with current at x=100, width 80 (edge 180), a member of width 50 goes to
      // x=130.
      r.x=(r1.x+r1.width)-r.width;
      c.setBounds(r);
    }
    picture.repaint();
  }

  public void align_top()
  {
    if(current==null||group.size()<2) return;
    bundo.register("Align Top");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      r.y=r1.y;
      c.setBounds(r);
    }
    picture.repaint();
  }

  public void align_bottom()
  {
    if(current==null||group.size()<2) return;
    bundo.register("Align bottom");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      // Bottom edges meet at the reference's y plus height.
      r.y=(r1.y+r1.height)-r.height;
      c.setBounds(r);
    }
    picture.repaint();
  }

  public void align_center()
  {
    if(current==null||group.size()<2) return;
    bundo.register("Align center");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      // Horizontal centres meet: a member of width 40 beside current at x=100, width 80 goes to
      // x=120; an odd difference truncates by integer division.
      r.x=r1.x+(r1.width-r.width)/2;
      c.setBounds(r);
    }
    picture.repaint();
  }

  public void size_width()
  {
    if(current==null||group.size()<2) return;
    bundo.register("Size width");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      r.width=r1.width;
      c.setBounds(r);
    }
    picture.repaint();
  }

  public void size_height()
  {
    if(current==null||group.size()<2) return;
    bundo.register("Size height");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      r.height=r1.height;
      c.setBounds(r);
    }
    picture.repaint();
  }

  /** Gives every group member the caption width ("ls") of the current element. */
  public void size_width_caption()
  {
    if(current==null||group.size()<2) return;
    bundo.register("Size caption width");
    // The width is that of the current element's caption label, not of the element itself.
    Rectangle r1=current.jl.getBounds();
    for(int i=0;i<group.size();i++)
    {
      cLabel c=(cLabel)group.elementAt(i);
      // The width is stored as "ls" and applied by each member's refresh.
      c.data.put("ls",new Integer(r1.width));
      c.refresh();
    }
    picture.repaint();
  }

  public void copy()
  {
    // The clipboard holds the elements themselves, not copies, so paste clones their data as it is
    // when pasting.
    cache.clear();
    for(int i=0;i<group.size();i++)
    {
      cache.addElement(group.elementAt(i));
    }
  }

  /**
   * Adds copies of the clipboard elements 10 pixels right and down of the originals; a name
   * already taken is dropped so the copy gets a new one. The copies become the selection and
   * the clipboard.
   */
  public void paste()
  {
    if(cache.size()==0) return;
    Vector v1=new Vector();
    // Walking backwards with moveFirst on each copy leaves the copy of clipboard entry 0 on top,
    // keeping the stacking order of the originals.
    for(int i=cache.size()-1;i>=0;i--)
    {
      cLabel b=(cLabel)cache.elementAt(i);
      // The data is cloned so the copy and the original don't share one table.
      Hashtable data1=(Hashtable)babylon.clone1(b.data);
      Integer x1=(Integer)data1.get("x1");
      if(x1!=null) data1.put("x1",new Integer(x1.intValue()+10));
      Integer y1=(Integer)data1.get("y1");
      if(y1!=null) data1.put("y1",new Integer(y1.intValue()+10));
      // Copies always land on the form body, not on a tab page.
      data1.remove("container");
      data1.remove("index");
      String name=(String)data1.get("name");
      if(name!=null&&cLabel.names_2.get(name)!=null)
      {
        data1.remove("name");
      }
      // The entry joins the form before the element is built; moveFirst then moves it to the front
      // of m_vector.
      bd.m_vector.addElement(data1);
      cLabel b1=new cLabel(data1,false,true);
      addComponent(b1);
      moveFirst(b1);
      v1.addElement(b1);
    }
    // The copies replace the clipboard, so each further paste steps 10 more: a second paste lands
    // 20 pixels from the originals.
    cache.clear();
    group.clear();
    for(int i=0;i<v1.size();i++)
    {
      cache.addElement(v1.elementAt(i));
      group.addElement(v1.elementAt(i));
    }
    // v1 was filled in reverse, so the copy of the last clipboard entry becomes current.
    setCurrent((cLabel)group.elementAt(0));
    picture.repaint();
  }

  public void select_all()
  {
    picture.remove(jt0);
    group.clear();
    for(int i=0;i<picture.getComponentCount();i++)
    {
      // Only direct children of the picture are taken; elements on tab pages sit inside their page
      // and stay unselected.
      if(picture.getComponent(i) instanceof cLabel) group.addElement(picture.getComponent(i));
    }
    if(group.size()!=0)
    {
      // The first child, the top of the stack, becomes current; an empty canvas selects nothing.
      setCurrent((cLabel)group.elementAt(0));
    }
    picture.repaint();
  }

  /**
   * The batch replace dialog is built on first use and kept, so its fields show the last values
   * entered.
   */
  JPanel jps=null;
  JTextField jt1=new JTextField(10);
  JTextField jt2=new JTextField(10);
  JRadioButton jr1=new JRadioButton("Selected",true);
  JRadioButton jr2=new JRadioButton("This Form");
  JRadioButton jr3=new JRadioButton("All Forms");
  JComboBox jc=new JComboBox(new String[]{"FontName","FontSize","FontStyle","Style","Style_bg","Color","BackColor"});
  JComboBox jc2=new JComboBox(new String[]{"ALL","FontName","FontSize","FontStyle","Style","Style_bg","Color","BackColor","type"});

  /**
   * Batch replace: sets one property (font name, size or style, style, style background, colour
   * or back colour) to the typed value on the elements whose chosen property equals the "is"
   * value (ALL: every element), in the selection, this form or all forms.
   */
  public void replace_all()
  {
    // The first combo box is the property to set, the second the property to match, with "ALL"
    // first.
    if(jps==null)
    {
      jps=new JPanel(new BorderLayout());
      JPanel jps1=new JPanel();
      jps1.add(new JLabel("Replace "));
      jps1.add(jc);
      jps1.add(new JLabel(" With "));
      jps1.add(jt1);
      jps1.add(new JLabel(" where "));
      jps1.add(jc2);
      jps1.add(new JLabel(" is "));
      jps1.add(jt2);
      JPanel jps4=new JPanel();
      ButtonGroup bg=new ButtonGroup();
      bg.add(jr1);
      bg.add(jr2);
      bg.add(jr3);
      jps4.add(new JLabel("Scope:"));
      jps4.add(jr1);
      jps4.add(jr2);
      jps4.add(jr3);
      jps.add(jps1,BorderLayout.CENTER);
      jps.add(jps4,BorderLayout.SOUTH);
    }
    if(JOptionPane.showConfirmDialog(this,jps,"Batch replace",JOptionPane.OK_CANCEL_OPTION)!=JOptionPane.OK_OPTION) return;
    int j=jc.getSelectedIndex();
    // The shift makes "ALL" -1 and lines the remaining indexes up with those check expects.
    int x=jc2.getSelectedIndex()-1;
    String v=jt1.getText();
    String vv=jt2.getText();
    if(jr1.isSelected()||jr2.isSelected())
    {
      // "Selected" works on the group, "This Form" on every element of the form; both refresh the
      // edited elements at once.
      Vector v1=jr1.isSelected()?group:bd.getAllcLabel();
      for(int i=0;i<v1.size();i++)
      {
        cLabel b1=(cLabel)v1.elementAt(i);
        replace1(b1.data,j,x,v,vv);
        b1.refresh();
      }
      picture.repaint();
      return;
    }
    // "All Forms" edits the data of each form returned by performer.loadForm, skipping forms
    // without data or entries, then refreshes this designer.
    for(int i=0;i<performer.form_data.size();i++)
    {
      Hashtable mainform=performer.loadForm(i);
      if(mainform==null) continue;
      Vector form=(Vector)mainform.get("form");
      if(form==null) continue;
      for(int k=0;k<form.size();k++)
      {
        replace1((Hashtable)form.elementAt(k),j,x,v,vv);
      }
    }
    bd.refresh();
  }

  /** Property j of one element set to v when property x (-1: any) equals vv. */
  void replace1(Hashtable data,int j,int x,String v,String vv)
  {
    // Elements whose match fails are left as they are.
    if(!check(data,x,vv)) return;
    try
    {
      // Indexes 0 to 2 rewrite the encoded "font"; an element without one is skipped.
      if(j<=2)
      {
        String f=(String)data.get("font");
        if(f==null) return;
        Font font=cLabel.Font_decode(f);
        // Example with j=1 and v "14": a font of size 12 becomes the same name and style at size
        // 14; j=2 reads v as the style number.
        if(j==0) font=new Font(v,font.getStyle(),font.getSize());
        else if(j==1) font=new Font(font.getName(),font.getStyle(),Integer.parseInt(v));
        else font=new Font(font.getName(),Integer.parseInt(v),font.getSize());
        data.put("font",cLabel.f_str(font));
      }
      else if(j==3)
      {
        data.put("style",new Integer(v));
      }
      else
      {
        //style background needs a style; colours are only replaced where set
        String[] keys={"style","color","backcolor"};
        // j=4 sets "sbg" only where "style" is set, j=5 and j=6 set "color" and "backcolor" only
        // where already set.
        if(data.get(keys[j-4])==null) return;
        data.put(j==4?"sbg":keys[j-4],new Integer(v));
      }
    }catch(NumberFormatException e){}
  }

  /** Whether property i (-1: any element) of the element equals vv. */
  boolean check(Hashtable data,int i,String vv)
  {
    if(i<0) return true;
    // Indexes 0 to 2 compare the font's name, size or style number as text.
    if(i<=2)
    {
      String f=(String)data.get("font");
      if(f==null) return false;
      Font font=cLabel.Font_decode(f);
      String s=(i==0)?font.getName():(i==1)?""+font.getSize():""+font.getStyle();
      return s.equals(vv);
    }
    // Indexes 3 to 7 pick these keys; values are compared as text, so a stored 255 matches "255",
    // and an unset key never matches.
    String[] keys={"style","sbg","color","backcolor","type"};
    Object o=data.get(keys[i-3]);
    return o!=null&&(""+o).equals(vv);
  }

  //for JTextField jt0: Enter takes the typed caption, Escape drops it
  public void keyPressed(KeyEvent e)
  {
    // Enter and Escape both close the editor and refresh the element and the pane.
    if(current==null) return;
    if(e.getKeyCode()==KeyEvent.VK_ENTER)
    {
      String s=(String)current.data.get("type");
      // Only these types take the typed caption; Enter on any other type just refreshes.
      if(s.equals("text")||s.equals("field")||s.equals("button"))
      {
        current.data.put("caption",jt0.getText());
      }
      current.refresh();
      bdp.refresh(current.data,group);
      bdp.setCurrent(current);
      picture.remove(jt0);
    }
    else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
    {
      picture.remove(jt0);
      current.refresh();
      bdp.refresh(current.data,group);
      bdp.setCurrent(current);
    }
  }

  public void keyReleased(KeyEvent e){}

  public void keyTyped(KeyEvent e){}

  public void focusGained(FocusEvent e){}

  /**
   * Leaving the editor drops it without taking the text.
   */
  public void focusLost(FocusEvent e)
  {
    picture.remove(jt0);
  }

  private JPopupMenu getJPopupMenu(int type)
  {//0~cLabel,1~group.
    // Type 0 gets Delete, Move First, Move Last and the Align and Size menus; both types share
    // Copy, Paste, Select All and Batch replace.
    JPopupMenu jppp=new JPopupMenu("Action");
    if(type==0)
    {
      jppp.add(new String("Delete")).addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The listeners read current at click time, so they act on whatever is selected then.
          if(current!=null) removeComponent(current);
        }
      });
      jppp.add(new String("Move First")).addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if(current!=null) moveFirst(current);
        }
      });
      jppp.add(new String("Move Last")).addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if(current!=null) moveLast(current);
        }
      });
      jppp.addSeparator();
      JMenu menu=new JMenu("Align");
      jppp.add(menu);
      menu.add(new String("Left")).addActionListener(ALIGN_LEFT);
      menu.add(new String("Right")).addActionListener(ALIGN_RIGHT);
      menu.add(new String("Top")).addActionListener(ALIGN_TOP);
      menu.add(new String("Bottom")).addActionListener(ALIGN_BOTTOM);
      menu.add(new String("Center")).addActionListener(ALIGN_CENTER);
      jppp.addSeparator();
      menu=new JMenu("Size");
      jppp.add(menu);
      menu.add(new String("Same Width")).addActionListener(SIZE_WIDTH);
      menu.add(new String("Same Height")).addActionListener(SIZE_HEIGHT);
      menu.add(new String("Same Caption Width")).addActionListener(SIZE_WIDTH_CAPTION);
      jppp.addSeparator();
    }
    JMenuItem item1=jppp.add(new String("Copy"));
    item1.addActionListener(COPY);
    item1=jppp.add(new String("Paste"));
    item1.addActionListener(PASTE);
    jppp.addSeparator();
    item1=jppp.add(new String("Select All"));
    item1.addActionListener(SELECT_ALL);
    jppp.addSeparator();
    item1=jppp.add(new String("Batch replace"));
    item1.addActionListener(REPLACE_ALL);
    return jppp;
  }

  /**
   * The toggle in the ruler corner switches report mode ("enableReport"): the rulers and the
   * canvas show the upper/lower bounds, which start at 100 and 200.
   */
  class UnitsListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      // The state of the toggle drives both rulers, its own colour and the picture's painting
      // mode.
      boolean on=(e.getStateChange()==ItemEvent.SELECTED);
      rowView.setIsMetric(on);
      columnView.setIsMetric(on);
      isMetric.setBackground(on?Color.blue:Color.lightGray);
      picture.setNoPaint(on);
      if(bd!=null&&bd.formdata!=null)
      {
        // The mode is stored in the form data on each toggle.
        bd.formdata.put("enableReport",new Boolean(on));
        // Bounds are set only the first time report mode is turned on; bounds already stored are
        // kept.
        if(on&&bd.formdata.get("UBound")==null)
        {
          bd.formdata.put("UBound",new Integer(100));
          bd.formdata.put("LBound",new Integer(200));
          rowView.setULBound(100,200);
        }
      }
      // The scroll step follows the row ruler's increment in either mode.
      picture.setMaxUnitIncrement(rowView.getIncrement());
      picture.repaint();
    }
  }

  /** the grey corners between the rulers */
  static class Corner extends JComponent
  {
    /**
     * Fills the whole corner grey.
     */
    public void paintComponent(Graphics g)
    {
      g.setColor(Color.lightGray);
      g.fillRect(0,0,getWidth(),getHeight());
    }
  }
}
