/*
 * Base for formatting one field of a query result: a subclass implements format, and init hands it
 * a map with a values table of displayed values by name, a talk database handle, and a prop table
 * where colours are recorded under this field's name. getValue and setValue work on the shared
 * values table directly, so the caller sees the changes.
 */
package jcx.jform;

import java.awt.Color;
import java.util.Hashtable;

import jcx.db.talk;

/*
* 格式化查詢結果欄位的基底類別, 由子類別實做format().
*/
abstract public class rformat extends bBase {
	int row=0;
	int column=0;
	Hashtable init=null;

	Hashtable hash=null;
	Hashtable values=null;
	talk t=null;

	public String getValue(String name) { //取得該物件名稱name的顯示資料內容
		String value=(String)values.get(name);
		if (value==null) return "";
		else 			return value;
	}

	public void setValue(String name, String value) { //將該物件名稱name的顯示資料內容改為value
		values.put(name, value);
	}

	/**
	 * Needs a prop entry in the init map. The color table is created on first use and keyed by
	 * getName, so a second call for the same field replaces the first colour.
	 */
	public void setColor(Color color) { //定義該物件的顏色
		Hashtable prop=(Hashtable)init.get("prop");
		Hashtable ph=(Hashtable)prop.get("color");
		if (ph==null) {
			ph=new Hashtable();
			prop.put("color", ph);
		}
		ph.put(getName(), color);
	}

	public String getUser() {
		String user_id=(String)init.get("user_id");
		if (user_id!=null) return user_id;
		else 			   return "";
	}

	/**
	 * Returns null when no qv table was passed, and an empty string when the key is absent from
	 * it.
	 */
	public String getQueryValue(String key) {
		Hashtable q=(Hashtable)init.get("qv");
		if (q==null) return null;
		String value=(String)q.get(key);
		if (value==null) value="";
		return value;
	}

	public void setBackgroundColor(Color color) { //定義該物件的背景色(background color)
		Hashtable prop=(Hashtable)init.get("prop");
		Hashtable ph=(Hashtable)prop.get("bg");
		if (ph==null) {
			ph=new Hashtable();
			prop.put("bg", ph);
		}
		ph.put(getName(), color);
	}

	public talk getTalk() {
		return t;
	}
	
	//取得該物件的名稱
	public String getName() {
		return (String)init.get("name");
	}

	/**
	 * 取得行數, 未指定時為-1.
	 */
	public int getRow() {
		Integer i=(Integer)init.get("row");
		if (i==null) return -1;
		else		 return i.intValue();
	}

  public abstract String format(String addr) throws Throwable;

	public final void init(Hashtable h) {
		init=h;
		values=(Hashtable)h.get("values");
		hash=(Hashtable)h.get("hash");
		t=(talk)h.get("talk");
	}
}
