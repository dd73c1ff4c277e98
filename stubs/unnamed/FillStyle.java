// Stand-in for the fill style of the outside chart library (its class FillStyle), used by
// BarPlotter, BarPlotter3D and LinePlotter3D.
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/** Fills areas with one colour. */
public class FillStyle {
	public Color color;

	public FillStyle(Color color) {
		this.color = color;
	}

	public void drawPolygon(Graphics g, int[] x, int[] y, int n) {
		g.setColor(color);
		g.fillPolygon(x, y, n);
	}
}
