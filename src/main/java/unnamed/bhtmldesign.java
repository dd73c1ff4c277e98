/*
 * Edits the layout of an HTML entry form in a tabbed designer. The first tab of viewer is the
 * entry view, backed by the inherited m_vector and formdata. Each further tab is a view whose
 * element list is stored under formdata's "view" entry. Toolbar clicks and drag-and-drop both end
 * in the add_* methods: each appends a property Hashtable to the selected view's Vector, wraps it
 * in a cLabel and places it on that view's bhpanel. The static cache maps uniqueID plus view index
 * to that view's cLabels and is refilled by refresh and stateChanged, which also replace
 * placeholder tabs with real panels when a view is first shown.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * JFormEditor HTML makeup program, make the high level HTML program
 */
public class bhtmldesign extends bdesign implements ActionListener,DragGestureListener, DragSourceListener,
	ChangeListener, MouseListener{
        /**
         * Panel of the entry view. The constructor puts it in viewer's first tab, and refresh
         * clears and repopulates it from formdata.
         */
        public bhpanel bp=null;
        /**
         * Toolbar button that lays out every database field with auto_field_2. It asks for
         * confirmation first only when the entry panel already holds components.
         */
        JButton jauto=new JButton(performer.getMessage("bdesign.msg12"));
	JTabbedPane viewer=new JTabbedPane();
	/**
	 * Popup with rename and delete items for view tabs. mousePressed builds it on the first
	 * right-click and reuses it after that.
	 */
	public JPopupMenu popup1=null;
	/**
	 * Toolbar labels. Indices 0 to 7 label the element buttons jb2[0..7], and index 8 labels the
	 * add-view button. Each entry picks its text by locale.
	 */
	String command[]={performer.getMessage("bdesign.msg1"),
	                  performer.getMessage("bdesign.msg2"),
	                  performer.getMessage("bdesign.msg3"),
	                  performer.getMessage("bdesign.msg4"),
	                  performer.getMessage("bdesign.msg5"),
	                  performer.getMessage("bdesign.msg6"),
	                  performer.getMessage("bdesign.msg7"),
	                  performer.getMessage("bdesign.msg8"),
	                 (performer.locale_str.equals("")?"新增畫面":"Add view"),
	                 (performer.locale_str.equals("")?"移除畫面":"Remove view")};

	/**
	 * cache the Vector for speed,
	 * the key is entry form name.
	 * each item of Vector is cLabel
	 */
	static Hashtable cache=new Hashtable();
	/**
	 * Database name taken from formdata's "db" entry in refresh, with a built-in default literal
	 * when that entry is absent. getDBName returns it.
	 */
	String dbname="";
	/**
	 * Icon picker shared with checkPointSelecter. add_button stores its selected item as the new
	 * button's "pic" entry.
	 */
	JComboBox combo=babylon.getButtonCombo();
	/**
	 * Result of the field-selection dialog in selectfield. The dialog's OK and Cancel listeners
	 * write it, and selectfield reads it after the modal show returns.
	 */
	int ret=0;
	bform bform1=null;
	/**
	 * True when the form's stype is "html". add_view then gives generated table columns a
	 * different default input type.
	 */
	boolean html=false;
	/**
	 * View name typed in the add-view dialog. It is a field so that add_view can read it after the
	 * confirm dialog has closed.
	 */
	JTextField jf1=new JTextField(30);
	/**
	 * Name of the extra edit view that the query template adds when the modify box is ticked. It
	 * is also stored as the Modify column's link.
	 */
	JTextField jf2=new JTextField(10);
	/**
	 * Template chooser, created anew by each getAddViewPanel call. Index 0 is the plain view, 1
	 * the insert view and 2 the query view.
	 */
	JComboBox jc1=null;
	/**
	 * When ticked with the query template, adds a Modify button column and a separate edit view.
	 */
	JCheckBox jm1=new JCheckBox(performer.locale_str.equals("")?"修改":"Update function");
	/**
	 * When ticked with the query template, adds a Delete button column whose program removes the
	 * clicked row.
	 */
	JCheckBox jm2=new JCheckBox(performer.locale_str.equals("")?"刪除":"delete function");

	/**
	 * auto field layout function for HTML program
	 * @return int y position
	 */
	int auto_field_2() {
	  // Rebuilds the selected view from scratch: one field element per database column in two
	  // columns, then a title text element behind them. The title is sized to cover the whole
	  // field block.
	  bundo.register("Auto Field");
	  cLabel.clear_all_names_5(true);

          // Tab index 0 is the entry view, which uses bp and the inherited m_vector. Any other tab
          // n maps to element n-1 of formdata's "view" list, and that element's "form" Vector
          // holds the view's elements.
          bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));
	  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
	  // Clears the selection dot of the selected element before every component is removed below.
	  if (pp.current != null) {
	    ( (cBorder) pp.current.getBorder()).setDot(false);
	    pp.current.repaint();
	  }

	// Both the components and the element data are cleared, so the view ends up holding only what
	// this method adds.
	pp.picture.removeAll();
	m_vector.removeAllElements();

	// The designer sits in a tabbed pane whose tab 0 is the status panel and tab 2 the database
	// design. The title text defaults to the status panel's name entry.
	JTabbedPane p1 = (JTabbedPane) getParent();
	bStatusPanel bs1 = (bStatusPanel) p1.getComponentAt(0);
	String name = "" + bs1.m_hash.get("name");
	// Outside EMAKER mode, the title comes from the application config data instead. Any failure
	// while reading it is swallowed and the status-panel name is kept.
	if (!performer.EMAKER) {
	  try {
	    name = (String) ( (babylon) performer.babylon1).bcnf1.h_data.get(
	        "name");
	  }
	  catch (Throwable e) {

	  }
	}
	bDBDesign db1 = (bDBDesign) p1.getComponentAt(2);

	// Layout cursor. Fields start at (30,60) and alternate between x 30 and x 350, so the view
	// never has more than two columns. max_x records the rightmost edge, which later sizes the
	// title.
	int x1 = 30;
	int y1 = 60;
	int max_x = 0;

	for (int i = 0; i < db1.m_vector.size(); i++) {

	  fieldData i1 = (fieldData) db1.m_vector.elementAt(i);
	  String fname = i1.f_name;

	  String caption = fname;
	  // The column description becomes the caption unless it is empty or equals the fixed
	  // placeholder literal. In either of those cases the field name is shown.
	  if(i1.f_description.length()!=0 && !i1.f_description.equals("說明"))caption=i1.f_description;


	  int len = i1.f_length;
	  if (pp.current != null) {
	    ( (cBorder) pp.current.getBorder()).setDot(false);
	    pp.current.repaint();
	  }

	  Hashtable ht1 = new Hashtable();
	  ht1.put("caption", caption);
	  String t_name=fname;
	  // A field name containing a space is wrapped in square brackets before it is stored. For
	  // example, order date becomes [order date].
	  if(t_name.indexOf(" ")!=-1){
	      t_name="["+fname+"]";//可是有空白
	  }
	  ht1.put("field_name", t_name);
	  ht1.put("field_type", i1.f_type);
	  ht1.put("length", new Integer(len));
	  ht1.put("type", "field");
	  m_vector.addElement(ht1);
	  cLabel cl1 = new cLabel(ht1, false, true, true);
	  cl1.addToNames();

	  // countWidth gives the label's natural width, which is clipped below before placing the
	  // label.
	  int width1 = cl1.countWidth();

	  // Width is clipped so that no element extends past x 1000. For example, a label 900 wide at
	  // x 350 gets width 650.
	  if (width1 + x1 > 1000) {
	    width1 = 1000 - x1;
	  }

	  // In table mode, the pixel position is also mapped to a grid cell stored as gx and gy. When
	  // no cell matches, the element falls back to cell (0,0).
	  if(table_mode){
	    Point p2=pp.gb_location(x1,y1);
	    if(p2==null)p2=new Point(0,0);
	    ht1.put("gx", ""+p2.x);
	    ht1.put("gy", ""+p2.y);
	  }

	  if ( (x1 + width1) > max_x) {
	    max_x = (x1 + width1);
	  }
	  pp.addComponent(cl1);

	  cl1.setBounds(x1, y1, width1, 30);

	  // Wrap rule: an element that ends beyond x 350 closes the row; otherwise the next element
	  // goes into the right column. Example: width 200 at x 30 ends at 230, so the next field goes
	  // to x 350. Any field at x 350 ends past 350, so the one after it starts a new row 30 px
	  // lower.
	  if ( (x1 + width1) > 350) {
	    x1 = 30;
	    y1 += 30;
	  }
	  else {
	    x1 = 350;
	  }
	}

	// Adds a 35 px margin below the last row. The result is also the return value, which add_view
	// uses to place its Save button below the fields.
	y1 += 35;

          // A layout taller than 768 raises the form's height property to y1+10. For example, 23
          // wrapped rows give y1 = 60+690+35 = 785 and a height of 795. Outside table mode,
          // refresh then rebuilds the entry view with that height.
          if (y1 > 768) {
	    Hashtable props=(Hashtable)formdata.get("properties");
	    props.put("height",new Integer((y1 + 10)));

	    if(!table_mode){
	      refresh();
	    }
	  }




	//title
	Hashtable ht2 = new Hashtable();
	// Title element: the form name as text with style 10, colour 0x9999ff, at cell (0,0) with
	// style 0 in table mode.
	ht2.put("caption", name);
	ht2.put("type", "text");
	ht2.put("style", new Integer(10));
	if(table_mode){
	    ht2.put("gx","0");
	    ht2.put("gy","0");
	    ht2.put("style", new Integer(0));
	}
	ht2.put("color", new Integer(0x9999ff));
	String font1 = "Dialog";
	String font2 = "Dialog";
	// The global default font setting decides the font passed to cLabel.f_str. A value containing
	// '-' is first given to Font_decode and its text is used as the family at size 24. Otherwise
	// the family is combined with the configured size, default 24. A non-numeric size setting
	// throws NumberFormatException out of this method.
	String f0 = (String) performer.global_config.get("預設字體字型");
	if (f0 != null) {
	  font1 = f0;
	}

	if (f0 != null && f0.indexOf("-") != -1) {
	  cLabel.Font_decode(f0);
	  cLabel.f_str(new Font(font1, Font.PLAIN, 24));
	}
	else {
	  String f1 = (String) performer.global_config.get("預設字體大小");
	  int i1 = 24;
	  if (f1 != null) {
	    i1 = Integer.parseInt(f1);
	  }
	  cLabel.f_str(new Font(font1, Font.PLAIN, i1));
	}
	// The title's stored font and print mode are fixed, whatever the configured font. setFontSize
	// below then sets 24 on the label.
	ht2.put("font", "標楷體-plain-32");
	ht2.put("printmode", "Hard Copy");
	m_vector.addElement(ht2);

	cLabel cl2 = new cLabel(ht2, false, true, true);
	cl2.addToNames();
	cl2.setFontSize(24);

	pp.addComponent(cl2);
	// The title spans from (6,6) to the widest field edge plus 30 and down to the final y, so it
	// lies behind the whole field block.
	cl2.setBounds(6, 6, max_x + 30, (y1));
	
	// Empties the cached label list of this view, since all of its labels were removed above. The
	// cache key suffix is the view index, -1 for the entry view.
	int i=viewer.getSelectedIndex()-1;
	   if(formdata!=null){
	     Vector vec=(Vector)cache.get(""+formdata.get("uniqueID")+"."+i);
	     if(vec!=null){
	       vec.clear();
	     }
	   }
	// Returns the y just below the laid-out fields.
	return y1;

}

/**
 * Sets opacity through a Swing tree. Text fields and areas are left alone. Buttons only toggle
 * content-area filling and their children are not visited. A child that is not a JComponent raises
 * a ClassCastException that is caught, so such children and their subtrees are skipped.
 */
public static void setOpaque1(JComponent jc,boolean fill){
   if(jc instanceof JTextField)return;
   if(jc instanceof JTextArea)return;
   if(jc instanceof AbstractButton){
     AbstractButton ab=(AbstractButton)jc;
     ab.setContentAreaFilled(fill);
     return;
   }
   jc.setOpaque(fill);

   for(int i=0;i<jc.getComponentCount();i++){
     try{
       setOpaque1((JComponent)jc.getComponent(i),fill);
     }
     catch(Exception e){

     }
   }
}


  /**
   * Always shows the entry view's element list in the preview, whichever view tab is selected.
   */
  private void preview_2(){
     pPanel.showPanel(m_vector);

  }

  /**
   * change view of the highlevel design form panel
   * @param e ChangeEvent
   */
  public void stateChanged(ChangeEvent e){
	 // The tab index minus one gives -1 for the entry view. For any other tab it gives the view's
	 // position in formdata's "view" list and the suffix of its cache key.
	 int i=viewer.getSelectedIndex()-1;
         // The static name and value tables are cleared here and refilled below for whichever view
         // is now shown.
         cLabel.names_5.clear();
         cLabel.values_5.clear();	 
         Hashtable h_f=formdata;
	 if(i!=-1){
	   Component c1= viewer.getComponentAt(i+1);

	   // A tab that already holds a bhpanel was built on an earlier visit, so only its cached
	   // labels are re-registered by name. With no cache entry, the method returns before setting
	   // table mode or refreshing the properties panel.
	   if(c1 instanceof bhpanel){
	     Vector vec=(Vector)cache.get(""+formdata.get("uniqueID")+"."+i);
             if(vec==null)return;
	     for(int k=0;k<vec.size();k++){
	       cLabel cl=(cLabel)vec.elementAt(k);
	       cLabel.names_5.put(cl.data.get("name"),cl);
	     }
	     Vector form=(Vector)formdata.get("view");
	     	   if(form!=null){
	     	     h_f=(Hashtable)form.elementAt(i);
		   }
		   //設定 table_mode
		   {
			// Table mode is stored per view and defaults to false. The checkbox's listener is
			// detached while it is set, so setSelected does not trigger itemStateChanged; that
			// method is then called exactly once, explicitly.
			Boolean bb=(Boolean)h_f.get("table_mode");
		     if(bb==null){
		       bb=new Boolean(false);
		     }
		     if(bb!=null){
		       bhpanel bp=(bhpanel)c1;
		       bp.isMetric.removeItemListener(bp);
		       bp.isMetric.setSelected(bb.booleanValue());
		       bp.isMetric.addItemListener(bp);
		       bp.itemStateChanged(null);
		     }
		   }
	   }else{
             // First visit: the tab still holds the placeholder JLabel that add_view or refresh
             // put there. A bhpanel is built from the view's stored elements and swapped in.
             Vector form=(Vector)formdata.get("view");
	     	   if(form!=null){
	     	     h_f=(Hashtable)form.elementAt(i);
		   }

	     bhpanel pp=new bhpanel(this);
             pp.bdp=bdp;

             pp.picture.removeAll();
             pp.picture.av.clear();

	     Vector vc1=new Vector();
	     Vector vc=(Vector)h_f.get("form");
             // A view saved without elements gets an empty "form" Vector, stored back into the
             // view. The new panel and later add_* calls then share this one list.
             if(vc==null){
               vc=new Vector();
               h_f.put("form",vc);
             }
             pp.m_vector=vc;
	     // Each stored element becomes a cLabel registered by name. The list is cached under
	     // uniqueID and the view index, for example "7.0" for the first extra view of form 7, so
	     // later visits skip this rebuild.
	     for(int k=0;k<vc.size();k++){
		   
        	      Hashtable pro=(Hashtable)vc.elementAt(k);


             	      cLabel cl=new cLabel(pro,false,true,true);
                      vc1.addElement(cl);
                      cl.addToNames(true);
             }

	     cache.put(""+formdata.get("uniqueID")+"."+i,vc1);


            // Every label except the last is added with its selection dot cleared and with false.
            // The last label is added with true.
            if(vc1.size()!=0){
                 for(int k=0;k<vc1.size()-1;k++){
		      cLabel cl=(cLabel)vc1.elementAt(k);
		      ((cBorder)cl.getBorder()).setDot(false);
                      pp.addComponent(cl,false);
		 }
		 cLabel cl=(cLabel)vc1.elementAt(vc1.size()-1);
		 pp.addComponent(cl,true);
            }
	     
	     // setComponentAt replaces the placeholder in the same tab position and keeps the tab's
	     // title.
	     viewer.setComponentAt(i+1,pp);
             pp.repaint();
             pp.picture.repaint();
		   //設定 table_mode
		   {
			Boolean bb=(Boolean)h_f.get("table_mode");
		     if(bb==null){
		       bb=new Boolean(false);
		     }
		     if(bb!=null){
		       bhpanel bp=(bhpanel)pp;
		       bp.isMetric.removeItemListener(bp);
		       bp.isMetric.setSelected(bb.booleanValue());
		       bp.isMetric.addItemListener(bp);
		       bp.itemStateChanged(null);
		     }
		   }
	   }
	 }
	 else{
             // Entry view: its labels come from the cache key ending in ".-1", and its table mode
             // from the top-level formdata setting.
             bhpanel pp=(bhpanel)viewer.getComponentAt(0);
	     if(formdata!=null){
	         Vector vec=(Vector)cache.get(""+formdata.get("uniqueID")+"."+i);
	         if(vec!=null){
	     	   for(int k=0;k<vec.size();k++){
		     cLabel cl=(cLabel)vec.elementAt(k);
		     cLabel.names_5.put(cl.data.get("name"),cl);
		   }
	         }
	     }
    		   if(formdata!=null){

		   //設定 table_mode
		   {
			Boolean bb=(Boolean)formdata.get("table_mode");
		     if(bb==null){
		       bb=new Boolean(false);
		     }
		     if(bb!=null){
		       pp.isMetric.removeItemListener(pp);
		       pp.isMetric.setSelected(bb.booleanValue());
		       pp.isMetric.addItemListener(pp);
		       pp.itemStateChanged(null);
		     }
		   }
	     }
	 }
	 // The properties panel is refreshed after every tab change, so it shows the data of the view
	 // now selected.
	 if(bdp!=null){
                 bdp.refresh();
	 }
  }

	public void mouseReleased(MouseEvent e){

	}

	/**
	 * 新增一個文字label
	 * @param str String 顯示字串
	 * @param x int x1 x location
	 * @param y int y1 y location
	 */
	public void add_text(String str,int x,int y){
	   	// org_str records whether the caller supplied the text. Only prompted text is stored as
	   	// caption, so a drop, which passes "Text", adds a text element with no caption entry.
	   	String org_str=str;
	   	if(str==null){
	   	    str =javax.swing.JOptionPane.showInputDialog(rootpane,
        	         "please input text",  "insert a text",
		         javax.swing.JOptionPane.QUESTION_MESSAGE);
	   	}

		// A cancelled prompt returns null and adds nothing. Blank input returns only after the
		// undo step has been registered.
		if(str!=null){
		  bundo.register("Add Text");
		  if(str.trim().length()==0)return;

          	  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));
		  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
		  
		  Hashtable ht1=new Hashtable();
		  boolean is_top=true;
          	  // When the selected element is a tab container, the new element is stored as a child
          	  // of that container on its visible page, and is not added at top level.
          	  if(pp.current!=null){
		     if(pp.current.data.get("type").equals("tab")){
		          ht1.put("container",pp.current.data.get("name"));
		          ht1.put("index",new Integer(pp.current.jtab.getSelectedIndex()));
			  is_top=false;
		     }
                     ( (cBorder) pp.current.getBorder()).setDot(false);
                     pp.current.repaint();
          	  }
	          if(org_str==null){
		    ht1.put("caption", str);
		  }
		  ht1.put("type", "text");
		  m_vector.addElement(ht1);


		  cLabel cl1=new cLabel(ht1,false,true,true);
                  // x and y are stored first. For a toolbar click they are -1, and below they are
                  // replaced by grid cell (0,0) and the rectangle 0,0 to 40,20.
                  build_grid_location(ht1,x,y);
		  cl1.addToNames();
		  // The new label goes to the front of the view's cached label list, so the cache matches
		  // what is shown.
		  Vector v_com1=getAllcLabel();
	          if(v_com1!=null)v_com1.insertElementAt(cl1,0);
	          pp.addComponent(cl1,is_top);
                  pp.moveFirst(cl1,is_top);
		  if(x!=-1){
		    cl1.setLocation(x,y);
		  }
		  else{
		    ht1.put("gx","0");
		    ht1.put("gy","0");

		    ht1.put("x1", new Integer(0));
		    ht1.put("x2", new Integer(40));
		    ht1.put("y1", new Integer(0));
		    ht1.put("y2", new Integer(20));
		  }
	          cl1.refresh();
                  // In grid mode, the grid is repainted so the new element appears in its cell.
                  if(pp.isMetric.isSelected()){
		    pp.repaint_grid();
		  }
		}
	}


  /**
   * 新增一個圖像
   * @param file1 String image file name
   * @param x int x1 x location
   * @param y int y1 y location
   */
  public void add_image(String file1,int x,int y) {
    // accepted starts at 0, the value of JFileChooser.APPROVE_OPTION. A caller-supplied path
    // therefore skips the chooser and goes straight through; only the chooser can produce a
    // cancel.
    int accepted = 0;
    File f1 = null;
    if (file1 == null) {
      // The chooser opens in the working directory and lists only gif, jpg and jpeg files.
      bFileChooser chooser = new bFileChooser();
      String[] a1 = {
	  "gif", "jpg", "jpeg"};
      chooser.setFileFilter(new bFileFilter(a1));
      chooser.setCurrentDirectory(new File("."));

      accepted = chooser.showOpenDialog(bp);
      f1 = chooser.getSelectedFile();
    }
    else {
      f1 = new File(file1);

    }
    if (accepted == JFileChooser.APPROVE_OPTION) {
      bundo.register("Add Image");
      Hashtable ht1 = new Hashtable();
      boolean is_top=true;
      // Container placement here checks the entry panel's selection (bp), while the element itself
      // is added to the selected view.
      if(bp.current!=null){
	if(bp.current.data.get("type").equals("tab")){
	      ht1.put("container",bp.current.data.get("name"));
	      ht1.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
	      is_top=false;
	}
        ( (cBorder) bp.current.getBorder()).setDot(false);
        bp.current.repaint();
      }
      try {
        // The file path becomes the caption. If f1 is null, the exception from toString is caught
        // and no caption is stored.
        ht1.put("caption", f1.toString());
      }
      catch (Exception ea) {
      }
      ht1.put("type", "image");
      Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));

      m_vector.addElement(ht1);
      cLabel cl1 = new cLabel(ht1, false, true, true);
      build_grid_location(ht1,x,y);
      cl1.addToNames();
       Vector v_com1=getAllcLabel();
	if(v_com1!=null)v_com1.insertElementAt(cl1,0);
          bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));
	  pp.addComponent(cl1,is_top);
          pp.moveFirst(cl1,is_top);
	  if(x!=-1){
	    cl1.setLocation(x,y);
	  }
	  else{
	    ht1.put("gx","0");
	    ht1.put("gy","0");

	    ht1.put("x1", new Integer(0));
	    ht1.put("x2", new Integer(40));
	    ht1.put("y1", new Integer(0));
	    ht1.put("y2", new Integer(20));
	  }
	   cl1.refresh();
           if(pp.isMetric.isSelected()){
	    pp.repaint_grid();
	  }
    }

  }

  public void dragExit(DragSourceEvent e){

  }

  public void actionPerformed(ActionEvent e){
  	String command_str=e.getActionCommand();
  	 // Rename: the prompt lists the elements that link to this view. Their "link" entries hold the
  	 // old name and are not changed by the rename.
  	 if(command_str.equals("rename view")){
		       String desc=check_reference(viewer.getSelectedIndex());

		       String name=javax.swing.JOptionPane.showInputDialog(viewer,
	        	         (performer.locale_str.equals("")?"請輸入新的名稱(英文數字)\r\n"+desc:"please input new name\r\n"+desc),  "Rename",
			         javax.swing.JOptionPane.QUESTION_MESSAGE);
			if(name!=null){
                           if(name.trim().length()==0)return;

                           // Only ASCII letters and digits pass. Any other character shows a
                           // message and ends the rename without changes.
                           for(int i=0;i<name.length();i++){
                              if(!Character.isLetterOrDigit(name.charAt(i)) || name.charAt(i)>0x80 || name.charAt(i)< 0x00){
			        javax.swing.JOptionPane.showMessageDialog(viewer,  (performer.locale_str.equals("")?"只能輸入英文跟數字\r\n":"only Letter or Digit \r\n"));
			           return;
			      }
                           }

		       	// Tab n is element n-1 of the view list, because tab 0 is the entry view. The new
		       	// name is written to the data and to the tab title.
		       	int sel1=viewer.getSelectedIndex();
			Vector form=(Vector)formdata.get("view");
		   	   if(form!=null){
			     Hashtable h_f=(Hashtable)form.elementAt(sel1-1);
			     h_f.put("name",name);
			     viewer.setTitleAt(sel1, name);
		   	   }

			}
		        return;
  	 }
  	 else if(command_str.equals("delete view")){

                String desc=check_reference(viewer.getSelectedIndex());

	        // The chosen option is compared with JFileChooser.APPROVE_OPTION. That constant, like
	        // JOptionPane.YES_OPTION, is 0, so Yes confirms the deletion.
	        int a=javax.swing.JOptionPane.showConfirmDialog(viewer,  (performer.locale_str.equals("")?"確定刪除本頁?\r\n"+desc:"Confirm delete?\r\n"+desc), "Delete",
                                                  javax.swing.JOptionPane.YES_NO_OPTION);
	         if(a==JFileChooser.APPROVE_OPTION)	{
   	       		int sel1=viewer.getSelectedIndex();
			Vector form=(Vector)formdata.get("view");
		   	   if(form!=null){
			    // After the view's data is removed, refresh rebuilds all view tabs from the
			    // remaining list.
			    form.removeElementAt(sel1-1);
				refresh();
		   	   }
                }
		return;

  	}

  }


  public  void mouseEntered(MouseEvent me){

  }

  public  void mouseExited(MouseEvent me){

  }

  /**
   * Shows a modal OK/Cancel question on a panel with a tiled background, placed beside
   * parentComponent. It returns the chosen option, or CLOSED_OPTION when the dialog is closed
   * without a choice.
   */
  public int queryPane(Component parentComponent, Object message,String title,int optionType){
    JOptionPane pane=new JOptionPane(message,JOptionPane.QUESTION_MESSAGE,JOptionPane.OK_CANCEL_OPTION,null,null,null);
    Object[] options=null;
    JDialog dialog=pane.createDialog(parentComponent,title);

    // The option pane and its Swing children are made transparent so that the bRootPane background
    // shows through them.
    Container contentPane=new bRootPane(this);

    setOpaque1(pane,false);
    pane.setOpaque(false);
    ( (Container) contentPane).add(pane, "Center");
    dialog.setContentPane(contentPane);

    pane.selectInitialValue();



        // Finds the nearest enclosing Window, where the location sum below stops.
        Container parentContainer=null;

        if(parentComponent!=null){
            Container p = parentComponent.getParent();
	    while(p != null) {
		if(p instanceof Window) {
		    parentContainer = (Container)p;
		    break;
		}
		p = p.getParent();
	    }
        }
        Dimension d=parentComponent.getSize();
        // Summing the locations of each ancestor up to and including the window gives screen
        // coordinates. The dialog goes 2 px right of parentComponent's right edge; for example, a
        // component at screen (300,120) that is 200 wide puts it at (502,120).
        Point p1=new Point(0,0);
	Component c1=parentComponent;
	while(c1!=null){
	  Point p_c=c1.getLocation();
	  p1.x+=p_c.x;
	  p1.y+=p_c.y;
	  if(c1==parentContainer)break;
	  c1 =c1.getParent();
	}
	int x1=p1.x+d.width+2;
	int y1=p1.y;

	  Dimension sc=Toolkit.getDefaultToolkit().getScreenSize();
	  Dimension sz1=dialog.getSize();
	  // Keeps an 8 px margin at the right edge of the screen and never goes below x 0. For
	  // example, on a 1024-wide screen a dialog 300 wide at x 800 is moved to 716.
	  if( x1+sz1.width > sc.width-8){
	    x1=sc.width-sz1.width-8;
	    if(x1<0)x1=0;
	  }

    dialog.setLocation(x1,y1);


    // show blocks until the modal dialog closes. After that, getValue holds the button that was
    // pressed.
    dialog.show();

    dialog.dispose();

    Object selectedValue=pane.getValue();

    if(selectedValue==null){
      return JOptionPane.CLOSED_OPTION;
    }

    // With no custom options, the pane's value is the Integer option itself.
    if(options==null) {
        if(selectedValue instanceof Integer)
          return ((Integer)selectedValue).intValue();
        return JOptionPane.CLOSED_OPTION;
    }

    int counter=0,maxCounter=options.length;
    for(;counter<maxCounter;counter++){
      if(options[counter].equals(selectedValue))
        return counter;
    }
    return JOptionPane.CLOSED_OPTION;
  }

  public static void main(String[] arg){

  }


  /**
   * 新增一個表格label
   * @param str String 顯示字串
   * @param x int x1 x location
   * @param y int y1 y location
   */
  public void add_table(String str,int x,int y){
        JTabbedPane p1=(JTabbedPane)getParent();
        // Null text prompts for the table name; cancelling adds nothing. A drop passes an empty
        // string, which still adds a table.
        if(str==null)
	        str = javax.swing.JOptionPane.showInputDialog(rootpane,
	                        performer.getMessage("bdesign.msg9"), "insert a text",
	                        												  javax.swing.JOptionPane.
	                        												  QUESTION_MESSAGE);
		if(str!=null){
		  bundo.register("Add Table");
		  boolean is_top=true;
		  Hashtable ht1=new Hashtable();
		  // Container placement uses the entry panel's selection. The text is kept both as caption
		  // and under the table-name key.
		  if(bp.current!=null && bp.current.data.get("type").equals("tab")){
		          ht1.put("container",bp.current.data.get("name"));
		          ht1.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
			  is_top=false;
		  }
        	  ht1.put("caption", str);
		  ht1.put("type", "table");
		  ht1.put("表格名稱",str);

          	  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));

                  if(pp.isMetric.isSelected()){
                    ht1.put("x1",new Integer(10));
                    ht1.put("x2",new Integer(400));
                    ht1.put("y1",new Integer(10));
                    ht1.put("y2",new Integer(50));
                  }
		  // The element joins the list of the selected view, in the same way as in add_text.
		  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
		  m_vector.addElement(ht1);


		  cLabel cl1=new cLabel(ht1,false,true,true);
                   build_grid_location(ht1,x,y);
		   cl1.addToNames();
		   Vector v_com1=getAllcLabel();
		   if(v_com1!=null)v_com1.insertElementAt(cl1,0);

	          pp.addComponent(cl1,is_top);
                  pp.moveFirst(cl1,is_top);
		  if(x!=-1){
		    cl1.setLocation(x,y);
		  }
		  else{
		    ht1.put("gx","0");
		    ht1.put("gy","0");

		    ht1.put("x1", new Integer(0));
		    ht1.put("x2", new Integer(40));
		    ht1.put("y1", new Integer(0));
		    ht1.put("y2", new Integer(20));
		  }
	          cl1.refresh();
                  if(pp.isMetric.isSelected()){
		    pp.repaint_grid();
		  }
		}
  }


  /**
   * 選擇欄位來建立 db  label
   */
  public void selectfield(String field1,int x,int y) {
    JTabbedPane p1 = (JTabbedPane) getParent();


          // pp and m_vector belong to the selected view, and both branches add to them.
          bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));
	  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));



    // Null means a toolbar click. A modal dialog lists the database design's fields, and each
    // selected row becomes a field element.
    if(field1==null){
       bundo.register("Add Field");
       bDBDesign db1 = (bDBDesign) p1.getComponentAt(2);
       bfieldListPane fieldPanel=new bfieldListPane(db1.m_vector);


    	  JDialog jd=new JDialog(JOptionPane.getFrameForComponent(rootpane) ,"select fields",true);
    	  jd.getContentPane().setLayout(new BorderLayout());
    	  jd.getContentPane().add(fieldPanel,"Center");

          jd.setBounds(200,40,540,440);
    	  JPanel jp1=new JPanel();
    	  JButton jp1_bu=new JButton("O.K");
          // ret is preset to YES_OPTION and only the Cancel button changes it. Closing the dialog
          // by its window frame therefore counts as OK.
          ret=JOptionPane.YES_OPTION;
    	  jp1_bu.addActionListener(new ActionListener(){
    	  		public void actionPerformed(ActionEvent e){
    	  		ret=JOptionPane.YES_OPTION;	jd.hide();
    	  		}
    	  });
    	  jp1.add(jp1_bu);
    	  jp1_bu=new JButton("Cancel");
    	  ret=JOptionPane.YES_OPTION;
    	  jp1_bu.addActionListener(new ActionListener(){
    	  		public void actionPerformed(ActionEvent e){
    	  		ret=JOptionPane.CANCEL_OPTION;	jd.hide();
    	  		}
    	  });
    	  jp1.add(jp1_bu);
    	  jd.getContentPane().add(jp1,"South");
    	  // show blocks until one of the buttons hides the modal dialog.
    	  jd.show();
    	  if(ret==JOptionPane.YES_OPTION){
    	  	  int ai[]=fieldPanel.m_table.getSelectedRows();

      	    	  // Selected rows index db1.m_vector directly. The new fields are stacked 35 px
      	    	  // apart from (20,20), so the third selection lands at y 90.
      	    	  for(int j=0;j<ai.length;j++){
      	    	    int i=ai[j];//可以有多個...
	              if(i==-1)return;
	              fieldData i1=(fieldData)db1.m_vector.elementAt(i);
	              String fname=i1.f_name;
	              String caption=fname;
		      if(i1.f_description.length()!=0 && !i1.f_description.equals("說明"))caption=i1.f_description;
	              int len=i1.f_length;

		      Hashtable ht1=new Hashtable();
		      boolean is_top=true;
          	      if(pp.current!=null){
		          if(pp.current.data.get("type").equals("tab")){
		               ht1.put("container",pp.current.data.get("name"));
		               ht1.put("index",new Integer(pp.current.jtab.getSelectedIndex()));
			       is_top=false;
		          }
                          ( (cBorder) pp.current.getBorder()).setDot(false);
                          pp.current.repaint();
          	      }
		      ht1.put("caption",caption);
		      ht1.put("field_name", fname);
		      ht1.put("field_type", i1.f_type);
		      ht1.put("length", new Integer(len));
		      ht1.put("type", "field");
		      m_vector.addElement(ht1);
		      cLabel cl1=new cLabel(ht1,false,true,true);
                      build_grid_location(ht1,20,20+j*35);
		      Vector v_com1=getAllcLabel();
		      if(v_com1!=null)v_com1.insertElementAt(cl1,0);

		      int width1=cl1.countWidth();

	              pp.addComponent(cl1,is_top);
		      cl1.setBounds(20,20+j*35,width1,35);
		      cl1.refresh();
		  }
		  return;
    	  }

  }
    else{
        // A drop adds one field element with no binding: empty field name, char type, length 20.
        Hashtable ht1=new Hashtable();
        boolean is_top=true;
        if(pp.current!=null){
	      if(pp.current.data.get("type").equals("tab")){
	          ht1.put("container",pp.current.data.get("name"));
	          ht1.put("index",new Integer(pp.current.jtab.getSelectedIndex()));
		  is_top=false;
	      }
	      ( (cBorder) pp.current.getBorder()).setDot(false);
	      pp.current.repaint();
        }
      	ht1.put("field_name","");
      	ht1.put("field_type","char");
      	ht1.put("length", new Integer(20));
      	ht1.put("type", "field");
      	m_vector.addElement(ht1);
      	cLabel cl1=new cLabel(ht1,false,true,true);
        build_grid_location(ht1,x,y);
      	Vector v_com1=getAllcLabel();

        if(v_com1!=null)v_com1.insertElementAt(cl1,0);

        pp.addComponent(cl1,is_top);
      	int width1=cl1.countWidth();
	if(x!=-1){
	  cl1.setLocation(x,y);
	}
	cl1.refresh();
    }

  }

  public void dragOver(DragSourceDragEvent e){

  }

  public void setStatus(JLabel status){
    this.status=status;
  }

   Image getImage(){
   	Image img=(new Frame()).createImage(612,792);
   	Graphics g1=img.getGraphics();

   	return img;
  }


  /**
   * Builds the view-tab popup. Its two items carry the action commands that actionPerformed
   * dispatches on.
   */
  public JPopupMenu getPopup(){
  	JPopupMenu popup =new JPopupMenu();
  	JMenuItem menuitem=popup.add((performer.locale_str.equals("")?"重新命名":"Rename"));
  	menuitem.setActionCommand("rename view");
        menuitem.addActionListener(this);
        popup.addSeparator();
  	menuitem=popup.add((performer.locale_str.equals("")?"刪除":"Remove"));
    	menuitem.setActionCommand("delete view");
    	menuitem.addActionListener(this);
    	return popup;
  }

  /**
   * Every toolbar drag carries the same text. dragDropEnd decides what to add from the source
   * button's action command, not from the transferable.
   */
  public void dragGestureRecognized(DragGestureEvent dsEV){
    StringSelection transferable=new StringSelection("123");
    dragSource.startDrag(dsEV,DragSource.DefaultMoveDrop,transferable,this);
  }

  /**
   * Adds an empty view with a validated name and a placeholder tab, creating the view list on
   * first use. It neither checks for duplicate names nor offers templates.
   */
  public void add_view_old(){
     String name=javax.swing.JOptionPane.showInputDialog(rootpane,
             (performer.locale_str.equals("")?"請輸入畫面的名稱(英文數字)":"please input view name"),  "insert a text",
             javax.swing.JOptionPane.QUESTION_MESSAGE);
     if(name!=null){
        for(int i=0;i<name.length();i++){
           if(!Character.isLetterOrDigit(name.charAt(i)) || name.charAt(i)>0x80 || name.charAt(i)< 0x00){
              javax.swing.JOptionPane.showMessageDialog(viewer,  (performer.locale_str.equals("")?"只能輸入英文跟數字\r\n":"only Letter or Digit \r\n"));
              return;
           }
        }
        Vector form=(Vector)formdata.get("view");
        if(form==null){
          form=new Vector();
          formdata.put("view",form);
        }
        Hashtable h_f=new Hashtable();
        h_f.put("name",name);
        form.addElement(h_f);
        // Selecting the new tab triggers stateChanged, which replaces the JLabel placeholder with
        // a real bhpanel.
        viewer.addTab(name, new JLabel());
        viewer.setSelectedIndex(viewer.getTabCount()-1);
        return;
     }
  }

  /**
   * print the serialized size of the object
   */
  private void calculate1(Object obj){
    // Serializes obj into memory and prints the byte count to standard error. Any failure, such as
    // a member that cannot be serialized, is ignored.
    try{
      ByteArrayOutputStream bout=new ByteArrayOutputStream();
      ObjectOutputStream out=new ObjectOutputStream(bout);
      out.writeObject(obj);
      out.close();
      System.err.println("form size="+bout.toByteArray().length);
    }
    catch(Exception e){
    }
  }

  /**
   * list the objects whose link points to the given view
   */
  public String check_reference(int index){
    // index is a tab index. The result is a localized header followed by one line per element
    // whose "link" equals the view's name, such as "Entry View.btn1" for the entry form or
    // "view2.btn3" for another view. An empty view name returns an empty string with no header.
    String desc="";
    String name="";
    Vector form=(Vector)formdata.get("view");
    if(form!=null){
      name=(String)((Hashtable)form.elementAt(index-1)).get("name");
    }
    if(name.equals(""))return "";
    Vector vc=(Vector)formdata.get("form");
    for(int k=0;k<vc.size();k++){
      Hashtable pro=(Hashtable)vc.elementAt(k);
      String link=(String)pro.get("link");
      if(link!=null && link.equals(name)){
        desc+="Entry View."+pro.get("name")+"\r\n";
      }
    }
    if(form!=null){
      for(int k=0;k<form.size();k++){
        // The view being checked is skipped, so only links from the entry form and from other
        // views are listed.
        if(k!=index-1){
          Hashtable h_f=(Hashtable)form.elementAt(k);
          Vector vc1=(Vector)h_f.get("form");
          for(int k1=0;k1<vc1.size();k1++){
            Hashtable pro=(Hashtable)vc1.elementAt(k1);
            String link=(String)pro.get("link");
            if(link!=null && link.equals(name)){
              desc+=h_f.get("name")+"."+pro.get("name")+"\r\n";
            }
          }
        }
      }
    }
    return (performer.locale_str.equals("")?"相關的物件連結(請手動調整以下的物件連結)\r\n":"Referenced links(Please config these links again)\r\n")+desc;
  }

  public void dropActionChanged(DragSourceDragEvent e){

  }

  public void mouseClicked(MouseEvent me){

  }

  public void mousePressed(MouseEvent me){
    // Nothing happens while the entry tab is selected. Otherwise, a right-button press on the
    // viewer opens the popup at the mouse position.
    if(viewer.getSelectedIndex()<=0)return;
    if((me.getModifiers() & MouseEvent.BUTTON3_MASK)!=0){
      if(popup1==null)popup1=getPopup();
      popup1.show(viewer,me.getX(),me.getY());
    }
  }



   /**
    * Builds the designer: the entry panel, a Properties and Levels pane to the right of a split
    * pane, and a toolbar of element buttons.
    */
   public bhtmldesign(bform bform1){
   		super(bform1);
   		this.bform1=bform1;

                // Sets html from bform1.stype, which decides the input type of generated table
                // columns in add_view.
                if(bform1.stype.equals("html"))html=true;

   		bp=new bhpanel(this);
                ButtonGroup bbgroup = new ButtonGroup();
    		JToolBar jtbb = new JToolBar();


    		setLayout(new BorderLayout());
    		// The properties panel is shared with the entry panel and the levels view.
    		// stateChanged and refresh both refresh it.
    		bdp=new bDesignProperties(this);

    		bp.bdp=bdp;

    		JTabbedPane tab2=new JTabbedPane();
                tab2.setTabPlacement(JTabbedPane.BOTTOM);

                tab2.addTab("Properties",bdp);
                
                bLevel bl1=new bLevel(bdp,bp);
                bdp.blevel=bl1;
                
    		tab2.addTab("Levels",bl1);

                viewer.addChangeListener(this);
                viewer.addMouseListener(this);
                // Tab 0, the entry view, is never removed by refresh; view tabs are always
                // appended after it.
                viewer.addTab( (performer.locale_str.equals("")?"功能首頁":"Entry view"),bp);

    		sp=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, viewer, tab2);
                sp.setOneTouchExpandable(true);

		// The divider position comes from the user's saved setting, or 450 px when there is none.
		Integer divider=(Integer)performer.user_config.get("bdesign.DividerLocation");
		if(divider!=null){
	          sp.setDividerLocation(divider.intValue());
		}
		else{
                  sp.setDividerLocation(450);
                }
		sp.setContinuousLayout(true);
    		add(sp,"Center");
			// Each element button adds an element at a default position when clicked, and can also
			// be dragged onto a panel. Its action command names the branch that dragDropEnd takes.
			jb2[0] = new JToggleButton(command[0]);
			jb2[0].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					add_text(null,-1,-1);
				}
			});
		        // The shared DragSource has to exist before the first gesture recognizer is
		        // created on it.
		        dragSource = new DragSource();
                        jb2[0].setActionCommand("text");
	    		dragSource.createDefaultDragGestureRecognizer(jb2[0],DnDConstants.ACTION_MOVE,this);
		        bbgroup.add(jb2[0]);
		        jtbb.add(jb2[0]);

			jb2[7] = new JToggleButton(command[7]);
			jb2[7].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					add_button(null,-1,-1);
				}
			});
                        jb2[7].setActionCommand("button");
	    		dragSource.createDefaultDragGestureRecognizer(jb2[7],DnDConstants.ACTION_MOVE,this);
		        bbgroup.add(jb2[7]);
		        jtbb.add(jb2[7]);


			jb2[1] = new JToggleButton(command[1]);
			jb2[1].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					selectfield(null,-1,-1);
				}
			});

                        jb2[1].setActionCommand("field");
		        dragSource.createDefaultDragGestureRecognizer(jb2[1],DnDConstants.ACTION_MOVE,this);
		        bbgroup.add(jb2[1]);
		        jtbb.add(jb2[1]);

			jb2[2] = new JToggleButton(command[2]);
			jb2[2].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					add_line(null,-1,-1);
				}
			});
                        jb2[2].setActionCommand("line");
	    		dragSource.createDefaultDragGestureRecognizer(jb2[2],DnDConstants.ACTION_MOVE,this);
		        bbgroup.add(jb2[2]);
		        jtbb.add(jb2[2]);

			jb2[3] = new JToggleButton(command[3]);
			jb2[3].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					add_box(null,-1,-1);
				}
			});
                        jb2[3].setActionCommand("box");
		        dragSource.createDefaultDragGestureRecognizer(jb2[3],DnDConstants.ACTION_MOVE,this);
		        bbgroup.add(jb2[3]);
		        jtbb.add(jb2[3]);

			jb2[4] = new JToggleButton(command[4]);
			jb2[4].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					add_image(null,-1,-1);
				}
			});
                        jb2[4].setActionCommand("image");
	    		dragSource.createDefaultDragGestureRecognizer(jb2[4],DnDConstants.ACTION_MOVE,this);
		        bbgroup.add(jb2[4]);
		        jtbb.add(jb2[4]);

			jb2[5] = new JToggleButton(command[5]);
			jb2[5].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					add_table(null,-1,-1);
				}
			});
                        jb2[5].setActionCommand("table");
	    		dragSource.createDefaultDragGestureRecognizer(jb2[5],DnDConstants.ACTION_MOVE,this);
		        bbgroup.add(jb2[5]);
		        jtbb.add(jb2[5]);
                        
			jb2[6] = new JToggleButton(command[6]);
			jb2[6].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					add_tab(null,-1,-1);
				}
			});
                        jb2[6].setActionCommand("tab");
	    		dragSource.createDefaultDragGestureRecognizer(jb2[6],DnDConstants.ACTION_MOVE,this);
		        bbgroup.add(jb2[6]);
		        jtbb.add(jb2[6]);

                        jtbb.add(new JToolBar.Separator());
                        // Clear asks for confirmation only when the entry panel has components.
                        // JFileChooser.APPROVE_OPTION equals YES_OPTION, both 0.
                        JButton jb4=new JButton( performer.getMessage("bdesign.msg10"));
    	                jb4.addActionListener(new ActionListener(){
	    			public void actionPerformed(ActionEvent e){
                                       if(bp.picture.getComponentCount()==0 || 
                                       JOptionPane.showConfirmDialog(bp,performer.getMessage("bdesign.confirm_clear"),"Clear",JOptionPane.YES_NO_OPTION)==JFileChooser.APPROVE_OPTION)
                                         clear_field();
	    			}
			});
                	jtbb.add(jb4);

                        jtbb.add(new JToolBar.Separator());
                        jauto.addActionListener(new ActionListener(){
	    			public void actionPerformed(ActionEvent e){
                                       if(bp.picture.getComponentCount()==0 || 
                                       JOptionPane.showConfirmDialog(bp,performer.getMessage("bdesign.confirm_auto"),"Clear",JOptionPane.YES_NO_OPTION)==JFileChooser.APPROVE_OPTION)
				       auto_field_2();
	    			}
			});
                        jtbb.add(jauto);

                        jtbb.add(new JToolBar.Separator());
                        // Add-view button opening the template dialog of add_view.
                        AbstractButton ab=new JButton(command[8]);
                        ab.addActionListener(new ActionListener(){
                           public void actionPerformed(ActionEvent e){
                              add_view();
                           }
                        });
                        jtbb.add(ab);





		         add(jtbb,"North");
                        jtbb.setMinimumSize(new Dimension(120,10));

   }
    /**
     * Same two-column field layout as auto_field_2, for an edit view. Here each element also gets
     * a name, fields flagged unique are stored as not editable, no grid cells are computed, and
     * refresh always runs at the end.
     */
    private int auto_field_for_modify() {
	  bundo.register("Auto Field");
	  cLabel.clear_all_names_5(true);

          bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));
	  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
	  if (pp.current != null) {
	    ( (cBorder) pp.current.getBorder()).setDot(false);
	    pp.current.repaint();
	  }

	pp.picture.removeAll();
	m_vector.removeAllElements();

	JTabbedPane p1 = (JTabbedPane) getParent();
	bStatusPanel bs1 = (bStatusPanel) p1.getComponentAt(0);
	String name = "" + bs1.m_hash.get("name");
	if (!performer.EMAKER) {
	  try {
	    name = (String) ( (babylon) performer.babylon1).bcnf1.h_data.get(
	        "name");
	  }
	  catch (Throwable e) {

	  }
	}
	bDBDesign db1 = (bDBDesign) p1.getComponentAt(2);

	int x1 = 30;
	int y1 = 60;
	int max_x = 0;

	for (int i = 0; i < db1.m_vector.size(); i++) {

	  fieldData i1 = (fieldData) db1.m_vector.elementAt(i);
	  String fname = i1.f_name;

	  String caption = fname;
	  if(i1.f_description.length()!=0 && !i1.f_description.equals("說明"))caption=i1.f_description;


	  int len = i1.f_length;
	  if (pp.current != null) {
	    ( (cBorder) pp.current.getBorder()).setDot(false);
	    pp.current.repaint();
	  }

	  Hashtable ht1 = new Hashtable();
	  ht1.put("caption", caption);
	  String t_name=fname;
	  if(t_name.indexOf(" ")!=-1){
	      t_name="["+fname+"]";//可是有空白
	  }
	  // The element name equals the field name, bracketed when it contains a space. The generated
	  // modify program calls setValue with column names.
	  ht1.put("name", t_name);

	  ht1.put("field_name", t_name);
	  ht1.put("field_type", i1.f_type);
	  ht1.put("length", new Integer(len));
	  ht1.put("type", "field");
	  // Unique fields get edit set to false.
	  if(i1.f_unique)ht1.put("edit",new Boolean(false));
	  m_vector.addElement(ht1);
	  cLabel cl1 = new cLabel(ht1, false, true, true);
	  cl1.addToNames();
	  int width1 = cl1.countWidth();

	  if (width1 + x1 > 1000) {
	    width1 = 1000 - x1;
	  }

	  if ( (x1 + width1) > max_x) {
	    max_x = (x1 + width1);
	  }
	  pp.addComponent(cl1);

	  cl1.setBounds(x1, y1, width1, 30);

	  if ( (x1 + width1) > 350) {
	    x1 = 30;
	    y1 += 30;
	  }
	  else {
	    x1 = 350;
	  }
	}

	y1 += 35;



          // Unlike auto_field_2, refresh runs here whatever the table mode.
          if (y1 > 768) {
	    Hashtable props=(Hashtable)formdata.get("properties");
	    props.put("height",new Integer((y1 + 10)));

	    refresh();
	  }




	//title
	Hashtable ht2 = new Hashtable();
	ht2.put("caption", name);
	ht2.put("type", "text");
	ht2.put("style", new Integer(10));
	ht2.put("color", new Integer(0x9999ff));
	String font1 = "Dialog";
	String font2 = "Dialog";
	String f0 = (String) performer.global_config.get("預設字體字型");
	if (f0 != null) {
	  font1 = f0;
	}

	if (f0 != null && f0.indexOf("-") != -1) {
	  cLabel.Font_decode(f0);
	  cLabel.f_str(new Font(font1, Font.PLAIN, 24));
	}
	else {
	  String f1 = (String) performer.global_config.get("預設字體大小");
	  int i1 = 24;
	  if (f1 != null) {
	    i1 = Integer.parseInt(f1);
	  }
	  cLabel.f_str(new Font(font1, Font.PLAIN, i1));
	}
	ht2.put("font", "標楷體-plain-32");
	ht2.put("printmode", "Hard Copy");
	m_vector.addElement(ht2);

	cLabel cl2 = new cLabel(ht2, false, true, true);
	cl2.addToNames();
	cl2.setFontSize(24);

	pp.addComponent(cl2);
	cl2.setBounds(6, 6, max_x + 30, (y1));

	// A second refresh redraws the view with the title included.
	refresh();

	return y1;


}
  /**
   * Removes every element of the selected view: its components, its data and its cached labels.
   * The database fields are not read again, and the selection is cleared.
   */
  void clear_field(){//不重抓資料庫欄位
        bundo.register("Clear Field");


	bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));

	cLabel.clear_all_names_5(true);

    	  if(pp.current!=null){
            ( (cBorder) pp.current.getBorder()).setDot(false);
            pp.current.repaint();
    	  }


	  pp.picture.removeAll();
	  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
	  m_vector.removeAllElements();
          // Layout and repaint make the now-empty panel show at once.
          pp.picture.doLayout();
          pp.picture.repaint();
	  
	  int i=viewer.getSelectedIndex()-1;
	   if(formdata!=null){
	     Vector vec=(Vector)cache.get(""+formdata.get("uniqueID")+"."+i);
	     if(vec!=null){
	       vec.clear();
	     }
	   }
	   
	  // Clears the panel's selection, since the selected label is gone.
	  pp.setCurrent(null);
	  if(table_mode)
	    pp.repaint_grid();
   }


   public String getDBName(){

     return dbname;
   }



  /**
   * drop to here
   */
  public void dragDropEnd(DragSourceDropEvent e){
    // The source component is one of the toolbar toggle buttons. Its action command selects the
    // element type.
    String command=((JToggleButton)((DragSourceContext)e.getSource()).getComponent()).getActionCommand();
    int x1=-1,y1=-1;
    java.awt.Point p1=null;
    try{
      x1=e.getX();
      y1=e.getY();


    	  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));
          p1=null;
    	  // Drop coordinates are in screen space. Subtracting the on-screen origin of the grid
    	  // panel (in grid mode) or of the drawing area gives panel coordinates; for example, a
    	  // drop at (640,300) over an area at (400,120) yields (240,180).
    	  if(pp.isMetric.isSelected()){
    	       p1=pp.jpp.getLocationOnScreen();
    	  }
    	  else{
              p1=pp.picture.getLocationOnScreen();
          }

           x1-=p1.x;
           y1-=p1.y;

    }
    catch(Throwable ex){
      // If conversion fails, the stack trace is printed and the add goes ahead with whatever x1
      // and y1 hold at that point.
      ex.printStackTrace();
    }

    // Drops pass fixed arguments so that no prompt appears: caption Text, line and box width 1, a
    // default image name, an empty table name and three tabs.
    if(command.equals("text"))add_text("Text",x1,y1);
    else if(command.equals("button"))add_button("Button",x1,y1);
    else if(command.equals("field"))selectfield("Field",x1,y1);
    else if(command.equals("line"))add_line("1",x1,y1);
    else if(command.equals("box"))add_box("1",x1,y1);
    else if(command.equals("image"))add_image("jc.gif",x1,y1);
    else if(command.equals("table"))add_table("",x1,y1);
    else if(command.equals("tab"))add_tab("3",x1,y1);


  }
  /**
   * 新增一個Box label
   * @param str String 顯示字串
   * @param x int x1 x location
   * @param y int y1 y location
   */
  public void add_box(String str,int x,int y){
	   // Null asks for the line width; cancelling adds nothing.
	   if(str==null){
		str =javax.swing.JOptionPane.showInputDialog(rootpane,
        	         "please input line width",  "insert a number",
		         javax.swing.JOptionPane.QUESTION_MESSAGE);
	   }

	   if(str!=null){
	  	  bundo.register("Add Box");

		  Hashtable ht1=new Hashtable();
		  boolean is_top=true;
          	  if(bp.current!=null){
	   		          if(bp.current.data.get("type").equals("tab")){
	          			  ht1.put("container",bp.current.data.get("name"));
	          			  ht1.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
					  is_top=false;
				  }
                                  ( (cBorder) bp.current.getBorder()).setDot(false);
                                  bp.current.repaint();
          	  }
          	  // Non-numeric input keeps width 1 while the raw text is still stored as caption. For
          	  // example, "abc" gives caption abc and linewidth 1.
          	  int i=1;
          	  try{
          		i=Integer.parseInt(str);
          	  }
          	  catch(Exception ec){
          	  }

	          ht1.put("caption", str);
	          ht1.put("linewidth", new Integer(i));
		  ht1.put("type", "box");
          	  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));

		  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
		  m_vector.addElement(ht1);

		  cLabel cl1=new cLabel(ht1,false,true,true);
		  build_grid_location(ht1,x,y);
		  cl1.addToNames();
		  Vector v_com1=getAllcLabel();
		  if(v_com1!=null)v_com1.insertElementAt(cl1,0);

		  pp.addComponent(cl1,is_top);
                  pp.moveFirst(cl1,is_top);
		  if(x!=-1){
		    cl1.setLocation(x,y);
		  }
		  else{
		    ht1.put("gx","0");
		    ht1.put("gy","0");

		    ht1.put("x1", new Integer(0));
		    ht1.put("x2", new Integer(40));
		    ht1.put("y1", new Integer(0));
		    ht1.put("y2", new Integer(20));
		  }
                  
	          cl1.refresh();
                  if(pp.isMetric.isSelected()){
		    pp.repaint_grid();
		  }
		}
  }

   /**
    * Adds a view from the dialog's choices. The insert and query templates also generate the
    * linking buttons, fields, table and action-program records.
    */
   public void add_view(){
      int ret=0;
      // OK_OPTION is 0, so only OK continues; Cancel or closing the dialog adds nothing.
      if(ret==0){
         ret = javax.swing.JOptionPane.showConfirmDialog(this,
             getAddViewPanel(),  (performer.locale_str.equals("")?"新增畫面":"Add view"), javax.swing.JOptionPane.OK_CANCEL_OPTION);
      }

	if(ret==0){

	  Vector form=(Vector)formdata.get("view");
	  if(form==null){
	    form=new Vector();
	    formdata.put("view",form);
	  }

	  Hashtable h_f=new Hashtable();
	  // Name checks, in order: not empty, ASCII letters and digits only, and not already used by
	  // another view. Each failure shows a message and adds nothing.
	  String name =jf1.getText().trim();
	  if(name.trim().length()==0){
	     javax.swing.JOptionPane.showMessageDialog(viewer, (performer.locale_str.equals("")?"名稱不可空白\r\n":"need input name \r\n"));
	     return;
	  }
	  for(int i1=0;i1<name.length();i1++){
                              if(!Character.isLetterOrDigit(name.charAt(i1)) || name.charAt(i1)>0x80 || name.charAt(i1)< 0x00){
		         javax.swing.JOptionPane.showMessageDialog(viewer,  (performer.locale_str.equals("")?"只能輸入英文跟數字\r\n":"only Letter or Digit \r\n"));
			 return;
		      }
	   }
           for(int i1=0;i1<form.size();i1++){
                 if(name.equals( ((Hashtable)form.elementAt(i1)).get("name")  ))    {
	            javax.swing.JOptionPane.showMessageDialog(viewer, (performer.locale_str.equals("")?"此名稱已被其它分頁使用過\r\n":"Name duplicated!  \r\n"));
		    return;
                 }
           }

	  h_f.put("name",name);
          // x1 holds the y coordinate given to the first template button. y1 holds the chosen
          // template index.
          int x1=400;
          int y1=jc1.getSelectedIndex();
	  if(y1==0){
	    // Plain template: only the view record and its placeholder tab are added.
	    form.addElement(h_f);//empty
             viewer.addTab(name, new JLabel());
		   viewer.setSelectedIndex(viewer.getTabCount()-1);
            return;
	  }
          else if(y1==1){
            //新增畫面
            //先創一個保存的button
		   Hashtable ht1=new Hashtable();
		   // Insert template: an Add button linking to the new view is placed at (20,40) on the
		   // view selected when the dialog ran.
		   ht1.put("pic","icon/soft18.gif");
		   ht1.put("caption",(performer.locale_str.equals("")?"新增":"Add new entry"));
		   ht1.put("type","button");
		   ht1.put("link",name);
		   ht1.put("x1", new Integer(20));
		   ht1.put("y1", new Integer(x1));

		   ht1.put("x2", new Integer(125));
		   ht1.put("y2", new Integer(60));


		  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
		  
		   m_vector.addElement(ht1);
		   cLabel cl1=new cLabel(ht1,false,true,true);
		   cl1.addToNames();
         	  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));

	          pp.addComponent(cl1,true);
                  pp.moveFirst(cl1,true);
		   cl1.setLocation(20,40);
	           cl1.refresh();

		   form.addElement(h_f);//empty
             // Selecting the new tab runs stateChanged, which builds its panel. auto_field_2 below
             // therefore lays out the fields on the new view.
             viewer.addTab(name, new JLabel());
		   viewer.setSelectedIndex(viewer.getTabCount()-1);
		   
	           // auto_field_2 returns the y below the fields, and the Save button is placed 10 px
	           // lower.
	           x1=auto_field_2();

                   Hashtable h1=new Hashtable();
		   h1.put("pic","icon/drive28.gif");
		   h1.put("caption", (performer.locale_str.equals("")?"存檔":"Save"));
		   h1.put("type","button");
		   h1.put("x1", new Integer(40));
		   h1.put("y1", new Integer(x1+10));

		   h1.put("x2", new Integer(125));
		   h1.put("y2", new Integer(60));

                   Hashtable h_pg=new Hashtable();
                   // Program names use the current millisecond count plus an offset (1 to 5 within
                   // this method), so programs generated in one call get different names.
                   String prgindex=""+(new Date().getTime()+1);
                   String msg1=(performer.locale_str.equals("")?"存檔完成":"Save Complete!");
                   h_pg.put("prgname","PH"+prgindex);
                   // The program record holds source fragments: imports, class head and end,
                   // method head and end, body, and an info method. This body calls add and shows
                   // a completion message.
                   h_pg.put("content",
                               "// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n"+
                               "// 傳入值 value \r\n"+
                               "\t//add(true);//執行新增功能(一併入流程表格)\r\n"+
                               "\tadd();//執行新增功能(只寫入主檔)\r\n"+
                               "\tmessage(\""+msg1+"\");\r\n"+
                               " return value;"
                   );
                   h_pg.put("import",
                            "import jcx.jform.hproc;\r\n"+
                            "import java.io.*;\r\n"+
                            "import java.util.*;\r\n"+
                            "import jcx.util.*;\r\n"+
                           "import jcx.html.*;\r\n"+
                            "import jcx.db.*;\r\n\r\n");
                   h_pg.put("classHead", " extends hproc{\r\n");
                   h_pg.put("classEnd", "}\r\n");
                   h_pg.put("methodHead","public String action(String value)throws Throwable{\r\n");
                   h_pg.put("methodEnd", "}\r\n");
                   // The info text is unicode-escaped and its line breaks are replaced with
                   // spaces, so it fits inside a one-line string literal.
                   String info1=performer.toEscapeUnicode("---------------("+h1.get("caption")+")"+".html_action()----------------").replace('\n',' ').replace('\r',' ');
                   h_pg.put("info","public String getInformation(){\r\n\treturn \""+info1+"\";\r\n}\r\n");
                   h1.put("html_pg", h_pg);

                   // The Save element goes into the data of the last tab, the new view. Only its
                   // label is created and named here; it is not added to the panel.
                   int y3=viewer.getTabCount()-1;
                   m_vector=(y3==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(y3-1)).get("form"));
		   m_vector.addElement(h1);
		   cl1=new cLabel(h1,false,true,true);
		   cl1.addToNames();
		   return ;

          }
          else if(y1==2){
	    //查詢列表
	    //先創一個查詢的button
                   String table2=(String)((Hashtable)formdata.get("properties")).get("對照資料表");
                   Vector v=null;
                   String data[][]=null;
                   try{
		       data=bdp.getTalk().getColumnsFromPool(table2);
                   }
                   catch(Exception ea){
	           javax.swing.JOptionPane.showMessageDialog(this, (performer.locale_str.equals("")?"無法取得 "+table2+" 的欄位!\r\n"+ea:"Retrive columns error!\r\n"+ea));
		   return;
                   }
		   // Search conditions are built from the field elements of the entry view.
		   Vector m_vector=this.m_vector;
		   Hashtable ht1=new Hashtable();
		   ht1.put("pic","icon/file13.gif");
		   ht1.put("caption", (performer.locale_str.equals("")?"查詢":"Query"));
		   ht1.put("type","button");
		   ht1.put("link",name);
		   ht1.put("x1", new Integer(160));
		   ht1.put("y1", new Integer(x1));

		   ht1.put("x2", new Integer(125));
		   ht1.put("y2", new Integer(60));

                   Hashtable h_pg=new Hashtable();

                   String prgindex=""+(new Date().getTime()+2);
                   String line1="";
                   line1+="\ttalk t=getTalk();\r\n";

                   String column1="";
                   // The select list is built from the column names in data[k][0], with the
                   // trailing comma dropped. Ticking Modify or Delete appends a constant column.
                   for(int k=0;k<data.length;k++){
                     column1+=data[k][0]+",";
                   }
                   if(column1.length()!=0)column1=column1.substring(0,column1.length()-1);
                   if(jm1.isSelected()){
                       column1+=",'Modify'";
                   }
                   if(jm2.isSelected()){
                       column1+=",'Delete'";
                   }

		   line1+="\tString sql=\"select "+column1+" from "+table2+" \";\r\n";
		   line1+="\tsql+=\"where 1=1\";\r\n";
		   // For each entry-view element bound to a column, the generated code adds an "and
		   // column=value" condition when the screen value is not empty. The value is quoted
		   // unless the column type is listed in pPanel.sql_type_number.
		   for(int i1=0;i1<m_vector.size();i1++){
		     Hashtable hf=(Hashtable)m_vector.elementAt(i1);
		     String c=(String)hf.get("name");
		     String tp=(String)hf.get("type");
		     if(tp.equals("field")){
          	       String fname=(String)hf.get("field_name");
          	       if(fname==null)fname="";
          	       String ft=(String)hf.get("field_type");
		       if(fname.length()==0)continue;
		           String s1="'";
	     	     	   if(ft!=null && pPanel.sql_type_number.get( ft.toLowerCase() )!=null) {
		     	     	    s1="";
		           }
		           line1+="\tif(getValue(\""+c+"\") !=null && getValue(\""+c+"\").length()!=0) sql+=\" and "+fname+"="+s1+"\"+getValue(\""+c+"\")+\""+s1+"\";\r\n";
		       }
		   }


                   line1+="\t\r\n";
                   // The generated program runs the query and fills table1 with the result rows.
                   line1+="\tString data[][]=t.queryFromPool(sql);\r\n";
                   line1+="\tsetTableData(\"table1\",data);\r\n";
                   line1+="\t\r\n";
                   line1+="\t\r\n";

                   h_pg.put("prgname", "PH"+prgindex);
                   h_pg.put("content",
                               "// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n"+
                               "// 傳入值 value \r\n"+line1+"\r\n"

                               +"\treturn value;"
                   );
                   h_pg.put("import",
                            "import jcx.jform.hproc;\r\n"+
                            "import java.io.*;\r\n"+
                            "import java.util.*;\r\n"+
                            "import jcx.util.*;\r\n"+
                           "import jcx.html.*;\r\n"+
                            "import jcx.db.*;\r\n\r\n");
                   h_pg.put("classHead", " extends hproc{\r\n");
                   h_pg.put("classEnd", "}\r\n");
                   h_pg.put("methodHead","public String action(String value)throws Throwable{\r\n");
                   h_pg.put("methodEnd", "}\r\n");
                   String info1=performer.toEscapeUnicode("---------------("+ht1.get("caption")+")"+".html_action()----------------").replace('\n',' ').replace('\r',' ');
                   h_pg.put("info","public String getInformation(){\r\n\treturn \""+info1+"\";\r\n}\r\n");
                   ht1.put("html_pg", h_pg);
		   // The Query button goes at (20,40) on the view selected when the dialog ran.
		   Vector m_vector1=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
		   m_vector1.addElement(ht1);
		   cLabel cl1=new cLabel(ht1,false,true,true);
		   cl1.addToNames();

         	  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));

	          pp.addComponent(cl1,true);
                  pp.moveFirst(cl1,true);

		   cl1.setLocation(20,40);
		   cl1.refresh();


		   // The results view is added and selected. stateChanged turns its placeholder into a
		   // bhpanel before the table is placed on it.
		   form.addElement(h_f);//empty

                   viewer.addTab(name, new JLabel());
		   viewer.setSelectedIndex(viewer.getTabCount()-1);

                   //table 加入一個table
		   h_f=new Hashtable();

                   // Results table: stored rectangle values 20,20,625,480, with one column row per
                   // column of the reference table.
                   h_f.put("表格名稱",table2);
		   h_f.put("type", "table");
		   h_f.put("x1", new Integer(20));
		   h_f.put("y1", new Integer(20));
		   h_f.put("x2", new Integer(625));
		   h_f.put("y2", new Integer(480));
		   h_f.put("caption", table2);
		   h_f.put("backcolor1", new Integer(0xccffcc));
		   h_f.put("backcolor2", new Integer(0xffcccc));
		   Vector v1=new Vector();
		   h_f.put("欄位設定",v1);
		   try{
	                  h_f.put("column",data);
			  
			  // A column row is visible when it is a key or while fewer than six rows are visible;
			  // keys count toward the six. For example, with no keys and ten columns, the first
			  // six are shown. A row of 8 entries uses entry 7 as its caption when that entry is
			  // not empty.
			  int checkCount=0;
	                  for(int i=0;i<data.length;i++){
		              Vector v2=new Vector();
		              v2.addElement(data[i][0]);
                              
                              Hashtable h2=new Hashtable();
                              String caption_1=data[i][0];
                              if(data[i].length==8 && data[i][7].length()>0)caption_1=data[i][7];
                              
		              // Boolean.valueOf never returns null. It gives true only for the text true,
		              // ignoring case.
		              Boolean isKey=Boolean.valueOf(data[i][6]);
		              if(isKey==null)isKey=new Boolean(false);
			      if(isKey.booleanValue() || checkCount<6)
      		              {
			           v2.addElement(new Boolean(true));
				   checkCount++;
 			      }
			      else
			      {
			           v2.addElement(new Boolean(false));
			      }
			      h2.put("u",isKey);
		              h2.put("field_type",data[i][2]);
		              h2.put("c", caption_1);
                              try{
                                // Lengths above 255 are stored as 0. A non-numeric length prints
                                // its trace and no length is stored.
                                Integer len=new Integer(data[i][5]);
                                if(len.intValue()>255)len=new Integer(0);
		                h2.put("length", len);
                              }
                              catch(Exception ed){
                                ed.printStackTrace();
                              }
		              v2.addElement(h2);
		              v2.addElement("");
		              Hashtable h3=new Hashtable();
		              h3.put("inputtype", "文字輸入");
                              // Each column row holds ten entries: name, visible flag, properties,
                              // an empty string, the input-type table, three more tables, a text
                              // literal and width 75. HTML forms get a different input-type
                              // literal.
                              if(html)h3.put("inputtype", "不允許輸入");
		              v2.addElement(h3);
		              v2.addElement(new Hashtable());
		              v2.addElement(new Hashtable());
                              v2.addElement(new Hashtable());
		              v2.addElement("置左");
		              v2.addElement(new Integer(75));
		              v1.addElement(v2);
	                  }
		   }
		   catch(Exception ea){
		      ea.printStackTrace();
		   }
                   // Modify column: a button column linking to the edit view named in jf2. Its
                   // program reloads the clicked row by its key columns.
                   if(jm1.isSelected()){
                      Vector v2=new Vector();
                      v2.addElement("");
                      v2.addElement(new Boolean(true));
                      Hashtable h2=new Hashtable();
                      String caption_1="修改";
                  
		      h2.put("field_type","");
		      h2.put("c", caption_1);
                      try{
		        h2.put("length", new Integer(0));
                      }
                      catch(Exception ed){
                        ed.printStackTrace();
                      }
                      h2.put("link", jf2.getText());
		      v2.addElement(h2);
		      v2.addElement("");
		      Hashtable h3=new Hashtable();
		      h3.put("inputtype", "Button");
		      v2.addElement(h3);
                      //-----
                      Hashtable h_pg2=new Hashtable();
                      String prgindex2=""+(new Date().getTime()+3);
                      String msg1=(performer.locale_str.equals("")?"":"");
                      String line2="";
                   
                      line2+="\ttalk t=getTalk();\r\n";

                      String column2="";
                      for(int k=0;k<data.length;k++){
                        column2+=data[k][0]+",";
                      }
                      if(column2.length()!=0)column2=column2.substring(0,column2.length()-1);

		      line2+="\tString sql=\"select "+column2+" from "+table2+" where \";\r\n";

                      String cond="";
                      // Key columns form the where clause from the clicked row's values, read from
                      // table1.<column>. Cutting four characters removes the last "and " and
                      // leaves a trailing space.
                      for(int k=0;k<data.length;k++){//主要欄位
                        //唯一鍵值..
		        Boolean isKey=Boolean.valueOf(data[k][6]);
                        if(isKey==null)isKey=new Boolean(false);
		        if(isKey.booleanValue()){
		           String c1=data[k][0];
		           String c2=data[k][2];
     	     	   	   String s1="'";
	     	     	   if(pPanel.sql_type_number.get( c2.toLowerCase() )!=null) {
		     	     	    s1="";
		           }
		           cond+=" "+c1+"="+s1+"\"+getValue(\"table1."+c1+"\")+\""+s1+" and ";

                        }
                      }
                      if(cond.length()!=0)cond=cond.substring(0,cond.length()-4);
		      line2+="\tsql+=\" "+cond+"\";\r\n";

                      String caption=(performer.locale_str.equals("")?"查無此資料，可能已被刪除!":"Data not found maybe deleted by others!");

		      line2+="\t\r\n";
		      line2+="\tString data[][]=t.queryFromPool(sql);\r\n";
		      line2+="\t\r\n";
   		      // When no row matches the key, the generated code shows a message and goes back
   		      // instead of filling the form.
   		      line2+="\tif(data.length==0){\r\n";
    		      line2+="\t\tmessage(\""+caption+"\",\"history.back();\");\r\n";
    		      line2+="\t\treturn value;\r\n";
    		      line2+="\t}\r\n";

		      // Otherwise, each column is copied from the first result row into the screen value
		      // of the same name.
		      for(int k=0;k<data.length;k++){
    		        line2+="\tsetValue(\""+data[k][0]+"\",data[0]["+k+"]);\r\n";
                      }

                      line2+="\t\r\n";

                      h_pg2.put("prgname","PH"+prgindex2);
                      h_pg2.put("content",
                               "// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n"+
                               "// 傳入值 value \r\n"+line2+"\r\n"

                               +"\treturn value;"
                      );
                      h_pg2.put("import",
                            "import jcx.jform.hproc;\r\n"+
                            "import java.io.*;\r\n"+
                            "import java.util.*;\r\n"+
                            "import jcx.util.*;\r\n"+
                           "import jcx.html.*;\r\n"+
                            "import jcx.db.*;\r\n\r\n");

                      h_pg2.put("classHead", " extends hproc{\r\n");
                      h_pg2.put("classEnd", "}\r\n");
                      h_pg2.put("methodHead","public String action(String value)throws Throwable{\r\n");
                      h_pg2.put("methodEnd", "}\r\n");
                      String info2=performer.toEscapeUnicode("---------------("+h_f.get("caption")+")"+".html_action()----------------").replace('\n',' ').replace('\r',' ');
                      h_pg2.put("info","public String getInformation(){\r\n\treturn \""+info2+"\";\r\n}\r\n");
                      // The generated program takes the slot that plain columns fill with an empty
                      // Hashtable, so rows stay at ten entries.
                      v2.addElement(h_pg2);

                      //-----
		      v2.addElement(new Hashtable());
		      v2.addElement(new Hashtable());
		      v2.addElement("置左");
		      v2.addElement(new Integer(75));
		      v1.addElement(v2);
                   }

                   // Delete column: a button whose program deletes the clicked row by the same key
                   // condition and then goes back.
                   if(jm2.isSelected()){
                      Vector v2=new Vector();
                      v2.addElement("");
                      v2.addElement(new Boolean(true));
                      Hashtable h2=new Hashtable();
                      String caption_1="刪除";
                  
		      h2.put("field_type","");
		      h2.put("c", caption_1);
                      try{
		        h2.put("length", new Integer(0));
                      }
                      catch(Exception ed){
                        ed.printStackTrace();
                      }
		      v2.addElement(h2);
		      v2.addElement("");
		      Hashtable h3=new Hashtable();
		      h3.put("inputtype", "Button");
		      v2.addElement(h3);

                      Hashtable h_pg2=new Hashtable();
                      String prgindex2=""+(new Date().getTime()+4);
                      String msg1=(performer.locale_str.equals("")?"資料已刪除!":"Delete Complete!");
                      String line2="";
                      line2+="\ttalk t=getTalk();\r\n";

		      line2+="\tString sql=\"delete from "+table2+" where \";\r\n";

                      String cond="";
                      for(int k=0;k<data.length;k++){//主要欄位
                        //唯一鍵值..
		        Boolean isKey=Boolean.valueOf(data[k][6]);
                        if(isKey==null)isKey=new Boolean(false);
		        if(isKey.booleanValue()){
		           String c1=data[k][0];
		           String c2=data[k][2];
     	     	   	   String s1="'";
	     	     	   if(pPanel.sql_type_number.get( c2.toLowerCase() )!=null) {
		     	     	    s1="";
		           }
		           cond+=" "+c1+"="+s1+"\"+getValue(\"table1."+c1+"\")+\""+s1+" and ";

                        }
                      }
                      if(cond.length()!=0)cond=cond.substring(0,cond.length()-4);
		      line2+="\tsql+=\" "+cond+"\";\r\n";
		      line2+="\t\r\n";
                      line2+="\tt.execFromPool(sql);\r\n";
                      line2+="\tmessage(\""+msg1+"\",\"history.back();\");\r\n";
                      line2+="\t\r\n";
                      line2+="\t\r\n";
                      h_pg2.put("prgname", "PH"+prgindex2);
                      h_pg2.put("content",
                               "// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n"+
                               "// 傳入值 value \r\n"+line2+"\r\n"

                               +"\treturn value;"
                     );
                      h_pg2.put("import",
                            "import jcx.jform.hproc;\r\n"+
                            "import java.io.*;\r\n"+
                            "import java.util.*;\r\n"+
                            "import jcx.util.*;\r\n"+
                           "import jcx.html.*;\r\n"+
                            "import jcx.db.*;\r\n\r\n");
                      h_pg2.put("classHead", " extends hproc{\r\n");
                      h_pg2.put("classEnd", "}\r\n");
                      h_pg2.put("methodHead","public String action(String value)throws Throwable{\r\n");
                      h_pg2.put("methodEnd", "}\r\n");
                      String info2=performer.toEscapeUnicode("---------------("+h_f.get("caption")+")"+".html_action()----------------").replace('\n',' ').replace('\r',' ');
                      h_pg2.put("info","public String getInformation(){\r\n\treturn \""+info2+"\";\r\n}\r\n");

                      v2.addElement(h_pg2);

		      v2.addElement(new Hashtable());
		      v2.addElement(new Hashtable());
		      v2.addElement("置左");
		      v2.addElement(new Integer(75));

        	      v1.addElement(v2);
		   }
	           // The table element goes on the last tab, the newly added results view, at (20,40).
	           int y2=viewer.getTabCount()-1;
                   m_vector=(y2==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(y2-1)).get("form"));
		   m_vector.addElement(h_f);
		   cl1=new cLabel(h_f, false, true, true);
		   cl1.addToNames();
		   cl1.refresh();



         	   bhpanel bp=(bhpanel)viewer.getComponentAt( y2);
	          bp.addComponent(cl1,true);
                  bp.moveFirst(cl1,true);
		   cl1.setLocation(20,40);
		   cl1.refresh();

                   // With Modify ticked, a further edit view named from jf2 is added and laid out
                   // by auto_field_for_modify. It gets a Save button whose program calls update
                   // and steps back two pages.
                   if(jm1.isSelected()){
			               h_f=new Hashtable();
            			   name =jf2.getText();
			             h_f.put("name",name);
			             form.addElement(h_f);//empty
            			 viewer.addTab(name, new JLabel());
		   viewer.setSelectedIndex(viewer.getTabCount()-1);

	           x1=auto_field_for_modify();

                   Hashtable h1=new Hashtable();
		   h1.put("pic","icon/drive28.gif");
		   h1.put("caption", (performer.locale_str.equals("")?"存檔":"Save"));
		   h1.put("type","button");
		   h1.put("x1", new Integer(40));
		   h1.put("y1", new Integer(x1+10));

		   h1.put("x2", new Integer(125));
		   h1.put("y2", new Integer(60));

                   Hashtable h_pg2=new Hashtable();
                   String prgindex2=""+(new Date().getTime()+5);
                   String msg1=(performer.locale_str.equals("")?"存檔完成":"Save Complete!");
                   h_pg2.put("prgname","PH"+prgindex2);
                   h_pg2.put("content",
                               "// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n"+
                               "// 傳入值 value \r\n"+
                               "\tupdate();//執行修改功能\r\n"+
                               "\tmessage(\""+msg1+"\",\"history.go(-2);\");\r\n"+
                               " return value;"
                   );
                   h_pg2.put("import",
                            "import jcx.jform.hproc;\r\n"+
                            "import java.io.*;\r\n"+
                            "import java.util.*;\r\n"+
                            "import jcx.util.*;\r\n"+
                           "import jcx.html.*;\r\n"+
                            "import jcx.db.*;\r\n\r\n");
                   h_pg2.put("classHead", " extends hproc{\r\n");
                   h_pg2.put("classEnd", "}\r\n");
                   h_pg2.put("methodHead","public String action(String value)throws Throwable{\r\n");
                   h_pg2.put("methodEnd", "}\r\n");
                   String info2=performer.toEscapeUnicode("---------------("+table2+")"+".html_action()----------------").replace('\n',' ').replace('\r',' ');
                   h_pg2.put("info","public String getInformation(){\r\n\treturn \""+info2+"\";\r\n}\r\n");
                   h1.put("html_pg", h_pg2);

                   int y3=viewer.getTabCount()-1;
                   m_vector=(y3==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(y3-1)).get("form"));
		   m_vector.addElement(h1);
		   cl1=new cLabel(h1,false,true,true);
		   cl1.addToNames();
		   cl1.refresh();
                   }
                   
		   return;
          }

  }
  }

  public void dragEnter(DragSourceDragEvent e){
  }
  /**
   * 把 x,y 設定到 ht1 裏去
   */
  void build_grid_location(Hashtable ht1,int x,int y){
                  // Stores x and y as the element's top-left with zero size. In grid mode it also
                  // records the outer cell (gx, gy) and the inner cell (ggx, ggy), found relative
                  // to that cell's origin. For example, a drop at (130,75) in a cell whose origin
                  // is (100,50) is looked up inside the cell at (30,25).
                  ht1.put("x1",new Integer(x));
                  ht1.put("y1",new Integer(y));
                  ht1.put("x2",new Integer(0));
                  ht1.put("y2",new Integer(0));
                  Point p_2;
           	  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));
                  if(pp.isMetric.isSelected()){
	                p_2=pp.gb_location(x,y);
			// When no cell matches, the position falls back to cell (0,0). If that cell is missing
			// too, only the raw coordinates are stored.
			if(p_2==null)p_2=new Point(0,0);
	                if(p_2!=null){
	                  xJLabel xj1=pp.getCell( p_2.x , p_2.y );
	                  if(xj1==null)xj1=pp.getCell(0,0);
	                  if(xj1!=null){
	                    ht1.put("gx",""+p_2.x);
	                    ht1.put("gy",""+p_2.y);
	                    p_2= xj1.gb_location(x-xj1.getX(),y-xj1.getY());
	                    if(p_2!=null){
	                      ht1.put("ggx",""+p_2.x);
	                      ht1.put("ggy",""+p_2.y);
	                    }
	                    pp.repaint_grid();
                            pp.jpp.validate();
	                    pp.jpp.repaint();
                            pp.jpp.updateUI();
	                  }
	               }
                   }		  
  
  }
  public void add_button(String str,int x,int y){
    String org_str=str;
   // Null text opens a prompt whose message is the icon picker, so the chosen icon and the typed
   // caption are taken together.
   if(str==null)str=javax.swing.JOptionPane.showInputDialog(rootpane,
	   new checkPointSelecter(this),  "insert a text",
	    javax.swing.JOptionPane.QUESTION_MESSAGE);
   if(str!=null){
      bundo.register("Add Button");
      Hashtable ht1=new Hashtable();
      boolean is_top=true;
      if(bp.current!=null){
	   		          if(bp.current.data.get("type").equals("tab")){
	          			  ht1.put("container",bp.current.data.get("name"));
	          			  ht1.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
					  is_top=false;
				  }
                                 ( (cBorder) bp.current.getBorder()).setDot(false);
                                 bp.current.repaint();
          }
           // The combo's current item becomes the button's picture, for drops as well as prompts.
           String temp1=((JComboBox)combo).getSelectedItem().toString();
           if(temp1!=null)ht1.put("pic",temp1);
           if(org_str==null)ht1.put("caption", str);
           ht1.put("type", "button");
	   Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
	   m_vector.addElement(ht1);



          cLabel cl1=new cLabel(ht1,false,true,true);
          build_grid_location(ht1,x,y);
          cl1.addToNames();
          Vector v_com1=getAllcLabel();
	  if(v_com1!=null)v_com1.insertElementAt(cl1,0);

          bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));

          pp.addComponent(cl1,is_top);
          pp.moveFirst(cl1,is_top);
	  if(x!=-1){
	    cl1.setLocation(x,y);
	  }
	  else{
	    ht1.put("gx","0");
	    ht1.put("gy","0");

	    ht1.put("x1", new Integer(0));
	    ht1.put("x2", new Integer(40));
	    ht1.put("y1", new Integer(0));
	    ht1.put("y2", new Integer(20));
	  }
	  cl1.refresh();
          if(pp.isMetric.isSelected()){
	    pp.repaint_grid();
	  }
	}


  }


  /**
   * refresh after open a new flow form
   */
  public void refresh(){
    // Rebuilds the entry view and the view tabs from formdata, re-caches the labels of the
    // inherited m_vector, and reapplies the row, column and report settings.
    cLabel.clear_all_names_5(true);
    bp.picture.removeAll();
    bp.picture.av.clear();
    bp.reCheckSize();
    bp.m_vector=(Vector)formdata.get("form");
    
	    // The change listener is detached during each removal, so taking tabs out does not run
	    // stateChanged against a half-removed set of tabs.
	    while(viewer.getTabCount()>1){
	      viewer.removeChangeListener(this);
	      viewer.removeTabAt(1);
	      viewer.addChangeListener(this);
	    }
	    Vector form=(Vector)formdata.get("view");
	    if(form!=null){
	      for(int i1=0;i1<form.size();i1++){
	         Hashtable h_f=(Hashtable)form.elementAt(i1);
	         String name=(String)h_f.get("name");
		
		 // Views get placeholder JLabel tabs. Each one is built into a panel when it is first
		 // selected.
		 viewer.addTab(name, new JLabel());
	      }
	   }
   
    if(bdp!=null){
       bdp.formdata=formdata;
       bdp.refresh();

    }
    
    dbname=(String)formdata.get("db");
    // Without a "db" entry, the built-in database literal is used.
    if(dbname==null)dbname="內建資料庫";
    // The cache key uses the selected tab; the entry tab gives the suffix ".-1".
    int i=viewer.getSelectedIndex()-1;
    
    Vector vec1=new Vector();    
    // m_vector here is the inherited list, the entry view's elements. Every label is rebuilt and
    // registered by name.
    for(int k=0;k< m_vector.size();k++){
       Hashtable ht1=(Hashtable)m_vector.elementAt(k);

       cLabel cl=new cLabel(ht1,false,true,true);
       vec1.addElement(cl);
       cl.addToNames(true);
    }
    
    cache.put(""+formdata.get("uniqueID")+"."+i,vec1);
    // For the entry view, table mode is applied with the listener detached, as in stateChanged.
    if(i==-1 && formdata!=null){
      Boolean bb=(Boolean)formdata.get("table_mode");
      if(bb==null){
        bb=new Boolean(false);
      }
      if(bb!=null){
        bhpanel pp=bp;
        pp.isMetric.removeItemListener(pp);
        pp.isMetric.setSelected(bb.booleanValue());
        pp.isMetric.addItemListener(pp);
        pp.itemStateChanged(null);
      }
    }
    vec1=(Vector)cache.get(""+formdata.get("uniqueID")+"."+i);    
    // Every label except the last is added with its dot cleared and false; the last is added with
    // true, as in stateChanged.
    if(vec1.size()!=0){
         for(int k=0;k<vec1.size()-1;k++){
	      cLabel cl=(cLabel)vec1.elementAt(k);
	      ((cBorder)cl.getBorder()).setDot(false);
              bp.addComponent(cl,false);
	 }
	 cLabel cl=(cLabel)vec1.elementAt(vec1.size()-1);
	 bp.addComponent(cl,true);
   
    }
        // Missing bounds count as 0.
        Integer UBound=(Integer)formdata.get("UBound");
        Integer LBound=(Integer)formdata.get("LBound");
        int ub=0;
        int lb=0;
        if(UBound!=null){
          ub=UBound.intValue();
        }
        if(LBound!=null){
          lb=LBound.intValue();
        }
        bp.rowView.setULBound(ub,lb);

        // Without a stored setting, report mode is off when both bounds are at most 15 or they
        // differ by less than 5. For example, UBound 20 and LBound 3 turn it on, while 20 and 18
        // leave it off.
        Boolean enableReport=(Boolean)formdata.get("enableReport");
        if(enableReport==null){
           if( (ub<=15 && lb<=15) || Math.abs(ub-lb)<5)
         	enableReport=new Boolean(false);
           else 	
        	enableReport=new Boolean(true);
        }
        bp.rowView.setIsMetric(enableReport);
        bp.columnView.setIsMetric(enableReport);
        bp.picture.setNoPaint(enableReport);
        int hb=0;
        Integer HBound=(Integer)formdata.get("HBound");
        if(HBound!=null){
          hb=HBound.intValue();
        }
        bp.columnView.setHBound(hb);


    	 // Arrows are drawn only after all labels are on the panel.
    	 for(int k=0;k<vec1.size();k++){
	      cLabel cl=(cLabel)vec1.elementAt(k);
              cl.drawArrow();
        }
        

	bp.repaint();
	bp.picture.repaint();
        
        // The element buttons are disabled while the form is read-only.
        for(int idx=0;idx<jb2.length;idx++){
          if(jb2[idx]!=null)jb2[idx].setEnabled(!read_only);
        }

	
  }

  /**
   * 新增一個水平線label
   * @param str String 顯示字串
   * @param x int x1 x location
   * @param y int y1 y location
   */
  public void add_line(String str,int x,int y){
	   // Same flow as add_box with type line: the prompt asks for a width, non-numeric input gives
	   // 1, and the raw text stays the caption.
	   if(str==null){
		str =javax.swing.JOptionPane.showInputDialog(rootpane,
        	         "please input line width",  "insert a number",
		         javax.swing.JOptionPane.QUESTION_MESSAGE);
	   }

	   if(str!=null){
		  bundo.register("Add Line");

		  Hashtable ht1=new Hashtable();
		  boolean is_top=true;
          	  if(bp.current!=null){
	   		          if(bp.current.data.get("type").equals("tab")){
	          			  ht1.put("container",bp.current.data.get("name"));
	          			  ht1.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
					  is_top=false;
				  }
                                 ( (cBorder) bp.current.getBorder()).setDot(false);
                                 bp.current.repaint();
          	  }
		  int i=1;
		  try{
		    i=Integer.parseInt(str);
		  }
		  catch(Exception ec){
		  }

		  ht1.put("caption", str);
		  ht1.put("linewidth", new Integer(i));
		  ht1.put("type", "line");
		  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
		  m_vector.addElement(ht1);
		  cLabel cl1=new cLabel(ht1,false,true,true);
                  build_grid_location(ht1,x,y);
	  	   cl1.addToNames();

	           Vector v_com1=getAllcLabel();
		   if(v_com1!=null)v_com1.insertElementAt(cl1,0);
          	  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));
          	  
    		   pp.addComponent(cl1,is_top);
                  pp.moveFirst(cl1,is_top);
		  if(x!=-1){
		    cl1.setLocation(x,y);
		  }
		  else{
		    ht1.put("gx","0");
		    ht1.put("gy","0");

		    ht1.put("x1", new Integer(0));
		    ht1.put("x2", new Integer(40));
		    ht1.put("y1", new Integer(0));
		    ht1.put("y2", new Integer(20));
		  }
	          cl1.refresh();
                  if(pp.isMetric.isSelected()){
		    pp.repaint_grid();
		  }                  		  
		}
  }


  /**
   * 新增一個tab換頁 label
   * @param str String 顯示字串
   * @param x int x1 x location
   * @param y int y1 y location
   */
  public void add_tab(String str,int x,int y){
        // Null asks for the page count; cancelling adds nothing.
        JTabbedPane p1=(JTabbedPane)getParent();
	    	   if(str==null){
		       		str =javax.swing.JOptionPane.showInputDialog(rootpane,
                    			    performer.getMessage("bdesign.msg13"),  "insert number",
		    			    javax.swing.JOptionPane.QUESTION_MESSAGE);
	   	   }

	   if(str!=null){
		    bundo.register("Add Tab");
		    boolean is_top=true;
		    int i=1;
		   	  try{
		   		i=Integer.parseInt(str);
		   	  }
		   	  catch(Exception ec){
		   	  }
                          Hashtable ht1=new Hashtable();
                          if(bp.current!=null && bp.current.data.get("type").equals("tab")){
			      ht1.put("container",bp.current.data.get("name"));
			      ht1.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
			      is_top=false;
			  }
			  ht1.put("type", "tab");
			  // count keeps the raw text, while the caption lists one "Tab n" per page; for
			  // example, 3 gives Tab 1,Tab 2,Tab 3. Non-numeric input counts as one page, and zero
			  // or a negative number gives an empty caption.
			  ht1.put("count", str);
                          ht1.put("defaultTab", new Integer(0));
			  String caption="";
			  i=1;
		   	  try{
		   		i=Integer.parseInt(str);
		   	  }
		   	  catch(Exception ec){
		   	  }
		   	  for(int t1=0;t1<i;t1++){
		   	     caption=caption+"Tab "+(t1+1)+",";
		   	  }
		   	  if(caption.length()>0)
		   		caption=caption.substring(0,caption.length()-1);

			  ht1.put("caption", caption);
		   	  Vector m_vector=(viewer.getSelectedIndex()==0?this.m_vector: (Vector)((Hashtable)((Vector)formdata.get("view")).elementAt(viewer.getSelectedIndex()-1)).get("form"));
			  m_vector.addElement(ht1);
			  cLabel cl1=new cLabel(ht1,false,true,true);
                          build_grid_location(ht1,x,y);
		   	  cl1.addToNames();
		   	  Vector v_com1=getAllcLabel();
		   	  if(v_com1!=null)v_com1.insertElementAt(cl1,0);

          		  bhpanel pp=(viewer.getSelectedIndex()==0?bp:(bhpanel)viewer.getComponentAt( viewer.getSelectedIndex()));

                          pp.addComponent(cl1,is_top);
			  if(x!=-1){
			     cl1.setLocation(x,y);
			  }
			  else{
			    ht1.put("gx","0");
			    ht1.put("gy","0");

			    ht1.put("x1", new Integer(0));
			    ht1.put("x2", new Integer(40));
			    ht1.put("y1", new Integer(0));
			    ht1.put("y2", new Integer(20));
			  }
          		  // Unlike the other add_* methods, moveFirst runs here after the position is set.
          		  pp.moveFirst(cl1,is_top);
	                  cl1.refresh();
                          if(pp.isMetric.isSelected()){
			    pp.repaint_grid();
			  }
        }
  }


 /**
  * Builds the add-view dialog body. jf1, jf2, jm1 and jm2 are fields reused across calls, so
  * earlier text and ticks remain. jc1 is created anew at index 0 each time.
  */
 JPanel getAddViewPanel(){
   // Two-column grid, so each label sits to the left of its input.
   JPanel jp1=new JPanel(new GridLayout(0,2));
   jp1.add(new JLabel( (performer.locale_str.equals("")?"請輸入畫面的名稱(英文數字)":"please input view name")));

   jp1.add(jf1);

   jp1.add(new JLabel( (performer.locale_str.equals("")?"請選擇畫面樣版":"please select template")));
   String array[]={"Plain form","Insert form","query form"};
   if(performer.locale_str.equals("")){
     array=new String[]{"空白畫面","新增功能","查詢功能"};
   }
   jc1=new JComboBox(array);
   jc1.setSelectedIndex(0);
   jp1.add(jc1);

    // The modify and delete boxes and the edit-view name row start hidden. The listener shows them
    // only for the third template, the query form.
    jp1.add(jm1);
    jm1.setVisible(false);
    jm2.setVisible(false);
    final JPanel jp2=new JPanel();
    jp1.add(jp2);
    jp2.setVisible(false);
    final JLabel editLabel=new JLabel(performer.locale_str.equals("")?"修改頁籤名稱":"EditorView name");
    jp2.add(editLabel);
    jp2.add(jf2);
    jc1.addActionListener(
            new ActionListener(){
	       public void actionPerformed(ActionEvent e){
		  JComboBox cb1=(JComboBox)e.getSource();
		  int ii1=cb1.getSelectedIndex();
		  if(ii1==2){
                    jp2.setVisible(true);
                    jm1.setVisible(true);
                    jm2.setVisible(true);
                    editLabel.setVisible(true);
                    jf2.setVisible(true);
                  }
                  else {
                    jp2.setVisible(false);
                    jm1.setVisible(false);
                    jm2.setVisible(false);
                    editLabel.setVisible(false);
                    jf2.setVisible(false);
                  }
               }
              }
            );

    jp1.add(jm2);

    return jp1;
  }
   /**
    * Returns the cached label list of the selected view, or an empty Vector when there is no form.
    * On a cache miss it builds labels from the entry view's elements; that fallback Vector is not
    * put into the cache.
    */
   public Vector getAllcLabel() {
   	   Vector vec=null;
   	   int i=viewer.getSelectedIndex()-1;
   	   if(formdata==null)return new Vector();
   	   if(cache==null)return new Vector();
   	   vec=(Vector)cache.get(""+formdata.get("uniqueID")+"."+i);
   	   if(vec==null){
         	   vec=new Vector();
         	   for(int k=0;k< m_vector.size();k++){
         	     Hashtable ht1=(Hashtable)m_vector.elementAt(k);
         	     vec.addElement(new cLabel(ht1,false,true,true));
         	   }
         	   return vec;
          }
	  return vec;
   }

  /**
   * Dialog content panel that tiles the current background image before its children paint.
   */
  static class bRootPane extends JPanel{
     Image bg=null;
     final bhtmldesign owner;
     public bRootPane(bhtmldesign owner){
       this.owner=owner;
       bg=performer.current.bg;
       setOpaque(false);
     }
     /**
      * Tiles a 1024 by 1024 area with the image, stepping by its width across and by its height
      * down. With no image, the same area is cleared instead.
      */
     public void paint(Graphics g){
        if(bg!=null){
        int w=bg.getWidth(null);
        int h=bg.getHeight(null);

        for(int j=0;j<1024;j+=w){
      	   for(int i=0;i<1024;i+=h){
      		g.drawImage(bg,
                       	   j,i,null);
      	   }
        }
        }
        else{
           g.setColor(Color.lightGray);
           g.clearRect(0,0,1024,1024);
        }
       // The children paint afterwards, on top of the background.
       super.paint(g);
     }
  }

  /**
   * Prompt message for add_button: the shared icon combo in the centre, with a caption hint below
   * it. Adding combo here moves it out of any earlier container, since a Swing component has a
   * single parent.
   */
  static class checkPointSelecter extends JPanel{
     final bhtmldesign owner;
     public checkPointSelecter(bhtmldesign owner){
	this.owner=owner;
        setLayout(new BorderLayout());
       	add(new JLabel("please input button caption"),"South");
       	add(owner.combo,"Center");
     }
  }
}
