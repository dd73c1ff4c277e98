// Stand-in for the outside PDF library's CIDFontType0 font (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

/** The CID-keyed descendant of a Type 0 font. */
public class PjCIDFontType0 extends PjFont {
	public PjCIDFontType0() {
		super("CIDFontType0");
	}

	public void setCIDSystemInfo(PjReference info) {
		set(new PjName("CIDSystemInfo"), info);
	}

	public void setFontDescriptor(PjReference descriptor) {
		set(new PjName("FontDescriptor"), descriptor);
	}
}
