/*
 * Stand-in for com.jacob.com.Variant of the JACOB Java-COM bridge: a holder for one value handed
 * to COM calls. An empty Variant (no value) prints as "null". Only the constructors and members
 * the project calls are here.
 */
package com.jacob.com;

public class Variant {
	final Object value;

	public Variant() {
		value = null;
	}

	public Variant(boolean b) {
		value = Boolean.valueOf(b);
	}

	public Variant(int i) {
		value = Integer.valueOf(i);
	}

	public Variant(double d) {
		value = Double.valueOf(d);
	}

	public Variant(Object o) {
		value = o;
	}

	/** The Variant COM takes for an optional argument left out: one with no value. */
	public Variant noParam() {
		return new Variant();
	}

	public Dispatch toDispatch() {
		if (!(value instanceof Dispatch))
			throw new IllegalStateException("Variant holds no Dispatch: " + value);
		return (Dispatch) value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
