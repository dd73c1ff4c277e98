package unnamed;

import java.applet.Applet;
import java.applet.AppletStub;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.StreamCorruptedException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipInputStream;
import javax.swing.JApplet;

public class baApplet extends JApplet implements AppletStub {

    public static String prefix = "servlet";
    public static URL JNLP_URL = null;
    public static URL OLD_JNLP_URL = null;
    static String ip = getIP();

    /**
     * 上傳整個檔次的檔案
     * 
     * @param files
     *            要上傳的檔案路徑
     * @param fs
     *            對應的檔名
     * @param funcName
     *            功能名稱
     */
    public static String uploadFiles(Vector files, Vector fs, String funcName) throws IOException {
        if (JNLP_URL == null) {
            return "";
        }

        URL servletURL = null;
        try {
            URL di = JNLP_URL;
            String url1 = di.getProtocol() + "://" + di.getHost();
            int port = di.getPort();
            if (port != -1) {
                url1 += ":" + port;
            }
            url1 += "/";
            servletURL = new URL(url1 + prefix + "/baServer3");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String boundary = "---------------------------7d021a37605f2";
        HttpURLConnection servletConnection = null;
        try {
            servletConnection = (HttpURLConnection) servletURL.openConnection();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        servletConnection.setDoInput(true);
        servletConnection.setDoOutput(true);
        servletConnection.setUseCaches(false);

        try {
            servletConnection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }

        servletConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        servletConnection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");

        try {
            Hashtable hash = new Hashtable<Object, Object>();
            hash.put("files", "" + files.size());
            hash.put("func_name", performer.toEscapeUnicode(funcName));
            hash.put("utf", "1");

            for (int i = 0; i < fs.size(); i++) {
                String f1 = fs.elementAt(i).toString();
                hash.put("filename" + i, performer.toEscapeUnicode(f1));
            }
            hash.put("step", "5");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream ds = new DataOutputStream(baos);

            Enumeration keys = hash.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String value = (String) hash.get(key);
                String pageContent = new String(value.getBytes(), "8859_1");

                ds.writeBytes(boundary + "\r\n");
                ds.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                ds.writeBytes("\r\n");
                ds.writeBytes(pageContent + "\r\n");
            }
            ds.writeBytes(boundary + "\r\n");

            // 先不寫入檔案內容，只累計各檔大小以計算 Content-Length
            int uploadSize = 0;
            for (int i = 0; i < files.size(); i++) {
                String content = files.elementAt(i).toString().replace('\\', '/');
                int lastIndex = content.lastIndexOf("/");
                if (lastIndex != -1) // 其實應該都會有的啦﹗
                {
                    content = content.substring(lastIndex + 1);
                }
                content = new String(content.getBytes(), "8859_1");

                ds.writeBytes("Content-Disposition: form-data; name=\"uploadfile" + i + "\"" // 因f1的name=uploadfile,此server的request.getParameter("uploadfile")可以取到你傳遞過來的檔案
                        + "; filename=\"" + content + "\"\r\n");
                ds.writeBytes("\r\n");

                File file = new File(files.elementAt(i).toString());
                uploadSize += file.length();

                ds.writeBytes("\r\n");

                if (i == files.size() - 1) // boundary 本身的字串？最後一個的結束要用 --boundary-- 來表示
                {
                    ds.writeBytes(boundary + "--" + "\r\n");

                } else {
                    ds.writeBytes(boundary + "\r\n");
                }
                ds.flush();

            }
            byte data[] = baos.toByteArray();
            servletConnection.setRequestProperty("Content-Length", "" + (uploadSize + data.length));

            servletConnection.connect();

            ds = new DataOutputStream(new BufferedOutputStream(servletConnection.getOutputStream()));

            keys = hash.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String value = (String) hash.get(key);
                String pageContent = new String(value.getBytes(), "8859_1");

                ds.writeBytes(boundary + "\r\n");
                ds.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                ds.writeBytes("\r\n");
                ds.writeBytes(pageContent + "\r\n");
            }
            ds.writeBytes(boundary + "\r\n");

            // 以下的filelist是存放要上傳的檔名的陣列，以下也是重覆輸出業以各檔的內容
            for (int i = 0; i < files.size(); i++) {
                String content = files.elementAt(i).toString().replace('\\', '/');
                int lastIndex = content.lastIndexOf("/");
                if (lastIndex != -1) // 其實應該都會有的啦﹗
                {
                    content = content.substring(lastIndex + 1);
                }
                content = new String(content.getBytes(), "8859_1");

                ds.writeBytes("Content-Disposition: form-data; name=\"uploadfile" + i + "\"" // 因f1的name=uploadfile,此server的request.getParameter("uploadfile")可以取到你傳遞過來的檔案
                        + "; filename=\"" + content + "\"\r\n");
                ds.writeBytes("\r\n");

                File file = new File(files.elementAt(i).toString());

                // 如果是檔案的話成生一個FileInputStream來讀取檔按的內容
                FileInputStream fStream = new FileInputStream(file);
                int bufferSize = 512;
                byte[] buffer = new byte[bufferSize];
                int length = -1;

                // 從檔案讀取資料至緩衝區
                while ((length = fStream.read(buffer)) != -1) {
                    // 將資料寫入DataOutputStream中
                    ds.write(buffer, 0, length);
                }
                fStream.close();
                ds.writeBytes("\r\n");

                if (i == files.size() - 1) // boundary 本身的字串？最後一個的結束要用 --boundary-- 來表示
                {
                    ds.writeBytes(boundary + "--" + "\r\n");

                } else {
                    ds.writeBytes(boundary + "\r\n");
                }
                ds.flush();
            }
            ds.flush();

            BufferedReader in = new BufferedReader(new InputStreamReader(servletConnection.getInputStream()));
            String line = null;
            StringBuffer strBuf = new StringBuffer();
            while ((line = in.readLine()) != null) {
                strBuf.append(line);
            }
            ds.close();

            return strBuf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    public static String compile_and_store_ext(Hashtable h, String code,
            String file_name, String oldstamp) throws IOException {
        return compile_and_store_ext(h, code, file_name, oldstamp, null);
    }

    public static String compile_and_store_ext(Hashtable h, String code,
            String file_name, String oldstamp, String base_path)
            throws IOException {
        if (code == null) {
            code = "";
        }

        String file_path = file_name + ".java";
        Integer ver = (Integer) h.get("ver");
        if (ver == null) {
            ver = new Integer(0);
        }

        if (JNLP_URL == null) {
            StringBuffer retbuf = new StringBuffer();
            if (code.length() != 0) {
                String file_after_project = file_name.replace('\\', '/').replace('.', '/');

                int index2 = file_after_project.lastIndexOf("/");
                if (index2 != -1) {
                    String path = file_after_project.substring(0, index2);
                    File file3 = new File(path);
                    if (file3.exists() && !file3.isFile()) {
                    } else {
                        file3.mkdir();
                    }
                }
                File file2 = new File(file_path);
                if (oldstamp != null
                        && !("" + file2.lastModified()).equals(oldstamp)) {
                    return "modified";
                }
                FileOutputStream output2 = new FileOutputStream(file2);
                PrintStream ps = new PrintStream(output2);
                ps.print(code);
                ps.close();
                output2.close();
                retbuf.append("TIME" + file2.lastModified() + ":");
            }
            ByteArrayOutputStream errOut = new ByteArrayOutputStream();
            PrintStream PS = new PrintStream(errOut);
            try {
                compile(file_path, PS);
            } catch (Exception e) {
                System.err.println(e);
                System.err.println(errOut.toString());
            }
            retbuf.append(errOut.toString());
            return retbuf.toString();
        }
        Hashtable hash = new Hashtable<Object, Object>();
        hash.put("datname", performer.edit_file_name);
        hash.put("filename", file_path);
        hash.put("base", getBaseDir());
        hash.put("ver", "" + ver);
        if (base_path != null) {
            hash.put("output_dir", base_path);
        }
        hash.put("ext", "1");
        hash.put("step", "compile_ext");
        if (oldstamp != null) {
            hash.put("md5", oldstamp);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream ds = new DataOutputStream(baos);

        if (System.getProperty("file.encoding", "MS950").equals("MS950")) {
            StringBuffer code2 = new StringBuffer();
            for (int ii = 0; ii < code.length(); ii++) {
                char ch = code.charAt(ii);
                if (ch > 0x100 || ch < 0) {
                    String ch2 = ch + "";
                    String inner = new String(ch2.getBytes(), "8859_1");
                    // 無法以預設編碼來回轉換的字元改用 unicode 跳脫
                    if (ch != (new String(inner.getBytes("8859_1"))).charAt(0)) {
                        code2.append(performer.toEscapeUnicode(ch + ""));
                    } else {
                        code2.append(ch);
                    }
                } else {
                    code2.append(ch);
                }
            }
            code = code2.toString();
        } else {
            code = performer.toEscapeUnicode(code);
        }

        byte[] bytes = code.getBytes();
        String param = uploadFile(hash, bytes);

        StringTokenizer s = new StringTokenizer(param, "\r\n");
        StringBuffer ret = new StringBuffer();
        while (s.hasMoreTokens()) {
            ret.append(s.nextToken() + "\r\n");
        }
        String ret2 = ret.toString();
        if (ret2.length() > 2) {
            ret2 = ret2.substring(0, ret2.length() - 2);
        }
        return ret2;
    }

    /**
     * 這個function取得要顯示的年份
     */
    public static String getYear(String dates) {
        int dates_length = dates.length();
        if (dates_length == 5) {
            return dates.substring(0, 1);
        } else if (dates_length == 6) {
            return dates.substring(0, 2);
        } else if (dates_length == 7) {
            return dates.substring(0, 3);
        } else if (dates_length == 8) {
            return dates.substring(0, 4);
        } else {
            return "0";
        }
    }

    /**
     * 這個function取得要顯示的年份
     */
    public static int getYear(int dates) {
        return Integer.parseInt(getYear("" + dates));
    }

    public static Hashtable auth0() throws Exception {
        if (JNLP_URL == null) {
            return new Hashtable<Object, Object>();
        }

        try {
            URL di = JNLP_URL;
            String url1 = di.getProtocol() + "://" + di.getHost();
            int port = di.getPort();
            if (port != -1) {
                url1 += ":" + port;
            }
            url1 += "/";
            String ip = getIP();

            InputStream input = null;
            try {
                input = getURL(
                        url1 + prefix + "/baServer3",
                        "step=14_0&c=" + encoding(performer.edit_file_name)
                                + "&d=" + ip);
            } catch (IOException e) {
                if (e.getMessage().equals("404")
                        || e instanceof FileNotFoundException) {
                    prefix = "emaker";
                    input = getURL(
                            url1 + prefix + "/baServer3",
                            "step=14_0&c=" + encoding(performer.edit_file_name)
                                    + "&d=" + ip);
                }
            }

            ZipInputStream zipIn = new ZipInputStream(input);
            zipIn.getNextEntry();
            ObjectInputStream objIn = new ObjectInputStream(zipIn);
            Object data = null;
            try {
                data = objIn.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }

            objIn.close();
            zipIn.close();

            if (data instanceof Hashtable) {
                return (Hashtable) data;
            }
            throw new Exception(data.toString());

        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            // 連線以外的錯誤一律回傳 null
            return null;
        }
    }

    public static void run_applet(Applet clErr) {
        new BaAppletClosure8(clErr).start();
    }

    public static String encoding(byte[] source) {
        if (source.length == 0) {
            source = new byte[1];
            source[0] = 0;
        }
        BigInteger big = new BigInteger(source);
        return big.toString();
    }

    public static String encoding(String source) {
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            String hex = Integer.toHexString(source.charAt(i) ^ 63);
            for (int j = 0; j < 4 - hex.length(); j++) {
                ret.append("0");
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    /**
     * 這個function取得要顯示的日期
     */
    public static String getDate(String dates) {
        int dates_length = dates.length();
        if (dates_length == 5) {
            return dates.substring(3, 5);
        }
        if (dates_length == 6) {
            return dates.substring(4, 6);
        }
        if (dates_length == 7) {
            return dates.substring(5, 7);
        }
        if (dates_length == 8) {
            return dates.substring(6, 8);
        }
        return "0";
    }

    /**
     * 這個function取得要顯示的日期
     */
    public static int getDate(int dates) {
        return Integer.parseInt(getDate("" + dates));
    }

    public static Date getDate() throws Exception {
        if (JNLP_URL == null) {
            return new Date();
        }

        if (System.getProperty("test1", "").equals("1")) {
            return new Date();
        }

        URL di = JNLP_URL;
        String url1 = di.getProtocol() + "://" + di.getHost();
        int port = di.getPort();
        if (port != -1) {
            url1 += ":" + port;
        }
        url1 += "/";

        URL dateURL = new URL(url1 + prefix + "/baServer3?ip=" + ip
                + "&step=11");
        BufferedInputStream inStream = new BufferedInputStream(
                dateURL.openStream());
        ObjectInputStream objIn = null;
        Object data = null;
        try {
            objIn = new ObjectInputStream(inStream);
            data = objIn.readObject();
            objIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data instanceof Date) {
            return (Date) data;
        }
        throw new Exception(data.toString());
    }

    public static void check_file() throws Exception {
        File f = new File(performer.edit_file_name);
        long oldstamp = f.lastModified();
        try {
            URL di = OLD_JNLP_URL;
            String url1 = di.getProtocol() + "://" + di.getHost();
            int port = di.getPort();
            if (port != -1 && port != 80) {
                url1 += ":" + port;
            }
            url1 += "/";

            URL dcom = new URL(url1 + prefix + "/baServer3?ip=" + ip + "&ip="
                    + ip + "&dat=" + encoding(performer.edit_file_name.getBytes())
                    + "&compress=true"
                    + "&id=" + encoding(performer.edit_file_name.getBytes()));
            URLConnection con = dcom.openConnection();
            if (con.getLastModified() == oldstamp && oldstamp != 0) {
                return;
            }

            BufferedInputStream in = new BufferedInputStream(con
                    .getInputStream());
            int file_len = 0;
            byte[] buffer = new byte[512];
            FileOutputStream fos = new FileOutputStream(
                    performer.edit_file_name);
            int l = 0;
            while ((l = in.read(buffer)) != -1) {
                fos.write(buffer, 0, l);
                file_len += l;
            }
            in.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDocumentActiveX(String url) {
        try {
            bIExplore.showDocumentActiveX(url);
        } catch (Throwable e) {
            try {
                showDocumentAP(new URL(url));
            } catch (Exception e1) {
                try {
                    showDocumentAP(new URL("http://" + url));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static String sendMail(String sender, String senderName, String rcpt, String[] recipients,
            String[] bccList, String subject, String content, String[] attachments, String option,
            String contentType) throws Exception {
        if (contentType.equals("")) {
            contentType = "text/plain";
        }
        if (JNLP_URL == null) {
            return "";
        }

        URL di = JNLP_URL;
        String url1 = di.getProtocol() + "://" + di.getHost();
        int port = di.getPort();
        if (port != -1) {
            url1 += ":" + port;
        }
        url1 += "/";

        // 由 8859_1 轉回 MS950
        String subject2 = new String(subject.getBytes("8859_1"), "MS950");
        String content2 = new String(content.getBytes("8859_1"), "MS950");

        String to = "";
        for (int i = 0; i < recipients.length; i++) {
            to = to + "," + recipients[i];
        }
        if (to.length() > 0) {
            to = to.substring(1);
        }
        String bccs = "";
        for (int i = 0; i < bccList.length; i++) {
            bccs = bccs + "," + bccList[i];
        }
        if (bccs.length() > 0) {
            bccs = bccs.substring(1);
        }
        String files = "";
        if (attachments != null) {
            for (int i = 0; i < attachments.length; i++) {
                files = files + "," + attachments[i];
            }
        }
        if (files.length() > 0) {
            files = files.substring(1);
        }

        URL mailURL = new URL(url1 + prefix + "/baServer3?ip=" + ip
                + "&step=10&utf8=1&bcc=2&rcpt=" + URLEncoder.encode(performer.toEscapeUnicode(rcpt))
                + "&bccs=" + URLEncoder.encode(performer.toEscapeUnicode(bccs))
                + "&a1=" + URLEncoder.encode(performer.toEscapeUnicode(sender))
                + "&a2=" + URLEncoder.encode(performer.toEscapeUnicode(senderName))
                + "&a3=" + URLEncoder.encode(performer.toEscapeUnicode(to))
                + "&a4=" + URLEncoder.encode(performer.toEscapeUnicode(subject2))
                + "&a5=" + URLEncoder.encode(performer.toEscapeUnicode(content2))
                + "&a6=" + URLEncoder.encode(performer.toEscapeUnicode(files))
                + "&a7=" + URLEncoder.encode(performer.toEscapeUnicode(option))
                + "&a8=" + URLEncoder.encode(performer.toEscapeUnicode(contentType)));
        BufferedInputStream inStream = new BufferedInputStream(
                mailURL.openStream());
        ObjectInputStream objIn = new ObjectInputStream(inStream);
        Object data = null;
        try {
            data = objIn.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        objIn.close();

        if (data instanceof String) {
            return data.toString();
        }
        throw new Exception(data.toString());
    }

    public static Object call(String className, String methodName, Object param) throws Exception {
        if (JNLP_URL == null) {
            Class c = Class.forName(className);
            if (param == null) {
                return c.getMethod(methodName).invoke(null);
            }
            return c.getMethod(methodName, Class.forName("java.lang.Object")).invoke(null, param);
        }
        Hashtable hash = new Hashtable<Object, Object>();
        hash.put("step", "call");
        hash.put("classname", className);
        hash.put("method", methodName);
        hash.put("filename", performer.edit_file_name);
        hash.put("base", getBaseDir());
        if (param == null) {
            param = "ServerMSG:NULL";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream objOut = new ObjectOutputStream(baos);
        objOut.writeObject(param);
        objOut.flush();
        byte[] bytes = baos.toByteArray();

        Object ret;
        try {
            ret = callUpload(hash, bytes);
        } catch (StreamCorruptedException e) {
            // 資料毀損時重送一次
            ret = callUpload(hash, bytes);
        }
        return ret;
    }

    public void action(int type, Hashtable hash) {
        if (type == 1) {
            performer.current.pp.pre_add();
        } else if (type == 2) {
            performer.current.pp.query(hash);
        } else if (type == 3) {
            performer.current.pp.update_row();
        } else if (type == 4) {
            performer.current.pp.delete_row();
        } else if (type == 5) {
            performer.current.pp.show_print(0);
        } else if (type == 6) {
            performer.current.pp.show_print(2);
        }
    }
}
