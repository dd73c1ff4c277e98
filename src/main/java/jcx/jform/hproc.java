/*
 * Serves as the abstract base for form-processing hooks. A subclass implements action, and the
 * host must first call init with a context table; from it the instance takes the current and new
 * field values, the output table, the request parameters and the form metadata. Getters read field
 * values, request parameters and per-user cache entries, while setters write into the new-value
 * table or the output table for the caller to read after action returns. The add and update
 * methods build INSERT or UPDATE statements from the form components of type field, optionally add
 * flow-table rows, and run all statements in one call on the talk connection. Mail and logging
 * helpers append records under the logs directory and retry a failed write once after two seconds.
 */
package jcx.jform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jcx.db.talk;
import jcx.net.smtp;
import jcx.util.convert;
import jcx.util.crypt;
import jcx.util.datetime;
import jcx.util.msn;

import java.util.Base64;

import unnamed.bdata;
import unnamed.fieldData;

/**
 * Instances hold no usable state until init runs. Every field except row, column and POSITION is
 * loaded from the context table there.
 */
public abstract class hproc {

    /**
     * Field values read during this call. When the context has no "values" entry, init points this
     * at new_value, so both names may refer to one table.
     */
    Hashtable values = null;
    /**
     * Values produced during this call. setValue, setTableData, setReference and setOutput write
     * here, and add, update and getAddSql read it before values for each field.
     */
    Hashtable new_value = null;
    /**
     * Copied from the context's "row" and "column" entries by init when present; otherwise they
     * keep their current value, 0 on a new instance.
     */
    public int row = 0;
    public int column = 0;
    /**
     * Passed unchanged to bdata.run_html_pg by call.
     */
    public int POSITION = 1;
    String dat_name = "";
    /**
     * The raw context table given to init. Many getters read their keys from it directly, so it
     * must be set before they are used.
     */
    Hashtable init = null;
    /**
     * Output table shared with the caller. message, messagebox, setEditable, setVisible and
     * putParameter store their results under fixed keys here.
     */
    Hashtable hash = null;
    /**
     * Request parameters, read by getParameter and passed whole to run_html_pg in call.
     */
    Hashtable html_parameter = null;

    /**
     * Target table for the INSERT and UPDATE built by add, update and getAddSql, and the base name
     * from which the flow tables are resolved.
     */
    String tablename = "";
    String fieldname = "";
    String fieldtype = "";

    /**
     * Shared by all instances, it caches a loaded table-name map per dat_name. An entry is stored
     * only after a map file loads, so a form with no map, or a map that fails to load, reads its
     * configuration again on every replaceTableName call.
     */
    static Hashtable T_MAPS = new Hashtable();

    public hproc() {
    }

    /**
     * Stores the title in new_value under the key table + "::[chart_title]".
     */
    public void setTableTitle(String table, String title) {
        new_value.put(table + "::[chart_title]", title);
    }

    /**
     * A null or blank message is ignored. Otherwise the translated text replaces any earlier
     * "Message" entry in the output table.
     */
    public void message(String str) {

        if (str == null) {
            return;
        }
        if (str.trim().length() == 0) {
            return;
        }
        hash.put("Message", translate(str));
    }

    /**
     * Nulls count as empty, and the call is skipped only when both parts are blank. So a blank
     * message with a script still overwrites "Message" with the translation of the blank text.
     */
    public void message(String str, String script) {

        if (str == null)
            str = "";
        if (script == null)
            script = "";

        if (str.trim().length() == 0 && script.trim().length() == 0) {
            return;
        }
        hash.put("Message", translate(str));
        hash.put("script", script);
    }

    /**
     * An empty file name sends the line to standard output.
     */
    public void log(String msg) throws java.lang.Exception {
        log("", msg);
    }

    /**
     * Returns the context's "flow_tab" entry, or null when the host did not supply one.
     */
    public String getState() {

        return (String) init.get("flow_tab");
    }

    /**
     * Each line takes the form "[date time][client ip] msg" plus the system line separator. The
     * date uses the "YYYYmmdd" pattern and the ip comes from the context's "ip" entry.
     */
    public void log(String fname, String msg) throws
            java.lang.Exception {

        String ip = getClientIP();
        msg = "[" + datetime.getToday("YYYYmmdd") + " " + datetime.getTime("h:m:s") + "][" + ip + "] " +
              msg + System.getProperty("line.separator", "\r\n");

        // With a name, the line is appended to logs/<fname>, relative to the working directory;
        // the file is created if it does not exist.
        if (fname.length() == 0) {
            System.out.print(msg);
        }
        else {
            try {
                FileOutputStream fos = new FileOutputStream("logs/" + fname, true);
                fos.write(msg.getBytes());
                fos.close();
            }
            catch (java.lang.Exception exe) {
                // One retry after a two-second pause. If the second attempt fails too, its
                // exception reaches the caller.
                try {
                    Thread.sleep(2000);
                }
                catch (java.lang.Exception sss) {
                }
                FileOutputStream fos = new FileOutputStream("logs/" + fname, true);
                fos.write(msg.getBytes());
                fos.close();

            }

        }

    }

    /**
     * Sends through smtp.sendMailUTF8 and returns its error text. The log below treats an empty
     * string as success. The log entry is written with the platform default charset.
     */
    public String sendMailUTF8(String host, String username, String psword, String[] to, String[] cc,
                               String subject, String content, String[] bcc, String from_mail,
                               String from_name) throws Exception {

        long current = System.currentTimeMillis();
        String error = smtp.sendMailUTF8(host, username, psword, to, cc, subject, content, bcc,
                                         from_mail, from_name);
        long current1 = System.currentTimeMillis();

        // The whole log step sits inside a catch of Throwable. A failure there, including a failed
        // retry, is printed, and the mail result is still returned.
        try {
            StringBuffer s = new StringBuffer();
            String line_separator = "\r\n";
            s.append("--------- Mail log --------- " + datetime.getToday() + " " +
                     datetime.getTime("h:m:s") + line_separator + "  Host:" +
                     host + line_separator + "  Subject:" + subject);
            int i = 0;
            // Only the "to" recipients are written to the log; cc and bcc addresses are left out.
            while (i < to.length) {
                s.append(line_separator + "  To:" + to[i]);
                i++;
            }
            s.append(line_separator + "  Content:" + content);
            if (!error.equals("")) {
                s.append(line_separator + line_separator + "  Error:" + error);
            }
            else {
                s.append(line_separator + line_separator + "  Sucessed!");
            }
            // The duration covers the smtp call only, measured before the log text is built.
            s.append(" (" + (current1 - current) + " ms)");
            s.append(line_separator +
                     "----------- End ------- " + line_separator +
                     line_separator);
            try {
                // Date.getMonth counts from 0, so the suffix runs from 1 to 12. For example, any
                // March send appends to logs/maillog.3, giving one file per calendar month.
                FileOutputStream fos = new FileOutputStream("logs/maillog." + (new Date().getMonth() + 1), true);
                fos.write(s.toString().getBytes());
                fos.close();
            }
            catch (java.lang.Exception exe) {
                try {
                    Thread.sleep(2000);
                }
                catch (java.lang.Exception sss) {
                }
                FileOutputStream fos = new FileOutputStream("logs/maillog." + (new Date().getMonth() + 1), true);
                fos.write(s.toString().getBytes());
                fos.close();
            }
        }
        catch (Throwable e) {
            e.printStackTrace(System.out);
        }
        return error;
    }

    /**
     * Returns the mapped name for a table, or the name unchanged when the map has no entry for it.
     */
    public String replaceTableName(String name) {

        // The map is looked up per dat_name in the static cache before the form's global config is
        // consulted.
        Properties map = (Properties) T_MAPS.get(dat_name);
        if (map == null) {
            Hashtable data = bdata.getDATA(dat_name);
            Hashtable gconfig = (Hashtable) data.get("global_config");
            map = new Properties();
            String table_map = (String) gconfig.get("table_map");
            // With no table_map setting, an empty Properties is used for this call only and
            // nothing is cached.
            if (table_map != null && table_map.trim().length() != 0) {
                try {
                    // The map file path is relative to a "babylon" directory under the working
                    // directory, in java.util.Properties key=value format.
                    FileInputStream fis = new FileInputStream("babylon/" + table_map);
                    map.load(fis);
                    fis.close();
                    T_MAPS.put(dat_name, map);
                }
                catch (java.lang.Exception ex) {
                    ex.printStackTrace();
                    System.err.println("File " + table_map + " not found in server!");
                }
            }
        }
        // After a failed load the map is empty, so every name comes back unchanged.
        String new_name = map.getProperty(name);
        if (new_name == null) {
            return name;
        }
        return new_name;

    }

    public String getDatName() {

        return dat_name;
    }

    /**
     * Derives a 16-character text from a password. Each input byte (platform charset) becomes two
     * bytes, XORed with 0x12 and 0x11, so "ab" gives 4 bytes. These bytes and a fixed ASCII suffix
     * are hashed with SHA-1 to 20 bytes. Bytes 4 to 15 (12 bytes) are Base64-encoded into 16
     * characters. Any exception returns the input unchanged.
     */
    public static String encrypt_passwd(String passwd) {

        try {
            MessageDigest md = MessageDigest.getInstance("SHA");
            byte[] b = passwd.getBytes();
            byte[] tmp = new byte[b.length * 2];

            for (int i = 0; i < b.length; i++) {
                tmp[i * 2] = (byte) (b[i] ^ 0x12);
                tmp[i * 2 + 1] = (byte) (b[i] ^ 0x11);
            }
            md.update(tmp);
            md.update("Interinfo".getBytes());
            byte[] b2 = md.digest();
            byte[] b3 = new byte[12];

            // Copies 12 bytes starting at offset 4 of the 20-byte digest.
            System.arraycopy(b2, 4, b3, 0, 12);

            // 12 bytes encode to exactly 16 characters, well under the 76-character MIME line
            // length, so no line break is inserted.
            Base64.Encoder characterEncoder = Base64.getMimeEncoder(76, "\n".getBytes());
            return new String(characterEncoder.encode(b3)).replace('=', '.');
        }
        catch (java.lang.Exception ex) {
            ex.printStackTrace();
            return passwd;

        }

    }

    /**
     * Returns the current date and time, formatted according to the form's global "date_format"
     * setting.
     */
    public String getNow() {

        Hashtable hData = bdata.getDATA(dat_name);
        Hashtable global_config = (Hashtable) hData.get("global_config");

        String format = (String) global_config.get("date_format");
        // A missing setting is treated as "ROC". Only that exact value uses datetime.getToday()
        // with its default format; every other value uses the "YYYYmmdd" pattern.
        if (format == null) {
            format = "ROC";
        }
        if (format.equals("ROC")) {
            return datetime.getToday() + " " + datetime.getTime("h:m:s");
        }
        else {
            return datetime.getToday("YYYYmmdd") + " " + datetime.getTime("h:m:s");
        }

    }

    /**
     * Returns the context's "ip" entry; log puts it in every line.
     */
    public String getClientIP() {
        return (String) init.get("ip");
    }

    /**
     * Sends through smtp.sendMailbcc with no cc list and returns its error text. The log entry is
     * appended to the same monthly file as the other mail methods.
     */
    public String sendMailbcc(String s, String psword, String[] to, String subject,
                              String content, String[] bcc, String from_mail,
                              String from_name) throws Exception {

        // Encodes the text to MS950 bytes and decodes them as ISO-8859-1, so each byte becomes one
        // char. The smtp call therefore receives the MS950 bytes unchanged inside a String.
        subject = new String(subject.getBytes("MS950"), "8859_1");
        content = new String(content.getBytes("MS950"), "8859_1");

        long current = System.currentTimeMillis();
        String error = smtp.sendMailbcc(s, psword, to, subject, content, bcc, from_mail,
                                        from_name);
        long current1 = System.currentTimeMillis();

        try {
            StringBuffer sss = new StringBuffer();
            String line_separator = "\r\n";
            sss.append("--------- Mail log --------- " + datetime.getToday() + " " +
                       datetime.getTime("h:m:s") + line_separator + "  Host:" +
                       s + line_separator + "  Subject:" + subject);
            int i = 0;
            while (i < to.length) {
                sss.append(line_separator + "  To:" + to[i]);
                i++;
            }
            sss.append(line_separator + "  Content:" + content);
            if (!error.equals("")) {
                sss.append(line_separator + line_separator + "  Error:" + error);
            }
            else {
                sss.append(line_separator + line_separator + "  Sucessed!");
            }
            sss.append(" (" + (current1 - current) + " ms)");
            sss.append(line_separator +
                       "----------- End ------- " + line_separator +
                       line_separator);
            try {
                FileOutputStream fos = new FileOutputStream("logs/maillog." + (new Date().getMonth() + 1), true);
                // Writing with ISO-8859-1 turns each char back into its byte, so the log file
                // holds the original MS950 bytes rather than mangled text.
                fos.write(sss.toString().getBytes("8859_1"));
                fos.close();
            }
            catch (java.lang.Exception exe) {
                try {
                    Thread.sleep(2000);
                }
                catch (java.lang.Exception sss1) {
                }
                FileOutputStream fos = new FileOutputStream("logs/maillog." + (new Date().getMonth() + 1), true);
                fos.write(sss.toString().getBytes("8859_1"));
                fos.close();
            }
        }
        catch (Throwable e) {
            e.printStackTrace(System.out);
        }

        return error;
    }

    /**
     * Delegates to crypt.encrypt; decrypt below applies the matching crypt.decrypt.
     */
    public String encrypt(String keyin, String key) {
        return crypt.encrypt(keyin, key);
    }

    /**
     * Builds a relative servlet link for downloading a file. The context's "full_dat_name" is
     * preferred over dat_name.
     */
    public String getDownloadURL(String filename) {

        String full_dat_name = (String) init.get("full_dat_name");
        if (full_dat_name == null) {
            full_dat_name = dat_name;
        }
        return "/servlet/jform?step=download&file=" + full_dat_name +
                "&filename=" + URLEncoder.encode(toEscapeUnicode(filename));
    }

    /**
     * Builds the to-do list link from the context's "url" entry, keeping the caller's locale
     * parameter when one was sent.
     */
    public String getToDoListURL() throws Exception{

        String locale_str = "";
        if (getParameter("locale") != null) {
            locale_str += "&locale=" + getParameter("locale");
        }
        String todo_url = init.get("url") + "?step=todolist&file=" + dat_name +
                locale_str;

        String dname = this.getParameter("file");
        if (dname != null) {
            // A comma in the "file" parameter means a list of forms. In that case the whole list
            // replaces dat_name in the link.
            if (dname.indexOf(",") != -1) {
                todo_url = init.get("url") + "?step=todolist&file=" + dname +
                        locale_str;
            }
        }

        return todo_url;

    }

    /**
     * Stores the mode in new_value under the key table + "::[init_chart]".
     */
    public void setTableMode(String table, String mode) {
        new_value.put(table + "::[init_chart]", mode);
    }

    /**
     * Removes a key from this user's private table in bBase.cache, keyed
     * "HASH.<dat_name>.<user_id>". Nothing happens when that table does not exist yet.
     */
    public void remove(Object key) {

        String user_id = (String) init.get("user_id");
        Hashtable table = (Hashtable) bBase.cache.get("HASH." + dat_name + "." + user_id);
        if (table == null) {
            return;
        }
        table.remove(key);

    }

    /**
     * Returns the ids of people allowed to approve, or null when the lookup throws or yields
     * nothing. Ids are collected from the result's keys, so their order follows Hashtable
     * enumeration.
     */
    public Vector getApprovablePeople(String table_name, String condition) {

        // The condition is aliased to the approval query's table "a". For example, "status='1'"
        // becomes "a.status='1'".
        if (!condition.trim().startsWith("a.")) {
            condition = "a." + condition;
        }
        Vector people_vector = new Vector();

        String dat_name = this.dat_name;
        Hashtable hData = (Hashtable) init.get("h_data");
        String t2_type = null;
        Hashtable formData = null;
        Hashtable people = null;
        try {
            // Passes null for both the t2 type and the form data; only the form, the table, the
            // condition and the current user carry values.
            people = bdata.getApprovablePeople1(dat_name, table_name,
                                        t2_type, condition, getUser(), formData);

        }
        catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
        if (people == null) {
            return null;
        }
        Enumeration e = people.keys();
        while (e.hasMoreElements()) {
            String id = (String) e.nextElement();
            if (id.indexOf(":") != -1) { //追加人員時會有冒號,要避雷
                continue;
            }
            people_vector.addElement(id);
        }
        return people_vector;

    }

    /**
     * Looks for the table's rows first in values, then in the first element of a Vector held in
     * new_value. An empty 0x0 array is returned when nothing usable is found.
     */
    public String[][] getTableData(String name) {

        Object value = values.get(name);
        if (value == null) {

            try {
                // Any failure here (no entry, not a Vector, an empty Vector) is swallowed and
                // leaves value null.
                Vector v = (Vector) new_value.get(name);
                value = v.elementAt(0);
            }
            catch (java.lang.Exception ex1) {}

        }
        if (value == null) {
            return new String[0][0];
        }

        //多層式的固定table以取得資料時會是一筆Vector
        if (value instanceof Vector) { // forder table 則回傳 Vector
            // setTableData stores rows wrapped in a Vector. Element 0 is the data for the
            // two-argument form and the header for the three-argument form, and element 0 is what
            // is returned here.
            try {
                return (String[][]) ( (Vector) value).elementAt(0);
            }
            catch (java.lang.Exception exe) {
                // After a failed cast the method falls through. A Vector is not a String[][], so
                // the empty array is returned.
                exe.printStackTrace();
            }
        }

        if (value instanceof String[][])
            return (String[][]) value;
        else
            return new String[0][0];

    }

    /**
     * The same Vector is stored in both tables, so a later getTableData in this call sees the new
     * rows through values.
     */
    public void setTableData(String name, String[][] data) {

        Vector v = new Vector();
        v.addElement(data);
        values.put(name, v);
        new_value.put(name, v);
    }

    /**
     * The header is stored at index 0 and the rows at index 1 of one Vector, placed in both
     * tables.
     */
    public void setTableData(String name, String[][] header, String[][] data) {

        Vector v = new Vector();
        v.addElement(header);
        v.addElement(data);

        values.put(name, v);
        new_value.put(name, v);
    }

    /**
     * Stores the names and values Vectors as a pair in new_value under name + ".[.REFERENCE.].".
     */
    public void setReference(String name, Vector names, Vector value) {

        Vector v = new Vector();
        v.addElement(names);
        v.addElement(value);
        new_value.put(name + ".[.REFERENCE.].", v);

    }

    /**
     * Reads only values, so a setValue made in this call is visible here only when init made
     * values and new_value one table. A non-String entry throws ClassCastException.
     */
    public String getValue(String name) {

        String value = (String) values.get(name);
        if (value == null) {
            return "";
        }
        return value;

    }

    /**
     * Null names or values are dropped, because Hashtable.put throws on either.
     */
    public void setValue(String name, String value) {

        if (name == null){

            return;

        }
        if (value == null){

            return;

        }
        new_value.put(name, value);
    }

    /**
     * Translates through bdata.translate using the context locale and the "key" entry of h_data.
     * An empty key is used when h_data has none, but h_data itself must be present.
     */
    public String translate(String str) {

        Hashtable hData = (Hashtable) init.get("h_data");

        String locale = (String) init.get("locale");
        String fullname = (String) hData.get("key");
        if (fullname == null) {
            fullname = "";
        }
        return bdata.translate(dat_name, str, locale, fullname);

    }

    /**
     * Sends through smtp.sendMail with cc and a user name, after the same MS950-to-ISO-8859-1
     * re-encoding as sendMailbcc. The result and log behave as in sendMailbcc.
     */
    public String sendMail(String s, String username, String psword, String[] to, String[] cc,
                           String subject, String content, String[] bcc, String from_mail,
                           String from_name) throws Exception {

        subject = new String(subject.getBytes("MS950"), "8859_1");
        content = new String(content.getBytes("MS950"), "8859_1");

        long current = System.currentTimeMillis();
        String error = smtp.sendMail(s, username, psword, to, cc, subject, content, bcc, from_mail,
                                from_name);
        long current1 = System.currentTimeMillis();

        try {
            StringBuffer sss = new StringBuffer();
            String line_separator = "\r\n";
            sss.append("--------- Mail log --------- " + datetime.getToday() + " " +
                       datetime.getTime("h:m:s") + line_separator + "  Host:" +
                       s + line_separator + "  Subject:" + subject);
            int i = 0;
            while (i < to.length) {
                sss.append(line_separator + "  To:" + to[i]);
                i++;
            }
            sss.append(line_separator + "  Content:" + content);
            if (!error.equals("")) {
                sss.append(line_separator + line_separator + "  Error:" + error);
            }
            else {
                sss.append(line_separator + line_separator + "  Sucessed!");
            }
            sss.append(" (" + (current1 - current) + " ms)");
            sss.append(line_separator +
                       "----------- End ------- " + line_separator +
                       line_separator);
            try {
                FileOutputStream fos = new FileOutputStream("logs/maillog." +
                        (new Date().getMonth() + 1), true);
                fos.write(sss.toString().getBytes("8859_1"));
                fos.close();
            }
            catch (java.lang.Exception exe) {
                try {
                    Thread.sleep(2000);
                }
                catch (java.lang.Exception sss1) {
                }
                FileOutputStream fos = new FileOutputStream("logs/maillog." +
                        (new Date().getMonth() + 1), true);
                fos.write(sss.toString().getBytes("8859_1"));
                fos.close();
            }
        }
        catch (Throwable e) {
            e.printStackTrace(System.out);
        }
        return error;

    }

    /**
     * Builds the same INSERT text as add for the current field values, without running it or
     * adding flow rows. An empty string is returned when no field qualifies.
     */
    public String getAddSql() throws Exception {

        Hashtable hData = bdata.getDATA(dat_name);
        Hashtable global_config = (Hashtable) hData.get("global_config");
        String format = (String) global_config.get("date_format");
        if (format == null) {
            format = "ROC";
        }

        Hashtable formData = (Hashtable) init.get("formdata");

        Vector old_components = (Vector) init.get("old_components");
        String sql_head = "insert into " + tablename;
        String sql_tail = "(";

        String sql_tail2 = "(";
        Hashtable dbfield = new Hashtable();
        Hashtable same_name2static = new Hashtable();

        // Only components of type "field" count. A component is skipped when its change-database
        // flag is explicitly false or its field_name is empty; a missing flag means include.
        for (int i = 0; i < old_components.size(); i++) {
            Hashtable h = (Hashtable) old_components.elementAt(i);
            String name = (String) h.get("name");
            String type = (String) h.get("type");
            if (type.equals("field")) {

                String field_name = (String) h.get("field_name");
                Boolean f_Transform = (Boolean) h.get(bdata.conv("異動資料庫"));
                if (f_Transform == null) {
                    f_Transform = new Boolean(true);
                }
                if (!f_Transform.booleanValue())
                    continue;
                if (field_name.length() == 0)
                    continue;

                // The value produced in this call wins over the loaded value.
                String value = (String) new_value.get(name);
                if (value == null) {
                    value = (String) values.get(name);
                }
                // getDot gives the delimiter that wraps the value for this column's type. Quotes
                // inside the value are first converted by convert.ToSql.
                String dot = bdata.getDot(formData, field_name);
                if (value.indexOf("'") != -1) {
                    value = convert.ToSql(value);
                }

                String inputtype = (String) h.get("inputtype");
                if (inputtype == null) {
                    inputtype = bdata.conv("文字輸入(單行)");
                }
                // For upload inputs, the stored File's path replaces the typed value when a file
                // was received.
                if (inputtype.equals(bdata.conv("檔案上傳"))) {

                    File f = getUploadFile(name);
                    if (f != null) {
                        value = f.toString();
                    }
                }

                String value2 = bdata.getTransform2(h, dot + value + dot, dat_name,
                                                    ( (talk) this.getTalk()).f_db_type, getUser());
                String null_value = (String) h.get("null");

                if (null_value == null) {
                    null_value = "No";
                }
                // A column whose "null" setting is "Yes" gets the SQL literal null for an empty
                // value.
                if (null_value.equals("Yes") && value.length() == 0) {
                    value2 = "null";
                }
                // An undelimited column with an empty value gets a null reference. String
                // concatenation then writes it as the word null. So NAME "Ann" (quoted) and an
                // empty AGE (undelimited) give, if getTransform2 returns its input, "insert into
                // T(NAME,AGE) values ('Ann',null)".
                if (dot.equals("") && value.length() == 0) {
                    value2 = null;
                }

                sql_tail += field_name + ",";
                sql_tail2 = sql_tail2 + value2 + ",";
                dbfield.put(field_name, name);
                same_name2static.put(field_name, h);

            }

        }
        // A length of 1 means only "(" was written, so no column qualified. Otherwise the trailing
        // comma is replaced by ")".
        if (sql_tail.length() != 1) {
            sql_tail = sql_tail.substring(0, sql_tail.length() - 1) + ")";
        }
        if (sql_tail2.length() != 1) {
            sql_tail2 = sql_tail2.substring(0, sql_tail2.length() - 1) + ")";
        }

        String sql_end = "";
        if (sql_tail.length() == 1) {
            sql_end = "";
        }
        else {
            sql_end = sql_head + sql_tail + " values " + sql_tail2;
        }
        Hashtable hData2 = (Hashtable) init.get("h_data");
        return sql_end;
    }

    /**
     * Runs the component whose name matches, passing the whole context to bdata.run_html_pg. Only
     * the first match runs, and an unknown name does nothing.
     */
    public void call(String name) throws Throwable {

        Vector components = (Vector) init.get("components");
        for (int j = 0; j < components.size(); j++) {
            Hashtable h1 = (Hashtable) components.elementAt(j);
            if (name.equals( (String) h1.get("name"))) {
                String locale = (String) init.get("locale");
                bdata.run_html_pg(html_parameter, dat_name, h1, getValue(name), null,
                                  POSITION, values, getTalk(), getUser(),
                                  (String) init.get("tablename"),
                                  (String) init.get("fieldname"),
                                  (String) init.get("fieldtype"), new_value, hash,
                                  components, (Hashtable) init.get("formdata"),
                                  (Vector) init.get("old_components"),
                                  (String) init.get("url"),
                                  (Hashtable) init.get("files"),
                                  (String) init.get("ip"),
                                  (Hashtable) init.get("h_data"), locale,
                                  (String) init.get("flow_tab"),(String) init.get("host"));

                break;
            }
        }
    }

    /**
     * Entry point a subclass must implement; it runs after init has loaded the context.
     */
    public abstract String action(String action_key)throws
            java.lang.Throwable;

    /**
     * Must run before any other method. Being final, it cannot be overridden, so every subclass
     * reads the context keys the same way.
     */
    public final void init(Hashtable hash1) {

        init = hash1;

        new_value = (Hashtable) init.get("new_value");
        values = (Hashtable) init.get("values");
        // Without a separate "values" entry, reads and writes share the new-value table.
        if (values == null) {
            values = new_value;
        }
        this.hash = (Hashtable) init.get("hash");

        tablename = (String) init.get("tablename");
        fieldname = (String) init.get("fieldname");
        fieldtype = (String) init.get("fieldtype");

        dat_name = (String) init.get("dat_name");

        // Row and column are updated only when the context supplies them.
        Integer _Row = (Integer) init.get("row");
        Integer _Column = (Integer) init.get("column");
        if (_Row != null) {
            row = _Row.intValue();
        }
        if (_Column != null) {
            column = _Column.intValue();
        }

        this.html_parameter = (Hashtable) init.get("html_parameter");
    }

    public String decrypt(String totranslate, String basekey) {

        return crypt.decrypt(totranslate, basekey);
    }

    /**
     * Delegates to datetime.getToday with the caller's format.
     */
    public String getToday(String format) {

        return datetime.getToday(format);
    }

    /**
     * Stores a value in this user's private table for the current form. The table is created on
     * first use and lives in bBase.cache across calls. Hashtable rejects a null key or value.
     */
    public void put(Object key, Object value) {

        String user_id = (String) init.get("user_id");
        Hashtable table = (Hashtable) bBase.cache.get("HASH." + dat_name + "." +
                user_id);
        if (table == null) {
            table = new Hashtable();
            bBase.cache.put("HASH." + dat_name + "." + user_id, table);
        }
        table.put(key, value);

    }

    /**
     * Stores file name, MIME type and bytes as one Vector under ".[.OUTPUT.].".
     */
    public void setOutput(String fname, String mine, byte[] bb) {

        Vector v = new Vector();
        v.addElement(fname);
        v.addElement(mine);
        v.addElement(bb);
        new_value.put(".[.OUTPUT.].", v);

    }

    /**
     * Inserts the form's fields with no extra statements and no flow rows.
     */
    public void add() throws Exception {
        add(new Vector(), false);
    }

    public void add(boolean after) throws Exception {

        add(new Vector(), after);

    }

    /**
     * Extra statements run after the insert and any flow rows.
     */
    public void add(Vector sql, boolean after) throws Exception {

        add(sql, after, false);

    }

    /**
     * Builds the INSERT exactly as getAddSql does, then runs it together with any flow rows and
     * the caller's statements in one execFromPool call.
     */
    public void add(Vector sql, boolean after, boolean insert_first) throws
            java.lang.Exception {

        Hashtable hData = bdata.getDATA(dat_name);
        Hashtable global_config = (Hashtable) hData.get("global_config");
        String format = (String) global_config.get("date_format");
        if (format == null) {
            format = "ROC";
        }

        Hashtable formData = (Hashtable) init.get("formdata");

        Vector old_components = (Vector) init.get("old_components");
        String sql_head = "insert into " + tablename;
        String sql_tail = "(";

        String sql_tail2 = "(";
        Hashtable dbfield = new Hashtable();
        Hashtable same_name2static = new Hashtable();

        for (int i = 0; i < old_components.size(); i++) {
            Hashtable h = (Hashtable) old_components.elementAt(i);
            String name = (String) h.get("name");
            String type = (String) h.get("type");

            if (type.equals("field")) {

                String field_name = (String) h.get("field_name");
                Boolean f_Transform = (Boolean) h.get(bdata.conv("異動資料庫"));
                if (f_Transform == null) {
                    f_Transform = new Boolean(true);
                }
                if (!f_Transform.booleanValue())
                    continue;
                if (field_name.length() == 0)
                    continue;

                String value = (String) new_value.get(name);
                if (value == null) {
                    value = (String) values.get(name);
                }

                String dot = bdata.getDot(formData, field_name);
                if (value.indexOf("'") != -1) {
                    value = convert.ToSql(value);
                }

                String inputtype = (String) h.get("inputtype");
                if (inputtype == null) {
                    inputtype = bdata.conv("文字輸入(單行)");
                }
                if (inputtype.equals(bdata.conv("檔案上傳"))) {

                    File f = getUploadFile(name);
                    if (f != null) {
                        value = f.toString();
                    }
                }

                String value2 = bdata.getTransform2(h, dot + value + dot, dat_name,
                                                    ( (talk) this.getTalk()).f_db_type, getUser());
                String null_value = (String) h.get("null");

                if (null_value == null) {
                    null_value = "No";
                }
                if (null_value.equals("Yes") && value.length() == 0) {
                    value2 = "null";
                }
                if (dot.equals("") && value.length() == 0) {
                    value2 = null;
                }

                sql_tail += field_name + ",";
                sql_tail2 = sql_tail2 + value2 + ",";
                dbfield.put(field_name, name);
                same_name2static.put(field_name, h);

            }

        }

        if (sql_tail.length() != 1) {
            sql_tail = sql_tail.substring(0, sql_tail.length() - 1) + ")";
        }
        if (sql_tail2.length() != 1) {
            sql_tail2 = sql_tail2.substring(0, sql_tail2.length() - 1) + ")";
        }

        String sql_end;
        if (sql_tail.length() == 1) {
            sql_end = "";
        }
        else {
            sql_end = sql_head + sql_tail + " values " + sql_tail2;
        }
        Hashtable hData2 = (Hashtable) init.get("h_data");

        // when set, also insert the first flow stage into the flow tables
        boolean hold = after;

        // Statement order is fixed: caller statements (when insert_first), main insert, two
        // flow-table inserts (when after), then caller statements (when not insert_first). For
        // example, sql=[X] with after=true gives [insert, flow1, flow2, X], or [X, insert, flow1,
        // flow2] with insert_first.
        Vector s2 = new Vector();

        if (insert_first) {
            for (int i = 0; i < sql.size(); i++) {
                s2.addElement(sql.elementAt(i));
            }
        }

        // An empty INSERT (no qualifying fields) is left out, but flow rows and caller statements
        // still run.
        if (sql_end.length() != 0) {
            s2.addElement(sql_end);
        }

        if (hold) {
            String table1 = bdata.getTable1(hData2, tablename);
            String table2 = bdata.getTable2(hData2, tablename);
            String ddl_tail1 = "insert into " + table1 + " (";
            String ddl_tail2 = "insert into " + table2 + " (";
            String values = "";

            // Each unique database field must be among the fields written above, or the whole call
            // fails before anything runs.
            Vector uniques = getUniqueKeys(formData);
            for (int i = 0; i < uniques.size(); i++) {

                String fname = (String) uniques.elementAt(i);
                // dbfield maps a database field name to its component name. Here fname is the
                // database name, and field_name, despite its name, holds the component name used
                // to look up the value.
                String field_name = (String) dbfield.get(fname);
                if (field_name == null){

                    throw new Exception("Field " + fname + " not exists in Form");

                }
                ddl_tail1 = ddl_tail1 + fname + ",";
                ddl_tail2 = ddl_tail2 + fname + ",";
                String value = (String) new_value.get(field_name);
                if (value == null) {
                    value = (String) this.values.get(field_name);

                }

                String dot = bdata.getDot(formData, fname);
                if (value.indexOf("'") != -1) {
                    value = convert.ToSql(value);
                }

                String value2 = bdata.getTransform2( (Hashtable)
                        same_name2static.get(fname), dot + value + dot, dat_name,
                        ( (talk) this.getTalk()).f_db_type, getUser());
                values = values + value2 + ",";

            }

            // The timestamp is formatted with the form's date_format, the same setting getNow
            // uses.
            String F_INP_STIME = bdata.getNow(format);
            String F_INP_INFO = "";
            // The initial state is the converted default label unless advancecfg names a
            // firstStage.
            String temp_state = bdata.conv("待處理");
            Hashtable advancecfg = (Hashtable) hData2.get("advancecfg");
            if (advancecfg != null) {
                String firstStage = (String) advancecfg.get("firstStage");
                if (firstStage != null) {
                    temp_state = firstStage;
                }
            }

            // Both flow tables get the same key values, state, user and time, with an empty info
            // column.
            ddl_tail1 = ddl_tail1 + "F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO)";
            ddl_tail1 = ddl_tail1 + " values (" + values + "'" + temp_state + "','" +
                    getUser() + "','" + F_INP_STIME + "','" + F_INP_INFO + "')";
            ddl_tail2 = ddl_tail2 + "F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO)";
            ddl_tail2 = ddl_tail2 + " values (" + values + "'" + temp_state + "','" +
                    getUser() + "','" + F_INP_STIME + "','')";

            s2.addElement(ddl_tail1);
            s2.addElement(ddl_tail2);
        }

        if (!insert_first) {
            for (int i = 0; i < sql.size(); i++) {
                s2.addElement(sql.elementAt(i));
            }
        }

        // Cast to String[], so every caller statement must be a String or toArray throws.
        String[] s3 = (String[]) s2.toArray(new String[0]);

        getTalk().execFromPool(s3);

    }

    public String approve(String nflow_id, String nflow_state, String to_fname,
                          String EMAIL_USER, Hashtable EMAIL_VAR1) {
        return bdata.approve(dat_name, nflow_id, nflow_state, to_fname, EMAIL_USER,
                             getUser(), EMAIL_VAR1);
    }

    public String getUser() {
        String id = (String) init.get("user_id");
        if (id != null) {
            return id;
        }
        return "";
    }

    public Vector getAllFlowData() throws Exception {
        return bdata.getAllFlowData(dat_name, getUser());
    }

    public void putGlobalValue(Object key, Object value) {
        bBase.cache.put(key, value);
    }

    public Object getGlobalValue(Object key) {
        return bBase.cache.get(key);
    }

    /**
     * Updates the form's fields with no extra statements.
     */
    public void update() throws Exception {
        update(new Vector());
    }

    /**
     * Extra statements run after the update.
     */
    public void update(Vector sql) throws Exception {
        update(sql, false);
    }

    /**
     * Builds an UPDATE that sets every qualifying field. Its WHERE clause is built from the
     * unique-key fields among them, and it runs with the caller's statements in one execFromPool
     * call.
     */
    public void update(Vector sql, boolean after) throws Exception {

        Hashtable formData = (Hashtable) init.get("formdata");

        Vector old_components = (Vector) init.get("old_components");
        String sql_head = "update " + tablename;
        String sql_tail = " set ";

        String sql_where = "";
        Hashtable dbfield = new Hashtable();
        Hashtable same_name2static = new Hashtable();
        // Unique keys are database field names taken from the form's "dbfield" list.
        Vector uniques = getUniqueKeys(formData);

        for (int i = 0; i < old_components.size(); i++) {

            Hashtable h = (Hashtable) old_components.elementAt(i);
            String name = (String) h.get("name");
            String type = (String) h.get("type");

            if (type.equals("field")) {

                String field_name = (String) h.get("field_name");
                Boolean f_Transform = (Boolean) h.get(bdata.conv("異動資料庫"));
                if (f_Transform == null) {
                    f_Transform = new Boolean(true);
                }
                if (!f_Transform.booleanValue()){

                    continue;

                }
                if (field_name.length() == 0){

                    continue;

                }

                String value = (String) new_value.get(name);
                if (value == null) {
                    value = (String) values.get(name);
                }

                String dot = bdata.getDot(formData, field_name);
                if (value.indexOf("'") != -1) {
                    value = convert.ToSql(value);
                }

                String inputtype = (String) h.get("inputtype");
                if (inputtype == null) {
                    inputtype = bdata.conv("文字輸入(單行)");
                }
                if (inputtype.equals(bdata.conv("檔案上傳"))) {

                    File f = getUploadFile(name);
                    if (f != null) {
                        value = f.toString();
                    }
                }

                String value2 = bdata.getTransform2(h, dot + value + dot, dat_name,
                                                    ( (talk) this.getTalk()).f_db_type, getUser());
                String null_value = (String) h.get("null");

                if (null_value == null) {
                    null_value = "No";
                }
                if (null_value.equals("Yes") && value.length() == 0) {
                    value2 = "null";
                }
                if (dot.equals("") && value.length() == 0) {
                    value2 = null;
                }

                // Unique-key fields are also written in the SET list, with the same value used in
                // the WHERE clause.
                sql_tail += field_name + "=" + value2 + ",";

                // For example, NAME "Ann" and unique ID "7" give, if getTransform2 returns its
                // input, "update T set NAME='Ann',ID='7' where ID='7'".
                if (uniques.indexOf(field_name) != -1) {
                    sql_where += field_name + "=" + value2 + " and ";
                }
                dbfield.put(field_name, name);
                same_name2static.put(field_name, h);

            }

        }
        // 5 is the length of " set ", so an unchanged length means no field was added. Otherwise
        // only the trailing comma is cut.
        if (sql_tail.length() != 5) {
            sql_tail = sql_tail.substring(0, sql_tail.length() - 1);
        }

        if (sql_where.length() != 0) {
            // Cuts the final " and ", which is 5 characters long.
            sql_where = sql_where.substring(0, sql_where.length() - 5);
        }
        if (sql_where.length() == 0) {
            sql_head = "";
        }

        String sql_end;
        // With no fields, only the caller's statements run.
        if (sql_tail.length() == 5) {
            sql_end = "";
        }
        else {
            sql_end = sql_head + sql_tail + " where " + sql_where;
        }

        Hashtable hData2 = (Hashtable) init.get("h_data");

        // With after=true the caller's statements run before the update; with after=false, after
        // it.
        Vector s2 = new Vector();
        if (after) {
            for (int i = 0; i < sql.size(); i++) {
                s2.addElement(sql.elementAt(i));
            }
        }

        if (sql_end.length() != 0) {
            s2.addElement(sql_end);
        }

        if (!after) {
            for (int i = 0; i < sql.size(); i++) {
                s2.addElement(sql.elementAt(i));
            }
        }

        String[] s3 = (String[]) s2.toArray(new String[0]);

        getTalk().execFromPool(s3);

    }

    /**
     * Returns state, user, time and info rows from the form's second flow table, ordered by time.
     * The type argument is used as the raw WHERE condition on alias a. Any query error gives null.
     */
    public String[][] getFlowHistory(String id, String type) {

        String table2;

        String F_INP_STAT = "F_INP_STAT";
        String F_INP_ID = "F_INP_ID";
        String F_INP_TIME = "F_INP_TIME";
        String F_INP_INFO = "F_INP_INFO";

        Hashtable hData = (Hashtable) init.get("h_data");
        table2 = bdata.getTable2(hData, tablename);

        String sql_query = "select " + F_INP_STAT + "," + F_INP_ID + "," +
                F_INP_TIME + "," + F_INP_INFO + " from " + table2 + " a where " +
                type + " order  by F_INP_TIME ";
        try {

            return getTalk().queryFromPool(sql_query);

        }
        catch (Exception aa) {

        }
        return null;

    }

    /**
     * Delegates to msn.message and returns its result.
     */
    public boolean sendMSN(String mail, String message) throws Exception {
        return msn.message(mail, message);
    }

    public String getMSN(String id) {
        return bdata.getMSN(dat_name, id);
    }

    /**
     * Returns the context's "talk" connection. add and update run their statements through it, and
     * getTransform2 reads its f_db_type.
     */
    public talk getTalk() {
        return (talk) this.init.get("talk");
    }

    /**
     * Returns the context's "object_name" entry.
     */
    public String getName() {
        return (String) this.init.get("object_name");
    }

    /**
     * Looks up a person's name for the given id through bdata.
     */
    public String getName(String id) {
        return bdata.getName(dat_name, id);
    }

    /**
     * Returns a request parameter re-decoded in the client's charset. The raw text's chars are
     * turned back into ISO-8859-1 bytes and decoded again. For example, UTF-8 bytes C3 A9 arrive
     * as two chars, become C3 A9 again and decode to a single é.
     */
    public String getParameter(String name) {
        String value = (String) html_parameter.get(name);

        // An explicit "client_enc" entry wins over any locale-based choice.
        String encoding = (String) init.get("client_enc");
        if (encoding == null) {
            String locale = (String) init.get("locale");
            // "en" (any case), the empty locale and unknown values map to MS950; "zh" to gbk, "jp"
            // to Shift_JIS, "UTF8" to UTF8.
            if (locale != null) {                 
				if (locale.equalsIgnoreCase("en")) {
                    encoding = "MS950";
				} else if (locale.equals("zh")) {
                    encoding = "gbk";
                }else if(locale.equals("jp")){
                	encoding= "Shift_JIS";
                }else if(locale.equals("UTF8")){
                	encoding= "UTF8";
                }else if(locale.equals("")){
                	encoding= "MS950";
                }else {
                    encoding = "MS950";
                }
            }
        }

        // With no encoding chosen, or no such parameter, the exception is swallowed, and the raw
        // value, or null, is returned.
        try {
            value = new String(value.getBytes("8859_1"), encoding);
        }
        catch (java.lang.Exception ex) {}

        return value;

    }

    /**
     * Queues a value for the next form's data under "next_formdata" in the output table; null
     * names or values are ignored.
     */
    public void putParameter(String name, String value) {
        if (name == null || value == null) {
        	return;
        }

        Hashtable next_formdata = (Hashtable) hash.get("next_formdata");
        if (next_formdata == null) {
            next_formdata = new Hashtable();
            hash.put("next_formdata", next_formdata);
        }
        next_formdata.put(name, value);
    }

    /**
     * Returns another database connection for this form through bdata, unlike getTalk(), which
     * reads the context.
     */
    public talk getTalk(String db_name) {
        return bdata.getTalk(this.dat_name, db_name);
    }

    public String getEmail(String id) {
        return bdata.getEmail(dat_name, id);
    }

    /**
     * Uploaded files sit in values under "FILE::::" plus the component id; null when none was
     * received.
     */
    public File getUploadFile(String ID) {
        return (File) values.get("FILE::::" + ID);
    }

    /**
     * Sends through smtp.sendMailbccUTF8 with no password and no cc. The log is written with the
     * platform default charset, as in sendMailUTF8.
     */
    public String sendMailbccUTF8(String host, String username, String[] to,
                                  String subject, String content, String[] bcc,
                                  String fromMail, String fromName) throws
            Exception {

        long current = System.currentTimeMillis();
        String error = smtp.sendMailbccUTF8(host, username, to, subject, content,
                                            bcc,
                                            fromMail, fromName);
        long current1 = System.currentTimeMillis();

        try {
            StringBuffer s = new StringBuffer();
            String line_separator = "\r\n";
            s.append("--------- Mail log --------- " + datetime.getToday() + " " +
                     datetime.getTime("h:m:s") + line_separator + "  Host:" +
                     host + line_separator + "  Subject:" + subject);
            int i = 0;
            while (i < to.length) {
                s.append(line_separator + "  To:" + to[i]);
                i++;
            }
            s.append(line_separator + "  Content:" + content);
            if (!error.equals("")) {
                s.append(line_separator + line_separator + "  Error:" + error);
            }
            else {
                s.append(line_separator + line_separator + "  Sucessed!");
            }
            s.append(" (" + (current1 - current) + " ms)");
            s.append(line_separator +
                     "----------- End ------- " + line_separator +
                     line_separator);
            try {

                FileOutputStream fos = new FileOutputStream("logs/maillog." + (new Date().getMonth() + 1), true);
                fos.write(s.toString().getBytes());
                fos.close();
            }
            catch (java.lang.Exception exe) {
                try {
                    Thread.sleep(2000);
                }
                catch (java.lang.Exception sss) {
                }
                FileOutputStream fos = new FileOutputStream("logs/maillog." + (new Date().getMonth() + 1), true);
                fos.write(s.toString().getBytes());
                fos.close();
            }
        }
        catch (Throwable e) {
            e.printStackTrace(System.out);
        }
        return error;

    }

    /**
     * Sends one SMS by posting a form body over a raw HTTP/1.1 socket to the host and port in the
     * jcx.sms.host and jcx.sms.port properties (port 80 by default). Any exception returns a fixed
     * error text.
     */
    public String sendSMS(String get_id, String pass_wd, String send_to,
                          String mesg) {
        try {
            // the same settings as jcx.util.sms
            String host = System.getProperty("jcx.sms.host", "api.twsms.com");
            int port = Integer.getInteger("jcx.sms.port", 80).intValue();

            String username, password, type, mobile;
            String encoding, popup, mo, vldtime, dlvtime;
            String message;
            String content_message;
            String response_message = "";
            String response_header = "";
            username = get_id;
            password = pass_wd;
            type = "now";
            mobile = send_to;
            encoding = "big5";
            popup = "";
            mo = "";
            vldtime = "";
            dlvtime = "";
            message = mesg;
            content_message = "username=" + username + "&password=" + password +
                    "&type=" + type + "&encoding=" + encoding + "&popup=" +
                    popup + "&mo=" + mo + "&mobile=" + mobile + "&message=" +
                    message + "&vldtime=" + vldtime + "&dlvtime=" + dlvtime;
            // Content-Length is the body's byte count in MS950, which can exceed the char count
            // for non-ASCII text.
            int content_length = content_message.getBytes("MS950").length;
            response_header += "POST /send.php HTTP/1.1\r\n";
            response_header += "Host: " + host + "\r\n";
            response_header += "Content-Length: " + content_length + "\r\n";
            response_header +=
                    "Content-Type: application/x-www-form-urlencoded\r\n";
            response_header += "Connection: Close\r\n\r\n";
            response_header = response_header + content_message + "\r\n";
            // a numbers the response lines from 1. With fewer than ten lines, response_message
            // stays empty and the method returns "".
            int a = 1;
            String out;
            Socket socket = new Socket(host, port);
            InputStream is = socket.getInputStream();
            OutputStream os = socket.getOutputStream();
            DataInputStream dis = new DataInputStream(is);
            PrintStream pos = new PrintStream(os);
            pos.println(response_header);
            // the result is on the 10th line of the response
            while (true) {
                out = dis.readLine();
                if (a == 10) {
                    response_message = out;
                }
                if (out == null) {
                    break;
                }
                a++;
            }
            dis.close();
            pos.close();
            is.close();
            os.close();
            socket.close();
            // Only a line starting with "msgid=-" is returned, minus its "msgid=" prefix; for
            // example "msgid=-3" yields "-3". Any other result returns "".
            if (!response_message.startsWith("msgid=-")) {
                return "";
            }
            if (response_message.startsWith("msgid=")) {
                response_message = response_message.substring(6);
            }
            return response_message;
        }
        catch (java.lang.Exception e) {
            return "無法連接 TwSMS API Server!";
        }

    }

    /**
     * Looks up a key in this user's table for the current form. When that table is missing, it
     * tries the table for the "file" parameter, then the one for its first comma-separated name.
     * Failing those, the global cache is used.
     */
    public Object get(Object key) {

        String user_id = (String) init.get("user_id");
        Hashtable table = (Hashtable) bBase.cache.get("HASH." + dat_name + "." +
                user_id);
        Object value = null;
        if (table == null) {

            String _dat_name = this.getParameter("file");
            table = (Hashtable) bBase.cache.get("HASH." + _dat_name + "." +
                                          user_id);

            if (table == null) {
                // For example, file "a.dat,b.dat" tries "HASH.a.dat,b.dat.<user>" and then
                // "HASH.a.dat.<user>".
                if (_dat_name.indexOf(",") != -1) {
                    _dat_name = _dat_name.substring(0, _dat_name.indexOf(","));
                    table = (Hashtable) bBase.cache.get("HASH." + _dat_name + "." +
                            user_id);
                }
            }
        }

        if (table != null) {
            value = table.get(key);
        }
        // A key missing from the user's table is also looked up in the global cache, so
        // putGlobalValue entries are visible here.
        if (value == null) {
            value = bBase.cache.get(key);
        }

        return value;

    }


    private static String toEscapeUnicode(String str) {
        StringBuffer sb = new StringBuffer();
        final byte header[] = {
                              (byte) '\\',
                              (byte) 'u',
                              '0',
                              '0',
                              '0',
                              '0'};
        byte tmp[] = new byte[header.length];
        System.arraycopy(header, 0, tmp, 0, tmp.length);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int k = c & 0xffff;
            if ( (k >= 0x20 && k <= 0x7e) || k == '\n' || k == '\r' || k == '\t') {
                sb.append( (char) k);
            }
            else {
                tmp[2] = (byte) Character.forDigit( (k & 0xf000) >> 12, 16);
                tmp[3] = (byte) Character.forDigit( (k & 0x0f00) >> 8, 16);
                tmp[4] = (byte) Character.forDigit( (k & 0x00f0) >> 4, 16);
                tmp[5] = (byte) Character.forDigit(k & 0x000f, 16);
                sb.append(new String(tmp));
            }
        }
        return sb.toString();
    }

    /**
     * Returns a fresh stream over a copy of an uploaded file's buffered bytes. The file is looked
     * up in the context's "files" table under file + ".[]", and null is returned when either is
     * absent.
     */
    public InputStream getFileInputStream(String file) throws Exception {

        Hashtable hash = (Hashtable) init.get("files");
        if (hash == null) {
            return null;
        }

        ByteArrayOutputStream baos = (ByteArrayOutputStream) hash.get(file + ".[]");
        if (baos == null) {
            return null;
        }
        baos.flush();
        return new ByteArrayInputStream(baos.toByteArray());

    }

    /**
     * Records a per-component editable flag in the output table's "editable" map, created on first
     * use.
     */
    public void setEditable(String id, boolean b) {

        Hashtable table = (Hashtable) hash.get("editable");
        if (table == null) {
            table = new Hashtable();
            hash.put("editable", table);
        }
        table.put(id, new Boolean(b));
    }

    /**
     * Records a per-component visibility flag in the output table's "visible" map, created on
     * first use.
     */
    public void setVisible(String id, boolean b) {
        Hashtable table = (Hashtable) hash.get("visible");
        if (table == null) {
            table = new Hashtable();
            hash.put("visible", table);
        }
        table.put(id, new Boolean(b));
    }

    public URL getURL() {
        URL url = null;
        String addr = (String) init.get("host");
        try {
            if (!addr.startsWith("http://")){
                addr = "http://" +addr;
            }
            url = new URL(addr);
        }
        catch (java.lang.Exception ex) {
            System.err.println("------- URL =" + addr);
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * Delegates to bdata.getFlowData for this form and the current user.
     */
    public Hashtable getFlowData(String fname, String condition) throws Exception {

        return bdata.getFlowData(dat_name, fname, condition, getUser());
    }

    /**
     * Collects the names of fields marked unique in the form's "dbfield" list, in list order. A
     * null formData yields an empty list.
     */
    private Vector getUniqueKeys(Hashtable formData) {

        Vector v = new Vector();
        Vector d = null;
        try {

            d = (Vector) formData.get("dbfield");

        }
        catch (java.lang.Exception ex) {

            return v;

        }

        for (int i = 0; i < d.size(); i++) {
            fieldData k = (fieldData) d.elementAt(i);
            if (k.f_unique) {

                v.addElement(k.f_name);

            }

        }
        return v;
    }

    /**
     * Removes a key from the global cache shared by all users; per-user tables set by put are not
     * touched.
     */
    public void removeGlobalValue(Object key) {

        bBase.cache.remove(key);

    }

    /**
     * Unlike message, a blank or null text is not skipped and is still translated and stored.
     */
    public void messagebox(String msg) {

        hash.put("MessageBox", translate(msg));

    }

    /**
     * Returns the "name" entry of the context's h_data; h_data must be present.
     */
    public String getFunctionName(){

        Hashtable hData = (Hashtable)this.init.get("h_data");
        return (String)hData.get("name");

    }

}
