/*
 * Opens a text editor on the custom query condition table stored under 自定查詢條件 in the owner's
 * assist_data. If no table exists yet, a fresh one is seeded with a generated program name, a body
 * that returns an empty string, and the import, class and method wrappers for a bQuery subclass
 * with a getFilter method. The edited table replaces the stored one only when the editor returns
 * non-null.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BDesignSelfProClosure29
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure29(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent ae)
	{
		Hashtable hs = (Hashtable)owner.assist_data.get("自定查詢條件");
		if (hs == null)
		{
			hs = new Hashtable();
		}
		// A table that exists but is empty is seeded the same way as a missing one.
		if (hs.size() == 0)
		{
			// The current time in milliseconds makes the program name unique per click: PQ
			// followed by the millisecond count.
			String tname = (new StringBuffer(String.valueOf(""))).append((new Date()).getTime()).toString();
			hs.put("prgname", (new StringBuffer("PQ")).append(tname).toString());
			String source = "";
			// The explanatory comment lines are put ahead of the return statement only when
			// locale_str is empty.
			if (performer.locale_str.length() == 0)
			{
				source = "// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";
			}
			hs.put("content", (new StringBuffer(String.valueOf(source))).append("return \"\";").toString());
			hs.put("import", "import javax.swing.*;\r\nimport jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
			hs.put("classHead", " extends bQuery{\n");
			hs.put("classEnd", "}\n");
			hs.put("methodHead", "public String getFilter()throws Throwable{\n");
			hs.put("methodEnd", "}\n");
			String info = (new StringBuffer("---------------")).append(owner.assist_data.get("name")).append("(").append(owner.assist_data.get("caption")).append(")").append(".setf_defined_where_clause()----------------").toString();
			// The info text goes through performer.toEscapeUnicode before it is placed inside the
			// generated string literal.
			info = performer.toEscapeUnicode(info);
			hs.put("info", (new StringBuffer("public String getInformation(){\r\n\treturn \"")).append(info).append("\";\r\n}\r\n").toString());
		}
		Hashtable x_hs = bTextEditor.showDialog((Component)ae.getSource(), "Query", hs);
		if (x_hs != null)
		{
			owner.assist_data.put("自定查詢條件", x_hs);
		}
	}
}
