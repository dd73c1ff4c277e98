/*
 * Stand-in for com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel (a third-party Swing look and
 * feel, not served anywhere): a plain Metal look and feel under that name, so
 * UIManager.setLookAndFeel works. setOyoahaTheme does not apply the theme (its format is not
 * known here); Metal's own theme stays.
 */
package com.oyoaha.swing.plaf.oyoaha;

import java.io.InputStream;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class OyoahaLookAndFeel extends MetalLookAndFeel {
	public void setOyoahaTheme(InputStream theme) {
	}
}
