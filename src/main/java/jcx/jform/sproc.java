/*
 * Supplies default-value scripts with the same shared-table view of a form as the format scripts.
 * It adds field context (table, field name and type), table-name mapping, and progress reporting
 * to the caller's output stream. init must run first, since every table, the cache and the output
 * stream are read from the Hashtable it stores. Subclasses supply getDefaultValue.
 */
package jcx.jform;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jcx.db.talk;

import unnamed.bdata;

public abstract class sproc extends bBase {

	Hashtable values = null;
	Hashtable new_value = null;
	int row=0;
	int column=0;
	public int POSITION=0;
	Hashtable init = null;

	public sproc() {
	}

	public String[][] getTableData(String tablename) {
		// Only a String[][] stored under the name is returned; a missing entry or any other type
		// gives an empty 0x0 array, never null.
		Object o = values.get(tablename);
		if (o == null) {
			return new String[0][0];
		} else if (o instanceof String[][]) {
			return (String[][]) o;
		} else {
			return new String[0][0];
		}
	}

	public void setTableData(String tablename, String[][] data) {
		// The same one-element Vector goes into both values and new_value.
		Vector v=new Vector();
		v.addElement(data);
		values.put(tablename, v);
		new_value.put(tablename, v);
	}

	public void setTableData(String tablename, String[][] keys, String[][] data) {
		Vector v=new Vector();
		// The keys sit at index 0 and the data at index 1.
		v.addElement(keys);
		v.addElement(data);
		values.put(tablename, v);
		new_value.put(tablename, v);
	}

	public void setReference(String tablename, Vector table, Vector tables) {
		Vector v=new Vector();
		v.addElement(table);
		v.addElement(tables);
		// This writes only to new_value.
		new_value.put(tablename, v);
	}

	/** 显示提示消息 */
	public void message(String msg) {
		hash.put("Message", msg);
	}

	/** 显示消息框 */
	public void messagebox(String msg) {
		hash.put("MessageBox", msg);
	}

	public abstract String getDefaultValue(String s) throws Throwable;

	public Object get(Object key) {
		// If the init table has a "cache" entry, lookups are answered from it alone, even when the
		// key is absent there; otherwise the base class answers.
		if (init.get("cache") != null) {
			return ((Hashtable) init.get("cache")).get(key);
		} else {
			return super.get(key);
		}
	}

	public void put(Object key, Object value) {
		// Each put is also copied into a "cache" table inside hash, created on first use, before
		// the base class stores it.
		Hashtable cache = (Hashtable) hash.get("cache");
		if (cache == null) {
			cache = new Hashtable();
			hash.put("cache", cache);
		}
		cache.put(key, value);
		super.put(key, value);
	}

	Hashtable hash = null;
	String tablename = "";
	String fieldname = "";
	String fieldtype = "";

	public String getValue(String fieldname) {
		String s = (String) values.get(fieldname);
		// A missing field reads as "" rather than null.
		if (s == null) {
			return "";
		} else {
			return s;
		}
	}

	public void setValue(String fieldname, String TmpStr) {
		values.put(fieldname, TmpStr);
		new_value.put(fieldname, TmpStr);
	}

	/**
	 * Static, so one Properties per dat_name is shared by all instances; an entry is added only
	 * after a successful load.
	 */
	static Hashtable T_MAPS = new Hashtable();

	public String replaceTableName(String name) {
		// Looks the name up in the table map for dat_name. For example, with a loaded line "A=B",
		// replaceTableName("A") returns "B", and any unmapped name comes back unchanged.
		Properties p = (Properties) T_MAPS.get(dat_name);
		if (p == null) {
			Hashtable h = (Hashtable) bdata.getDATA(dat_name).get("global_config");
			p = new Properties();
			String file = (String) h.get("table_map");
			// When no map file is configured or loading fails, an empty Properties is used for
			// this call only and is not cached, so the next call tries again.
			if (file != null && file.trim().length() != 0) {
				try {
					// The path is relative to the process working directory.
					FileInputStream fis = new FileInputStream("babylon/" + file);
					p.load(fis);
					fis.close();
					T_MAPS.put(dat_name, p);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("File " + file + " not found in server!");
				}
			}
		}
		String s = null;
		s = p.getProperty(name);
		if (s == null) {
			return name;
		} else {
			return s;
		}
	}

	public void setEditable(String fieldname, boolean flag) {
		// The flags gather in a table under "editable" in hash, with one Boolean per field; a
		// later call overwrites.
		Hashtable h = (Hashtable) hash.get("editable");
		if (h == null) {
			h = new Hashtable();
			hash.put("editable", h);
		}
		h.put(fieldname, new Boolean(flag));
	}

	public String getUser() {
		String s = (String) init.get("user_id");
		if (s != null) {
			return s;
		} else {
			return "";
		}
	}

	public void setVisible(String fieldname, boolean flag) {
		Hashtable h = (Hashtable) hash.get("visible");
		if (h == null) {
			h = new Hashtable();
			hash.put("visible", h);
		}
		h.put(fieldname, new Boolean(flag));
	}

	public static byte[] getByte(Object o) {
		// Uses Java serialization; any failure, such as an object that cannot be serialized, is
		// printed and yields null.
		try {
			ByteArrayOutputStream bbos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bbos);
			oos.writeObject(o);
			oos.flush();
			return bbos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public talk getTalk() {
		return (talk) init.get("talk");
	}

	public String getName() {
		return (String)init.get("name");
	}

	public talk getTalk(String version) {
		// Unlike getTalk(), this asks bdata for a connection by dat_name and version instead of
		// using the one in the init table.
		return bdata.getTalk(dat_name, version);
	}

	public int getRow() {
		return row;
	}

	public final void init(Hashtable init) {
		// This is final; row and column keep 0 unless "row" or "column" entries are present.
		this.init = init;
		isHtml = true;

		super.init = init;

		new_value = (Hashtable) init.get("new_value");
		values = (Hashtable) init.get("values");
		hash = (Hashtable) init.get("hash");
		tablename = (String) init.get("tablename");
		fieldname = (String) init.get("fieldname");
		fieldtype = (String) init.get("fieldtype");
		fullfilename = (String) init.get("fullfilename");
		dat_name = (String) init.get("dat_name");
		Integer r = (Integer) init.get("row");
		Integer c = (Integer) init.get("column");
		if (r != null) {
			row = r.intValue();
		}
		if (c != null) {
			column = c.intValue();
		}
	}

	public void percent(int value) {
		percent(value, null);		
	}

	public void percent(int value, String name) {
		// Without an "out" stream in the init table, no progress is sent.
		PrintStream out = (PrintStream) init.get("out");
		if (out == null) {
			return;
		}
		// The payload is a serialized Vector holding the Integer value and then the name, if one
		// is given.
		Vector v = new Vector();
		v.addElement(new Integer(value));
		if (name != null) {
			v.addElement(name);
		}
		byte[] abyte0 = getByte(v);
		System.err.println(abyte0.length);
		try {
			// Frame layout: a fixed five-byte marker and CRLF, the payload length as four
			// big-endian bytes and CRLF, the payload, then CRLF. For example, a length of 300 is
			// sent as 0, 0, 1, 44.
			out.write(new byte[] { 0x1, 0x3, 0x5, 0x3, 0x1, '\r', '\n', (byte) (abyte0.length >> 24 & 0xff),
					(byte) (abyte0.length >> 16 & 0xff), (byte) (abyte0.length >> 8 & 0xff),
					(byte) (abyte0.length & 0xff), '\r', '\n' });
			out.write(abyte0);
			out.write(new byte[] { '\r', '\n' });
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
