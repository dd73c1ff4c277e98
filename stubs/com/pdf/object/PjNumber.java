// Stand-in for the outside PDF library's number object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.io.IOException;
import java.io.OutputStream;

/** A PDF integer. */
public class PjNumber extends PjObject {
	public static final PjNumber ZERO = new PjNumber(0);

	private final int value;

	public PjNumber(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	public void write(OutputStream out) throws IOException {
		print(out, Integer.toString(value));
	}
}
