// Stand-in for the outside PDF library's font descriptor (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

/** A font descriptor (/Type /FontDescriptor): metrics of a font that is not embedded. */
public class PjFontDescriptor extends PjDictionary {
	public PjFontDescriptor() {
		set(PjName.TYPE, new PjName("FontDescriptor"));
	}

	public void setFlags(PjNumber n) { set(new PjName("Flags"), n); }
	public void setStemV(PjNumber n) { set(new PjName("StemV"), n); }
	public void setAscent(PjNumber n) { set(new PjName("Ascent"), n); }
	public void setDescent(PjNumber n) { set(new PjName("Descent"), n); }
	public void setMissingWidth(PjNumber n) { set(new PjName("MissingWidth"), n); }
	public void setCapHeight(PjNumber n) { set(new PjName("CapHeight"), n); }
	public void setItalicAngle(PjNumber n) { set(new PjName("ItalicAngle"), n); }
	public void setFontName(PjString name) { set(new PjName("FontName"), name); }
	public void setFontBBox(PjRectangle box) { set(new PjName("FontBBox"), box); }
}
