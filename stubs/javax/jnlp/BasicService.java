/*
 * Stand-in for javax.jnlp.BasicService (Java Web Start API, gone since JDK 11): the members
 * bPrintService calls. The implementation is in ServiceManager.
 */
package javax.jnlp;

import java.net.URL;

public interface BasicService {
	URL getCodeBase();

	boolean isOffline();

	boolean showDocument(URL url);
}
