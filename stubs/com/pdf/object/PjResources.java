// Stand-in for the outside PDF library's resource dictionary (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

/** A page's resource dictionary: fonts, images (XObject) and ProcSet. */
public class PjResources extends PjDictionary {
	public void setFont(PjDictionary fonts) {
		set(new PjName("Font"), fonts);
	}

	public void setProcSet(PjProcSet procSet) {
		set(new PjName("ProcSet"), procSet);
	}

	public void setXObject(PjDictionary xObjects) {
		set(new PjName("XObject"), xObjects);
	}
}
