/*
 * Paints either a frame with square handles or a plain gray frame around a component, driven by
 * the dot, empty_border and no_border flags. It uses the same handle layout as cBorder, but places
 * the frame lines on the very edge of the area and adds no data markers. getBorderInsets reserves
 * 6 pixels on each side by default, and isBorderOpaque reports the border as opaque.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

class checkBorder implements Border {

    protected int m_w = 6;
    protected int m_h = 6;
    protected java.awt.Color mColor = Color.black;
    protected boolean dot = true;
    protected boolean no_border = false;
    protected boolean empty_border = false;
    protected int parent_type = 1;

    public checkBorder() {
        m_w = 6;
        m_h = 6;
    }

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
        // After the reduction, x + w and y + h are the last pixels inside the area, so a
        // 50-pixel-wide border puts its right line at x + 49 and its right handles from x + 45 to
        // x + 48.
        w = w - 1;
        h = h - 1;
        int dotsize = 2;
        if (dot) {
            g.setColor(mColor);
            if (empty_border) {

                // With parent_type 0, only two 4-pixel handles are drawn, at the top-left and
                // bottom-right corners; any other value draws all eight.
                if (this.parent_type == 0) {
                    g.fillRect(x, y, dotsize * 2, dotsize * 2);
                    g.fillRect(x + w - dotsize - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
                } else {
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
            g.drawLine(x, y + h, x, y);
            g.drawLine(x, y, x + w, y);
            g.drawLine(x + w, y, x + w, y + h);
            g.drawLine(x, y + h, x + w, y + h);
            g.fillRect(x, y, dotsize * 2, dotsize * 2);
            g.fillRect(x + w / 2 - dotsize, y, dotsize * 2, dotsize * 2);
            g.fillRect(x + w - dotsize - dotsize, y, dotsize * 2, dotsize * 2);
            g.fillRect(x + w - dotsize - dotsize, y + h / 2 - dotsize, dotsize * 2, dotsize * 2);
            g.fillRect(x + w - dotsize - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
            g.fillRect(x + w / 2 - dotsize, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
            g.fillRect(x, y + h - dotsize - dotsize, dotsize * 2, dotsize * 2);
            g.fillRect(x, y + h / 2 - dotsize, dotsize * 2, dotsize * 2);

        } else {
            // Without handles, empty_border means nothing is drawn; otherwise a gray frame follows
            // the outer edge.
            if (empty_border) {
                return;
            }
            g.setColor(Color.gray);
            g.drawLine(x, y + h, x, y);
            g.drawLine(x, y, x + w, y);
            g.drawLine(x + w, y, x + w, y + h);
            g.drawLine(x, y + h, x + w, y + h);
        }

    }

    /**
     * Suppresses all painting, while getBorderInsets still reports the same space.
     */
    public void setNOBorder(boolean B) {
        no_border = B;
    }

    public boolean getNOBorder() {
        return no_border;
    }

    public boolean isBorderOpaque() {
        return true;
    }
}
