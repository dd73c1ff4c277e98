// Stand-in for the line series of the outside chart library (its class LineDataSerie), used by
// LinePlotter3D and extended by MaxMinDataSerie.
package unnamed;

import java.awt.Color;
import java.awt.Image;

/** A line series. Given only one array, its values are the y values at x = 1, 2, 3... */
public class LineDataSerie extends DataSerie {
	public LineStyle style;
	/** Fills the area under the line when not null. */
	public FillStyle fillStyle = null;
	public boolean drawPoint = false;
	public Color pointColor = Color.black;
	/** Drawn at each point instead of a square when not null. */
	public Image icon = null;

	public LineDataSerie(LineStyle ls) {
		style = ls;
	}

	public LineDataSerie(double[] yValues, LineStyle ls) {
		this(ls);
		for (int i = 0; i < yValues.length; i++)
			addData(Double.valueOf(i + 1), Double.valueOf(yValues[i]));
	}

	public LineDataSerie(Double[] yValues, LineStyle ls) {
		this(ls);
		for (int i = 0; i < yValues.length; i++)
			addData(Double.valueOf(i + 1), yValues[i]);
	}

	public LineDataSerie(double[] xValues, double[] yValues, LineStyle ls) {
		this(ls);
		for (int i = 0; i < xValues.length; i++)
			addData(Double.valueOf(xValues[i]), Double.valueOf(yValues[i]));
	}
}
