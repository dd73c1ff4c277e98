package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 Describes the style of a line.
 For LineStyle2D it also contains a value for
 transparency (i.e. alpha).
*/
public class LineStyle2D extends LineStyle {

	/**
	   The transparency of the lines
	*/
	public float alphaValue = 1;
	
	public LineStyle2D(float width, Color lineColor, int style, float valpha) {
		super(width, lineColor, style);
		alphaValue = valpha;
	}
	
	/**
	 * This holds the previous composite between setting alpha and restoring it. It is shared
	 * state, so drawing with one instance from two threads at once would mix the saved values.
	 */
	private Object composite = null;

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
		
		// Only Graphics2D supports alpha. Other Graphics objects draw opaque.
		if(g instanceof Graphics2D) {
			composite = (AlphaComposite) ((Graphics2D) g).getComposite();
			((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaValue));
		}
		super.drawArc(g,xleft,yupper,width,height,a,b);
		
		// The caller's composite is restored so the alpha does not leak into later drawing.
		if(g instanceof Graphics2D)
			((Graphics2D) g).setComposite((AlphaComposite) composite);
	}

	/**
	 * Each line segment, including each dash, is drawn with alphaValue blending and the caller's
	 * composite is restored afterwards.
	 */
	protected void drawSimpleLine(Graphics gr, int x1, int y1, int x2, int y2) {
		if(gr instanceof Graphics2D) {
			composite = (AlphaComposite) ((Graphics2D) gr).getComposite();
			((Graphics2D) gr).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaValue));
		}
		super.drawSimpleLine(gr, x1,y1,x2,y2);
		if(gr instanceof Graphics2D)
			((Graphics2D) gr).setComposite((AlphaComposite) composite);
	}

}
