/*
 * Command-line converter that reads key=value lines from args[0] in the platform default charset.
 * Lines starting with # or lacking '=' are skipped. Each literal backslash-n in a value becomes a
 * newline. The table is written to args[1] with Properties.save, which escapes newlines and
 * non-ASCII characters. A later duplicate key replaces an earlier one.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

class bi18n {
    public static void main(String args[]) throws Exception  {
        if (args.length != 2) {
            System.err.println("Usage: java bi18n source dest");
        }
        Properties p = new Properties();
        String key, contain="", line;
        BufferedReader input;
        input = new BufferedReader(new InputStreamReader(new FileInputStream(args[0])));
        while ((line = input.readLine()) != null) {
            if (line.startsWith("#"))  continue;
            if (line.indexOf("=") == -1) continue; 
            // The key is all text before the first '=', so a=b=c maps a to b=c. Neither key nor
            // value is trimmed.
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
     * Rescans from the start after each replacement, so the two characters backslash and n in a\nb
     * become one newline between a and b.
     */
    public static String replace1(String contain) {
        int id = 0;
        id = 0;
        while ((id = contain.indexOf("\\n")) != -1)
            contain = contain.substring(0, id) + "\n" + contain.substring(id+2);
        return contain;
    }   
}
