/*
 * Redirects printed text into performer.console instead of the wrapped stream, dropping it when
 * that console is null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

class bPrintStream extends PrintStream {

    //打印流
    ByteArrayOutputStream bout = null;

    /**
     * Null objects print nothing, not even a line break.
     */
    public void println(Object e) {
        if (e == null) {
            return;
        }

        if (performer.console != null) {
            performer.console.append(e.toString() + "\r\n");
        }
    }

    public bPrintStream(OutputStream os) {
        super(os);
        // The stream passed in must be a ByteArrayOutputStream, or this cast throws
        // ClassCastException.
        bout = (ByteArrayOutputStream) os;
    }

    /**
     * The overridden print and println variants append here directly, so they never reach the
     * underlying stream.
     */
    public void print(String s) {
        if (performer.console != null) {
            performer.console.append(s);
        }
    }

    public void println(String s) {
        if (performer.console != null) {
            performer.console.append(s + "\r\n");
        }
    }
}
