/*
 * AppletStub for a named sub-applet. It answers a parameter from its own table first, then from
 * the host applet under a name-prefixed key, then under the plain key. Code base, document base
 * and active state come from baApplet.applet.
 */
package unnamed;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Hashtable;

/**
 * <p><b>bAppletStub</b> Swing Applet Stub.<br> 
 */


public class bAppletStub implements AppletStub{
    String func_name="";
    Hashtable parameter=null;
  public bAppletStub(String name) {
  	// The name is trimmed and given a trailing dot to form the key prefix; a null name throws.
  	this.func_name=name.trim()+".";
  }
  public bAppletStub(String name,Hashtable parameter) {
  	this.func_name=name.trim()+".";
  	this.parameter=parameter;
  }
  public URL getCodeBase() {
    return baApplet.applet.getCodeBase();
  }

  public URL getDocumentBase() {
    return baApplet.applet.getDocumentBase();
  }

  /**
   * Example: for name "report" and key "size", this tries "size" in the table, then "report.size",
   * then "size" on the host applet; with no host applet, only the table is checked.
   */
  public String getParameter(String s) {
    String value=null;
    if (parameter!=null)
    {
      value=(String)parameter.get(s);
      if (value!=null)
        return value;
    }
    if (baApplet.applet==null)
      return null;
    value=baApplet.applet.getParameter(func_name+s);
    if (value!=null)
      return value;
    return baApplet.applet.getParameter(s);
  }
  public boolean isActive() {
    return baApplet.applet.isActive();
  }
  public void appletResize(int width,int height) {
  }
  public AppletContext getAppletContext() {
  	// A new context is created on each call; it holds no state of its own.
  	return new bAppletContext();
  }
}
