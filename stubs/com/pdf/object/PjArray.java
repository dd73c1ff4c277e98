// Stand-in for the outside PDF library's array object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/** A PDF array of the PjObjects in the given Vector. */
public class PjArray extends PjObject {
	protected final Vector items;

	public PjArray(Vector items) {
		this.items = items;
	}

	public void write(OutputStream out) throws IOException {
		print(out, "[");
		for (int i = 0; i < items.size(); i++) {
			if (i > 0)
				print(out, " ");
			((PjObject) items.elementAt(i)).write(out);
		}
		print(out, "]");
	}
}
