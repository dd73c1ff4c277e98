package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders list entries as 32x32 image thumbnails, reusing this one label for every cell.
 */
class bflowCellRenderer extends JLabel
  implements ListCellRenderer
{
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // A null value would throw here; an empty string means no image.
    String s = value.toString();

    if (s.equals("")) {
      setText("[No Image]");
      setIcon(null);
    } else { byte[] pix = baApplet.getByte(s);
      // Every image is scaled to 32 by 32 pixels, whatever its source size.
      Image i = new ImageIcon(pix).getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT);

      ImageIcon ic = new ImageIcon(i);
      setText("");
      setIcon(ic);
    }
    // Not opaque, so the selection background colour is not painted.
    setOpaque(false);
    setBackground(isSelected ? Color.red : Color.white);
    setForeground(isSelected ? Color.white : Color.black);
    setEnabled(list.isEnabled());
    setFont(list.getFont());
    return this;
  }
}
