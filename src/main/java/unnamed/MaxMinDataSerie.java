package unnamed;

import java.awt.Color;
import java.util.Vector;

/**
   MaxMinDataSeries stores data as max-min values for financial charts.
*/
public class MaxMinDataSerie extends LineDataSerie {

	Vector maxData = new Vector(0, 5);
	Vector minData = new Vector(0, 5);
	Vector closeData = new Vector(0, 5);

	/**
	 If drawLineEnd is true, the next horizontal line from the line plot will be drawn.
	 This is useful if you have many input values between each interval of the min-max
	 plot and you need to read the value easily.
	*/
	public boolean drawLineEnd = true;
	/**
	 A line is used to draw the horizontal lines,
	 specify the style that is needed.
	*/
	public LineStyle maxminStyle = new LineStyle((float) 0.2, Color.black, LineStyle2D.LINE_NORMAL);
	/**
	   If true, the serie is displayed as bubbles.
	*/
	public boolean bubbleChart = false;
	/**
	 If true, the bubbles drawn are filled.
	*/
	public boolean fillBubble = true;
	/**
	   If you use drawLineEnd = true (see above), the color of positive values is set in this color.
	*/
	public Color positiveValueColor = Color.white;
	/**
	   If you use drawLineEnd = true (see above), the color of negative values is set in this color.
	*/
	public Color negativeValueColor = Color.red;
	/**
	   The width in pixels of the open/close ticks.
	*/
	public int openCloseWidth = 7;

	public MaxMinDataSerie(LineStyle ls) {
		super(ls);

	}

	public MaxMinDataSerie(double[] xValues, double[] yValues,
			       LineStyle ls) {
		super(xValues,yValues,ls);
	}

	public MaxMinDataSerie(double[] xValues,
			       LineStyle ls) {
		super(xValues,ls);
	}

	public MaxMinDataSerie(Double[] xValues,
			       LineStyle ls) {
		super(xValues,ls);
	}

	public MaxMinDataSerie(double[] xValues,
			       double[] yValues,
			       double[] maxValues, double[] minValues, 
			       LineStyle ls) {
		// Only x is passed to the parent, so yValues are stored as close values only. All arrays
		// must be at least as long as xValues.
		super(xValues,ls);

		for(int i = 0; i < xValues.length; i++) {
			maxData.addElement(new Double(maxValues[i]));
			minData.addElement(new Double(minValues[i]));
			closeData.addElement(new Double(yValues[i]));
		}
	}

	public MaxMinDataSerie(Double[] xValues,
			       double[] yValues,
			       double[] maxValues, double[] minValues, 
			       LineStyle ls) {
		super(xValues,ls);

		for(int i = 0; i < xValues.length; i++) {
			maxData.addElement(new Double(maxValues[i]));
			minData.addElement(new Double(minValues[i]));
			closeData.addElement(new Double(yValues[i]));
		}
	}

	public void addOHLCData(Object xValue, Object ohlcClOpt, Object ohlcHigh, Object ohlcLow) {
		maxData.addElement(ohlcHigh);
		minData.addElement(ohlcLow);
		closeData.addElement(ohlcClOpt);

		// A new point gets x = current count + 1, and the caller's xValue is passed as the second
		// argument to addData.
		addData(new Double(xData.size() + 1), xValue);
	}

	/**
	 * This adds no close value, so closeData can fall behind maxData.
	 */
	public void addMaxMinData(Object maxValue, Object minValue) {
		maxData.addElement(maxValue);
		minData.addElement(minValue);
	}

	/**
	 Set the maximum and minimum values for the current serie.

	 @param d1 double array with the maximum values
	 @param d2 double array with the minimum values
	*/
	public void setMaxMinValues(double[] d1, double[] d2) {
		for(int i = 0; i < d1.length; i++) {
			// When d2 is null, the min values are stored as null. d2 must be at least as long as
			// d1.
			if(d2 != null)
				addMaxMinData(new Double(d1[i]), new Double(d2[i]));
			else
				addMaxMinData(new Double(d1[i]), null);
		}
	}

}
