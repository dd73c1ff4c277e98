/*
 * Paints a selection-style frame with square handles around a cLabel or rLabel, plus small
 * coloured marker squares that reflect entries in the label's data table. paintBorder first scans
 * that table and sets one local flag per marker. It then draws a padded frame with eight handles,
 * handles only, or a plain light frame, depending on dot, empty_border and parent_type, and
 * finally stamps the markers along the top left and bottom left. Each constructor sets just one of
 * c1 and c2, and the insets from m_w and m_h reserve space for this drawing.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.border.Border;

/**
 *
 * customer defined border
 */
class cBorder implements Border {

    /**
     * Horizontal and vertical inset sizes returned by getBorderInsets; both start at 6, and
     * setBorderWidth keeps them equal.
     */
    protected int m_w = 6;
    protected int m_h = 6;
    /**
     * Base colour for the frame and handles in dot mode; lead_color replaces it for the handles
     * alone when borderdot is set.
     */
    protected java.awt.Color mColor = Color.black;
    protected Color lead_color = new Color(255, 127, 0);
    /**
     * Chooses between the selected look (frame plus handles) and the unselected look (light frame
     * only).
     */
    protected boolean dot = true;
    boolean borderdot = false;
    /**
     * When true, paintBorder returns at once and draws nothing, while the insets still reserve the
     * same space.
     */
    protected boolean no_border = false;
    /**
     * Drops the frame lines: in dot mode only the handles are drawn, otherwise nothing, and in
     * both cases the data markers are skipped.
     */
    protected boolean empty_border = false;
    /**
     * The label whose data table drives the markers; null when the rLabel constructor was used,
     * and c2 is then the source.
     */
    cLabel c1 = null;
    rLabel c2 = null;
    /**
     * Frame colours for an rLabel of type text: rColor1 in the unselected look, rColor2 in the
     * selected look.
     */
    protected Color rColor1 = new Color(192, 192, 255);
    protected Color rColor2 = new Color(128, 128, 255);
    /**
     * A value of 0 gives the reduced handle layouts in empty-border mode; any other value draws
     * all eight handles.
     */
    protected int parent_type = 1;

    /**
     * Applies one size to all four insets, so a value of 3 yields Insets(3, 3, 3, 3).
     */
    public void setBorderWidth(int new_border_size) {
        m_w = new_border_size;
        m_h = new_border_size;
    }

    public cBorder(cLabel c) {
        m_w = 6;
        m_h = 6;
        c1 = c;
    }

    public cBorder(rLabel c) {
        m_w = 6;
        m_h = 6;
        c2 = c;
    }

    /**
     * Insets are ordered top, left, bottom, right, so m_h sets the top and bottom and m_w sets the
     * left and right.
     */
    public Insets getBorderInsets(Component c) {
        return new Insets(m_h, m_w, m_h, m_w);
    }

    public void setDot(boolean B) {
        dot = B;
    }

    public boolean getDot() {
        return dot;
    }

    public static void main(String args[]) {
        System.out.println("Hello World!");
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        if (no_border) {
            return;
        }
        // flags for the small coloured markers drawn on the border
        boolean topline = false;
        boolean customformat = false;
        boolean isbutton = false;
        boolean bottomline = false;
        boolean customquery = false;
        boolean customprogram = false;
        boolean hasspec = false;
        boolean centerline = false;
        // Flags from a cLabel depend on its mode: HTML labels check their html_pg and html_check
        // tables, and other labels branch on their type entry.
        if (c1 != null) {
            if (c1.data.get("fixed") != null) {
                centerline = true;
            }
            if (c1.html) {
                Object topline_type = c1.data.get("html_pg");
                // topline is set only when html_pg is a non-empty Hashtable; any other non-null
                // object leaves it false.
                if (topline_type == null) {
                    topline = false;
                } else {
                    if (topline_type instanceof Hashtable) {
                        if (((Hashtable) topline_type).size() == 0) {
                            topline = false;
                        } else {
                            topline = true;
                        }
                    }
                }
                Hashtable h1 = (Hashtable) c1.data.get("html_check");
                if (h1 != null && h1.size() != 0) {
                    isbutton = true;
                }
            } else {
                // A missing type entry makes equals throw, as does a value of an unexpected class
                // in a cast; the empty catch keeps whatever flags were already set, so the border
                // still paints.
                try {
                    if (c1.data.get("type").equals("text")) {
                        Object topline_type = c1.data.get("defaultvalue");
                        if (topline_type == null) {
                            topline = false;
                        } else if (topline_type.equals("")) {
                            topline = false;
                        } else if (topline_type instanceof Hashtable) {
                            if (((Hashtable) topline_type).size() == 0) {
                                topline = false;
                            } else {
                                topline = true;
                            }
                        }
                        Hashtable h1 = (Hashtable) c1.data.get("自定格式");
                        if (h1 != null && h1.size() != 0) {
                            customformat = true;
                        }
                    } else if (c1.data.get("type").equals("field")) {
                        Object topline_type = c1.data.get("defaultvalue");
                        if (topline_type == null) {
                            topline = false;
                        } else if (topline_type.equals("")) {
                            topline = false;
                        } else if (topline_type instanceof Hashtable) {
                            if (((Hashtable) topline_type).size() == 0) {
                                topline = false;
                            } else {
                                topline = true;
                            }
                        }
                        Hashtable h1 = (Hashtable) c1.data.get("欄位檢核");
                        if (h1 != null && h1.size() != 0) {
                            isbutton = true;
                        }
                        Hashtable h2 = (Hashtable) c1.data.get("顯示格式");
                        if (h2 != null && h2.size() != 0) {
                            bottomline = true;
                        }
                        String h3 = (String) c1.data.get("spec");
                        if (h3 != null) {
                            // hasspec is set only when the spec text differs from this exact
                            // template with two empty sections; any change, even whitespace,
                            // counts as a spec.
                            if (!h3.equals("[預設]\n\n[檢核]\n\n")) {
                                hasspec = true;
                            }
                        }
                    } else if (c1.data.get("type").equals("table")) {
                        Hashtable h1 = (Hashtable) c1.data.get("自定查詢條件");
                        if (h1 != null && h1.size() != 0) {
                            customquery = true;
                        }
                        Hashtable h2 = (Hashtable) c1.data.get("自定程式");
                        if (h2 != null && h2.size() != 0) {
                            customprogram = true;
                        }
                        String h3 = (String) c1.data.get("spec");
                        if (h3 != null) {
                            if (!h3.equals("[預設]\n\n[檢核]\n\n")) {
                                hasspec = true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // rLabel data can turn on only the pink format marker and the gray fixed marker.
        if (c2 != null) {
            Hashtable h1 = (Hashtable) c2.data.get("format");
            if (h1 != null && h1.size() != 0) {
                bottomline = true;
            }
            if (c2.data.get("fixed") != null) {
                centerline = true;
            }
        }
        // After shrinking by one, x + w and y + h are the last pixel column and row inside the
        // area, so handles and lines at the far edges stay visible.
        w = w - 1;
        h = h - 1;
        // Handles are dotsize * 2 = 4 pixels square, and the frame lines sit dotpad pixels in from
        // the edge, so the corner handles overlap the lines.
        int dotsize = 2;
        int dotpad = 3;
        if (dot) {
            g.setColor(mColor);
            if (c2 != null) {
                if (c2.type.equals("text")) {
                    g.setColor(rColor2);
                }
            }
            // Empty-border mode draws handles only and returns before the marker squares are
            // drawn.
            if (empty_border) {
                if (this.parent_type == 0) {
                    if (borderdot) {
                        g.setColor(lead_color);
                    }
                    // A missing dir entry counts as true, which puts handles on the top-left and
                    // bottom-right corners; false puts them on the top-right and bottom-left.
                    if (c1 != null) {
                        Boolean b1 = (Boolean) c1.data.get("dir");
                        if (b1 == null) {
                            b1 = new Boolean(true);
                        }
                        if (b1) {
                            // With a 100 by 40 area, w and h are 99 and 39, so the second handle
                            // starts at (x + 95, y + 35) and covers pixels up to x + 98 and y +
                            // 38.
                            g.fillRect(x, y, dotsize * 2, dotsize * 2);
                            g.fillRect(x + w - dotsize - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
                        } else {
                            g.fillRect(x + w - dotsize - dotsize, y, dotsize * 2, dotsize * 2);
                            g.fillRect(x, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
                        }
                    } else {
                        // Without a cLabel the four handles sit at the middles of the edges; for w
                        // = 99 the top one starts at x + 49 - 2 = x + 47.
                        g.fillRect(x + w / 2 - dotsize, y, dotsize * 2, dotsize * 2);
                        g.fillRect(x + w - dotsize - dotsize, y + h / 2 - dotsize, dotsize * 2, dotsize * 2);
                        g.fillRect(x + w / 2 - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
                        g.fillRect(x, y + h / 2 - dotsize, dotsize * 2, dotsize * 2);

                    }
                } else {
                    if (borderdot) {
                        g.setColor(lead_color);
                    }
                    g.fillRect(x, y, dotsize * 2, dotsize * 2);
                    g.fillRect(x + w / 2 - dotsize, y, dotsize * 2, dotsize * 2);
                    g.fillRect(x + w - dotsize - dotsize, y, dotsize * 2, dotsize * 2);
                    g.fillRect(x + w - dotsize - dotsize, y + h / 2 - dotsize, dotsize * 2, dotsize * 2);
                    g.fillRect(x + w - dotsize - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
                    g.fillRect(x + w / 2 - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
                    g.fillRect(x, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
                    g.fillRect(x, y + h / 2 - dotsize, dotsize * 2, dotsize * 2);
                }
                return;
            }
            // The frame lines are drawn before the colour can switch to lead_color, so borderdot
            // recolours only the handles.
            g.drawLine(x + dotpad, y + h - dotpad, x + dotpad, y + dotpad);
            g.drawLine(x + dotpad, y + dotpad, x + w - dotpad, y + dotpad);
            g.drawLine(x + w - dotpad, y + dotpad, x + w - dotpad, y + h - dotpad);
            g.drawLine(x + dotpad, y + h - dotpad, x + w - dotpad, y + h - dotpad);
            if (borderdot) {
                g.setColor(lead_color);
            }
            g.fillRect(x, y, dotsize * 2, dotsize * 2);
            g.fillRect(x + w / 2 - dotsize, y, dotsize * 2, dotsize * 2);
            g.fillRect(x + w - dotsize - dotsize, y, dotsize * 2, dotsize * 2);
            g.fillRect(x + w - dotsize - dotsize, y + h / 2 - dotsize, dotsize * 2, dotsize * 2);
            g.fillRect(x + w - dotsize - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
            g.fillRect(x + w / 2 - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
            g.fillRect(x, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
            g.fillRect(x, y + h / 2 - dotsize, dotsize * 2, dotsize * 2);

        } else {
            if (empty_border) {
                return;
            }
            // Unselected look: a half-transparent light gray frame, or rColor1 for a text rLabel,
            // with no handles.
            g.setColor(new Color(192, 192, 192, 128));
            if (c2 != null) {
                if (c2.type.equals("text")) {
                    g.setColor(rColor1);
                }
            }
            g.drawLine(x + dotpad, y + h - dotpad, x + dotpad, y + dotpad);
            g.drawLine(x + dotpad, y + dotpad, x + w - dotpad, y + dotpad);
            g.drawLine(x + w - dotpad, y + dotpad, x + w - dotpad, y + h - dotpad);
            g.drawLine(x + dotpad, y + h - dotpad, x + w - dotpad, y + h - dotpad);
        }
        // Markers are 5-pixel squares placed 5 pixels apart from x + 6 in a fixed order, so each
        // flag keeps its slot even when earlier flags are off; drawRect outlines span isize + 1
        // pixels, so neighbouring outlines share an edge.
        int isize = 5;
        if (topline) {
            g.setColor(Color.red);
            g.fillRect(x + 6, y + 1, isize, isize);
            g.setColor(Color.red.darker());
            g.drawRect(x + 6, y + 1, isize, isize);
        }
        if (customformat) {
            g.setColor(Color.green);
            g.fillRect(x + 11, y + 1, isize, isize);
            g.setColor(Color.green.darker());
            g.drawRect(x + 11, y + 1, isize, isize);
        }
        if (isbutton) {
            g.setColor(Color.blue);
            g.fillRect(x + 16, y + 1, isize, isize);
            g.setColor(Color.blue.darker());
            g.drawRect(x + 16, y + 1, isize, isize);
        }
        if (bottomline) {
            g.setColor(Color.pink);
            g.fillRect(x + 21, y + 1, isize, isize);
            g.setColor(Color.pink.darker());
            g.drawRect(x + 21, y + 1, isize, isize);
        }
        if (customquery) {
            g.setColor(Color.cyan);
            g.fillRect(x + 26, y + 1, isize, isize);
            g.setColor(Color.cyan.darker());
            g.drawRect(x + 26, y + 1, isize, isize);
        }
        if (customprogram) {
            g.setColor(Color.orange);
            g.fillRect(x + 31, y + 1, isize, isize);
            g.setColor(Color.orange.darker());
            g.drawRect(x + 31, y + 1, isize, isize);
        }
        if (hasspec) {
            g.setColor(Color.yellow);
            g.fillRect(x + 36, y + 1, isize, isize);
            g.setColor(Color.yellow.darker());
            g.drawRect(x + 36, y + 1, isize, isize);
        }
        // The fixed marker sits at the bottom left; because h is already reduced by one, y + h - 6
        // makes its outline end one pixel above the last row.
        if (centerline) {
            g.setColor(Color.gray);
            g.fillRect(x + 1, y + h - 6, isize, isize);
            g.setColor(Color.gray.darker());
            g.drawRect(x + 1, y + h - 6, isize, isize);
        }
    }

    public void setNOBorder(boolean B) {
        no_border = B;
    }

    public boolean getNOBorder() {
        return no_border;
    }

    public void setBorderDot(boolean b) {
        borderdot = b;
    }

    /**
     * Returning false tells Swing that the border does not fill its area, so whatever lies behind
     * it shows through, including behind the translucent frame colour.
     */
    public boolean isBorderOpaque() {
        return false;
    }
}
