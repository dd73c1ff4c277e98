/*
 * Reads key=value lines from args[0] in the default charset and prints Java source for a
 * ListResourceBundle class named messages_zh to args[1], one {key, value} row per entry. Each
 * value is re-decoded as GB2312 before it is written. No comment lines are skipped and no escapes
 * are processed, since replace1 returns its input. Row order follows the Properties enumeration
 * rather than the file order.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

class bi18ngb1 {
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
        FileOutputStream out=new FileOutputStream(args[1]);
        PrintStream pw = new PrintStream(out);
        pw.println("import java.util.*;");
        pw.println("class messages_zh extends ListResourceBundle {");
        pw.println("       public Object[][] getContents() {");
        pw.println("           return contents;");
        pw.println("       }");
        pw.println("       static final Object[][] contents = {");
        String line1;
        for (Enumeration a=p.keys(); a.hasMoreElements();) {
            key = a.nextElement().toString();
            line = p.getProperty(key);
            // getBytes() encodes with the platform default charset and the bytes are then decoded
            // as GB2312. The string is unchanged only where both charsets map the same bytes, for
            // example plain ASCII. Otherwise the characters written differ from those read.
            line = new String(line.getBytes(), "GB2312");
            line1="           {\"" + key + "\", \"" + line + "\"}, ";
            pw.println(line1);
        }
        pw.println("       };");
        pw.println("}");
        System.out.println("complete!");
    }
    /**
     * Identity hook, so values reach the generated literals exactly as read.
     */
    public static String replace1(String contain) {
        return contain;
    }   
}
