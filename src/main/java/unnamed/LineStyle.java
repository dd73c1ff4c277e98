package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 Describes the style of a line.
 For LineStyle2D it also contains a value for
 transparency (i.e. alpha).
*/
public class LineStyle {

	/**
	   Line consists of normal line type.
	*/
	public final static int LINE_NORMAL = 1;
	/**
	   Line consists of consecutive dashes.
	*/
	public final static int LINE_DASHED = 2;
	/**
	   Line consists of dots.
	*/
	public final static int LINE_DOTS = 3;
	
	int lineType;
	float lWidth;
	Color color;

	/**
	 * Draws the four edges between corners (x1,y1) and (x2,y2).
	 */
	public void drawRect(Graphics gr, int x1, int y1, int x2, int y2) {
		draw(gr, x1, y1, x1, y2);
		draw(gr, x1, y1, x2, y1);
		draw(gr, x1, y2, x2, y2);
		draw(gr, x2, y1, x2, y2);
	}
	
	/**
	 Draw a simple line with the selected characteristics.
	 The color is set to the selected color.

	 @param gr graphics where to draw
	 @param x start point x
	 @param y start point y
	 @param x2 end point x
	 @param y2 end point y
	*/
	public void draw(Graphics gr, int x, int y, int x2, int y2) {
		gr.setColor(color);
		drawLineWithStyle(gr, x, y, x2, y2);
	}
	
	public LineStyle(float lWidth, Color lineColor, int style) {
		lineType = style;
		this.lWidth = lWidth;
		color = lineColor;
	}
	
	public Color getColor() {
		return color;
	}
	public void setColor(Color c) {
		color = c;
	}
	/**
	 Draw an arc.

	 @param xleft x position of upper left corner
	 @param yupper y position of upper left corner
	 @param width width of bounds
	 @param height height of bounds
	 @param a starting angle in degrees
	 @param b angle span in degrees
	*/
	public void drawArc(Graphics g, int xleft, int yupper,
			      int width, int height,
			      int a, int b) {
		g.setColor(color);
		g.drawArc(xleft, yupper, width, height, a, b);
	}

	/**
	 * Draws a solid line whose width is made by parallel 1-pixel lines offset alternately to each
	 * side. For example, width 4 gives offsets 0, +1, -1, +2.
	 */
	protected void drawSimpleLine(Graphics gr, int x1, int y1, int x2, int y2) {
		int reslimit = 1;

		String doAntialias = null;
		// doAntialias is always empty here, so the plain width scale of 1.0 is used.
		if(doAntialias == null)
			doAntialias = "";

		int lwidth = 0;
		if(doAntialias.toLowerCase().compareTo("true") == 0)
			lwidth = (int) (lWidth * (Toolkit.getDefaultToolkit().getScreenResolution() / 72));
		else
			lwidth = (int) (lWidth * (float) 1.0);

		// Widths under one pixel still draw a single line.
		if(lwidth < 1)
			lwidth = 1;

		gr.drawLine(x1,y1,x2,y2);
		if(lwidth == 1)
			return;
		
		if(lwidth > 1) {
			int dx = Math.abs(y2 - y1);
			int dy = Math.abs(x2 - x1);
			// deg is the cosine of the line's angle from vertical: 1 for a vertical line, 0 for a
			// horizontal one.
			double deg = dy / Math.sqrt(dx * dx + dy * dy);
			
			// steep lines are widened horizontally, flat lines vertically
			int stepX = 1;
			int stepY = 0;
			if(deg > Math.cos(1.0471666666666668)) {
				stepX = 0;
				stepY = 1;
			}
			if(deg > Math.cos(0.5235833333333334)) {
				stepX = 0;
				stepY = 1;
			}

			int sign = 1;
			int numLines = 0;
			for(int val = 2; val <= lwidth; val++) {
				if(sign == 1)
					numLines++;

				gr.drawLine(x1 + sign * stepX * numLines,
					    y1 + sign * stepY * numLines,
					    x2 + sign * stepX * numLines, 
					    y2 + sign * stepY * numLines);

				sign = sign * (-1);
			}

		}
	}

	public void setType(int t) {
		lineType = t;
	}
	
	public int getType() {
		return lineType;
	}
	
	/**
	   Draw a closed polygon using the selected line style

	   @param g graphics to draw on
	   @param xPoints x-coordinates
	   @param yPoints y-coordinates
	   @param length number of vertices
	*/
	public void drawPolygon(Graphics g, int xPoints[], int yPoints[], int length) {
		for(int i = 1; i < length; i++)
			draw(g, xPoints[i - 1], yPoints[i - 1], xPoints[i], yPoints[i]);
		// This closes the outline from the last vertex back to the first. It needs length of at
		// least 1.
		draw(g, xPoints[0], yPoints[0], xPoints[length - 1], yPoints[length - 1]);
	}

	public void drawOpenPolygon(Graphics g, int xPoints[], int yPoints[], int length) {
		for(int i = 1; i < length; i++)
			draw(g, xPoints[i - 1], yPoints[i - 1], xPoints[i], yPoints[i]);
	}
	
	public float getWidth() {
		return lWidth;
	}
	
	public void setWidth(float w) {
		lWidth = w;
	}

	/**
	 Draw a simple line with the selected characteristics.

	 @param gr graphics where to draw
	 @param x start point x
	 @param y start point y
	 @param x2 end point x
	 @param y2 end point y
	*/
	public void drawLineWithStyle(Graphics gr,
					  int x, int y, int x2, int y2) {
		
		// A zero-length line has no direction, so it is drawn solid to avoid dividing by len 0.
		if(lineType != LINE_NORMAL && (x != x2 || y != y2)) {
			// Dashes are 10 pixels long with 10-pixel gaps. Dots are 1 pixel with 5-pixel gaps.
			int dashSpace = 10;
			int dashLength = 10;
			
			if(lineType == LINE_DOTS) {
				dashSpace = 5;
				dashLength = 1;
			}
			
			int dy = Math.abs(y2 - y);
			int dx = Math.abs(x2 - x);
			double len = Math.sqrt(dy * dy + dx * dx);
			double deg = dx / len;
			double orth = dy / len;
			int sign = 1;
			int orthn = 1;
			if(x2 < x)
				sign = -1;
			if(y2 < y)
				orthn = -1;
			
			int orthn_old = 0;
			int sign_old = 0;
			int dash = 0;

			// The loop walks along the line in dash+space steps and draws only the dash part. The
			// final dash is cut at the endpoint.
			while(true) {
				int orthn_mov = (int) (orth * ((double) (dash + dashLength))) * orthn;
				int sign_mov = (int) (deg * ((double) (dash + dashLength))) * sign;
				orthn_old = (int) (orth * ((double) dash)) * orthn;
				sign_old = (int) (deg * ((double) dash)) * sign;
				
				if(dx < Math.abs(sign_old) || dy < Math.abs(orthn_old))
					break;

				if(dx < Math.abs(sign_mov))
					sign_mov = dx * sign;
				if(dy < Math.abs(orthn_mov))
					orthn_mov = dy * orthn;

				drawSimpleLine(gr,
						x + sign_old, y + orthn_old,
						x + sign_mov, y + orthn_mov);
				
				dash += dashSpace + dashLength;
			}
		} else {
			drawSimpleLine(gr, x,y,x2,y2);
		}

	}
}
