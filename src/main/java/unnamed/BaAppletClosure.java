package unnamed;

import java.io.File;
import java.util.Hashtable;

/**
 * Opens an exported file (written to prt1_file) with the program the system shell associates
 * with it. When no shell can open it, the bytes go to the server (step 3) and the server's copy
 * is shown instead, as export does when it cannot write the file.
 */
class BaAppletClosure extends Thread {
    private final byte[] data;
    private final String prefix;
    private final String enc;
    private final File prt1_file;

    BaAppletClosure(byte[] data, String prefix, String enc, File prt1_file) {
	super();
	this.data = data;
	this.prefix = prefix;
	this.enc = enc;
	this.prt1_file = prt1_file;
    }

    public void run() {
	try {
	    Process process = Runtime.getRuntime().exec("cmd.exe /c \"" + prt1_file.getAbsolutePath() + "\"");
	    if (process.waitFor() == 0) return;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	try {
	    Hashtable ht = new Hashtable();
	    ht.put("filename", enc);
	    ht.put("step", "3");
	    ht.put("type", prefix);
	    baApplet.showDocument1(baApplet.uploadFile(ht, data), "_blank");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
