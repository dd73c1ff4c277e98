package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jcx.db.talk;
import jcx.jform.hproc;
import jcx.net.smtp;
import jcx.util.convert;
import jcx.util.datetime;

/**
 * 伺服器端(HTML 版本)表單程式使用的資料函式: the same answers performer gives the Swing client,
 * read from the project file dat_name (under babylon/ when the name is not a file as given) and
 * from the databases its db_config names.
 */
public class bdata {
	static Hashtable DATA = new Hashtable();
	static Hashtable TALKS = new Hashtable();
	static Hashtable DICS = new Hashtable();

	/**
	 * The project Hashtable: the entry "data" of the ZIP file, or the whole file when it is a plain
	 * serialized object. Read once per name; an unreadable file gives an empty Hashtable, which is
	 * not kept.
	 */
	public static synchronized Hashtable getDATA(String dat_name) {
		Hashtable h = (Hashtable) DATA.get(dat_name);
		if (h != null) return h;
		File f = new File(dat_name);
		if (!f.exists()) f = new File("babylon", dat_name);
		try {
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(f)));
			ZipEntry e;
			while ((e = zin.getNextEntry()) != null) {
				if (e.getName().equals("data")) {
					h = (Hashtable) new ObjectInputStream(zin).readObject();
					break;
				}
			}
			zin.close();
			if (h == null) {
				ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)));
				h = (Hashtable) in.readObject();
				in.close();
			}
			DATA.put(dat_name, h);
			return h;
		} catch (Exception e) {
			System.err.println("File " + f + " error!\r\n" + e);
			return new Hashtable();
		}
	}

	static Hashtable global(String dat_name) {
		Hashtable g = (Hashtable) getDATA(dat_name).get("global_config");
		return g == null ? new Hashtable() : g;
	}

	static String config(String dat_name, String key, String dval) {
		String v = (String) global(dat_name).get(key);
		return v == null ? dval : v;
	}

	/**
	 * Same as performer.conv: the text as it is when the platform encoding is MS950 (or unset),
	 * otherwise its platform bytes read again as MS950.
	 */
	public static String conv(String big5) {
		if (System.getProperty("file.encoding", "MS950").equals("MS950")) return big5;
		try {
			return new String(big5.getBytes(), "MS950");
		} catch (Exception e) {
			return big5;
		}
	}

	/**
	 * The connection named name in the project's db_config; "內建資料庫" (also for null) is the
	 * built-in database in ./data. Connections are kept per project and name; an LDAP entry or an
	 * unknown name gives null.
	 */
	public static synchronized talk getTalk(String dat_name, String name) {
		if (name == null) name = "內建資料庫";
		talk t = (talk) TALKS.get(dat_name + "|" + name);
		if (t != null) return t;
		String db_type = "", db_host = "", db_user = "", db_pwd = "", db_sid = "";
		if (!name.equals("內建資料庫")) {
			Vector db_config = (Vector) getDATA(dat_name).get("db_config");
			for (int i = 0; db_config != null && i < db_config.size(); i++) {
				bDBCFGData d = (bDBCFGData) db_config.elementAt(i);
				if (d.f_name.equals(name)) {
					if (d.f_type.equals("LDAP")) return null;
					db_type = d.f_type;
					db_host = d.f_host;
					db_user = d.f_id;
					db_pwd = d.f_pwd;
					db_sid = d.f_sid;
				}
			}
			if (db_type.length() == 0) {
				System.err.println("Database " + name + " not defined in " + dat_name);
				return null;
			}
		} else {
			db_type = "dbf";
			db_host = "./data";
		}
		t = new talk(db_type, db_host, db_user, db_pwd, db_sid);
		t.setObjID("");
		t.sql_log = config(dat_name, "sql_log", "");
		TALKS.put(dat_name + "|" + name, t);
		return t;
	}

	/**
	 * The account database ("帳號存放資料庫"), else the one "db1" names, as pPanel.getLoginTalk does on
	 * the client.
	 */
	static talk loginTalk(String dat_name) {
		talk t = getTalk(dat_name, config(dat_name, "帳號存放資料庫", "內建資料庫"));
		if (t == null) t = getTalk(dat_name, config(dat_name, "db1", null));
		return t;
	}

	static String[][] query(String dat_name, String sql) {
		try {
			return loginTalk(dat_name).queryFromPool(sql);
		} catch (Exception e) {
			e.printStackTrace();
			return new String[0][0];
		}
	}

	static String accountTable(String dat_name) {
		return config(dat_name, "帳號表格", "baccount").trim();
	}

	/** DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO of every department, DEP_NO trimmed. */
	static String[][] deptBas(String dat_name) {
		String t = config(dat_name, "DEPT_BAS", "[Default]");
		if (t.equals("[Default]")) t = accountTable(dat_name) + "_DEPT_BAS";
		String[][] d = query(dat_name, "select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO from " + t + " order by DEP_NO");
		for (int i = 0; i < d.length; i++) d[i][0] = d[i][0].trim();
		return d;
	}

	/** DEP_NO,ID of every member, both trimmed. */
	static String[][] dept(String dat_name) {
		String t = config(dat_name, "DEPT", "[Default]");
		if (t.equals("[Default]")) t = accountTable(dat_name) + "_DEPT";
		String[][] d = query(dat_name, "select DEP_NO,ID from " + t);
		for (int i = 0; i < d.length; i++) {
			d[i][0] = d[i][0].trim();
			d[i][1] = d[i][1].trim();
		}
		return d;
	}

	/**
	 * Account id -> {id, email, name, agent, MSN}, from the columns global_config names (a column
	 * not set reads as blank).
	 */
	static Hashtable users(String dat_name) {
		String[] keys = {"Email欄位", "name_field", "代理人欄位", "MSN"};
		String sql = "select " + config(dat_name, "帳號欄位", "id");
		for (int i = 0; i < keys.length; i++) {
			String c = config(dat_name, keys[i], "");
			sql += "," + (c.length() == 0 ? "' '" : c);
		}
		String[][] d = query(dat_name, sql + " from " + accountTable(dat_name));
		Hashtable h = new Hashtable();
		for (int i = 0; i < d.length; i++) h.put(d[i][0].trim(), d[i]);
		return h;
	}

	static String user(String dat_name, String user, int col) {
		if (user == null) return null;
		String[] s = (String[]) users(dat_name).get(user);
		return s == null || s[col] == null ? "" : s[col].trim();
	}

	public static String getEmail(String dat_name, String user) {
		return user(dat_name, user, 1);
	}

	/** The user's name, or the id when none is stored. */
	public static String getName(String dat_name, String user) {
		String n = user(dat_name, user, 2);
		return n == null || n.length() == 0 ? user : n;
	}

	/** The user's agent, or the user when none is stored. */
	public static String getAgent(String dat_name, String user) {
		String n = user(dat_name, user, 3);
		return n == null || n.length() == 0 ? user.trim() : n;
	}

	public static String getMSN(String dat_name, String user) {
		return user(dat_name, user, 4);
	}

	public static String getEmailServer(String dat_name) {
		return config(dat_name, "mailserver", "");
	}

	/** The department with all departments below it, the department itself first. */
	public static String[] getChildDept(String dat_name, String dept_id) {
		Vector v = childDept(deptBas(dat_name), dept_id);
		return (String[]) v.toArray(new String[0]);
	}

	static Vector childDept(String[][] d, String dept_id) {
		Hashtable parents = new Hashtable();
		for (int i = 0; i < d.length; i++) {
			Vector v = (Vector) parents.get(d[i][3]);
			if (v == null) parents.put(d[i][3], v = new Vector());
			v.addElement(d[i][0]);
		}
		Vector v = new Vector();
		v.addElement(dept_id);
		allChild(parents, dept_id, v);
		return v;
	}

	static void allChild(Hashtable parents, String dept, Vector v) {
		Vector c = (Vector) parents.get(dept);
		for (int i = 0; c != null && i < c.size(); i++) {
			if (v.contains(c.elementAt(i))) continue;
			v.addElement(c.elementAt(i));
			allChild(parents, (String) c.elementAt(i), v);
		}
	}

	/** The same departments as an SQL list, e.g. "(1,4,7)". */
	public static String getChildDept_in_str(String dat_name, String dept_id) {
		Vector v = childDept(deptBas(dat_name), dept_id);
		StringBuffer sb = new StringBuffer("(" + v.elementAt(0));
		for (int i = 1; i < v.size(); i++) sb.append("," + v.elementAt(i));
		return sb.append(")").toString();
	}

	/** As performer.getDeptList: each department whose DEP_CHIEF is dept, then all below it. */
	public static Vector getDeptList(String dat_name, String dept) {
		String[][] d = deptBas(dat_name);
		Vector v = new Vector();
		for (int i = 0; i < d.length; i++) {
			if (d[i][2].trim().equals(dept)) v.addAll(childDept(d, d[i][0]));
		}
		return v;
	}

	/** As performer.getMemberList: the members of the departments getDeptList gives. */
	public static Vector getMemberList(String dat_name, String dept) {
		Vector depts = getDeptList(dat_name, dept);
		String[][] m = dept(dat_name);
		Vector v = new Vector();
		for (int i = 0; i < m.length; i++) {
			if (depts.contains(m[i][0])) v.addElement(m[i][1]);
		}
		return v;
	}

	/** The department's chief, or the chief of the nearest department above that has one. */
	public static String getDeptBoss(String dat_name, String dept) {
		return deptBoss(deptBas(dat_name), dept);
	}

	static String deptBoss(String[][] d, String dept) {
		for (int i = 0; i < d.length; i++) {
			if (d[i][0].equals(dept)) {
				String ans = d[i][2].trim();
				if (ans.length() != 0) return ans;
				if (!d[i][3].trim().equals("0")) return deptBoss(d, d[i][3].trim());
				return "";
			}
		}
		return "";
	}

	static String parentDept(String[][] d, String dept) {
		for (int i = 0; i < d.length; i++) {
			if (d[i][0].equals(dept)) return d[i][3].trim();
		}
		return "";
	}

	/** The chiefs from the top down to the first department of the user. */
	public static Vector getBossList(String dat_name, String user) {
		String[][] m = dept(dat_name);
		for (int i = 0; i < m.length; i++) {
			if (m[i][1].equals(user)) return bossList(deptBas(dat_name), m[i][0]);
		}
		return new Vector();
	}

	/** The chiefs from the top down to the department numbered dept. */
	public static Vector getBossList(String dat_name, int dept) {
		return bossList(deptBas(dat_name), "" + dept);
	}

	static Vector bossList(String[][] d, String dx) {
		Vector v = new Vector();
		while (dx.length() != 0 && !dx.equals("0") && v.size() <= d.length) {
			v.insertElementAt(deptBoss(d, dx), 0);
			dx = parentDept(d, dx);
		}
		return v;
	}

	/**
	 * The user's bosses, one per department the user is in, joined with commas without repeats. A
	 * chief's boss is the chief of the department above; level 2 and up go further up the same way.
	 */
	public static String getBoss(String dat_name, String user, int level) {
		String[][] d = deptBas(dat_name);
		String[][] m = dept(dat_name);
		Vector v = new Vector();
		for (int i = 0; i < m.length; i++) {
			if (!m[i][1].equals(user)) continue;
			String dx = m[i][0];
			String boss = deptBoss(d, dx);
			for (int c = 0; boss.equals(user) && c <= d.length; c++) {
				dx = parentDept(d, dx);
				boss = dx.length() == 0 || dx.equals("0") ? "" : deptBoss(d, dx);
			}
			if (level > 1 && boss.length() != 0) boss = getBoss(dat_name, boss, level - 1);
			StringTokenizer st = new StringTokenizer(boss, ",");
			while (st.hasMoreTokens()) {
				String b = st.nextToken();
				if (!v.contains(b)) v.addElement(b);
			}
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++) sb.append(i == 0 ? "" : ",").append(v.elementAt(i));
		return sb.toString();
	}

	/**
	 * The text for msg in locale from the project's dictionary (the tab-separated UTF-8 file that
	 * global_config "translater" names, as bTranslater writes it: key, zh, en, ja[, new key]).
	 * Looked up under "key.msg", then msg; a null locale or an unknown text leaves msg as it is.
	 */
	public static String translate(String dat_name, String msg, String locale, String key) {
		if (msg == null) msg = "";
		if (msg.trim().length() == 0 || locale == null) return msg;
		Hashtable map = dictionary(dat_name);
		Vector v = null;
		if (key != null && key.length() != 0) v = (Vector) map.get(key + "." + msg.trim());
		if (v == null) v = (Vector) map.get(msg.trim());
		if (v == null) return msg;
		int col = locale.equals("zh") ? 1 : locale.equals("ja") ? 3 : locale.equals("") ? 0 : 2;
		if (col >= v.size()) return msg;
		String s = (String) v.elementAt(col);
		if (col == 0 && key != null && s.startsWith(key + ".")) s = s.substring(key.length() + 1);
		return s;
	}

	static synchronized Hashtable dictionary(String dat_name) {
		Hashtable map = (Hashtable) DICS.get(dat_name);
		if (map != null) return map;
		map = new Hashtable();
		String f = config(dat_name, "translater", "");
		if (f.length() != 0) {
			try {
				InputStream in = new FileInputStream(new File(f).exists() ? new File(f) : new File("babylon", f));
				java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = r.readLine()) != null) {
					if (line.length() != 0 && line.charAt(0) == '\ufeff') line = line.substring(1);
					Vector tok = convert.cutToken(line, "\t");
					if (tok.size() < 2) continue;
					String id = tok.elementAt(0).toString().trim();
					if (tok.size() > 4 && tok.elementAt(4).toString().trim().length() != 0)
						tok.setElementAt(tok.elementAt(4).toString().trim(), 0);
					if (map.get(id) == null) map.put(id, tok);
				}
				r.close();
			} catch (Exception e) {
				System.err.println("File " + f + " not found in server!");
			}
		}
		DICS.put(dat_name, map);
		return map;
	}

	/** "'" around a value of the field, "" for a numeric field (as bflowstatus.getType decides). */
	public static String getDot(Hashtable formData, String field_name) {
		Vector v = formData == null ? null : (Vector) formData.get("dbfield");
		for (int i = 0; v != null && i < v.size(); i++) {
			fieldData f = (fieldData) v.elementAt(i);
			if (f.f_name.equals(field_name)) {
				return pPanel.sql_type_number.get(f.f_type.trim().toLowerCase()) != null ? "" : "'";
			}
		}
		return "'";
	}

	/**
	 * The field's write conversion ("transform2", e.g. "to_date(% , 'yyyymmdd')") with the value put
	 * in place of the variable prefix (global_config "var_prefix", "%" when not set); the value as it
	 * is when the field has none.
	 */
	public static String getTransform2(Hashtable h, String value, String dat_name, String db_type, String user) {
		String t = h == null ? null : (String) h.get("transform2");
		if (t == null || t.length() == 0) return value;
		if (t.indexOf("\\u") != -1) t = smtp.fromEscapeUnicode(t);
		String prefix = config(dat_name, "var_prefix", "%");
		if (prefix.length() == 0) prefix = "%";
		return t.replace(prefix, value);
	}

	/** The flow table of the form's table: advancecfg "flow_table1", else table + "_FLOWC". */
	public static String getTable1(Hashtable h_data, String table) {
		return flowTable(h_data, "flow_table1", table.trim() + "_FLOWC");
	}

	/** The flow history table: advancecfg "flow_table2", else table + "_FLOWC_HIS". */
	public static String getTable2(Hashtable h_data, String table) {
		return flowTable(h_data, "flow_table2", table.trim() + "_FLOWC_HIS");
	}

	static String flowTable(Hashtable h_data, String key, String dval) {
		Hashtable adv = h_data == null ? null : (Hashtable) h_data.get("advancecfg");
		String t = adv == null ? null : (String) adv.get(key);
		return t == null || t.equals("[default]") ? dval : t;
	}

	/** Today and the time, ROC date for "ROC" (the default), else yyyymmdd. */
	public static String getNow(String format) {
		if (format == null || format.equals("ROC")) return datetime.getToday() + " " + datetime.getTime("h:m:s");
		return datetime.getToday("YYYYmmdd") + " " + datetime.getTime("h:m:s");
	}

	/**
	 * Runs the HTML program ("html_pg") of the component h1: the class proc.<prgname>, an hproc,
	 * gets the form's state through init() and its action() result becomes the component's new
	 * value. A component without an enabled program is left alone.
	 */
	public static void run_html_pg(Hashtable html_parameter, String dat_name, Hashtable h1, String value,
			String client_enc, int position, Hashtable values, talk t, String user_id, String tablename,
			String fieldname, String fieldtype, Hashtable new_value, Hashtable hash, Vector components,
			Hashtable formdata, Vector old_components, String url, Hashtable files, String ip,
			Hashtable h_data, String locale, String flow_tab, String host) throws Throwable {
		Hashtable pg = (Hashtable) h1.get("html_pg");
		if (pg == null || pg.get("prgname") == null) return;
		Boolean enabled = (Boolean) pg.get("enabled");
		if (enabled != null && !enabled.booleanValue()) return;
		Hashtable init = new Hashtable();
		Object[] kv = {"html_parameter", html_parameter, "dat_name", dat_name, "object_name", h1.get("name"),
				"client_enc", client_enc, "values", values, "talk", t, "user_id", user_id, "tablename", tablename,
				"fieldname", fieldname, "fieldtype", fieldtype, "new_value", new_value, "hash", hash,
				"components", components, "formdata", formdata, "old_components", old_components, "url", url,
				"files", files, "ip", ip, "h_data", h_data, "locale", locale, "flow_tab", flow_tab, "host", host};
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) init.put(kv[i], kv[i + 1]);
		}
		hproc p = (hproc) Class.forName("proc." + pg.get("prgname"), true,
				Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
		p.POSITION = position;
		p.init(init);
		String ret = p.action(value);
		if (ret != null && h1.get("name") != null && new_value != null) new_value.put(h1.get("name"), ret);
	}

	/*
	 * The flow engine (which states a record may move to, who may approve it, what approving writes
	 * and whom it mails) is the server's and is not in this tree, so these four can not answer.
	 */
	static final String NO_FLOW = "The flow engine of the server is not available";

	public static Hashtable getFlowData(String dat_name, String fname, String state, String user) throws Exception {
		throw new Exception(NO_FLOW);
	}

	public static Vector getAllFlowData(String dat_name, String user) throws Exception {
		throw new Exception(NO_FLOW);
	}

	public static Hashtable getApprovablePeople1(String dat_name, String func, String type, String condition,
			String user, Hashtable data) throws Exception {
		throw new Exception(NO_FLOW);
	}

	/** Returns the error text, as the flow actions do. */
	public static String approve(String dat_name, String flow_id, String state, String to_fname,
			String email_user, String user, Hashtable email_var) {
		return NO_FLOW;
	}
}
