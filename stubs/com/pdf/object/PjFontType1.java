// Stand-in for the outside PDF library's Type 1 font (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

/** A simple Type 1 font such as Helvetica. */
public class PjFontType1 extends PjFont {
	public PjFontType1() {
		super("Type1");
	}
}
