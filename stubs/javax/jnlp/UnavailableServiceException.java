/*
 * Stand-in for javax.jnlp.UnavailableServiceException (Java Web Start API): thrown by
 * ServiceManager.lookup for a service it does not have.
 */
package javax.jnlp;

public class UnavailableServiceException extends Exception {
	public UnavailableServiceException(String message) {
		super(message);
	}
}
