/*
 * Draws a ruler in one orientation with a tick every 50 pixels, scaled by the design's zoom, and
 * labels where the pixel position is a multiple of 100. It also keeps the upper, lower and h
 * bounds, which each setter copies into the picture. A popup menu adds and deletes sections, each
 * a Hashtable with "y1" and "y2", kept in the "section" Vector of bd.formdata. isNear1 tests a
 * coordinate against those bounds and section edges, and paint1 and paint2 draw arrow markers. The
 * listeners and painting use bd, and the setters use picture, so they need the four-argument
 * constructor.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

class rRule extends JComponent {
  /**
   * Field initializers run before either constructor body, so the menu is built and jm0 to jm2 are
   * set before bd and picture are assigned. The fields jm0 to jm2 have no initializer, so those
   * values are kept, and the listeners read bd and picture only when an item fires.
   */
  JPopupMenu jp=getJPopupMenu();
  static Cursor move_cursor=new Cursor(Cursor.MOVE_CURSOR);
  static Cursor n_resize_cursor=new Cursor(Cursor.N_RESIZE_CURSOR);
  static Cursor e_resize_cursor=new Cursor(Cursor.E_RESIZE_CURSOR);
  static Cursor s_resize_cursor=new Cursor(Cursor.S_RESIZE_CURSOR);
  static Cursor w_resize_cursor=new Cursor(Cursor.W_RESIZE_CURSOR);
  static Cursor default_cursor=new Cursor(Cursor.DEFAULT_CURSOR);
  
  /**
   * Draws a right-pointing marker: a flat back at x from y-4 to y+4, the tip at (x+8,y), filled
   * gray, and then restores the caller's color.
   */
  public void paint1(Graphics g,int x,int y) {
    Color color=g.getColor();
    //draw arrow
    g.setColor(Color.black);
    g.drawLine(x,y-4,x,y+4);//bar
    //triangular
    g.drawLine(x,y-4,x+4,y-4);
    g.drawLine(x,y+4,x+4,y+4);
    g.drawLine(x+4,y+4,x+8,y);
    g.drawLine(x+4,y-4,x+8,y);
    //fill-in
    g.setColor(Color.gray);
    g.drawLine(x+1,y-3,x+4,y-3);
    g.drawLine(x+1,y-2,x+5,y-2);
    g.drawLine(x+1,y-1,x+6,y-1);
    g.drawLine(x+1,y  ,x+7,y  );
    g.drawLine(x+1,y+1,x+6,y+1);
    g.drawLine(x+1,y+2,x+5,y+2);
    g.drawLine(x+1,y+3,x+4,y+3);

    g.setColor(color);
  }
  /**
   * Same marker turned to point down: the back runs along y from x-4 to x+4 and the tip sits at
   * (x,y+8).
   */
  public void paint2(Graphics g,int x,int y) {
    Color color=g.getColor();
    //draw arrow
    g.setColor(Color.black);
    g.drawLine(x-4,y,x+4,y);//bar
    //triangular
    g.drawLine(x-4,y,x-4,y+4);
    g.drawLine(x+4,y,x+4,y+4);
    g.drawLine(x+4,y+4,x,y+8);
    g.drawLine(x-4,y+4,x,y+8);
    //fill-in
    g.setColor(Color.gray);
    g.drawLine(x-3,y+1,x-3,y+4);
    g.drawLine(x-2,y+1,x-2,y+5);
    g.drawLine(x-1,y+1,x-1,y+6);
    g.drawLine(x  ,y+1,x  ,y+7);
    g.drawLine(x+1,y+1,x+1,y+6);
    g.drawLine(x+2,y+1,x+2,y+5);
    g.drawLine(x+3,y+1,x+3,y+4);
    g.setColor(color);
  }
    
  public static final int INCH=100;
  public static final int HORIZONTAL=0;
  public static final int VERTICAL=1;
  public static final int SIZE=20;
  public int orientation;
  public boolean isMetric;
  private int increment;
  private int units;
  int upper_bound=0,lower_bound=0;
  int h_bound=0;
  rdesign bd=null;
  
  int pos=0;
  rScrollablePicture picture=null;
  JMenuItem jm0;
  JMenuItem jm1;
  JMenuItem jm2;
  JMenuItem jm3;
  JMenuItem jm4;
  JMenuItem jm5;
  JMenuItem jm_up;
  JMenuItem jm_down;
  /**
   * units is INCH whether or not isMetric is set, so the step is always 50; isMetric only changes
   * the " cm" or " in" suffix built for the origin.
   */
  private void setIncrementAndUnits() {
      units = INCH;
      increment = units/2;
  }

  public boolean isMetric() { return isMetric;}

  /**
   * Dereferences picture, so this needs the four-argument constructor.
   */
  public void setHBound(int h) {

    h_bound=h;picture.h_bound=h;
    repaint();
  }

  public void setIsMetric(boolean isMetric) {
    this.isMetric = isMetric;
    setIncrementAndUnits();
    repaint();
  }

  /**
   * Leaves bd and picture null, yet paintComponent reads bd.sc, so this ruler can't paint until bd
   * is set.
   */
  public rRule(int orientation,boolean isMetric){
    this.orientation = orientation;
    this.isMetric = isMetric;
    setIncrementAndUnits();
  }
  public rRule(int orientation,boolean isMetric,rScrollablePicture p,rdesign bd) {
    this.orientation = orientation;
    this.picture=p;
    
    this.bd=bd;
    this.isMetric = isMetric;
    setIncrementAndUnits();
  }
  public int getIncrement() { return increment; }
  /**
   * Returns 0 or 1 when x is within about 10 pixels of a bound or section edge for the given side,
   * and -1 otherwise or when formdata is null. For example, side 0 with x 3 gives 0. Sides 0 and 1
   * accept a missing section list, but sides 2 and above call section.size(), so they expect the
   * list to exist.
   */
  int isNear1(int x,int side) {//0 upper 1 lower 2 uppergroup 3 lowergroup
    Hashtable formdata=bd.formdata;
    if(formdata==null) return -1;
    Vector section=(Vector)formdata.get("section");
    if(side==0) {
      if(x<5) return 0;
      if(x>=lower_bound-10) return 0;
      if(section!=null&&x<=((Integer)((Hashtable)section.elementAt(0)).get("y1")).intValue()+10) return 0;
      else return -1;
    }
    else if(side==1) {
      if(x<=upper_bound+10) return 1;
      if(section!=null&&x>=((Integer)((Hashtable)section.elementAt(0)).get("y2")).intValue()-10) return 0;
      else return -1;
    }
    else if(side==2) {
      if(x>=upper_bound-10) return 1;
      if(x<10) return 1;
      if(section.size()>1&&x<=((Integer)((Hashtable)section.elementAt(1)).get("y1")).intValue()+10) return 0;
      else return -1;
    }
    else if(side==3) {
      if(x<=lower_bound+10) return 1;
      if(section.size()>1&&x>=((Integer)((Hashtable)section.elementAt(1)).get("y2")).intValue()-10) return 0;
      else return -1;
    }
    // For sides 4 and above, side 4 gives (4-2)/2-1 = 0 and (4-2)/2+1 = 2. So it tests section 0's
    // y1 and, when at least three sections exist, section 2's y1. Odd sides do the same with y2.
    if(side%2==0) {
      if(x<10) return 1;
      if(x>=((Integer)((Hashtable)section.elementAt((side-2)/2-1)).get("y1")).intValue()-10) return 0;
      if(section.size()>(side-2)/2+1&&x<=((Integer)((Hashtable)section.elementAt((side-2)/2+1)).get("y1")).intValue()+10)
	return 0;
      return -1;
    }
    else {
      if(x<10) return 1;
      if(x<=((Integer)((Hashtable)section.elementAt((side-2)/2-1)).get("y2")).intValue()+10) return 0;
      if(section.size()>(side-2)/2+1&&x>=((Integer)((Hashtable)section.elementAt((side-2)/2+1)).get("y2")).intValue()-10)
	return 0;
      return -1;
    }
  }
  public void setPreferredWidth(int width) {
    setPreferredSize(new Dimension(width, SIZE));
  }

  public void setPreferredHeight(int height) {
    setPreferredSize(new Dimension(SIZE, height));
  }
  public void paintComponent(Graphics g) {
    Rectangle drawHere = g.getClipBounds();
    
    // tick spacing scaled by the design's zoom
    int incrementx=increment*bd.sc/100;

    g.setColor(Color.lightGray);
    g.fillRect(drawHere.x, drawHere.y, drawHere.width, drawHere.height);
    // Do the ruler labels in a small font that's black.
    g.setFont(new Font("SansSerif", Font.PLAIN, 10));
    g.setColor(Color.black);

    int offset = 0;
    String mark = null;
    int markSize = 0;
    int start=0,end=0;
    if(orientation==HORIZONTAL){
      // Rounds the clip start down and its end up to whole steps. For example, clip x 130, width
      // 100 and step 50 give start 100 and end 250.
      start=(drawHere.x/incrementx)*incrementx;
      end=(((drawHere.x + drawHere.width)/incrementx)+1)*incrementx;
    }
    else {
      start=(drawHere.y/incrementx)*incrementx;
      end=(((drawHere.y + drawHere.height)/incrementx)+1)*incrementx;
    }
    // At the origin only a 5-pixel tick is drawn, and start moves on one step so the loop does not
    // draw 0 again.
    if(start==0) {
      mark=Integer.toString(0)+(isMetric?" cm":" in");
      markSize = 5;
      if (orientation==HORIZONTAL) 
	g.drawLine(0, 20-1, 0, 20-markSize-1);
      else {
	g.drawLine(20-1, 0, 20-markSize-1, 0);      
      }
      offset=0;start+=incrementx;
    }
    for(int i=start;i<end;i+=incrementx) {
      int j=i;
      // Labels test the unscaled pixel position. With sc 150 the step is 75, so ticks fall at 75,
      // 150, 225 and 300, and only 300 gets the long tick and a label.
      if(j%units==0) { markSize = 5; mark = Integer.toString(j); }
      else  { markSize = 3;mark=null; }
      if (markSize != 0) {
	if(orientation==HORIZONTAL) {
	  // Horizontal labels sit 9 pixels left of the tick with their baseline at 10; vertical labels
	  // start at x 2, with their baseline 2 pixels above the tick.
	  g.drawLine(offset+i, 20-1, offset+i, 20-markSize-1);
	  
	  if(mark != null)
	    g.drawString(mark, offset+i-9, 10);
	}
	else {
	  g.drawLine(20-1, offset+i, 20-markSize-1, offset+i);
	  if(mark != null)
	    g.drawString(mark, 2, offset+i-2);
	}
      }
    }
  }
  /**
   * Like setHBound, this copies both bounds into picture, which must be non-null.
   */
  public void setULBound(int upper,int lower) {
    upper_bound=upper;picture.upper_bound=upper;
    lower_bound=lower;picture.lower_bound=lower;
    repaint();
  }
  private JPopupMenu getJPopupMenu() {
    JPopupMenu jp=new JPopupMenu("Action");
    jm0=(JMenuItem)jp.add(new JCheckBoxMenuItem("Hide Section"));
    jm0.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    jp.addSeparator();
    jm1=(JMenuItem)jp.add(new String("Add Section"));
    jm1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	// formdata must exist; a missing "section" list is created and stored here.
	Hashtable formdata=bd.formdata;
	Vector section=(Vector)formdata.get("section");
	if(section==null) {
	  section=new Vector();
	  formdata.put("section",section);
	}
	int i1=upper_bound;
	int i2=lower_bound;
	if(section.size()!=0) {
	  Hashtable h=(Hashtable)section.elementAt(section.size()-1);
	  i1=((Integer)h.get("y1")).intValue();
	  i2=((Integer)h.get("y2")).intValue();
	}

	// The new section is derived from the last section, or from the ruler bounds when there are
	// none. y1 is halved and 100 is added to y2, so a last section of 80..300 gives 40..400.
	Hashtable h=new Hashtable();
	h.put("y1",new Integer(i1/2));
	h.put("y2",new Integer(i2+100));
	section.addElement(h);
	picture.repaint();
	repaint();
      }
    });
    jm2=(JMenuItem)jp.add(new String("Delete Section"));
    jm2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	Vector section=(Vector)bd.formdata.get("section");
	if(section==null) section=new Vector();
	if(section.size()>0) {
	  // Offers the indices 0 to n-1 as strings and parses the chosen one back into the index to
	  // remove. Cancelling returns null and leaves the list as it was; with no sections, no dialog
	  // appears and only the repaints run.
	  String [] sss=new String[section.size()];
	  for(int i=0;i<sss.length;i++) sss[i]=""+i;
	  Object o=JOptionPane.showInputDialog(bd,
						     "Select section to delete?",
						     "Delete",
						     JOptionPane.WARNING_MESSAGE,
						     null,
						     sss,
						     sss[0]);
	  if(o!=null) {
	    section.removeElementAt(Integer.parseInt(o.toString()));
	  }
	}
	repaint();
	picture.repaint();
      }
    });
    jp.addSeparator();
    jp.add(new String("Property")).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    return jp;
  }
}
