/*
 * Draws a ruler strip along one edge of a ScrollablePicture and lets the user place markers on it.
 * paintComponent fills the clip area and draws ticks every increment pixels, with numeric labels
 * every units pixels. In metric mode it also draws arrow markers: on a vertical rule for
 * upper_bound, lower_bound and each section's y1 and y2 from the "section" Vector in bd.formdata,
 * and on a horizontal rule one for h_bound. The four-argument constructor attaches the mouse
 * listeners for its orientation; they use pos and isNear1 to pick and move a marker, keeping the
 * Rule, the picture and formdata in step. The popup menu adds and removes entries of the same
 * "section" Vector.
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

class Rule extends JComponent {

  public final static int INCH = 100;
  public final static int HORIZONTAL = 0;
  public final static int VERTICAL = 1;
  /**
   * Thickness of the strip in pixels; ticks are drawn inward from SIZE-1, so a 5-long tick spans y
   * 19 to 14.
   */
  public final static int SIZE = 18+2;

  /**
   * Pixels between labeled ticks; increment, half of it, is the spacing of every tick.
   */
  private int units;
  private int increment;

  /**
   * Built by a field initializer, so it runs before any constructor body, while bd and picture are
   * still null; the menu actions read them only when chosen.
   */
  JPopupMenu jp = getJPopupMenu();

  /**
   * Shared by every Rule; the vertical motion listener switches between the resize cursors and the
   * default one.
   */
  static Cursor move_cursor = new Cursor(Cursor.MOVE_CURSOR);
  static Cursor n_resize_cursor = new Cursor(Cursor.N_RESIZE_CURSOR);
  static Cursor e_resize_cursor = new Cursor(Cursor.E_RESIZE_CURSOR);
  static Cursor s_resize_cursor = new Cursor(Cursor.S_RESIZE_CURSOR);
  static Cursor w_resize_cursor = new Cursor(Cursor.W_RESIZE_CURSOR);
  static Cursor default_cursor = new Cursor(Cursor.DEFAULT_CURSOR);

  public int orientation;
  public boolean isMetric;

  /**
   * Mirrored in picture.upper_bound and picture.lower_bound by setULBound and the vertical
   * listeners; h_bound is mirrored in picture.h_bound the same way.
   */
  int upper_bound = 0;
  int lower_bound = 0;
  int h_bound = 0;
  bdesign bd = null;

  /**
   * Marker under the pointer as last set by the vertical motion listener: 0 upper bound, 1 lower
   * bound, 2k and 2k+1 for y1 and y2 of section k, -1 for none.
   */
  int pos = 0;
  ScrollablePicture picture = null;

  /**
   * Leaves picture and bd null and attaches no listeners, so setHBound, setULBound and metric
   * vertical painting, which read those fields, need the four-argument constructor.
   */
  public Rule(int o, boolean m) {
    orientation =o;
    isMetric =m;
    setIncrementAndUnits();

  }

  public Rule(int o, boolean m, ScrollablePicture p, bdesign b) {
    orientation = o;
    picture = p;
    bd = b;
    isMetric = m;
    setIncrementAndUnits();
    if (orientation == VERTICAL) {
      addMouseMotionListener(new VerticalRuleMotionListener(this));
      addMouseListener(new VerticalRuleMouseListener(this));
    } else {
      addMouseMotionListener(new HorizontalRuleMotionListener(this));
      addMouseListener(new HorizontalRuleMouseListener(this));
    }
  }

  /**
   * Draws a right-pointing marker 9 pixels tall, centred on y, with its back edge at x and its tip
   * at x+8: a black outline with a gray fill, after which the caller's colour is restored.
   */
  public void paint1(Graphics g1, int x,int y) {
    Graphics g=g1;
    Color saved = g.getColor();
    g.setColor(Color.black);

    g.drawLine(x,  y - 4, x,  y + 4);      /** left */

    g.drawLine(x,  y - 4, x + 4,  y - 4);  /** up */
    g.drawLine(x,  y + 4, x + 4,  y + 4);  /** down */

    g.drawLine(x + 4,  y + 4, x + 8,  y);  /** bottom */
    g.drawLine(x + 4,  y - 4, x + 8,  y);  /** up */

    g.setColor(Color.gray);

    g.drawLine(x + 1,  y - 3, x + 4,  y - 3);
    g.drawLine(x + 1,  y - 2, x + 5,  y - 2);
    g.drawLine(x + 1,  y - 1, x + 6,  y - 1);
    g.drawLine(x + 1,  y, x + 7,  y);
    g.drawLine(x + 1,  y + 1, x + 6,  y + 1);
    g.drawLine(x + 1,  y + 2, x + 5,  y + 2);
    g.drawLine(x + 1,  y + 3, x + 4,  y + 3);

    g.setColor(saved);
  }

  /**
   * Sets units to 100 and increment to 50 whatever isMetric holds, so tick spacing is the same in
   * both modes.
   */
  private void setIncrementAndUnits() {
    units = INCH;
    increment = units / 2;
  }

  public boolean isMetric() {
    return isMetric;
  }

  /**
   * Updates both copies of h_bound but not formdata; the mouse listener writes "HBound" itself on
   * release.
   */
  public void setHBound(int h_bound) {
    this.h_bound = h_bound;
    picture.h_bound = h_bound;
    repaint();
  }

  public void setIsMetric(boolean isMetric) {
    this.isMetric = isMetric;
    setIncrementAndUnits();
    repaint();
  }

  /**
   * Tells the vertical listeners whether y position pos may be taken by the marker coded as type,
   * using the same coding as pos: -1 means free, while 0 or 1 mean too close to the top edge, a
   * bound or a neighbouring section line. When formdata is absent the answer is -1, and most
   * neighbour checks use a 10-pixel margin.
   */
  int isNear1(int pos, int type) {
    Hashtable formdata = bd.formdata;
    Vector v;
    if (formdata == null) return -1;

    v = (Vector)formdata.get("section");


    // Upper bound: refused when pos is under 5, at least lower_bound-10, or at most the first
    // section's y1+10; this branch never returns 1.
    if (type == 0) {
      if (pos < 5) return 0;
      if (pos >= lower_bound - 10) return 0;
      if (v != null) {
        if (pos <= (((Integer)((Hashtable)v.elementAt(0)).get("y1")).intValue() + 10)) return 0;
      }
      return -1;
    } else if (type == 1) {
      if (pos <= upper_bound + 10) return 1;
      if (v != null) {
        if (pos >= (((Integer)((Hashtable)v.elementAt(0)).get("y2")).intValue() - 10)) return 0;
      }
      return  -1;
    } else if (type == 2) {
      if (pos >= upper_bound - 10) return 1;
      if (pos < 10) return 1;
      if (v.size() > 1) {
        if (pos <= (((Integer)((Hashtable)v.elementAt(1)).get("y1")).intValue() + 10)) return 0;
      }
      return -1;
    } else if (type == 3) {
      if (pos <=  lower_bound + 10) return 1;
      if (v.size() > 1) {
        if (pos >=  (((Integer)((Hashtable)v.elementAt(1)).get("y2")).intValue() - 10)) return 0;
      }
      return -1;
    } else if (type % 2 == 0) {
      if (pos < 10) return 1;
      if (pos >= ((Integer)((Hashtable) v.elementAt((type-2)/2 - 1)).get("y1")).intValue() - 10) return 0;
      if ((v.size()) > ((type-2)/2 + 1)) {
        if (pos <= (((Integer)((Hashtable)v.elementAt((type-2)/2 + 1)).get("y1")).intValue() + 10))
              return 0;
      }
      return -1;
    } else {
      if (pos < 10) return 1;
      if (pos <= (((Integer)((Hashtable)v.elementAt((type-2)/2 - 1)).get("y2")).intValue() + 10)) return 0;
      if (v.size() > ((type-2)/2 + 1)) {
        if (pos >= (((Integer)((Hashtable)v.elementAt((type-2)/2 + 1)).get("y2")).intValue() - 10))
             return 0;
      }
      return -1;
    }
  }

  public int getIncrement() {
    return increment;
  }

  public void setPreferredHeight(int ph) {
    setPreferredSize(new Dimension(SIZE, ph));
  }

  public void setPreferredWidth(int pw) {
    setPreferredSize(new Dimension(pw, SIZE));
  }

  public void paintComponent(Graphics g1) {
    Graphics g=g1;

    // Only the clip area is refilled and ticked, so a partial repaint redraws just the ticks
    // inside it.
    Rectangle drawHere = g.getClipBounds();

    // Fill clipping area with light gray.
    g.setColor(Color.lightGray);
    g.fillRect(drawHere.x, drawHere.y, drawHere.width, drawHere.height);

    g.setFont( new Font("SansSerif", Font.PLAIN, 10));
    g.setColor(Color.black);

    int start = 0;
    int end = 0;
    int tickLength = 0;
    String text = null;

    if (orientation == HORIZONTAL) {
      // Rounds the clip start down to a tick and ends one increment past the far edge; for x=130
      // and width=100, start is 100 and end is 250, so ticks fall at 100 (labeled, length 5), 150
      // (length 3) and 200 (labeled).
      start = (drawHere.x / increment) * increment;
      end = (((drawHere.x + drawHere.width) / increment) + 1) * increment;

    } else {
      start = (drawHere.y / increment) * increment;
      end = (((drawHere.y + drawHere.height) / increment) + 1) * increment;
    }

    // A clip starting at 0 gets a plain 5-long tick at 0 with no label, and the loop then starts
    // at the first increment so 0 is not drawn again.
    if (start == 0) {
      text = Integer.toString(0) + (isMetric ? " cm" : " in");
      tickLength = 5;
      if (orientation == HORIZONTAL)
        g.drawLine(0, SIZE-1, 0, SIZE - tickLength - 1);
      else
        g.drawLine(SIZE-1, 0, SIZE - tickLength - 1, 0);
      text = null;

      start = increment;

    }

    for (int i = start; i < end; i += increment) {

      // Every multiple of units, such as 100 or 200, gets a long tick labeled with its pixel
      // value; the halfway ticks are short and unlabeled.
      if (i % units == 0) {
        tickLength = 5;
        text = Integer.toString(i);
      } else {
        tickLength = 3;
        text = null;
      }

      if (tickLength != 0) {
        if (orientation == HORIZONTAL) {
          g.drawLine(i, SIZE-1, i, SIZE - tickLength - 1);
          if (text != null)
            g.drawString(text, i-9, 10);
        } else {
          g.drawLine(SIZE-1, i, SIZE - tickLength - 1, i);
          if (text != null)
            g.drawString(text, 2, i-2);
        }
      }
    }
    // Markers are drawn only in metric mode, on top of the ticks.
    if (isMetric) {
      if (orientation == VERTICAL) {
        // Bound markers sit at x 10 and section markers at x 4, so both kinds stay visible when
        // they share a y.
        paint1(g,10,upper_bound);
        paint1(g,10,lower_bound);

        Hashtable v;
        v = bd.formdata;
        // Without formdata only the two bound markers are drawn.
        if (v == null) return;

        Hashtable hh=null;
        Integer i1=null;
        Integer i2=null;
        Vector vv;
        vv = (Vector)v.get("section");
        int i;
        if (vv != null) {
          for (i=0; i<vv.size(); i++) {
            hh=(Hashtable)vv.elementAt(i);
            i1=(Integer)hh.get("y1");
            i2=(Integer)hh.get("y2");
            paint1(g,4,i1);
            paint1(g,4,i2);
          }
        }

      } else {
        paint2(g,h_bound,10);
      }
    }
  }

  /**
   * Keeps the Rule's and the picture's bounds equal; formdata is not touched here.
   */
  public void setULBound(int u, int b) {
    upper_bound = u;
    lower_bound = b;
    picture.upper_bound = u;
    picture.lower_bound = b;
    repaint();
  }

  /**
   * Draws a downward marker 9 pixels wide, centred on x, with a flat top at y and its tip at y+8;
   * it is used for h_bound on a horizontal rule.
   */
  public void paint2(Graphics g1, int x, int y) {
    Graphics g=g1;
    Color saved = g.getColor();
    g.setColor(Color.black);

    g.drawLine(x - 4, y, x + 4, y);  /** top */

    g.drawLine(x - 4, y, x - 4, y + 4);  /** left */
    g.drawLine(x + 4, y, x + 4, y + 4);  /** right */

    g.drawLine(x + 4, y + 4, x, y + 8);  /** right bottom */
    g.drawLine(x - 4, y + 4, x, y + 8);  /** left bottom */


    g.setColor(Color.gray);

    g.drawLine(x - 3,  y + 1, x - 3, y +4);
    g.drawLine(x - 2,  y + 1, x - 2, y + 5);
    g.drawLine(x - 1,  y +1, x - 1,  y + 6);
    g.drawLine(x ,  y + 1, x ,  y +    7);
    g.drawLine(x +1,   y +    1, x  +    1,   y +    6);
    g.drawLine(x +2,   y+    1,  x + 2,   y +    5);
    g.drawLine(x +    3,    y +        1,   x +    3,    y        +    4);

    g.setColor(saved);
  }


  /**
   * Builds the popup once per Rule: jm0 is the "Hide Section" check box that the vertical mouse
   * listener syncs, while jm1 and jm2 add and delete sections.
   */
  private JPopupMenu getJPopupMenu() {

    JPopupMenu jPopupMenu = new JPopupMenu("Action");
    jm0 = jPopupMenu.add(new JCheckBoxMenuItem("Hide Section"));
    jPopupMenu.addSeparator();

    jm1 = jPopupMenu.add(new String("Add Section"));
    jm1.addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        Hashtable formdata = bd.formdata;
        Vector v;
        Hashtable tmp;
        v = (Vector)formdata.get("section");

        // Creates the "section" Vector on first use and stores it in formdata, so painting and the
        // listeners see the new entry.
        if (v == null) {
          v = new Vector();
          formdata.put("section", v);
        }
        int y1 = upper_bound;
        int y2 = lower_bound;

        // The new section is derived from the last one, or from the bounds when none exist: y1 is
        // halved and y2 moved 100 down. With bounds 40 and 300 the first section is (20, 400) and
        // the next (10, 500).
        if (v.size() != 0) {
          tmp = (Hashtable)v.elementAt(v.size() - 1);
          y1 = ((Integer)tmp.get("y1")).intValue();
          y2 = ((Integer)tmp.get("y2")).intValue();
        }

        y1 = y1/2;
        y2 = y2 + 100;

        tmp = new Hashtable();
        tmp.put("y1", new Integer(y1));
        tmp.put("y2", new Integer(y2));
        v.addElement(tmp);

        picture.repaint();
        repaint();
      }
    }
    );

    jm2 = jPopupMenu.add(new String("Delete Section"));
    jm2.addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Hashtable formdata = bd.formdata;
        Vector v;
        v = (Vector)formdata.get("section");

        // A missing Vector is replaced by an empty local one, so the dialog is skipped and only
        // the repaints run.
        if (v == null) v = new Vector();


        int i;
        if (v.size() > 0) {
          // Offers the indexes "0" to size-1 as choices and parses the picked string back into the
          // index to remove; cancelling returns null, so nothing is removed.
          String s[] = new String[v.size()];
          for (i=0; i<s.length; i++)
            s[i] = "" + i;


          Object selected = JOptionPane.showInputDialog(bd, "Select section to delete?", "Delete", JOptionPane.WARNING_MESSAGE, null, s, s[0]);

          if (selected != null) {
            v.removeElementAt(Integer.parseInt(selected.toString()));
          }
        }

        repaint();
        picture.repaint();
      }
    }
    );

    jPopupMenu.addSeparator();
    jPopupMenu.add(new String("Property")).addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    }
    );


    return jPopupMenu;
  }

  /**
   * Assigned by getJPopupMenu while jp's initializer runs; because these fields have no
   * initializers of their own, nothing resets them afterwards, whereas adding one would overwrite
   * the menu items once it ran.
   */
  JMenuItem jm0, jm1, jm2, jm3, jm4, jm5;
}
