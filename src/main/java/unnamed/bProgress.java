/*
 * Shows a download progress window whose bar is refreshed from a background thread. Callers set
 * the bar's maximum and the current value, and the thread copies the value into the bar once a
 * second. The loop stops once the window is hidden.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class bProgress extends JPanel implements Runnable {

    JProgressBar jpb = null;
    int point;
    int max;
    JFrame jf1;
    JLabel jl;
    public static final int ONE_SECOND = 1000; //定义常量

    /**
     * Only stores the value, so the bar can lag by up to one second.
     */
    public void setValue(int p) {
        point = p;
    }

    public bProgress() {
        super(new BorderLayout());
        point = 0;
        max = 0;
        // An empty locale_str selects the Chinese title, and any other value selects the English
        // one.
        jf1 = new JFrame(performer.locale_str.equals("") ? "下載更新資料中，請稍候" : "Download...");
        jl = new JLabel("");

        jpb = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
        //设置内容文字字体
        jpb.setFont(new Font("Serif", Font.PLAIN, 12));
        //显示进度文字
        jpb.setStringPainted(true);
        jf1.getContentPane().setLayout(new BorderLayout());
        jf1.getContentPane().add(jpb, "Center");
        jf1.setBounds(100, 200, 480, 100);
        jf1.setVisible(true);
        // The window is already visible here, so the refresh loop starts running straight away.
        new Thread(this).start();
    }

    /**
     * Hiding the frame also ends the refresh thread after its next check.
     */
    public void setVisible(boolean b) {
        jf1.setVisible(b);
    }

    public void setMax(int max) {
        jpb.setMaximum(max);
        this.max = max;
    }

    //窗口可见时每秒刷新一次进度
    public void run() {
        // The loop checks visibility before each refresh, so a hidden window stops updates.
        while (jf1.isVisible()) {
            jpb.setValue(point);
            jpb.repaint();
            try {
                Thread.sleep(ONE_SECOND);
            }
            catch (Exception e) {
            }
        }
    }
}
