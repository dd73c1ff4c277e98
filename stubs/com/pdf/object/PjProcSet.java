// Stand-in for the outside PDF library's procedure-set object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.util.Vector;

/** The ProcSet array of a resource dictionary (names such as /PDF /Text). */
public class PjProcSet extends PjArray {
	public PjProcSet(Vector names) {
		super(names);
	}
}
