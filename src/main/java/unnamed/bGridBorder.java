/*
 * Draws a one-pixel dashed grey line along the bottom and right edges of a component, so
 * neighbouring cells together form grid lines. The insets come from m_w and m_h, which start at
 * zero.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

class bGridBorder implements Border {
	protected int m_w = 0;
	protected int m_h = 0;

	int bd = 0;
	xJLabel x = null;

	public bGridBorder() {
	}

	public bGridBorder(xJLabel x) {
		this.x = x;
	}

	public bGridBorder(int bd) {
		this.bd = bd;
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(m_h, m_w, m_h, m_w);
	}

	public static void main(String[] args) {
		System.out.println("Hello World!");
	}

	Color c1 = new Color(128, 128, 128, 128);
	Color c2 = new Color(128, 128, 128, 64);

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;

		BasicStroke bs = new BasicStroke(1.0f, // The stroke width
				BasicStroke.CAP_BUTT, // Cap styles
				BasicStroke.JOIN_BEVEL, // Stroke joins
				1.0f, // Miter join limit
				new float[] { 6f, 2f }, // Dashing pattern
				0.0f); // Offset to start of dash
		g2.setStroke(bs);

		c.getSize();
		
		// A bd of 4 picks the fainter grey (alpha 64 instead of 128); every other value, including
		// the default 0, uses c1.
		if (bd == 4) {
			g2.setColor(c2);
		} else {
			g2.setColor(c1);
		}
		// The bottom line sits on row y + h - 1 and the right line on column x + w - 1, the last
		// row and column inside the painted area.
		g2.drawLine(x, y + h - 1, x + w, y + h - 1);
		g2.drawLine(x + w - 1, y, x + w - 1, y + h);
	}

	public boolean isBorderOpaque() {
		return false;
	}

}
