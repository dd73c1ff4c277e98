package unnamed;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;

import jcx.jform.bPrint;
import jcx.jform.bproc;
import jcx.util.pdf;

/**
 * Print-preview frame that is also the Printable/Pageable handed to the PrinterJob; it drives page
 * painting for printing and PDF export from the shared page sliders js (page) and jssub (sub-page
 * when a printable table exists).
 */
public class ppreview extends JFrame implements Printable, Pageable, WindowListener {
    pPanel ppanel = null;
    PageFormat page = null;
    int image_width = 0, image_height = 0;
    static PrinterJob prnJob = null;
    pwork work = null;
    JSlider js = null;
    JSlider jssub = new JSlider(1, 10, 1);
    /**
     * Resolution the page images are drawn at; PDF output is scaled by 72.0 / scale, so the
     * default 72 gives a factor of 1.0 and 144 would give 0.5.
     */
    int scale = 72;
    boolean hasTable = false;

    protected JMenuBar createMenuBar() {
        return null;
    }

    @SuppressWarnings("deprecation")
	public void pdfprintData1() {
        boolean i_have = false;
        try {
            // The presence of this class on the classpath switches export to pdf_test() and skips
            // the built-in pdf writer entirely.
            Class.forName("com.lowagie.text.Document");
            i_have = true;
        } catch (Exception ex) {
        }
        if (i_have) {
            pdf_test();
            return;
        }

        // Stays true only while pages are painted for PDF; it is reset at the end, but an
        // exception thrown before the final try block leaves it set.
        pdfprint_state = true;
        new Date().getTime();
        int pages = getNumberOfPages();

        pdf doc = new pdf(image_width, image_height);
        doc.scale(72.0 / scale);
        if (vertical)
            doc.setRotate(true);
        // The page loop moves js to each page, so the user's current page is saved here and put
        // back afterwards.
        int set_js = js.getValue();

        for (int i = 0; i < pages; i++) {
            // With a printable table outside one-job mode, pages are walked through jssub while js
            // stays on the current page, so every PDF page is a sub-page of that one page.
            if (hasTable && !one_job_mode) {
                jssub.setValue(i + 1);
                paintPDF1(doc, js.getValue());
            } else {
                js.setValue(i + 1);
                if (!this.ppanel.enableReport)
                    paintPDF1(doc, i + 1);
                else
                    paintPDF2(doc, i + 1);
            }
            // Each new PDF page starts with its own transform, so the scale is applied again after
            // newPage; no empty page follows the last one.
            if (i != pages - 1) {
                doc.newPage();
                doc.scale(72.0 / scale);
            }
        }
        if (set_js != js.getValue())
            js.setValue(set_js);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            doc.writeToStream(os);
            // pdf_file receives whatever saveExportData returns and is what autoPrintPDF hands
            // back; on failure it keeps its earlier value.
            pdf_file = baApplet.saveExportData(os.toByteArray(), "pdf", "test.pdf");
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("PDF error: " + e.toString());
        }
        pdfprint_state = false;
    }

    /**
     * @param index1 決定是那個頁
     * @return null 代表原預設值
     */
    public String getClassValue1(cLabel my, Hashtable nowh_data, String commandName, pPanel pp, int index, int index1, int index2) {
        // A plain string default holds no program settings, so it is left alone.
        if (nowh_data.get("defaultvalue") instanceof String)
            return null;
        Hashtable h_propf = (Hashtable) (nowh_data.get("defaultvalue"));
        if (h_propf == null)
            return null;
        if (h_propf.size() == 0)
            return null;

        Boolean enabled = (Boolean) h_propf.get("enabled");
        if (enabled != null && !enabled)
            return null;

        Boolean chk = (Boolean) h_propf.get("server");
        if (chk != null && chk) {

            // pp.values is filled only while empty, so a later server call reuses the first
            // snapshot of all labels rather than current values.
            if (pp.values.size() == 0) {
                //將此頁數值傳送,只做一次才對...
                Hashtable hcl = cLabel.getAllcLabels();
                Enumeration enu = hcl.keys();
                while (enu.hasMoreElements()) {
                    cLabel mlb1 = (cLabel) hcl.get((String) enu.nextElement());
                    String value = mlb1.getValue();
                    pp.values.put(mlb1.data.get("name"), value);
                    if (mlb1.type != null) {
                        // A table label stores its table data under its name, replacing the plain
                        // value put there just before.
                        if (mlb1.type.equals("table")) {
                            pp.values.put(mlb1.data.get("name"), mlb1.getTableData());
                        }
                    }
                }
            }
            String prgname = (String) h_propf.get("prgname");
            Hashtable back = baApplet.getClassValueFromServer((String) pp.h_data.get("_dat"),
                    h_propf, pp.values, prgname, performer.user_id, index, commandName, pp.getTalkName(), (String) (my.data.get("name")), pp.h_data);
            // A missing "return" means the server call failed; a ClassNotFoundException is handled
            // by compiling the stored source and calling once more, and any other error ends the
            // call.
            if (back.get("return") == null) {
                Throwable error = (Throwable) (back.get(":error"));
                if (error instanceof ClassNotFoundException) {
                    try {
                        String sourceCode = (String) h_propf.get("content");
                        String compile_result = baApplet.compile_and_store(h_propf, sourceCode, prgname);
                        // A non-blank compiler output counts as a failure.
                        if (compile_result.trim().length() != 0)
                            throw new Exception(compile_result);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return "Compile Error";
                    }
                    back = baApplet.getClassValueFromServer((String) pp.h_data.get("_dat"),
                            h_propf, pp.values, prgname, performer.user_id, index, commandName, pp.getTalkName(), (String) (my.data.get("name")), pp.h_data);
                } else {
                    error.printStackTrace();
                    if ("Yes".equals(performer.global_config.get("strict"))) {
                        String smsg = performer.getMessage("pPanel.msg25") + "\r\n" + pPanel.t_toString(error);
                        if (smsg.trim().length() != 0) {
                            JScrollPane tmpp = performer.current.pp.show_error(smsg);
                            tmpp.setPreferredSize(new Dimension(640, 480));
                            performer.current.pp.JOptionPane_showMessageDialog(performer.current.pp, tmpp, error);
                        }
                    }
                    return "Error!!";
                }
            }
            Hashtable need_set = (Hashtable) back.get("set");
            Enumeration enu = need_set.keys();
            while (enu.hasMoreElements()) {
                String name = (String) enu.nextElement();
                cLabel nowc = cLabel.getcLabel(name);
                if (nowc != null) {
                    Object obj = need_set.get(name);
                    if (obj instanceof String) {
                        nowc.setValue((String) obj);
                    } else if (obj instanceof Vector) {
                        Vector v = (Vector) obj;
                        // A Vector whose first element is itself a Vector carries reference lists
                        // (first two elements); otherwise it holds one String[][] or two
                        // String[][] passed together to setTableData.
                        if (v.elementAt(0) instanceof Vector) {
                            nowc.setReference((Vector) v.elementAt(0), (Vector) v.elementAt(1));
                        } else if (v.size() == 1) {
                            nowc.setTableData(((String[][]) v.elementAt(0)));
                        } else {
                            nowc.setTableData(((String[][]) v.elementAt(0)), ((String[][]) v.elementAt(1)));
                        }
                    }
                }
            }

            Hashtable need_ed = (Hashtable) back.get("editable");
            if (need_ed != null) {
                enu = need_ed.keys();
                while (enu.hasMoreElements()) {
                    String name = (String) enu.nextElement();
                    cLabel nowc = cLabel.getcLabel(name);
                    if (nowc != null) {
                        Object obj = need_ed.get(name);
                        if (obj instanceof Boolean) {
                            boolean ed = ((Boolean) obj).booleanValue();
                            nowc.setEditable(ed);
                        } else if (obj instanceof Vector) {
                        }
                    }
                }
            }

            need_ed = (Hashtable) back.get("visible");
            if (need_ed != null) {
                enu = need_ed.keys();
                while (enu.hasMoreElements()) {
                    String name = (String) enu.nextElement();
                    cLabel nowc = cLabel.getcLabel(name);
                    if (nowc != null) {
                        Object obj = need_ed.get(name);
                        if (obj instanceof Boolean) {
                            nowc.setVisible((Boolean) obj);
                        } else if (obj instanceof Vector) {
                        }
                    }
                }
            }


            String ret = (String) back.get("return");
            String msg = (String) back.get("Message");
            if (msg != null)
                performer.status.setText(msg);
            // This is reached again after the retry above, so a second failure is reported here.
            if (ret == null) {
                Throwable error = (Throwable) (back.get(":error"));
                error.printStackTrace();
                return "Error!!";
            }
            return ret;
        } else {
            String prgname = (String) h_propf.get("prgname");
            if (my != null) {
                // This flag guards against re-entry: a default-value program that reads this same
                // label while it is being computed gets null instead of recursing forever. Every
                // exit path below clears it again.
                if (my.default_value_process) {
                    // recursive call
                    return null;
                } else
                    my.default_value_process = true;
            }
            try {
                bproc p = (bproc) pPanel.getClassByName(pPanel.getPKG(h_propf) + prgname).newInstance();
                Hashtable h = new Hashtable();
                h.put("pPanel", pp);
                // index1 is the page number and index2 the records per page, both handed on to the
                // program in its init table.
                h.put("pageIndex", new Integer(index1));
                h.put("pageCount", new Integer(getNumberOfPages()));
                h.put("recPerPage", new Integer(index2));
                // Sub-page keys are set only when a printable table was found.
                if (hasTable) {
                    h.put("subCount", new Integer(jssub.getMaximum()));
                    h.put("subIndex", new Integer(jssub.getValue()));
                }
                if (my != null) {
                    h.put("cLabel", my);
                    h.put("tablename", my.getTableName());
                    h.put("fieldname", my.getFieldName());
                    h.put("fieldtype", my.getFieldType());
                }
                p.init(h);
                p.POSITION = index;
                try {
                    String ret = p.getDefaultValue(commandName);
                    if (my != null)
                        my.default_value_process = false;
                    return ret;
                } catch (Throwable error) {
                    error.printStackTrace();
                    if (my != null) {
                        my.default_value_process = false;
                    }
                    if ("Yes".equals(performer.global_config.get("strict"))) {
                        String smsg = performer.getMessage("pPanel.msg25") + "\r\n" + pPanel.t_toString(error);
                        if (smsg.trim().length() != 0) {
                            JScrollPane tmpp = performer.current.pp.show_error(smsg);
                            tmpp.setPreferredSize(new Dimension(640, 480));
                            performer.current.pp.JOptionPane_showMessageDialog(performer.current.pp, tmpp, error);
                        }
                    }
                    return "Error!!";
                }
            } catch (ClassNotFoundException ex) {
                try {
                    String sourceCode = (String) h_propf.get("content");
                    String compile_result = baApplet.compile_and_store(h_propf, sourceCode, prgname);
                    if (compile_result.trim().length() != 0)
                        throw new Exception(compile_result);
                    else {
                        // After compiling, the class is loaded under the fixed "proc." prefix, not
                        // the package from getPKG used for the first attempt.
                        bproc p = (bproc) pPanel.getClassByName("proc." + prgname).newInstance();
                        try {
                            Hashtable h = new Hashtable();
                            h.put("pPanel", pp);
                            h.put("pageIndex", new Integer(index1));
                            h.put("pageCount", new Integer(getNumberOfPages()));
                            h.put("recPerPage", new Integer(index2));
                            if (hasTable) {
                                h.put("subCount", new Integer(jssub.getMaximum()));
                                h.put("subIndex", new Integer(jssub.getValue()));
                            }
                            if (my != null) {
                                h.put("cLabel", my);
                                h.put("tablename", my.getTableName());
                                h.put("fieldname", my.getFieldName());
                                h.put("fieldtype", my.getFieldType());
                            }
                            p.init(h);
                            p.POSITION = index;
                            String ret = (p).getDefaultValue(commandName);
                            if (my != null)
                                my.default_value_process = false;
                            return ret;
                        } catch (Throwable error) {
                            if (my != null)
                                my.default_value_process = false;
                            if ("Yes".equals(performer.global_config.get("strict"))) {
                                String smsg = performer.getMessage("pPanel.msg25") + "\r\n" + pPanel.t_toString(error);
                                if (smsg.trim().length() != 0) {
                                    JScrollPane tmpp = performer.current.pp.show_error(smsg);
                                    tmpp.setPreferredSize(new Dimension(640, 480));
                                    performer.current.pp.JOptionPane_showMessageDialog(performer.current.pp, tmpp, error);
                                }
                            }
                            return "Error!!";
                        }
                    }
                } catch (Exception error) {
                    if (my != null)
                        my.default_value_process = false;
                    return error.toString();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (my != null)
                    my.default_value_process = false;
                return "Class Not Found";
            }
        }
    }

    // Falls back to a temporary frame when this frame cannot create the image itself
    public Image createImage(int x, int y) {
        Image img = super.createImage(x, y);
        if (img == null) {
            JFrame tmp = new JFrame();
            tmp.addNotify();
            img = tmp.createImage(x, y);
            tmp.dispose();
        }
        return img;
    }

    public String autoPrintPDF() {
        JFrame anyFrame = new JFrame();
        anyFrame.addNotify();
        // A throwaway 10x10 image gives a Graphics so the form is painted once off screen before
        // export; this relies on that paint pass preparing the page state used afterwards.
        Graphics g = anyFrame.createImage(10, 10).getGraphics();
        anyFrame.dispose();
        work.form.paint(g);
        try {
            this.pdfprintData1();
            return this.pdf_file;
        } catch (Throwable error) {
            error.printStackTrace();
            System.err.println("PDF error");
            return "";
        }
    }

    /**
     * Same paging as pdfprintData1 but returns the document unsaved and leaves pdfprint_state set
     * to true.
     */
    public pdf getPDF() {
        JFrame anyFrame = new JFrame();
        anyFrame.addNotify();
        Graphics g = anyFrame.createImage(10, 10).getGraphics();
        anyFrame.dispose();
        work.form.paint(g);
        pdfprint_state = true;
        new Date().getTime();
        int pages = getNumberOfPages();

        pdf doc = new pdf(image_width, image_height);
        doc.scale(72.0 / scale);
        if (vertical)
            doc.setRotate(true);
        int set_js = js.getValue();

        for (int i = 0; i < pages; i++) {
            if (hasTable && !one_job_mode) {
                jssub.setValue(i + 1);
                paintPDF1(doc, js.getValue());
            } else {
                js.setValue(i + 1);
                if (!this.ppanel.enableReport)
                    paintPDF1(doc, i + 1);
                else
                    paintPDF2(doc, i + 1);
            }
            if (i != pages - 1) {
                doc.newPage();
                doc.scale(72.0 / scale);
            }
        }
        if (set_js != js.getValue())
            js.setValue(set_js);
        return doc;
    }


    /**
     * Uses the shared static job, so callers must have set prnJob before this call.
     */
    public void autoPrint() {
        autoPrint(true, prnJob);
    }

    public void autoPrint(boolean prn_preview, PrinterJob prnJob) {
        JFrame anyFrame = new JFrame();
        anyFrame.addNotify();
        Graphics g = anyFrame.createImage(10, 10).getGraphics();
        anyFrame.dispose();
        work.form.paint(g);
        try {
            prnJob.setCopies(1);
        } catch (Throwable error) {
            error.printStackTrace();
        }
        try {
            String name = "";
            try {
                Integer idx = performer.getFormNumber(this.ppanel.h_data);
                // The form's "defaultPrinter" property names the printer; a cached
                // "printer_asign." entry for this function overrides it. Any failure here leaves
                // the name empty, meaning the job's current printer.
                name = (String) ((Hashtable) ((Hashtable) (performer.form_data.elementAt(idx.intValue()))).get("properties")).get("defaultPrinter");
                if (name == null)
                    name = "";
                if (performer.getFromCache("printer_asign." + this.ppanel.getFunctionName()) != null) {
                    name = (String) performer.getFromCache("printer_asign." + this.ppanel.getFunctionName());
                }
            } catch (Exception ex) {
            }
            prnJob.setPageable(this);

            if (!name.equals("")) {
                // "[ask user]" shows the print dialog only when prn_preview is true, and
                // cancelling it ends printing; without preview the name goes straight to
                // getPrintJob. "[PDF]" exports instead of printing.
                if (!name.equals("[ask user]") || !prn_preview) {
                    if (name.equals("[PDF]")) {
                        this.pdfprintData();
                        return;
                    }
                    bPrintService.getPrintJob(prnJob, name);
                } else if (!prnJob.printDialog())
                    return;
            }
        } catch (Throwable error) {
            error.printStackTrace();

            // Any error picking the printer is only logged, and printing goes on with the job as
            // it stands.
            System.err.println("only jdk1.4+ can asign printer");
        }

        try {
            if (page == null)
                page = prnJob.defaultPage();
            prnJob.setPageable(this);
            // Scanning from the end, the first printable table label found sets hasTable, which
            // switches paging to sub-pages, and shows the print-all button.
            for (int i = cacheV.size() - 1; i >= 0; i--) {
                cLabel lb = (cLabel) cacheV.elementAt(i);
                if (lb.data.get("type").equals("table") && lb.canPrint) {
                    hasTable = true;
                    mPrintAll.setVisible(true);
                    break;
                }
            }
            multiPage = false;
            prnJob.print();

            // Set only when print() returns without a PrinterException.
            complete = true;
        } catch (PrinterException Pe) {
            Pe.printStackTrace();
            System.err.println("Printing error: " + Pe.toString());
        }
    }

    /**
     * Runs the named bPrint program to draw on g, compiling its stored source on first use;
     * disabled programs are skipped and every failure is rethrown to the caller.
     */
    private void bprint(Hashtable h_pprop, Graphics g, Hashtable all_o, Hashtable row, Hashtable pn) throws Throwable {
        String prgname = (String) h_pprop.get("prgname");
        Boolean chk = (Boolean) h_pprop.get("enabled");
        if (chk != null && !chk)
            return;
        try {
            bPrint p = (bPrint) pPanel.getClassByName("proc." + prgname).newInstance();
            try {
                Hashtable h = new Hashtable();
                h.put("pPanel", this.ppanel);
                h.put("objects", all_o);
                h.put("table_row", row);
                h.put("pageNumber", pn);
                p.init(h);
                p.paint(g);
            } catch (Throwable error) {
                error.printStackTrace();
                throw error;
            }
        } catch (ClassNotFoundException ex) {
            try {
                String sourceCode = (String) h_pprop.get("content");
                String compile_result = baApplet.compile_and_store(h_pprop, sourceCode, prgname);
                if (compile_result.trim().length() != 0)
                    throw new Exception(compile_result);
                else {
                    bPrint p = (bPrint) pPanel.getClassByName("proc." + prgname).newInstance();
                    try {
                        Hashtable h = new Hashtable();
                        h.put("pPanel", this.ppanel);
                        h.put("objects", all_o);
                        h.put("table_row", row);
                        h.put("pageNumber", pn);
                        p.init(h);
                        p.paint(g);
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            } catch (Exception error) {
                throw error;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    private int getLen(String s1) {
        try {
            // Re-encoding to MS950 and reading each byte back as one 8859_1 char yields the byte
            // length, so a double-byte character counts as 2; if MS950 is unavailable the char
            // count is returned.
            s1 = new String(s1.getBytes("MS950"), "8859_1");
        } catch (Exception ex) {
        }
        return s1.length();
    }

    Frame af = null;

    public void windowClosing(WindowEvent e) {
        // The owning frame is raised and closing is handed to a separate thread; if there is no
        // owning frame the event is only logged.
        Frame f = JOptionPane.getFrameForComponent(ppanel);
        af = f;
        if (f != null) {
            f.toFront();
            new PpreviewClosure(this).start();
        } else
            System.err.println("f=" + f);
    }

    Vector cacheV = null;

    String pdf_file = "";

    boolean pdfprint_state = false;

    boolean multiPage = false;
    boolean vertical = false;

    public boolean one_job_mode = false;

    boolean complete = false;

    JButton mPrintAll;
}
