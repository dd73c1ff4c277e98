package unnamed;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/**
 * Displays an HTML document in Internet Explorer through ActiveX.
 */
class bIExplore {
    static  final boolean debug=true;
    
    /**
     * Opens the given document in a visible Internet Explorer window
     * with its address bar, menu bar, tool bar and status bar hidden.
     */
    public  static void showDocumentActiveX(String fichier) throws Exception {
	Dispatch wbContainer;
	ActiveXComponent webBrowser = new ActiveXComponent( "clsid:0002DF01-0000-0000-C000-000000000046" );
	// Failures creating the component or setting any property reach the caller unchanged.
	try {
	    wbContainer = webBrowser.getObject();
	} catch(Exception ex) {
	    throw ex;
	}
	try {
	    // Visibility and bar settings are applied before Navigate, so the document appears in the
	    // already stripped-down window.
	    Variant b = new Variant(true);
	    Dispatch.put(wbContainer, "Visible", b); //set visibility
	    b = new Variant(false);
	    Dispatch.put(wbContainer, "AddressBar", b);

	    b = new Variant(false);
	    Dispatch.put(wbContainer, "MenuBar", b);

	    b = new Variant(false);
	    Dispatch.put(wbContainer, "ToolBar", b);

	    b = new Variant(false);
	    Dispatch.put(wbContainer, "StatusBar", b);

	    new Variant().noParam();
	    Variant url = new Variant( fichier.toString() );
	    Variant f = new Variant(14);	   //navigation flags: no history, no cache read or write
	    Dispatch.call( wbContainer, "Navigate", url, f);
	    
	} catch (Exception ex) {
	    throw ex;
	}
    }
    
    
    public static void main(String[] args) throws Throwable {
        System.out.println("Hello World!");
    }

}
