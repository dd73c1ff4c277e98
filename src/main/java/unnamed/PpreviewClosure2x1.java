/*
 * Prints a chosen page range of the preview reached through a PpreviewClosure2 owner, on its own
 * thread. The '列印按鈕程式' handler in advancecfg runs first and cancels the job if it returns false or
 * throws. When there is more than one page and ask_range is set, getPrintRange picks the range,
 * and a null result cancels. One PrinterJob is held in the static ppreview.prnJob and passed to
 * every autoPrint call, with the first page of the range flagged. The print_trigger handler runs
 * last, and its errors are only shown.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class PpreviewClosure2x1 extends Thread {
    final PpreviewClosure2 owner;

    PpreviewClosure2x1(PpreviewClosure2 owner) {
       this.owner = owner;
    }

    public void run() {
       boolean firstPage;
       Hashtable advanceCfg = (Hashtable)this.owner.preview.ppanel.h_data.get("advancecfg");
       Hashtable handler;
       // Without an advancecfg table, neither handler runs and printing goes straight ahead.
       if (advanceCfg != null) {
          handler = (Hashtable)advanceCfg.get("列印按鈕程式");
          if (handler != null && handler.size() != 0) {
             try {
                // A false result stops the thread before any range is asked for or any page is
                // printed.
                if (!this.owner.preview.ppanel.pre_process(handler, "PRINTALL", new Hashtable(), new Vector(), new Vector())) {
                   return;
                }
             } catch (Throwable e) {
                JComponent message = new JScrollPane(new JTextArea("JZ4502:Print Error\r\nUser define function cause errors,database wiil not be modified!\r\n" + pPanel.t_toString(e)));
                message.setPreferredSize(new Dimension(640, 480));
                JOptionPane.showMessageDialog(null, message);
                return;
             }
          }
       }

       this.owner.preview.js.getValue();
       int pageCount = this.owner.preview.js.getMaximum();

       // Only the last table on the form decides whether a table gets printed
       for(int index = this.owner.preview.cacheV.size() - 1; index >= 0; --index) {
          cLabel label = (cLabel)this.owner.preview.cacheV.elementAt(index);
          if (label.data.get("type").equals("table")) {
             if (label.canPrint) {
                this.owner.preview.hasTable = true;
             }
             break;
          }
       }

       int fromPage = 1;
       int toPage = pageCount;
       // With a single page, or with ask_range off, pages 1 to the maximum print without asking;
       // with a maximum of 5 and a returned range of {2, 4}, pages 2, 3 and 4 print.
       if (pageCount != 1 && this.owner.preview.ask_range) {
          int[] range = this.owner.preview.getPrintRange(fromPage, toPage);
          if (range == null) {
             return;
          }

          fromPage = range[0];
          toPage = range[1];
       }

       // The job goes into a static field, so it replaces any job stored by an earlier print.
       ppreview.prnJob = PrinterJob.getPrinterJob();

       for(int page = fromPage; page <= toPage; ++page) {
          // Paint the page onto an offscreen image before printing it
          JFrame frame = new JFrame();
          frame.addNotify();
          Image image = frame.createImage(10, 10);
          Graphics graphics = image.getGraphics();
          frame.dispose();
          this.owner.preview.js.setValue(page);
          this.owner.preview.work.form.paint(graphics);
          firstPage = false;
          // Only the first page of the range is flagged, for example page 2 when printing pages 2
          // to 4.
          if (page == fromPage) {
             firstPage = true;
          }

          this.owner.preview.autoPrint(firstPage, ppreview.prnJob);
       }

       if (advanceCfg != null) {
          handler = (Hashtable)advanceCfg.get("print_trigger");
          if (handler != null && handler.size() != 0) {
             try {
                Hashtable names;
                if (cLabel.switch_on) {
                   names = cLabel.names_1;
                } else {
                   names = cLabel.names;
                }

                // Failures here come after printing, so they are shown in a dialog but nothing is
                // undone.
                this.owner.preview.ppanel.exec_bNotify(handler, "print", names, new Hashtable(), null, new String[0], "print", "print", "");
             } catch (Throwable e) {
                JComponent message = this.owner.preview.ppanel.show_error("JZ1004:Print trigger Error\r\n" + performer.getMessage("pPanel.msg12") + "\r\n" + pPanel.t_toString(e));
                message.setPreferredSize(new Dimension(640, 480));
                JOptionPane.showMessageDialog(null, message);
             }
          }
       }

    }
}
