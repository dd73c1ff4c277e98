// Stand-in for the outside PDF library's object model (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.io.IOException;
import java.io.OutputStream;

/** A PDF object that can write itself in PDF syntax. */
public abstract class PjObject {
	public abstract void write(OutputStream out) throws IOException;

	protected static void print(OutputStream out, String s) throws IOException {
		out.write(s.getBytes("ISO-8859-1"));
	}
}
