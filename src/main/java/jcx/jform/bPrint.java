package jcx.jform;

import java.awt.Graphics;
import java.util.Hashtable;

/*
* 自定列印程式的基底類別, 由子類別實做 paint().
*/
public abstract class bPrint extends bBase {
	/**
	 * init() runs before paint(): the table holds "pPanel" (the form being printed), "objects",
	 * "table_row" and "pageNumber"; the form's methods of bBase then work on that panel.
	 */
	public final void init(Hashtable h) {
		init = h;
		pp_object = h.get("pPanel");
	}

	public abstract void paint(Graphics g) throws Throwable;
}
