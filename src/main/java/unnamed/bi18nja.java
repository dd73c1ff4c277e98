/*
 * Reads key=value lines from args[0] in the default charset, splits each at its first '=', and
 * turns backslash-n into newlines. In a second pass each value's default-charset bytes are
 * re-decoded as EUC-JP. The table is then saved to args[1] with Properties.save, which escapes
 * non-ASCII characters. Lines starting with # are not skipped.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

class bi18nja {
    public static void main(String args[]) throws Exception  {
        if (args.length != 2) {
            System.err.println("Usage: java bi18n source dest");
        }
        Properties p = new Properties();
        String key, contain="", line;
        BufferedReader input;
        input = new BufferedReader(new InputStreamReader(new FileInputStream(args[0])));
        int id;
        while ((line = input.readLine()) != null) {
            if (line.indexOf("=") == -1) continue; 
            id = line.indexOf("=");
            contain = line.substring(id+1);
            contain = replace1(contain);
            p.put(line.substring(0,id), contain);
        }
        for (Enumeration a=p.keys(); a.hasMoreElements();) {
            key = a.nextElement().toString();
            contain = p.getProperty(key);
            // The re-decode leaves a value unchanged only where the default charset and EUC-JP
            // share byte mappings, for example ASCII. Overwriting an existing key's value while
            // enumerating keys does not add keys.
            p.put(key, new String(contain.getBytes(), "EUC-JP"));
        }
        p.save(new FileOutputStream(args[1]), "J-form i18n ");
        System.out.println("complete!");
    }
    public static String replace1(String contain) {
        int id = 0;
        id = 0;
        while ((id = contain.indexOf("\\n")) != -1)
            contain = contain.substring(0, id) + "\n" + contain.substring(id+2);
        return contain;
    }   
}
