/*
 * Performs the same UTF-8 conversion as bi18ngb: key=value lines from args[0] are split at the
 * first '=' and backslash-n becomes a newline. The table is saved to args[1] through
 * Properties.save with non-ASCII characters escaped. Lines starting with # are not skipped. Only
 * the header comment text differs.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

class bi18njp {
    public static void main(String args[]) throws Exception  {
        if (args.length != 2) {
            System.err.println("Usage: java bi18njp source dest");
        }
        Properties p = new Properties();
        String key, contain="", line;
        BufferedReader input;
        input = new BufferedReader(new InputStreamReader(new FileInputStream(args[0]), "UTF-8"));
        while ((line = input.readLine()) != null) {
            if (line.indexOf("=") == -1) continue; 
            int id = line.indexOf("=");
            contain = line.substring(id+1);
            contain = replace1(contain);
            p.put(line.substring(0,id), contain);
        }
        for (Enumeration a=p.keys(); a.hasMoreElements();) {
            key = a.nextElement().toString();
            p.put(key, p.getProperty(key));
        }
        // Properties.save writes the header as a # line, then a timestamp comment line, and then
        // the entries.
        p.save(new FileOutputStream(args[1]), "J-form i18njp ");
        System.out.println("complete!");
    }
    public static String replace1(String contain) {
        int id = 0;
        id = 0;
        // Each pass replaces the first backslash-n and searches again from the start until none is
        // left.
        while ((id = contain.indexOf("\\n")) != -1)
            contain = contain.substring(0, id) + "\n" + contain.substring(id+2);
        return contain;
    }   
}
