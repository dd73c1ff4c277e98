/*
 * A JLabel used as a scrollable drawing surface for a viewport. paint tiles an optional background
 * image over the form area, paints the label on top, then overlays connector arrows, optional
 * dashed guide lines and a drag rectangle. It reads state that callers set beforehand: img1
 * through setImage, av through addArrow, flag through setNoPaint, the drag box through setDrag,
 * and the bound fields and bd directly. The Scrollable methods keep the preferred size fixed so
 * the viewport scrolls instead of stretching the label, and they step in multiples of
 * maxUnitIncrement.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

class ScrollablePicture
    extends JLabel
    implements Scrollable {

    /**
     * Scroll step in pixels; it must not be zero because getScrollableUnitIncrement divides by it.
     */
    private int maxUnitIncrement = 1;
    /**
     * Y positions of two horizontal dashed lines, drawn only while flag is true; paint may swap
     * them in place so that upper_bound holds the smaller value.
     */
    int upper_bound = 0;
    int lower_bound = 0;
    /**
     * X position of a vertical dashed line between the two bounds, drawn only when it is greater
     * than 15.
     */
    int h_bound = 0;

    /**
     * Horizontal extent of the section guide lines, separate from form_width; while it is 0 no
     * section lines are drawn.
     */
    int width = 0;
    int height = 0;

    /**
     * Drag rectangle as origin plus width and height; an x1 of -1 hides it, and paint rewrites
     * negative sizes in these fields.
     */
    int x1 = 0;
    int x2 = 0;
    int y1 = 0;
    int y2 = 0;

    bdesign bd = null;
    boolean flag = false;
    Image img1 = null;
    /**
     * Maps a caller-chosen key to {x1, y1, x2, y2, kind}; adding with an existing key replaces
     * that arrow.
     */
    Hashtable av = new Hashtable();
    int form_width = 1024;
    int form_height = 768;
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public void paint(Graphics g) {

             // Tiles start at the origin and step by the image size, e.g. a 100x50 image on a
             // 1024x768 form is drawn at x = 0, 100 … 1000 and y = 0, 50 … 750, with the last
             // tiles clipped at the edges.
             if (img1 != null) {
           int w = img1.getWidth(this);
           int h = img1.getHeight(this);
           int u = 0;
           for (int i = 0; i < form_width; i = i + w) {
               for (int j = 0; j < form_height; j = j + h) {
                   g.drawImage(img1, i, j, this);
               }
           }
           // Painting the label while non-opaque keeps its background fill from covering the
           // tiles; opacity is restored afterwards.
           setOpaque(false);
           super.paint(g);
           setOpaque(true);
       } else {
           super.paint(g);
       }

        // Arrows are drawn after the background and label so they appear on top.
        drawArrow(g);

        if (flag) {

            for (int x = 0; x < form_width; x = x + 5) {
                g.drawLine(x, upper_bound, x + 3, upper_bound);
                g.drawLine(x, lower_bound, x + 3, lower_bound);
            }
            // The swap is written back to the fields, so later repaints see the ordered values.
            if (h_bound > 15) {
                if (upper_bound > lower_bound) {
                    int tmp = upper_bound;
                    upper_bound = lower_bound;
                    lower_bound = tmp;
                }
                for (int y = upper_bound; y < lower_bound; y = y + 5) {
                    g.drawLine(h_bound, y, h_bound, y + 3);
                }
            }
            if (bd != null) {
                Hashtable formdata = bd.formdata;

                // Returning here also skips the drag rectangle below.
                if (formdata == null) {
                    return;
                }
                // Each element of "section" is a Hashtable whose Integer "y1" and "y2" entries
                // give two dashed lines across width.
                Vector v = (Vector) formdata.get("section");
                if (v != null) {
                    for (int s = 0; s < v.size(); s++) {
                        Hashtable one_line = (Hashtable) v.elementAt(s);
                        Integer I1 = (Integer) one_line.get("y1");
                        Integer I2 = (Integer) one_line.get("y2");
                        int y1 = I1.intValue();
                        int y2 = I2.intValue();
                        for (int x = 0; x < width; x = x + 5) {
                            g.drawLine(x, y1, x + 3, y1);
                            g.drawLine(x, y2, x + 3, y2);
                        }
                    }
                }
            }
        }

        // Negative sizes are flipped so drawRect gets a positive box, e.g. setDrag(50, 40, -20,
        // 10) becomes x1 = 30, x2 = 20. The fields keep the flipped values.
        if (x1 != -1) {
            Color org = g.getColor();
            g.setColor(new Color(32, 40, 64));
            int dd = 0;
            if (x2 < 0) {
                dd = x2;
                x1 = x1 + dd;
                x2 = -dd;
            }
            if (y2 < 0) {
                dd = y2;
                y1 = y1 + dd;
                y2 = -dd;
            }
            g.drawRect(x1, y1, x2, y2);
            g.setColor(org);
        }
    }

    public ScrollablePicture(final int width, final int height,
                             int maxUnitIncrement) {
            super();
       this.form_width = width;
       this.form_height = height;
        setBackground(new Color(255, 255, 255));
        setOpaque(true);
        setLayout(null);
        setPreferredSize(new Dimension(width, height));
        // The configured value is read as hexadecimal RGB, e.g. "FF0000" gives red; a missing or
        // unparsable value leaves the white background.
        String va = (String) performer.global_config.get("表單底色");
        int u = 0;
        if (va != null) {
            try {
                int ia = Integer.parseInt(va, 16);
                setBackground(new Color(ia));
            }
            catch (Exception ee) {}
        }
        this.maxUnitIncrement = maxUnitIncrement;
    }

    /**
     * Hashtable enumeration order is unspecified, so the stacking order of overlapping arrows is
     * not fixed. The graphics colour is left black afterwards.
     */
    public void drawArrow(Graphics g) {
        Enumeration en = av.keys();
        while (en.hasMoreElements()) {
            Object ob = en.nextElement();
            int arr[] = (int[]) av.get(ob);
            g.setColor(Color.black);
            g_drawLine(g, arr[0], arr[1], arr[2], arr[3], arr[4]);
        }
    }

    /**
     * Passing true turns the dashed guide lines on; false turns them off.
     */
    public void setNoPaint(boolean v) {
        flag = v;
    }

    public void setMaxUnitIncrement(int pixels) {
        maxUnitIncrement = pixels;
    }

    public boolean getScrollableTracksViewportWidth() {
        return false; //Force width to match getPreferredSize().
    }

    public boolean getScrollableTracksViewportHeight() {
        return false; //Force height to match getPreferredSize().
    }

    /**
     * An empty string, or bytes that baApplet.getByte cannot supply, clears the background image;
     * bv must not be null.
     */
    public void setImage(String bv) {
        if (bv.length() == 0) {
            img1 = null;
            return;
        }
        byte bb[] = baApplet.getByte(bv);
        if (bb == null) {
            img1 = null;
            return;
        }
        ImageIcon img = new ImageIcon(bb);
        img1 = img.getImage();
    }

    /**
     * Stores a copy of the coordinates under hvalue; the arrow appears on the next paint.
     */
    public void addArrow(Object hvalue, int x1, int y1, int x2, int y2,
                         int which) {
        int al[] = {
            x1, y1, x2, y2, which}
            ;
        av.put(hvalue, al);
    }

    // The following (overridden) methods from the Scrollable interface
    // deal with the unit and block increments: when scrolling
    // by one unit, move exactly one "row"; when scrolling by a
    // block, move by the width or height of the visible region, minus
    // one unit so there's a tiny bit of overlap between screens.

    public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation, int direction) {
        // Moving backwards returns the distance to the previous multiple of maxUnitIncrement, and
        // forwards the distance to the next one. With a step of 10 at position 35 both directions
        // return 5; at position 30 both return a full 10.
        int currentPosition = 0;
        if (orientation == SwingConstants.HORIZONTAL) {
            currentPosition = visibleRect.x;
        } else {
            currentPosition = visibleRect.y;
        }
        //Return the number of pixels between currentPosition
        //and the nearest maxUnitIncrement boundary above/below currentPosition.
        if (direction < 0) {
            int newPosition = currentPosition -
                (currentPosition / maxUnitIncrement) * maxUnitIncrement;
            if (newPosition == 0) {

                return maxUnitIncrement;
            }
            return newPosition;

        }
        return ( (currentPosition / maxUnitIncrement) + 1) * maxUnitIncrement -
            currentPosition;

    }

    public int getScrollableBlockIncrement(Rectangle visibleRect,
                                           int orientation, int direction) {
        if (orientation == SwingConstants.HORIZONTAL) {
            // Scrolls one visible width or height less one unit, e.g. a 400-pixel viewport with a
            // step of 10 moves 390, so one unit of the previous view stays visible.
            return visibleRect.width - maxUnitIncrement;
        } else {
            return visibleRect.height - maxUnitIncrement;
        }
    }

    /**
     * Draws a line or elbow from (X1, Y1) to (X2, Y2) with a 4-pixel arrowhead at the end point,
     * made of strokes that widen away from the tip.
     */
    public void g_drawLine(Graphics g, int X1, int Y1, int X2, int Y2,
                           int kind) {
        // kind 0  ->
        // kind 1  <-
        // kind 2  pointing down
        // other   pointing up
        int dy = Y2 - Y1;
        int dx = X2 - X1;
        // For a horizontal line, kind 0 puts the head's strokes left of X2 so it points right;
        // every other kind, including 2, gives a left-pointing head.
        if (dy == 0) {

            g.drawLine(X1, Y1, X2, Y2);
            if (kind == 0) {
                g.drawLine(X2 - 1, Y2 - 1, X2 - 1, Y2 + 1);
                g.drawLine(X2 - 2, Y2 - 2, X2 - 2, Y2 + 2);
                g.drawLine(X2 - 3, Y2 - 3, X2 - 3, Y2 + 3);
                g.drawLine(X2 - 4, Y2 - 4, X2 - 4, Y2 + 4);
            }
            else {
                g.drawLine(X2 + 1, Y2 - 1, X2 + 1, Y2 + 1);
                g.drawLine(X2 + 2, Y2 - 2, X2 + 2, Y2 + 2);
                g.drawLine(X2 + 3, Y2 - 3, X2 + 3, Y2 + 3);
                g.drawLine(X2 + 4, Y2 - 4, X2 + 4, Y2 + 4);
            }
            return;
        }
        // For a vertical line, kind 2 puts the strokes above Y2 so the head points down; every
        // other kind points up.
        if (dx == 0) {
            g.drawLine(X1, Y1, X2, Y2);
            if (kind == 2) {
                g.drawLine(X2 - 1, Y2 - 1, X2 + 1, Y2 - 1);
                g.drawLine(X2 - 2, Y2 - 2, X2 + 2, Y2 - 2);
                g.drawLine(X2 - 3, Y2 - 3, X2 + 3, Y2 - 3);
                g.drawLine(X2 - 4, Y2 - 4, X2 + 4, Y2 - 4);
            }
            else {
                g.drawLine(X2 - 1, Y2 + 1, X2 + 1, Y2 + 1);
                g.drawLine(X2 - 2, Y2 + 2, X2 + 2, Y2 + 2);
                g.drawLine(X2 - 3, Y2 + 3, X2 + 3, Y2 + 3);
                g.drawLine(X2 - 4, Y2 + 4, X2 + 4, Y2 + 4);
            }
            return;
        }
        // For kinds 0 and 1 the elbow bends at the middle x, e.g. X1 = 0 and X2 = 101 give mid =
        // 50. The path runs horizontal, vertical, horizontal.
        if (kind == 0 || kind == 1) {
            int mid = X1 + (dx / 2);
            g.drawLine(X1, Y1, mid, Y1);
            g.drawLine(mid, Y1, mid, Y2);
            g.drawLine(mid, Y2, X2, Y2);
            if (kind == 0) {
                g.drawLine(X2 - 1, Y2 - 1, X2 - 1, Y2 + 1);
                g.drawLine(X2 - 2, Y2 - 2, X2 - 2, Y2 + 2);
                g.drawLine(X2 - 3, Y2 - 3, X2 - 3, Y2 + 3);
                g.drawLine(X2 - 4, Y2 - 4, X2 - 4, Y2 + 4);
            }
            else {
                g.drawLine(X2 + 1, Y2 - 1, X2 + 1, Y2 + 1);
                g.drawLine(X2 + 2, Y2 - 2, X2 + 2, Y2 + 2);
                g.drawLine(X2 + 3, Y2 - 3, X2 + 3, Y2 + 3);
                g.drawLine(X2 + 4, Y2 - 4, X2 + 4, Y2 + 4);
            }

        }
        else {
            // For other kinds the elbow bends at the middle y instead, running vertical,
            // horizontal, vertical.
            int mid = Y1 + (dy / 2);
            g.drawLine(X1, Y1, X1, mid);
            g.drawLine(X1, mid, X2, mid);
            g.drawLine(X2, mid, X2, Y2);
            if (kind == 2) {
                g.drawLine(X2 - 1, Y2 - 1, X2 + 1, Y2 - 1);
                g.drawLine(X2 - 2, Y2 - 2, X2 + 2, Y2 - 2);
                g.drawLine(X2 - 3, Y2 - 3, X2 + 3, Y2 - 3);
                g.drawLine(X2 - 4, Y2 - 4, X2 + 4, Y2 - 4);
            }
            else {
                g.drawLine(X2 - 1, Y2 + 1, X2 + 1, Y2 + 1);
                g.drawLine(X2 - 2, Y2 + 2, X2 + 2, Y2 + 2);
                g.drawLine(X2 - 3, Y2 + 3, X2 + 3, Y2 + 3);
                g.drawLine(X2 - 4, Y2 + 4, X2 + 4, Y2 + 4);
            }

        }

    }

    /**
     * X2 and Y2 are the rectangle's width and height, not a corner; pass X1 = -1 to hide the
     * rectangle.
     */
    public void setDrag(int X1, int Y1, int X2, int Y2) {
        x1 = X1;
        x2 = X2;
        y1 = Y1;
        y2 = Y2;
    }
}
