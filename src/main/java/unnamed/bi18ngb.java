/*
 * Performs bi18n's conversion, except that args[0] is decoded as UTF-8 and lines starting with #
 * are not skipped. Each key=value line is split at its first '=', and backslash-n sequences become
 * newlines. The result is saved with Properties.save, which writes non-ASCII characters as
 * backslash-u escapes, so the UTF-8 text ends up as an escaped ASCII properties file.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

class bi18ngb {
    public static void main(String args[]) throws Exception  {
        if (args.length != 2) {
            System.err.println("Usage: java bi18n source dest");
        }
        Properties p = new Properties();
        String key, contain="", line;
        BufferedReader input;
        // UTF-8 is named explicitly, so the result does not depend on the platform default
        // charset.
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
        p.save(new FileOutputStream(args[1]), "J-form i18n ");
        System.out.println("complete!");
    }
    /**
     * Turns each two-character backslash-n into one newline, rescanning from the start after each
     * replacement.
     */
    public static String replace1(String contain) {
        int id = 0;
        id = 0;
        while ((id = contain.indexOf("\\n")) != -1)
            contain = contain.substring(0, id) + "\n" + contain.substring(id+2);
        return contain;
    }   
}
