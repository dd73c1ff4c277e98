// Stand-in for the bar series of the outside chart library (its class BarDataSerie), used by
// BarPlotter and BarPlotter3D.
package unnamed;

import java.util.Vector;

/** A bar series with its fill and border styles. */
public class BarDataSerie extends DataSerie {
	public FillStyle style = null;
	/** Used for bars below their base when not null. */
	public FillStyle negativeStyle = null;
	/** Per-bar styles by index; they win over style and negativeStyle. */
	public FillStyle[] barStyles = null;
	public LineStyle border = null, border2 = null, negativeborder = null, negativeborder2 = null;
	/** 0 outlines each bar, 1 and 2 shade its edges. */
	public int borderType = 0;
	/** Per-bar start values (Double) by index, instead of the plotter's bar base. */
	public Vector barStart = new Vector();
}
