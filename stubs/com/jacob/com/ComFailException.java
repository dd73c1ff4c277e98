/*
 * Stand-in for com.jacob.com.ComFailException of the JACOB Java-COM bridge. Thrown by this
 * stand-in for every call that needs a COM host (Word, Excel, Internet Explorer): no such host
 * exists on this machine. Unchecked, so the callers' catch blocks see it as the real bridge's.
 */
package com.jacob.com;

public class ComFailException extends RuntimeException {
	public ComFailException(String message) {
		super(message);
	}
}
