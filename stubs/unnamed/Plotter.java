// Stand-in for the plotter base of the outside chart library (its class Plotter), extended by
// BarPlotter, BarPlotter3D and LinePlotter3D.
package unnamed;

import java.awt.Graphics;
import java.util.Vector;

/** Holds the series and the scales; the subclasses draw one series at a time. */
public abstract class Plotter {
	public Vector Series = new Vector();
	public Scale XScale, YScale, Y2Scale;
	/** Depth in pixels of 3-D plots. */
	public int depth = 0;

	/** Adds the series and widens XScale and its y scale to take in its values. */
	public void addSerie(DataSerie s) {
		Series.addElement(s);
		Scale y = s.secondYAxis && Y2Scale != null ? Y2Scale : YScale;
		for (int i = 0; i < s.getSize(); i++) {
			widen(XScale, s.getElementX(i));
			widen(y, s.getElementY(i));
		}
	}

	private static void widen(Scale sc, Object v) {
		if (sc == null || !(v instanceof Number))
			return;
		double d = ((Number) v).doubleValue();
		if (d < sc.min)
			sc.min = d;
		if (d > sc.max)
			sc.max = d;
	}

	/** Draws series s, number ns of Series. */
	protected abstract void plotSerie(Graphics g, DataSerie s, int ns);
}
