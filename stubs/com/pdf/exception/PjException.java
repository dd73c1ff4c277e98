// Stand-in for the outside PDF library's exception class (package com.pdf.exception), used by jcx.util.pdf.
package com.pdf.exception;

/** Thrown when a page or object number given to the PDF writer does not exist. */
public class PjException extends Exception {
	public PjException(String message) {
		super(message);
	}
}
