// Stand-in for the outside PDF library's rectangle object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.util.Vector;

/** A PDF rectangle: an array of four numbers (llx lly urx ury). */
public class PjRectangle extends PjArray {
	public PjRectangle(Vector corners) {
		super(corners);
	}
}
