/*
 * Paints a line border and adds small markers in its top-left corner for the key s. A red square
 * appears when the "program" table holds a non-empty entry for that key, and a green square beside
 * it when the "VisibleRule" table does.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.border.LineBorder;

class bBorder extends LineBorder
{

  protected int m_w = 6;
  protected int m_h = 6;

  protected Color mColor = Color.black;

  protected boolean dot = true;
  protected boolean no_border = false;
  protected boolean empty_border = false;

  protected int parent_type = 1;

  Hashtable data = null;
  String s = null;

  public bBorder(String s, Color c, Hashtable hash)
  {
    super(c);
    data = hash;
    this.s = s;

  }

  public static void main(String[] args)
  {
    System.out.println("Hello World!");
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {

    super.paintBorder(c, g, x, y, width, height);

    // Markers start 6 pixels in from x, and each is 5 pixels wide; with x at 0, the red square
    // starts at 6 and the green one at 11.
    int k = 6; //移了多少格

    Hashtable t1 = (Hashtable) data.get("program");
    Hashtable t2 = (Hashtable) data.get("VisibleRule");

    if (t1 != null)
    {
      t1 = (Hashtable) t1.get(s);
      if (t1 != null)
      {
        if (t1.size() != 0)
        {

          g.setColor(Color.red);
          g.fillRect(x + k, y + 1, 5, 5);
          g.setColor(Color.red.darker());
          g.drawRect(x + k, y + 1, 5, 5);
        }
      }
    }

    if (t2 != null)
    {
      t2 = (Hashtable) t2.get(s);
      if (t2 != null)
      {
        if (t2.size() != 0)
        {
          g.setColor(Color.green);
          g.fillRect(x + k + 5, y + 1, 5, 5);
          g.setColor(Color.green.darker());
          g.drawRect(x + k + 5, y + 1, 5, 5);
        }
      }
    }
  }
}
