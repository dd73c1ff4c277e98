/*
 * Draws a line data serie as a three-dimensional ribbon. plotSerie maps each point through the x
 * scale and the chosen y scale, shifts it back by an offset that depends on the serie's position
 * among the plotter's series, and extrudes each segment by a depth step. Three passes run over the
 * same points: pass 0 draws segment faces and back edges, pass 1 draws the optional filled area,
 * point markers and front edges, and pass 2 draws value labels. Later passes paint over earlier
 * ones. With fixedLimits set, clipLines trims the fill outline and the line to the y range before
 * screen conversion.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Polygon;

public class LinePlotter3D extends Plotter {

	/**
	 * If true, clip the lines when they exceed the y-axis limits.
	 */
	public boolean fixedLimits = false;
	/**
	 * Border style for the filled areas. If no border is defined, a rather fair choice will be made.
	 */
	public LineStyle border = null;
	/**
	 * Space between lines in pixels.
	 */
	public int interLineSpace = 0;
	
	
	/**
	 * Points outside [yMin, yMax] are dropped, and a boundary point is inserted wherever a segment
	 * crosses a limit. Each input point adds at most two output points, so the doubled buffer
	 * always suffices; it is trimmed at the end. Example with yMin 0 and yMax 10: (0,5),(1,15)
	 * gives slope 0.1 and crossing x 0.5, so the result is (0,5),(0.5,10).
	 */
	protected double[][] clipLines(double[][] coord, double yMax, double yMin) {
		int oldpos = 0;
		int pos = 0;
		
		double[][] coords = new double[2][2 * coord[0].length];
		int nextpos = 0;
		
		if(coord[0].length == 0)
			return coord;
		
		// pos holds the previous point's zone: -1 below yMin, 0 inside, 1 above yMax.
		if(coord[1][0] < yMin)
			pos = -1;
		if(coord[1][0] > yMax)
			pos = 1;
		
		if(pos == 0) {
			coords[0][0] = coord[0][0];
			coords[1][0] = coord[1][0];
			nextpos++;
		}
		
		for(int i = 1; i < coord[0].length; i++) {
			int position = 0;
			if(coord[1][i] < yMin)
				position = -1;
			
			if(coord[1][i] > yMax)
				position = 1;
			
			if(position == 0 && pos == 0) {
				coords[0][nextpos] = coord[0][i];
				coords[1][nextpos] = coord[1][i];
				nextpos++;
			}
			
			// Exactly one of the two points is inside. When entering the range, the inside point
			// and the crossing are written in order of increasing x; when leaving, only the
			// crossing is written.
			if(position != pos && (position == 0 || pos == 0)) {
				double yValue = yMin;
				if(position == 1 || pos == 1)
					yValue = yMax;
				
				// slope is the change in x per unit of y. A crossing implies the two y values
				// differ, so the denominator is nonzero.
				double slope = (coord[0][i] - coord[0][i-1]) / (coord[1][i] - coord[1][i-1]);
				double newX = coord[0][i-1] + slope * (yValue - coord[1][i-1]);
				double currentX = coord[0][i];
				
				if(position == 0 && currentX < newX) {
					coords[0][nextpos] = currentX;
					coords[1][nextpos] = coord[1][i];
					nextpos++;
				}
				
				coords[0][nextpos] = newX;
				coords[1][nextpos] = yValue;
				nextpos++;
				
				if(position == 0 && currentX >= newX) {
					coords[0][nextpos] = currentX;
					coords[1][nextpos] = coord[1][i];
					nextpos++;
				}
				
			}
			// The segment jumps across the whole range, so both boundary points are written in the
			// order the segment meets them.
			if(position != pos && position != 0 && pos != 0) {
				double slope = (coord[0][i] - coord[0][i-1]) / (coord[1][i] - coord[1][i-1]);
				double newMaxX = coord[0][i-1] + slope * (yMax - coord[1][i-1]);
				double newMinX = coord[0][i-1] + slope * (yMin - coord[1][i-1]);
				
				if(position == 1) {
					coords[0][nextpos] = newMinX;
					coords[1][nextpos] = yMin;
					nextpos++;
					
					coords[0][nextpos] = newMaxX;
					coords[1][nextpos] = yMax;
					nextpos++;
				} else {
					coords[0][nextpos] = newMaxX;
					coords[1][nextpos] = yMax;
					nextpos++;
					
					coords[0][nextpos] = newMinX;
					coords[1][nextpos] = yMin;
					nextpos++;
				}
			}
			pos = position;
		}
		
		double[][] newCoords = new double[2][nextpos];
		for(int i = 0; i < nextpos; i++) {
			newCoords[0][i] = coords[0][i];
			newCoords[1][i] = coords[1][i];
		}
		return newCoords;
	}
	
	private static int plotDisabled = 0; // Never changes to non-zero
	protected void plotSerie(Graphics gr, DataSerie serie, int serieNumber) {
		int numberOfDataSeries = Series.size();
		if(plotDisabled != 0)
			return;

		// Hot areas are rebuilt on each plot, so markers from an earlier draw don't linger.
		serie.hotAreas.removeAllElements();
		
		if(serie instanceof LineDataSerie) {
			LineDataSerie ls = (LineDataSerie) serie;
			int size = ls.getSize();

			int x4 = 0;
			int y4 = 0;
			int lastX = -1;
			int lastY = -1;
			
			int shading = 0;
			
			LineStyle usedBorder = border;
			
			// Each serie gets an equal share of depth, and earlier series sit further back. With
			// depth 30 and three series, dx is 10; serie 0 is offset by 20 and serie 2 by 0.
			int dx = depth / numberOfDataSeries;
			int dy = (numberOfDataSeries - (serieNumber + 1)) * dx;
			// interLineSpace thins the ribbon without changing dy, which opens gaps between
			// neighbouring series.
			if(interLineSpace < dx)
				dx = dx - interLineSpace;

			FillStyle bright = new FillStyle(ls.style.color);
			FillStyle shaded = new FillStyle(bright.color.darker());
			if(usedBorder == null)
				usedBorder = new LineStyle(((float) 0.2), bright.color.brighter(), LineStyle2D.LINE_NORMAL);
			FillStyle veryShaded = new FillStyle(bright.color.darker().darker());
			
			Scale yScale = YScale;
			if(serie.secondYAxis && Y2Scale != null)
				yScale = Y2Scale;
			
			boolean[] emptyPoint = new boolean[size];
			
			for(int i = 0; i < 3; i++) {
				double[][] lineArray = new double[2][size];

				// The filled area is built only in pass 1 and needs at least two points. Its
				// outline starts and ends on the y scale's minimum, and null y values count as 0.
				if((ls.fillStyle != null) && (size > 1) && (i == 1)) {
					double[][] fillArray = new double[2][size + 2];
					double v1x = 0, v1y = 0;
					for(int d = 0; d < size; d++) {
						v1x = (Double) ls.getElementX(d);
						if(ls.getElementY(d) == null)
							v1y = 0.0;
						else
							v1y = (Double) ls.getElementY(d);
						
						if(d == 0) {
							fillArray[0][d] = v1x;
							fillArray[1][d] = yScale.min;
						}
						fillArray[0][d + 1] = v1x;
						fillArray[1][d + 1] = v1y;
					}

					
					fillArray[0][size + 1] = v1x;
					fillArray[1][size + 1] = yScale.min;
					
					
					if(fixedLimits)
						fillArray = clipLines(fillArray, yScale.max, yScale.min);
					
					int[][] coordArray = new int[2][fillArray[0].length];
					
					for(int d = 0; d < fillArray[0].length; d++) {
						coordArray[0][d] = XScale.getScreenCoord(fillArray[0][d]) + dy;
						coordArray[1][d] = yScale.getScreenCoord(fillArray[1][d]) - dy;
					}
					
					shaded.drawPolygon(gr, coordArray[0], coordArray[1], coordArray[0].length);
					
					int[] wx = new int[4];
					int[] wy = new int[4];
					
					// Without clipping, the last two vertices are the last data point and the
					// closing baseline point. Shifting them by dx gives the fill's end wall.
					wx[0] = coordArray[0][coordArray[0].length - 1];
					wy[0] = coordArray[1][coordArray[0].length - 1];
					wx[1] = coordArray[0][coordArray[0].length - 1] + dx;
					wy[1] = coordArray[1][coordArray[0].length - 1] - dx;
					wx[2] = coordArray[0][coordArray[0].length - 2] + dx;
					wy[2] = coordArray[1][coordArray[0].length - 2] - dx;
					wx[3] = coordArray[0][coordArray[0].length - 2];
					wy[3] = coordArray[1][coordArray[0].length - 2];
					
					veryShaded.drawPolygon(gr, wx, wy, 4);
					
				}				
				
				for(int d = 0; d < size; d++) {
					double v1x = (Double) ls.getElementX(d);
					boolean nullValue = false;
					double v1y = 0.0;
					
					if(ls.getElementY(d) == null)
						nullValue = true;
					else
						v1y = (Double) ls.getElementY(d);
					
					// With a fill, null values are drawn as 0. Otherwise they are marked empty,
					// and segments touching them are skipped.
					if(ls.fillStyle != null)
						nullValue = false;
					
					emptyPoint[d] = nullValue;
					
					int x = XScale.getScreenCoord(v1x);
					int y = yScale.getScreenCoord(v1y);
					x4 = x;
					y4 = y;
					
					if(ls.style != null && (i == 0 || i == 1)) {
						lineArray[0][d] = v1x;
						lineArray[1][d] = v1y;
					}
					
					if(ls.drawPoint && i == 1 && nullValue == false && v1y <= yScale.max && v1y >= yScale.min) {
						gr.setColor(ls.pointColor);
						if(ls.icon == null) {
							gr.fillRect(x - 3, y - 3, 6, 6);
						} else {
							gr.drawImage(ls.icon, x - 4, y - 4, null);
						}
						
						Polygon area = new Polygon();
						area.addPoint(x - 3,y - 3);
						area.addPoint(x - 3,y + 3);
						area.addPoint(x + 3,y + 3);
						area.addPoint(x + 3,y - 3);
						ls.hotAreas.addElement(area);
					}
					
					if(ls.valueFont != null) {
						if(i == 2 && nullValue == false && v1y <= yScale.max && v1y >= yScale.min) {
							gr.setColor(ls.valueColor);
							gr.setFont(ls.valueFont);
							String text = ls.doubleToString(new Double(v1y));
							if((ls.dataLabels != null) && (ls.dataLabels.length > d))
								text = ls.dataLabels[d];
							gr.drawString(text, x + 4 + dy + dx, y - 4 - dy - dx);
						}
					}
					
					lastX = x;
					lastY = y;
				}
				
				if((i == 0 || i == 1) && ls.style != null) {
					if(fixedLimits)
						lineArray = clipLines(lineArray, yScale.max, yScale.min);
					
					int[][] coordArray = new int[2][lineArray[0].length];
					
					for(int d = 0; d < lineArray[0].length; d++) {
						boolean wrongValue = false;
						// emptyPoint is consulted only without fixedLimits, because clipping
						// changes the point count and its indices would no longer match lineArray.
						if(fixedLimits == false && emptyPoint[d] == true)
							wrongValue = true;
						
						if(wrongValue == false) {
							coordArray[0][d] = XScale.getScreenCoord(lineArray[0][d]);
							coordArray[1][d] = yScale.getScreenCoord(lineArray[1][d]);
						}
					}
					
					for(int d = 1; d < lineArray[0].length; d++) {
						boolean wrongValue = false;
						if(fixedLimits == false && (emptyPoint[d] == true || emptyPoint[d - 1] == true))
							wrongValue = true;
						
						if(wrongValue == false) {
							boolean doDraw = true;
							// Segments lying flat on a limit come from clipped-away parts, so they
							// are not drawn.
							if(fixedLimits && lineArray[1][d - 1] == yScale.max && lineArray[1][d] == yScale.max)
								doDraw = false;
							if(fixedLimits && lineArray[1][d - 1] == yScale.min && lineArray[1][d] == yScale.min)
								doDraw = false;

							if(doDraw) {
								int[] wx = new int[4];
								int[] wy = new int[4];

								// Vertices 0 and 1 are the segment shifted back by dy. Vertices 2
								// and 3 are the same ends moved a further dx up and right.
								wx[0] = coordArray[0][d - 1] + dy;
								wy[0] = coordArray[1][d - 1] - dy;
								wx[1] = coordArray[0][d] + dy;
								wy[1] = coordArray[1][d] - dy;

								wx[3] = coordArray[0][d - 1] + dy + dx;
								wy[3] = coordArray[1][d - 1] - dy - dx;
								wx[2] = coordArray[0][d] + dy + dx;
								wy[2] = coordArray[1][d] - dy - dx;


								FillStyle sta = bright;
								boolean isShaded = false;

								// AWT screen y grows downward, so wy0 >= wy1 means the segment
								// rises. A rising segment steeper than 45 degrees gets the darker
								// face; a vertical segment gives an infinite gradient.
								double gradient = Math.abs((double) (wy[0] - wy[1]) / (wx[1] - wx[0]));

								if((i == 0) && isShaded)
									usedBorder.draw(gr, wx[2], wy[2], wx[3], wy[3]);

								if((wy[0] >= wy[1]) && gradient > 1) {
									sta = shaded;
									isShaded = true;
								}

								// Pass 0 paints every face before pass 1 draws the front edges, so
								// edges stay on top of neighbouring faces.
								if(i == 0)
									sta.drawPolygon(gr, wx, wy, 4);

								if(i == 0)
									usedBorder.draw(gr, wx[2], wy[2], wx[3], wy[3]);
								if(i == 1) {
									usedBorder.draw(gr, wx[0], wy[0], wx[1], wy[1]);
									if(isShaded == false)
										usedBorder.draw(gr, wx[3], wy[3], wx[0], wy[0]);
								}
							}
						}
						
					}
				}
				
			}

		}
		
		
	}

}
