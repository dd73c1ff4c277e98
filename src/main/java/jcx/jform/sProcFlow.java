/*
 * Base for actions run when a flow record changes state: a subclass implements action, and the
 * helpers read the init map for the source and target states, user, memo and talk. Results go into
 * three shared tables. values holds current field values, new_value collects changed ones, and
 * hash carries outputs such as messages, a replacement target state, a cache and SQL statements
 * for the transaction. init must run before any helper.
 */
package jcx.jform;

import java.util.Hashtable;
import java.util.Vector;

import jcx.db.talk;

/**
	* 流程登錄時, 改狀態同時可以有其它動作<br><br>           
	*
	* getDestState() => 取得下個狀態,將會是正在改變的狀態 <br>
	* getSourceState() => 取得來源狀態, 原本的狀態   <br>
	* getUser() => 取得該用戶的帳號	 <br>
	* getMemo() => 取得登錄流程時候的註記  <br>
*/

public abstract class sProcFlow extends bBase {
	String memo=null;
	Hashtable init=null;
	Hashtable values=null;
	Hashtable new_value=null;
	Hashtable hash=null;
	
	/**
	 * Only a raw String[][] is returned. Anything else, including the Vector that setTableData
	 * stores, yields an empty array.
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

	/**
	 * Stored only in new_value, as a Vector holding values then labels. The values table is left
	 * unchanged.
	 */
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
		// Reads use a cache table in the init map when one is present. put writes to a separate
		// cache table kept in hash.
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

	// 取得目標狀態
	public String getDestState() {
		return (String)init.get("to");
	}

	// 跳脫原先所設定的目標狀態, 給予下一狀態
	public void setDestState(String newStateId) {
		// Recorded as new_to in hash, so getDestState still returns the original to entry.
		hash.put("new_to",newStateId);
	}

	public String getUser() {
		String user_id=(String)init.get("user_id");
		if (user_id!=null) return user_id;
		else 			   return "";
	}

		// 取得來源狀態
	public String getSourceState() {
		return (String)init.get("from");
	}

	public talk getTalk() {
		return (talk)init.get("talk");
	}

    /**
     * 流程動作，由子類別實做.  
     * @return boolean 若true, 代表可以繼續....
    */
	abstract public boolean action(String addr) throws Throwable;

	public void setErrorMessage(String msg) {
		hash.put("ErrorMessage", msg);
	}

	/**
	 * Appends in call order to a single Vector kept under transaction in hash, which is created on
	 * the first call.
	 */
	public void addToTransaction(String msql) {
		Vector v=(Vector)hash.get("transaction");
		if (v==null) {
			v=new Vector();
		}
		v.addElement(msql);
		hash.put("transaction", v);
	}
	
	public final void init(Hashtable h) {
		init=h;
		super.init=h;
		values=(Hashtable)h.get("values");
		new_value=(Hashtable)h.get("new_value");
		hash=(Hashtable)h.get("hash");
		fullfilename=(String)h.get("fullfilename");
	}
	
	/** 顯示訊息對話框 */
	public void messagebox(String msg) {			
		hash.put("MessageBox", msg); 
	}

	public String getMemo() {
		return (String)init.get("memo");
	}
}
