// Stand-in for the outside PDF library's font object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

/** A font dictionary (/Type /Font); the subclasses set /Subtype. */
public abstract class PjFont extends PjDictionary {
	protected PjFont(String subtype) {
		set(PjName.TYPE, new PjName("Font"));
		set(PjName.SUBTYPE, new PjName(subtype));
	}

	public void setBaseFont(PjName name) {
		set(new PjName("BaseFont"), name);
	}

	public void setEncoding(PjName encoding) {
		set(new PjName("Encoding"), encoding);
	}
}
