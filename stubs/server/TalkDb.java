/*
 * Stand-in for the database side of the real server (the part of /servlet/server_talk that runs
 * the calls of jcx.db.talk): every talk method the client calls, run on one embedded H2 database.
 * Results have the types the client casts them to (server.md 2.6).
 */
package server;

import java.io.File;
import java.io.ObjectOutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

class TalkDb {
    final Connection con;

    /** Identifiers keep the case they were written in and match in any case, as on the servers the client was made for. */
    TalkDb(File dataDir) throws SQLException {
        dataDir.mkdirs();
        con = DriverManager.getConnection("jdbc:h2:file:" + new File(dataDir, "emaker").getAbsolutePath()
                + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
    }

    /** Runs talk method {@code method} with its argument {@code arg} (s1 and s2 of the request). */
    synchronized Object call(String method, Object arg) throws Exception {
        switch (method) {
        case "queryFromPool":
            return query((String) arg, 0)[1];
        case "queryFromPoolH":
            String sql = arg instanceof Vector ? (String) ((Vector) arg).elementAt(0) : (String) arg;
            int max = arg instanceof Vector ? ((Integer) ((Vector) arg).elementAt(2)).intValue() : 0;
            Object[] r = query(sql, max);
            Hashtable h = new Hashtable();
            h.put("data", r[1]);
            h.put("column", r[0]);
            h.put("head", r[0]);
            return h;
        case "execFromPool":
            return arg instanceof String[] ? exec((String[]) arg) : exec((String) arg);
        case "getTablesFromPool":
            return tables((String) arg, "TABLE");
        case "getObjectsFromPool":
            return tables(((String[]) arg)[0], ((String[]) arg)[1]);
        case "getColumnsFromPool":
            return columns((String) arg);
        case "getSqlTypes":
            return rows(con.getMetaData().getTypeInfo(), 0);
        case "pingServerFromPool":
            return Boolean.valueOf(con.isValid(5));
        case "callFromPool":
            return callProc((Vector) arg);
        case "close":
            return "";
        }
        throw new Exception("unknown talk method " + method);
    }

    /** {column labels, rows}; at most {@code max} rows when max>0. NULL is sent as "". */
    Object[] query(String sql, int max) throws SQLException {
        try (Statement st = con.createStatement()) {
            if (max > 0) st.setMaxRows(max);
            ResultSet rs = st.executeQuery(sql);
            ResultSetMetaData md = rs.getMetaData();
            String[] head = new String[md.getColumnCount()];
            for (int i = 0; i < head.length; i++) head[i] = md.getColumnLabel(i + 1);
            return new Object[] { head, rows(rs, 0) };
        }
    }

    static String[][] rows(ResultSet rs, int max) throws SQLException {
        int n = rs.getMetaData().getColumnCount();
        List<String[]> out = new ArrayList<>();
        while ((max <= 0 || out.size() < max) && rs.next()) {
            String[] row = new String[n];
            for (int i = 0; i < n; i++) {
                String v = rs.getString(i + 1);
                row[i] = v == null ? "" : v;
            }
            out.add(row);
        }
        return out.toArray(new String[0][]);
    }

    String exec(String sql) throws SQLException {
        try (Statement st = con.createStatement()) {
            return st.execute(sql) ? "0" : String.valueOf(st.getUpdateCount());
        }
    }

    /** The statements run as one transaction. */
    int[] exec(String[] sqls) throws SQLException {
        int[] counts = new int[sqls.length];
        con.setAutoCommit(false);
        try (Statement st = con.createStatement()) {
            for (int i = 0; i < sqls.length; i++)
                counts[i] = st.execute(sqls[i]) ? 0 : st.getUpdateCount();
            con.commit();
            return counts;
        } catch (SQLException e) {
            con.rollback();
            throw e;
        } finally {
            con.setAutoCommit(true);
        }
    }

    /** Tables (and views, when {@code types} names VIEW) named {@code name} in any case; all of them for "". */
    synchronized String[] tables(String name, String types) throws SQLException {
        List<String> out = new ArrayList<>();
        try (ResultSet rs = con.getMetaData().getTables(null, "PUBLIC", null, null)) {
            while (rs.next()) {
                String t = rs.getString("TABLE_NAME"), type = rs.getString("TABLE_TYPE");
                boolean kind = type.endsWith("TABLE") ? types.toUpperCase().contains("TABLE")
                        : type.equals("VIEW") && types.toUpperCase().contains("VIEW");
                if (kind && (name.trim().length() == 0 || t.equalsIgnoreCase(name.trim()))) out.add(t);
            }
        }
        return out.toArray(new String[0]);
    }

    /** One row per column: name, java.sql type number, type name, size, decimals, nullable. */
    synchronized String[][] columns(String table) throws SQLException {
        String[] t = tables(table, "TABLE,VIEW");
        if (t.length == 0) return new String[0][0];
        DatabaseMetaData md = con.getMetaData();
        List<String[]> out = new ArrayList<>();
        try (ResultSet rs = md.getColumns(null, "PUBLIC", t[0], null)) {
            while (rs.next())
                out.add(new String[] { rs.getString("COLUMN_NAME"), rs.getString("DATA_TYPE"), rs.getString("TYPE_NAME"),
                        rs.getString("COLUMN_SIZE"), String.valueOf(rs.getInt("DECIMAL_DIGITS")), rs.getString("NULLABLE") });
        }
        return out.toArray(new String[0][]);
    }

    /** {@code vv} holds the parameters and, last, the procedure name; the answer holds the rows it returns. */
    Vector callProc(Vector vv) throws SQLException {
        String name = (String) vv.lastElement();
        StringBuilder q = new StringBuilder("{call " + name + "(");
        for (int i = 0; i < vv.size() - 1; i++) q.append(i == 0 ? "?" : ",?");
        try (CallableStatement cs = con.prepareCall(q.append(")}").toString())) {
            for (int i = 0; i < vv.size() - 1; i++) cs.setObject(i + 1, vv.elementAt(i));
            Vector out = new Vector();
            if (cs.execute()) {
                for (String[] row : rows(cs.getResultSet(), 0)) out.addElement(row);
            }
            return out;
        }
    }

    /**
     * queryFromPoolHB: Hashtable{head,data} with the first {@code unit} rows, then pairs (rows, row
     * count) of {@code unit} rows each, then null; at most {@code rowcount} rows when rowcount>0.
     */
    synchronized void queryChunks(String sql, int unit, int rowcount, ObjectOutputStream out) throws Exception {
        try (Statement st = con.createStatement()) {
            if (rowcount > 0) st.setMaxRows(rowcount);
            ResultSet rs = st.executeQuery(sql);
            ResultSetMetaData md = rs.getMetaData();
            String[] head = new String[md.getColumnCount()];
            for (int i = 0; i < head.length; i++) head[i] = md.getColumnLabel(i + 1);
            Hashtable first = new Hashtable();
            first.put("head", head);
            first.put("data", rows(rs, unit));
            out.writeObject(first);
            String[][] chunk;
            while (unit > 0 && (chunk = rows(rs, unit)).length > 0) {
                out.writeObject(chunk);
                out.writeObject(Integer.valueOf(chunk.length));
                out.reset();
            }
            out.writeObject(null);
        }
    }

    /**
     * Runs the schema script: each "create table X" only when X is missing, and the inserts into X
     * only together with its create.
     */
    synchronized void runSchema(String script) throws SQLException {
        String created = null;
        for (String s : script.split(";")) {
            s = s.replaceAll("(?m)^\\s*--.*$", "").trim();
            if (s.length() == 0) continue;
            String[] w = s.split("\\s+");
            if (w[0].equalsIgnoreCase("create") && w[1].equalsIgnoreCase("table")) {
                String name = w[2].replaceAll("\\(.*", "");
                created = tables(name, "TABLE").length == 0 ? name : null;
                if (created != null) exec(s);
            } else if (w[0].equalsIgnoreCase("insert") && w[2].replaceAll("\\(.*", "").equalsIgnoreCase(String.valueOf(created))) {
                exec(s);
            }
        }
    }

    synchronized void close() throws SQLException {
        con.close();
    }
}
