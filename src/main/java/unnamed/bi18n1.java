/*
 * Reads key=value lines from args[0] in the default charset and writes Java source for a
 * ListResourceBundle class named messages_zh_TW to args[1]. Lines are not checked for #, so a
 * comment line that contains '=' becomes an entry. Each entry becomes one {key, value} row of the
 * contents array. replace1 returns its input, so values go between the quotes exactly as read. Row
 * order follows the Properties enumeration, not the file order.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

class bi18n1 {
    public static void main(String args[]) throws Exception  {
        if (args.length != 2) {
            System.err.println("Usage: java bi18n1 source dest");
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
        // The class name is fixed, so the output file must be named to match it before it can be
        // compiled.
        pw.println("class messages_zh_TW extends ListResourceBundle {");
        pw.println("       public Object[][] getContents() {");
        pw.println("           return contents;");
        pw.println("       }");
        pw.println("       static final Object[][] contents = {");
        String line1;
        for (Enumeration a=p.keys(); a.hasMoreElements();) {
            key = a.nextElement().toString();
            line = p.getProperty(key);
            // The trailing comma after the last row is legal in a Java array initializer.
            line1="           {\"" + key + "\", \"" + line + "\"}, ";
            pw.println(line1);
        }
        pw.println("       };");
        pw.println("}");
        System.out.println("complete!");
    }
    /**
     * Identity hook: unlike bi18n, backslash-n sequences are left as written, which inside the
     * generated string literal already reads as a newline escape.
     */
    public static String replace1(String contain) {
        return contain;
    }   
}
