// Stand-in for the outside PDF library's stream dictionary (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.util.Hashtable;

/** The dictionary in front of a stream's data (Length and Filter are set by PjStream). */
public class PjStreamDictionary extends PjDictionary {
	public PjStreamDictionary(Hashtable entries) {
		super(entries);
	}
}
