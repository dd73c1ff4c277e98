/*
 * Toolbar that cannot float or take focus and, in the eMaker application in any letter case, opens
 * the current panel's popup on a right-click. When type is 1, paint first draws a sheared,
 * rounded, gradient-filled band with a darker outline behind the buttons, starting near the first
 * button.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

class bJToolBar extends JToolBar implements MouseListener {

  /**
   * A value of 1 selects the custom band in paint; any other value paints as a plain toolbar.
   */
  public int type = 0;

  public void mouseClicked(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {
    if( !performer.appName.equalsIgnoreCase("eMaker") ) return;
    if( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 ) { // TASTO DESTRO DEL MOUSE
      performer.current.pp.getJPopupMenu(e).show(bJToolBar.this, e.getX(), e.getY());
    }
  }

  public void mouseReleased(MouseEvent e) { }

  public bJToolBar() {
    super();
        addMouseListener(this);
        setFloatable(false);
    setOpaque(false);
  }

  public void paint(Graphics g) {
    if( type == 1 ) {
      Dimension d = getSize();
      Color s_color = performer.scheme_color;
      Color s_color_1 = Color.white;
      Graphics2D g2 = (Graphics2D) g;
      // Antialiasing and quality hints are set on every runtime except those whose version starts
      // with "1.3".
      if( !System.getProperty("java.version").startsWith("1.3") ) {
       RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
       hints.add(new RenderingHints(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY));
       g2.setRenderingHints(hints);
      }
      // Cyclic gradient: scheme color at the top, white at half height, and scheme color again at
      // the bottom.
      g2.setPaint(new GradientPaint(new Point2D.Float(d.width / 2, 0), s_color,
        new Point2D.Float(d.width / 2, d.height / 2), s_color_1, true));
      int left = 20;
      JComponent comp = (JComponent) getComponent(0);
      if(comp instanceof JPanel){
        JPanel comp_1 = (JPanel) comp;
        // An empty first panel means the buttons are direct children. In that case left becomes
        // the x of the first visible bButton, or of the last bButton if none is visible.
        if(comp_1.getComponentCount() == 0 ) {
          for(int i = 0; i < getComponentCount(); i++) {
            comp = (JComponent) getComponent(i);
            if(comp instanceof bButton) {
              bButton comp_2 = (bButton) comp;
              left = comp_2.getBounds().x;
              if(comp_2.isVisible())break;
            }
          }
        } else {
          // Otherwise the buttons sit inside the first panel, some wrapped in their own JPanel.
          // Each button loses its fill, opacity and border and gets a 6-pixel left margin so the
          // band shows through.
          for(int j = 0; j < comp_1.getComponentCount(); j++) {
            comp = (JComponent) comp_1.getComponent(j);
            if(comp instanceof JPanel) comp = (JComponent)((JPanel) comp).getComponent(0);
            if(comp instanceof JButton) {
              JButton comp_3 = (JButton) comp;
              comp_3.setContentAreaFilled(false);
              comp_3.setOpaque(false);
              comp_3.setBorderPainted(false);
              comp_3.setMargin(new Insets(0, 6, 0, 0));
            }
          }
          left = 18;
        }
      }
      // Maps x to x + 0.4·y, so the band leans right; at a height of 30 the bottom edge shifts 12
      // pixels.
      g2.shear(0.4, 0.0);
      // Starts 20 pixels left of left, so a first button at x 26 gives 6. The band is as wide as
      // the toolbar, 4 pixels shorter than it, with 20-pixel corner arcs.
      RoundRectangle2D.Float rr = new RoundRectangle2D.Float(left - 20, 0,
        d.width, (d.height - 1) - 3, 20, 20);
      java.awt.geom.Area area = new java.awt.geom.Area(rr);
      Stroke save = g2.getStroke();
      g2.setStroke( new BasicStroke(1, BasicStroke.CAP_ROUND,
                  BasicStroke.JOIN_ROUND) );
      g2.fill(area);
      g2.setColor(s_color.darker());
      g2.draw(area);
      // The stroke is restored and the shear is undone with -0.4, which exactly cancels it, so
      // super.paint draws the buttons unsheared.
      g2.setStroke(save);
      g2.shear(-0.4, 0.0);
    }
    super.paint(g);
  }

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public boolean isFocusTraversable() { return false; }
}
