// Stand-in for the outside PDF library's Type 0 (composite) font (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

/** A composite font: a CMap encoding over one descendant CID font. */
public class PjFontType0 extends PjFont {
	public PjFontType0() {
		super("Type0");
	}

	public void setDescendantFonts(PjArray fonts) {
		set(new PjName("DescendantFonts"), fonts);
	}
}
