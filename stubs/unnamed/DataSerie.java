// Stand-in for the data series base of the outside chart library (its class DataSerie), used by
// BarPlotter, BarPlotter3D and LinePlotter3D.
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

/** A series of points: xData and yData map the point index (Integer) to its values. A point without y (null) has no yData entry. */
public class DataSerie {
	public Hashtable xData = new Hashtable();
	public Hashtable yData = new Hashtable();
	/** The screen area of each point as drawn by the last plot (Polygons). */
	public Vector hotAreas = new Vector();
	public boolean secondYAxis = false;
	/** Labels that replace the printed values; valueFont null prints no values. */
	public String[] dataLabels = null;
	public Font valueFont = null;
	public Color valueColor = Color.black;

	public void addData(Double x, Object y) {
		Integer i = Integer.valueOf(xData.size());
		xData.put(i, x);
		if (y != null)
			yData.put(i, y);
	}

	public int getSize() {
		return xData.size();
	}

	public Object getElementX(int i) {
		return xData.get(Integer.valueOf(i));
	}

	public Object getElementY(int i) {
		return yData.get(Integer.valueOf(i));
	}

	public String doubleToString(Double d) {
		return d.toString();
	}
}
