/*
 * Stand-in for com.jacob.com.Dispatch of the JACOB Java-COM bridge. The project calls the static
 * methods with Object-typed targets (older JACOB form), so they take Object. There is no COM host
 * (Word, Excel, Internet Explorer) on this machine: every call, get, put and invoke throws
 * ComFailException naming the program and the member, as the real bridge fails when the host is
 * missing. Nothing returns a made-up Variant.
 */
package com.jacob.com;

public class Dispatch {
	public static final int Get = 2;

	/** Program id (e.g. "Excel.Application") of the COM object this handle stands for. */
	final String progId;

	protected Dispatch(String progId) {
		this.progId = progId;
	}

	public static Variant call(Object target, String name, Object... args) {
		throw noHost(target, name);
	}

	public static Variant get(Object target, String name) {
		throw noHost(target, name);
	}

	public static void put(Object target, String name, Object value) {
		throw noHost(target, name);
	}

	public static Variant invoke(Object target, String name, int flags, Object[] args, int[] errors) {
		throw noHost(target, name);
	}

	static ComFailException noHost(Object target, String name) {
		if (!(target instanceof Dispatch))
			return new ComFailException(name + ": not a COM object: " + target);
		return new ComFailException(name + ": no COM host for " + ((Dispatch) target).progId + " on this machine");
	}
}
