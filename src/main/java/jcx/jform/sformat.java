/*
 * Supplies format scripts with a view of a form's state. init unpacks one Hashtable from the
 * caller into the values, new_value and hash tables, and every accessor reads or writes those same
 * table objects, so changes show up in the caller's maps. init must run before any other method,
 * because the tables stay null until then. Subclasses supply format.
 */
package jcx.jform;

import java.util.Hashtable;
import java.util.Vector;

import jcx.db.talk;

public abstract class sformat extends bBase {

	/**
	 * Both stay 0 unless init finds "row" or "column" entries.
	 */
	int row = 0;
	int column = 0;
	Hashtable init = null;

	public sformat() {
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
		// The data is wrapped in a one-element Vector, and that same Vector goes into both values
		// and new_value.
		Vector v = new Vector();
		v.addElement(data);
		values.put(tablename, v);
		new_value.put(tablename, v);
	}

	public void setTableData(String tablename, String[][] keys, String[][] data) {
		// The keys sit at index 0 and the data at index 1.
		Vector v = new Vector();
		v.addElement(keys);
		v.addElement(data);
		values.put(tablename, v);
		new_value.put(tablename, v);
	}

	public void setReference(String tablename, Vector table, Vector tables) {
		Vector v = new Vector();
		v.addElement(table);
		v.addElement(tables);
		// Unlike setTableData, this writes only to new_value and leaves values untouched.
		new_value.put(tablename, v);
	}

	/** 显示提示消息 */
	public void message(String msg) {
		hash.put("Message", msg);
	}

	public abstract String format(String s) throws Throwable;

	public void put(Object key, Object value) {
		// Each put is also copied into a "cache" table kept inside hash, which is created on first
		// use, before the base class stores the pair.
		Hashtable cache = (Hashtable) hash.get("cache");
		if (cache == null) {
			cache = new Hashtable();
			hash.put("cache", cache);
		}
		cache.put(key, value);
		super.put(key, value);
	}

	Hashtable hash = null;
	Hashtable values = null;
	Hashtable new_value = null;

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

	public void setEditable(String fieldname, boolean flag) {
		// The flags gather in one table under "editable" in hash, with one Boolean per field; a
		// later call for the same field overwrites the earlier one.
		Hashtable h = (Hashtable) hash.get("editable");
		if (h == null) {
			h = new Hashtable();
			hash.put("editable", h);
		}
		h.put(fieldname, new Boolean(flag));
	}

	public void setVisible(String fieldname, boolean flag) {
		Hashtable h = (Hashtable) hash.get("visible");
		if (h == null) {
			h = new Hashtable();
			hash.put("visible", h);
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

	public talk getTalk() {
		return (talk) init.get("talk");
	}

	public int getRow() {
		return row;
	}

	public final void init(Hashtable init) {
		// This is final, so subclasses cannot skip the unpacking; the table keys are fixed strings
		// the caller has to provide.
		isHtml = true;
		this.init = init;

		super.init = init;

		new_value = (Hashtable) init.get("new_value");
		values = (Hashtable) init.get("values");
		hash = (Hashtable) init.get("hash");
		dat_name = (String) init.get("dat_name");
		fullfilename = (String) init.get("fullfilename");
		Integer r = (Integer) init.get("row");
		Integer c = (Integer) init.get("column");
		if (r != null) {
			row = r.intValue();
		}
		if (c != null) {
			column = c.intValue();
		}
	}
}
