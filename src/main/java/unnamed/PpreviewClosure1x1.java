/*
 * Prints every page of the preview reached through a PpreviewClosure owner, on its own thread. It
 * first runs the handler stored under '列印按鈕程式' in the advancecfg table, and stops there if that
 * returns false or throws. It then sets hasTable if the form's last table can print, and steps js
 * through pages 1 to its maximum, painting the form and calling autoPrint for each. Finally it
 * runs the print_trigger handler with the current cLabel name table and shows any error it raises.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class PpreviewClosure1x1 extends Thread {
    final PpreviewClosure owner;

    PpreviewClosure1x1(PpreviewClosure owner) {
       this.owner = owner;
    }

    public void run() {
       Hashtable advanceCfg = (Hashtable)this.owner.preview.ppanel.h_data.get("advancecfg");
       Hashtable handler;
       // Without an advancecfg table, neither the pre-print handler nor print_trigger runs.
       if (advanceCfg != null) {
          handler = (Hashtable)advanceCfg.get("列印按鈕程式");
          if (handler != null && handler.size() != 0) {
             try {
                // A false result cancels the whole print before any page is painted.
                if (!this.owner.preview.ppanel.pre_process(handler, "PRINTALL", new Hashtable(), new Vector(), new Vector())) {
                   return;
                }
             } catch (Throwable e) {
                // The error text is shown and the thread ends, so no page is printed.
                JComponent message = new JScrollPane(new JTextArea("JZ4502:Print Error\r\nUser define function cause errors,database wiil not be modified!\r\n" + pPanel.t_toString(e)));
                message.setPreferredSize(new Dimension(640, 480));
                JOptionPane.showMessageDialog(null, message);
                return;
             }
          }
       }

       this.owner.preview.js.getValue();
       // The maximum is used as the last page number, so a maximum of 3 prints pages 1, 2 and 3.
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

       for(int page = 1; page <= pageCount; ++page) {
          // Paint the page onto an offscreen image before printing it
          JFrame frame = new JFrame();
          frame.addNotify();
          Image image = frame.createImage(10, 10);
          Graphics graphics = image.getGraphics();
          frame.dispose();
          // Each pass sets js to the page number before painting and printing, so autoPrint runs
          // once per page.
          this.owner.preview.js.setValue(page);
          this.owner.preview.work.form.paint(graphics);
          this.owner.preview.autoPrint();
       }

       if (advanceCfg != null) {
          handler = (Hashtable)advanceCfg.get("print_trigger");
          if (handler != null && handler.size() != 0) {
             try {
                Hashtable names;
                // switch_on chooses which static name table is passed to the trigger.
                if (cLabel.switch_on) {
                   names = cLabel.names_1;
                } else {
                   names = cLabel.names;
                }

                this.owner.preview.ppanel.exec_bNotify(handler, "print", names, new Hashtable(), null, new String[0], "print", "print", "");
             } catch (Throwable e) {
                // These errors come after the pages were printed, so they are only shown and
                // nothing is undone.
                JComponent message = this.owner.preview.ppanel.show_error("JZ1004:Print trigger Error\r\n" + performer.getMessage("pPanel.msg12") + "\r\n" + pPanel.t_toString(e));
                message.setPreferredSize(new Dimension(640, 480));
                JOptionPane.showMessageDialog(null, message);
             }
          }
       }

    }
}
