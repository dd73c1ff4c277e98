/*
 * Builds a Swing border from one image in nine-slice style. The constructor cuts the image's four
 * corners and four edge strips into offscreen images, using the given insets. paintBorder then
 * draws each corner once and repeats each edge strip along the component's sides. The image must
 * be loaded before construction, because its width and height set the strip sizes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.border.Border;

class pBorder implements Border {
    public int m_w = 12;
    public int m_h = 12;
    protected Color mColor = Color.black;

    Hashtable data = null;

    String s = null;
	Image image = null;
	
	public int top    = 12;
	public int bottom = 12;
	public int left   = 12;
	public int right  = 12;
	
	public int height = 20;
	public int width  = 20;
	
	Image topLeft     = null;
	Image leftMid     = null;
	Image bottomLeft  = null;
	
	Image topMid      = null;
	Image bottomMid   = null;
	
	Image topRight    = null;
	Image rightMid    = null;
	Image bottomRight = null;
	
	// Cuts the source image into four corners and four edge strips, using the given insets.
    public pBorder(Image i, int t, int l, int b, int r) {
		image = i;
		
		top = t;
		bottom = b;
		left = l;
		right = r;

		height = image.getHeight(null);
		width  = image.getWidth(null);

		// Component.createImage returns null until the component has a native peer, so addNotify
		// must run before the strips are created.
		Frame f = new Frame();
		f.addNotify();
		f.pack();

		topLeft     = f.createImage(left, top);
		// Middle strips span the image minus both insets. For a 40-pixel-high image with top and
		// bottom of 12, leftMid is 16 pixels high.
		leftMid     = f.createImage(left, height-top-bottom);
		bottomLeft  = f.createImage(left, bottom);

		topMid      = f.createImage(width-left-right, top);
		bottomMid   = f.createImage(width-left-right, bottom);

		topRight    = f.createImage(right, top);
		rightMid    = f.createImage(right, height-top-bottom);
		bottomRight = f.createImage(right, bottom);
		
		
		// Each call copies a source rectangle of the image to the strip's origin at the same size,
		// so nothing is scaled.
		topLeft.getGraphics().drawImage(image, 0, 0, left, top, 0,0,left, top, null);
		leftMid.getGraphics().drawImage(image, 0,0, left, height - top-bottom,
										0,top, left, height - bottom, null);
		bottomLeft.getGraphics().drawImage(image, 0,0, left, bottom,
										   0, height - bottom, left, height, null);
		
		topMid.getGraphics().drawImage(image, 0, 0, width-right - left , top,
											  left, 0, width - right, top, null);
		bottomMid.getGraphics().drawImage(image, 0, 0, width - right - left, bottom, 
											  left,height-bottom,
											  width - right, height, null);
	
		topRight.getGraphics().drawImage(image, 0, 0, right, top,
									     width-right, 0, width, top, null);										
		rightMid.getGraphics().drawImage(image, 0, 0, right, height-top-bottom, 
											   width-right, top, width, height-bottom, null);
		bottomRight.getGraphics().drawImage(image, 0, 0, right, bottom,
												width-right, height-bottom, width, height, null);
		
		
	    	    
    }

	public java.awt.Insets getBorderInsets(java.awt.Component c) {
		// Insets takes top, left, bottom, right, which differs from the constructor's t, l, b, r
		// parameter order.
		return new Insets(top, left, bottom, right);
    }

    public void paintBorder(java.awt.Component c, java.awt.Graphics g, 
							int x, int y, int w, int h) {

		Graphics2D g2 = (Graphics2D) g;

		int i = 0, j = 0;    
		// Everything is drawn one pixel in from the graphics origin, and the x and y arguments are
		// not used.
		g2.translate(1, 1);    
		g2.drawImage(topLeft, i, j, null);    
		i = 0; j = top;    
		// Tiles leftMid every k pixels until it reaches h, drawing at least one tile. With k of 16
		// and h of 100, tiles start at 12, 28, 44, 60, 76 and 92, so the last one overruns the
		// bottom edge.
		do {      
			int k = height - top - bottom;      
			g2.drawImage(leftMid, i, j, null);      
			j+=k;    
		} while(j < h);    
		// Drawn after the loop so the corner covers the last tile's overrun.
		g2.drawImage(bottomLeft, i, h - bottom, null);    
		i = left;     
		j = 0;    
		do{      
			int k = width - left - right;      
			g2.drawImage(topMid, i, j, null);      
			i+=k;    
		} while(i < w);    			
		i = left;     
		do{      
			int k = width - left - right;      
			g2.drawImage(bottomMid, i, h - bottom, null);      
			i+=k;    
		} while(i < w);    
		// j is still 0, so this corner goes on the top row and covers any topMid overrun.
		g2.drawImage(topRight, w - right, j, null);    
		j = top;	
	
		do{      
			int k = height - top - bottom;      
			g2.drawImage(rightMid, w - right, j, null);      
			j += k;    
            } while(j < h);    
		
		g2.drawImage(bottomRight, w - right, h - bottom, null);

    }

	public boolean isBorderOpaque() {
		// Tells Swing the border may leave pixels unpainted, such as transparent parts of the
		// image.
		return false;
	}
}
