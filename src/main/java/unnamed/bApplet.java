package unnamed;

import java.net.URL;

import javax.swing.JApplet;

/**
 * <p><b>bApplet</b> Swing applet. <br> 
 *   Code base and document base are both the given host.<br> 
 */

public class bApplet extends JApplet {
	String host="";
public bApplet(String host)
	{
	this.host=host;
	}
/**
 * A host string that is not a valid URL yields null from here and from getDocumentBase, not an
 * exception.
 */
public URL getCodeBase() {
		try
		{
			return new URL(host);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	public URL getDocumentBase() {
		try
		{
			return new URL(host);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
