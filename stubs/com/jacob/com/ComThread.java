/*
 * Stand-in for com.jacob.com.ComThread of the JACOB Java-COM bridge (no COM, no native DLL here).
 * InitSTA/Release enter and leave a COM apartment on the calling thread; without a COM host
 * there is nothing to set up or free, so both return at once. Calls into a host throw
 * ComFailException (see Dispatch).
 */
package com.jacob.com;

public class ComThread {
	public static void InitSTA() {
	}

	public static void Release() {
	}
}
