/*
 * Menu item with a translated label, painted over a cyclic gradient before its own content. The
 * gradient is light at the top and bottom and uses the once-brightened scheme color at half
 * height.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.swing.JMenuItem;

class bJMenuItem extends JMenuItem {
  static int ccc = 0;

  public bJMenuItem(String label) {
    super(performer.translate(label));
    setContentAreaFilled(false);
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    Color s_color = performer.scheme_color;
    Color s_color_1 = s_color.brighter().brighter().brighter().brighter();
    // Brightened only one step, so plain items show a darker middle band than the check-box and
    // radio items, which use two steps.
    Color s_color_2 = s_color.brighter();
    GradientPaint painter = new GradientPaint(new Point2D.Float(d.width / 2, 0),
      s_color_1, new Point2D.Float(d.width / 2, d.height / 2), s_color_2, true);
    Graphics2D g2 = (Graphics2D) g;
    g2.setPaint(painter);
    g2.fillRect(0, 0, d.width, d.height);
    super.paint(g);
  }
}
