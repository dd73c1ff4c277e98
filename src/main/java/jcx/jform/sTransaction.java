/*
 * Base for actions run when a record is added, changed or deleted: a subclass implements action,
 * and init hands it a map of shared tables that the helpers read and fill. values and query_input
 * supply current field and query values. Changes are mirrored into new_value or hash, and hash
 * gathers outputs such as messages, visibility and editability flags, table headers, a cache and
 * SQL for the transaction. percent streams progress to an optional output stream in the init map.
 * init must run before any helper.
 */
package jcx.jform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jcx.db.talk;

/** 
	* 登錄資料時(修改/刪除/新增), 同時有其它動作<br><br> 
	*
	* getQueryValue(name)<br>
	<ul>取得查詢欄位name的值; 若無, 則經由欄位名稱對照找出對應的值</ul>
	getValue(name)<br>
	<ul>取得該物件名稱name的內容</ul>
	setValue(name,value)<br>
	<ul>將該物件名稱name的內容換為value</ul>
	getTalk()<br>
	<ul>取得與資料庫連接的talk物件</ul>
	setVisible(name,value)<br>
	<ul>設定該物件的可視性</ul>
	setEditable(name,value)<br>
	<ul>設定該物件是否可以修改</ul>
	setQueryValue(key,value)<br>
	<ul>設定查詢欄位的值</ul>
	getUser()<br>
		<ul>取得該用戶的帳號</ul>
	setTableHeader(name,header)<br>
		<ul>設定表格的表頭</ul>
	setErrorMessage(message)<br>
		<ul>設定錯誤的訊息</ul>
*/
public abstract class sTransaction extends bBase {
	Hashtable query_input=null;
	Hashtable init=null;
	Hashtable values=null;
	Hashtable new_value=null;
	Hashtable hash=null;
	
	/**
	 * Only a raw String[][] is returned. After setTableData the stored value is a Vector, so the
	 * same name then yields an empty array.
	 */
	public String [][] getTableData(String name) {
		Object o=values.get(name);
		if (o==null) return new String[0][0];
		else if (o instanceof String[][]) return (String [][])o;
		else						      return new String[0][0];
	}

	public void setTableData(String name, String[][] tdata) {
		Vector v=new Vector();
		v.addElement(tdata);
		values.put(name, v);
		new_value.put(name, v);
	}

	public void setTableData(String name, String data[][], String cfgs[][]) {
		//將資料與設定值一併存入
		Vector v=new Vector();
		v.addElement(data);
		v.addElement(cfgs);
		values.put(name, v);
		new_value.put(name, v);	
	}

	public void setReference(String name, Vector values, Vector labels) {
		Vector v=new Vector();
		v.addElement(values);
		v.addElement(labels);	
		new_value.put(name, v);
	}

	/** 顯示訊息 */
	public void message(String msg) {
		hash.put("Message", msg);
	}

	public Object get(Object key) {
		if (init.get("cache")!=null) {
			Hashtable h=(Hashtable)init.get("cache");
			return h.get(key);
		}	else {
			return super.get(key);
		}
	}

	public void put(Object key, Object value) {
		Hashtable h=(Hashtable)hash.get("cache");
		if (h==null) {
			h=new Hashtable();
			hash.put("cache", h);
		}
		h.put(key, value);
		super.put(key, value);
	}

	public String getValue(String name) {
		String value=(String)values.get(name);
		if (value==null) return "";
		else 			return value;
	}

	public void setValue(String name, String value) {
		values.put(name, value);
		new_value.put(name, value);
	}

  /**
   * Flags are gathered per name in an editable table inside hash and are applied by whoever reads
   * hash. visible below works the same way.
   */
  public void setEditable(String name, boolean is) {
    Hashtable h=(Hashtable)hash.get("editable");
    if (h==null) { h=new Hashtable(); hash.put("editable", h); }
    h.put(name, new Boolean(is));  
  }

  public void setVisible(String name, boolean is) {
    Hashtable h=(Hashtable)hash.get("visible");
    if (h==null) { h=new Hashtable(); hash.put("visible", h); }
    h.put(name, new Boolean(is)); 
  }

	public String getUser() {
		String user_id=(String)init.get("user_id");
		if (user_id!=null) return user_id;
		else 			   return "";
	}

	/**
	 * Serialises any Serializable object with Java object serialisation. On failure it prints the
	 * stack trace and returns null.
	 */
	public static byte[] getByte(Object o) {
		try {
			ByteArrayOutputStream boas=new ByteArrayOutputStream();
			ObjectOutputStream oos=new ObjectOutputStream(boas);
			oos.writeObject(o);
			oos.flush();
			return boas.toByteArray();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * A direct key match wins. Otherwise nameToField, which maps field ids to names, is scanned
	 * for ids whose name equals key. For example, key Amount with nameToField {F1=Amount} and
	 * query_input {F1=100} returns 100.
	 */
	public String getQueryValue(String key) {
		String value=(String)query_input.get(key);
		if (value==null) {
			Hashtable nF=(Hashtable)init.get("nameToField");
			// Without a nameToField table the lookup stops with null. A scan that finds nothing
			// returns null too.
			if (nF==null) return null;
			Enumeration eF=nF.keys();
			while(eF.hasMoreElements()) {
				String fieldId=(String)eF.nextElement();
				String fName=(String)nF.get(fieldId);
				if (fName.equals(key)) {
					value=(String)query_input.get(fieldId);
					if (value!=null) return value;
				}
			}
		}
		return value;
	}

	/**
	 * Updates the local query table and also records the change in hash's query_input table,
	 * created on first use.
	 */
	public	void setQueryValue(String name, String value){
		query_input.put(name, value);
		Hashtable h=(Hashtable)hash.get("query_input");
		if (h==null) {
			h=new Hashtable();
			hash.put("query_input", h);
		}
		h.put(name, value);
	}

  public void setTableHeader(String name, String data[]) {
  	Hashtable h=(Hashtable)hash.get("table_header");
  	if (h==null) { h=new Hashtable(); hash.put("table_header", h); }
  	h.put(name, data);
  }

	public talk getTalk() {
		return (talk)init.get("talk");
	}

    /**
     * 登錄資料時的動作，由子類別實做.  
     * @return boolean 若true, 代表可以繼續....
    */
	abstract public boolean action(String addr) throws Throwable;

	public void setErrorMessage(String msg) {
		hash.put("ErrorMessage", msg);
	}

	/**
	 * Statements are kept in call order in one Vector under transaction in hash, created on the
	 * first call.
	 */
	public void addToTransaction(String msql) {
		Vector v=(Vector)hash.get("transaction");
		if (v==null) {
			v=new Vector();
		}
		v.addElement(msql);
		hash.put("transaction", v);
	}

	/**
	 * Final, so the shared tables and file names are always wired the same way, and the map is
	 * also given to the base class.
	 */
	public final void init(Hashtable h) {
		init=h;
		super.init=h;
		query_input=(Hashtable)h.get("query_input");
		values=(Hashtable)h.get("values");
		new_value=(Hashtable)h.get("new_value");
		hash=(Hashtable)h.get("hash");
		dat_name=(String)h.get("dat_name");	
		fullfilename=(String)h.get("fullfilename");
	}

	public void percent(int value) {
		percent(value, null);	
	}

	// 以標頭位元組加上長度, 送出序列化的進度資料
	public void percent(int value, String info) {
		// Without an out stream in the init map, progress is silently dropped.
		PrintStream ps=(PrintStream)init.get("out");
		if (ps==null) return;
		// The payload is a serialised Vector of the percentage, plus the info text only when it is
		// not null.
		Vector v=new Vector();
		v.addElement(new Integer(value));
		if (info!=null) v.addElement(info);
		byte[] buf=getByte(v);
		try {
			// A fixed seven-byte marker is followed by the payload length as four big-endian bytes
			// and a line break. For example, 300 bytes gives 0, 0, 1, 44.
			ps.write(new byte[]{1, 3, 5, 3, 1, 13, 10, (byte)(buf.length>>24 & 0xff), (byte)(buf.length>>>16 & 0xff), (byte)(buf.length>>>8 & 0xff), (byte)(buf.length & 0xff), 13, 10});
			ps.write(buf);
			ps.write(new byte[]{13, 10});
			ps.flush();
		} catch(IOException ex) {
			ex.printStackTrace();
		}
	}

	/** 顯示訊息對話框 */
	public void messagebox(String msg) {			
		hash.put("MessageBox", msg);
	}
}
