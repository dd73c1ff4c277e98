/*
 * Gives form scripts one set of helpers that run in one of two modes, chosen by isHtml. In HTML
 * (server) mode the calls go to bdata, crypt, smtp, datetime and the static cache. In client mode
 * they go to performer, baApplet and the form panel returned by getpp. Most methods are thin
 * switches between these two paths. The rest open other functions by looking up rows of
 * performer.getFuncData, send mail and append a record of each send to a monthly log, keep
 * per-user and shared values in the cache, and fetch flow counts from the server over HTTP. The
 * static tables cache, T_MAPS and classes are shared by every instance. The HTML branches read
 * init and dat_name, so those need to be set before such calls, and pp_object, when set, replaces
 * the current panel.
 */
package jcx.jform;

import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JInternalFrame;

import jcx.db.talk;
import jcx.net.smtp;
import jcx.util.crypt;
import jcx.util.datetime;
import jcx.util.decodeXls;
import jcx.util.msn;

import unnamed.baApplet;
import unnamed.bdata;
import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.pResultSet;
import unnamed.performer;

public abstract class bBase {

    /**
     * When true, the object serves an HTML form on the server and most methods use bdata, crypt,
     * smtp and the local clock. When false, they go through performer, baApplet and the panel from
     * getpp.
     */
    public boolean isHtml = false;
    /**
     * Request values for HTML mode. The methods here read its "function", "h_data", "locale",
     * "func_key" and "formname" entries, and a direct read throws NullPointerException if the
     * table was never set.
     */
    Hashtable init = null;
    /**
     * Returned as is by getState in HTML mode. Client mode derives the state from the selected tab
     * title instead.
     */
    String state = "";
    /**
     * Fallback function name for HTML mode, used only when init has no "function" entry.
     */
    String function = "";
    /**
     * Name of the data definition that the HTML branches pass to bdata and build cache keys from.
     * Client mode uses performer.edit_file_name instead (see getDatName).
     */
    String dat_name = "";
    /**
     * Shared by every instance: the table-name Properties that replaceTableName loads, keyed by
     * dat_name, so each map file is read at most once per data definition after a successful load.
     */
    static Hashtable T_MAPS = new Hashtable();
    /**
     * Optional panel that getpp and getButton use in place of performer.current.pp. It is held as
     * Object and cast to pPanel on each use.
     */
    Object pp_object = null;
    /**
     * Shared class table handed to baApplet.addApplet1 on every addApplet call, whichever instance
     * makes it.
     */
    static Hashtable classes = new Hashtable();
    /**
     * Static, so values written by put in HTML mode are visible to every instance and every user
     * in the process. Per-user tables live inside it under keys of the form "HASH.<dat>.<uid>".
     */
    public static Hashtable cache = new Hashtable();
    /**
     * When this holds a comma, get takes the text before the first comma as the data name in its
     * per-user cache key.
     */
    String fullfilename = null;

    /**
     * In HTML mode an init "function" entry takes precedence over the function field. In client
     * mode the panel from getpp supplies the name.
     */
    public String getFunctionName() {
        if (isHtml) {
            String f = (String) init.get("function");
            if (f != null) {
                return f;
            }
            return function;
        } else {
            return getpp().getFunctionName();
        }
    }

    /**
     * The showDialog overloads fill in defaults one step at a time: no where clause, is_dialog
     * false, frame_flag true, then -1 for width, height, x and y, and finally a null init table.
     */
    public javax.swing.JDialog showDialog(String func_name) {
        return showDialog(func_name, null);
    }

    public javax.swing.JDialog showDialog(String func_name, String where) {
        return showDialog(func_name, where, false);
    }

    public javax.swing.JDialog showDialog(String func_name, String where,
            boolean is_dialog) {
        return showDialog(func_name, where, is_dialog, true);
    }

    public javax.swing.JDialog showDialog(String func_name, String where,
            boolean is_dialog, boolean frame_flag) {
        return showDialog(func_name, where, is_dialog, frame_flag, -1, -1, -1,
                -1);
    }

    public javax.swing.JDialog showDialog(String func_name, String where,
            boolean is_dialog, boolean frame_flag, int width, int height,
            int x, int y) {
        return showDialog(func_name, where, is_dialog, frame_flag, width,
                height, x, y, null);
    }

    //log without a file name
    public void log(String message) throws Exception {
        // An empty file name makes the HTML branch print to standard output instead of appending
        // to a file under logs/.
        log("", message);
    }

    public String getState() {
        if (isHtml) {
            return state;
        } else {
            try {
                // Client mode takes the title of the selected tab and drops everything from the
                // first "(" on, so a title "Draft(3)" yields "Draft". Any exception prints its
                // trace and returns an empty string.
                String tmp = getpp().btp.getTitleAt(getpp().btp.getSelectedIndex());
                if (tmp.indexOf("(") != -1) {
                    tmp = tmp.substring(0, tmp.indexOf("("));
                }
                return tmp;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * HTML mode prefixes each message with "[<date> <time>][Server IP] " and ends it with the
     * platform line separator. Client mode passes the file name and message unchanged to
     * performer.log_in_server.
     */
    public void log(String fileName, String message) throws Exception {
        if (isHtml) {
            String header = "[" + datetime.getToday("") + " "
                    + datetime.getTime("") + "][" + "Server IP" + "] ";
            String text = header + message
                    + System.getProperty("line.separator", "\r\n");
            if (fileName.length() == 0) {
                System.out.print(text);
            } else {
                // Appends to logs/<fileName>, and FileOutputStream does not create the logs
                // directory. If the first open or write fails, the code waits two seconds and
                // tries once more; a second failure propagates to the caller as the declared
                // Exception.
                try {
                    java.io.FileOutputStream fo = new java.io.FileOutputStream(
                            "logs/" + fileName, true);
                    fo.write(text.getBytes());
                    fo.close();
                } catch (Exception exp) {
                    try {
                        Thread.currentThread().sleep(2000);
                    } catch (Exception exp1) {
                    }
                    java.io.FileOutputStream fo = new java.io.FileOutputStream(
                            "logs/" + fileName, true);
                    fo.write(text.getBytes());
                    fo.close();
                }
            }
        } else {
            performer.log_in_server(fileName, message);
        }
    }

    /**
     * Resolves func_name against the rows of performer.getFuncData, first by the "key" column and
     * then by the "name" column. The caption is the row's "name"+locale_str entry, falling back to
     * plain "name", and id is the row index as a string, for example "4" for the fifth row.
     */
    public javax.swing.JDialog showDialog(String func_name, String where,
            boolean is_dialog, boolean frame_flag, int width, int height,
            int x, int y, Hashtable init) {
        Vector data = performer.getFuncData();
        String id = "0";
        String name = "";
        Hashtable table = null;
        String func_name2 = func_name;
        for (int i = 0; i < data.size(); i++) {
            table = (Hashtable) data.elementAt(i);
            if (func_name.equals(table.get("key"))) {
                name = (String) table.get(
                        "name" + performer.locale_str);
                //for special language display
                if (name == null) {
                    name = table.get("name").toString();
                }
                func_name2 = name;
                id = i + "";
                break;
            }
        }
        // This second pass by display name runs only when the key pass left name empty, either
        // because no key matched or because the matched row's caption was empty.
        if (name.equals("")) {
            for (int i = 0; i < data.size(); i++) {
                table = (Hashtable) data.elementAt(i);
                if (func_name.equals(table.get("name"))) {
                    String tmp = (String) table.get(
                            "name" + performer.locale_str);
                    //for special language display
                    if (tmp == null) {
                        tmp = table.get("name").toString();
                    }
                    func_name2 = tmp;
                    id = i + "";
                    break;
                }
            }
        }
        // table is null only when the function table is empty. When no row matched, table still
        // holds the last row, so id stays "0", the caption is func_name itself and the last row's
        // level sets the indent.
        if (table == null) {
            return null; //no function data defined
        }
        //for display function name by level
        int level = 0;
        // A missing or non-numeric "level" value leaves level at 0, so the caption is not
        // indented.
        try {
            level = Integer.parseInt(table.get("level").toString());
        } catch (Exception exp) {
        }
        // Each level adds one leading space, so level 2 turns "Orders" into "  Orders". This is
        // how nesting shows in the caption.
        for (int i = 0; i < level; i++) {
            func_name2 = " " + func_name2;
        }//for i

        // show_dialog2 receives the row index, the indented caption and the layout values
        // unchanged. The shorter overloads pass -1 for sizes and positions.
        return performer.current.show_dialog2(id, func_name2, where, is_dialog,
                frame_flag, width, height, x, y, init);
    }

    /**
     * In HTML mode smtp sends the mail directly and a record of the send is appended to a monthly
     * log. In client mode baApplet.sendMailUTF8 sends it and nothing is logged here. In both modes
     * the result is the sender's error text, where an empty string means success.
     */
    public String sendMailUTF8(String mailserver, String mailfrom,
            String mailto,
            String rcpt_to[], String files[], String subject, String content,
            String rcpt_cc[],
            String uid, String pid) throws Exception {
        if (isHtml) {
            // t1 and t2 bracket only the send, so the duration written to the log excludes
            // building and writing the log entry.
            long t1 = System.currentTimeMillis();
            String err_msg = smtp.sendMailUTF8(mailserver, mailfrom, mailto,
                    rcpt_to, files, subject, content,
                    rcpt_cc,
                    uid, pid);
            long t2 = System.currentTimeMillis();
            // Every failure while building or writing the log, including a second failed open, is
            // caught as Throwable and printed. Logging therefore never changes the returned error
            // text or throws.
            try {
                StringBuffer buf = new StringBuffer();
                buf.
                        append("--------- Mail log --------- " +
                        datetime.getToday() + " " + datetime.getTime(""));
                buf.append("\r\n").append("  Host:").append(mailserver).
                        append("\r\n").append("  Subject:").append(subject);

                // Attachment names are appended one after another right after the subject. A null
                // files array throws here and ends in the Throwable handler, so the mail is still
                // sent and err_msg is still returned.
                for (int i = 0; i < files.length; i++) {
                    buf.append((files[i] + ""));
                }
                String content_tmp = content;
                buf.append("\r\n").append("  Content:").append(content_tmp);
                // A null err_msg throws here and is caught below. An empty one is recorded as
                // success.
                if (!err_msg.equals("")) {
                    buf.append((err_msg + ""));
                } else {
                    buf.append("\r\n\r\n").append("  Sucessed!");
                }
                buf.append(" (").append(t2 - t1).append("").
                        append("").toString();
                buf.append("");
                // Date.getMonth is zero-based, so adding 1 names the file by calendar month. A
                // send in March appends to logs/maillog.3, and that same file collects March sends
                // from every year. A failed open is retried once after two seconds.
                try {
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes());
                    fo.close();
                } catch (Exception exp) {
                    try {
                        Thread.currentThread().sleep(2000);
                    } catch (Exception exp1) {
                    }
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes());
                    fo.close();
                }
            } catch (Throwable exp) {
                exp.printStackTrace(System.out);
            }
            return err_msg;
        } else {
            return baApplet.sendMailUTF8(mailserver, mailfrom, mailto, rcpt_to,
                    files, subject,
                    content,
                    rcpt_cc,
                    uid, pid);
        }
    }

    /**
     * Returns whatever performer.frames holds under func_name, or null when there is no entry. A
     * value of another type makes the cast throw ClassCastException.
     */
    public JInternalFrame getInternalFrame(String func_name) {
        return (JInternalFrame) performer.frames.get(func_name);
    }

    /**
     * Packs the clock time as the integer HHMMSS after shifting the hour to UTC+8.
     * getTimezoneOffset gives minutes behind UTC, so on a UTC+8 machine it contributes -8, the net
     * shift is 0, and 14:30:05 becomes 143005.
     */
    private int getTime() {
        java.util.Date d = getDate();
        int server_time = d.getHours() + d.getTimezoneOffset() / 60 + 8; //UTC+8

        //wrap hours past midnight
        if (server_time > 23) {
            server_time -= 24;
        }
        server_time = server_time * 10000;

        server_time += d.getMinutes() * 100;

        server_time += d.getSeconds();

        return server_time;
    }

    /**
     * The result stays "0" unless format equals one of the branch texts below.
     */
    public String getTime(String format) {

        String ret = "0";

        String tmp_s = String.valueOf(getTime());

        // fill with 0
        for (int i = tmp_s.length(); i < 6; i++) {
            tmp_s = "0" + tmp_s;
        }

        int year = 0;
        int month = 0;
        int day = 0;
        if (tmp_s.length() == 6) {
            int hour = Integer.parseInt(tmp_s.substring(0, 2));
            int minute = Integer.parseInt(tmp_s.substring(2, 4));
            int second = Integer.parseInt(tmp_s.substring(4, 6));

            String hour_s = "";
            String minute_s = "";
            String second_s = "";
            String hour2_s = "";

            // Each part is zero-padded to two characters, so minute 5 becomes "05".
            if (hour < 10) {
                hour_s = "0" + String.valueOf(hour);
            } else {
                hour_s = String.valueOf(hour);
            }
            if (minute < 10) {
                minute_s = "0" + String.valueOf(minute);
            } else {
                minute_s = String.valueOf(minute);
            }
            if (second < 10) {
                second_s = "0" + String.valueOf(second);
            } else {
                second_s = String.valueOf(second);
            }

            // For hours 13 to 23, hour2_s holds the 12-hour value, zero-padded, so 15 gives "03".
            // At hour 12, is_pm stays false and hour2_s stays empty.
            boolean is_pm = false;
            if (hour > 12) {
                is_pm = true;
                if (hour - 12 < 10) {
                    hour2_s = "0" + String.valueOf(hour - 12);
                } else {
                    hour2_s = String.valueOf(hour - 12);
                }
            }

            // Branches are tried in order and only the first match sets ret. Each one joins the
            // padded parts, and the last uses hour2_s when is_pm is set.
            if (format.equals("")) {
                ret = hour_s + minute_s + second_s;
            } else if (format.equals("")) {
                ret = hour_s + ":" + minute_s + ":" + second_s;
            } else if (format.equals("")) {
                ret = hour_s + "" + minute_s + "" + second_s + "";
            } else if (format.equals("")) {
                if (!is_pm) {
                    ret = "" + hour_s + "" + minute_s + "" + second_s + "";
                } else {
                    ret = "" + hour2_s + ""
                            + minute_s + "" + second_s + "";
                }
            }
            return ret;

        } else {
            return ret;
        }
    }

    /**
     * HTML mode reads the member list of dept_id from the dat_name definition. Client mode asks
     * performer, which needs no data name.
     */
    public Vector getMemberList(String dept_id) {
        if (isHtml) {
            return bdata.getMemberList(dat_name, dept_id);
        } else {
            return performer.getMemberList(dept_id);
        }
    }

    /**
     * Same switch as getMemberList, returning the departments under pid.
     */
    public Vector getDeptList(String pid) {
        if (isHtml) {
            return bdata.getDeptList(dat_name, pid);
        } else {
            return performer.getDeptList(pid);
        }
    }

    /**
     * HTML mode encrypts the password locally with crypt. Client mode leaves it to performer.
     */
    public String encrypt_passwd(String passwd) {
        if (isHtml) {
            return crypt.encrypt_pass(passwd);
        } else {
            return performer.encrypt_pass(passwd);
        }
    }

    /**
     * HTML mode has no status bar, so it always returns an empty string. Client mode returns the
     * text that message() last put there.
     */
    public String getMessage() {
        if (isHtml) {
            return "";
        } else {
            return performer.status.getText();
        }
    }

    /**
     * HTML mode reads date_format from the global_config of the dat_name definition, treating a
     * missing entry as empty, and joins date and time with one space. A definition without
     * global_config throws NullPointerException. Client mode asks baApplet and returns null if
     * that throws.
     */
    public String getNow() {
        if (isHtml) {
            Hashtable data = bdata.getDATA(dat_name);
            Hashtable global = (Hashtable) data.get("global_config");
            String date_format = (String) global.get("date_format");
            if (date_format == null) {
                date_format = "";
            }
            if (date_format.equals("")) {
                return datetime.getToday() + " " + datetime.getTime("");
            } else {
                return datetime.getToday("") + " "
                        + datetime.getTime("");
            }
        } else {
            try {
                return baApplet.getNow();
            } catch (Exception exp) {
                return null;
            }
        }
    }

    /**
     * Number generation is always delegated to baApplet.getNumber. isHtml is not consulted.
     */
    public String getSerialNumber(String id, String date_format, String formid,
            int start_number, String caption) throws Exception {
        return baApplet.getNumber(id, date_format, formid, start_number,
                caption);
    }

    /**
     * send data
     *
     * @param smtp_ip String
     * @param from String
     * @param to_users String[]
     * @param subject String
     * @param content String
     * @param files String[]
     * @throws Exception
     */
    public String sendMailbcc(String smtp_ip, String from,
            String[] to_users, String subject, String content, String files[],
            String uid, String pid) throws Exception {
        // subject and content are re-encoded before the mode is checked, so both the HTML log and
        // the client call receive the converted text.
        subject = new String(subject.getBytes(""), "8859_1");
        content = new String(content.getBytes(""), "8859_1");

        if (isHtml) {
            long t1 = System.currentTimeMillis();
            String err_msg = smtp.sendMailbcc(smtp_ip, from, to_users,
                    subject,
                    content, files, uid, pid);
            long t2 = System.currentTimeMillis();
            try {
                StringBuffer buf = new StringBuffer();
                buf.
                        append("--------- Mail log --------- " +
                        datetime.getToday() + " " + datetime.getTime(""));
                buf.append("\r\n").append("  Host:").append(smtp_ip).
                        append("\r\n").append("  Subject:").append(subject);

                // This variant lists recipients, not attachments, in the log, each appended right
                // after the subject.
                for (int i = 0; i < to_users.length; i++) {
                    buf.append((to_users[i] + ""));
                }
                String content_tmp = content;
                buf.append("\r\n").append("  Content:").append(content_tmp);
                if (!err_msg.equals("")) {
                    buf.append((err_msg + ""));
                } else {
                    buf.append("\r\n\r\n").append("  Sucessed!");
                }
                buf.append(" (").append(t2 - t1).append("").
                        append("").toString();
                buf.append("");
                try {
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    // The entry is written as ISO-8859-1, which turns each character 0 to 255 into
                    // the same single byte.
                    fo.write(buf.toString().getBytes("8859_1"));
                    fo.close();
                } catch (Exception exp) {
                    try {
                        Thread.currentThread().sleep(2000);
                    } catch (Exception exp1) {
                    }
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes("8859_1"));
                    fo.close();
                }
            } catch (Throwable exp) {
                exp.printStackTrace(System.out);
            }
            return err_msg;
        } else {
            return baApplet.sendMailbcc(smtp_ip, from, to_users, subject,
                    content, files, uid, pid);
        }
    }

    /**
     * Both modes read the user list from performer.
     */
    public Vector getAllUsers() {
        return performer.getUsers();
    }

    /**
     * Forwarded to the panel from getpp in both modes.
     */
    public void setFlowOnly(boolean flag) {
        getpp().setFlowOnly(flag);
    }

    /**
     * Returns the keys of the approver table that contain no ":", so a table with keys "u01" and
     * "u01:x" yields only "u01". Key order follows the Hashtable's enumeration, not any sort.
     */
    public Vector getApprovablePeople(String func_id, String state_order) {
        if (isHtml) {
            if (!state_order.trim().startsWith("")) {
                state_order = ("" + state_order);
            }
            Vector approvable = new Vector();
            String where1 = null;
            String file = this.dat_name;
            Hashtable datas = (Hashtable) init.get("h_data");
            Hashtable p = null;
            Hashtable global_config = null;
            String user_id = getUser();
            // where1 and global_config are passed as null. Any exception from bdata leaves p null,
            // so the caller gets null rather than an empty list.
            try {
                p = bdata.getApprovablePeople1(file, func_id, where1,
                        state_order, user_id, global_config);
            } catch (Exception exp) {
            }
            if (p == null) {
                return null;
            }
            Enumeration enum_p = p.keys();
            while (enum_p.hasMoreElements()) {
                String key = (String) enum_p.nextElement();
                if (key.indexOf(":") == -1) {
                    approvable.addElement(key);
                }
            }

            return approvable;
        } else {
            if (!state_order.trim().startsWith("")) {
                state_order = ("" + state_order);
            }
            Vector approvable = new Vector();
            Hashtable datas = (Hashtable) init.get("h_data");
            // check_count_in_server116 returns an empty table after a network or read error, so in
            // that case this branch gives an empty Vector, not null.
            Hashtable p = this.check_count_in_server116(func_id, state_order);
            if (p == null) {
                return null;
            }
            Enumeration enum_p = p.keys();
            while (enum_p.hasMoreElements()) {
                String key = (String) enum_p.nextElement();
                if (key.indexOf(":") == -1) {
                    approvable.addElement(key);
                }
            }
            return approvable;
        }
    }

    public String getChildDept_in_str(String pid) {
        if (isHtml) {
            return bdata.getChildDept_in_str(dat_name, pid);
        } else {
            return performer.getChildDept_in_str(pid);
        }
    }

    /**
     * The flag is forwarded only in client mode. The HTML branch calls the same bdata method as
     * the one-argument overload.
     */
    public String getChildDept_in_str(String pid, boolean is_include_father_self) {
        if (isHtml) {
            return bdata.getChildDept_in_str(dat_name, pid);
        } else {
            return performer.getChildDept_in_str(pid, is_include_father_self);
        }
    }

    /**
     * Always passed to baApplet.showDocumentActiveX, regardless of isHtml.
     */
    public void showDocument1(String url) {
        baApplet.showDocumentActiveX(url);
    }

    /**
     * HTML mode returns the static cache itself, so changes made through the returned table are
     * visible to every instance.
     */
    public Hashtable getCache() {
        if (isHtml) {
            return cache;
        } else {
            return performer.getCache();
        }
    }

    /**
     * Wraps the single file pair in the Vectors that baApplet.uploadFiles expects, with an empty
     * location. Both a thrown exception and a non-empty returned error end as false, with a line
     * on standard error.
     */
    public boolean upload(String local_file, String remote_file) {

        Vector files = new Vector();
        Vector names = new Vector();
        files.addElement(local_file);
        names.addElement(remote_file);
        String err = "";

        String location = "";
        try {
            err = baApplet.uploadFiles(files, names, location);
        } catch (Exception exp) {
            exp.printStackTrace();
            err = exp.toString();
        }
        if (err.length() != 0) {
            System.err.println("Upload error:" + err);
            return false;
        }
        return true;
    }

    /**
     * Exports the form shown by the panel from getpp, in both modes.
     */
    public void exportToExcel() throws java.lang.Throwable {
        baApplet.exportFormExcel(this.getpp());
    }

    /**
     * Rewrites each cell of the caller's array in place before the export. If that pass throws,
     * the remaining cells keep their values and the export still runs.
     */
    public void exportToExcel(String cells[][]) {
        try {
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    cells[i][j] = new String(cells[i][j].getBytes(""));
                }
            }
        } catch (Exception exp) {
        }
        decodeXls.exportToExcel(cells);
    }

    /**
     * No panel exists in HTML mode, so null is returned. Client mode asks the current frame for a
     * department pane with the fixed arguments 3 and true and an empty file name.
     */
    public javax.swing.JPanel getDeptPane(String id) {
        if (isHtml) {
            return null;
        }
        return performer.current.getDeptPane("", 3, true, id, "");
    }

    public javax.swing.JPanel getDeptPane(String id, String file) {
        if (isHtml) {
            return null;
        }
        return performer.current.getDeptPane("", 3, true, id, file);
    }

    /**
     * Prefers baApplet.applet and falls back to baApplet.applet1 when it is null.
     */
    public java.applet.Applet getApplet() {
        if (baApplet.applet == null) {
            return baApplet.applet1;
        } else {
            return baApplet.applet;
        }
    }

    /**
     * Passes 2 to show_print_pdf, the same code that action(6) passes to show_print for printing.
     */
    public String generatePDF() {
        return this.getpp().show_print_pdf(2);
    }

    /**
     * Ignored in HTML mode. In client mode the current frame switches to the given data file.
     */
    public void changeDat(String dat) {
        if (isHtml) {
            return;
        }
        performer.current.changeDat1(dat);
    }

    public void changeDat(String dat, String table_name, Hashtable table_data) {
        if (isHtml) {
            return;
        }
        performer.current.changeDat1(dat, table_name, table_data);
    }


    /**
     * Returns null in HTML mode. Otherwise baApplet fetches the file's bytes.
     */
    public byte[] getByte(String file) {
        if (isHtml) {
            return null;
        }
        return baApplet.getByte(file);
    }

    /**
     * Stores the printer id in the cache under "printer_asign." plus the function name, for
     * example "printer_asign.Orders". A null id is stored as an empty string. HTML mode returns
     * before anything is stored.
     */
    public void setPrinter(String id) {
        if (isHtml) {
            return;
        }
        if (id == null) {
            id = "";
        }
        String function_name = this.getFunctionName();
        this.put("printer_asign." + function_name, id);
    }

    /**
     * HTML mode returns a new empty Vector, never null.
     */
    public Vector getFlowStates() {
        if (isHtml) {
            return new Vector();
        } else {
            return getpp().getFlowStates();
        }
    }

    /**
     * Same send-then-log pattern as sendMailUTF8. The log lists recipients instead of attachments
     * and is written with the platform default charset.
     */
    public String sendMailccUTF8(String smtp_ip, String from,
            String[] to_users, String subject, String content, String files[],
            String uid, String pid) throws Exception {
        if (isHtml) {
            long t1 = System.currentTimeMillis();
            String err_msg = smtp.sendMailccUTF8(smtp_ip, from, to_users,
                    subject,
                    content, files, uid, pid);
            long t2 = System.currentTimeMillis();
            try {
                StringBuffer buf = new StringBuffer();
                buf.
                        append("--------- Mail log --------- " +
                        datetime.getToday() + " " + datetime.getTime(""));
                buf.append("\r\n").append("  Host:").append(smtp_ip).
                        append("\r\n").append("  Subject:").append(subject);

                for (int i = 0; i < to_users.length; i++) {
                    buf.append((to_users[i] + ""));
                }
                String content_tmp = content;
                buf.append("\r\n").append("  Content:").append(content_tmp);
                if (!err_msg.equals("")) {
                    buf.append((err_msg + ""));
                } else {
                    buf.append("\r\n\r\n").append("  Sucessed!");
                }
                buf.append(" (").append(t2 - t1).append("").
                        append("").toString();
                buf.append("");
                try {
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes());
                    fo.close();
                } catch (Exception exp) {
                    try {
                        Thread.currentThread().sleep(2000);
                    } catch (Exception exp1) {
                    }
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes());
                    fo.close();
                }
            } catch (Throwable exp) {
                exp.printStackTrace(System.out);
            }

            return err_msg;
        } else {
            return baApplet.sendMailccUTF8(smtp_ip, from, to_users, subject,
                    content, files, uid, pid);
        }
    }

    /**
     * Returns the slider of the panel from getpp, in both modes.
     */
    public javax.swing.JSlider getSlider() {
        return this.getpp().getSlider();
    }

    /**
     * Passes a null text, leaving the label choice to performer.current.setPercent.
     */
    public void percent(int value) {
        percent(value, null);
    }

    public void percent(int value, String text) {
        performer.current.setPercent(value, text);
    }

    public void setPrintVertical(boolean vertical) {
        this.getpp().setPrintVertical(vertical);
    }

    public String getInformation() {
        return "";
    }

    /**
     * HTML mode returns datetime.getToday. Client mode uses the server date from getDate and
     * retries once after 500 ms when it is null; if it is still null, it falls back to the local
     * datetime.getToday and prints a notice.
     */
    public int getToday() {
        if (isHtml) {
            return datetime.getToday();
        }
        Date d = getDate();
        if (d == null) {
            try {
                Thread.sleep(500);
                d = getDate();
            } catch (Exception exp) {
            }
        }
        if (d == null) {
            System.err.println("use Client datetime !");
            return datetime.getToday();
        }
        // Packs the date as year*10000 + month*100 + day and subtracts a fixed offset: 110000 when
        // getYear is below 1900, 11910000 otherwise. The +1 is needed because getMonth is
        // zero-based.
        int year = d.getYear();
        int ad = 11910000;
        if (year < 1900) {
            ad = 110000;
        }
        int today = d.getYear() * 10000 + (d.getMonth() + 1) * 100 +
                d.getDate() -
                ad;
        return today;
    }

    /**
     * Splits the packed value from getToday, so 1130315 gives year 113, month 3 and day 15, which
     * pad to "03" and "15".
     */
    public String getToday(String format) {
        String ret = "0";

        int today = this.getToday();
        int year = today / 10000;
        int month = today / 100 % 100;
        int day = today % 100;

        String year_s = "";
        String month_s = "";
        String day_s = "";

        year_s = String.valueOf(year);

        // year2_s is year+1911 in full and year1_s is its last two digits, so year 113 gives
        // "2024" and "24". year_s keeps the unshifted year.
        String year1_s = String.valueOf(year + 1911).substring(
                String.valueOf(year + 1911).length() - 2);

        String year2_s = String.valueOf(year + 1911);

        if (month < 10) {
            month_s = "0" + String.valueOf(month);
        } else {
            month_s = "" + month;
        }
        if (day < 10) {
            day_s = "0" + String.valueOf(day);
        } else {
            day_s = "" + day;
        }

        // Formats are tested in order and the first equal text sets ret; an unmatched format
        // yields "0". With the example above, "YYYY/mm/dd" gives "2024/03/15" and "mm/dd/YYYY"
        // gives "03/15/2024".
        if (format.equals("")) {
            ret = year_s + "/" + month_s + "/" + day_s;
        } else if (format.equals("")) {
            ret = month_s + "/" + day_s + "/" + year_s;
        } else if (format.equals("")) {
            ret = year_s + month_s + day_s;
        } else if (format.equals("")) {
            ret = month_s + day_s + year_s;
        } else if (format.equals("")) {
            ret = year_s + month_s;
        } else if (format.equals("")) {
            ret = year_s + "/" + month_s;
        } else if (format.equals("")) {
            ret = month_s + day_s;
        } else if (format.equals("YYYY/mm/dd")) {
            ret = year2_s + "/" + month_s + "/" + day_s;
        } else if (format.equals("mm/dd/YYYY")) {
            ret = month_s + "/" + day_s + "/" + year2_s;
        } else if (format.equals("")) {
            ret = year2_s + month_s + day_s;
        } else if (format.equals("")) {
            ret = month_s + day_s + year2_s;
        } else if (format.equals("")) {
            ret = year1_s + "/" + month_s + "/" + day_s;
        } else if (format.equals("")) {
            ret = month_s + "/" + day_s + "/" + year1_s;
        } else if (format.equals("")) {
            ret = year1_s + month_s + day_s;
        } else if (format.equals("")) {
            ret = month_s + day_s + year1_s;
        } else if (format.equals("")) {
            ret = year1_s + "," + month_s + "," + day_s;
        } else if (format.equals("")) {
            ret = month_s + "," + day_s + "," + year1_s;
        } else if (format.equals("")) {
            ret = year1_s + month_s;
        } else if (format.equals("")) {
            ret = year1_s + "/" + month_s;
        } else if (format.equals("")) {
            ret = year2_s + month_s;
        } else if (format.equals("YYYY/mm")) {
            ret = year2_s + "/" + month_s;
        } else {
            ret = "0";
        }
        return ret;
    }

    /**
     * HTML mode stores the value twice. It goes into the per-user table under
     * "HASH.<dat_name>.<user>", which is created on first use, and into the shared static cache
     * under the bare key, where any user's get can find it. Client mode hands the pair to
     * performer's cache.
     */
    public void put(Object key, Object value) {
        if (isHtml) {
            String uid = getUser();
            Hashtable h = (Hashtable) cache.get("HASH." + dat_name + "." + uid);
            if (h == null) {
                h = new Hashtable();
                cache.put("HASH." + dat_name + "." + uid, h);
            }
            h.put(key, value);

            //also keep it in the shared cache
            cache.put(key, value);
        } else {
            performer.putToCache(key, value);
        }
    }

    /**
     * Returns a stream for the file held by the named cLabel. It returns null when no such label
     * exists, when the label is not a file-upload field, or when opening fails.
     */
    public InputStream getInputStream(String name) {
        cLabel label = cLabel.getcLabel(name);
        if (label == null) {
            return null;
        }
        if (!label.isFileUpload()) {
            return null;
        }
        // A non-local value names a file on the server. Without an upload_path the path is
        // "files/<first tab title>/<value>", so tab "Orders" and value "a.pdf" give
        // "files/Orders/a.pdf". With an upload_path, the value is used alone, prefixed by "../"
        // when neither it nor upload_path starts with "/".
        if (!label.isLocalFile()) {
            Hashtable data = label.getData();
            String upload_path = (String) data.get("upload_path");
            if (upload_path == null) {
                upload_path = "";
            }
            String v = label.getValue();

            String prefix = "";
            if (upload_path.length() == 0) {
                prefix = "files/" +
                        label.ppanel1.btp.getTitleAt(0).trim();
            } else {
                if (!v.startsWith("/") && !upload_path.startsWith("/")) {
                    v = "../" + v;
                }
            }
            // The "/" joiner is dropped when there is no prefix, so the value is not turned into
            // an absolute path.
            String append = "/";
            if (prefix.length() == 0) {
                append = "";
            }
            try {
                return baApplet.getInputStream(prefix + append + v);
            } catch (Exception exp) {
                return null;
            }
        } else {
            String v = label.getValue();
            // A value containing double quotes is treated as a quoted list of local files and
            // zipped into one new file before opening. If zipping throws, the original value is
            // opened instead.
            if (v.indexOf("\"") != -1) {
                try {
                    v = buildZipFile(v);
                } catch (Exception exp) {
                }
            }
            try {
                return new FileInputStream(v);
            } catch (Exception exp) {
                System.err.println("File " + v + " error!\r\n" + exp);
                return null;
            }
        }
    }

    /**
     * Both modes read performer.user_id, so the per-user cache keys in HTML mode also depend on
     * it.
     */
    public String getUser() {
        return performer.user_id;
    }

    /**
     * Returns baApplet.JNLP_URL as the code base.
     */
    public java.net.URL getCodeBase() {
        return baApplet.JNLP_URL;
    }

    public void play(String file) {
        performer.play(file);
    }

    public String getMSN(String id) {
        if (isHtml) {
            return bdata.getMSN(dat_name, id);
        } else {
            return performer.getMSN(id);
        }
    }

    /**
     * filename2 always starts with "?", so the save dialog always opens, pre-filled with filename.
     * Nothing is written if the user cancels or if value_data is null.
     */
    public void save(byte[] value_data, String filename) throws IOException {
        String filename2 = "?" + filename;
        if (filename2.startsWith("?")) {
            javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
            chooser.setSelectedFile(new File(filename2.substring(1)));
            if (chooser.showSaveDialog(performer.current) !=
                    javax.swing.JFileChooser.APPROVE_OPTION) {
                return;
            }
            filename2 = chooser.getSelectedFile().getAbsolutePath();
        }
        if (value_data != null) {
            FileOutputStream fo = new FileOutputStream(filename2);
            fo.write(value_data, 0, value_data.length);
            fo.close();
        }
    }

    /**
     * Copies the baApplet stream named by value into the local file in 1 KB chunks. Both streams
     * are closed after the copy loop ends normally.
     */
    public void save(String value, String filename) throws IOException {
        int len = 0;
        byte buf[] = new byte[1024];
        InputStream is = baApplet.getInputStream(value);
        FileOutputStream fo = new FileOutputStream(filename);
        while ( (len = is.read(buf)) != -1) {
            fo.write(buf, 0, len);
        }
        fo.close();
        is.close();
    }

    /**
     * Builds a talk from the connection values and sets its sql_log from global_config, with a
     * missing entry becoming empty. It registers the talk with performer under function_name and
     * only then pings the pool, so a failed ping throws while the talk stays registered.
     */
    public void setTalk(String function_name, String connect_str, String user,
            String password, String class_name, String connect_type) throws Exception {
        try {
            talk c = new talk(connect_str, user, password, class_name,
                    connect_type);
            c.setObjID("");
            String ppp = (String) performer.global_config.get("sql_log");
            if (ppp == null) {
                ppp = "";
            }
            c.sql_log = ppp;

            performer.putTalk(function_name, c);

            c.pingServerFromPool();
        } catch (Exception exp) {
            throw exp;
        }
    }

    /**
     * Maps function_name to an existing connection id in performer.DBMAP. The try block only
     * rethrows.
     */
    public void setTalk(String function_name, String connect_id) throws
            Exception {
        try {
            performer.DBMAP.put(function_name, connect_id);
        } catch (Exception exp) {
            throw exp;
        }
    }

    /**
     * Bosses of a department, looked up through bdata for dat_name in HTML mode or through
     * performer otherwise.
     */
    public Vector getBossList(String dept_id) {
        if (isHtml) {
            return bdata.getBossList(dat_name, dept_id);
        } else {
            return performer.getBossList(dept_id);
        }
    }

    /**
     * Same switch as the department overload, selecting bosses by level instead.
     */
    public Vector getBossList(int level) {
        if (isHtml) {
            return bdata.getBossList(dat_name, level);
        } else {
            return performer.getBossList(level);
        }
    }

    /**
     * Display name of a user, from bdata for dat_name in HTML mode or from performer otherwise.
     */
    public String getName(String user_id) {
        if (isHtml) {
            return bdata.getName(dat_name, user_id);
        } else {
            return performer.getName(user_id);
        }
    }

    /**
     * HTML mode gets the connection registered for func_name in the dat_name definition. Client
     * mode gets the one that setTalk registered with performer.
     */
    public talk getTalk(String func_name) {
        if (isHtml) {
            return bdata.getTalk(dat_name, func_name);
        } else {
            return performer.getTalk(func_name);
        }
    }

    /**
     * Asks the server for to-do counts (step 112) and parses each line "key=value" into key and
     * Integer, so "pending=3" maps "pending" to 3. Lines without "=" are skipped and non-numeric
     * values are printed to standard error. Any failure returns what was parsed up to that point.
     */
    public Hashtable getFlowToDoList() {
        Hashtable ls_html = new Hashtable();
        try {
            //connect to URL and get special file
            URL jcx_dir = baApplet.JNLP_URL;
            String jcx_url = jcx_dir.getProtocol() + "://" + jcx_dir.getHost();
            int jcx_port = jcx_dir.getPort();
            if (jcx_port != -1) {
                jcx_url += ":" + jcx_port;
            }
            jcx_url += "/";
            URL u = new URL(jcx_url + baApplet.prefix +
                            "/baServer3?step=112&utf="
                            + 1 + "&uid=" + performer.user_id
                            + "&uid1=" + performer.user_id1 +
                            "&file=" + performer.edit_file_name);

            BufferedInputStream b_is = new BufferedInputStream(u.openStream());
            DataInputStream di = new DataInputStream(b_is);
            String line = "";
            while ( (line = di.readLine()) != null) {
                try {
                    line = new String(line.getBytes("8859_1"), "");
                } catch (Exception exp) {
                }
                // Escaped Unicode sequences are expanded before the line is split at its first
                // "=".
                line = performer.fromEscapeUnicode(line);

                int ind = line.indexOf("=");
                if (ind != -1) {
                    String key = line.substring(0, ind);
                    String value = line.substring(ind + 1);
                    try {
                        ls_html.put(key, new Integer(value));
                    } catch (Exception exp) {
                        System.err.println(line);
                    }
                }

            }
            return ls_html;

        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return ls_html;
    }

    /**
     * Wraps the panel's flow result set in a bResultSet. A null result set is returned as null.
     */
    public bResultSet getFlowResultSet() {
        pResultSet rs = this.getpp().getFlowResultSet();
        if (rs == null) {
            return null;
        } else {
            return new bResultSet(rs);
        }
    }

    public String getEmail(String user_id) {
        if (isHtml) {
            return bdata.getEmail(dat_name, user_id);
        } else {
            return performer.getEmail(user_id);
        }
    }

    /**
     * Same send-then-log pattern as sendMailccUTF8, without the up-front re-encoding that
     * sendMailbcc applies.
     */
    public String sendMailbccUTF8(String smtp_ip, String from,
            String[] to_users, String subject, String content, String files[],
            String uid, String pid) throws Exception {
        if (isHtml) {
            long t1 = System.currentTimeMillis();
            String err_msg = smtp.sendMailbccUTF8(smtp_ip, from, to_users,
                    subject, content,
                    files, uid, pid);
            long t2 = System.currentTimeMillis();
            try {
                StringBuffer buf = new StringBuffer();
                buf.
                        append("--------- Mail log --------- " +
                        datetime.getToday() + " " + datetime.getTime(""));
                buf.append("\r\n").append("  Host:").append(smtp_ip).
                        append("\r\n").append("  Subject:").append(subject);

                for (int i = 0; i < to_users.length; i++) {
                    buf.append((to_users[i] + ""));
                }
                String content_tmp = content;
                buf.append("\r\n").append("  Content:").append(content_tmp);
                if (!err_msg.equals("")) {
                    buf.append((err_msg + ""));
                } else {
                    buf.append("\r\n\r\n").append("  Sucessed!");
                }
                buf.append(" (").append(t2 - t1).append("").
                        append("").toString();
                buf.append("");
                try {
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes());
                    fo.close();
                } catch (Exception exp) {
                    try {
                        Thread.currentThread().sleep(2000);
                    } catch (Exception exp1) {
                    }
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes());
                    fo.close();
                }
            } catch (Throwable exp) {
                exp.printStackTrace(System.out);
            }
            return err_msg;
        } else {
            return baApplet.sendMailbccUTF8(smtp_ip, from, to_users, subject,
                    content, files, uid, pid);
        }
    }

    /**
     * Forwards the search text to the panel from getpp.
     */
    public void search(String value) {
        this.getpp().search(value);
    }

    /**
     * Sends an SMS message.
     * @param username String 使用者帳號
     * @param password String 使用者密碼
     * @param mobile String 接收簡訊的手機號碼(09xxxxxxxx(單筆),09xxxxxxxx,09xxxxxxxx,...(多筆,使用半形逗號(,)分隔)
     * @param message String 簡訊內容
     * @return String
     */
    public String sendSMS(String username, String password, String mobile,
                          String message) {

        // Sends one HTTP/1.1 POST to /send.php, built by hand over a plain socket on port 80. It
        // returns an empty string unless the reply's tenth line starts with "msgid=-"; in that
        // case it returns the text after "msgid=", keeping the minus sign. Any exception returns a
        // fixed error message instead of throwing.
        try {
            String ID = "";
            String host = "";
            String url = "";
            String ret = "";
            String en_username = username;
            String en_password = password;
            String type = "now";
            String en_mobile = mobile;

            String encoding = "";
            String popup = "";
            String encrypt = "";
            String vldtime = "";
            String dlvtime = "";
            int usedlen = 0;

            // The parameter values are joined into the form body as given, with no URL encoding
            // applied here.
            String requestboby = "username=" + en_username + "&password=" +
                    en_password +
                    "&type=" + type +
                    "&encoding=" + encoding + "&popup=" + popup + "" +
                    encrypt +
                    "&mobile=" + en_mobile + "&message=" + message +
                    "&vldtime=" +
                    vldtime + "&dlvtime=" + dlvtime;

            int contentlength = 0;
            // The Content-Length header must equal the number of body bytes written after the
            // blank line.
            contentlength = requestboby.getBytes("").length;
            String header = "";


            header = header + "POST /send.php HTTP/1.1"
                     + "\r\n";
            header = header + "";

            header = header + "Content-Length: " + contentlength + "" +
                     "\r\n";
            header = header +
                     "Content-Type: application/x-www-form-urlencoded" + "\r\n";
            header = header + "Connection: Close" + "\r\n";

            // A blank line separates the headers from the body. println then adds its own line
            // ending after the trailing CRLF.
            String SendData = header + "\r\n" + requestboby + "\r\n";

            int Port = 80;
            Socket oSocket = new Socket("", Port);
            InputStream inputstream = oSocket.getInputStream();
            OutputStream outputstream = oSocket.getOutputStream();
            DataInputStream is = new DataInputStream(inputstream);
            PrintStream out = new PrintStream(outputstream);

            String line = null;
            out.println(SendData);

            //the tenth response line holds the result
            int ppp = 1;
            while (true) {
                line = is.readLine();
                if (ppp == 10) {
                    ret = line;
                }
                if (line == null) {
                    break;
                }
                ppp = ppp + 1;
            }
            is.close();
            out.close();
            inputstream.close();
            outputstream.close();
            oSocket.close();

            // Only a reply beginning "msgid=-" passes this test, so every other tenth line,
            // whatever it holds, returns "".
            if (!ret.startsWith("msgid=-")) {
                return ("");
            }
            if (ret.startsWith("msgid=")) {
                ret = ret.substring(6);
            }
            return ret;

        } catch (Exception ex) {
            return "無法連接 TwSMS API Server!";
        }
    }

    /**
     * get an object from the cache
     */
    public Object get(Object key) {
        // Looks first in the caller's per-user table and then in the shared cache, so a per-user
        // value hides a shared value under the same key.
        if (isHtml) {
            String uid = getUser();
            String d_name = dat_name;
            // When fullfilename holds a comma, the data name for the key is the text before it, so
            // "hr.dat,x" gives "hr.dat". put always uses dat_name, so when the two differ the
            // per-user lookup misses and only the shared cache answers.
            if (fullfilename != null) {
                int ppp = fullfilename.indexOf(",");
                if (ppp != -1) {
                    d_name = fullfilename.substring(0, ppp);
                }
            }
            Hashtable h = (Hashtable) cache.get("HASH." + d_name + "." + uid);
            Object obj = null;
            if (h != null) {
                obj = h.get(key);
            }
            if (obj == null) {
                obj = cache.get(key);
            }
            return obj;
        } else {
            return performer.getFromCache(key);
        }
    }

    /**
     * Opens the URL in the same window by passing target "_self".
     */
    public void showDocument(String url) {
        showDocument(url, "_self");
    }

    public void showDocument(String url, String target) {
        baApplet.showDocument(url, target);
    }

    /**
     * Fetches a serialized Hashtable from the server (step 116). The where clause and function id
     * are Unicode-escaped and URL-encoded before going into the query string. Errors are printed
     * and leave the result as an empty table.
     */
    public Hashtable check_count_in_server116(String function_id,
            String where) {
        Hashtable ls_html = new Hashtable();
        //connect to URL and get special file
        URL jcx_dir = baApplet.JNLP_URL;
        String jcx_url = jcx_dir.getProtocol() + "://" + jcx_dir.getHost();
        int jcx_port = jcx_dir.getPort();
        if (jcx_port != -1) {
            jcx_url += ":" + jcx_port;
        }
        jcx_url += "/";
        try {
            // file defaults to the current data name and may be replaced by an entry in the form's
            // h_data table.
            String file = this.getDatName();

            Hashtable datas = (Hashtable) init.get("h_data");
            if (datas != null) {
                if (datas.get("") != null) {
                    file = (String) datas.get("");
                }
            }

            URL u = new URL(jcx_url + baApplet.prefix +
                            "/baServer3?step=116&" +
                            "where1=" +
                            URLEncoder.encode(performer.toEscapeUnicode(where)) +
                            "&" +
                            "uid=" + this.getUser() +
                            "" +
                            performer.edit_file_name +
                            "&file=" + file +
                            "&function1=" +
                            URLEncoder.encode(performer.toEscapeUnicode(
                            function_id)));

            InputStream in = null;
            ObjectInputStream ois = null;
            in = u.openStream();
            ois = new ObjectInputStream(in);
            // The filter accepts only classes from java.lang and java.util and rejects every other
            // class in the stream, so readObject fails on anything else and the empty table is
            // returned. It has to be set before readObject, which is the call that creates the
            // objects.
            ois.setObjectInputFilter(java.io.ObjectInputFilter.Config.createFilter(
                    "java.lang.*;java.util.*;!*"));
            try {
                ls_html = (Hashtable) ois.readObject();
            } catch (Exception exp) {
                exp.printStackTrace();
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return ls_html;
    }

    /**
     * Boss of a user at the given level, from bdata for dat_name in HTML mode or from performer
     * otherwise.
     */
    public String getBoss(String user_id, int level) {
        if (isHtml) {
            return bdata.getBoss(dat_name, user_id, level);
        } else {
            return performer.getBoss(user_id, level);
        }
    }

    public String getDeptBoss(String pid) {
        if (isHtml) {
            return bdata.getDeptBoss(dat_name, pid);
        } else {
            return performer.getDeptBoss(pid);
        }
    }

    /**
     * Always throws in HTML mode. Client mode returns performer.user_pwd as stored.
     */
    public String getPassword() throws Exception {
        if (isHtml) {
            throw new Exception("Not support in html version!");
        }
        return performer.user_pwd;
    }

    /**
     * Passes -1 for both the DPI and the page number.
     */
    public String[] generateJPG() {
        return this.getpp().show_print_jpg(2, -1, -1);
    }

    public String[] generateJPG(int DPI, int page_number) {
        return this.getpp().show_print_jpg(2, DPI, page_number);
    }

    /**
     * send data
     *
     * @param smtp_ip String
     * @param from String
     * @param to_users String[]
     * @param subject String
     * @param content String
     * @param files String[]
     * @throws Exception
     */
    public String sendMailcc(String smtp_ip, String from,
            String[] to_users, String subject, String content, String files[],
            String uid, String pid) throws Exception {
        // Re-encodes with the platform default charset before the mode is checked, so both the
        // client call and the HTML log receive the converted text.
        subject = new String(subject.getBytes(), "8859_1");
        content = new String(content.getBytes(), "8859_1");
        if (isHtml) {
            long t1 = System.currentTimeMillis();
            String err_msg = smtp.sendMailcc(smtp_ip, from, to_users, subject,
                                             content, files, uid, pid);
            long t2 = System.currentTimeMillis();
            try {
                StringBuffer buf = new StringBuffer();
                buf.
                        append("--------- Mail log --------- " +
                        datetime.getToday() + " " + datetime.getTime(""));
                buf.append("\r\n").append("  Host:").append(smtp_ip).
                        append("\r\n").append("  Subject:").append(subject);

                for (int i = 0; i < to_users.length; i++) {
                    buf.append((to_users[i] + ""));
                }
                String content_tmp = content;
                buf.append("\r\n").append("  Content:").append(content_tmp);
                if (!err_msg.equals("")) {
                    buf.append((err_msg + ""));
                } else {
                    buf.append("\r\n\r\n").append("  Sucessed!");
                }
                buf.append(" (").append(t2 - t1).append("").
                        append("").toString();
                buf.append("");
                try {
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes("8859_1"));
                    fo.close();
                } catch (Exception exp) {
                    try {
                        Thread.currentThread().sleep(2000);
                    } catch (Exception exp1) {
                    }
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes("8859_1"));
                    fo.close();
                }
            } catch (Throwable exp) {
                exp.printStackTrace(System.out);
            }
            return err_msg;
        } else {
            return baApplet.sendMailcc(smtp_ip, from, to_users, subject,
                                       content, files, uid, pid);
        }
    }

    /**
     * HTML mode has no toolbar and returns null. Client mode returns the flow toolbar of the panel
     * from getpp.
     */
    public javax.swing.JToolBar getFlowToolBar() {
        if (isHtml) {
            return null;
        }
        return this.getpp().getFlowToolBar();
    }

    public InputStream openURL(URL url) throws Exception {
        return url.openStream();
    }

    /**
     * Lists each function row's name in table order, trimmed and indented one space per level. A
     * missing name becomes empty and a missing or bad level counts as 0. Unlike showDialog, this
     * reads the plain "name" column, not the localized one.
     */
    public Vector getFunctions() {
        Vector data = performer.getFuncData();
        Vector ret = new Vector();
        String id = "0";
        String name = "";
        Hashtable table = null;
        for (int i = 0; i < data.size(); i++) {
            table = (Hashtable) data.elementAt(i);
            name = (String) table.get("name");
            if (name == null) {
                name = "";
            }
            name = name.trim();
            //for display function name by level
            int level = 0;
            try {
                level = Integer.parseInt(table.get("level").toString());
            } catch (Exception exp) {
            }
            for (int j = 0; j < level; j++) {
                name = " " + name;
            }//for j

            ret.addElement(name);
        }
        return ret;
    }

    /**
     * Ignored in HTML mode. Client mode writes the message to performer.status, which getMessage
     * reads back.
     */
    public void message(String message) {
        if (isHtml) {
            return;
        }
        performer.status.setText(message);
    }

    /**
     * Reads per-user settings from performer.user_config. HTML mode always returns null.
     */
    public Object getProperty(Object key) {
        if (isHtml) {
            return null;
        }
        return performer.user_config.get(key);
    }

    /**
     * A few alias keys are remapped before the global_config lookup; "DETAIL", for example, reads
     * "detail_position". HTML mode returns null for every key.
     */
    public Object getSystemProperty(Object key) {
        if (isHtml) {
            return null;
        }
        if (key.equals("TABLE")) {
            key = "";
        }
        if (key.equals("ID_FIELD")) {
            key = "";
        }
        if (key.equals("ACCOUNT_DB")) {
            key = "";
        }

        if (key.equals("DETAIL")) {
            key = "detail_position";
        }
        return performer.global_config.get(key);
    }

    /**
     * Ignored in HTML mode. Client mode writes to performer.user_config, where getProperty reads
     * it back.
     */
    public void putProperty(Object key, Object value) {
        if (isHtml) {
            return;
        }
        performer.user_config.put(key, value);
    }

    public Hashtable ldap_query(String ldap_server, String ldap_user,
                                String ldap_passwd,
                                String search_dc, String search_pattern,
                                int operation_type) throws
            Exception {
        // LDAP queries are delegated to baApplet in both modes.
        return baApplet.ldap_query(ldap_server, ldap_user, ldap_passwd,
                                   search_dc, search_pattern, operation_type);
    }

    /**
     * Data name that most helpers key on: dat_name in HTML mode, performer.edit_file_name
     * otherwise.
     */
    public String getDatName() {
        if (isHtml) {
            return dat_name;
        } else {
            return performer.edit_file_name;
        }
    }

    /**
     * In HTML mode, maps a logical table name through the Properties file named by the "table_map"
     * entry of global_config. The file is loaded from the babylon directory and cached per
     * dat_name in T_MAPS, and unmapped names come back unchanged. With the line "orders=t_orders"
     * in the file, "orders" becomes "t_orders".
     */
    public String replaceTableName(String table_name) {
        if (isHtml) {
            Properties p = (Properties) T_MAPS.get(dat_name);
            if (p == null) {
                Hashtable data = bdata.getDATA(dat_name);
                Hashtable global_config = (Hashtable) data.get("global_config");
                p = new Properties();
                String table_map_file_name = (String) global_config.get("table_map");
                // When no map is configured, the name is returned without caching anything, so
                // global_config is checked again on every call.
                if (table_map_file_name == null || table_map_file_name.trim().
                    length() == 0) {
                    return table_name;
                }
                try {
                    FileInputStream in = new FileInputStream("babylon/" +
                            table_map_file_name);
                    p.load(in);
                    in.close();
                    T_MAPS.put(dat_name, p);
                } catch (Exception exp) {
                    exp.printStackTrace();
                    System.err.println("File " + table_map_file_name +
                                       " not found in server!");
                    return table_name;
                }
            }
            String ret = p.getProperty(table_name);
            if (ret == null) {
                return table_name;
            }
            return ret;

        } else {
            return performer.getTableName(table_name);
        }
    }

    /**
     * Ignored in HTML mode. Client mode starts performer's wait display, which stopWait ends.
     */
    public void showWait() {
        if (isHtml) {
            return;
        }
        performer.startWait0();
    }

    /**
     * LDAP bind operation
     */
    public Hashtable ldap_bind(String ldap_server, String ldap_user,
                               String ldap_passwd,
                               String search_dc, String search_pattern) throws
            Exception {
        // Bind requests are delegated to baApplet in both modes.
        return baApplet.ldap_bind(ldap_server, ldap_user, ldap_passwd,
                                  search_dc, search_pattern);
    }

    public void stopWait() {
        if (isHtml) {
            return;
        }
        performer.stopWait();
    }

    /**
     * Returns the labels of the panel from getpp, in both modes.
     */
    public Hashtable getAllcLabels() {
        return this.getpp().getAllcLabels();
    }

    /**
     * Client mode reads the "mailserver" entry of global_config, returning empty when it is
     * missing.
     */
    public String getEmailServer() {
        if (isHtml) {
            return bdata.getEmailServer(dat_name);
        } else {
            String email_server = (String) performer.global_config.get("mailserver");
            if (email_server == null) {
                email_server = "";
            }
            return email_server;
        }
    }

    /**
     * HTML mode returns a new empty table. Client mode returns performer's live rights table.
     */
    public Hashtable getUserRight() {
        if (isHtml) {
            return new Hashtable();
        }
        return performer.user_right;
    }

    /**
     * Uses the same crypt or performer switch as encrypt_passwd, with a caller-supplied key.
     */
    public String encrypt(String value, String key) {
        if (isHtml) {
            return crypt.encrypt(value, key);
        } else {
            return performer.encrypt(value, key);
        }
    }

    public javax.swing.JPanel getFlowStatus() {
        if (isHtml) {
            return null;
        }
        return performer.getFlowStatus();
    }

    public void stopPlay(String file) {
        performer.stopPlay(file);
    }

    /**
     * message mapping
     */
    public String translate(String msg) {
        // HTML mode takes the locale and the "func_key" value from init and passes the latter to
        // bdata as the user argument.
        if (isHtml) {
            String locale = (String) init.get("locale");
            String user_id = (String) init.get("func_key");
            return bdata.translate(dat_name, msg, locale, user_id);
        } else {
            return performer.translate(msg);
        }
    }

    /**
     * Same as translate(msg), except that the caller supplies the language and init's locale is
     * not read.
     */
    public String translate(String msg, String lange) {
        if (isHtml) {
            String user_id = (String) init.get("func_key");
            return bdata.translate(dat_name, msg, lange, user_id);
        } else {
            return performer.translate(msg, lange);
        }
    }

    /**
     * get now information
     */
    public java.util.Date getDate() {
        // HTML mode uses the local clock. Client mode returns null when baApplet fails, and
        // getToday handles that case by retrying.
        if (isHtml) {
            return new java.util.Date();
        }
        try {
            return baApplet.getDate();
        } catch (Exception exp) {
            exp.printStackTrace();
            return null;
        }
    }

    /**
     * HTML mode has no function id and returns an empty string.
     */
    public String getFunctionID() {
        if (isHtml) {
            return "";
        }
        return getpp().getFunctionID();
    }

    /**
     * HTML mode reads "formname" from init and returns empty when it is missing. Client mode reads
     * the "name" entry of the panel's form data.
     */
    public String getFormName() {
        if (isHtml) {
            String form_name = (String) init.get("formname");
            if (form_name == null) {
                form_name = "";
            }
            return form_name;
        }
        return (String) (this.getpp().getFormData().get("name"));
    }

    /**
     * Wraps the panel's current result set in a bResultSet. A null result set is returned as null.
     */
    public bResultSet getResultSet() {
        pResultSet rs = this.getpp().getResultSet();
        if (rs == null) {
            return null;
        } else {
            return new bResultSet(rs);
        }
    }

    public javax.swing.JPanel getSliderPanel() {
        return this.getpp().getSliderPanel();
    }

    /**
     * send data
     *
     * @param smtp_ip String
     * @param from String
     * @param to_users String[]
     * @param subject String
     * @param content String
     * @param files String[]
     * @throws Exception
     */
    public String sendMail(String smtp_ip, String from,
                           String to, String[] to_users, String files[],
                           String subject, String content, String[] cc_users,
                           String uid,
                           String pid) throws Exception {
        // This variant logs the attachment list rather than the recipients. The subject and
        // content are re-encoded only for the log, after the send, so smtp receives the caller's
        // original text.
        if (isHtml) {
            long t1 = System.currentTimeMillis();
            String err_msg = smtp.sendMail(smtp_ip, from, to, to_users, files,
                                           subject, content, cc_users, uid,
                                           pid);
            long t2 = System.currentTimeMillis();
            try {
                subject = new String(subject.getBytes(""), "8859_1");
                content = new String(content.getBytes(""), "8859_1");
                StringBuffer buf = new StringBuffer();
                buf.
                        append("--------- Mail log --------- " +
                        datetime.getToday() + " " + datetime.getTime(""));
                buf.append("\r\n").append("  Host:").append(smtp_ip).
                        append("\r\n").append("  Subject:").append(subject);

                for (int i = 0; i < files.length; i++) {
                    buf.append((files[i] + ""));
                }
                String content_tmp = content;
                buf.append("\r\n").append("  Content:").append(content_tmp);
                if (!err_msg.equals("")) {
                    buf.append((err_msg + ""));
                } else {
                    buf.append("\r\n\r\n").append("  Sucessed!");
                }
                buf.append(" (").append(t2 - t1).append("").
                        append("").toString();
                buf.append("");
                try {
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes("8859_1"));
                    fo.close();
                } catch (Exception exp) {
                    try {
                        Thread.currentThread().sleep(2000);
                    } catch (Exception exp1) {
                    }
                    FileOutputStream fo = new FileOutputStream(
                            "logs/maillog." + (new java.util.Date().getMonth() + 1),
                            true);
                    fo.write(buf.toString().getBytes("8859_1"));
                    fo.close();
                }
            } catch (Throwable exp) {
                exp.printStackTrace(System.out);
            }

            return err_msg;
        } else {
            return baApplet.sendMail(smtp_ip, from, to, to_users, files, subject,
                                     content, cc_users, uid, pid);
        }
    }

    /**
     * HTML mode calls a public method by reflection on a null target, so fun must be static. With
     * a parameter it looks for a method taking exactly one Object argument. Client mode delegates
     * to baApplet.call. Exceptions from the lookup or the call propagate to the caller.
     */
    public Object call(String class_name, String fun, Object parameter) throws
            Exception {
        if (isHtml) {
            Class c = Class.forName(class_name);
            Object obj = null;
            if (parameter == null) {
                return c.getMethod(fun).invoke(obj);
            } else {
                return c.getMethod(fun, new Class[] {Class.forName("java.lang.Object")}).
                        invoke(obj, new Object[] {parameter});
            }
        } else {
            return baApplet.call(class_name, fun, parameter);
        }
    }

    /**
     * Button 11 always comes from the current frame's panel. Other numbers come from pp_object
     * when it is set.
     */
    public javax.swing.JButton getButton(int number) {
        if (number != 11) {
            if (this.pp_object != null) {
                return ( (pPanel) pp_object).getButton(number);
            }
        }
        return performer.current.pp.getButton(number);
    }

    public void action(int id) {
        action(id, null);
    }

    /**
     * Maps action codes onto the current frame's panel: 1 add, 2 query with procedure_data, 3
     * update, 4 delete, 5 preview, 6 print, 61 copy preview, 7 list all, 8 history, 9 reload, 0
     * refresh the to-do list. Other codes do nothing. These calls always use performer.current.pp,
     * not pp_object.
     */
    public void action(int id, Hashtable procedure_data) {
        if (id == 1) {
            performer.current.pp.pre_add();

        } else if (id == 2) {
            performer.current.pp.query(procedure_data);

        } else if (id == 3) {
            // The button's enabled state is read before the update and restored in finally, so it
            // returns to its earlier value even if update_row throws or changes it.
            boolean ena = this.getButton(3).isEnabled();
            try {
                performer.current.pp.update_row();
            } finally {
                this.getButton(3).setEnabled(ena);
            }

        } else if (id == 4) {
            // Same save-and-restore of the enabled state as for update, around delete_row.
            boolean ena = this.getButton(4).isEnabled();
            try {
                performer.current.pp.delete_row();
            } finally {
                this.getButton(4).setEnabled(ena);
            }

        } else if (id == 5) {
            performer.current.pp.show_print(0); //preview print

        } else if (id == 6) {
            performer.current.pp.show_print(2); //print
        } else if (id == 61) {
            performer.current.pp.show_print(61); //copy preview print

        } else if (id == 7) {
            performer.current.pp.list_all();

        } else if (id == 8) {
            performer.current.pp.show_history(0);

        } else if (id == 9) {
            performer.current.pp.reload();

        } else if (id == 0) {
            performer.current.refresh_todolist();
        }
    }

    public String getAgent(String user_id) {
        if (isHtml) {
            return bdata.getAgent(dat_name, user_id);
        } else {
            return performer.getAgent(user_id);
        }
    }

    public String decrypt(String value, String key) {
        if (isHtml) {
            return crypt.decrypt(value, key);
        } else {
            return performer.decrypt(value, key);
        }
    }

    public javax.swing.JToolBar getToolBar() {
        if (isHtml) {
            return null;
        }
        return this.getpp().getToolBar();
    }

    /**
     * Returns performer.current.pp unless pp_object is set. Most panel calls here go through this
     * method, but action and getFlowCount use performer.current.pp directly.
     */
    pPanel getpp() {
        pPanel pp = performer.current.pp; //Default
        if (this.pp_object != null) {
            pp = (pPanel) this.pp_object;
        }
        return pp;
    }

    /**
     * Reads the sheet into rows of cell strings through decodeXls, in both modes.
     */
    public String[][] importFromExcel(String filename) throws Exception {
        return decodeXls.importFromExcel(filename);
    }

    public String[][] getFlowHistory() {
        return getpp().getFlowHistory();
    }

    /**
     * HTML mode sends through msn. Client mode delegates to baApplet.
     */
    public boolean sendMSN(String client, String message) throws Exception {
        if (isHtml) {
            return msn.message(client, message);

        } else {
            return baApplet.sendMSN(client, message);
        }
    }

    public javax.swing.JFrame showForm(String func_name) {
        return this.showForm(func_name, null);
    }

    /**
     * Performs the same function lookup as showDialog (key first, then name, localized caption,
     * level indent) but opens the form through show_form2, with no size or position arguments.
     */
    public javax.swing.JFrame showForm(String func_name, String where) {
        Vector data = performer.getFuncData();
        String id = "0";
        String name = "";
        String func_name2 = func_name;
        Hashtable table = null;
        for (int i = 0; i < data.size(); i++) {
            table = (Hashtable) data.elementAt(i);
            if (func_name.equals(table.get("key"))) {
                name = (String) table.get(
                        "name" + performer.locale_str);
                //for special language display
                if (name == null) {
                    name = table.get("name").toString();
                }
                func_name2 = name;
                id = i + "";
                break;
            }
        }
        if (name.equals("")) {
            for (int i = 0; i < data.size(); i++) {
                table = (Hashtable) data.elementAt(i);
                if (func_name.equals(table.get("name"))) {
                    String tmp = (String) table.get(
                            "name" + performer.locale_str);
                    //for special language display
                    if (tmp == null) {
                        tmp = table.get("name").toString();
                    }
                    func_name2 = tmp;
                    id = i + "";
                    break;
                }
            }
        }
        if (table == null) {
            return null; //no function data defined
        }

        //for display function name by level
        int level = 0;
        try {
            level = Integer.parseInt(table.get("level").toString());
        } catch (Exception exp) {
        }
        for (int i = 0; i < level; i++) {
            func_name2 = " " + func_name2;
        }//for i

        return performer.current.show_form2(id, func_name2, where);
    }

    public void changeForm(String func_name) {
        changeForm(func_name, null);
    }

    public void changeForm(String func_name, String where) {
        changeForm(func_name, where, false);
    }

    /**
     * Returns null when baApplet.applet is null. Unlike getApplet, it does not fall back to
     * applet1.
     */
    public String getParameter(String key) {
        if (baApplet.applet == null) {
            return null;
        } else {
            return baApplet.applet.getParameter(key);
        }
    }

    /**
     * Opens another function's form in client mode and does nothing in HTML mode.
     */
    public void changeForm(String func_name, String where,
                           boolean check_user_right) {
        if (isHtml) {
            return;
        }

        Vector data = performer.getFuncData();
        String id = "0";
        String name = "";
        Hashtable table = null;
        for (int i = 0; i < data.size(); i++) {
            table = (Hashtable) data.elementAt(i);
            if (func_name.equals(table.get("key"))) {
                name = (String) table.get(
                        "name" + performer.locale_str);
                //for special language display
                if (name == null) {
                    name = table.get("name").toString();
                }
                // On a key match, func_name is replaced by the row's plain "name", which is then
                // used both for the caption and for the rights check. The localized name only
                // decides whether the name pass runs.
                func_name = table.get("name").toString();
                id = i + "";
                break;
            }
        }
        if (name.equals("")) {
            for (int i = 0; i < data.size(); i++) {
                table = (Hashtable) data.elementAt(i);
                if (func_name.equals(table.get("name"))) {
                    // The name pass sets only id, because func_name already equals the row's name.
                    table.get("name").toString();
                    id = i + "";
                    break;
                }
            }
        }
        if (table == null) {
            return; //no function data defined
        }
        //for display function name by level
        String func_name2 = func_name;
        int level = 0;
        try {
            level = Integer.parseInt(table.get("level").toString());
        } catch (Exception exp) {
        }
        for (int i = 0; i < level; i++) {
            func_name2 = " " + func_name2;
        }//for i
        // With check_user_right set, a function missing from the user-right table is refused with
        // a message on standard error and no form opens.
        Hashtable user_right = performer.current.getUserRight();
        if (check_user_right) {
            if (user_right.get(func_name) == null) {
                System.err.println("User has no right to use " + func_name);
            } else {
                performer.current.show_form1(id, func_name2, where);
            }
        } else {
            performer.current.show_form1(id, func_name2, where);
        }
    }

    /**
     * Both overloads query the current frame's panel, not pp_object.
     */
    public Hashtable getFlowCount() {
        return performer.current.pp.check_count_in_server1();
    }

    public Hashtable getFlowCount(String custom_sql) {
        return performer.current.pp.check_count_in_server2(custom_sql);
    }

    public void changeTab(String name) {
        if (isHtml) {
            return;
        }
        getpp().changeTab(name);
    }

    /**
     * Child departments of pid as an array, from bdata for dat_name in HTML mode or from performer
     * otherwise.
     */
    public String[] getChildDept(String pid) {
        if (isHtml) {
            return bdata.getChildDept(dat_name, pid);
        } else {
            return performer.getChildDept(pid);
        }
    }

    public void exportToWord() throws java.lang.Throwable {
        baApplet.exportFormWord(this.getpp());
    }

    /**
     * Changes performer.user_id, which getUser, and through it the HTML-mode cache keys, read from
     * then on.
     */
    public void setUserID(String user_id) {
        performer.setUserID(user_id);
    }

    /**
     * Sets baApplet's static documentbase, which every caller shares.
     */
    public void setDocumentBase(String documentbase) {
        baApplet.documentbase = documentbase;
    }

    public void setPrintDPI(int ppp) {
        this.getpp().setPrintDPI(ppp);
    }

    public void saveExportData(String[][] data, String file_name) throws
            IOException {
        baApplet.saveExportData(data, file_name);
    }

    /**
     * Sets a static flag on cLabel, so the change affects every label, not only this form's
     * labels.
     */
    public void setVisibleAndPrintableTogether(boolean together) {
        cLabel.VisibleAndPrintableTogether = together;
    }

    public void addApplet(Container parent,
                          String jar_file_name,
                          Hashtable args) throws Exception {
        baApplet.addApplet1(parent, jar_file_name, args, classes);
    }

    /**
     * Splits value at double quotes and zips each named file into a new archive in the working
     * directory, named by the current time in milliseconds plus ".zip", and returns that name.
     * Single-space tokens, the gaps between quoted names, are skipped, so "\"a.txt\" \"b.txt\""
     * yields entries a.txt and b.txt.
     */
    private String buildZipFile(String value) throws IOException {
        StringTokenizer stk = new StringTokenizer(value, "\"");
        String filename = (new java.util.Date().getTime()) + ".zip";
        FileOutputStream fos = new FileOutputStream(filename);
        ZipOutputStream zos = new ZipOutputStream(fos);

        while (stk.hasMoreTokens()) {
            String file1 = stk.nextToken();
            if (file1.equals(" ")) {
                continue;
            }
            File file2 = new File(file1);
            FileInputStream is = new FileInputStream(file2);
            // Entries use only the base name, so two files with the same name in different folders
            // make putNextEntry throw ZipException for a duplicate entry.
            ZipEntry entry = new ZipEntry(file2.getName());
            zos.putNextEntry(entry);
            byte[] buf = new byte[2048];
            int n = 0;
            long all = 0;
            // Copies each file in 2 KB chunks. The entry is closed before the next file starts.
            while ( (n = is.read(buf)) != -1) {
                zos.write(buf, 0, n);
                all += n;
            }
            zos.closeEntry();
            is.close();
        }
        zos.close();
        fos.close();
        return filename;
    }

}
