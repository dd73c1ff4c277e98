package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.tree.DefaultMutableTreeNode;

import jcx.util.convert;

import java.util.Base64;

public class bhpanel extends bpanel implements DropTargetListener,FocusListener,KeyListener,ItemListener,ActionListener
{ 
  /**
   * Holds the data Hashtables of the objects in stacking order; paste, moveFirst, moveLast, move1
   * and removeComponent edit it alongside the picture's children. It starts null and those methods
   * dereference it, so it must be assigned before any of them runs.
   */
  Vector m_vector=null;
  /**
   * Viewport view in grid mode: a BorderLayout holder whose CENTER is jpp; repaint_grid re-adds
   * jpp here and resizes the holder to the grid's extent plus a margin.
   */
  JPanel jpp0=new JPanel(new BorderLayout());
  /**
   * Background for selected outer grid cells; inner cells selected inside one cell use Color.pink
   * instead, and deselected cells go back to white.
   */
  Color pink1=new Color(255,214,214);//for highlight!
  bgrid ep=null;

  /**
   * Grid layout model: each element is a row Vector of cell Hashtables whose x2/y2 sizes and
   * weightx/weighty spans are Strings. itemStateChanged and the Input Code action store this same
   * object in formdata or the selected view, so edits here change that data directly.
   */
  Vector b_vector=new Vector();
  /**
   * Cells picked by a drag rectangle, either outer xJLabels or inner JLabels of one cell; every
   * press paints them white and clears the list, and more than one member enables the merge item.
   */
  Vector b_group=new Vector();
  /**
   * Corners of the current drag rectangle as grid points, [0] top-left and [1] bottom-right, in
   * outer coordinates or, for an inner selection, in the coordinates of one cell's own grid. The
   * merge action reads them; a press resets both to null.
   */
  Point[] b_group_point=new Point[2];
  /**
   * Cell labels built by repaint_grid in the same shape as b_vector, so b_component[row][col]
   * shows b_vector[row][col]. Cells covered by a merge are kept here although they are not added
   * to jpp, which is how getCell recognises them.
   */
  Vector b_component=new Vector();
  /**
   * Outer cell highlighted by the last press and the basis for resize start sizes; the next press
   * paints it and its inner cell white again before choosing another.
   */
  xJLabel current_b1=null;
  bjpp jpp=null;
  /**
   * Column (x) and row (y) of the outer cell under the last press or double-click, from
   * gb_location, or null when the press missed every cell. The popup actions and begin_edit act on
   * this cell.
   */
  Point current_point=null;
  /**
   * Inner cell inside current_point's cell, or null when the whole outer cell is meant. A press
   * within 12 pixels of the cell's top-left corner forces null; a non-null value makes row/column
   * moves, split and merge work on that cell's inner grid.
   */
  Point current_pxx=null;
  JTextField jtemp=new JTextField();
  JMenuItem insertCellItem=null;
  JMenuItem insertRowItem=null;
  JMenuItem deleteCellItem=null;
  JMenuItem deleteRowItem=null;
  JMenuItem splitCellItem=null;
  JMenuItem mergeCellItem=null;
  JMenuItem rowUpItem=null;
  JMenuItem rowDownItem=null;
  JMenuItem columnLeftItem=null;
  JMenuItem columnRightItem=null;
  JMenuItem generateCodeItem=null;
  JMenuItem inputCodeItem=null;
  /**
   * Built while fields initialise: getbpopup assigns the menu item fields declared above, which
   * only sticks because their null initialisers have already run. If those fields were declared
   * after this line, their initialisers would reset them to null.
   */
  JPopupMenu bpopup=getbpopup();
  /**
   * Cell data that the cell-text dialog writes to on OK and that cancel_edit writes to when it
   * removes an embedded editor; begin_edit points it at the outer cell, or at the inner cell when
   * current_pxx is set.
   */
  Hashtable edit_hashtable=null;
  /**
   * One text area shared by the caption dialog and the cell-text dialog; begin_edit loads it with
   * the current caption or cell text before each dialog opens.
   */
  JTextArea jf1 = new JTextArea("",10,10);
  /**
   * cancel_edit acts only when this scroll pane sits inside a label; begin_edit wraps jf1 in fresh
   * local scroll panes for its dialogs instead.
   */
  JScrollPane jf2 = new JScrollPane(jf1);
  /**
   * Delete-only popup shown on a right press in grid mode while an object is current, in place of
   * the cell menu.
   */
  JPopupMenu jp_item1=getjp_item1();
  /**
   * Drag anchor in jpp coordinates, -1 when no press is in progress; mouseReleased resets both and
   * the rectangle selection treats -1 as 0.
   */
  int start_x=-1;
  int start_y=-1;
  /**
   * Size, at press time, of the cell being resized: the cell's own size, or for a merged cell the
   * x2/y2 of its last spanned column or row, because a resize writes to that column or row.
   */
  int start_width=-1;
  int start_height=-1;
  /**
   * Outer and inner cell points recorded at press time; drags use them as the source cell when
   * moving objects and to find the column or row to resize.
   */
  Point start_p=new Point(0,0);
  Point start_pxx=new Point(0,0);
  /**
   * Lets the anonymous listeners pass this panel to bdp.refresh.
   */
  bhpanel this1=null;
  
  /**
   * Keeps the status label and builds the UI; reCheckSize is not called on this path.
   */
  public bhpanel(JLabel status)
  {
    this.status=status;
    this1=this;
    init();
  }
  
  /**
   * init runs before reCheckSize because reCheckSize replaces the rulers and resizes the picture
   * and scroll pane that init creates.
   */
  public bhpanel(bhtmldesign bd)
  {
    this.bd=bd;
    this1=this;
    init();
    reCheckSize();
  }
  
  /**
   * Opens an 800x600 window holding a panel built with a blank status label and exits the VM when
   * the window closes.
   */
  public static void main(String[] args)
  {
    JFrame frame=new JFrame("bpanel");
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        System.exit(0);
      }
    });
    frame.setBounds(0,0,800,600);
    frame.setContentPane(new bhpanel(new JLabel()));
    frame.setVisible(true);
  }
  
  /**
   * Null-layout panel that holds the grid cells and draws a dashed guide line over them while a
   * column or row is resized; hx is the x of a vertical line, vy the y of a horizontal one, and -1
   * means none.
   */
  static class bjpp extends JPanel
  {
    int hx;
    int vy;
    final bhpanel outer;
    
    public bjpp(bhpanel outer,LayoutManager manager)
    {
      super(manager);
      this.outer=outer;
      hx=-1;
      vy=-1;
    }
    
    public void paint(Graphics g)
    {
      // Children paint first, so the guide line stays visible on top of the cells.
      super.paint(g);
      if(hx!=-1)
      {//dashed vertical guide line
        Dimension d=getSize();
        Graphics2D g2=(Graphics2D)g;
        Stroke old=g2.getStroke();
        // Dashed stroke of 4 pixels on and 4 off; the previous stroke is restored so later
        // painting is unaffected.
        g2.setStroke(new BasicStroke(1.0F,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,0.0F,new float[]{4.0F,4.0F},0.0F));
        g2.drawLine(hx,0,hx,d.height);
        if(old!=null) g2.setStroke(old);
      }
      if(vy!=-1)
      {//dashed horizontal guide line
        Dimension d=getSize();
        Graphics2D g2=(Graphics2D)g;
        Stroke old=g2.getStroke();
        g2.setStroke(new BasicStroke(1.0F,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,0.0F,new float[]{4.0F,4.0F},0.0F));
        g2.drawLine(0,vy,d.width,vy);
        if(old!=null) g2.setStroke(old);
      }
    }
    
    /**
     * Only one guide shows at a time, so setting a vertical line clears the horizontal one;
     * setHLine does the reverse.
     */
    public void setVLine(int hx)
    {
      this.hx=hx;
      vy=-1;
    }
    
    public void setHLine(int vy)
    {
      hx=-1;
      this.vy=vy;
    }
    
    public void setNoLine()
    {
      hx=-1;
      vy=-1;
    }
  }
  
  /**
   * Label that only records the panel it belongs to.
   */
  static class xLabel extends JLabel
  {
    final bhpanel outer;
    
    xLabel(bhpanel outer)
    {
      this.outer=outer;
    }
  }
  
  /**
   * Finds the panel behind an event by walking up from its source, jumping from a popup to the
   * component that invoked it, so items in popup menus resolve to their panel. Returns null and
   * prints a message when the source is not a component or has no bpanel ancestor.
   */
  public static bpanel getbp(EventObject e)
  {
    if(e!=null)
    {
      Object o=e.getSource();
      if(o instanceof Component)
      {
        Component c=(Component)o;
        while(!(c instanceof bpanel))
        {
          if(c==null) break;
          
          if(c instanceof JPopupMenu)
          {//如果是JPopupMenu,則找到其覆蓋的組件;
            c=((JPopupMenu)c).getInvoker();
          }
          else
          {
            c=c.getParent();
          }
        }
        if(c instanceof bpanel)
        {
          bpanel bp=(bpanel)c;
          return bp;
        }
      }
    }
    System.err.println("BUG: getbp() returning null");
    return null;
  }
  
  public static class align_left implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).align_left();
    }
  }
  
  /**
   * Moves every group member to current's x, keeping each y and size. Nothing happens unless
   * current is set and the group has at least two members; every group element is cast to cLabel.
   */
  public void align_left()
  {
    if(current==null) return;
    if(group.size()<2) return;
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
  
  public static class align_right implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).align_right();
    }
  }
  
  /**
   * Lines up right edges on current's: with current at x 100 and width 50, a member 30 wide moves
   * to x 120. An undo step is registered before anything moves.
   */
  public void align_right()
  {
    if(current==null) return;
    if(group.size()<2) return;
    bundo.register("Align Right");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      r.x=(r1.x+r1.width)-r.width;
      c.setBounds(r);
    }
    picture.repaint();
  }
  
  public static class align_top implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).align_top();
    }
  }
  
  /**
   * Sets each member's y to current's y, keeping x and size.
   */
  public void align_top()
  {
    if(current==null) return;
    if(group.size()<2) return;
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
  
  public static class align_bottom implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).align_bottom();
    }
  }
  
  /**
   * Lines up bottom edges: current at y 40 with height 20 ends at 60, so a member 10 high moves to
   * y 50.
   */
  public void align_bottom()
  {
    if(current==null) return;
    if(group.size()<2) return;
    bundo.register("Align bottom");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      r.y=(r1.y+r1.height)-r.height;
      c.setBounds(r);
    }
    picture.repaint();
  }
  
  public static class align_center implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).align_center();
    }
  }
  
  /**
   * Centres members horizontally on current: current at x 100 and width 80 puts a member 40 wide
   * at 100+(80-40)/2 = 120. Integer division rounds an odd difference down.
   */
  public void align_center()
  {
    if(current==null) return;
    if(group.size()<2) return;
    bundo.register("Align center");
    Rectangle r1=current.getBounds();
    for(int i=0;i<group.size();i++)
    {
      Component c=(cLabel)group.elementAt(i);
      Rectangle r=c.getBounds();
      r.x=r1.x+(r1.width-r.width)/2;
      c.setBounds(r);
    }
    picture.repaint();
  }
  
  public static class size_width implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).size_width();
    }
  }
  
  /**
   * Gives every member current's width; positions and heights stay as they are.
   */
  public void size_width()
  {
    if(current==null) return;
    if(group.size()<2) return;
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
  
  public static class size_width_caption implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).size_width_caption();
    }
  }
  
  /**
   * Stores the width of current.jl's bounds as the ls entry of each member's data and calls
   * refresh on each; no member bounds are set here.
   */
  public void size_width_caption()
  {
    if(current==null) return;
    if(group.size()<2) return;
    bundo.register("Size caption width");
    Rectangle r1=current.jl.getBounds();
    for(int i=0;i<group.size();i++)
    {
      cLabel c=(cLabel)group.elementAt(i);
      c.data.put("ls",new Integer(r1.width));
      c.refresh();
    }
    picture.repaint();
  }
  
  public static class size_height implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).size_height();
    }
  }
  
  /**
   * Gives every member current's height.
   */
  public void size_height()
  {
    if(current==null) return;
    if(group.size()<2) return;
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
  
  public static class copy implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).copy();
    }
  }
  
  /**
   * Clears the static cache shared by all panels and fills it with the selected objects
   * themselves; their data is copied only when paste runs.
   */
  public void copy()
  {
    bpanel.cache.clear();
    for(int i=0;i<group.size();i++)
    {
      bpanel.cache.addElement(group.elementAt(i));
    }
  }
  
  public static class paste implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).paste();
    }
  }
  
  /**
   * Makes a new object from each cached one: the data is cloned with babylon.clone1, shifted 10
   * pixels right and down, stripped of container and index, and stripped of name when names_5
   * already holds it. Walking the cache from the end and moving each copy to the front leaves the
   * copies at the front in the cache's order.
   */
  public void paste()
  {
    Vector v1=new Vector();
    for(int i=bpanel.cache.size()-1;i>=0;i--)
    {
      Object o=bpanel.cache.elementAt(i);
      cLabel b=(cLabel)o;
      Hashtable data=b.data;
      Hashtable data1=new Hashtable();
      data1=(Hashtable)babylon.clone1(data);
      // x1 and y1 must be Integers; a missing one throws here. Example: x1 40 becomes 50.
      Integer x1=(Integer)data1.get("x1");
      data1.put("x1",new Integer(x1.intValue()+10));
      Integer y1=(Integer)data1.get("y1");
      data1.put("y1",new Integer(y1.intValue()+10));
      data1.remove("container");
      data1.remove("index");
      String name=(String)data1.get("name");
      if(cLabel.names_5.get(name)!=null)
      {
        data1.remove("name");
      }
      
      m_vector.addElement(data1);
      
      cLabel b1=new cLabel(data1,false,true,true);
      b1.addToNames();
      addComponent(b1);
      moveFirst(b1);
      v1.addElement(b1);
    }
    // The cache now holds the new copies, so a second paste offsets from them (50 becomes 60). The
    // copies also become the group, and the first one becomes current.
    bpanel.cache.clear();
    group.clear();
    for(int i=0;i<v1.size();i++)
    {
      bpanel.cache.addElement(v1.elementAt(i));
      group.addElement(v1.elementAt(i));
    }
    if(group.size()>0) {
      setCurrent((cLabel)group.elementAt(0));
      picture.repaint();
    }
  }
  
  public static class select_all implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).select_all();
    }
  }
  
  /**
   * jt0 is taken out of picture first because every remaining child is cast to cLabel.
   */
  public void select_all()
  {
    picture.remove(jt0);
    group.clear();
    for(int i=0;i<picture.getComponentCount();i++)
    {
      cLabel b=(cLabel)picture.getComponent(i);
      group.addElement(b);
    }
    if(group.size()!=0) {
      setCurrent((cLabel)group.elementAt(0));
    }
    picture.repaint();
  }
  
  public static class replace_all implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      getbp(e).replace_all();
    }
  }
  
  /**
   * Batch-replace dialog, built once by replace_all and reused, so the last entries stay filled in
   * between uses.
   */
  JPanel jps=null;
  JTextField jt1=new JTextField(10);
  JTextField jt2=new JTextField(10);
  JRadioButton jr1=new JRadioButton("Selected",true);
  JRadioButton jr2=new JRadioButton("This Form");
  JRadioButton jr3=new JRadioButton("All Forms");
  /**
   * Properties that can be replaced, in the order replace1 numbers them, 0 to 6.
   */
  String[] list={"FontName","FontSize","FontStyle","Style","Style_bg","Color","BackColor"};
  /**
   * Condition properties with ALL first; replace_all subtracts one from the selected index, so ALL
   * becomes -1 (no condition) and type becomes 7, matching the numbering in check.
   */
  String[] list1={"ALL","FontName","FontSize","FontStyle","Style","Style_bg","Color","BackColor","type"};
  JComboBox jc=new JComboBox(list);
  JComboBox jc2=new JComboBox(list1);
  
  /**
   * Replaces one property in the chosen scope: the selected objects, every object on this picture,
   * or every form in performer.form_data. The second text field holds the condition value, and
   * only data that check accepts is changed.
   */
  public void replace_all()
  {
    if(jps==null)
    {
      jps=new JPanel(new BorderLayout());
      JPanel jps1=new JPanel();
      JLabel jl=new JLabel("Replace ");
      
      JPanel jps2=new JPanel();
      JPanel jps3=new JPanel();
      JLabel jl3=new JLabel(" With ");
      JLabel jl1=new JLabel(" where ");
      JLabel jl2=new JLabel(" is ");
      
      jps2.add(jt1);
      jps3.add(jt2);
      jps1.add(jl);
      jps1.add(jc);
      jps1.add(jl3);
      jps1.add(jps2);
      jps1.add(jl1);
      jps1.add(jc2);
      jps1.add(jl2);
      jps1.add(jps3);
      
      JPanel jps4=new JPanel();
      JLabel jl4=new JLabel("Scope:");
      ButtonGroup bg=new ButtonGroup();
      bg.add(jr1);
      bg.add(jr2);
      bg.add(jr3);
      jps4.add(jl4);
      jps4.add(jr1);
      jps4.add(jr2);
      jps4.add(jr3);
      
      jps.add(jps1,BorderLayout.CENTER);
      jps.add(jps4,BorderLayout.SOUTH);
    }
    if(JOptionPane.showConfirmDialog(this,jps,"Batch replace",JOptionPane.OK_CANCEL_OPTION)!=JOptionPane.OK_OPTION)
    {
      return;
    }
    if(jr1.isSelected())
    {
      for(int i=0;i<group.size();i++)
      {
        cLabel b1=(cLabel)group.elementAt(i);
        replace1(b1.data,jc.getSelectedIndex(),jc2.getSelectedIndex()-1,jt1.getText(),jt2.getText());
        b1.refresh();
      }
      return;
    }
    if(jr2.isSelected())
    {
      for(int i=0;i<picture.getComponentCount();i++)
      {
        cLabel b1=(cLabel)picture.getComponent(i);
        replace1(b1.data,jc.getSelectedIndex(),jc2.getSelectedIndex()-1,jt1.getText(),jt2.getText());
        b1.refresh();
      }
      return;
    }
    if(jr3.isSelected())
    {
      Vector form_data=performer.form_data;
      StringBuffer sb=new StringBuffer();
      StringBuffer sb2=new StringBuffer();
      for(int x=0;x<form_data.size();x++)
      {
        Hashtable form=(Hashtable)form_data.elementAt(x);
        // Forms marked dummy are gathered as comma-separated indexes and caret-separated names and
        // fetched in one getHashtable call; each returned form table, keyed by its index string,
        // replaces the entry at that index.
        if(form.get("dummy")!=null)
        {
          sb.append(""+x+",");
          sb2.append((String)form.get("name")+"^");
        }
      }
      if(sb.length()!=0)
      {
        Hashtable h=baApplet.getHashtable("",sb.toString(),"",sb2.toString());
        if(h!=null)
        {
          Hashtable h1=(Hashtable)h.get("form");
          for(int x=0;x<form_data.size();x++)
          {
            Hashtable m=(Hashtable)h1.get(""+x);
            if(m!=null)
            {
              form_data.setElementAt(m,x);
            }
          }
        }
      }
      // Every form is then loaded, written back into the form tree, and each of its object tables
      // goes through replace1; bd.refresh runs once after all forms.
      for(int x=0;x<form_data.size();x++)
      {
        Hashtable mainform=performer.loadForm(x);
        setHashtableAt_bformtree(x,mainform);
        Vector form=(Vector)mainform.get("form");
        for(int y=0;y<form.size();y++)
        {
          Hashtable data=(Hashtable)form.elementAt(y);
          replace1(data,jc.getSelectedIndex(),jc2.getSelectedIndex()-1,jt1.getText(),jt2.getText());
        }
      }
      bd.refresh();
      return;
    }
  }
  
  /**
   * Puts a form's data into the tree node whose info has the same name. The node at the given row
   * is tried first; otherwise all rows are scanned and the first name match wins. Nothing changes
   * when no name matches.
   */
  private void setHashtableAt_bformtree(int row,Hashtable h)
  {
    DefaultMutableTreeNode node=(DefaultMutableTreeNode)((bdesign)bd).bform1.bt.m_tree.getPathForRow(
      row).getLastPathComponent();
    bformtree.jrNode jr=(bformtree.jrNode)node.getUserObject();
    
    if(jr.info.get("name").equals(h.get("name")))
    {
      jr.info=h;
    }
    else
    {
      int count=((bdesign)bd).bform1.bt.m_tree.getRowCount();
      for(int i=0;i<count;i++)
      {
        node=(DefaultMutableTreeNode)((bdesign)bd).bform1.bt.m_tree.getPathForRow(
          i).getLastPathComponent();
        bformtree.jrNode jr1=(bformtree.jrNode)node.getUserObject();
        if(jr1.info.get("name").equals(h.get("name")))
        {
          jr1.info=h;
          break;
        }
      }
    }
  }
  
  /**
   * Applies one replacement: j picks the property from list, x the condition property or -1, v is
   * the new value and vv the condition value. Font properties are decoded with cLabel.Font_decode,
   * rebuilt with one attribute changed and encoded again with f_str; the rest are stored as
   * Integers, so a non-numeric v throws NumberFormatException.
   */
  public void replace1(Hashtable data,int j,int x,String v,String vv)
  {
    if(j==0)
    {
      String f=(String)data.get("font");
      if(f==null) return;
      Font font=cLabel.Font_decode(f);
      if(check(data,x,vv)) data.put("font",cLabel.f_str(new Font(v,font.getStyle(),font.getSize())));
    }
    else if(j==1)
    {
      String f=(String)data.get("font");
      if(f==null) return;
      Font font=cLabel.Font_decode(f);
      // Example: with v equal to 14, a 12-point bold font keeps its name and style and becomes 14
      // point.
      if(check(data,x,vv)) data.put("font",cLabel.f_str(new Font(font.getName(),font.getStyle(),Integer.parseInt(v))));
    }
    else if(j==2)
    {
      String f=(String)data.get("font");
      if(f==null) return;
      Font font=cLabel.Font_decode(f);
      if(check(data,x,vv)) data.put("font",cLabel.f_str(new Font(font.getName(),Integer.parseInt(v),font.getSize())));
    }
    else if(j==3)
    {
      Integer i=(Integer)data.get("style");
      // Style is written even when the data had none.
      if(check(data,x,vv)) data.put("style",new Integer(v));
    }
    else if(j==4)
    {
      Integer j1=(Integer)data.get("style");
      if(j1==null) return;
      // Needs an existing style entry, but the new value is stored under the sbg key.
      if(check(data,x,vv)) data.put("sbg",new Integer(v));
    }
    else if(j==5)
    {
      Integer i=(Integer)data.get("color");
      if(i==null) return;
      if(check(data,x,vv)) data.put("color",new Integer(v));
    }
    else if(j==6)
    {
      Integer i=(Integer)data.get("backcolor");
      if(i==null) return;
      if(check(data,x,vv)) data.put("backcolor",new Integer(v));
    }
  }
  
  /**
   * Decides whether data meets the condition by comparing one property's string form with vv: -1
   * accepts everything, indexes 0 to 2 read the decoded font's name, size and style, and 3 to 7
   * read style, sbg, color, backcolor and type. A missing property or an index above 7 fails.
   * Example: a 12-point font with vv 12 passes.
   */
  public boolean check(Hashtable data,int i,String vv)
  {
    if(i<0) return true;
    if(i==0)
    {
      String f=(String)data.get("font");
      if(f==null) return false;
      Font font=cLabel.Font_decode(f);
      if(font.getName().equals(vv)) return true;
      else return false;
    }
    else if(i==1)
    {
      String f=(String)data.get("font");
      if(f==null) return false;
      Font font=cLabel.Font_decode(f);
      if((""+font.getSize()).equals(vv)) return true;
      else return false;
    }
    else if(i==2)
    {
      String f=(String)data.get("font");
      if(f==null) return false;
      Font font=cLabel.Font_decode(f);
      if((""+font.getStyle()).equals(vv)) return true;
      else return false;
    }
    else if(i==3)
    {
      Integer f=(Integer)data.get("style");
      if(f==null) return false;
      if((""+f).equals(vv)) return true;
      else return false;
    }
    else if(i==4)
    {
      String f=(String)data.get("sbg");
      if(f==null) return false;
      if((""+f).equals(vv)) return true;
      else return false;
    }
    else if(i==5)
    {
      Integer f=(Integer)data.get("color");
      if(f==null) return false;
      if((""+f).equals(vv)) return true;
      else return false;
    }
    else if(i==6)
    {
      Integer f=(Integer)data.get("backcolor");
      if(f==null) return false;
      if((""+f).equals(vv)) return true;
      else return false;
    }
    else if(i==7)
    {
      String s=(String)data.get("type");
      if(s==null) return false;
      if((""+s).equals(vv)) return true;
      else return false;
    }
    else
    {
      return false;
    }
  }
  
  public void moveFirst(cLabel b)
  {
    moveFirst(b,true);
  }
  
  /**
   * Moves an object to the front: its data goes to index 0 of m_vector; in free mode the object
   * also goes to child index 0 of picture, which Swing paints above later children, and to the
   * front of the getAllcLabel vector. Grid mode rebuilds the grid instead. setjf decides whether
   * it becomes current; bdp.blevel is refreshed last.
   */
  public void moveFirst(cLabel b,boolean setjf)
  {
    Hashtable data=b.data;
    
    // Removing first keeps the data from appearing twice after the insert below.
    m_vector.removeElement(data);
    
    if(isMetric.isSelected())
    {
      repaint_grid();
      jpp.validate();
      jpp.repaint();
      jpp.updateUI();
    }
    else
    {
      picture.remove(b);
      picture.add(b,0);
      Vector v=((bhtmldesign)bd).getAllcLabel();
      int t=v.indexOf(b);
      if(t!=-1)
      {
        v.removeElementAt(t);
        v.insertElementAt(b,0);
      }
    }
    
    m_vector.insertElementAt(data,0);
    
    picture.repaint();
    if(setjf) setCurrent(b);
    bdp.blevel.refresh();
  }
  
  /**
   * Mirror of moveFirst: the object's data, child position and list entry move to the end, and it
   * always becomes current.
   */
  public void moveLast(cLabel b)
  {
    Hashtable data=b.data;
    
    m_vector.removeElement(data);
    
    if(isMetric.isSelected())
    {
      repaint_grid();
      jpp.validate();
      jpp.repaint();
      jpp.updateUI();
    }
    else
    {
      picture.remove(b);
      picture.add(b);
      Vector v=((bhtmldesign)bd).getAllcLabel();
      int t=v.indexOf(b);
      if(t!=-1)
      {
        v.removeElementAt(t);
        v.addElement(b);
      }
    }
    
    m_vector.addElement(data);
    picture.repaint();
    setCurrent(b);
    bdp.blevel.refresh();
  }
  
  /**
   * Moves the child at t1 to position t2 of picture and puts its data in m_vector at the index the
   * target's data had before the removal. Example: with [a,x,b], moving a (t1 0) to t2 2 gives
   * [x,b,a] in both.
   */
  public void move1(int t1,int t2)
  {
    cLabel a=((cLabel)picture.getComponent(t1));
    cLabel b=((cLabel)picture.getComponent(t2));
    Hashtable data=a.data;
    Hashtable data1=b.data;
    
    m_vector.indexOf(data);
    int oldl2=m_vector.indexOf(data1);
    m_vector.removeElement(data);
    
    if(isMetric.isSelected())
    {
      repaint_grid();
      jpp.validate();
      jpp.repaint();
      jpp.updateUI();
    }
    else
    {
      picture.remove(a);
      picture.add(a,t2);
      Vector v=((bhtmldesign)bd).getAllcLabel();
      int t=v.indexOf(a);
      if(t!=-1)
      {
        v.removeElementAt(t);
        v.insertElementAt(a,t2);
      }
    }
    
    m_vector.insertElementAt(data,oldl2);
    
    picture.repaint();
    setCurrent(a);
  }
  
  public void keyReleased(KeyEvent e){}
  
  /**
   * Ends the inline edit in jt0: Enter copies its text into caption for text, field and button
   * objects, leaves other types unchanged, refreshes the object and bdp and removes jt0; Escape
   * refreshes without saving. Both expect current to be set and to have a type.
   */
  public void keyPressed(KeyEvent e)
  {//ends editing of jt0
    if(e.getKeyCode()==KeyEvent.VK_ENTER)
    {
      String s=(String)current.data.get("type");
      if(s.equals("text"))
      {
        current.data.put("caption",jt0.getText());
      }
      else if(s.equals("field"))
      {
        current.data.put("caption",jt0.getText());
      }
      else if(s.equals("button"))
      {
        current.data.put("caption",jt0.getText());
      }
      else if(s.equals("image"))
      {
      }
      else if(s.equals("table"))
      {
      }
      else if(s.equals("tab"))
      {
      }
      current.refresh();
      bdp.refresh(current.data,group);
      bdp.setCurrent(current);
      
      picture.remove(jt0);
    }
    else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
    {//cancel edit
      picture.remove(jt0);
      current.refresh();
      bdp.refresh(current.data,group);
      bdp.setCurrent(current);
    }
  }
  
  //for JTextField jt0 start.
  public void focusGained(FocusEvent e){}
  
  /**
   * Losing focus discards the edit by removing jt0 without saving.
   */
  public void focusLost(FocusEvent e)
  {
    picture.remove(jt0);
  }
  public void keyTyped(KeyEvent e){}//for JTextField jt0 end.
  
  //for DropTargetListener start.
  public void dragEnter(DropTargetDragEvent event)
  {
    // Every drag is accepted as a copy.
    event.acceptDrag(DnDConstants.ACTION_COPY);
  }
  
  public void dragOver(DropTargetDragEvent event)
  {
    event.acceptDrag(DnDConstants.ACTION_COPY);
  }
  
  public void dropActionChanged(DropTargetDragEvent event)
  {
    System.err.println("[Target] dropActionChanged");
  }
  
  public void dragScroll(DropTargetDragEvent dtde)
  {
  }
  
  public void dragExit(DropTargetEvent event)
  {
  }
  
  /**
   * Accepts a drop when the source offers copy and rejects it otherwise; no object is added here.
   */
  public void drop(DropTargetDropEvent event)
  {
    event.getDropTargetContext();
    if((event.getSourceActions()&DnDConstants.ACTION_COPY)!=0)
    {
      event.acceptDrop(DnDConstants.ACTION_COPY);
    }
    else
    {
      event.rejectDrop();
    }
  }//for DropTargetListener end.
  
  //switches between the free layout and the grid (table) layout
  public void itemStateChanged(ItemEvent e)
  {
    // The mode is stored in bd.table_mode and in the form or view data. Entering grid mode loads
    // or creates b_vector, builds jpp with its mouse and key handlers and shows it; leaving it
    // puts picture back and re-adds every object at its saved bounds.
    this.bd.table_mode=isMetric.isSelected();
    bhtmldesign hbd=(bhtmldesign)this.bd;
    hbd.jauto.setVisible(!isMetric.isSelected());
    hbd.jb2[6].setVisible(!isMetric.isSelected());
    // Viewer index 0 is the main form, so view -1 writes to formdata itself and any other value to
    // that entry of the view list.
    int view=hbd.viewer.getSelectedIndex()-1;
    if(view==-1)
    {
      hbd.formdata.put("table_mode",new Boolean(isMetric.isSelected()));
    }
    else
    {
      Vector views=(Vector)hbd.formdata.get("view");
      if(views!=null)
      {
        ((Hashtable)views.elementAt(view)).put("table_mode",new Boolean(isMetric.isSelected()));
      }
    }
    if(isMetric.isSelected())
    {
      if(view==-1)
      {
        // The grid vector is taken from, or created in, the same table the mode was written to, so
        // later edits to b_vector land in that table.
        b_vector=(Vector)hbd.formdata.get("b_vector");
        if(b_vector==null)
        {
          b_vector=new Vector();
          hbd.formdata.put("b_vector",b_vector);
        }
      }
      else
      {
        Vector views=(Vector)hbd.formdata.get("view");
        if(views!=null)
        {
          Hashtable vh=(Hashtable)views.elementAt(view);
          b_vector=(Vector)vh.get("b_vector");
          if(b_vector==null)
          {
            b_vector=new Vector();
            vh.put("b_vector",b_vector);
          }
        }
      }
      if(b_vector.size()==0)
      {//default 5x3 grid
        // Columns are 20, 480 and 20 wide (520 in all) and rows 40, 40, 360, 20 and 20 high (480
        // in all); sizes are stored as Strings like every grid size.
        for(int row=0;row<5;row++)
        {
          Vector v=new Vector();
          b_vector.add(v);
          for(int col=0;col<3;col++)
          {
            int w=5;
            int h=20;
            if(row==0) h=40;
            if(row==1) h=40;
            if(row==2) h=360;
            if(row==3) h=20;
            if(row==4) h=20;
            if(col==0) w=20;
            if(col==1) w=480;
            if(col==2) w=20;
            Hashtable cell=new Hashtable();
            cell.put("x2",""+w);
            cell.put("y2",""+h);
            v.addElement(cell);
          }
        }
      }
      // A new panel without a layout manager is made each time grid mode starts and the listeners
      // below are attached to it; repaint_grid positions cells with setBounds.
      jpp=new bjpp(this,null);
      repaint_grid();
      // True when some object already has a grid cell, meaning both gx and gy are set.
      boolean placed=false;
      Vector all=hbd.getAllcLabel();
      for(int i=0;i<all.size();i++)
      {
        cLabel b=(cLabel)all.elementAt(i);
        if(b!=null)
        {
          String gx=(String)b.data.get("gx");
          String gy=(String)b.data.get("gy");
          if(gx!=null&&gy!=null) placed=true;
        }
      }
      // The user is asked to convert only when no object is placed yet and names_5 is not empty;
      // the prompt's language depends on whether locale_str is empty.
      if(!placed&&cLabel.names_5.size()!=0&&JOptionPane.showConfirmDialog(isMetric,
        performer.locale_str.equals("")?"\u81ea\u52d5\u8f49\u63db\u6240\u6709\u7269\u4ef6\u904e\u4f86?":"Transfer object?",
        "Confirm",JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION)
      {//place every free object into the grid cell under it
        // The vector returned by getAllcLabel is cleared and refilled with just the objects
        // converted here.
        all.clear();
        Enumeration enumm=cLabel.names_5.keys();
        while(enumm.hasMoreElements())
        {
          String name=(String)enumm.nextElement();
          cLabel b=(cLabel)cLabel.names_5.get(name);
          String gx=(String)b.data.get("gx");
          String gy=(String)b.data.get("gy");
          if(gx!=null&&gy!=null) continue;
          Integer x1=(Integer)b.data.get("x1");
          Integer y1=(Integer)b.data.get("y1");
          // The object's top-left corner picks the outer cell, falling back to 0,0 outside the
          // grid; its offset inside that cell then picks the inner cell through the cell's own
          // gb_location.
          Point p=gb_location(x1,y1);
          if(p==null) p=new Point(0,0);
          b.data.put("gx",""+p.x);
          b.data.put("gy",""+p.y);
          all.add(b);
          String sgx=""+p.x;
          String sgy=""+p.y;
          xJLabel jl=getCell(Integer.parseInt(sgx),Integer.parseInt(sgy));
          if(jl!=null)
          {
            Point p1=jl.gb_location(x1.intValue()-jl.getX(),y1.intValue()-jl.getY());
            if(p1!=null)
            {
              b.data.put("ggx",""+p1.x);
              b.data.put("ggy",""+p1.y);
            }
          }
        }
        repaint_grid();
        jpp.validate();
        jpp.repaint();
        jpp.updateUI();
      }
      // Form size comes from the properties table, defaulting to 1024x768, and sizes both jpp and
      // jpp0.
      if(hbd.formdata!=null)
      {
        Hashtable props=(Hashtable)hbd.formdata.get("properties");
        if(props!=null)
        {
          Integer w=(Integer)props.get("width");
          Integer h=(Integer)props.get("height");
          if(w==null) w=new Integer(1024);
          if(h==null) h=new Integer(768);
          bpanel.form_width=w;
          bpanel.form_height=h;
        }
      }
      jpp.setSize(new Dimension(bpanel.form_width,bpanel.form_height));
      jpp.setPreferredSize(new Dimension(bpanel.form_width,bpanel.form_height));
      jpp.validate();
      jpp0.setSize(new Dimension(bpanel.form_width,bpanel.form_height));
      jpp0.setPreferredSize(new Dimension(bpanel.form_width,bpanel.form_height));
      jpp0.add(jpp,BorderLayout.CENTER);
      
      jpp.addMouseListener(new MouseListener(){
        public void mouseClicked(MouseEvent e){}
        // A right press opens a menu, a double-click edits text, and any other press picks the
        // cell, inner cell and object under the pointer and records start values for a following
        // drag.
        public void mousePressed(MouseEvent e)
        {
          int x=e.getX();
          int y=e.getY();
          // Focus is requested so the key listener on jpp receives arrow, delete and copy keys.
          jpp.requestFocus();
          
          // The comparison is exact, so only a right press with no modifier key held counts.
          if(e.getModifiers()==MouseEvent.BUTTON3_MASK)
          {//right button
            if(current!=null)
            {
              jp_item1.show((Component)e.getSource(),x,y);
              return;
            }
            // Insert and delete apply to whole cells only; merge needs more than one selected
            // cell; split and the row/column moves need at most one, and split also needs the
            // owning cell to span more than one column or row.
            insertCellItem.setEnabled(true);
            insertRowItem.setEnabled(true);
            deleteCellItem.setEnabled(true);
            deleteRowItem.setEnabled(true);
            splitCellItem.setEnabled(false);
            mergeCellItem.setEnabled(false);
            rowUpItem.setEnabled(false);
            rowDownItem.setEnabled(false);
            columnLeftItem.setEnabled(false);
            columnRightItem.setEnabled(false);
            if(b_group.size()>1)
            {
              mergeCellItem.setEnabled(true);
            }
            if(b_group.size()<=1)
            {
              rowUpItem.setEnabled(true);
              rowDownItem.setEnabled(true);
              columnLeftItem.setEnabled(true);
              columnRightItem.setEnabled(true);
              if(current_pxx!=null)
              {//inner cell
                insertCellItem.setEnabled(false);
                insertRowItem.setEnabled(false);
                deleteCellItem.setEnabled(false);
                deleteRowItem.setEnabled(false);
                xJLabel jl=getCell(current_point.x,current_point.y);
                Hashtable h=jl.getData(current_pxx.x,current_pxx.y);
                // A covered cell stores its owner's Point, and the spans are read from the owner.
                Point p=(Point)h.get("owner");
                if(p!=null)
                {
                  h=jl.getData(p.x,p.y);
                }
                String sx=(String)h.get("weightx");
                if(sx==null) sx="1";
                String sy=(String)h.get("weighty");
                if(sy==null) sy="1";
                if(Integer.parseInt(sx)>1||Integer.parseInt(sy)>1)
                {
                  splitCellItem.setEnabled(true);
                }
              }
              else
              {//whole cell
                Hashtable h=getData(current_point.x,current_point.y);
                Point p=(Point)h.get("owner");
                if(p!=null)
                {
                  h=getData(p.x,p.y);
                }
                String sx=(String)h.get("weightx");
                if(sx==null) sx="1";
                String sy=(String)h.get("weighty");
                if(sy==null) sy="1";
                if(Integer.parseInt(sx)>1||Integer.parseInt(sy)>1)
                {
                  splitCellItem.setEnabled(true);
                }
              }
            }
            bpopup.show((Component)e.getSource(),x,y);
            return;
          }
          if(e.getClickCount()==2)
          {
            // A double-click chooses the cell and inner cell as a single press does, then opens
            // the text dialog through begin_edit.
            Point p=gb_location(x,y);
            current_point=p;
            current_pxx=null;
            if(p==null) return;
            
            xJLabel jl=getCell(p.x,p.y);
            if(jl!=null)
            {
              Rectangle r=jl.getBounds();
              Point p1=jl.gb_location(x-r.x,y-r.y);
              int xx1=x-jl.getX();
              int yy1=y-jl.getY();
              // Within 12 pixels of the cell's top-left corner the whole cell is chosen: an offset
              // of (5,7) gives 25+49 = 74, not above 144.
              if(p1!=null&&xx1*xx1+yy1*yy1<=12*12)
              {//close to the top-left corner selects the whole cell
                p1=null;
              }
              current_pxx=p1;
            }
            begin_edit();
            return;
          }
          
          start_x=x;
          start_y=y;
          // A new press drops the previous rectangle selection and its highlight.
          for(int i=0;i<b_group.size();i++)
          {
            JLabel b_label=(JLabel)b_group.elementAt(i);
            b_label.setBackground(Color.white);
          }
          b_group.clear();
          b_group_point[0]=null;
          b_group_point[1]=null;
          try
          {
            if(current_b1!=null)
            {
              current_b1.setBackground(Color.white);
              if(current_pxx!=null)
              {
                JComponent jc=current_b1.getCell(current_pxx.x,current_pxx.y);
                if(jc!=null) jc.setBackground(Color.white);
              }
            }
            current_b1=null;
            Point p=gb_location(x,y);
            current_point=p;
            if(p==null)
            {
              current_pxx=null;
              return;
            }
            // Any editor embedded in a cell is closed before a new cell is chosen.
            cancel_edit();
            
            xJLabel jl=getCell(p.x,p.y);
            if(jl!=null)
            {
              // Component under the pointer in the outer cell; when an inner cell is hit, the
              // component inside that inner cell takes its place.
              Component c=jl.getComponentAt(x-jl.getX(),y-jl.getY());
              Rectangle r=jl.getBounds();
              if(current_pxx!=null)
              {
                JComponent jc=jl.getCell(current_pxx.x,current_pxx.y);
                if(jc!=null) jc.setBackground(Color.white);
              }
              Point p1=jl.gb_location(x-r.x,y-r.y);
              int xx1=x-jl.getX();
              int yy1=y-jl.getY();
              if(p1!=null&&xx1*xx1+yy1*yy1<=12*12)
              {
                p1=null;
              }
              current_pxx=p1;
              if(p1!=null)
              {
                JLabel c2=jl.getCell(p1.x,p1.y);
                Component c3=c2.getComponentAt(x-jl.getX()-c2.getX(),y-jl.getY()-c2.getY());
                if(c3!=null)
                {
                  c=c3;
                }
              }
              if(c instanceof cLabel)
              {
                cLabel b1=(cLabel)c;
                // Objects are selected only when the pointer is off every resize edge; over an
                // edge, current is cleared so the drag resizes instead of moving objects.
                if(move_flag.equals("default"))
                {
                  if((e.getModifiers()&MouseEvent.CTRL_MASK)!=0)
                  {//ctrl+click toggles membership in the group
                    if(b1!=null)
                    {
                      // Ctrl-press toggles membership; removing an object clears its dot and makes
                      // the last remaining member current, or nothing when the group empties.
                      if(group.indexOf(b1)==-1)
                      {
                        group.addElement(b1);
                      }
                      else
                      {
                        ((cBorder)b1.getBorder()).setDot(false);
                        b1.repaint();
                        group.removeElement(b1);
                        if(group.size()!=0)
                        {
                          b1=(cLabel)group.elementAt(group.size()-1);
                        }else b1=null;
                      }
                    }
                  }
                  else if(b1!=null)
                  {
                    // A plain press on an object outside the group replaces the group with it;
                    // pressing a member keeps the group so all members can be dragged together.
                    if(group.indexOf(b1)==-1)
                    {
                      if(group.size()>0)
                      {
                        group.removeAllElements();
                      }
                      group.addElement(b1);
                    }
                  }
                  else
                  {
                    group.removeAllElements();
                  }
                  setCurrent(b1);
                }
                else
                {
                  setCurrent(null);
                }
              }
              else
              {
                // Empty cell: objects are deselected, and bdp shows the owning cell's data
                // together with the inner cell's data when there is one.
                group.removeAllElements();
                setCurrent(null);
                
                Hashtable h=getData(p.x,p.y);
                if(h!=null)
                {
                  Point p2=(Point)h.get("owner");
                  if(p2!=null)
                  {
                    h=getData(p2.x,p2.y);
                  }
                  Hashtable h1=null;
                  if(p1!=null) h1=jl.getData(p1.x,p1.y);
                  bdp.refresh(h,b_group,this1,h1);
                  bdp.setCurrent(jl);
                }
              }
              // The chosen cell is highlighted, and its inner cell, if any, in pink.
              jl.setBackground(pink1);
              if(p1!=null) jl.getCell(p1.x,p1.y).setBackground(Color.pink);
              current_b1=jl;
              
              // Example: a cell with weightx 3 at column 1 takes start_width from column 3's x2,
              // defaulting to 100, because a drag on its right edge resizes that column.
              start_width=current_b1.getWidth();
              if(current_b1.mdata!=null)
              {
                String sx=(String)current_b1.mdata.get("weightx");
                if(sx==null) sx="1";
                if(!sx.equals("1")&&Integer.parseInt(sx)>1)
                {
                  String sw=(String)getData(p.x+Integer.parseInt(sx)-1,p.y).get("x2");
                  if(sw==null) sw="100";
                  start_width=Integer.parseInt(sw);
                }
              }
              start_height=current_b1.getHeight();
              if(current_b1.mdata!=null)
              {
                String sy=(String)current_b1.mdata.get("weighty");
                if(sy==null) sy="1";
                if(!sy.equals("1")&&Integer.parseInt(sy)>1)
                {
                  String sh=(String)getData(p.x,p.y+Integer.parseInt(sy)-1).get("y2");
                  if(sh==null) sh="100";
                  start_height=Integer.parseInt(sh);
                }
              }
              // For the inner resize flags the start size is the inner cell's, again taken from
              // its last spanned column or row.
              if(move_flag.equals("ee")&&p1!=null)
              {
                JComponent jc=jl.getCell(p1.x,p1.y);
                start_width=jc.getWidth();
                String sx=(String)jl.getData(p1.x,p1.y).get("weightx");
                if(sx==null) sx="1";
                if(!sx.equals("1")&&Integer.parseInt(sx)>1)
                {
                  String sw=(String)jl.getData(p1.x+Integer.parseInt(sx)-1,p1.y).get("x2");
                  if(sw==null) sw="100";
                  start_width=Integer.parseInt(sw);
                }
              }
              if(move_flag.equals("ss")&&p1!=null)
              {
                JComponent jc=jl.getCell(p1.x,p1.y);
                start_height=jc.getHeight();
                String sy=(String)jl.getData(p1.x,p1.y).get("weighty");
                if(sy==null) sy="1";
                if(!sy.equals("1")&&Integer.parseInt(sy)>1)
                {
                  String sh=(String)jl.getData(p1.x,p1.y+Integer.parseInt(sy)-1).get("y2");
                  if(sh==null) sh="100";
                  start_height=Integer.parseInt(sh);
                }
              }
              // Recorded so the drag knows which cell and inner cell it started from.
              start_p=p;
              start_pxx=p1;
            }
          }catch(Exception e1){e1.printStackTrace();}
        }
        
        // Ends a drag: clears the anchor and guide line and, after a resize, rebuilds the grid so
        // every cell takes the new x2 or y2.
        public void mouseReleased(MouseEvent e)
        {
          start_x=-1;
          start_y=-1;
          jpp.setNoLine();
          
          if(move_flag.equals("e")||move_flag.equals("s")
            ||move_flag.equals("ee")||move_flag.equals("ss"))
          {
            repaint_grid();
          }
        }
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
      });
      
      jpp.addMouseMotionListener(new MouseMotionListener(){
        // While dragging: moves the selected objects into the cell under the pointer, resizes a
        // column or row (outer or inner) according to move_flag, or draws a selection rectangle
        // over cells.
        public void mouseDragged(MouseEvent e)
        {
          int x=e.getX();
          int y=e.getY();
          int sx=start_x;
          int sy=start_y;
          // Negative pointer coordinates are clamped to the panel's edge.
          if(x<0) x=0;
          if(y<0) y=0;
          
          if(current!=null)
          {//move the selected objects into the cell under the mouse
            jpp.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            Point sp=start_p;
            Container from=getCell(sp.x,sp.y);
            Point p=gb_location(x,y);
            if(p==null) return;
            xJLabel to=getCell(p.x,p.y);
            Rectangle r=to.getBounds();
            Point p1=to.gb_location(x-r.x,y-r.y);
            if(to!=null&&from!=null)
            {
              Integer.parseInt((String)current.data.get("gx"));
              Integer.parseInt((String)current.data.get("gy"));
              // Every group member is moved to the target cell; its inner cell keys are set when
              // the pointer is over an inner cell and removed otherwise, and the grid is rebuilt.
              for(int i=0;i<group.size();i++)
              {
                cLabel b=(cLabel)group.elementAt(i);
                b.data.put("gx",""+p.x);
                b.data.put("gy",""+p.y);
                if(p1!=null)
                {
                  if(to.getCell(p1.x,p1.y)!=null)
                  {
                    b.data.put("ggx",""+p1.x);
                    b.data.put("ggy",""+p1.y);
                  }
                }
                else
                {
                  b.data.remove("ggx");
                  b.data.remove("ggy");
                }
                from.remove(b);
                to.add(b);
              }
              repaint_grid();
            }
            return;
          }
          if(move_flag.equals("e"))
          {//resize column width
            // The new width is the start width plus the drag distance, kept at least 5, and the
            // guide line stops at that limit. Example: width 100 pressed at x 300 and dragged to
            // 180 gives -20, so w is 5 and the line stays at 205.
            int w=start_width+(x-sx);
            int h=start_height;
            if(w<5)
            {
              w=5;
              x=start_x-start_width+5;
            }
            if(h<5) h=5;
            Point sp=start_p;
            int col=sp.x;
            // For a merged cell the last spanned column is the one resized.
            if(current_b1.mdata!=null)
            {
              String s=(String)current_b1.mdata.get("weightx");
              if(s==null) s="1";
              if(!s.equals("1")&&Integer.parseInt(s)>1)
              {
                col=sp.x+Integer.parseInt(s)-1;
              }
            }
            // x2 is written in every row so the whole column takes the width; the labels only get
            // a preferred size here, and their bounds change when mouseReleased rebuilds the grid.
            for(int i=0;i<b_vector.size();i++)
            {
              ((Hashtable)((Vector)b_vector.elementAt(i)).elementAt(col)).put("x2",""+w);
              ((JLabel)((Vector)b_component.elementAt(i)).elementAt(col)).setPreferredSize(new Dimension(w,h));
            }
            jpp.setVLine(x);
            jpp.repaint();
            return;
          }
          if(move_flag.equals("s"))
          {//resize row height
            // Same rule as the column case, applied to y2 of every cell in the row; the guide line
            // stops at the 5-pixel limit.
            int dy=y-sy;
            int w=start_width;
            int h=start_height+dy;
            if(w<5) w=5;
            if(h<5)
            {
              h=5;
              y=start_y-start_height+5;
            }
            Point sp=start_p;
            int row=sp.y;
            if(current_b1.mdata!=null)
            {
              String s=(String)current_b1.mdata.get("weighty");
              if(s==null) s="1";
              if(!s.equals("1")&&Integer.parseInt(s)>1)
              {
                row=sp.y+Integer.parseInt(s)-1;
              }
            }
            Vector v=(Vector)b_vector.elementAt(row);
            Vector v1=(Vector)b_component.elementAt(row);
            for(int i=0;i<v.size();i++)
            {
              ((Hashtable)v.elementAt(i)).put("y2",""+h);
              ((JLabel)v1.elementAt(i)).setPreferredSize(new Dimension(w,h));
            }
            jpp.setHLine(y);
            jpp.repaint();
            return;
          }
          if(move_flag.equals("ee"))
          {//resize inner column width
            // The inner resize follows the same rules on the pressed cell's own grid; the loop
            // stops at that cell's rows count, and x is passed to its setVLine in the cell's
            // coordinates.
            int dx=x-sx;
            Point sp=start_p;
            if(sp==null) return;
            xJLabel jl=getCell(sp.x,sp.y);
            int w=start_width+dx;
            int h=start_height;
            if(w<5)
            {
              w=5;
              x=start_x-start_width+5;
            }
            if(h<5) h=5;
            Point spxx=start_pxx;
            int col=spxx.x;
            if(current_b1.mdata!=null)
            {
              String s=(String)jl.getData(spxx.x,spxx.y).get("weightx");
              if(s==null) s="1";
              if(!s.equals("1")&&Integer.parseInt(s)>1)
              {
                col=spxx.x+Integer.parseInt(s)-1;
              }
            }
            for(int i=0;i<jl.b_vector.size()&&i<jl.rows;i++)
            {
              ((Hashtable)((Vector)jl.b_vector.elementAt(i)).elementAt(col)).put("x2",""+w);
              ((JLabel)((Vector)jl.b_component.elementAt(i)).elementAt(col)).setPreferredSize(new Dimension(w,h));
            }
            jl.setVLine(x-jl.getX());
            jl.repaint();
          }
          else if(move_flag.equals("ss"))
          {//resize inner row height
            // Inner row height, with the row taken from the inner cell's weighty span and the loop
            // capped at the cell's cols count.
            int dy=y-sy;
            Point sp=start_p;
            if(sp==null) return;
            xJLabel jl=getCell(sp.x,sp.y);
            int w=start_width;
            int h=start_height+dy;
            if(w<5) w=5;
            if(h<5)
            {
              h=5;
              y=start_y-start_height+5;
            }
            Point spxx=start_pxx;
            int row=spxx.y;
            if(current_b1.mdata!=null)
            {
              String s=(String)jl.getData(spxx.x,spxx.y).get("weighty");
              if(s==null) s="1";
              if(!s.equals("1")&&Integer.parseInt(s)>1)
              {
                row=spxx.y+Integer.parseInt(s)-1;
              }
            }
            Vector v=(Vector)jl.b_vector.elementAt(row);
            Vector v1=(Vector)jl.b_component.elementAt(row);
            for(int i=0;i<v.size()&&i<jl.cols;i++)
            {
              ((Hashtable)v.elementAt(i)).put("y2",""+h);
              ((JLabel)v1.elementAt(i)).setPreferredSize(new Dimension(w,h));
            }
            jl.setHLine(y-jl.getY());
            jl.repaint();
          }
          else
          {
            // Outer rectangle: corners are swapped so sx,sy is top-left, a -1 anchor counts as 0,
            // and both ends must land in a cell. Every cell from start to end, both included, is
            // selected and painted pink1.
            if(start_pxx==null)
            {//draw select rectangle over cells
              if(sx==-1) sx=0;
              if(sy==-1) sy=0;
              if(sx>x)
              {
                int tt=sx;
                sx=x;
                x=tt;
              }
              if(sy>y)
              {
                int tt=sy;
                sy=y;
                y=tt;
              }
              Point start_point=gb_location(sx,sy);
              if(start_point==null) return;
              Point end_point=gb_location(x,y);
              if(end_point==null) return;
              b_group_point[0]=start_point;
              b_group_point[1]=end_point;
              for(int t=0;t<b_group.size();t++)
              {
                ((JLabel)b_group.elementAt(t)).setBackground(Color.white);
              }
              b_group.clear();
              for(int t=start_point.x;t<=end_point.x;t++)
                for(int t1=start_point.y;t1<=end_point.y;t1++)
                {
                  // getCell maps covered cells to their owner, so a merged cell can be added once
                  // for each cell it covers.
                  xJLabel b_label=getCell(t,t1);
                  if(b_label!=null)
                  {
                    b_group.add(b_label);
                  }
                }
              for(int t=0;t<b_group.size();t++)
              {
                ((JLabel)b_group.elementAt(t)).setBackground(pink1);
              }
              bdp.repaint();
              return;
            }
            //draw select rectangle over inner cells of one cell
            if(sx==-1) sx=0;
            if(sy==-1) sy=0;
            if(sx>x)
            {
              int tt=sx;
              sx=x;
              x=tt;
            }
            if(sy>y)
            {
              int tt=sy;
              sy=y;
              y=tt;
            }
            Point start_point=gb_location(sx,sy);
            if(start_point==null) return;
            Point end_point=gb_location(x,y);
            if(end_point==null) return;
            // Both corners must fall in the same outer cell; the inner cells from p2 to p3, both
            // included, are selected and painted Color.pink.
            if(start_point.x!=end_point.x||start_point.y!=end_point.y) return;
            xJLabel jl=getCell(end_point.x,end_point.y);
            if(jl!=null)
            {
              Rectangle r=jl.getBounds();
              Point p2=jl.gb_location(sx-r.x,sy-r.y);
              if(p2==null) return;
              Point p3=jl.gb_location(x-r.x,y-r.y);
              if(p3!=null)
              {
                b_group_point[0]=p2;
                b_group_point[1]=p3;
                for(int t=0;t<b_group.size();t++)
                {
                  ((JLabel)b_group.elementAt(t)).setBackground(Color.white);
                }
                b_group.clear();
                for(int t=p2.x;t<=p3.x;t++)
                  for(int t1=p2.y;t1<=p3.y;t1++)
                  {
                    JLabel c1=jl.getCell(t,t1);
                    if(c1!=null)
                    {
                      b_group.add(c1);
                    }
                  }
                for(int t=0;t<b_group.size();t++)
                {
                  ((JLabel)b_group.elementAt(t)).setBackground(Color.pink);
                }
                bdp.repaint();
                jl.repaint();
                return;
              }
            }
          }
        }
        
        // Chooses move_flag and cursor from the pointer position: within 4 pixels of a cell's
        // right edge gives e, of its bottom edge s, the same tests on an inner cell give ee and
        // ss, and anything else gives default. Example: a cell 100 wide with the pointer at offset
        // 97 leaves 3, so e.
        public void mouseMoved(MouseEvent e)
        {
          int x=e.getX();
          int y=e.getY();
          Point p=gb_location(x,y);
          if(p==null)
          {
            jpp.setCursor(default_cursor);
            move_flag="default";
            return;
          }
          xJLabel b_label=getCell(p.x,p.y);
          if(b_label!=null)
          {
            Rectangle r=b_label.getBounds();
            int offx=x-r.x;
            int offy=y-r.y;
            if(r.width-offx<4)
            {
              jpp.setCursor(e_resize_cursor);
              move_flag="e";
            }
            else if(r.height-offy<4)
            {
              jpp.setCursor(n_resize_cursor);
              move_flag="s";
            }
            else
            {
              Point p2=b_label.gb_location(offx,offy);
              if(p2!=null)
              {
                Component c=b_label.getCell(p2.x,p2.y);
                if(c!=null)
                {
                  Rectangle r1=c.getBounds();
                  int offx1=offx-r1.x;
                  int offy1=offy-r1.y;
                  if(r1.width-offx1<4)
                  {
                    jpp.setCursor(e_resize_cursor);
                    move_flag="ee";
                    return;
                  }
                  if(r1.height-offy1<4)
                  {
                    jpp.setCursor(n_resize_cursor);
                    move_flag="ss";
                    return;
                  }
                }
              }
              jpp.setCursor(default_cursor);
              move_flag="default";
            }
          }
        }
      });
      
      // Keys on the grid: Delete removes the group or current, arrows move by one pixel or, with
      // Alt, resize by one pixel, and C, V and A run copy, paste and select_all without any
      // modifier check.
      jpp.addKeyListener(new KeyListener(){
        public void keyTyped(KeyEvent e){}
        
        public void keyPressed(KeyEvent e)
        {
          // Holding Ctrl or Alt turns snapping off until keyReleased turns it back on; with
          // snapping on, a one-pixel nudge from 40 to 39 would round back to 40.
          if((e.getModifiers()&KeyEvent.CTRL_MASK)!=0||(e.getModifiers()&KeyEvent.ALT_MASK)!=0) bpanel.grid_snap=false;
          boolean flag=false;
          if((e.getModifiers()&KeyEvent.ALT_MASK)!=0) flag=true;
          int kc=e.getKeyCode();
          if(kc==KeyEvent.VK_DELETE)
          {
            bundo.register("Delete Component");
            if(group.size()!=0)
            {
              // The group is copied first because removeComponent empties group, which would end a
              // loop over it after one object.
              Vector v=new Vector();
              for(int i=0;i<group.size();i++)
              {
                v.addElement((cLabel)group.elementAt(i));
              }
              for(int i=0;i<v.size();i++)
              {
                cLabel b=(cLabel)v.elementAt(i);
                removeComponent(b);
              }
              return;
            }
            if(current!=null)
            {
              removeComponent(current);
            }
            return;
          }
          if(kc==KeyEvent.VK_UP)
          {
            if(flag)
            {
              // Alt+Up makes current one pixel shorter; Alt with Down, Left or Right changes its
              // height or width by one pixel the same way.
              Rectangle r=current.getBounds();
              r.height--;
              current_setBounds(r.x,r.y,r.width,r.height);
            }
            else
            {
              // current's new location is computed before the group loop, so even when current is
              // also a group member it ends up only one pixel from where it started.
              int x=current.getX();
              int y=current.getY();
              y--;
              if(group.size()!=0)
              {
                for(int i=0;i<group.size();i++)
                {
                  cLabel b=(cLabel)group.elementAt(i);
                  int x1=b.getX();
                  int y1=b.getY();
                  y1--;
                  current_setLocation(b,x1,y1);
                }
              }
              current_setLocation(x,y);
            }
            // The key code is cleared so later listeners on this event no longer see an arrow key.
            e.setKeyCode(0);
          }
          else if(kc==KeyEvent.VK_DOWN)
          {
            if(flag)
            {
              Rectangle r=current.getBounds();
              r.height++;
              current_setBounds(r.x,r.y,r.width,r.height);
            }
            else
            {
              int x=current.getX();
              int y=current.getY();
              y++;
              if(group.size()!=0)
              {
                for(int i=0;i<group.size();i++)
                {
                  cLabel b=(cLabel)group.elementAt(i);
                  int x1=b.getX();
                  int y1=b.getY();
                  y1++;
                  current_setLocation(b,x1,y1);
                }
              }
              current_setLocation(x,y);
            }
            e.setKeyCode(0);
          }
          else if(kc==KeyEvent.VK_LEFT)
          {
            if(flag)
            {
              Rectangle r=current.getBounds();
              r.width--;
              current_setBounds(r.x,r.y,r.width,r.height);
            }
            else
            {
              int x=current.getX();
              int y=current.getY();
              x--;
              if(group.size()!=0)
              {
                for(int i=0;i<group.size();i++)
                {
                  cLabel b=(cLabel)group.elementAt(i);
                  int x1=b.getX();
                  int y1=b.getY();
                  x1--;
                  current_setLocation(b,x1,y1);
                }
              }
              current_setLocation(x,y);
            }
            e.setKeyCode(0);
          }
          else if(kc==KeyEvent.VK_RIGHT)
          {
            if(flag)
            {
              Rectangle r=current.getBounds();
              r.width++;
              current_setBounds(r.x,r.y,r.width,r.height);
            }
            else
            {
              int x=current.getX();
              int y=current.getY();
              x++;
              if(group.size()!=0)
              {
                for(int i=0;i<group.size();i++)
                {
                  cLabel b=(cLabel)group.elementAt(i);
                  int x1=b.getX();
                  int y1=b.getY();
                  x1++;
                  current_setLocation(b,x1,y1);
                }
              }
              current_setLocation(x,y);
            }
            e.setKeyCode(0);
          }
          else if(kc==99||kc==KeyEvent.VK_C)
          {
            copy();
          }
          else if(kc==118||kc==KeyEvent.VK_V)
          {
            paste();
          }
          else if(kc==KeyEvent.VK_A)
          {
            select_all();
          }
        }
        
        public void keyReleased(KeyEvent e)
        {
          // Releasing Ctrl or Alt, or releasing any key while one of them is held, turns snapping
          // back on.
          if((e.getModifiers()&KeyEvent.CTRL_MASK)!=0||(e.getModifiers()&KeyEvent.ALT_MASK)!=0) bpanel.grid_snap=true;
          if(e.getKeyCode()==KeyEvent.VK_CONTROL||e.getKeyCode()==KeyEvent.VK_ALT) bpanel.grid_snap=true;
        }
      });
      
      // Grid mode shows jpp0 and makes the last object in the list current, or clears the
      // selection when there is none.
      pictureScrollPane.getViewport().setView(jpp0);
      if(all.size()!=0)
      {
        setCurrent((cLabel)all.elementAt(all.size()-1));
        return;
      }
      setCurrent(null);
      return;
    }
    // Free mode: picture becomes the view again and every object is re-added; only the last is
    // added with selection, so it ends up current. x2 and y2 serve as width and height.
    pictureScrollPane.getViewport().setView(picture);
    Vector all=hbd.getAllcLabel();
    if(all.size()!=0)
    {
      for(int i=0;i<all.size()-1;i++)
      {
        cLabel b=(cLabel)all.elementAt(i);
        ((cBorder)b.getBorder()).setDot(false);
        addComponent(b,false);
        int x1=(Integer)b.data.get("x1");
        int x2=(Integer)b.data.get("x2");
        b.setBounds(x1,((Integer)b.data.get("y1")).intValue(),x2,((Integer)b.data.get("y2")).intValue());
      }
      cLabel b=(cLabel)all.elementAt(all.size()-1);
      addComponent(b,true);
      int x1=(Integer)b.data.get("x1");
      int x2=(Integer)b.data.get("x2");
      b.setBounds(x1,((Integer)b.data.get("y1")).intValue(),x2,((Integer)b.data.get("y2")).intValue());
      return;
    }
    setCurrent(null);
  }
  
  //for ItemListener start:
  class UnitsListener implements ItemListener
  {
    /**
     * Switches rulers and picture between plain and metric display and records enableReport; when
     * UBound is missing it stores 100 and LBound 200 and passes them to picture and rowView. In
     * both cases the picture's scroll increment follows the row ruler.
     */
    public void itemStateChanged(ItemEvent e)
    {
      if(e.getStateChange()==e.SELECTED)
      {
        rowView.setIsMetric(true);
        columnView.setIsMetric(true);
        isMetric.setText("");
        isMetric.setBackground(Color.blue);
        picture.setNoPaint(true);
        picture.repaint();
        
        bd.formdata.put("enableReport",new Boolean(true));
        if(bd.formdata.get("UBound")==null)
        {
          bd.formdata.put("UBound",new Integer(100));
          bd.formdata.put("LBound",new Integer(200));
          picture.upper_bound=100;
          rowView.upper_bound=100;
          picture.lower_bound=200;
          rowView.lower_bound=200;
        }
      }
      else
      {
        rowView.setIsMetric(false);
        columnView.setIsMetric(false);
        isMetric.setText("");
        isMetric.setBackground(Color.lightGray);
        picture.setNoPaint(false);
        picture.repaint();
        bd.formdata.put("enableReport",new Boolean(false));
      }
      picture.setMaxUnitIncrement(rowView.getIncrement());
    }
  }
  //for ItemListener end.
  
  public void removeComponent(Object o)
  {
    // Deletes an object everywhere it is recorded: names_5, bdp, its parent container (a grid cell
    // or picture), the getAllcLabel vector, m_vector and picture. It is hidden, the group is
    // emptied and nothing stays current; the object must still have a parent when this runs.
    cLabel b1=(cLabel)o;
    cLabel.names_5.remove(b1.data.get("name"));
    bdp.removeComponent(b1);
    b1.getParent().remove(b1);
    ((bhtmldesign)bd).getAllcLabel().remove(b1);
    b1.hide();
    
    Hashtable data=b1.data;
    m_vector.removeElement(data);
    
    picture.remove(b1);
    group.removeAllElements();
    picture.repaint();
    
    setCurrent(null);
  }
  
  public void addComponent(Object o)
  {
    addComponent(o,true);
  }
  
  /**
   * Registers and shows an object; it joins picture only in free mode, since in grid mode
   * repaint_grid places it by gx/gy. With setCurrent1 the previous current loses its dot and the
   * object alone forms the group.
   */
  public void addComponent(Object o,boolean setCurrent1)
  {
    cLabel b1=(cLabel)o;
    b1.addToNames(true);
    if(!isMetric.isSelected()) picture.add(b1);
    bdp.addComponent(b1);
    b1.show();
    b1.refresh();
    if(setCurrent1)
    {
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
    if(isMetric.isSelected())
    {
      repaint_grid();
      jpp.validate();
      jpp.repaint();
      jpp.updateUI();
    }
  }
  
  /**
   * Opens a modal dialog to edit text. With an object current it edits the caption, skipping line,
   * box and table objects; otherwise it edits the text of the cell at current_point, or of the
   * inner cell when current_pxx is set. Nothing opens when current_point is null or has no cell.
   */
  public void begin_edit()
  {
    if(current!=null)
    {
      String type=(String)current.data.get("type");
      if(type==null) type="text";
      if(type.equals("line")||type.equals("box")||type.equals("table")) return;
      String be=(String)current.data.get("caption");
      if(be==null) be="";
      jf1.setText(be);
      JComponent jf2 = new JScrollPane(jf1);
      jf2.setPreferredSize(new Dimension(320,200));
      Point p=current_point;
      if(p==null) return;
      xJLabel jl=getCell(p.x,p.y);
      if(jl!=null)
      {
        JDialog jd = new JDialog(JOptionPane.getFrameForComponent(bd),"Input Object caption",true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(jf2,BorderLayout.CENTER);
        Component c=jl;
        Point p1=jl.getLocationOnScreen();
        if(current_pxx!=null)
        {
          Component c1=jl.getCell(current_pxx.x,current_pxx.y);
          if(c1!=null)
          {
            p1=c1.getLocationOnScreen();
          }
          c=c1;
        }
        // The dialog sits to the right of the cell on screen and is pulled back inside it: on a
        // 1280x1024 screen a cell at x 1000 and 100 wide gives x 1100, and 1100+420 > 1280 moves
        // it to 860. y is limited as if the dialog were 260 high.
        Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
        int w=d.width;
        if((w-420)/2<0) w=0;
        int x=p1.x+c.getWidth();
        int y=p1.y;
        if(y+260>d.height) y=d.height-260;
        if(x+420>d.width) x=d.width-420;
        jd.setBounds(x,y,420,160);
        JPanel jp4=new JPanel();
        JButton jb4=new JButton("O.K");
        jb4.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // OK stores the caption, refreshes the object and rebuilds the grid; Cancel only hides
            // the dialog.
            current.data.put("caption",jf1.getText());
            current.refresh();
            repaint_grid();
            jd.hide();
          }
        });
        jp4.add(jb4);
        JButton jb5=new JButton("Cancel");
        jb5.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            jd.hide();
          }
        });
        jp4.add(jb5);
        jd.getContentPane().add(jp4,BorderLayout.SOUTH);
        jf1.requestFocus();
        // The dialog is modal, so show does not return until it is hidden.
        jd.show();
      }
      return;
    }
    Point p=current_point;
    if(p==null) return;
    // Cell text lives under the text key; it is read here and written back by the OK button.
    edit_hashtable=getData(p.x,p.y);
    if(current_pxx!=null)
    {
      xJLabel jl=getCell(p.x,p.y);
      Hashtable h=jl.getData(current_pxx.x,current_pxx.y);
      edit_hashtable=h;
    }
    String be=(String)edit_hashtable.get("text");
    if(be==null) be="";
    jf1.setText(be);
    JComponent jf2 = new JScrollPane(jf1);
    jf2.setPreferredSize(new Dimension(320,200));
    Point p2=current_point;
    xJLabel jl=getCell(p2.x,p2.y);
    if(jl!=null)
    {
      JDialog jd = new JDialog(JOptionPane.getFrameForComponent(bd),"Input cell text",true);
      jd.getContentPane().setLayout(new BorderLayout());
      jd.getContentPane().add(jf2,BorderLayout.CENTER);
      Component c=jl;
      Point p1=jl.getLocationOnScreen();
      if(current_pxx!=null)
      {
        Component c1=jl.getCell(current_pxx.x,current_pxx.y);
        if(c1!=null)
        {
          p1=c1.getLocationOnScreen();
        }
        c=c1;
      }
      Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
      int w=d.width;
      if((w-420)/2<0) w=0;
      int x=p1.x+c.getWidth();
      int y=p1.y;
      if(y+260>d.height) y=d.height-260;
      if(x+420>d.width) x=d.width-420;
      jd.setBounds(x,y,420,260);
      JPanel jp4=new JPanel();
      JButton jb4=new JButton("O.K");
      jb4.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          edit_hashtable.put("text",jf1.getText());
          repaint_grid();
          jd.hide();
        }
      });
      jp4.add(jb4);
      JButton jb5=new JButton("Cancel");
      jb5.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jd.hide();
        }
      });
      jp4.add(jb5);
      jd.getContentPane().add(jp4,BorderLayout.SOUTH);
      jf1.requestFocus();
      jd.show();
    }
  }
  
  /**
   * Closes an editor embedded in a cell label: the text goes into edit_hashtable, the label's
   * layout manager is put back after the removal, and the grid is rebuilt. Nothing happens when
   * jf2 has no parent.
   */
  public void cancel_edit()
  {
    if(jf2.getParent()!=null)
    {
      JLabel jl=(JLabel)jf2.getParent();
      LayoutManager lm=jl.getLayout();
      jl.remove(jf2);
      String be=jf1.getText();
      if(edit_hashtable!=null)
      {
        edit_hashtable.put("text",be);
      }
      jl.setLayout(lm);
      jl.updateUI();
      repaint_grid();
    }
  }
  
  public void init_grid()
  {
  }
  
  /**
   * Mirrors the drag handle through both axes (e/w, n/s, nw/se, ne/sw); current_setBounds uses it
   * when a line's width and height both go negative.
   */
  void reverse_flag1()
  {
    if(move_flag.equals("e"))
    {
      move_flag="w";
    }
    else if(move_flag.equals("w"))
    {
      move_flag="e";
    }
    else if(move_flag.equals("s"))
    {
      move_flag="n";
    }
    else if(move_flag.equals("n"))
    {
      move_flag="s";
    }
    else if(move_flag.equals("nw"))
    {
      move_flag="se";
    }
    else if(move_flag.equals("ne"))
    {
      move_flag="sw";
    }
    else if(move_flag.equals("se"))
    {
      move_flag="nw";
    }
    else if(move_flag.equals("sw"))
    {
      move_flag="ne";
    }
  }
  
  /**
   * Mirrors the handle left to right (nw/ne, se/sw), used when only a line's width goes negative.
   */
  void reverse_flag2()
  {
    if(move_flag.equals("e"))
    {
      move_flag="w";
    }
    else if(move_flag.equals("w"))
    {
      move_flag="e";
    }
    else if(move_flag.equals("s"))
    {
      move_flag="n";
    }
    else if(move_flag.equals("n"))
    {
      move_flag="s";
    }
    else if(move_flag.equals("nw"))
    {
      move_flag="ne";
    }
    else if(move_flag.equals("ne"))
    {
      move_flag="nw";
    }
    else if(move_flag.equals("se"))
    {
      move_flag="sw";
    }
    else if(move_flag.equals("sw"))
    {
      move_flag="se";
    }
  }
  
  /**
   * Mirrors the handle top to bottom (nw/sw, ne/se), used when only a line's height goes negative.
   */
  void reverse_flag3()
  {
    if(move_flag.equals("e"))
    {
      move_flag="w";
    }
    else if(move_flag.equals("w"))
    {
      move_flag="e";
    }
    else if(move_flag.equals("s"))
    {
      move_flag="n";
    }
    else if(move_flag.equals("n"))
    {
      move_flag="s";
    }
    else if(move_flag.equals("nw"))
    {
      move_flag="sw";
    }
    else if(move_flag.equals("ne"))
    {
      move_flag="se";
    }
    else if(move_flag.equals("se"))
    {
      move_flag="ne";
    }
    else if(move_flag.equals("sw"))
    {
      move_flag="nw";
    }
  }
  
  void current_setBounds(int x,int y,int width,int height)
  {
    current_setBounds(current,x,y,width,height);
  }
  
  /**
   * Applies new bounds to an object unless its data has fixed. A line given a negative width or
   * height is normalised, its dir flag toggled and the drag handle mirrored to match. Example: x
   * 100 with width -30 becomes x 70 with width 30.
   */
  void current_setBounds(cLabel current,int x,int y,int width,int height)
  {
    if(current!=null&&current.data.get("fixed")!=null) return;//fixed objects can't move
    if(current.type.equals("line"))
    {
      if(width<0&&height<0)
      {
        x+=width;
        width=-width;
        y+=height;
        height=-height;
        reverse_flag1();
        Boolean dir=(Boolean)current.data.get("dir");
        if(dir==null) dir=new Boolean(true);
        dir=new Boolean(!dir.booleanValue());
        current.data.put("dir",dir);
      }
      else if(width<0)
      {
        x+=width;
        width=-width;
        reverse_flag2();
        Boolean dir=(Boolean)current.data.get("dir");
        if(dir==null) dir=new Boolean(true);
        dir=new Boolean(!dir.booleanValue());
        current.data.put("dir",dir);
      }
      else if(height<0)
      {
        y+=height;
        height=-height;
        reverse_flag3();
        Boolean dir=(Boolean)current.data.get("dir");
        if(dir==null) dir=new Boolean(true);
        dir=new Boolean(!dir.booleanValue());
        current.data.put("dir",dir);
      }
    }
    
    // With snapping on, setBounds1 is used instead of setBounds; bdp.reNewBounds is called in both
    // cases.
    if(grid_snap)
    {
      current.setBounds1(x,y,width,height);
    }
    else
    {
      current.setBounds(x,y,width,height);
    }
    bdp.reNewBounds();
  }
  
  void current_setLocation(int x,int y)
  {
    current_setLocation(current,x,y);
  }
  
  /**
   * Moves an object unless it is fixed, snapping both coordinates to 5 pixels while grid_snap is
   * on.
   */
  void current_setLocation(cLabel current,int x,int y)
  {
    if(current!=null&&current.data.get("fixed")!=null) return;//fixed objects can't move
    if(grid_snap)
    {
      x=snap(x);
      y=snap(y);
    }
    current.setLocation(x,y);
    bdp.reNewBounds();
  }
  
  /**
   * Rounds to the nearest multiple of 5 by adding 2 and truncating: 12 gives 10 and 13 gives 15.
   * Integer division truncates toward zero, so -3 gives 0.
   */
  private int snap(int x)
  {
    int g=5;
    int r=x/g;
    r=(x+g/2)/g*g;
    return r;
  }
  
  /**
   * Makes b current and redraws selection marks: objects outside the group lose both dots, group
   * members get the dot, and with several members the new current also gets the border dot. bdp
   * then shows b's data, or none for null. jt0 is removed first so only objects are cast.
   */
  public void setCurrent(cLabel b)
  {
    picture.remove(jt0);
    if(current!=null)
    {
      ((cBorder)current.getBorder()).setDot(false);
      current.repaint();
    }
    // When picture has no children, as in grid mode where objects sit in cells, the registered
    // names are walked instead.
    if(picture.getComponentCount()==0)
    {
      Enumeration enumm1=cLabel.names_5.keys();
      while(enumm1.hasMoreElements())
      {
        String name=(String)enumm1.nextElement();
        cLabel b2=(cLabel)cLabel.names_5.get(name);
        if(group.indexOf(b2)==-1)
        {
          ((cBorder)b2.getBorder()).setDot(false);
          ((cBorder)b2.getBorder()).setBorderDot(false);
          b2.repaint();
        }
      }
    }
    else
    {
      for(int i=0;i<picture.getComponentCount();i++)
      {
        cLabel b1=(cLabel)picture.getComponent(i);
        if(group.indexOf(b1)==-1)
        {
          ((cBorder)b1.getBorder()).setDot(false);
          ((cBorder)b1.getBorder()).setBorderDot(false);
          b1.repaint();
        }
      }
    }
    if(group.size()!=0)
    {
      for(int i=0;i<group.size();i++)
      {
        cLabel b2=(cLabel)group.elementAt(i);
        ((cBorder)b2.getBorder()).setDot(true);
        ((cBorder)b2.getBorder()).setBorderDot(false);
        b2.repaint();
      }
    }
    if(group.size()>1&&b!=null)
    {
      ((cBorder)b.getBorder()).setBorderDot(true);
      b.repaint();
    }
    current=b;
    if(current==null)
    {
      bdp.refresh(null,group);
    }
    else
    {
      bdp.refresh(current.data,group);
      bdp.setCurrent(current);
    }
    if(current!=null)
    {
      ((cBorder)current.getBorder()).setDot(true);
      current.refresh();
    }
    repaint();
  }
  
  /**
   * Lighter variant: switches current and the data bdp shows without touching other group marks;
   * the old current keeps its dot when it is a group member.
   */
  public void setCurrent1(cLabel b)
  {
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
    }
    ((cBorder)current.getBorder()).setDot(true);
    repaint();
  }
  
  //grid position (column,row) of the cell containing the point, or null
  public Point gb_location(int x,int y)
  {
    int xx=0;
    int yy=0;
    // Cells are tested row by row with edges included, so a point on a shared border returns the
    // first cell scanned. Example: in the default grid (30,50) falls in column 1, row 1. Covered
    // cells still have bounds and can be returned; getCell maps them to their owner.
    for(int i=0;i<b_component.size();i++)
    {
      Vector v=(Vector)b_component.elementAt(i);
      for(int j=0;j<v.size();j++)
      {
        JLabel b=(JLabel)v.elementAt(j);
        Rectangle r=b.getBounds();
        if(r.x<=x&&r.x+r.width>=x&&r.y<=y&&r.y+r.height>=y)
        {
          return new Point(j,i);
        }
        if(x>r.x) xx=j;
        if(y>r.y) yy=i;
      }
    }
    return null;
  }
  
  /**
   * Returns the label shown for a cell. A column past the row's end is clamped to the last column,
   * and a covered cell, which has no parent because it was not added to jpp, is replaced by its
   * owner. Returns null for row -1, a row past the end, or an empty row.
   */
  public xJLabel getCell(int x,int y)
  {
    xJLabel jl=null;
    if(y==-1||y>=b_component.size()) return null;
    Vector v=(Vector)b_component.elementAt(y);
    if(x>=v.size()) x=v.size()-1;
    if(x==-1||x>=v.size()) return null;
    jl=(xJLabel)v.elementAt(x);
    if(jl.getParent()==null)
    {//merged cell: use its owner
      Hashtable h=getData(x,y);
      Point p=(Point)h.get("owner");
      if(p!=null) jl=getCell(p.x,p.y);
    }
    return jl;
  }
  
  /**
   * Same clamping as getCell, but returns the raw cell data without resolving an owner.
   */
  public Hashtable getData(int x,int y)
  {
    if(y==-1||y>=b_vector.size()) return null;
    Vector v=(Vector)b_vector.elementAt(y);
    if(x>=v.size()) x=v.size()-1;
    if(x==-1||x>=v.size()) return null;
    return (Hashtable)v.elementAt(x);
  }
  
  /**
   * First y2 found in the row, used as the height of a new cell inserted into it; null when no
   * cell has one.
   */
  String getHeight1(int row)
  {
    Vector v=(Vector)b_vector.elementAt(row);
    for(int i=0;i<v.size();i++)
    {
      String s=(String)((Hashtable)v.elementAt(i)).get("y2");
      if(s!=null) return s;
    }
    return null;
  }
  
  /**
   * First x2 found down the column, used as the width of a new row's cell in that column.
   */
  String getWidth1(int col)
  {
    for(int i=0;i<b_vector.size();i++)
    {
      String s=(String)((Hashtable)((Vector)b_vector.elementAt(i)).elementAt(col)).get("x2");
      if(s!=null) return s;
    }
    return null;
  }
  
  public void setImage(Image image){
    img.setImage(image);
    picture.setIcon(img);
    picture.repaint();
    picture.doLayout();
    picture.updateUI();
    doLayout();
  }
  
  public void setStatus(JLabel status)
  {
    this.status=status;
  }
  
  /**
   * Reads form width, height and background image from the properties table (1024x768 and empty by
   * default, with a global config entry used when the image is blank). Only when one of them
   * differs from the static bpanel values does it resize picture and build new rulers.
   */
  public void reCheckSize()
  {
    bdesign hbd=(bhtmldesign)this.bd;
    if(hbd.formdata==null) return;
    Hashtable props=(Hashtable)hbd.formdata.get("properties");
    if(props==null) return;
    Integer w=(Integer)props.get("width");
    Integer h=(Integer)props.get("height");
    String image=(String)props.get("image");
    if(w==null) w=new Integer(1024);
    if(h==null) h=new Integer(768);
    if(image==null) image="";
    if(image.trim().equals(""))
    {
      String s1=(String)performer.global_config.get("\u8868\u55ae\u5e95\u5716");
      if(s1!=null&&s1.trim().length()!=0) image=s1;
    }
    int width=w;
    int height=h;
    if(width!=bpanel.form_width||height!=bpanel.form_height||!image.equals(bpanel.form_bg_image))
    {
      bpanel.form_width=width;
      bpanel.form_height=height;
      bpanel.form_bg_image=image;
      picture.form_width=width;
      picture.form_height=height;
      picture.setPreferredSize(new Dimension(bpanel.form_width,bpanel.form_height));
      picture.setImage(bpanel.form_bg_image);
      picture.repaint();
      columnView=new Rule(0,false,picture,this.bd);
      columnView.setPreferredWidth(bpanel.form_width);
      rowView=new Rule(1,false,picture,this.bd);
      rowView.setPreferredHeight(bpanel.form_height);
      pictureScrollPane.setColumnHeaderView(columnView);
      pictureScrollPane.setRowHeaderView(rowView);
      repaint();
    }
  }
  
  /**
   * Registers this panel in bpanel.bpanel1, wires jt0 to this panel's focus and key handlers, puts
   * the mode toggle in the scroll pane's upper-left corner with this as its item listener, and
   * creates the scrollable picture with its rulers.
   */
  public void init()
  {
    bpanel.bpanel1=this;
    
    setBounds(0,0,640,480);
    setBackground(new Color(192,192,255));
    
    jt0.addFocusListener(this);
    jt0.addKeyListener(this);
    
    JPanel jp=new JPanel(new BorderLayout());
    isMetric=new JToggleButton("...",false);
    isMetric.setFont(new Font("SansSerif",Font.PLAIN,8));
    isMetric.addItemListener(this);
    jp.add(isMetric);
    
    picture=new ScrollablePicture(bpanel.form_width,bpanel.form_height,50);
    picture.bd=bd;
    
    pictureScrollPane=new JScrollPane(picture);
    pictureScrollPane.setPreferredSize(new Dimension(500,400));
    pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    pictureScrollPane.getViewport().setOpaque(true);
    pictureScrollPane.getViewport().setBackground(new Color(255,255,255));
    pictureScrollPane.getVerticalScrollBar().setUnitIncrement(10);
    
    //表單底色:
    String str_bg=(String)performer.global_config.get("\u8868\u55ae\u5e95\u8272");
    // An optional hex colour from the global config sets both backgrounds; a value that does not
    // parse leaves them unchanged. Example: FFFFFF gives 16777215, white.
    int color_bg=0;
    if(str_bg!=null)
    {
      try
      {
        color_bg=Integer.parseInt(str_bg,16);
        Color c=new Color(color_bg);
        this.setBackground(c);
        pictureScrollPane.getViewport().setBackground(c);
      }catch(Exception e){}
    }
    
    columnView=new Rule(0,false,picture,bd);
    columnView.setPreferredWidth(bpanel.form_width);
    rowView=new Rule(1,false,picture,bd);
    rowView.setPreferredHeight(bpanel.form_height);
    pictureScrollPane.setColumnHeaderView(columnView);
    pictureScrollPane.setRowHeaderView(rowView);
    
    pictureScrollPane.setCorner(javax.swing.ScrollPaneConstants.UPPER_LEFT_CORNER,jp);
    pictureScrollPane.setCorner(javax.swing.ScrollPaneConstants.LOWER_LEFT_CORNER,
      new Corner());
    pictureScrollPane.setCorner(javax.swing.ScrollPaneConstants.UPPER_RIGHT_CORNER,
      new Corner());
    
    picture.addKeyListener(new BhpanelClosure9(this));
    picture.addMouseMotionListener(new BhpanelClosure10(this));
    picture.addMouseListener(new BhpanelClosure11(this));
    
    setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
    add(pictureScrollPane);
    setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
  }
  
  /**
   * Handles the grid popup commands; each acts on current_point, current_pxx or b_group_point as
   * set by the last press or drag.
   */
  public void actionPerformed(ActionEvent e)
  {
    String cmd=e.getActionCommand();
    if(cmd.equals("insert cell"))
    {
      // Adds a column before current_point.x. It is refused when any cell in that column has
      // weightx other than 1, which covers merge owners and covered cells. Each new cell copies
      // its row's height, and objects at or right of the column move one column right.
      if(current_point!=null&&current_point.y!=-1&&current_point.y<b_vector.size())
      {
        for(int i=0;i<b_vector.size();i++)
        {
          String s=(String)((Hashtable)((Vector)b_vector.elementAt(i)).elementAt(current_point.x)).get("weightx");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u76f4\u884c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
        // The new cells have no x2, so repaint_grid draws them 100 wide.
        for(int i=0;i<b_vector.size();i++)
        {
          Vector v=(Vector)b_vector.elementAt(i);
          Hashtable h=new Hashtable();
          String height1=getHeight1(i);
          if(height1!=null) h.put("y2",height1);
          v.insertElementAt(h,current_point.x);
        }
        Enumeration enumm=cLabel.names_5.keys();
        while(enumm.hasMoreElements())
        {
          String name=(String)enumm.nextElement();
          cLabel b=(cLabel)cLabel.names_5.get(name);
          String gx=(String)b.data.get("gx");
          String gy=(String)b.data.get("gy");
          if(gx!=null&&gy!=null)
          {
            int t=Integer.parseInt(gx);
            if(t>=current_point.x) b.data.put("gx",""+(t+1));
          }
        }
        repaint_grid();
        return;
      }
    }
    else if(cmd.equals("insert row"))
    {
      // Adds a row before current_point.y, refused when a cell in that row spans or is covered
      // vertically; new cells copy their column's width and objects at or below the row move down
      // one.
      if(current_point!=null&&current_point.y!=-1&&current_point.y<b_vector.size())
      {
        Vector v=(Vector)b_vector.elementAt(current_point.y);
        for(int i=0;i<v.size();i++)
        {
          String s=(String)((Hashtable)v.elementAt(i)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u6a6b\u5217\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
        Vector v1=new Vector();
        for(int i=0;i<v.size();i++)
        {
          Hashtable h=new Hashtable();
          String width1=getWidth1(i);
          if(width1!=null) h.put("x2",width1);
          v1.add(h);
        }
        b_vector.insertElementAt(v1,current_point.y);
        Enumeration enumm=cLabel.names_5.keys();
        while(enumm.hasMoreElements())
        {
          String name=(String)enumm.nextElement();
          cLabel b=(cLabel)cLabel.names_5.get(name);
          String gx=(String)b.data.get("gx");
          String gy=(String)b.data.get("gy");
          if(gx!=null&&gy!=null)
          {
            int t=Integer.parseInt(gy);
            if(t>=current_point.y) b.data.put("gy",""+(t+1));
          }
        }
        repaint_grid();
        return;
      }
    }
    else if(cmd.equals("delete cell"))
    {
      // Removes column current_point.x under the same merge rule; objects at or right of it move
      // one column left, so those in the removed column land in the column to its left.
      if(current_point!=null&&current_point.y!=-1&&current_point.y<b_vector.size())
      {
        for(int i=0;i<b_vector.size();i++)
        {
          String s=(String)((Hashtable)((Vector)b_vector.elementAt(i)).elementAt(current_point.x)).get("weightx");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u76f4\u884c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
        for(int i=0;i<b_vector.size();i++)
        {
          ((Vector)b_vector.elementAt(i)).removeElementAt(current_point.x);
        }
        Enumeration enumm=cLabel.names_5.keys();
        while(enumm.hasMoreElements())
        {
          String name=(String)enumm.nextElement();
          cLabel b=(cLabel)cLabel.names_5.get(name);
          String gx=(String)b.data.get("gx");
          String gy=(String)b.data.get("gy");
          if(gx!=null&&gy!=null)
          {
            int t=Integer.parseInt(gx);
            if(t>=current_point.x) b.data.put("gx",""+(t-1));
          }
        }
        repaint_grid();
        return;
      }
    }
    else if(cmd.equals("delete row"))
    {
      // Removes row current_point.y under the same rule; objects at or below it move up one row.
      if(current_point!=null&&current_point.y!=-1&&current_point.y<b_vector.size())
      {
        Vector v=(Vector)b_vector.elementAt(current_point.y);
        for(int i=0;i<v.size();i++)
        {
          String s=(String)((Hashtable)v.elementAt(i)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u6a6b\u5217\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
        b_vector.removeElementAt(current_point.y);
        Enumeration enumm=cLabel.names_5.keys();
        while(enumm.hasMoreElements())
        {
          String name=(String)enumm.nextElement();
          cLabel b=(cLabel)cLabel.names_5.get(name);
          String gx=(String)b.data.get("gx");
          String gy=(String)b.data.get("gy");
          if(gx!=null&&gy!=null)
          {
            int t=Integer.parseInt(gy);
            if(t>=current_point.y) b.data.put("gy",""+(t-1));
          }
        }
        repaint_grid();
        return;
      }
    }
    else if(cmd.equals("split cell"))
    {
      // Undoes a merge: the chosen cell is resolved to its owner, and every cell in the owner's
      // weightx by weighty block loses owner and returns to spans of 1. Example: an owner at (1,0)
      // with spans 2 and 2 frees (1,0), (2,0), (1,1) and (2,1).
      if(current_point!=null)
      {
        if(current_pxx!=null)
        {
          xJLabel jl=getCell(current_point.x,current_point.y);
          Hashtable h=jl.getData(current_pxx.x,current_pxx.y);
          if(h!=null)
          {
            Point p=(Point)h.get("owner");
            if(p!=null)
            {
              h=jl.getData(p.x,p.y);
            }
            else
            {
              p=current_pxx;
            }
            String sx=(String)h.get("weightx");
            if(sx==null) sx="1";
            int wx=Integer.parseInt(sx);
            String sy=(String)h.get("weighty");
            if(sy==null) sy="1";
            int wy=Integer.parseInt(sy);
            h.put("weightx","1");
            h.put("weighty","1");
            for(int i=0;i<wy;i++)
            {
              for(int j=0;j<wx;j++)
              {
                Hashtable h1=jl.getData(p.x+j,p.y+i);
                h1.remove("owner");
                h1.put("weightx","1");
                h1.put("weighty","1");
              }
            }
            repaint_grid();
            return;
          }
        }
        else
        {
          Hashtable h=getData(current_point.x,current_point.y);
          if(h!=null)
          {
            Point p=(Point)h.get("owner");
            if(p!=null)
            {
              h=getData(p.x,p.y);
            }
            else
            {
              p=current_point;
            }
            String sx=(String)h.get("weightx");
            if(sx==null) sx="1";
            int wx=Integer.parseInt(sx);
            String sy=(String)h.get("weighty");
            if(sy==null) sy="1";
            int wy=Integer.parseInt(sy);
            h.put("weightx","1");
            h.put("weighty","1");
            for(int i=0;i<wy;i++)
            {
              for(int j=0;j<wx;j++)
              {
                Hashtable h1=getData(p.x+j,p.y+i);
                h1.remove("owner");
                h1.put("weightx","1");
                h1.put("weighty","1");
              }
            }
            repaint_grid();
            return;
          }
        }
      }
    }
    else if(cmd.equals("merge cell"))
    {
      // Merges the rectangle in b_group_point, refused if any cell in it already spans or is
      // covered. The top-left cell gets the rectangle's width and height as spans; every other
      // cell gets spans 0 and that cell as owner. Example: (1,0) to (2,1) gives the owner spans 2
      // and 2 and three covered cells.
      if(b_group_point[0]!=null)
      {
        Point p=b_group_point[0];
        Point p1=b_group_point[1];
        if(p.x==p1.x&&p.y==p1.y) return;
        if(current_pxx!=null)
        {
          xJLabel jl=getCell(current_point.x,current_point.y);
          for(int x=p1.x;x>=p.x;x--)
          {
            for(int y=p1.y;y>=p.y;y--)
            {
              Hashtable h=jl.getData(x,y);
              String sx=(String)h.get("weightx");
              if(sx==null) sx="1";
              int wx=Integer.parseInt(sx);
              String sy=(String)h.get("weighty");
              if(sy==null) sy="1";
              int wy=Integer.parseInt(sy);
              if(wx!=1||wy!=1)
              {
                JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
                  ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u5df2\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
                  :"Some cells has already merged,please split it first!\r\n");
                return;
              }
            }
          }
          Hashtable h=jl.getData(p.x,p.y);
          if(h!=null)
          {
            h.put("weightx",""+(p1.x-p.x+1));
            h.put("weighty",""+(p1.y-p.y+1));
          }
          for(int x=p1.x;x>=p.x;x--)
          {
            for(int y=p1.y;y>=p.y;y--)
            {
              if(x!=p.x||y!=p.y)
              {
                Vector v=(Vector)jl.b_vector.elementAt(y);
                if(x<v.size())
                {
                  Hashtable h1=(Hashtable)v.elementAt(x);
                  h1.put("weightx","0");
                  h1.put("weighty","0");
                  // All covered cells share this one Point object as their owner.
                  h1.put("owner",p);
                }
              }
            }
          }
        }
        else
        {
          for(int x=p1.x;x>=p.x;x--)
          {
            for(int y=p1.y;y>=p.y;y--)
            {
              Hashtable h=getData(x,y);
              String sx=(String)h.get("weightx");
              if(sx==null) sx="1";
              int wx=Integer.parseInt(sx);
              String sy=(String)h.get("weighty");
              if(sy==null) sy="1";
              int wy=Integer.parseInt(sy);
              if(wx!=1||wy!=1)
              {
                JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
                  ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u5df2\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
                  :"Some cells has already merged,please split it first!\r\n");
                return;
              }
            }
          }
          Hashtable h=getData(p.x,p.y);
          if(h!=null)
          {
            h.put("weightx",""+(p1.x-p.x+1));
            h.put("weighty",""+(p1.y-p.y+1));
          }
          for(int x=p1.x;x>=p.x;x--)
          {
            for(int y=p1.y;y>=p.y;y--)
            {
              if(x!=p.x||y!=p.y)
              {
                Vector v=(Vector)b_vector.elementAt(y);
                if(x<v.size())
                {
                  Hashtable h1=(Hashtable)v.elementAt(x);
                  h1.put("weightx","0");
                  h1.put("weighty","0");
                  h1.put("owner",p);
                }
              }
            }
          }
        }
      }
      repaint_grid();
    }
    else if(cmd.equals("row up"))
    {
      row_up();
    }
    else if(cmd.equals("row down"))
    {
      row_down();
    }
    else if(cmd.equals("column left"))
    {
      column_left();
    }
    else if(cmd.equals("column right"))
    {
      column_right();
    }
    else if(cmd.equals("Generate Code"))
    {
      try
      {
        // Serialises b_vector, deflates it and Base64-encodes it; the MIME line breaks and any CR
        // or tab are stripped so the code is one line, shown pre-selected for copying.
        byte[] bs=compress(performer.getObjectBytes(b_vector));
        Base64.Encoder encoder=Base64.getMimeEncoder(76,"\n".getBytes());
        String s=convert.replace(convert.replace(convert.replace(new String(encoder.encode(bs)),"\n",""),
          "\r",""),"\t","");
        JTextField field=new JTextField(40);
        field.setText(s);
        field.selectAll();
        field.requestFocus();
        JOptionPane.showMessageDialog(jpp,field);
        return;
      }
      catch(Exception e1)
      {
        e1.printStackTrace();
        JOptionPane.showMessageDialog(jpp,"Error occurs!"+e1);
      }
    }
    else if(cmd.equals("Input Code"))
    {
      try
      {
        String msg=performer.locale_str.equals("")?"\u8acb\u8f38\u5165\u7248\u9762\u683c\u5f0f\u78bc":"Input Code";
        String s=JOptionPane.showInputDialog(jpp,msg);
        if(s!=null)
        {
          // The MIME decoder ignores line breaks and other characters outside the Base64 alphabet,
          // so a pasted code may be wrapped. The rebuilt vector replaces b_vector and is stored
          // where itemStateChanged reads it from.
          byte[] bs=Base64.getMimeDecoder().decode(s);
          System.err.println(" -- decompress "+bs.length);
          b_vector=(Vector)performer.getObjectFromBytes(decompress(bs));
          bhtmldesign hbd=(bhtmldesign)this.bd;
          int view=hbd.viewer.getSelectedIndex()-1;
          if(view==-1)
          {
            hbd.formdata.put("b_vector",b_vector);
          }
          else
          {
            Vector views=(Vector)hbd.formdata.get("view");
            if(views!=null)
            {
              ((Hashtable)views.elementAt(view)).put("b_vector",b_vector);
            }
          }
          repaint_grid();
          JOptionPane.showMessageDialog(jpp,"\u91cd\u5efa\u683c\u5f0f\u5b8c\u6210!");
        }
      }
      catch(Exception e1)
      {
        e1.printStackTrace();
        JOptionPane.showMessageDialog(jpp,"Error occurs!"+e1);
      }
    }
  }
  
  /**
   * Swaps the chosen row with the one above, in the outer grid or in the chosen cell's inner grid;
   * refused at the first row or when a cell in either row has weighty other than 1. Objects in the
   * two rows exchange gy, or, for the inner grid, objects in that cell exchange ggy.
   */
  public void row_up()
  {
    if(current_point==null) return;
    if(current_pxx!=null)
    {
      Point pxx=current_pxx;
      xJLabel jl=getCell(current_point.x,current_point.y);
      if(pxx.y==0) return;
      for(int i=pxx.y-1;i<=pxx.y;i++)
      {
        Vector v=(Vector)jl.b_vector.elementAt(i);
        for(int j=0;j<v.size();j++)
        {
          String s=(String)((Hashtable)v.elementAt(j)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
      }
      Vector v=(Vector)jl.b_vector.elementAt(pxx.y);
      jl.b_vector.removeElementAt(pxx.y);
      jl.b_vector.insertElementAt(v,pxx.y-1);
      Enumeration enumm=cLabel.names_5.keys();
      while(enumm.hasMoreElements())
      {
        String name=(String)enumm.nextElement();
        cLabel b=(cLabel)cLabel.names_5.get(name);
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null&&Integer.parseInt(gx)==current_point.x&&Integer.parseInt(gy)==current_point.y)
        {
          String ggx=(String)b.data.get("ggx");
          String ggy=(String)b.data.get("ggy");
          if(ggx!=null&&ggy!=null)
          {
            int t=Integer.parseInt(ggy);
            if(t==pxx.y) b.data.put("ggy",""+(pxx.y-1));
            if(t==pxx.y-1) b.data.put("ggy",""+pxx.y);
          }
        }
      }
    }
    else
    {
      Point p=current_point;
      if(p.y==0) return;
      for(int i=p.y-1;i<=p.y;i++)
      {
        Vector v=(Vector)b_vector.elementAt(i);
        for(int j=0;j<v.size();j++)
        {
          String s=(String)((Hashtable)v.elementAt(j)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
      }
      Vector v=(Vector)b_vector.elementAt(p.y);
      b_vector.removeElementAt(p.y);
      b_vector.insertElementAt(v,p.y-1);
      Enumeration enumm=cLabel.names_5.keys();
      while(enumm.hasMoreElements())
      {
        String name=(String)enumm.nextElement();
        cLabel b=(cLabel)cLabel.names_5.get(name);
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null)
        {
          int t=Integer.parseInt(gy);
          if(t==p.y) b.data.put("gy",""+(p.y-1));
          if(t==p.y-1) b.data.put("gy",""+p.y);
        }
      }
    }
    repaint_grid();
  }
  
  /**
   * Swaps the chosen row with the one below under the same rules; nothing happens at the last row.
   */
  public void row_down()
  {
    if(current_point==null) return;
    if(current_pxx!=null)
    {
      Point pxx=current_pxx;
      xJLabel jl=getCell(current_point.x,current_point.y);
      if(pxx.y>=jl.b_vector.size()-1) return;
      for(int i=pxx.y+1;i>=pxx.y;i--)
      {
        Vector v=(Vector)jl.b_vector.elementAt(i);
        for(int j=0;j<v.size();j++)
        {
          String s=(String)((Hashtable)v.elementAt(j)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
      }
      Vector v=(Vector)jl.b_vector.elementAt(pxx.y+1);
      jl.b_vector.removeElementAt(pxx.y+1);
      jl.b_vector.insertElementAt(v,pxx.y);
      Enumeration enumm=cLabel.names_5.keys();
      while(enumm.hasMoreElements())
      {
        String name=(String)enumm.nextElement();
        cLabel b=(cLabel)cLabel.names_5.get(name);
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null&&Integer.parseInt(gx)==current_point.x&&Integer.parseInt(gy)==current_point.y)
        {
          String ggx=(String)b.data.get("ggx");
          String ggy=(String)b.data.get("ggy");
          if(ggx!=null&&ggy!=null)
          {
            int t=Integer.parseInt(ggy);
            if(t==pxx.y) b.data.put("ggy",""+(pxx.y+1));
            if(t==pxx.y+1) b.data.put("ggy",""+pxx.y);
          }
        }
      }
    }
    else
    {
      Point p=current_point;
      if(p.y>=b_vector.size()-1) return;
      for(int i=p.y+1;i>=p.y;i--)
      {
        Vector v=(Vector)b_vector.elementAt(i);
        for(int j=0;j<v.size();j++)
        {
          String s=(String)((Hashtable)v.elementAt(j)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
      }
      Vector v=(Vector)b_vector.elementAt(p.y+1);
      b_vector.removeElementAt(p.y+1);
      b_vector.insertElementAt(v,p.y);
      Enumeration enumm=cLabel.names_5.keys();
      while(enumm.hasMoreElements())
      {
        String name=(String)enumm.nextElement();
        cLabel b=(cLabel)cLabel.names_5.get(name);
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null)
        {
          int t=Integer.parseInt(gy);
          if(t==p.y) b.data.put("gy",""+(p.y+1));
          if(t==p.y+1) b.data.put("gy",""+p.y);
        }
      }
    }
    repaint_grid();
  }
  
  /**
   * Swaps the chosen column with the one to its left in every row; refused at column 0 or when a
   * cell in either column has weighty other than 1. Objects in the two columns exchange gx, or ggx
   * inside the chosen cell.
   */
  public void column_left()
  {
    if(current_point==null) return;
    if(current_pxx!=null)
    {
      Point pxx=current_pxx;
      xJLabel jl=getCell(current_point.x,current_point.y);
      if(pxx.x==0) return;
      for(int i=0;i<jl.b_vector.size();i++)
      {
        Vector v=(Vector)jl.b_vector.elementAt(i);
        for(int j=pxx.x-1;j<=pxx.x;j++)
        {
          String s=(String)((Hashtable)v.elementAt(j)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
      }
      for(int i=0;i<jl.b_vector.size();i++)
      {
        Vector v=(Vector)jl.b_vector.elementAt(i);
        Object o=v.elementAt(pxx.x);
        v.removeElementAt(pxx.x);
        v.insertElementAt(o,pxx.x-1);
      }
      Enumeration enumm=cLabel.names_5.keys();
      while(enumm.hasMoreElements())
      {
        String name=(String)enumm.nextElement();
        cLabel b=(cLabel)cLabel.names_5.get(name);
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null&&Integer.parseInt(gx)==current_point.x&&Integer.parseInt(gy)==current_point.y)
        {
          String ggx=(String)b.data.get("ggx");
          String ggy=(String)b.data.get("ggy");
          if(ggx!=null&&ggy!=null)
          {
            int t=Integer.parseInt(ggx);
            if(t==pxx.x) b.data.put("ggx",""+(pxx.x-1));
            if(t==pxx.x-1) b.data.put("ggx",""+pxx.x);
          }
        }
      }
    }
    else
    {
      Point p=current_point;
      if(p.x==0) return;
      for(int i=0;i<b_vector.size();i++)
      {
        Vector v=(Vector)b_vector.elementAt(i);
        for(int j=p.x-1;j<=p.x;j++)
        {
          String s=(String)((Hashtable)v.elementAt(j)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
      }
      for(int i=0;i<b_vector.size();i++)
      {
        Vector v=(Vector)b_vector.elementAt(i);
        Object o=v.elementAt(p.x);
        v.removeElementAt(p.x);
        v.insertElementAt(o,p.x-1);
      }
      Enumeration enumm=cLabel.names_5.keys();
      while(enumm.hasMoreElements())
      {
        String name=(String)enumm.nextElement();
        cLabel b=(cLabel)cLabel.names_5.get(name);
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null)
        {
          int t=Integer.parseInt(gx);
          if(t==p.x) b.data.put("gx",""+(p.x-1));
          if(t==p.x-1) b.data.put("gx",""+p.x);
        }
      }
    }
    repaint_grid();
  }
  
  /**
   * Swaps the chosen column with the one to its right; the check returns early as soon as a row
   * has no column to the right.
   */
  public void column_right()
  {
    if(current_point==null) return;
    if(current_pxx!=null)
    {
      Point pxx=current_pxx;
      xJLabel jl=getCell(current_point.x,current_point.y);
      for(int i=0;i<jl.b_vector.size();i++)
      {
        Vector v=(Vector)jl.b_vector.elementAt(i);
        if(pxx.x>=v.size()-1) return;
        for(int j=pxx.x;j<=pxx.x+1;j++)
        {
          String s=(String)((Hashtable)v.elementAt(j)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
      }
      for(int i=0;i<jl.b_vector.size();i++)
      {
        Vector v=(Vector)jl.b_vector.elementAt(i);
        Object o=v.elementAt(pxx.x+1);
        v.removeElementAt(pxx.x+1);
        v.insertElementAt(o,pxx.x);
      }
      Enumeration enumm=cLabel.names_5.keys();
      while(enumm.hasMoreElements())
      {
        String name=(String)enumm.nextElement();
        cLabel b=(cLabel)cLabel.names_5.get(name);
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null&&Integer.parseInt(gx)==current_point.x&&Integer.parseInt(gy)==current_point.y)
        {
          String ggx=(String)b.data.get("ggx");
          String ggy=(String)b.data.get("ggy");
          if(ggx!=null&&ggy!=null)
          {
            int t=Integer.parseInt(ggx);
            if(t==pxx.x) b.data.put("ggx",""+(pxx.x+1));
            if(t==pxx.x+1) b.data.put("ggx",""+pxx.x);
          }
        }
      }
    }
    else
    {
      Point p=current_point;
      for(int i=0;i<b_vector.size();i++)
      {
        Vector v=(Vector)b_vector.elementAt(i);
        if(p.x>=v.size()-1) return;
        for(int j=p.x;j<=p.x+1;j++)
        {
          String s=(String)((Hashtable)v.elementAt(j)).get("weighty");
          if(s==null) s="1";
          if(Integer.parseInt(s)!=1)
          {
            JOptionPane.showMessageDialog(jpp,performer.locale_str.equals("")
              ?"\u60a8\u6240\u9078\u64c7\u7684\u5132\u5b58\u683c\u5176\u4e2d\u6709\u90e8\u4efd\u662f\u5df2\u5408\u4f75\u904e\u7684\uff0c\u8acb\u5148\u89e3\u9664\u5408\u4f75\u518d\u8a66!\r\n"
              :"Some cells has already merged,please split it first!\r\n");
            return;
          }
        }
      }
      for(int i=0;i<b_vector.size();i++)
      {
        Vector v=(Vector)b_vector.elementAt(i);
        Object o=v.elementAt(p.x+1);
        v.removeElementAt(p.x+1);
        v.insertElementAt(o,p.x);
      }
      Enumeration enumm=cLabel.names_5.keys();
      while(enumm.hasMoreElements())
      {
        String name=(String)enumm.nextElement();
        cLabel b=(cLabel)cLabel.names_5.get(name);
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null)
        {
          int t=Integer.parseInt(gx);
          if(t==p.x) b.data.put("gx",""+(p.x+1));
          if(t==p.x+1) b.data.put("gx",""+p.x);
        }
      }
    }
    repaint_grid();
  }
  
  //rebuilds the grid cells from b_vector and puts the objects back into them
  public void repaint_grid()
  {
    jpp.removeAll();
    b_component.clear();
    // Cells get absolute bounds: left advances by each cell's own x2 and top by the first cell's
    // y2 in the row, while a merge owner's label sums the x2 of its spanned columns and the y2 of
    // its spanned rows. Missing or empty sizes count as 100 wide and 40 high.
    int top=0;
    int left=0;
    for(int row=0;row<b_vector.size();row++)
    {
      Vector v=(Vector)b_vector.elementAt(row);
      Vector v1=new Vector();
      left=0;
      int rowHeight=0;
      for(int col=0;col<v.size();col++)
      {
        Hashtable h=(Hashtable)v.elementAt(col);
        GridBagConstraints gc=new GridBagConstraints();
        gc.anchor=GridBagConstraints.NORTHWEST;
        gc.ipadx=0;
        gc.gridx=col;
        // weightx and weighty go into gridwidth and gridheight, which here only carry the spans
        // for the size sums. Without weighty gridheight stays 1, and a covered cell's 0 skips the
        // sums. Example: weightx 2 over columns 20 and 480 wide gives a label 500 wide.
        String sx=(String)h.get("weightx");
        if(sx==null) sx="1";
        String sw=(String)h.get("x2");
        if(sw==null) sw="100";
        if(sw.equals("")) sw="100";
        String sh=(String)h.get("y2");
        if(sh==null) sh="40";
        if(sh.equals("")) sh="40";
        int w=Integer.parseInt(sw);
        int hh=Integer.parseInt(sh);
        if(col==0) rowHeight=hh;
        String sy=(String)h.get("weighty");
        if(sy!=null)
        {
          gc.gridheight=Integer.parseInt(sy);
          gc.weighty=1.0;
        }
        gc.gridwidth=Integer.parseInt(sx);
        if(gc.gridwidth>1)
        {
          for(int k=1;k<gc.gridwidth;k++)
          {
            String s=(String)((Hashtable)v.elementAt(col+k)).get("x2");
            if(s==null) s="100";
            w+=Integer.parseInt(s);
          }
        }
        if(gc.gridheight>1)
        {
          for(int k=1;k<gc.gridheight;k++)
          {
            String s=(String)((Hashtable)((Vector)b_vector.elementAt(row+k)).elementAt(col)).get("y2");
            if(s==null) s="40";
            hh+=Integer.parseInt(s);
          }
        }
        // Non-empty text is shown as HTML inside a SPAN that carries the cell's STYLE attribute
        // when one is set.
        String text=(String)h.get("text");
        if(text==null) text="";
        if(!text.equals(""))
        {
          String style=(String)h.get("STYLE");
          if(style==null) style="";
          if(!style.equals("")) style=" STYLE=\""+style+"\"";
          text="<html><SPAN"+style+">"+text+"</SPAN></html>";
        }
        xJLabel jl=new xJLabel(text,h,this);
        jl.setOpaque(true);
        jl.setPreferredSize(new Dimension(w,hh));
        gc.weightx=1.0;
        String align=(String)h.get("align");
        if(align!=null)
        {
          if(align.equals("left")) jl.setHorizontalAlignment(JLabel.LEFT);
          else if(align.equals("right")) jl.setHorizontalAlignment(JLabel.RIGHT);
          else if(align.equals("center")) jl.setHorizontalAlignment(JLabel.CENTER);
          else jl.setHorizontalAlignment(JLabel.CENTER);
        }
        String valign=(String)h.get("valign");
        if(valign!=null)
        {
          if(valign.equals("top")) jl.setVerticalAlignment(JLabel.TOP);
          else if(valign.equals("middle")) jl.setVerticalAlignment(JLabel.CENTER);
          else if(valign.equals("bottom")) jl.setVerticalAlignment(JLabel.BOTTOM);
          else jl.setVerticalAlignment(JLabel.CENTER);
        }
        // bgcolor is parsed as hex; a value that does not parse leaves the cell white.
        Color bg=Color.white;
        String sbg=(String)h.get("bgcolor");
        if(sbg!=null)
        {
          try
          {
            bg=new Color(Integer.parseInt(sbg,16));
          }catch(Exception e){}
        }
        jl.setBackground(bg);
        jl.setBorder(new bGridBorder(jl));
        v1.add(jl);
        if(Integer.parseInt(sx)!=0) jpp.add(jl);//cells covered by a merge are not shown
        jl.setBounds(left,top,w,hh);
        left+=Integer.parseInt(sw);
        jl.validate();
      }
      b_component.add(v1);
      top+=rowHeight;
    }
    // The holder is sized from the last row's total width and the summed height plus margins; the
    // default grid gives 540x530.
    jpp0.removeAll();
    jpp0.setPreferredSize(new Dimension(left+20,top+50));
    jpp0.setSize(new Dimension(left+20,top+50));
    jpp0.add(jpp,BorderLayout.CENTER);
    validate();
    jpp.validate();
    jpp.repaint();
    jpp.updateUI();
    // After the inner grids are rebuilt, each object is added to the cell named by its gx/gy; when
    // at least one was placed, objects without a cell get 0,0 and go into the first cell.
    repaint_gridxx();
    boolean placed=false;
    Vector all=((bhtmldesign)bd).getAllcLabel();
    for(int i=0;i<all.size();i++)
    {
      cLabel b=(cLabel)all.elementAt(i);
      if(b!=null)
      {
        String gx=(String)b.data.get("gx");
        String gy=(String)b.data.get("gy");
        if(gx!=null&&gy!=null)
        {
          placed=true;
          xJLabel jl=getCell(Integer.parseInt(gx),Integer.parseInt(gy));
          if(jl!=null) jl.add(b);
        }
      }
    }
    if(placed)
    {//objects without a cell go to the first cell
      for(int i=0;i<all.size();i++)
      {
        cLabel b=(cLabel)all.elementAt(i);
        if(b!=null)
        {
          String gx=(String)b.data.get("gx");
          String gy=(String)b.data.get("gy");
          if(gx==null||gy==null)
          {
            b.data.put("gx","0");
            b.data.put("gy","0");
            String gx1=(String)b.data.get("gx");
            String gy1=(String)b.data.get("gy");
            xJLabel jl=getCell(Integer.parseInt(gx1),Integer.parseInt(gy1));
            if(jl!=null) jl.add(b);
          }
        }
      }
    }
  }
  
  /**
   * Asks every cell label, covered ones included, to rebuild its inner grid.
   */
  public void repaint_gridxx()
  {
    for(int i=0;i<b_component.size();i++)
    {
      Vector v=(Vector)b_component.elementAt(i);
      for(int j=0;j<v.size();j++)
      {
        ((xJLabel)v.elementAt(j)).repaint_grid();
      }
    }
  }
  
  /**
   * Deflates the whole array with default settings; closing the stream finishes the compressed
   * data before the bytes are taken.
   */
  private byte[] compress(byte[] bs) throws Exception
  {
    ByteArrayOutputStream out=new ByteArrayOutputStream();
    DeflaterOutputStream dout=new DeflaterOutputStream(out);
    dout.write(bs,0,bs.length);
    dout.close();
    return out.toByteArray();
  }
  
  /**
   * Inflates in 1024-byte chunks. If that fails and the input starts with byte 10, one retry is
   * made without it; any other failure, or a failed retry, is thrown to the caller.
   */
  private static byte[] decompress(byte[] bs) throws Exception
  {
    try
    {
      ByteArrayOutputStream out=new ByteArrayOutputStream();
      ByteArrayInputStream in=new ByteArrayInputStream(bs);
      FilterInputStream zin=new InflaterInputStream(in);
      byte[] buf=new byte[1024];
      int read;
      while((read=zin.read(buf))!=-1)
      {
        out.write(buf,0,read);
      }
      return out.toByteArray();
    }
    catch(Exception e)
    {
      if(bs.length!=0&&bs[0]==10)
      {//retry without a leading line feed
        byte[] bs1=new byte[bs.length-1];
        System.arraycopy(bs,1,bs1,0,bs1.length);
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        ByteArrayInputStream in=new ByteArrayInputStream(bs1);
        FilterInputStream zin=new InflaterInputStream(in);
        byte[] buf=new byte[1024];
        int read;
        while((read=zin.read(buf))!=-1)
        {
          out.write(buf,0,read);
        }
        return out.toByteArray();
      }
      throw e;
    }
  }
  
  /**
   * Popup with one Delete item; the group is copied before removal because removeComponent empties
   * group.
   */
  public JPopupMenu getjp_item1()
  {
    JPopupMenu jppp=new JPopupMenu("Action");
    JMenuItem item=jppp.add(new String("Delete"));
    item.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(group.size()!=0)
        {
          Vector v=new Vector();
          for(int i=0;i<group.size();i++)
          {
            cLabel b=(cLabel)group.elementAt(i);
            v.addElement(b);
          }
          for(int i=0;i<v.size();i++)
          {
            cLabel b=(cLabel)v.elementAt(i);
            removeComponent(b);
          }
          return;
        }
        if(current!=null)
        {
          removeComponent(current);
        }
      }
    });
    return jppp;
  }
  
  /**
   * Builds the grid cell menu with labels chosen by locale_str and routes every item to
   * actionPerformed; the column items carry the commands insert cell and delete cell.
   */
  JPopupMenu getbpopup()
  {
    JPopupMenu bpopup=new JPopupMenu();
    
    insertCellItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"插入直行":"Insert column");
    insertRowItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"插入橫列":"Insert row");
    bpopup.addSeparator();
    deleteCellItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"刪除直行":"Remove column");
    deleteRowItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"刪除橫列":"Remove row");
    bpopup.addSeparator();
    splitCellItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"解除合併儲存格":"Split cell");
    mergeCellItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"合併儲存格":"Merge Cells");
    bpopup.addSeparator();
    rowUpItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"整列上移":"Move Row up");
    rowDownItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"整列下移":"Move Row down");
    bpopup.addSeparator();
    columnLeftItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"整行左移":"Move column left");
    columnRightItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"整行右移":"Move column right");
    bpopup.addSeparator();
    generateCodeItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"產生版面編碼":"Generate Layout-Code");
    inputCodeItem=(JMenuItem)bpopup.add(performer.locale_str.equals("")?"輸入版面編碼":"Input Layout-Code");
    
    insertCellItem.setActionCommand("insert cell");
    insertCellItem.addActionListener(this);
    insertRowItem.setActionCommand("insert row");
    insertRowItem.addActionListener(this);
    deleteCellItem.setActionCommand("delete cell");
    deleteCellItem.addActionListener(this);
    deleteRowItem.setActionCommand("delete row");
    deleteRowItem.addActionListener(this);
    mergeCellItem.setActionCommand("merge cell");
    mergeCellItem.addActionListener(this);
    splitCellItem.setActionCommand("split cell");
    splitCellItem.addActionListener(this);
    rowUpItem.setActionCommand("row up");
    rowUpItem.addActionListener(this);
    rowDownItem.setActionCommand("row down");
    rowDownItem.addActionListener(this);
    columnLeftItem.setActionCommand("column left");
    columnLeftItem.addActionListener(this);
    columnRightItem.setActionCommand("column right");
    columnRightItem.addActionListener(this);
    generateCodeItem.setActionCommand("Generate Code");
    generateCodeItem.addActionListener(this);
    inputCodeItem.setActionCommand("Input Code");
    inputCodeItem.addActionListener(this);
    
    return bpopup;
  }
  
  private JPopupMenu getJPopupMenu(int type)
  {//0~cLabel,1~group.
    JPopupMenu jppp=new JPopupMenu("Action");
    // Object menus add delete, stacking, alignment and size items; both kinds end with copy,
    // paste, select all and batch replace.
    if(type==0)
    {
      JMenuItem item=jppp.add(new String("Delete"));
      item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          removeComponent(current);
        }
      });
      item=jppp.add(new String("Move First"));
      item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          moveFirst(current);
        }
      });
      item=jppp.add(new String("Move Last"));
      item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          moveLast(current);
        }
      });
      jppp.addSeparator();
      JMenu menu=new JMenu("Align");
      jppp.add(menu);
      JMenuItem item1=menu.add(new String("Left"));
      item1.addActionListener(ALIGN_LEFT);
      item1=menu.add(new String("Right"));
      item1.addActionListener(ALIGN_RIGHT);
      item1=menu.add(new String("Top"));
      item1.addActionListener(ALIGN_TOP);
      item1=menu.add(new String("Bottom"));
      item1.addActionListener(ALIGN_BOTTOM);
      item1=menu.add(new String("Center"));
      item1.addActionListener(ALIGN_CENTER);
      jppp.addSeparator();
      menu=new JMenu("Size");
      jppp.add(menu);
      item1=menu.add(new String("Same Width"));
      item1.addActionListener(SIZE_WIDTH);
      item1=menu.add(new String("Same Height"));
      item1.addActionListener(SIZE_HEIGHT);
      item1=menu.add(new String("Same Caption Width"));
      item1.addActionListener(SIZE_WIDTH_CAPTION);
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
}
