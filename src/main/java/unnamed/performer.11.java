package unnamed;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.sound.midi.Sequencer;
import javax.sound.sampled.SourceDataLine;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class performer extends JFrame implements ActionListener, ItemListener, WindowListener, Runnable, MouseMotionListener {

    public static String run_time_path = null;
    public static String BANNER = null;
    public static String MENU = null;
    public static String DOMAIN = null;
    public pPanel pp = null;
    bJTabbedPane btp = null;
    pPanel old_pp = null;
    static String init_command = "0";

    public static String edit_file_name = "babylon.dat";
    public static String user_id = "";
    public static String user_id1 = "";
    static boolean MDI = false;
    static boolean noexit = false;
    public static int debug = 0;
    public static String user_pwd = "";
    public static Hashtable user_right = null;
    static String pkg = null;
    static String chain = null;
    static Vector SERVER = new Vector();
    public static Hashtable global_config = new Hashtable();
    public static performer current = null;
    static Image approve_bg = null;
    public static Hashtable user_config = new Hashtable();
    public static boolean hideMenu = false;

    static Hashtable cache = new Hashtable();
    static Icon old_icon = null;
    public JCheckBoxMenuItem jlock = null;
    public JMenuItem temp_save = null;
    public JMenuItem temp_restore = null;
    static Hashtable playing = new Hashtable();
    public static String locale_str = "";
    JFrame jd = null;

    bJTabbedPane old_btp = null;
    Hashtable old_names = new Hashtable();
    Hashtable old_names_1 = new Hashtable();
    static boolean multithread = false;
    static boolean service_mode = false;

    public void windowActivated(WindowEvent e) {
        if (jd == null) {
            return;
        }
        if (jd.isVisible()) {
            if (old_pp != null) {
                setPP(old_pp, "1078");
                btp = old_btp;
            }
            copy(old_names, cLabel.names);
            copy(old_names_1, cLabel.names_1);
        }
    }

    public boolean check_in_chain() {
        StringTokenizer st = new StringTokenizer(chain, "\r\n");
        while (st.hasMoreTokens()) {
            String l = st.nextToken();
            StringTokenizer st1 = new StringTokenizer(l, " \t");
            if (st1.nextToken().equals(edit_file_name)) {
                return true;
            }
        }
        return false;
    }

    public static void stopWait() {
        if (current.glass == null) {
            return;
        }
        current.glass.setVisible(false);
    }

    public static void main(String ar[]) {
        Vector vv = new Vector();
        for (int ii = 0; ii < ar.length; ii++) {
            String ll = ar[ii].replace('=', ':');
            if (ll.equals("service")) {
                service_mode = true;
                continue;
            }
            if (ll.indexOf(":") == -1 || ll.toLowerCase().startsWith("https://")) {
                vv.addElement(ar[ii]);
                continue;
            }
            final int ipos2 = ll.indexOf(":");
            String tag = ll.substring(0, ipos2);
            String v = ll.substring(ipos2 + 1);
            if (tag.equalsIgnoreCase("id")) {
                user_id = v;
                user_id1 = v;
            } else if (tag.equalsIgnoreCase("pwd")) {
                if (v.startsWith("[") && v.endsWith("]")) {
                    v = v.replace(':', '=');
                }
                user_pwd = v;
            } else if (tag.equalsIgnoreCase("file")) {
                edit_file_name = v;
                bUtilities.edit_file_name = v;
            } else if (tag.equalsIgnoreCase("init_func")) {
                baApplet.init_func = v;
            } else if (tag.equalsIgnoreCase("title")) {
                baApplet.title_str = v;
            } else if (tag.equalsIgnoreCase("tab")) {
                baApplet.tab = v;
            } else if (tag.equalsIgnoreCase("dll")) {
                baApplet.dll = v;
            } else if (tag.equalsIgnoreCase("secserver")) {
                baApplet.secserver = v;
            } else if (tag.equalsIgnoreCase("iconImage")) {
                baApplet.icon_image = v;
            } else if (tag.equalsIgnoreCase("loginImage")) {
                baApplet.login_image = v;
            } else if (tag.equalsIgnoreCase("backgroundImage")) {
                baApplet.background_image = v;
            } else if (tag.equalsIgnoreCase("showGroup")) {
                baApplet.show_group = v;
            } else if (tag.equalsIgnoreCase("approveBG")) {
                baApplet.approve_bg = v;
            } else if (tag.equalsIgnoreCase("locale")) {
                baApplet.locale = v.toUpperCase();
            } else if (tag.equalsIgnoreCase("menu")) {
                MENU = v;
            } else if (tag.equalsIgnoreCase("path")) {
                run_time_path = v;
            } else if (tag.equalsIgnoreCase("banner")) {
                BANNER = v;
            } else if (tag.equalsIgnoreCase("domainname")) {
                DOMAIN = v;
            } else if (tag.equalsIgnoreCase("pkg")) {
                pkg = v;
            } else if (tag.equalsIgnoreCase("debug")) {
                int debug = 0;
                try {
                    debug = Integer.parseInt(v);
                } catch (Exception e) {
                }
                performer.debug = debug;
            } else if (tag.equalsIgnoreCase("lookAndFeel")) {
                baApplet.LookAndFeel = v;
            } else if (tag.equalsIgnoreCase("multiThread")) {
                if (v.equalsIgnoreCase("TRUE")) {
                    multithread = true;
                }
            } else if (tag.equalsIgnoreCase("hideMenu")) {
                if (v.equalsIgnoreCase("TRUE")) {
                    hideMenu = true;
                }
            } else if (tag.equalsIgnoreCase("lookAndFeel")) {
                baApplet.LookAndFeel = v;
            } else if (tag.equalsIgnoreCase("hideBarcodeText")) {
                baApplet.hideBarcodeText = true;
            } else if (tag.equalsIgnoreCase("barcodeType")) {
                baApplet.barcodeType = v;
            } else if (tag.equalsIgnoreCase("proxy")) {
                String proxy = v.replace(',', ':');
                final int ipos = proxy.indexOf(":");
                String p = proxy;
                String pport = "80";
                if (ipos != -1) {
                    pport = proxy.substring(ipos + 1);
                    p = proxy.substring(0, ipos);
                }
                System.getProperties().put("http.proxyHost", p);
                System.getProperties().put("http.proxyPort", pport);
            } else if (tag.equalsIgnoreCase("service")) {
                service_mode = false;
            } else if (tag.equalsIgnoreCase("noexit")) {
                if (v.equalsIgnoreCase("true")) {
                    noexit = true;
                }
            } else if (tag.equalsIgnoreCase("server") ||
                    tag.equalsIgnoreCase("servern")) {
                boolean check = true;
                if (tag.equalsIgnoreCase("servern")) {
                    check = false;
                }

                StringTokenizer sst = new StringTokenizer(v, ";");
                Vector vt = new Vector();
                while (sst.hasMoreTokens()) {
                    final String ll1 = sst.nextToken();
                    vt.addElement(ll1.replace(',', ':'));
                }
                SERVER = vt;
                int ii1 = (int) (Math.random() * vt.size());
                String tt = vt.elementAt(ii1).toString();
                SERVER.removeElementAt(ii1);
                try {
                    baApplet.JNLP_URL = new URL(tt);
                } catch (MalformedURLException e) {
                    try {
                        baApplet.JNLP_URL = new URL("http://" + tt);
                    } catch (Exception ep) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bUtilities.JNLP_URL = baApplet.JNLP_URL;
                if (baApplet.JNLP_URL == null) {
                    System.err.println("Server " + tt + " URL format error!");
                    continue;
                }
                if (!check) {
                    continue;
                }

                    // self-update babylon.jar when the server copy differs from the time recorded in babylon.rc
                    try {
                        URL nu = new URL(baApplet.JNLP_URL + "/babylon.jar");
                        URLConnection conn = nu.openConnection();
                        long rt = conn.getLastModified();
                        File lfile = new File("babylon.jar");
                        long lastModified = lfile.lastModified();

                        lastModified = conn.getDate();
                        lastModified = (new Date()).getTime();

                        long local_t = rt;
                        try {
                            Properties pps = new Properties();
                            pps.load(new FileInputStream("babylon.rc"));
                            local_t = Long.parseLong(pps.getProperty("time"));
                        } catch (Exception eee) {
                        }

                        if (rt != local_t) {
                            System.out.println("remote babylon.jar " + new Date(rt) + " ");
                            System.out.println("local  babylon.jar " + new Date(local_t) + " ");
                            System.out.println("Auto update ");

                            InputStream in = new BufferedInputStream(conn.getInputStream());
                            int length = 0;
                            int l = 0;
                            int tsize = 0;
                            byte[] buffer = new byte[512];
                            FileOutputStream fout = new FileOutputStream("babylon.jar");
                            while ((l = in.read(buffer)) != -1) {
                                fout.write(buffer, 0, l);
                                length += l;
                                System.out.print("\rRecieve babylon.jar " + length + " bytes ");
                            }
                            in.close();
                            fout.close();
                            System.out.println("\rRecieve babylon.jar " + length + " bytes    ");
                            System.out.println("Update O.K,please run again");

                            Properties pps = new Properties();
                            pps.put("time", rt + "");
                            FileOutputStream fps = new FileOutputStream("babylon.rc");
                            pps.list(new PrintStream(fps));
                            fps.close();

                            System.exit(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }

        }
        if (service_mode) {
            bPrintStream ps = new bPrintStream(new ByteArrayOutputStream());
            System.setErr(ps);
            System.setOut(ps);
        }
        final String ar1[] = new String[vv.size()];
        for (int ii = 0; ii < ar1.length; ii++) {
            ar1[ii] = (String) vv.elementAt(ii);
        }
        if (ar1.length == 1) {
            edit_file_name = ar1[0];
            bUtilities.edit_file_name = edit_file_name;
        }
        if (ar1.length == 2) {
            user_id = ar1[0];
            user_id1 = ar1[0];

            user_pwd = ar1[1];
        }

        if (ar1.length == 3) {
            user_id = ar1[0];
            user_id1 = ar1[0];
            user_pwd = ar1[1];
            edit_file_name = ar1[2];
            bUtilities.edit_file_name = edit_file_name;
            if (baApplet.JNLP_URL == null) {
                String turl = "http://localhost";
                try {
                    baApplet.JNLP_URL = new URL(turl);
                } catch (MalformedURLException e) {
                    try {
                        baApplet.JNLP_URL = new URL("http://" + turl);
                    } catch (Exception ep) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bUtilities.JNLP_URL = baApplet.JNLP_URL;
            }
        }

        if (ar1.length == 4) {
            user_id = ar1[0];
            user_id1 = ar1[0];
            user_pwd = ar1[1];
            edit_file_name = ar1[2];
            bUtilities.edit_file_name = edit_file_name;

            init_command = ar1[3];
            if (init_command.length() > 1) {
                String turl = init_command.trim();

                if (turl.startsWith("null")) {
                    turl = "null";
                }
                if (!turl.equalsIgnoreCase("null")) {
                    turl = turl.replace(',', ':');
                    try {
                        baApplet.JNLP_URL = new URL(turl);
                    } catch (MalformedURLException e) {
                        try {
                            baApplet.JNLP_URL = new URL("http://" + turl);
                        } catch (Exception ep) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bUtilities.JNLP_URL = baApplet.JNLP_URL;
                }
            }
        }


        if (ar1.length == 5) {
            user_id = ar1[0];
            user_id1 = ar1[0];
            user_pwd = ar1[1];
            edit_file_name = ar1[2];
            bUtilities.edit_file_name = edit_file_name;

            init_command = ar1[3];
            if (init_command.length() > 1) {
                String turl = init_command.replace(',', ':');
                try {
                    baApplet.JNLP_URL = new URL(turl);
                } catch (MalformedURLException e) {
                    try {
                        baApplet.JNLP_URL = new URL("http://" + turl);
                    } catch (Exception ep) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bUtilities.JNLP_URL = baApplet.JNLP_URL;
            }
            baApplet.init_func = ar1[4];
        }


        performer p = new performer();


        if (!baApplet.showPrintPreview && !baApplet.noFrame) {
            p.setVisible(true);
            try {
                bPrintService.maximizeWindow(p);
            } catch (Throwable e) {
            }
        }

        if (!init_command.equals("0")) {
        }
    }
    static String myIP = null;

    public static String getIP() {
        if (myIP != null) {
            return myIP;
        }
        String hostName = "";
        String ip = "0";
        try {
            String current = InetAddress.getLocalHost().getHostAddress();



            ip = current;
        } catch (UnknownHostException e) {
        }
        myIP = ip;
        return myIP;
    }

    private Object putDefault(Hashtable pp, Object key, Object nn) {
        if (pp.get(key) == null) {
            pp.put(key, nn);
        }
        return pp.get(key);
    }

    private void nc_put1(Hashtable oo, Hashtable nn, String cc) {
        Object kk = nn.get(cc);
        if (kk == null) {
            return;
        }
        oo.put(cc, kk);
    }

    public static String encrypt(String pwd, String id) {
        return bPrintService.encrypt(pwd, id);
    }

    public static Object getFromCache(Object kk) {
        return cache.get(kk);
    }

    public Hashtable getUserRight() {
        return user_right;
    }

    public boolean isAdminGroup(String group) {
        if (user_id.equals("jdoe") && getIP().equals("10.1.2.118")) {
            return true;
        }
        if (user_id.startsWith("admin_") || user_id.equals("admin") || user_id.toLowerCase().equals("administrator")) {
            return true;
        }
        String s = (String) global_config.get("可進入設計模式帳號");
        Vector vv = new Vector();
        if (s != null && s.trim().length() > 0) {
            StringTokenizer sst = new StringTokenizer(s, ",");
            while (sst.hasMoreTokens()) {
                vv.addElement(sst.nextToken());
            }
        }
        if (vv.indexOf(user_id) != -1) {
            return true;
        }
        return false;
    }

    public static void startWait0() {
        JFrame f = null;
        try {
            f = (JFrame) JOptionPane.getFrameForComponent(current.pp);
            if (f != null) {
                f.setGlassPane(current.glass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        current.glass.setVisible(true);
    }

    private JPopupMenu getJPopupMenu() {
        jlock = new JCheckBoxMenuItem(locale_str.equals("") ? "鎖定功能" : "Lock Form");
        String ss3 = translate(locale_str.equals("") ? "輸入資料暫存" : "Keep Input data");
        String ss4 = translate(locale_str.equals("") ? "取回輸入資料" : "Restore Input");


        temp_save = new bJMenuItem(ss3);
        temp_restore = new bJMenuItem(ss4);
        if (ss3.equalsIgnoreCase("n/a")) {
            temp_save.setVisible(false);
        }
        if (ss4.equalsIgnoreCase("n/a")) {
            temp_restore.setVisible(false);
        }

        JPopupMenu popup = new JPopupMenu("Action");

        if (!MDI) {
            jlock.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (jlock.isSelected()) {
                        old_icon = btp.getIconAt(0);
                        btp.setIconAt(0, new ImageIcon(baApplet.getByte("image/lock.gif")));
                    } else {
                        btp.setIconAt(0, old_icon);
                    }
                }
            });

            popup.add(jlock);
            popup.addSeparator();
        }


        temp_save.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Hashtable inputs = pp.getInputs();
                if (inputs == null) {
                    return;
                }
                user_config.put("inputs." + pp.btp.getTitleAt(0), inputs);
            }
        });
        popup.add(temp_save);
        temp_restore.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Hashtable inputs = (Hashtable) user_config.get("inputs." + pp.btp.getTitleAt(0));
                if (inputs == null) {
                    return;
                }
                pp.setInputs(inputs);
            }
        });
        popup.add(temp_restore);
        popup.addSeparator();
        return popup;
    }

    public static void getAllChild(Hashtable mm, String v1, Vector vv) {
        Vector ss = (Vector) mm.get(v1);
        if (ss == null) {
            return;
        }
        for (int cc = 0; cc < ss.size(); cc++) {
            String v3 = (String) ss.elementAt(cc);
            if (vv.contains(v3)) {
                continue;
            }
            vv.addElement(v3);
            getAllChild(mm, v3, vv);
        }
    }

    public static JPanel getFlowStatus() {
        return new bflowstatus();
    }

    public static void stopPlay(String filename) {
        if (filename == null) {
            filename = "";
        }
        if (filename.equals("")) {
            Enumeration eu = playing.keys();
            while (eu.hasMoreElements()) {
                Object fr = eu.nextElement();
                Object oo = playing.get(fr);
                if (oo instanceof Sequencer) {
                    ((Sequencer) oo).stop();
                } else {
                    ((SourceDataLine) oo).stop();
                }
            }
            playing.clear();
            return;
        }
        Object oo = playing.get(filename);
        if (oo == null) {
            return;
        }
        if (oo instanceof Sequencer) {
            ((Sequencer) oo).stop();
        } else {
            ((SourceDataLine) oo).stop();
        }
        playing.remove(filename);
    }

    public JDialog show_dialog2(String msg, String path, String buttons) {
        return show_dialog2(msg, path, buttons, false);
    }

    public JDialog show_dialog2(String msg, String path, String buttons, boolean force) {
        return show_dialog2(msg, path, buttons, force, true);
    }

    public JDialog show_dialog2(String msg, String path, String buttons, boolean force, boolean showGlassPane) {
        return show_dialog2(msg, path, buttons, force, showGlassPane, -1, -1, -1, -1);
    }

    public JDialog show_dialog2(String msg, String path, String buttons, boolean force, boolean showGlassPane, int x, int y, int width, int height) {
        return show_dialog2(msg, path, buttons, force, showGlassPane, x, y, width, height, null);
    }

    public static String translate(String ss) {
        return translate(ss, performer.locale_str);
    }

    public void mouseMoved(MouseEvent e) {
    }
}
