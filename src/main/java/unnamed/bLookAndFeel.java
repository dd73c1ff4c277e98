/*
 * Installs a themed Swing look and feel when asked for "oa", loading the theme bytes through
 * baApplet.getByte; other names do nothing.
 */
package unnamed;

import com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel;

import java.io.ByteArrayInputStream;

import javax.swing.UIManager;

public class bLookAndFeel {
	public bLookAndFeel() {
	
	}
	public static void main(String args[]) {
		System.out.println("Hello World!");
	}
	/**
	 * Theme-load or install failures are printed, not thrown, so callers carry on; a null laf
	 * still throws from equals, which is outside the try.
	 */
	public static void setLookAndFeel(String laf) throws Throwable {
    	if(laf.equals("oa")) {
    		try {
    			OyoahaLookAndFeel oyoaha = new OyoahaLookAndFeel();
    			byte b[] = baApplet.getByte("otm/e.zotm");
    			oyoaha.setOyoahaTheme(new ByteArrayInputStream(b));        	
    			UIManager.setLookAndFeel(oyoaha);
    		}
    		catch(Throwable t) {
    			t.printStackTrace();
    		}
    	}
    }
}
