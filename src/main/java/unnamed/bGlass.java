/*
 * A transparent panel holding one centred image. It consumes every mouse and key event delivered
 * to it, and it repaints itself on each action event and every half second while its run loop is
 * active, counting those ticks in x.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class bGlass extends javax.swing.JPanel implements Runnable, ActionListener, MouseListener, KeyListener 
{
    int x=0;
    int y=0;
    JLabel label = new JLabel("");

    public void mouseClicked( MouseEvent e )
    {
        e.consume();
    }
    
    public void mousePressed( MouseEvent e )
    {
        e.consume();
    }
    
    public bGlass()
    {
        setOpaque(false);

        // Chooses w1.gif when performer.locale_str is empty and w2.gif otherwise, loading the
        // bytes through baApplet.getByte.
        byte[] ww = baApplet.getByte(performer.locale_str.equals("") ? "image/w1.gif":"image/w2.gif");
        ImageIcon ii = new ImageIcon( ww );
        label.setHorizontalAlignment( SwingConstants.CENTER );
        label.setIcon( ii );
        setLayout(new BorderLayout());
        add( label, BorderLayout.CENTER );
        
        // The panel registers itself as its own mouse and key listener, so the consume calls below
        // act on its own events.
        addMouseListener(this);

        addKeyListener(this);
    }

    public void mouseReleased( MouseEvent e )
    {
        e.consume();
    }
    
    public void keyTyped( KeyEvent e )
    {
        e.consume();
    }
    
    public void keyPressed( KeyEvent e )
    {
        e.consume();
    }
    
    /**
     * An empty body replaces Swing's default painting for this panel, including the painting of
     * its children.
     */
    public void paint( Graphics g) 
    {
    }

    public void setVisible(boolean b) 
    {
        super.setVisible(b);
    }

    /**
     * Each action event repaints the panel only while it is visible, but x counts every event.
     */
    public void actionPerformed(ActionEvent e) 
    {
        if (isVisible())
            repaint();
        x++;
    }
       
    public void mouseEntered( MouseEvent e)
    {
        e.consume();
    }
    
    public void mouseExited( MouseEvent e)
    {
        e.consume();
    }

    public void keyReleased( KeyEvent e)
    {
        e.consume();
    }

    /**
     * Loops forever, repainting every 500 ms while the panel is visible. Any exception, including
     * an interrupt during sleep, is caught and ignored, so the thread never leaves the loop.
     */
    public void run()
    {
        while(true)
        {
          try {
                    if (isVisible())
                        repaint();
            Thread.sleep(500);
            x++;
          } catch (Exception e) {}
        }
    }
}
