/*
 * Works on the ppreview passed in directly rather than one reached through an owner thread. The
 * '列印按鈕程式' handler may cancel first, and hasTable is set from the cached labels. A range is chosen
 * when several pages exist, and one PrinterJob is shared by all autoPrint calls. print_trigger
 * then fires with one argument more than the other print closures pass.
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

/**
 * Same page-range print as the closure owned by PpreviewClosure2, but run for the outer preview of
 * ppreview.
 */
class PpreviewClosure3x1 extends Thread {
    final ppreview owner;

    PpreviewClosure3x1(ppreview owner) {
       this.owner = owner;
    }

    public void run() {
       boolean firstPage;
       Hashtable advanceCfg = (Hashtable)this.owner.ppanel.h_data.get("advancecfg");
       Hashtable handler;
       if (advanceCfg != null) {
          handler = (Hashtable)advanceCfg.get("列印按鈕程式");
          // An empty or missing handler table skips this step, and a false result or an exception
          // ends the thread before any page is printed.
          if (handler != null && handler.size() != 0) {
             try {
                if (!this.owner.ppanel.pre_process(handler, "PRINTALL", new Hashtable(), new Vector(), new Vector())) {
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

       this.owner.js.getValue();
       int pageCount = this.owner.js.getMaximum();

       // The scan walks back from the end and stops at the first table that can print, so a
       // printable table set earlier on the form still sets hasTable even if a later table cannot
       // print.
       for(int index = this.owner.cacheV.size() - 1; index >= 0; --index) {
          cLabel label = (cLabel)this.owner.cacheV.elementAt(index);
          if (label.data.get("type").equals("table") && label.canPrint) {
             this.owner.hasTable = true;
             break;
          }
       }

       int fromPage = 1;
       int toPage = pageCount;
       // With pages 1 to 4 and ask_range set, a returned range of {3, 4} prints pages 3 and 4; a
       // null result cancels.
       if (pageCount != 1 && this.owner.ask_range) {
          int[] range = this.owner.getPrintRange(fromPage, toPage);
          if (range == null) {
             return;
          }

          fromPage = range[0];
          toPage = range[1];
       }

       // The job is stored in a static field and handed to each autoPrint call, so all pages in
       // the range share it.
       ppreview.prnJob = PrinterJob.getPrinterJob();

       for(int page = fromPage; page <= toPage; ++page) {
          // Paint the page onto an offscreen image before printing it
          JFrame frame = new JFrame();
          frame.addNotify();
          Image image = frame.createImage(10, 10);
          Graphics graphics = image.getGraphics();
          frame.dispose();
          this.owner.js.setValue(page);
          this.owner.work.form.paint(graphics);
          firstPage = false;
          // Only the first page of the chosen range is flagged, for example page 3 in a 3 to 4
          // range.
          if (page == fromPage) {
             firstPage = true;
          }

          this.owner.autoPrint(firstPage, ppreview.prnJob);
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

                // The trailing "print" argument is the one that differs from the other closures'
                // calls.
                this.owner.ppanel.exec_bNotify(handler, "print", names, new Hashtable(), null, new String[0], "print", "print", "", "print");
             } catch (Throwable e) {
                // The pages are already printed at this point, so an error is only shown.
                JComponent message = this.owner.ppanel.show_error("JZ1004:Print trigger Error\r\n" + performer.getMessage("pPanel.msg12") + "\r\n" + pPanel.t_toString(e));
                message.setPreferredSize(new Dimension(640, 480));
                JOptionPane.showMessageDialog(null, message);
             }
          }
       }

    }
}
