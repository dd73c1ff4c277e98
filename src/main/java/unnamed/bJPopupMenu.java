/*
 * Popup menu that tiles a shared background image behind its items. The image is loaded once from
 * the system_bg configuration entry into performer.system_bg. When there is no image, paint clears
 * the area instead.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

class bJPopupMenu extends JPopupMenu {

  public bJPopupMenu(String label) {
    super(label);
    setOpaque(false);
    // Loaded only while the shared image is still null, so every later popup reuses the first
    // image loaded. A missing or empty entry leaves the image null.
    if( performer.system_bg == null ) {
      String images = (String) performer.global_config.get("system_bg");
      if( images == null ) images = "";
      if( images != null && images.length() != 0 ) {
        byte files[] = baApplet.getByte( images );
        if( files != null ) performer.system_bg = ( new ImageIcon(files) ).getImage();
      }
    }
  }

  public void paint(Graphics g) {
    if( performer.system_bg != null ) {
      Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
      int w = d1.width;
      int h = d1.height;
      int off_x = performer.system_bg.getWidth(null);
      int off_y = performer.system_bg.getHeight(null);
      // Tiles across the whole screen size rather than the popup size. For example, a 100x80 tile
      // on a 1920x1080 screen gives 20 columns and 14 rows, and the graphics clip keeps only the
      // part inside the popup.
      for(int _x = 0; _x < w; _x += off_x)
        for(int _y = 0; _y < h; _y += off_y)
          g.drawImage(performer.system_bg, _x, _y, null);
    } else {
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      g.clearRect(0, 0, d.width, d.height);
    }
    super.paint(g);
  }
}
