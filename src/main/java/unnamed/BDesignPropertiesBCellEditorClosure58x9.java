/*
 * Opens a text editor on the custom query script kept in the current item's data under 自定查詢條件. If
 * that Hashtable is missing or empty, it is first seeded with a template: imports, a class head
 * extending bQuery, a getFilter method head and end, a body returning "" on both branches, and a
 * getInformation method. The edited Hashtable is stored back only when the dialog returns
 * non-null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BDesignPropertiesBCellEditorClosure58x9 implements ActionListener {
	final bDesignProperties$bCellEditor$58 outer;

	BDesignPropertiesBCellEditorClosure58x9(bDesignProperties$bCellEditor$58 outer) {this.outer=outer;}

	public void actionPerformed(ActionEvent ae) {
		Hashtable ht=(Hashtable)outer.outer.outer.current.data.get("自定查詢條件");
		if (ht == null) {
			ht = new Hashtable();
		}
		// An existing empty Hashtable is filled in place, so it keeps the template even if the
		// dialog is cancelled. A non-empty one is opened unchanged.
		if (ht.size() == 0) {
			// The program name is "PQ" plus the current epoch milliseconds; for example, 123456
			// gives "PQ123456".
			String tp = new Date().getTime() + "";
			ht.put("prgname", "PQ" + tp);
			String ccc="";
			// The explanatory comment lines go before the body only when performer.locale_str is
			// empty.
			if(performer.locale_str.length()==0)ccc=
			"// 回傳值為自定查詢條件\r\n"
                    + "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n"
					+ "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n"
					+ "//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
			ht.put("content", ccc+
					"if(getRow()==-1){\r\n\treturn \"\";\r\n} else {\r\n\treturn \"\";\r\n}");
			ht.put("import", "import javax.swing.*;\r\n"
					+ "import jcx.jform.bQuery;\n" + "import java.io.*;\n"
					+ "import java.util.*;\n" + "import jcx.util.*;\n"
					+ "import jcx.html.*;\n" + "import jcx.db.*;\n\n");
			ht.put("classHead", " extends bQuery{\n");
			ht.put("classEnd", "}\n");
			ht.put("methodHead", "public String getFilter()throws Throwable{\n");
			ht.put("methodEnd", "}\n");
			String info="---------------" + outer.outer.outer.current.data.get("name") + "(" +
			outer.outer.outer.current.data.get("caption")  + ")" + ".setf_defined_where_clause()----------------";
			// Replacing CR and LF with spaces keeps info on one line inside the generated string
			// literal. For example, name F1 and caption Amount give
			// "---------------F1(Amount).setf_defined_where_clause()----------------".
			info=performer.toEscapeUnicode(info).replace('\n',' ').replace('\r',' ');
			ht.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
		}
		ht = bTextEditor.showDialog(outer.outer.outer.m_table, "Query", ht);
		if (ht != null) {
			outer.outer.outer.current.data.put("自定查詢條件", ht);
		}
	}

}
