package unnamed;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import javax.swing.JFrame;
import javax.swing.JSlider;

public class ppreview extends JFrame implements Printable,Pageable,WindowListener{
    pPanel ppanel = null; //prg panel
    pwork work = null; // workpanel
    JSlider js = null;
    JSlider jssub = new JSlider(1,10,1);
    boolean hasTable = false;
    public boolean one_job_mode = false;
    JSlider js_dummy = null;
    int max_tab = 1;

    // true while a page is being rendered for the printer
    boolean send_to_printer = false;

    public void refresh(){
        work.form.repaint();
    }

    /**
     * Printable callback; called once per pageIndex, zero-based, and the page shown to the user is
     * pageIndex+1 (index 0 renders page 1). Each branch returns NO_SUCH_PAGE once pageIndex
     * reaches getNumberOfPages(), which ends the job.
     */
    public int print(Graphics graphics,
                     PageFormat pageFormat, int pageIndex) throws
        PrinterException {
        send_to_printer=true;
        if (hasTable && one_job_mode) {
            if (pageIndex >= getNumberOfPages())
                return Printable.NO_SUCH_PAGE;
            // In one-job mode the page is chosen through js_dummy, so the visible slider js keeps
            // its value while printing.
            this.js_dummy.setValue(pageIndex+1);
            int x = (int)pageFormat.getImageableX();
            int y = (int)pageFormat.getImageableY();
            paint1(graphics,x,y,this.js_dummy.getValue());
            send_to_printer=false;
           return Printable.PAGE_EXISTS;
        }

        else if (hasTable && !one_job_mode && max_tab<=1) {
            if (pageIndex >= getNumberOfPages())
                return Printable.NO_SUCH_PAGE;
            int x = (int)pageFormat.getImageableX();
            int y = (int)pageFormat.getImageableY();
            jssub.setValue(pageIndex+1);
            // jssub is stepped per page, while the table page drawn comes from js's current value,
            // not from pageIndex.
            paint1(graphics, x, y,this.js.getValue());
            send_to_printer=false;
            return Printable.PAGE_EXISTS;
        }
        else {
            if (pageIndex >= getNumberOfPages())
                return Printable.NO_SUCH_PAGE;
            int x = (int) pageFormat.getImageableX();
            int y = (int) pageFormat.getImageableY();

            js.setValue(pageIndex+1);
            // enableReport selects paint2 instead of paint1 for the page.
            if (ppanel.enableReport == false)
                paint1(graphics, x, y,pageIndex+1);
            else
                paint2(graphics, x, y,pageIndex+1);

            // Cleared on each branch's exit, so send_to_printer is true only while a page is
            // rendered.
            send_to_printer=false;
       }

        return Printable.PAGE_EXISTS;
    }

    /**
     * windowIconified
     *
     * @param e WindowEvent
     */
    public void windowIconified(WindowEvent e) {}
}
