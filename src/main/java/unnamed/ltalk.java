package unnamed;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import jcx.db.talk;

/**
 * talk for the "Client <type>" databases of db_config under Web Start: the client reaches the
 * database itself over JDBC instead of through the server's server_talk. Same constructor
 * arguments as talk (type, "host[,port]", user, password, database); the type picks the JDBC URL,
 * a host that is a "jdbc:" URL already is taken as it is. The JDBC driver must be on the class
 * path. Results have the forms talk gets from the server: rows of Strings, NULL as "".
 */
public class ltalk extends talk {
	String url;
	String user;
	String pwd;
	transient Connection con = null;

	public ltalk(String type, String host, String user, String pwd, String sid) {
		super(type, host, user, pwd, sid);
		this.url = jdbcUrl(type, host, sid);
		this.user = user;
		this.pwd = pwd;
	}

	static String jdbcUrl(String type, String host, String sid) {
		if (host.startsWith("jdbc:")) return host;
		String port = "";
		int p = host.indexOf(",");
		if (p > 0) {
			port = host.substring(p + 1).trim();
			host = host.substring(0, p).trim();
		}
		String t = type.trim().toLowerCase();
		if (t.equals("oracle")) return "jdbc:oracle:thin:@" + host + ":" + (port.length() == 0 ? "1521" : port) + ":" + sid;
		if (t.equals("mssql")) return "jdbc:sqlserver://" + host + ":" + (port.length() == 0 ? "1433" : port) + ";databaseName=" + sid;
		if (t.equals("sybase")) return "jdbc:sybase:Tds:" + host + ":" + (port.length() == 0 ? "5000" : port) + "/" + sid;
		return "jdbc:" + t + "://" + host + (port.length() == 0 ? "" : ":" + port) + "/" + sid;
	}

	synchronized Connection connection() throws SQLException {
		if (con == null || con.isClosed()) con = DriverManager.getConnection(url, user, pwd);
		return con;
	}

	/* {column labels, rows}; at most max rows when max>0 */
	synchronized Object[] query(String sql, int max) throws SQLException {
		if (debug) System.err.println("#" + sql + "#");
		Statement st = connection().createStatement();
		try {
			if (max > 0) st.setMaxRows(max);
			ResultSet rs = st.executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			String[] head = new String[md.getColumnCount()];
			for (int i = 0; i < head.length; i++) head[i] = md.getColumnLabel(i + 1);
			Vector rows = new Vector();
			while (rs.next()) {
				String[] row = new String[head.length];
				for (int i = 0; i < head.length; i++) {
					String v = rs.getString(i + 1);
					row[i] = v == null ? "" : v;
				}
				rows.addElement(row);
			}
			return new Object[] { head, rows.toArray(new String[0][]) };
		} finally {
			st.close();
		}
	}

	public String[][] queryFromPool1(String ss) throws SQLException, Exception {
		return (String[][]) query(ss, 0)[1];
	}

	public Hashtable queryFromPoolH(String ss) throws SQLException, Exception {
		return queryFromPoolH(ss, 0, 0);
	}

	public Hashtable queryFromPoolH(String ss, int unit, int max_rows) throws SQLException, Exception {
		Object[] r = query(ss, max_rows);
		Hashtable h = new Hashtable();
		h.put("data", r[1]);
		h.put("column", r[0]);
		h.put("head", r[0]);
		return h;
	}

	public synchronized String execFromPool(String ss) throws SQLException, Exception {
		if (debug) System.err.println("#" + ss);
		Statement st = connection().createStatement();
		try {
			return st.execute(ss) ? "0" : String.valueOf(st.getUpdateCount());
		} finally {
			st.close();
		}
	}

	/* the statements run as one transaction */
	public synchronized int[] execFromPool(String[] ss) throws SQLException, Exception {
		Connection c = connection();
		int[] counts = new int[ss.length];
		c.setAutoCommit(false);
		Statement st = c.createStatement();
		try {
			for (int i = 0; i < ss.length; i++) {
				if (debug) System.err.println("#" + ss[i]);
				counts[i] = st.execute(ss[i]) ? 0 : st.getUpdateCount();
			}
			c.commit();
			return counts;
		} catch (SQLException e) {
			c.rollback();
			throw e;
		} finally {
			st.close();
			c.setAutoCommit(true);
		}
	}

	public String[] getTablesFromPool(String ss) throws SQLException, ClassNotFoundException {
		return getObjectsFromPool(ss, "TABLE");
	}

	/* tables (and views when type names VIEW) named owner in any case; all of them for "" */
	public synchronized String[] getObjectsFromPool(String owner, String type) throws SQLException, ClassNotFoundException {
		Vector out = new Vector();
		ResultSet rs = connection().getMetaData().getTables(null, null, "%", null);
		try {
			while (rs.next()) {
				String t = rs.getString("TABLE_NAME"), kind = rs.getString("TABLE_TYPE");
				boolean wanted = kind.endsWith("TABLE") && !kind.startsWith("SYSTEM") ? type.toUpperCase().indexOf("TABLE") != -1
						: kind.equals("VIEW") && type.toUpperCase().indexOf("VIEW") != -1;
				if (wanted && (owner.trim().length() == 0 || t.equalsIgnoreCase(owner.trim()))) out.addElement(t);
			}
		} finally {
			rs.close();
		}
		return (String[]) out.toArray(new String[0]);
	}

	/* one row per column: name, java.sql type number, type name, size, decimals, nullable */
	public synchronized String[][] getColumnsFromPool(String ss) throws SQLException, ClassNotFoundException {
		String[] t = getObjectsFromPool(ss, "TABLE,VIEW");
		if (t.length == 0) return new String[0][0];
		DatabaseMetaData md = connection().getMetaData();
		Vector out = new Vector();
		ResultSet rs = md.getColumns(null, null, t[0], "%");
		try {
			while (rs.next())
				out.addElement(new String[] { rs.getString("COLUMN_NAME"), rs.getString("DATA_TYPE"), rs.getString("TYPE_NAME"),
						rs.getString("COLUMN_SIZE"), String.valueOf(rs.getInt("DECIMAL_DIGITS")), rs.getString("NULLABLE") });
		} finally {
			rs.close();
		}
		return (String[][]) out.toArray(new String[0][]);
	}

	public boolean pingServerFromPool() throws SQLException, ClassNotFoundException {
		return connection().isValid(5);
	}

	public synchronized void close() throws SQLException, Exception {
		if (con != null) con.close();
		con = null;
	}
}
