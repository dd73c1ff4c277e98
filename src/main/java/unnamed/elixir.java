/*
 * Entry point, as applet or standalone program, that turns page parameters into static settings on
 * baApplet and performer and then shows the performer. start registers this applet, reads each
 * parameter with its default, detects Java Web Start, stores any supplied login and then calls
 * start1. start1 either embeds the performer panel in the applet or shows the performer and queues
 * bringing it to front. getCodeBase and getDocumentBase prefer URLs held in baApplet.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jcx.db.talk;
import jcx.util.base64;

public class elixir extends JApplet {
    /**
     * Set true by start whenever a hideBarcodeText parameter is present, whatever its value.
     */
    public static boolean hideBarcodeText = false;
    public static String barcodeType = null;

    /**
     * Returns the configured base with a trailing slash, or empty when unset: "data" becomes
     * "data/", "data/" stays, and a value ending in a backslash also gets "/" appended.
     */
    public static String getBaseDir() {
        String based = (String) performer.global_config.get("base");
        if (based == null) based = "";
        if (based.length() != 0 && (!based.endsWith("/") || based.endsWith("\\")))
            based += "/";
        return based;
    }

    /**
     * Parses the string as a base-10 BigInteger and deserializes its two's-complement bytes as a
     * Hashtable; an empty string or "0" gives an empty table, non-digit input throws
     * NumberFormatException, and any failure while reading the object yields an empty table.
     */
    public static Hashtable decodeParam(String cs) {
        if (cs.length() == 0) return new Hashtable();
        Hashtable data = new Hashtable();
        BigInteger bi = new BigInteger(cs);
        byte[] btemp = bi.toByteArray();
        if (btemp.length == 1 && btemp[0] == 0) return data;
        try {
            ByteArrayInputStream ba = new ByteArrayInputStream(btemp);
            ObjectInputStream bo = new ObjectInputStream(ba);
            data = (Hashtable) bo.readObject();
        } catch (Exception e) {
        }
        return data;
    }

    public void destroy() {
        performer.current.exit();
    }

    /**
     * Returns baApplet.JNLP_URL when set, otherwise the document base rather than the code base;
     * start writes this result back into JNLP_URL.
     */
    public URL getCodeBase() {
        if (baApplet.JNLP_URL == null) return super.getDocumentBase();
        try {
            return baApplet.JNLP_URL;
        } catch (Exception ex) {
            return super.getDocumentBase();
        }
    }

    /**
     * A malformed baApplet.documentbase string falls back to the applet's own document base.
     */
    public URL getDocumentBase() {
        if (baApplet.documentbase == null) return super.getDocumentBase();
        try {
            URL url = new URL(baApplet.documentbase);
            return url;
        } catch (Exception ex) {
            return super.getDocumentBase();
        }
    }

    /**
     * Standalone launch sets the application name before handing control to performer.main.
     */
    public static void main(String[] a) {
        performer.appName = "elixir";
        baApplet.title_str = "elixir";
        performer.main(a);
    }

    public void start() {
        baApplet.finish_login = false;
        baApplet.title_str = "elixir";
        performer.appName = "elixir";
        System.getProperties().put("java.awt.im.style", "below-the-spot");
        baApplet.JNLP_URL = getCodeBase();
        getRootPane().setOpaque(true);
        getRootPane().setBackground(Color.white);
        setBackground(Color.white);
        baApplet.applet = this;
        talk.base = this;
        // bcl is created here because the Web Start probe below calls findSystemClass1 on it.
        baApplet.bcl = new bClassLoader();
        String uid = getParameter("id");
        String upwd = getParameter("pwd");
        if (getParameter("hideBarcodeText") != null) hideBarcodeText = true;
        barcodeType = getParameter("barcodeType");
        String efile = getParameter("file");
        String group = getParameter("showGroup");
        baApplet.LookAndFeel = getParameter("LookAndFeel");
        String jplugin = getParameter("jplugin");
        baApplet.login_image = getParameter("loginImage");
        if (baApplet.login_image == null) baApplet.login_image = "image/enter.jpg";
        baApplet.icon_image = getParameter("iconImage");
        if (baApplet.icon_image == null) baApplet.icon_image = "image/jc.gif";

        baApplet.approve_bg = getParameter("approveBG");
        if (baApplet.approve_bg == null) baApplet.approve_bg = "image/approve_bg.gif";

        if ((baApplet.title_str = getParameter("title")) == null) baApplet.title_str = "e-Maker ";
        try {
            // only succeeds when running under Java Web Start
            baApplet.bcl.findSystemClass1("javax.jnlp.BasicService");
            // Under Web Start the applet is shrunk and its enclosing frame hidden; start1 also
            // hides the applet in that case.
            baApplet.web_start = true;
            resize(1, 1);
            setBounds(0, 0, 100, 100);
            JOptionPane.getFrameForComponent(this).setVisible(false);
        } catch (Exception ex) {
        }
        baApplet.background_image = getParameter("backgroundImage");
        if (baApplet.background_image == null) baApplet.background_image = "image/jb.jpg";

        String mth = getParameter("multiThread");
        if (mth != null && mth.equalsIgnoreCase("TRUE")) performer.multithread = true;

        String ls = getParameter("loginStyle");
        // loginStyle absent or "0" keeps the old login style; any other value selects the new one.
        if (ls == null) baApplet.new_login_style = false;
        else if (ls.equals("0")) baApplet.new_login_style = false;
        else baApplet.new_login_style = true;

        baApplet.locale = getParameter("locale");
        // The locale is stored upper-cased, e.g. "zh_tw" becomes "ZH_TW".
        if (baApplet.locale != null) baApplet.locale = baApplet.locale.toUpperCase();
        else baApplet.locale = null;
        String lspp = getParameter("showPrintPreview");
        if (lspp != null && lspp.equalsIgnoreCase("true")) baApplet.showPrintPreview = true;
        baApplet.noFrame = false;
        String nf = getParameter("noFrame");
        if (nf != null && nf.equalsIgnoreCase("true")) baApplet.noFrame = true;

        baApplet.dll = getParameter("dll");
        baApplet.secserver = getParameter("secserver");
        performer.hideMenu = false;
        String hm = getParameter("hideMenu");
        if (hm != null && hm.equalsIgnoreCase("true")) performer.hideMenu = true;
        String param0 = getParameter("action");
        baApplet.init_func = getParameter("init_func");
        baApplet.tab = (String) getParameter("tab");
        if (efile != null) performer.edit_file_name = efile;
        else performer.edit_file_name = "babylon.dat";
        // Login values are stored only when both id and pwd are given; a bracketed id is
        // base64-decoded, while the password is kept as passed.
        if (uid != null && upwd != null) {
            if (uid.startsWith("[") && uid.endsWith("]")) {
                uid = uid.substring(1, uid.length() - 1);
                uid = base64.decoding(uid);
            }
            performer.user_id = uid;
            performer.user_id1 = uid;
            performer.user_pwd = upwd;
        }

        getContentPane().setLayout(new BorderLayout());
        String java_version = System.getProperty("java.vm.version");
        // On a VM whose version starts with 1.5, start1 runs on a new thread, so start returns
        // before the performer is built; otherwise it runs on the calling thread.
        if (java_version.startsWith("1.5")) {
            Thread ps = new Thread() {
                public void run() {
                    start1();
                }
            };
            ps.start();
        } else start1();
    }

    public void start1() {
        performer pp = new performer();
        // In noFrame mode the panel of performer.current goes into the applet's content pane, the
        // performer itself is hidden, and it is added as a window listener of the enclosing frame
        // so frame events reach it.
        if (baApplet.noFrame) {
            addKeyListener(new bKeyListener());
            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(performer.current.getPanel(), "Center");
            performer.current.hide();
            try {
                JOptionPane.getFrameForComponent(getContentPane()).addWindowListener(performer.current);
            } catch (Throwable tex) {
                tex.printStackTrace();
            }
            return;
        }
        pp.show();
        // Outside Web Start the background image bytes are loaded, falling back to jb.jpg when the
        // configured image yields null; an existing baApplet.icon is kept.
        if (!baApplet.web_start) {
            byte[] bb = baApplet.getByte(baApplet.background_image);
            if (bb == null) bb = baApplet.getByte("jb.jpg");
            if (baApplet.icon == null) baApplet.icon = new ImageIcon(bb);
            baApplet.image = baApplet.icon.getImage();
            int width = baApplet.image.getWidth(baApplet.applet);
            int height = baApplet.image.getHeight(baApplet.applet);
            repaint();
        }
        if (baApplet.web_start) {
            setVisible(false);
        }
        // This Thread is never started: invokeLater runs it only as a Runnable on the event
        // dispatch thread, after pending events.
        Thread exec1 = new Thread() {
            public void run() {
                pp.toFront();
            }
        };
        SwingUtilities.invokeLater(exec1);
    }

    /**
     * init only records this applet; all other setup happens in start.
     */
    public void init() {
        baApplet.applet = this;
        baApplet.applet1 = this;
    }
}
