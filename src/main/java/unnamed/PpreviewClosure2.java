/*
 * Opens an existing file through the command shell on its own thread, with a wait cursor shown
 * while the process starts. It tries cmd.exe first and falls back to command.com if that cannot
 * start. It then reads the process's error output to the end, and when the exit code is not zero
 * it logs that output with the file name and length. The cursor is restored and
 * performer.current.glass is hidden again in finally, so this happens on every path past the
 * existence check.
 */
package unnamed;

import java.awt.Cursor;
import java.io.File;
import java.io.InputStream;

class PpreviewClosure2 extends Thread {
   private final File outfile;
   final ppreview preview;

   PpreviewClosure2(ppreview preview, File outfile) {
      this.outfile = outfile;
      this.preview = preview;
   }

   public void run() {
      // If the file is missing, the thread ends at once and leaves the cursor unchanged.
      if (this.outfile.exists()) {
         String path = this.outfile.getAbsolutePath();
         Process process = null;
         Cursor cursor = this.preview.ppanel.getCursor();

         try {
            // Cursor type 3 is the AWT wait cursor.
            this.preview.ppanel.setCursor(Cursor.getPredefinedCursor(3));

            // Let the shell open the file, falling back to the old command interpreter
            try {
               process = Runtime.getRuntime().exec("cmd.exe /c \"" + path + "\"");
            } catch (Exception e) {
               try {
                  process = Runtime.getRuntime().exec("command.com /c \"" + path + "\"");
               } catch (Exception e2) {
                  // This return still passes through finally, which restores the cursor.
                  return;
               }
            }

            InputStream errorStream = process.getErrorStream();
            this.preview.ppanel.setCursor(cursor);
            performer.current.glass.setVisible(false);
            byte[] chunk = new byte[1024];
            StringBuffer errors = new StringBuffer();

            int read;
            // Error output is collected in chunks of up to 1024 bytes until the stream ends.
            while((read = errorStream.read(chunk)) != -1) {
               errors.append(new String(chunk, 0, read));
            }

            if (process.exitValue() != 0) {
               System.err.println("-------------Open file message----------\r\n" + errors + "\r\n-------------- end ------------");
               System.err.println("File name=" + this.outfile + "  " + this.outfile.length());
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            this.preview.ppanel.setCursor(cursor);
            performer.current.glass.setVisible(false);
         }

      }
   }
}
