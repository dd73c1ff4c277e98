package unnamed;
import java.applet.AppletStub;
import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import jcx.db.talk;
import jcx.jform.sformat;

import sun.tools.javac.Main;

public class baApplet extends JApplet implements AppletStub {

    public static javax.swing.JApplet applet = null;
    public static String prefix = "servlet";
    public static URL JNLP_URL = null;
    public static JarFile jar = null;

    static Hashtable CACHE = null;

    static String ip = getIP();

    public static String getTableString(int row_index, int col_index, AbstractTableModel dm, TableColumnModel tc,
                                        JTable ext_table) {

        String ret_value = "";
        TableCellRenderer rt1 = ext_table.getCellRenderer(row_index, col_index);

        try {
            Component cp = rt1.getTableCellRendererComponent(ext_table,
                    ext_table.getValueAt(row_index, col_index), false, false, row_index, col_index);
            if (cp instanceof JLabel)
                ret_value = ((JLabel) cp).getText();
            else if (cp instanceof JCheckBox) {
                Object val = ext_table.getValueAt(row_index, col_index);
                if (val == null)
                    val = "";
                ret_value = val.toString();
            } else if (cp instanceof JPanel) {
                JPanel pt = (JPanel) cp;
                for (int i = 0; i < pt.getComponentCount(); i++) {
                    Component cb1 = pt.getComponent(i);
                    if (cb1 instanceof JLabel)
                        ret_value = ((JLabel) cb1).getText();
                }
            } else {
                Object val = ext_table.getValueAt(row_index, col_index);
                if (val == null)
                    val = "";
                ret_value = val.toString();
            }
        } catch (Exception ex) {
            Object val = ext_table.getValueAt(row_index, col_index);
            if (val == null)
                val = "";
            ret_value = val.toString();
        }

        return ret_value;

    }

    public static String exportFormExcel(pPanel form) throws Throwable {
        bexcel.exportFormExcel(form);
        return null;
    }

    public static String simpleTxt(String s) {
        String tmp_data = s;
        if (s.startsWith("#") && !s.startsWith("##")) {
            int p = 0;
            int p1 = 0;
            while (true) {
                p = tmp_data.indexOf("#", p);
                if (p == -1)
                    break;
                p1 = tmp_data.indexOf(":", p);
                if (p1 - p > 6)
                    p1 = -1;
                if (p1 != -1)
                    tmp_data = tmp_data.substring(0, p) + tmp_data.substring(p1 + 1);
                else
                    tmp_data = tmp_data.substring(0, p) + tmp_data.substring(p + 1);
            }
        }
        if (tmp_data.toUpperCase().startsWith("<HTML>")) {
            int p = 0;
            int p1 = 0;
            while (true) {
                p = tmp_data.indexOf("<", p);
                if (p == -1)
                    break;
                p1 = tmp_data.indexOf(">", p);
                if (p1 != -1)
                    tmp_data = tmp_data.substring(0, p) + tmp_data.substring(p1 + 1);
                else
                    p++;
            }
        }
        return tmp_data;
    }

    public static JApplet getApplet1() {
        JApplet ret = new JApplet();
        ret.setStub(new baApplet());
        return ret;
    }

    public static void showDocument1(String fName, String target) {
        String fn = URLEncoder.encode(fName);
        if (applet != null) {
            try {
                URL url = applet.getDocumentBase();
                String url_start = url.getProtocol() + "://" + url.getHost();
                int port = url.getPort();
                if (port != -1)
                    url_start = url_start + ":" + port;
                url_start = url_start + "/";

                URL u = new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&flag=1&filename=" + fn);
                u.openStream();

                applet.getAppletContext().showDocument(
                        new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&filename=" + fn), target);

            } catch (Exception ex) {
            }
        } else if (JNLP_URL != null) {
            String url_start = "";
            try {
                URL url = JNLP_URL;
                url_start = url.getProtocol() + "://" + url.getHost();
                int port = url.getPort();
                if (port != -1)
                    url_start = url_start + ":" + port;
                url_start = url_start + "/";

                URL u = new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&flag=1&filename=" + fn);
                u.openStream();

                bPrintService.showDocument(new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&filename=" + fn));
            } catch (Throwable t) {
                try {
                    showDocumentAP(new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&filename=" + fn));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    public static void process2(String s, String enc, String prefix, byte[] data) {
        final File prt1_file = new File(s);
        new BaAppletClosure(data, prefix, enc, prt1_file).start();
    }

    public static void executeBatch(String command) throws Throwable {

        if (JNLP_URL == null)
            return;

        InputStream is = null;
        ObjectInputStream oin = null;

        URL url = JNLP_URL;
        String url_start = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1)
            url_start = url_start + ":" + port;
        url_start = url_start + "/";

        String par = "ip=" + ip + "&step=exec&cmd=" + baApplet.encoding(command);

        try {
            is = baApplet.getURL(url_start + baApplet.prefix + "/baServer3", par);
        } catch (ConnectException ex) {
            ex.printStackTrace();
            throw ex;
        }

        oin = new ObjectInputStream(is);
        Object o = oin.readObject();
        oin.close();

        if (o instanceof String)
            return;
        if (o instanceof Throwable)
            throw (Throwable) o;
    }

    public static Hashtable runFormat(Hashtable item, String procName, Hashtable values, String userid, String in, String cur,
                                      String database) {

        try {
            String cname = "proc." + procName;
            Class format = null;
            try {
                format = pPanel.getClassByName(cname);
            } catch (ClassNotFoundException ex) {
                try {
                    performer.status.setText("Recompile " + procName);
                    String errMsg = baApplet.compile_and_store(item, (String) item.get("content"), procName);
                    if (errMsg.trim().length() != 0)
                        throw new Exception(errMsg);
                    performer.status.setText("");
                    format = pPanel.getClassByName(cname);
                } catch (Exception exx) {
                    throw exx;
                }
            }

            sformat sprcx = (sformat) format.newInstance();
            Hashtable par = new Hashtable();
            Hashtable set = new Hashtable();

            talk cur_conn = performer.getTalk(database);
            Hashtable hash1 = new Hashtable();

            par.put("values", values);
            par.put("hash", hash1);
            par.put("new_value", set);
            par.put("user_id", userid);
            par.put("talk", cur_conn);

            sprcx.init(par);

            try {

                String value = sprcx.format(in);
                hash1.put("return", value);
                hash1.put("set", set);
                return hash1;
            } catch (Throwable t) {
                t.printStackTrace();
                try {
                    FileInputStream is = new FileInputStream("proc/" + procName + ".java");
                    BufferedReader rdd = new BufferedReader(new InputStreamReader(is));
                    int k = 0;
                    String s = "";
                    while ((s = rdd.readLine()) != null) {
                        k++;
                        System.err.println(k + " " + s);
                    }
                    is.close();
                } catch (Exception ex) {
                    System.err.println(ex.toString());
                }
                Hashtable hash2 = new Hashtable();
                hash2.put(":error", t);
                return hash2;
            }
        } catch (Throwable t1) {
            t1.printStackTrace();
            Hashtable hash = new Hashtable();
            hash.put(":error", t1);
            return hash;
        }
    }

    public static String exportExcel(String fName, AbstractTableModel jt1, TableColumnModel tc, String formName,
                                     String tname, JTable table1) throws Throwable {
        bPrintService.exportExcel(fName, jt1, tc, formName, tname, table1);
        return null;
    }

    public static String check_update() throws Exception {

        if (JNLP_URL == null)
            return "";

        URL url = JNLP_URL;
        String url_start = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1)
            url_start = url_start + ":" + port;
        url_start = url_start + "/";

        String ip = baApplet.getIP();
        String hostName = baApplet.getHostName();

        URL u = new URL(url_start + prefix + "/baServer3?step=check_update&" + "file="
                + baApplet.encoding(performer.edit_file_name.getBytes()) + "&ip="
                + baApplet.encoding(ip.getBytes()) + "&hostname=" + baApplet.encoding(hostName.getBytes()) + "&user_id="
                + baApplet.encoding(performer.user_id1.getBytes()));


        BufferedInputStream bis = new BufferedInputStream(u.openStream());
        ObjectInputStream oin = new ObjectInputStream(bis);
        Object o = null;
        try {
            o = oin.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        oin.close();
        if (o instanceof String)
            return o.toString();
        throw new Exception(o.toString());
    }

    public static void call_un_update(JTextArea ta, int number) throws Exception {

        if (JNLP_URL == null)
            return;

        ta.setText("");
        URL url = JNLP_URL;
        String url_start = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1)
            url_start = url_start + ":" + port;
        url_start = url_start + "/";

        URL u = new URL(url_start + prefix + "/baServer3?ip=" + ip + "&step=un_update&number=" + number);

        InputStream bis = new BufferedInputStream(u.openStream());
        String str = "";
        byte[] b = new byte[512];
        int k = 0;
        while ((k = bis.read(b)) != -1) {
            str = new String(b, 0, k);
            ta.setCaretPosition(ta.getText().length());
            ta.append(str);
        }
        bis.close();
    }

    public static String call_un_update() throws Exception {

        if (JNLP_URL == null)
            return "";

        URL url = JNLP_URL;
        String url_start = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1)
            url_start = url_start + ":" + port;
        url_start = url_start + "/";

        URL u = new URL(url_start + prefix + "/baServer3?ip=" + ip + "&step=un_update");

        InputStream bis = new BufferedInputStream(u.openStream());
        byte[] b = new byte[512];
        int k = 0;
        StringBuffer buf = new StringBuffer();
        while ((k = bis.read(b)) != -1) {
            String str = new String(b, 0, k);
            buf.append(str);
        }
        bis.close();

        return buf.toString();
    }

    public void destroy() {
        if (performer.current != null)
            performer.current.exit();
    }

    public static void compile(String source, PrintStream msgout) throws Exception {
        try {
            Class.forName("sun.tools.javac.Main");
        } catch (Exception err) {
            System.err.println("can not use internal compiler!");
            throw err;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        Main javac = new Main(bos, "javac");

        String tmp = "";


        char ch = File.separatorChar;
        if (ch == '/')
            tmp = source.replace('\\', '/');
        else
            tmp = source.replace('/', ch);

        if (!javac.compile(new String[]{"-g", tmp})) {
            msgout.println(bos.toString());
            throw new IOException("Compile " + source + " fail !");
        }

    }

    public static void showDocumentAP(final URL url) {
        new BaAppletClosure2(url).start();
    }

    public static byte[] getByte(String fName) {
        return getByte(fName, true);
    }

    public static byte[] getByte(String fName, boolean isIp) {

        System.currentTimeMillis();

        if (JNLP_URL == null) {
            try {
                if (CACHE != null) {
                    byte[] buf = (byte[]) CACHE.get(fName);
                    if (buf != null)
                        return buf;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            InputStream is = null;
            if (fName == null)
                return null;
            if (fName.length() == 0)
                return null;

            System.currentTimeMillis();
            try {
                if (performer.current != null)
                    is = performer.current.getClass().getResourceAsStream(fName);
                else
                    is = baApplet.applet.getClass().getResourceAsStream(fName);

                if (baApplet.applet != null) {
                    if (is.getClass().getName().equals("sun.plugin.cache.EmptyInputStream"))
                        is = null;
                }
            } catch (Exception ex) {
            }

            if ((is == null) && (jar != null)) {

                String jarEntryName = fName.replace('\\', '/');
                if (jarEntryName.startsWith("./"))
                    jarEntryName = jarEntryName.substring(2);

                ZipEntry je = jar.getEntry(jarEntryName);
                if (je != null)
                    is = jar.getInputStream(je);
            }

            if (is == null) {
                is = getInputStream(fName, isIp);
                if (is == null)
                    return null;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
            byte[] b = new byte[1024];
            int k = 0;

            while ((k = is.read(b)) != -1) {
                baos.write(b, 0, k);
            }
            try {
                is.close();
            } catch (Exception ex) {
            }

            byte[] buf = baos.toByteArray();
            if (buf.length == 0)
                return null;
            return buf;
        } catch (Exception t1) {
            t1.printStackTrace();
            return null;
        }
    }

    public static String getMonth(String s) {
        String ret = "0";
        if (s.length() == 5)
            return s.substring(1, 3);
        if (s.length() == 6) {
            return s.substring(2, 4);
        } else if (s.length() == 7)
            return s.substring(3, 5);
        else if (s.length() == 8)
            return s.substring(4, 6);
        else
            return ret;
    }

    public static int getMonth(int i) {
        return Integer.parseInt(getMonth(i + ""));
    }

    public static void logError(String msg) {
        try {
            if (JNLP_URL == null)
                return;

            URL url = JNLP_URL;
            String url_start = url.getProtocol() + "://" + url.getHost();
            int port = url.getPort();
            if (port != -1)
                url_start = url_start + ":" + port;
            url_start = url_start + "/";

            msg = URLEncoder.encode(msg);
            URL u = new URL(url_start + baApplet.prefix + "/baServer3?ip=" + baApplet.ip + "&ip=" + baApplet.ip
                    + "&step=31&file=" + performer.edit_file_name + "&uid=" + performer.user_id + "&msg=" + msg);

            new BufferedInputStream(u.openStream());
        } catch (Exception ex) {
        }
    }

    public static String compile_and_store(Hashtable item, String content, String procName) throws IOException {

        Boolean isEmbedded = (Boolean) item.get("embedded");
        if (isEmbedded == null)
            isEmbedded = new Boolean(true);

        if (!isEmbedded.booleanValue()) {
            return baApplet.compile_and_store_ext(item, content, procName, null);
        }

        String java_name = procName + ".java";
        String old_java_name = (String) item.get("old_prgname");

        Boolean server = (Boolean) item.get("server");
        if (server == null)
            server = new Boolean(false);

        String headClass = (String) item.get("classHead");

        String head = null;
        if (headClass == null) {
            if (server.booleanValue())
                headClass = "public class " + procName + " extends jcx.jform.sproc{\r\n";
            else
                headClass = "public class " + procName + " extends bproc{\r\n";
            headClass += "public String getDefaultValue(String value)throws Throwable{\r\n";
            head = headClass;
        } else {
            String headMethod = (String) item.get("methodHead");
            if (headMethod == null)
                headMethod = "";

            if (server.booleanValue()) {
                if (headClass.equals(" extends bproc{\r\n"))
                    headClass = " extends jcx.jform.sproc{\r\n";
                else if (headClass.equals(" extends bTransaction{\r\n"))
                    headClass = " extends jcx.jform.sTransaction{\r\n";
                else if (headClass.equals(" extends bformat{\r\n"))
                    headClass = " extends jcx.jform.sformat{\r\n";
                else if (headClass.equals(" extends bNotify{\r\n"))
                    headClass = " extends jcx.jform.sNotify{\r\n";
                else if (headClass.equals(" extends bquery{\r\n"))
                    headClass = " extends jcx.jform.squery{\r\n";
                else if (headClass.equals(" extends bProcFlow{\r\n"))
                    headClass = " extends jcx.jform.sProcFlow{\r\n";
            }

            head = "public class " + procName + headClass;
            head += headMethod;
        }

        String info = (String) item.get("info");
        if (info == null)
            info = "";

        String rest_end = "";
        String rest = (String) item.get("methodEnd");
        if (rest == null)
            rest_end = "}\r\n" + info + "}\r\n";
        else {
            rest_end = rest + info;
            rest_end += item.get("classEnd");
        }
        String imp = (String) item.get("import");

        if (baApplet.JNLP_URL == null) {
            new File("proc").mkdirs();
            File to_file = new File("proc/" + java_name);
            FileOutputStream fw = new FileOutputStream(to_file);
            PrintStream ps1 = new PrintStream(fw);
            ps1.print("package proc;\r\n");
            ps1.print(imp);
            ps1.print(head);
            ps1.print(content + "\r\n");
            ps1.print(rest_end);
            ps1.close();
            fw.close();
            ByteArrayOutputStream msgout = new ByteArrayOutputStream();
            PrintStream msg = new PrintStream(msgout);
            try {
                baApplet.compile("proc/" + java_name, msg);
            } catch (Exception err) {
                System.err.println(err);
                System.err.println(msgout.toString());
            }
            to_file.delete();
            return msgout.toString();

        } else {
            String ret_value = null;

            Hashtable hash1 = new Hashtable();
            hash1.put("datname", performer.edit_file_name);
            hash1.put("filename", java_name);
            hash1.put("base", baApplet.getBaseDir());
            if (old_java_name != null)
                hash1.put("old_filename", old_java_name);

            hash1.put("step", "compile");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(baos);

            dout.writeBytes("package proc;\r\n");
            dout.writeBytes(imp);
            dout.writeBytes(head);

            String out_js = performer.toEscapeUnicode(content);
            dout.writeBytes(new String(out_js.getBytes(), "8859_1") + "\r\n");

            dout.writeBytes(new String(rest_end.getBytes(), "8859_1"));
            dout.flush();
            ret_value = uploadFile(hash1, baos.toByteArray());
            StringTokenizer st = new StringTokenizer(ret_value, "\r\n");
            StringBuffer tmp_sb = new StringBuffer();
            while (st.hasMoreTokens()) {
                tmp_sb.append(st.nextToken() + "\r\n");
            }
            return tmp_sb.toString();
        }
    }

}
