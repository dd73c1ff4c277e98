/*
 * Handles the next-month action of a calendar panel: it clears the drawn days, moves the shared
 * bAssist.value forward one month, re-centres the heading label and redraws the new month's days
 * into the same panel.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JPanel;

import jcx.util.datetime;

class BAssistClosure12
    implements ActionListener {
  private final JPanel jp;
  private final FontMetrics fm;
  private final Calendar cal;

  BAssistClosure12(Calendar cal, FontMetrics fm, JPanel jp) {
    this.jp = jp;
    this.fm = fm;
    this.cal = cal;
  }

  public void actionPerformed(ActionEvent e) {
    // keep the first five components, drop the drawn days
    for (int i = jp.getComponentCount() - 1; i > 4; i--) {
      jp.remove(i);
    }
    jp.repaint();
    // move to the next month
    bAssist.value = datetime.dateAdd(bAssist.value, "m", 1);
    int len = fm.stringWidth(bAssist.value) / 2;
    int s = fm.stringWidth(" ");
    String gap = "";
    // Pads with spaces until half the text width plus one space would pass 75*q/5; with q=5,
    // half-width 50 and a space width of 4, this adds 6 spaces.
    while (len + s <= 75 * bAssist.q / 5) {
      gap += " ";
      len += s;
    }
    bAssist.jl_date.setText(gap + bAssist.value);
    // The year is every character except the last four, plus transROC. The month is the next two
    // digits minus one, because Calendar months start at zero. The day is always 1.
    cal.set(Integer.parseInt(bAssist.value.substring(0,
        bAssist.value.length() - 4)) + bAssist.transROC,
            Integer.parseInt(bAssist.value.substring(bAssist.value.length() - 4,
        bAssist.value.length() - 2)) - 1, 1);
    bAssist.drawCal(bAssist.getCal(cal), jp);
  }
}
