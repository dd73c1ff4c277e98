// Stand-in for the outside PDF library's page object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

/** A page dictionary; com.pdf.Pdf adds its Parent and Contents. */
public class PjPage extends PjDictionary {
	public PjPage() {
		set(PjName.TYPE, new PjName("Page"));
	}

	public void setResources(PjReference resources) {
		set(new PjName("Resources"), resources);
	}
}
