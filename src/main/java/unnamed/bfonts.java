/*
 * Lists installed font family names. getAllFonts copies the local graphics environment's names
 * into a Vector, keeping their order. On any failure it returns whatever was gathered so far,
 * possibly nothing. main only prints a greeting.
 */
package unnamed;

import java.awt.GraphicsEnvironment;
import java.util.Vector;

public class bfonts
{
  public static void main(String[] args)
  {
    System.out.println("Hello World!");
  }

  public static Vector getAllFonts()
  {
    Vector v = new Vector();
    try
    {
      try {
        GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fonts = g.getAvailableFontFamilyNames();
        for (int i = 0; i < fonts.length; i++)
          v.addElement(fonts[i]);
      } catch(Throwable throwable1) {
        new Vector();
      }
    } catch (Throwable throwable)
    {
    }
    return v;
  }
}
