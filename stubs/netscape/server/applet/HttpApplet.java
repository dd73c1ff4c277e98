/*
 * Stand-in for netscape.server.applet.HttpApplet (Netscape Enterprise Server's server-side applet
 * API, not served anywhere). jcx.util.upload reads the request body through getInputStream();
 * a server plug-in extends this class and supplies the stream of the request it serves.
 */
package netscape.server.applet;

import java.io.IOException;
import java.io.InputStream;

public abstract class HttpApplet {
	public abstract InputStream getInputStream() throws IOException;
}
