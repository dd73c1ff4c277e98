package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter by file extension: folders always pass, files pass when their extension
 * is one of the given ones (case ignored).
 */
public class bFileFilter extends FileFilter {
    String[] exts;

    public bFileFilter(String ext) {
        this(new String[] { ext });
    }

    public bFileFilter(String[] exts) {
        this.exts = exts;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) return true;
        String name = f.getName().toLowerCase();
        for (int i = 0; i < exts.length; i++) {
            if (name.endsWith("." + exts[i].toLowerCase())) return true;
        }
        return false;
    }

    public String getDescription() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < exts.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append("*.").append(exts[i]);
        }
        return sb.toString();
    }
}
