/*
 * Stand-in for the server the client talks to, which is not in the tree (notes: server.md). A small
 * HTTP server on this machine's loopback address that answers, under /servlet/ and /emaker/:
 *   baServer3    files (no step), the log-in (step=14), form programs run here (step=22), serial
 *                numbers (step=32), exports shown in the browser (step=3, 4; with POI=1 a table
 *                made into an Excel workbook), files that form
 *                programs upload (step=5), the to-do counts, records and approvers of flows
 *                (step=112, 115, 116), batches (step=exec: a command line run on this machine)
 *                and the other steps the client's jobs reach;
 *   server_talk  the calls of jcx.db.talk, run on an embedded H2 database (TalkDb).
 * Everything else (/babylon.jar, the native link /Emaker3/useNatIveLink3x, ...) answers 404, so
 * the client stays with HTTP. The log-in check and the rights come from the project's own
 * server-side plug-in, the class that global_config key AUTH names (bAuthorize).
 *
 * Settings (a properties file, the first argument): port, project (the .dat file; the class-path
 * empty.dat when none), files (folder of images, <user>.cfg, proc/*.class ...), data (H2 folder),
 * schema (.sql run at start for the account tables that are missing), report (true: the log-in
 * offers the report designer, reply key "report").
 * Start: java -cp "target/classes:target/lib/*" server.BaServer stubs/server/server.properties
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingConstants;
import javax.tools.ToolProvider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import jcx.db.talk;
import jcx.jform.sproc;
import jcx.util.datetime;
import unnamed.bdata;
import unnamed.fieldData;
import unnamed.performer;

public class BaServer {
    final int port;
    final File files, project, dataDir, schema;
    final boolean report;
    TalkDb db;
    HttpServer http;
    ExecutorService pool;
    /** step 18/19: file -> {user, ip, host, time of the last heartbeat} of the one who designs it. */
    final Map<String, String[]> designers = new HashMap<>();

    public BaServer(Properties p) {
        port = Integer.parseInt(p.getProperty("port", "8080").trim());
        files = new File(p.getProperty("files", "server-files"));
        String dat = p.getProperty("project", "").trim();
        project = dat.length() == 0 ? null : new File(dat);
        dataDir = new File(p.getProperty("data", "server-data"));
        schema = new File(p.getProperty("schema", "stubs/server/accounts.sql"));
        report = Boolean.parseBoolean(p.getProperty("report", "false").trim());
    }

    /** Opens the database, creates the missing account tables and starts listening; returns the port (a free one for port 0). */
    public int start() throws IOException, SQLException {
        db = new TalkDb(dataDir);
        if (schema.isFile()) db.runSchema(new String(Files.readAllBytes(schema.toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", ex -> reply(ex, 404, new byte[0]));
        for (String prefix : new String[] { "/servlet/", "/emaker/" }) {
            http.createContext(prefix + "baServer3", this::baServer3);
            http.createContext(prefix + "server_talk", this::serverTalk);
        }
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() throws SQLException {
        http.stop(0);
        pool.shutdownNow();
        db.close();
    }

    public static void main(String[] args) throws Exception {
        Properties p = new Properties();
        if (args.length > 0) {
            try (InputStream in = new FileInputStream(args[0])) {
                p.load(in);
            }
        }
        BaServer s = new BaServer(p);
        System.err.println("server stand-in on http://localhost:" + s.start() + "/servlet/");
    }

    // ---------------------------------------------------------------- baServer3

    void baServer3(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                byte[] upload = multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
                upload(ex, p, upload);
                return;
            }
            p.putAll(form(new String(body, StandardCharsets.ISO_8859_1)));
            String step = p.get("step");
            if (step == null) {
                file(ex, p);
                return;
            }
            switch (step) {
            case "14":
                Hashtable r;
                try {
                    r = login(p);
                } catch (Exception e) { // shown to the user as the reason the log-in failed
                    Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                    t.printStackTrace();
                    r = new Hashtable();
                    r.put("error", String.valueOf(t));
                }
                reply(ex, 200, deflate(serialize(r)));
                return;
            case "11":
                reply(ex, 200, serialize(new Date()));
                return;
            case "11_1": // the same text the client makes itself in local mode (baApplet.getNow)
                String now = "ROC".equals(p.get("format")) ? datetime.getToday() + " " + datetime.getTime("h:m:s")
                        : datetime.getToday("YYYYmmdd") + " " + datetime.getTime("h:m:s");
                reply(ex, 200, serialize(now));
                return;
            case "18":
                reply(ex, 200, serialize(register(p, true)));
                return;
            case "19":
                reply(ex, 200, serialize(register(p, false)));
                return;
            case "26":
                Hashtable dat = readDat(p.get("dat"));
                Object rules = dat == null ? null : dat.get("rules");
                reply(ex, 200, zip(serialize(rules == null ? new Hashtable() : rules)));
                return;
            case "92":
                Properties sp = new Properties();
                Runtime rt = Runtime.getRuntime();
                sp.setProperty("os.name", System.getProperty("os.name"));
                sp.setProperty("java.runtime.version", System.getProperty("java.runtime.version"));
                sp.setProperty("memory.max", "" + rt.maxMemory() / 1024 / 1024);
                sp.setProperty("memory.free", "" + (rt.maxMemory() - rt.totalMemory() + rt.freeMemory()) / 1024 / 1024);
                reply(ex, 200, serialize(sp));
                return;
            case "93": // getLanSpeed times the download of these bytes
                reply(ex, 200, new byte[64 * 1024]);
                return;
            case "31": // logError, log_in_server: the server's log
            case "34":
                System.err.println("[" + p.getOrDefault("logfile", p.getOrDefault("uid", "")) + "] " + unEscape(p.getOrDefault("msg", "")));
                reply(ex, 200, new byte[0]);
                return;
            case "remove_cache": // the stand-in keeps no log-in cache
                reply(ex, 200, new byte[0]);
                return;
            case "check_update": // the time the project file was last saved
                File f = datFile(new String(bigDecode(p.get("file"))));
                reply(ex, 200, serialize(f != null && f.isFile() ? new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(f.lastModified())) : ""));
                return;
            case "4": // an export step=3 kept (flag=1 only asks for it)
                File exp = p.getOrDefault("filename", "").startsWith("export/") ? resolve(p.get("filename")) : null;
                if (exp != null && exp.isFile()) {
                    reply(ex, 200, "1".equals(p.get("flag")) ? new byte[0] : Files.readAllBytes(exp.toPath()));
                    return;
                }
                break;
            case "32":
                Object number;
                try {
                    number = nextNumber(p.getOrDefault("table", ""), p.getOrDefault("field", ""), p.getOrDefault("leading", ""),
                            Integer.parseInt(p.getOrDefault("digits", "0").trim()));
                } catch (Exception e) { // getNumber throws what is not a String
                    number = e;
                }
                reply(ex, 200, serialize(number));
                return;
            case "115":
                reply(ex, 200, serialize(flowStatus(p)));
                return;
            case "116":
                reply(ex, 200, serialize(approvable(p)));
                return;
            case "112":
                reply(ex, 200, toDo(p).getBytes(StandardCharsets.ISO_8859_1));
                return;
            case "exec": // executeBatch: a command line run here; its output, or what failed, goes back
                Object out;
                try {
                    out = exec(unXor(p.get("cmd")));
                } catch (Exception e) {
                    out = e;
                }
                reply(ex, 200, serialize(out));
                return;
            case "get_multi_files":
                Hashtable icons = new Hashtable();
                String base = p.getOrDefault("base", "");
                for (String name : unEscape(p.getOrDefault("files", "")).split(",")) {
                    File icon = name.length() == 0 ? null : resolve(base + name);
                    if (icon != null && icon.isFile()) icons.put(name, Files.readAllBytes(icon.toPath()));
                }
                reply(ex, 200, serialize(icons));
                return;
            }
            reply(ex, 404, new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A file under the files folder (the project file by its name); zipped as the first entry for compress=true. */
    void file(HttpExchange ex, Map<String, String> p) throws IOException {
        String id = p.getOrDefault("id", "");
        String path = "1".equals(p.get("utf")) ? unEscape(id) : new String(bigDecode(id), "MS950");
        File f = datFile(path);
        if (f == null || !f.isFile()) {
            reply(ex, 404, new byte[0]);
            return;
        }
        byte[] b = Files.readAllBytes(f.toPath());
        reply(ex, 200, "true".equals(p.get("compress")) ? zip(b) : b);
    }

    /**
     * Saves: <user>.cfg and other files (no step, step=single), the whole project (step=single_zip),
     * exports (step=3, read back with step=4);
     * step=compile compiles form code (proc/<filename>) into the files folder, where the client
     * loads proc/*.class from.
     */
    void upload(HttpExchange ex, Map<String, String> p, byte[] data) throws IOException {
        String step = p.getOrDefault("step", "single");
        if (step.equals("22")) {
            serverProc(ex, p, data);
            return;
        }
        if (step.equals("3") && data != null) { // an export (PDF, Excel, image): kept under export/, its name goes back for step=4
            if ("1".equals(p.get("POI"))) { data = excel(data); p.put("filename", p.getOrDefault("filename", "export") + ".xls"); }
            String name = "export/" + System.currentTimeMillis() + "_" + new File(p.getOrDefault("filename", "export")).getName();
            File f = resolve(name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), data);
            reply(ex, 200, name.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (step.equals("5")) { // uploadFiles (bBase.upload): file i to upload/<func_name>/<filename i>; "" is success
            String dir = unEscape(p.getOrDefault("func_name", "")), err = "";
            for (int i = 0; i < Integer.parseInt(p.getOrDefault("files", "0").trim()); i++) {
                String name = unEscape(p.getOrDefault("filename" + i, "")).trim();
                File to = name.length() == 0 ? null : resolve("upload/" + dir + "/" + name);
                if (to == null || to.isDirectory() || p.get("uploadfile" + i) == null) {
                    err += "Can not store " + p.get("filename" + i) + "\r\n";
                    continue;
                }
                to.getParentFile().mkdirs();
                Files.write(to.toPath(), p.get("uploadfile" + i).getBytes(StandardCharsets.ISO_8859_1));
            }
            reply(ex, 200, err.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (step.equals("compile") && data != null) {
            reply(ex, 200, compile(resolve(p.getOrDefault("base", "")), p.getOrDefault("filename", ""), data).getBytes());
            return;
        }
        File f = datFile(p.getOrDefault("filename", ""));
        if (!(step.equals("single") || step.equals("single_zip")) || f == null || data == null) {
            reply(ex, 404, new byte[0]);
            return;
        }
        f.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        reply(ex, 200, "0".getBytes());
    }

    /** The compiler's messages; "" when the class was made (what baApplet.compile_and_store expects). */
    static String compile(File base, String name, byte[] source) throws IOException {
        File java = base == null ? null : new File(base, "proc/" + name);
        if (java == null || !name.endsWith(".java") || name.contains("/") || name.contains("\\")) return "Bad file name " + name;
        java.getParentFile().mkdirs();
        Files.write(java.toPath(), source);
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        int rc = ToolProvider.getSystemJavaCompiler().run(null, msg, msg, "-nowarn", "-encoding", "ISO-8859-1", "-cp",
                System.getProperty("java.class.path") + File.pathSeparator + base, "-d", base.getPath(), java.getPath());
        java.delete();
        return rc == 0 ? "" : msg.toString();
    }

    /**
     * step=22: a form program (a jcx.jform.sproc) run here, as baApplet.runDefaultValue runs it in
     * local mode: the class (classname, "proc.<program>") from the folder step=compile puts it in,
     * init with the form's values (the upload), getDefaultValue(caption). Reply: the deflated
     * Hashtable the program wrote in (Message, MessageBox, ...) with "return" and "set" (the values
     * it set), or {":error"} (a ClassNotFoundException makes the client compile and ask again).
     * Packets of sproc.percent go out ahead of it. All programs share the one database (dbname is
     * not looked at).
     */
    void serverProc(HttpExchange ex, Map<String, String> p, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream body = ex.getResponseBody()) {
            Hashtable out = new Hashtable();
            File base = resolve(p.getOrDefault("base", ""));
            try (URLClassLoader cl = new URLClassLoader(new URL[] { new URL(base.toURI().toString().replaceAll("/?$", "/")) }, BaServer.class.getClassLoader())) {
                Hashtable values = (Hashtable) readObject(data);
                Hashtable init = new Hashtable(), newValue = new Hashtable();
                if (values.get("[cache]") != null) init.put("cache", values.remove("[cache]"));
                File dat = datFile(p.getOrDefault("filename", ""));
                if (dat != null) init.put("dat_name", dat.getAbsolutePath());
                init.put("values", values);
                init.put("hash", out);
                init.put("new_value", newValue);
                init.put("user_id", p.getOrDefault("user_id", ""));
                init.put("name", p.getOrDefault("object_name", ""));
                init.put("talk", new LocalTalk(db));
                init.put("out", new PrintStream(body));
                sproc proc = (sproc) Class.forName(p.get("classname"), true, cl).getDeclaredConstructor().newInstance();
                proc.init(init);
                proc.POSITION = Integer.parseInt(p.getOrDefault("position", "0").trim());
                out.put("return", proc.getDefaultValue(unEscape(p.getOrDefault("caption", ""))));
                out.put("set", newValue);
            } catch (Throwable t) {
                out = new Hashtable();
                out.put(":error", t instanceof InvocationTargetException ? t.getCause() : t);
            }
            byte[] b;
            try {
                b = serialize(out);
            } catch (IOException e) { // what the program left there does not serialize: its text goes back
                out = new Hashtable();
                out.put(":error", new Exception(e.toString()));
                b = serialize(out);
            }
            body.write(deflate(b));
        }
    }

    /**
     * step=112: "function=count" per flow-controlled function of the project, the records waiting
     * for user uid.
     */
    String toDo(Map<String, String> p) throws Exception {
        String user = p.getOrDefault("uid", "").trim();
        Hashtable dat = readDat(p.getOrDefault("file", ""));
        Vector funcs = dat == null || dat.get("func") == null ? new Vector() : (Vector) dat.get("func");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < funcs.size(); i++) {
            Hashtable f = (Hashtable) funcs.elementAt(i);
            List<List<String>> records = approvers(dat, f, null);
            if (records == null) continue;
            int count = 0;
            for (List<String> people : records)
                if (people.contains(user)) count++;
            b.append(performer.toEscapeUnicode(f.get("name").toString().trim())).append('=').append(count).append("\r\n");
        }
        return b.toString();
    }

    /**
     * step=116 (bBase.getApprovablePeople): who may approve the records of function function1 that
     * the condition where1 selects in its flow table: id -> number of those records.
     */
    Hashtable approvable(Map<String, String> p) throws Exception {
        Hashtable out = new Hashtable(), dat = readDat(p.getOrDefault("file", ""));
        String func = unEscape(p.getOrDefault("function1", "")), where = unEscape(p.getOrDefault("where1", ""));
        Vector funcs = dat == null || dat.get("func") == null ? new Vector() : (Vector) dat.get("func");
        for (int i = 0; i < funcs.size(); i++) {
            Hashtable f = (Hashtable) funcs.elementAt(i);
            List<List<String>> records = func.equals(f.get("name")) ? approvers(dat, f, where) : null;
            for (int r = 0; records != null && r < records.size(); r++)
                for (String id : records.get(r))
                    if (id.length() != 0) out.put(id, Integer.valueOf(out.get(id) == null ? 1 : (Integer) out.get(id) + 1));
        }
        return out;
    }

    /**
     * step=115 (bflowstatus): the records of function function1 now in flow state tab1 whose last
     * move falls between sdate and edate (when given, as bflowstatus selects them): {data: their
     * rows, column: index -> name, can_use_flow: per record its approvers (id -> id)}.
     */
    Hashtable flowStatus(Map<String, String> p) throws Exception {
        Hashtable out = new Hashtable(), column = new Hashtable(), dat = readDat(p.getOrDefault("file", ""));
        String func = unEscape(p.getOrDefault("function1", "")), state = unEscape(p.getOrDefault("tab1", "")).trim();
        String from = p.getOrDefault("sdate", ""), to = p.getOrDefault("edate", "");
        boolean all = from.trim().length() == 0 && to.trim().length() == 0;
        Vector funcs = dat == null || dat.get("func") == null ? new Vector() : (Vector) dat.get("func"), can = new Vector(), data = new Vector();
        for (int i = 0; i < funcs.size(); i++) {
            Hashtable f = (Hashtable) funcs.elementAt(i);
            List<String[]> rows = new ArrayList<>();
            List<List<String>> people = func.equals(f.get("name")) ? approvers(dat, f, null, rows, column) : null;
            for (int r = 0; people != null && r < rows.size(); r++) {
                String[] row = rows.get(r);
                String time = row[column.size() - 2];
                if (!row[column.size() - 4].trim().equals(state) || !all && (time.compareTo(from + " 00:00:00") < 0 || time.compareTo(to + " 23:59:59") > 0)) continue;
                Hashtable ids = new Hashtable();
                for (String id : people.get(r))
                    if (id.length() != 0) ids.put(id, id);
                data.addElement(row);
                can.addElement(ids);
            }
        }
        out.put("data", data.toArray(new String[0][]));
        out.put("column", column);
        out.put("can_use_flow", can);
        return out;
    }

    /**
     * The approvers of each record (those where selects, when given) of flow-controlled function f
     * in a state other than END: the state's approve ID ("nuser", ids joined by commas), or, for
     * "[USER]" (the default), whoever entered the record, as pPanel.getApprovablePeople reads it.
     * null when f has no flow, form table or key; no records while its flow tables are missing.
     */
    List<List<String>> approvers(Hashtable dat, Hashtable f, String where) throws Exception {
        return approvers(dat, f, where, new ArrayList<>(), new Hashtable());
    }

    /** The same, with each record's row of the flow table (keys, F_INP_STAT, F_INP_ID, F_INP_TIME, F_INP_INFO) into rows, their names into column (index -> name). */
    List<List<String>> approvers(Hashtable dat, Hashtable f, String where, List<String[]> rows, Hashtable column) throws Exception {
        Vector funcs = (Vector) dat.get("func");
        Hashtable flow = flowOf(funcs, f), form = formOf(dat, f);
        if (!Boolean.TRUE.equals(f.get("flowControl")) || flow == null || form == null || f.get("name") == null) return null;
        Hashtable props = (Hashtable) form.get("properties");
        String table = props == null || props.get("對照資料表") == null ? "" : props.get("對照資料表").toString().trim();
        Vector keys = new Vector(), fields = form.get("dbfield") == null ? new Vector() : (Vector) form.get("dbfield");
        for (int k = 0; k < fields.size(); k++)
            if (((fieldData) fields.elementAt(k)).f_unique) keys.addElement(((fieldData) fields.elementAt(k)).f_name);
        if (table.length() == 0 || keys.size() == 0) return null;
        String cols = String.join(",", keys);
        List<List<String>> out = new ArrayList<>();
        try {
            Map<String, String> entrant = new HashMap<>();
            for (String[] r : (String[][]) db.call("queryFromPool", "select " + cols + ",F_INP_ID from " + bdata.getTable2(f, table) + " order by F_INP_TIME"))
                entrant.putIfAbsent(String.join("\t", Arrays.copyOf(r, keys.size())).trim(), r[keys.size()].trim());
            String sql = "select " + cols + ",F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO from " + bdata.getTable1(f, table);
            String[] names = (cols + ",F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO").split(",");
            for (int i = 0; i < names.length; i++) column.put(Integer.valueOf(i), names[i]);
            for (String[] r : (String[][]) db.call("queryFromPool", where == null || where.trim().length() == 0 ? sql : sql + " where " + where)) {
                String state = r[keys.size()].trim();
                Hashtable node = state.equals("END") ? null : (Hashtable) flow.get(state);
                if (node == null) continue;
                String nuser = node.get("nuser") == null ? "[USER]" : node.get("nuser").toString();
                rows.add(r);
                out.add(nuser.equals("[USER]") ? List.of(entrant.getOrDefault(String.join("\t", Arrays.copyOf(r, keys.size())).trim(), ""))
                        : Arrays.asList(nuser.trim().split("\\s*,\\s*")));
            }
        } catch (SQLException e) { // no flow tables yet
            System.err.println(f.get("name") + ": " + e.getMessage());
        }
        return out;
    }

    /**
     * step=32 (getNumber, bBase.getSerialNumber): the next number of column field in table among
     * those that start with leading: leading followed by the number, digits wide, one above the
     * largest such (1 for the first). All tables are in the one database (talk is not looked at).
     */
    String nextNumber(String table, String field, String leading, int digits) throws SQLException {
        long n = 0;
        synchronized (db) {
            try (PreparedStatement st = db.con.prepareStatement("select " + field + " from " + table + " where " + field + " like ?")) {
                st.setString(1, leading.replace("%", "\\%").replace("_", "\\_") + "%");
                ResultSet rs = st.executeQuery();
                while (rs.next()) {
                    String v = rs.getString(1).trim().substring(leading.length());
                    if (v.matches("\\d+")) n = Math.max(n, Long.parseLong(v));
                }
            }
        }
        return leading + String.format("%0" + Math.max(digits, 1) + "d", n + 1);
    }

    /** The function's flow, or that of the function its "flow_mirror" names (as pPanel.getFlow). */
    static Hashtable flowOf(Vector funcs, Hashtable f) {
        Object mirror = f.get("flow_mirror");
        for (int i = 0; mirror != null && i < funcs.size(); i++) {
            Hashtable m = (Hashtable) funcs.elementAt(i);
            if (mirror.equals(m.get("name")) && m.get("flow") != null) return (Hashtable) m.get("flow");
        }
        return (Hashtable) f.get("flow");
    }

    /** The form a function shows: by form_uniqueID, else by form_number (as performer.getFormNumber). */
    static Hashtable formOf(Hashtable dat, Hashtable f) {
        Vector forms = dat.get("form") == null ? new Vector() : (Vector) dat.get("form");
        for (int i = 0; f.get("form_uniqueID") != null && i < forms.size(); i++)
            if (f.get("form_uniqueID").equals(((Hashtable) forms.elementAt(i)).get("uniqueID"))) return (Hashtable) forms.elementAt(i);
        int n = f.get("form_number") == null ? 0 : ((Integer) f.get("form_number")).intValue();
        return n < forms.size() ? (Hashtable) forms.elementAt(n) : null;
    }

    /** step=exec: runs {@code cmd} (split at blanks, as Runtime.exec does); its output, or an IOException when it ends with an error. */
    static String exec(String cmd) throws IOException, InterruptedException {
        Process pr = new ProcessBuilder(cmd.trim().split("\\s+")).redirectErrorStream(true).start();
        String out = new String(pr.getInputStream().readAllBytes());
        if (pr.waitFor() != 0) throw new IOException(cmd + ": exit " + pr.exitValue() + "\r\n" + out);
        return out;
    }

    /** step 18 (register=true): warns when someone else designs the file; step 19 ends one's own turn. */
    String register(Map<String, String> p, boolean register) throws IOException {
        String file = new String(bigDecode(p.get("file"))), ip = new String(bigDecode(p.get("ip")));
        String user = new String(bigDecode(p.get("user_id")));
        long now = System.currentTimeMillis();
        synchronized (designers) {
            String[] cur = designers.get(file);
            boolean other = cur != null && !(cur[0].equals(user) && cur[1].equals(ip));
            if (!register) {
                if (cur != null && !other) designers.remove(file);
                return "";
            }
            if (other && now - Long.parseLong(cur[3]) < 120000)
                return file + " : " + cur[0] + " (" + cur[2] + " " + cur[1] + ") is designing it now";
            String host = p.get("hostname") == null ? "" : new String(bigDecode(p.get("hostname")));
            designers.put(file, new String[] { user, ip, host, "" + now });
            return "";
        }
    }

    // ---------------------------------------------------------------- log-in (step=14)

    /**
     * Checks the password and reads the rights with the AUTH class, as the real server does, against
     * the account tables global_config names; answers {auth, dat} or {error}.
     */
    Hashtable login(Map<String, String> p) throws Exception {
        String id = unXor(p.get("a")), pwd = unXor(p.get("b")), file = unXor(p.get("c"));
        boolean en = p.getOrDefault("locale_str", "").length() != 0;
        Hashtable reply = new Hashtable();
        Hashtable dat = readDat(file);
        if (dat == null) {
            reply.put("error", "File Error: " + file);
            return reply;
        }
        Hashtable gc = dat.get("global_config") instanceof Hashtable ? (Hashtable) dat.get("global_config") : new Hashtable();
        String table = conf(gc, "帳號表格", "baccount"), idField = conf(gc, "帳號欄位", "id"), pwdField = conf(gc, "帳號密碼", "pwd");
        String right = conf(gc, "right_table", table + "_RIGHT"), dept = conf(gc, "DEPT", "[Default]");
        if (dept.equals("[Default]")) dept = table + "_DEPT";
        // rights mode: own rights (基本型), own and group rights (組織架構型), own rights, else group rights (組織架構型(...))
        String mode = conf(gc, "權限管理模式", "基本型");
        int level = mode.equals("基本型") ? 0 : mode.startsWith("組織架構型(") ? 2 : 1;
        String source = conf(gc, "帳號存放資料庫", "內建資料庫");
        if ("Yes".equals(gc.get("pass_enc"))) pwd = performer.encrypt_pass(pwd); // the table holds encrypt_pass(pwd)
        Class<?> auth = authClass(conf(gc, "AUTH", "bAuthorize"));
        talk mydb = new LocalTalk(db);
        Class<?> s = String.class;
        Boolean ok = (Boolean) auth.getMethod("check_pwd", s, s, s, s, s, talk.class, s, s, s, s, s, Hashtable.class)
                .invoke(null, id, pwd, table, idField, pwdField, mydb, source, "", "", "", "", new Hashtable());
        if (!ok.booleanValue()) {
            reply.put("error", en ? "Wrong ID or password!" : "帳號或密碼錯誤!");
            return reply;
        }
        Hashtable rights = (Hashtable) auth.getMethod("getFunction", s, s, s, s, s, talk.class, s, s, s, s, s, Hashtable.class, int.class, s)
                .invoke(null, id, pwd, right, idField, pwdField, mydb, source, "", "", "", "", new Hashtable(), level, dept);
        if (rights == null) {
            reply.put("error", "Rights table " + right + " can not be read");
            return reply;
        }
        reply.put("auth", rights);
        reply.put("dat", dat);
        reply.put("report", Boolean.valueOf(report));
        return reply;
    }

    /** The AUTH class by its name; the project's classes stand in package unnamed. */
    static Class<?> authClass(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return Class.forName("unnamed." + name);
        }
    }

    static String conf(Hashtable gc, String key, String dflt) {
        Object v = gc.get(key);
        return v == null || v.toString().trim().length() == 0 ? dflt : v.toString().trim();
    }

    /** The project file named {@code name}: the project setting when it has that name, else the one in the files folder. */
    File datFile(String name) throws IOException {
        if (project != null && (name.length() == 0 || new File(name).getName().equals(project.getName()))) return project;
        return resolve(name);
    }

    /** The project object: entry "data" of the .dat ZIP (or the plain serialized form); the class-path empty.dat when there is no file. */
    Hashtable readDat(String name) throws Exception {
        if (name == null) name = "";
        if (name.indexOf(',') != -1) name = name.substring(0, name.indexOf(','));
        File f = datFile(name);
        InputStream in = f != null && f.isFile() ? new FileInputStream(f) : performer.class.getResourceAsStream("empty.dat");
        if (in == null) return null;
        byte[] b;
        try (InputStream i = in) {
            b = i.readAllBytes();
        }
        ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(b));
        for (ZipEntry e; (e = z.getNextEntry()) != null;)
            if (e.getName().equals("data")) return (Hashtable) new ObjectInputStream(z).readObject();
        return (Hashtable) new ObjectInputStream(new ByteArrayInputStream(b)).readObject();
    }

    /** {@code path} under the files folder; null when it would leave the folder. */
    File resolve(String path) throws IOException {
        File root = files.getCanonicalFile();
        File f = new File(root, path.replace('\\', '/')).getCanonicalFile();
        return f.equals(root) || f.getPath().startsWith(root.getPath() + File.separator) ? f : null;
    }

    // ---------------------------------------------------------------- server_talk

    void serverTalk(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
        String method = p.getOrDefault("s1", "").trim();
        Object result;
        try {
            if (!(readObject(unHex(p.get("caller"))) instanceof String[])) throw new IOException("caller is not a talk");
            Object arg = readObject(unHex(p.get("s2")));
            if (method.equals("queryFromPoolHB")) { // a stream of objects, zipped for compress=true
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(b);
                try {
                    db.queryChunks((String) arg, Integer.parseInt(p.getOrDefault("unit", "0")), Integer.parseInt(p.getOrDefault("rowcount", "0")), out);
                } catch (Exception e) {
                    out.writeObject(error(e));
                }
                out.flush();
                reply(ex, 200, "true".equals(p.get("compress")) ? zip(b.toByteArray()) : b.toByteArray());
                return;
            }
            result = db.call(method, arg);
        } catch (Exception e) {
            result = error(e);
        }
        byte[] b = serialize(result);
        int big = 0;
        if (b.length > 2048) {
            b = deflate(b);
            big = 100000000;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(((b.length + big) + "\r\n").getBytes());
        out.write(b);
        reply(ex, 200, out.toByteArray());
    }

    /** "!!Class: message", which talk throws again as that exception. */
    static String error(Exception e) {
        return "!!" + (e instanceof SQLException ? "java.sql.SQLException" : e.getClass().getName()) + ": " + e.getMessage();
    }

    // ---------------------------------------------------------------- encodings

    static void reply(HttpExchange ex, int code, byte[] b) throws IOException {
        ex.getRequestBody().readAllBytes();
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (var out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /**
     * The client's multipart body: its delimiter is the boundary itself, without the leading "--".
     * Puts the text fields into {@code p}, and each file as ISO-8859-1 text (its bytes unchanged);
     * returns the bytes of the last file (the part "uploadfile" of the single-file uploads).
     */
    static byte[] multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = all.startsWith("--" + boundary) ? "--" + boundary : boundary;
        byte[] file = null;
        for (int at = all.indexOf(delim); at != -1;) {
            int start = at + delim.length() + 2, next = all.indexOf("\r\n" + delim, start);
            if (all.startsWith("--", at + delim.length()) || next == -1) break;
            int head = all.indexOf("\r\n\r\n", start);
            String headers = all.substring(start, head), value = all.substring(head + 4, next);
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (m.find()) {
                if (headers.contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                    p.put(m.group(1), value);
                } else p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), Charset.defaultCharset()));
            }
            at = next + 2;
        }
        return file;
    }

    /** baApplet.encoding(String): 4 hex digits per char, XOR 63. */
    static String unXor(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; s != null && i + 4 <= s.length(); i += 4)
            b.append((char) (Integer.parseInt(s.substring(i, i + 4), 16) ^ 63));
        return b.toString();
    }

    /** talk.encoding(byte[]): 2 hex digits per byte, XOR 63. */
    static byte[] unHex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16) ^ 63);
        return b;
    }

    /** baApplet.encoding(byte[]): the bytes as one signed decimal number. */
    static byte[] bigDecode(String s) {
        return s == null || s.length() == 0 ? new byte[0] : new BigInteger(s.trim()).toByteArray();
    }

    /** performer.toEscapeUnicode turned back. */
    static String unEscape(String s) {
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s);
        StringBuffer b = new StringBuffer();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement("" + (char) Integer.parseInt(m.group(1), 16)));
        return m.appendTail(b).toString();
    }

    /** Objects a talk call carries: java.lang and java.util types and arrays of them. */
    /**
     * step=3 with POI=1 (baApplet.saveExportData, global_config export_excel_type=POI): the upload is a
     * serialized Hashtable of head (String[] titles), data (String[][] rows), align (int[],
     * SwingConstants) and width (int[], pixels); the answer is an Excel workbook of it: the titles,
     * then the rows, numbers as numbers except in left-aligned columns (as bPrintService.exportExcel_POI).
     */
    static byte[] excel(byte[] upload) throws IOException {
        Hashtable h;
        try {
            h = (Hashtable) readObject(upload);
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
        String[] head = (String[]) h.get("head");
        String[][] rows = (String[][]) h.get("data");
        int[] align = (int[]) h.get("align"), width = (int[]) h.get("width");
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("new sheet");
        HSSFCellStyle[] style = new HSSFCellStyle[head.length];
        for (int c = 0; c < head.length; c++) {
            style[c] = wb.createCellStyle();
            style[c].setAlignment(align[c] == SwingConstants.RIGHT ? HSSFCellStyle.ALIGN_RIGHT
                    : align[c] == SwingConstants.CENTER ? HSSFCellStyle.ALIGN_CENTER : HSSFCellStyle.ALIGN_LEFT);
            sheet.setColumnWidth((short) c, (short) Math.min(width[c] * 40, Short.MAX_VALUE));
        }
        for (int r = -1; r < rows.length; r++) {
            HSSFRow row = sheet.createRow(r + 1);
            for (int c = 0; c < head.length; c++) {
                String v = r < 0 ? head[c] : rows[r][c];
                HSSFCell cell = row.createCell((short) c);
                cell.setCellStyle(style[c]);
                if (r >= 0 && align[c] != SwingConstants.LEFT && v.replace(",", "").matches("-?[0-9]+(\\.[0-9]+)?"))
                    cell.setCellValue(Double.parseDouble(v.replace(",", "")));
                else
                    cell.setCellValue(new HSSFRichTextString(v));
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        wb.write(b);
        return b.toByteArray();
    }

    static Object readObject(byte[] b) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
        in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;!*"));
        return in.readObject();
    }

    static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(b)) {
            out.writeObject(o);
        }
        return b.toByteArray();
    }

    static byte[] deflate(byte[] b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(out)) {
            d.write(b);
        }
        return out.toByteArray();
    }

    static byte[] zip(byte[] b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("data"));
            z.write(b);
            z.closeEntry();
        }
        return out.toByteArray();
    }
}
