/*
 * Stand-in for javax.jnlp.ServiceManager (Java Web Start API, gone since JDK 11). There is no
 * Web Start here: lookup("javax.jnlp.BasicService") gives a BasicService for this desktop JVM.
 * The program was not launched from a JNLP codebase, so getCodeBase() is null, and not started
 * offline, so isOffline() is false; showDocument opens the URL in the desktop's browser
 * (java.awt.Desktop) and is false where there is none. Any other service name throws
 * UnavailableServiceException.
 */
package javax.jnlp;

import java.awt.Desktop;
import java.net.URL;

public final class ServiceManager {
	private ServiceManager() {
	}

	public static Object lookup(String name) throws UnavailableServiceException {
		if (!"javax.jnlp.BasicService".equals(name))
			throw new UnavailableServiceException(name);
		return new BasicService() {
			public URL getCodeBase() {
				return null;
			}

			public boolean isOffline() {
				return false;
			}

			public boolean showDocument(URL url) {
				try {
					if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
						return false;
					Desktop.getDesktop().browse(url.toURI());
					return true;
				} catch (Exception e) {
					return false;
				}
			}
		};
	}
}
