/*
 * An undecorated dialog that serves as its own content-pane border and its own mouse listener. The
 * constructor removes the platform frame, loads a tiled texture and registers itself for both
 * roles. Pressing the mouse records the grab point, and each drag moves the window by the offset
 * from it. The border reserves fixed margins and paints the caption centred in the top margin,
 * while getPath builds a rounded outline from the same margins.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Implements a JDialog look and feel
 */
public class b3JDialog extends JDialog implements Border, MouseMotionListener, MouseListener {
    /** Top frame margin. */
    int top = 36;
    
    /** Left frame margin. */
    int left = 10;
    
    /** Bottom frame margin. */
    int bottom = 60;
    
    /** Right frame margin. */
    int right = 10;
    
    /** The background texture. */
    TexturePaint tp = null;
    
    /** Caption text. */
    String caption = null;
    
    /** Window dragging. */
    int startx = 0, starty = 0;
    
    /**
     * Handle drag event.
     */
    public void mouseDragged(MouseEvent e) {
        
        // Event coordinates are relative to the dialog, which moves with the cursor, so the grab
        // point stays fixed; a press at (50,20) then a drag event at (55,22) moves the window 5
        // right and 2 down.
        int tx = e.getX();
        int ty = e.getY();
        
        Point current = this.getLocation();
        this.setLocation(current.x + (tx-startx), current.y + (ty-starty));
        
        repaint();
    }
    
    /**
     * Not used.
     */
    public void mouseClicked(MouseEvent e) {
    }
    
    /**
     * Start dragging.
     */
    public void mousePressed(MouseEvent e) {
        int tx = e.getX();
        int ty = e.getY();
        // mouseDragged measures every move from this point, so it must be set by a press before
        // dragging.
        startx = tx;
        starty = ty;
    }
    
    /**
     * Construct a dialog.
     */
    public b3JDialog(Frame f, String caption, boolean modal) {
        
        super(f, caption, modal);
        
        // setUndecorated throws once the dialog is displayable, so it has to run here before it is
        // shown.
        this.setUndecorated(true);
        this.caption = caption;
        
        // Set the background texture
        try {
            // If reading or decoding fails, the empty catch swallows the error, tp stays null and
            // construction continues.
            BufferedImage bi = ImageIO.read(new ByteArrayInputStream(
                    baApplet.getByte("image/bg/bg01.jpg")));
            // An anchor the size of the image tiles the texture at native scale from the origin.
            Rectangle2D.Float r2f = new Rectangle2D.Float(
                    0, 0, bi.getWidth(), bi.getHeight());
            tp = new TexturePaint(bi, r2f);
            
        } catch(Exception e) {
        }        
        
        // Attach the event handlers
        this.addMouseMotionListener(this);
        this.addMouseListener(this);
        
        // Attach the border
        JPanel jp = (JPanel)this.getContentPane();
        // Installing this dialog as the content pane's border makes Swing call getBorderInsets and
        // paintBorder.
        jp.setBorder(this);
    }
    
    /**
     * Handle Mouse move event.
     */
    public void mouseMoved(MouseEvent e) {
        // do nothing
    }
    
    /**
     * Handle Mouse release event.
     */
    public void mouseReleased(MouseEvent e) {
        // do nothing  
    }
    
    /**
     * Handle visibility.
     */
    public void hide() {
        super.hide();
    }
    
    /**
     * Handle visibility.
     */
    public void setVisible(boolean b) {
        super.setVisible(b);
        
    }
    
    /**
     * Get the margins.
     */
    public Insets getBorderInsets(Component c) {
        // A fresh Insets on each call keeps callers that change the result from altering the
        // margins.
        return new Insets(top, left, bottom, right);
    }
    
    /**
     * Not used.
     */
    public void mouseEntered(MouseEvent e) {
        
    }
    
    /**
     * Not used.
     */
    public void mouseExited(MouseEvent e) {
        
    }
    
    /**
     * Get the path that defines the frame.
     */
    public GeneralPath getPath(int x1, int y1, int x2, int y2) {
        
        GeneralPath gp = new GeneralPath();
        
        // Corner rounding size
        int delta = 18;
        
        gp.moveTo(x1+2, y1+delta);
        gp.lineTo(x1+2, y2-bottom/2-delta);
        gp.quadTo(x1+2, y2-bottom/2, x1+2+delta, y2-bottom/2);
        // With x1=0, x2=400, y2=300 and the default margins, the curve runs from (20,270) to
        // (389,270) with controls (189,240) and (309,340), sagging below the bottom edge.
        gp.curveTo(x2-right-1-x2/2, y2-bottom, x2-right-1-x2/5, y2+40, x2-2-delta/2, y2-bottom/2);
        gp.quadTo(x2-2, y2-bottom/2-1-delta/2, x2-2, y2-bottom/2-1-delta);
        gp.lineTo(x2-2, y1+2+delta);
        gp.quadTo(x2-2, y1+2, x2-2-delta, y1+2);
        // The control point's y is top/2, which is 18, and is not offset by y1.
        gp.quadTo((x2-2+x1)/2, top/2, x1+delta, y1+2);
        gp.quadTo(x1+2, y1+2, x1+2, y1+delta);
        gp.closePath();
        
        return gp;
    }
    
    /**
     * Paint the border.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2d = (Graphics2D)g;
        
        // Draw the caption
        g2d.setFont(new Font("SimHei", Font.PLAIN, 16));
        g2d.setColor(Color.black);
        
        int strWidth = g2d.getFontMetrics().stringWidth(caption);
        // The x and y arguments are ignored: with a width of 400 and a 100-pixel string, the text
        // starts at 150, and baseline 30 sits inside the 36-pixel top margin.
        g2d.drawString(caption, (width-strWidth)/2, 30);
    }
    
    /**
     * Not used.
     */
    public boolean isBorderOpaque() {
        // Returning false tells Swing that the border does not fill its area, so what lies beneath
        // shows through.
        return false;
    }
}
