package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Class to plot bar data series.
 */
public class BarPlotter extends Plotter {

    /**
     * Holds <code>true</code> for a bar chart and <code>false</code> for a diagram
     * with horizontal bars.
     */
    public boolean verticalBars = true;

    /**
     * Holds the width of the bars. If 0, the bars occupy the maximum available
     * space.
     * 
     */
    public int barWidth = 0;

    /**
     * Holds the bar width as it was configured before the first plot, since
     * {@link #barWidth} is recalculated when it is 0.
     */
    private int originalBarWidth = -1;

    /**
     * Holds the space between bars in a group (in pixels). Defaults to 0.
     */
    public int interBarSpace = 0;

    /**
     * Holds the space between bars. There must be for each series, a group of
     * bars for each x value. By default, a value of 0.1 (10%) is taken. If this
     * parameter is between 0 and 1, it is interpreted as a percentage. Otherwise,
     * it is taken as an absolute value in pixels. If 0, the bars occupy the maximum
     * available space.
     * 
     */
    public double InterGroupSpace = 0.1;

    /**
     * Holds <code>true</code> to plot the bars cumulative (one ontop the other).
     */
    public boolean cumulative = false;

    /**
     * Holds <code>true</code> if {@link #cumulative} is true, then the data labels
     * are the sum of the values for all the layers. Otherwise, the data labels are
     * the value for that particular layer.
     */
    public boolean summedLabels = true;

    /**
     * Holds <code>true</code> to plot an event chart: one bar per x value, labelled
     * with its length from the start of the bar.
     */
    public boolean eventChart = false;

    /**
     * Holds the value of the base of each bar. By default it's 0 (zero). Each value
     * of the series will be added up to this base when plotting cumulative series.
     * 
     */
    public double barsBase = 0;

    /**
     * Holds <code>true</code> to plot cumulative bars without adding the values of
     * the following series and the base to each bar.
     */
    public boolean cumulativeBackwardsCompatible = false;

    /**
     * Holds <code>true</code> to place the bars at the x value itself instead of
     * the next unit on the axis.
     * 
     */
    public boolean barAtAxis = false;

    /*
     * Holds the last label y position for each x value of stacked layers. This
     * makes sure a label doesn't overlap with the label of a layer that is stacked
     * before it.
     * 
     */
    private int[] labelsPos = null;

    /**
     * Adds a data series to the <code>BarPlotter</code>. For horizontal bars the
     * ranges of the x and y scales are swapped while the series is added.
     */
    public void addSerie(DataSerie s) {
		Scale yS = this.YScale;

		if (s.secondYAxis && this.Y2Scale != null)
			yS = this.Y2Scale;
		if (Chart.d() != 1 && s.getSize() > 8)
			return; // more than 8 values are only accepted when Chart.d() is 1

		// Horizontal bars show values along the x axis, so the ranges are swapped before the
		// superclass sees the series and swapped back afterwards. That way each scale keeps its
		// own range once the method returns.
		if (!this.verticalBars) {
		    double tmp;
		    tmp = this.XScale.max;
		    this.XScale.max = yS.max;
		    yS.max = tmp;
		    tmp = this.XScale.min;
		    this.XScale.min = yS.min;
		    yS.min = tmp;
		}
		super.addSerie(s);
		if (!this.verticalBars) {
		    double tmp;
		    tmp = this.XScale.max;
		    this.XScale.max = yS.max;
		    yS.max = tmp;
		    tmp = this.XScale.min;
		    this.XScale.min = yS.min;
		    yS.min = tmp;
		}
    }

    protected void plotSerie(Graphics gr, DataSerie s, int ns) {
	BarDataSerie bs;
	Scale xS, yS; // references to x and y scales

	new LineStyle(0.2f, Color.black, 1);
	LineStyle witheLineSt = new LineStyle(0.2f, Color.white, 1);
	LineStyle grayLineSt = new LineStyle(0.2f, Color.darkGray, 1);

	int nps = Series.size(); // number of bar series (for each x value)
	int pos = ns; // position of this bar series regarding others (for each x
			// value)
	if (this.cumulative || this.eventChart) {
	    nps = 1; // number of series per group
	    pos = 0; // series position (within a group)
	    this.interBarSpace = 0;
	}

	xS = null;
	yS = null;
	if (this.verticalBars) { // vertical bars
	    xS = this.XScale;
	    yS = this.YScale;
	    if ((s.secondYAxis) && (this.Y2Scale != null)) {
		yS = this.Y2Scale;
	    }
	} else { // horizontal bars
	    xS = this.YScale;
	    if ((s.secondYAxis) && (this.Y2Scale != null)) {
		xS = this.Y2Scale;
	    }
	    yS = this.XScale;
	}

	s.hotAreas.removeAllElements();
	if (s instanceof BarDataSerie) {
	    bs = (BarDataSerie) s;

	    // resetLabelsPos
	    if (ns == 0) {
		// Label positions are reset at the first series and sized to its length. Later series only
		// use entries below that length.
		this.labelsPos = new int[s.getSize()];
	    }

	    // get how wide a group of bars for a given x can be
	    int gW = xS.getScreenCoord(xS.min + 1)
		    - xS.getScreenCoord(xS.min);
	    if (gW < 0) {
		gW = gW * -1;
	    }
	    // cache original value, since bars are being centered
	    int barWidthOrig;
	    // The configured width is captured only once. A barWidth of 0 is replaced by a computed
	    // width on every plot, and restoring it here makes the automatic width get recomputed each
	    // time instead of sticking to the first result.
	    if (this.originalBarWidth == -1) {
		this.originalBarWidth = this.barWidth;
	    }
	    barWidthOrig = this.originalBarWidth;
	    // is a single bar width set? otherwise calculate a reasonable barwidth
	    // based on # bars and groups
	    this.barWidth = barWidthOrig;
	    if (this.barWidth == 0) {
		int groupSpace = gW;
		// Values below 1 are a fraction of gW and larger values are pixels. For example, gW=100,
		// InterGroupSpace=0.1, nps=3 and interBarSpace=2 give groupSpace=90 and
		// barWidth=90/3-2=28.
		if (this.InterGroupSpace < 1)
		    groupSpace = (int) (gW * (1 - this.InterGroupSpace));
		else
		    groupSpace = (int) (gW - this.InterGroupSpace);

		this.barWidth = (groupSpace / nps) - this.interBarSpace;
	    }
	    // With the numbers above this centres the group: (100-(28+2)*3)/2 = 5 pixels before the
	    // first bar. It is clamped to 0 when the bars are wider than the unit.
	    int firstPosAll = (gW - (this.barWidth + this.interBarSpace)
		    * nps) / 2;
	    if (firstPosAll < 0)
		firstPosAll = 0;

	    // move to this series row
	    int add = (this.barWidth + this.interBarSpace) * pos
		    + firstPosAll - gW / 2;

	    // negate if horizontal
	    if (!this.verticalBars) {
		// Horizontal bars run along screen y, which grows downward, so the offset is mirrored. The
		// bar then extends from x1+add towards smaller y by barWidth.
		add = -1 * add;
	    }

	    // screen position of the end of the bar
	    int realHeight = 0;
	    int colwidth = 0;

	    // plot each bar
	    int size = bs.getSize();

	    // yS is reset to YScale for both orientations. Horizontal bars read their values from
	    // XScale directly below.
	    yS = this.YScale;
	    if ((s.secondYAxis) && (this.Y2Scale != null)) {
		yS = this.Y2Scale;
	    }

	    int xPos[] = new int[4];
	    int yPos[] = new int[4];
	    int xPos2[] = new int[4];
	    int yPos2[] = new int[4];

	    for (int i = 0; i < size; i++) {

		double xx = ((Double) bs.getElementX(i)).doubleValue();
		double yy = ((Double) bs.getElementY(i)).doubleValue();

		// base of the bar
		double cBarsBase = this.barsBase;
		// A per-bar start overrides barsBase, but only for indexes that barStart covers.
		if (bs.barStart.size() > i) { // if we have a barstart for this bar,
			// use that
		    cBarsBase = ((Double) bs.barStart.elementAt(i))
			    .doubleValue();
		}

		// In cumulative mode each bar spans from the base to its own value plus every later series
		// at the same index. Series 0 is therefore the tallest, and later series yield shorter
		// bars over its lower part. All series must be BarDataSerie with at least i+1 values, or
		// the cast or lookup fails.
		if (this.cumulative && this.cumulativeBackwardsCompatible == false) {
		    // get sum of the series remaining (stack on top)
		    for (int r = ns + 1; r < this.Series.size(); r++) {
			yy += ((Double) ((BarDataSerie) this.Series
				.elementAt(r)).getElementY(i)).doubleValue();
		    }
		    yy += cBarsBase;
		}

		// By default a group is placed at the unit after its x value. barAtAxis places it on the
		// value itself.
		int x1 = xS.getScreenCoord(xx + 1);
		// override with the x value itself for barAtAxis
		if (this.barAtAxis)
		    x1 = xS.getScreenCoord(xx);

		// horizontal bars take the value along the x axis
		if (!this.verticalBars) {
		    // From here on, xx holds the bar value and yy holds the category position for
		    // horizontal bars.
		    double tmp = xx;
		    xx = yy;
		    yy = tmp;
		}

		FillStyle st = bs.style;
		boolean negativeSerie = false;
		if (this.verticalBars) { // vertical bars
		    realHeight = yS.getScreenCoord(yy);
		    // calculate values for the bar's corners
		    xPos[0] = x1 + add;
		    yPos[0] = yS.getScreenCoord(cBarsBase);
		    xPos[1] = x1 + add + this.barWidth;
		    yPos[1] = yS.getScreenCoord(cBarsBase);
		    xPos[2] = x1 + add + this.barWidth;
		    yPos[2] = realHeight;
		    xPos[3] = x1 + add;
		    yPos[3] = realHeight;

		    if (yy < 0) {
			if (bs.negativeStyle != null)
			    st = bs.negativeStyle;
			negativeSerie = true;
		    }
		} else { // horizontal bars
		    colwidth = XScale.getScreenCoord(xx);
		    yPos[0] = x1 + add;
		    xPos[0] = XScale.getScreenCoord(cBarsBase);
		    yPos[3] = x1 + add - this.barWidth;
		    xPos[3] = XScale.getScreenCoord(cBarsBase);
		    yPos[2] = x1 + add - this.barWidth;
		    xPos[2] = colwidth;
		    yPos[1] = x1 + add;
		    xPos[1] = colwidth;

		    // change color if bar is negative
		    if (xx < 0) {
			if (bs.negativeStyle != null)
			    st = bs.negativeStyle;
			negativeSerie = true;
		    }
		}

		// change style for an individual bar (for example to highlight it
		// with a different color
		if ((bs.barStyles != null) && (bs.barStyles.length > i)) {
		    // A per-bar style wins over both the normal and the negative style.
		    st = bs.barStyles[i];
		}

		// plot the polygon
		Polygon pol = new Polygon();
		pol.addPoint(xPos[0], yPos[0]);
		pol.addPoint(xPos[1], yPos[1]);
		pol.addPoint(xPos[2], yPos[2]);
		pol.addPoint(xPos[3], yPos[3]);
		// The polygon is stored so that each bar index has a matching hot area. hotAreas is
		// cleared before the loop, so it only holds the current plot.
		s.hotAreas.addElement(pol);

		st.drawPolygon(gr, xPos, yPos, 4);

		// draw border
		LineStyle border1, border2;
		border1 = grayLineSt;
		border2 = witheLineSt;
		if (bs.border != null)
		    border1 = bs.border;
		if (bs.border2 != null)
		    border2 = bs.border2;
		if ((negativeSerie) && (bs.negativeborder2 != null))
		    border2 = bs.negativeborder2;
		if ((negativeSerie) && (bs.negativeborder != null))
		    border1 = bs.negativeborder;
		if ((border1 != null) && (bs.borderType == 0)) {
		    border1.drawPolygon(gr, xPos, yPos, 4);
		}

		// plot the shaded borders
		sortCorners(xPos, yPos, xPos2, yPos2);

		// Type 2 draws border2 on the top and left edges and border1 on the bottom and right
		// edges, which gives a raised look.
		if (bs.borderType == 2) {
		    if (border2 != null) {
			border2.draw(gr, xPos2[2], yPos2[2], xPos2[3], yPos2[3]);
			border2.draw(gr, xPos2[3], yPos2[3], xPos2[0], yPos2[0]);
		    }
		    if (border1 != null) {
			border1.draw(gr, xPos2[0], yPos2[0], xPos2[1], yPos2[1]);
			border1.draw(gr, xPos2[1], yPos2[1], xPos2[2], yPos2[2]);
		    }
		}

		if (bs.borderType == 1) {
		    if (border1 != null) {
			border2.draw(gr, xPos2[0], yPos2[0], xPos2[1], yPos2[1]);
			border2.draw(gr, xPos2[1], yPos2[1], xPos2[2], yPos2[2]);
		    }
		    if (border2 != null) {
			border1.draw(gr, xPos2[2], yPos2[2], xPos2[3], yPos2[3]);
			border1.draw(gr, xPos2[3], yPos2[3], xPos2[0], yPos2[0]);
		    }
		}

		// draw value label
		if (bs.valueFont != null) {
		    gr.setColor(bs.valueColor);
		    gr.setFont(bs.valueFont);
		    int y2 = 0;
		    if (this.verticalBars) {
			if (!this.summedLabels) {
			    yy = ((Double) bs.getElementY(i)).doubleValue();
			}
			String aux = bs.doubleToString(new Double(yy));
			if (this.cumulative
				&& ((Double) bs.getElementY(i)).doubleValue() == 0)
			    aux = ""; // Don't show zeros in cumulative bar labels
			if ((bs.dataLabels != null) && (bs.dataLabels.length > i))
			    aux = bs.dataLabels[i];
			int stringWidth = gr.getFontMetrics().stringWidth(aux);
			int xOff = (this.barWidth - stringWidth) / 2;
			if (xOff < 0) {
			    xOff = 0;
			}

			// inverse the drawing for negative series
			if (!negativeSerie) {
			    // Positive bars are labelled above their top edge and negative bars below their
			    // end.
			    y2 = realHeight - 4; // the 4 is a border
			    if ((this.labelsPos.length > i) && (this.cumulative)) {
				// For stacked layers after the first, a label that would come within one font
				// height of the label drawn for that index is pushed down to sit below it. Empty
				// labels do not claim a position.
				if ((ns > 0)
					&& (y2 - gr.getFontMetrics().getHeight() < this.labelsPos[i]))
				    y2 = this.labelsPos[i]
					    + gr.getFontMetrics().getHeight();

				if (aux.trim().length() > 0)
				    this.labelsPos[i] = y2;

			    }
			    gr.drawString(aux, x1 + add + xOff, y2);

			} else {
			    y2 = realHeight + 4 + gr.getFontMetrics().getHeight();
			    gr.drawString(aux, x1 + add + xOff, y2);
			}

		    } else {

			int yOff = (Math.abs(this.barWidth) - gr.getFontMetrics().getHeight()) / 2;
			if (!this.summedLabels) {
			    xx = ((Double) bs.getElementY(i)).doubleValue();
			}
			String aux = bs.doubleToString(new Double(xx));
			if (this.eventChart) {
			    aux = bs.doubleToString(new Double(xx - cBarsBase));
			    // no point in showing a bunch of ".0"
			    double ii = (int) (xx - cBarsBase);
			    // Whole-number lengths are printed without a fraction: 3.0 is shown as "3", while
			    // 2.5 stays as formatted by doubleToString.
			    if ((xx - cBarsBase) == ii) {
				aux = new Integer((int) (xx - cBarsBase))
					.toString();
			    }
			} else {
			    // no point in showing a bunch of ".0"
			    double ii = (int) xx;
			    if (xx == ii) {
				aux = new Integer((int) xx).toString();
			    }
			}
			if (this.cumulative
				&& ((Double) bs.getElementY(i)).doubleValue() == 0)
			    aux = ""; // Don't show zeros in cumulative bar labels
			if ((bs.dataLabels != null) && (bs.dataLabels.length > i))
			    aux = bs.dataLabels[i];
			if (yOff < 0) {
			    yOff = 0;
			}

			if (this.eventChart) {
			    // Event charts put the label inside the bar, right-aligned to its end.
			    gr.drawString(aux, colwidth - 4 - (int) gr.getFontMetrics()
				    .stringWidth(aux), x1 - add - 4);
			} else if (!negativeSerie) {
			    gr.drawString(aux, colwidth + 4, x1 + add - yOff);
			} else {
			    // Labels of negative horizontal bars end 4 pixels before the bar end, on its left.
			    gr.drawString(aux, colwidth - 4 - (int) gr.getFontMetrics()
				    .stringWidth(aux), x1 + add - yOff);
			}
		    }
		}
	    }
	}
    }

    /**
     * This reduces the four corners to their bounding box and writes them in a fixed order. In
     * screen terms that is bottom-left, bottom-right, top-right, top-left, whatever the
     * orientation or sign of the bar.
     */
    private void sortCorners(int[] xx, int[] yy, int[] xx2, int[] yy2) {
	int x1 = xx[0];
	int x2 = xx[0];
	int y1 = yy[0];
	int y2 = yy[0];
	for (int i = 1; i < 4; i++) {
	    if (xx[i] < x1)
		x1 = xx[i];
	    if (yy[i] < y1)
		y1 = yy[i];
	    if (xx[i] > x2)
		x2 = xx[i];
	    if (yy[i] > y2)
		y2 = yy[i];
	}
	// x1,y1 are the minimum coordinates, x2,y2 the maximum ones

	xx2[0] = x1;
	yy2[0] = y2;
	xx2[1] = x2;
	yy2[1] = y2;
	xx2[2] = x2;
	yy2[2] = y1;
	xx2[3] = x1;
	yy2[3] = y1;
    }
}
