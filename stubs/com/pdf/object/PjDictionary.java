// Stand-in for the outside PDF library's dictionary object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/** A PDF dictionary: PjName keys to PjObject values. */
public class PjDictionary extends PjObject {
	protected final Hashtable entries;

	public PjDictionary() {
		this(new Hashtable());
	}

	public PjDictionary(Hashtable entries) {
		this.entries = entries;
	}

	public void set(PjName key, PjObject value) {
		entries.put(key, value);
	}

	public PjObject get(PjName key) {
		return (PjObject) entries.get(key);
	}

	public void write(OutputStream out) throws IOException {
		print(out, "<<");
		for (Enumeration e = entries.keys(); e.hasMoreElements();) {
			PjName key = (PjName) e.nextElement();
			key.write(out);
			print(out, " ");
			((PjObject) entries.get(key)).write(out);
			print(out, "\n");
		}
		print(out, ">>");
	}
}
