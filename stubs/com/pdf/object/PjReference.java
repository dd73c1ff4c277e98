// Stand-in for the outside PDF library's indirect reference (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.io.IOException;
import java.io.OutputStream;

/** An indirect reference "n g R" to a registered object. */
public class PjReference extends PjObject {
	private final PjNumber number, generation;

	public PjReference(PjNumber number) {
		this(number, PjNumber.ZERO);
	}

	public PjReference(PjNumber number, PjNumber generation) {
		this.number = number;
		this.generation = generation;
	}

	public void write(OutputStream out) throws IOException {
		print(out, number.intValue() + " " + generation.intValue() + " R");
	}
}
