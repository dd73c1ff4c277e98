/*
 * AppletContext that serves image and audio requests through static fields on baApplet and passes
 * applet lookup on to the real applet's own context; every other method does nothing or returns
 * null.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * <p><b>bAppletContext</b> Swing Applet Context.<br> 
 */


public class bAppletContext implements AppletContext{
	public Image getImage(URL url) {
 		// The result field is cleared before the URL is published, so a leftover image from an
 		// earlier request is not returned. The caller then blocks, checking every 100 ms, until
 		// the URL field is null again. Because these fields are shared statics, only one request
 		// may be in flight at a time.
 		baApplet.getImage1_image=null;
 		baApplet.getImage1_image_url=url;
		// wait until the image has been loaded and the url cleared
		while (baApplet.getImage1_image_url!=null) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
		return baApplet.getImage1_image;
	}
	public AudioClip getAudioClip(URL url) {
 		// Same handshake as getImage, except that the wait spins on Thread.yield without sleeping.
 		baApplet.audioclip=null;
 		baApplet.audioclip_url=url;
		// wait until the clip has been loaded and the url cleared
		while (baApplet.audioclip_url!=null) {
			try {
				Thread.yield();
			} catch (Exception e) {
			}
		}
		return baApplet.audioclip;
	}
	public Applet getApplet(String s) {
		return baApplet.applet.getAppletContext().getApplet(s);
	}
	public Enumeration getApplets() {
		return null;
	}
	public void showDocument(URL  url) {
	}
	public void showDocument(URL  url,  String   target) {
	}
	public void showStatus(String  status) {
	}
	public void setStream(String key, InputStream stream) {
	}
	public InputStream getStream(String key) {
		return null;
	}
	public Iterator getStreamKeys() {
		return null;
	}
}
