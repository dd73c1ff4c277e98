/*
 * Opens a code editor for a custom query filter kept in the current item's data under an escaped
 * key. When that entry is missing or empty, it first seeds a template: a time-based program name,
 * an import block, wrappers for a getFilter method in a bQuery subclass, and a getInformation
 * method naming the item. bTextEditor.showDialog receives m_table as parent and returns the edited
 * map. Only a non-null result is written back, so a null return keeps the stored entry unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BDesignPropertiesBCellEditorClosure67x9
	implements ActionListener
{

	public void actionPerformed(ActionEvent actionevent)
	{
		Hashtable hashtable = (Hashtable)owner.this$0.this$0.current.data.get("\u81EA\u5B9A\u67E5\u8A62\u689D\u4EF6");
		if (hashtable == null)
			hashtable = new Hashtable();
		// Seeding happens only for an empty map, so an existing script is never overwritten by the
		// template.
		if (hashtable.size() == 0)
		{
			// The name is "PQ" followed by the current time in milliseconds, e.g. a time of 1234
			// gives "PQ1234".
			String s = (new StringBuffer()).append("").append((new Date()).getTime()).toString();
			hashtable.put("prgname", (new StringBuffer()).append("PQ").append(s).toString());
			String s1 = "";
			// The escaped comment lines are prepended only when performer.locale_str is empty;
			// otherwise the content starts directly with the if/else body.
			if (performer.locale_str.length() == 0)
				s1 = "// \u56DE\u50B3\u503C\u70BA\u81EA\u5B9A\u67E5\u8A62\u689D\u4EF6\r\n// \u56DE\u50B3\u503C\u5FC5\u9808\u662F\u7A7A\u767D\u6216\u4EE5 and \u958B\u59CB,\u5982 \"and FIELD1='ABC'\"\r\n// \u4E5F\u53EF\u4EE5\u56DE\u50B3\u5B8C\u6574\u7684 SQL \u8A9E\u6CD5\u53D6\u4EE3\u539F\u8A2D\u5B9A\u7684\u503C \u5982 select distinct display_field,data_field from table1 where type=100\r\n//  getRow()==-1 \u6642\u8ACB\u56DE\u50B3\u6700\u591A\u7B46\u6578\u7684 where \u689D\u4EF6\r\n";
			// Both branches of the default body return an empty string.
			hashtable.put("content", (new StringBuffer()).append(s1).append("if(getRow()==-1){\r\n\treturn \"\";\r\n} else {\r\n\treturn \"\";\r\n}").toString());
			hashtable.put("import", "import javax.swing.*;\r\nimport jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
			hashtable.put("classHead", " extends bQuery{\n");
			hashtable.put("classEnd", "}\n");
			hashtable.put("methodHead", "public String getFilter()throws Throwable{\n");
			hashtable.put("methodEnd", "}\n");
			s1 = performer.toEscapeUnicode((new StringBuffer()).append("---------------").append(owner.this$0.this$0.current.data.get("name")).append("(").append(owner.this$0.this$0.current.data.get("caption")).append(")").append(".setf_defined_where_clause()----------------").toString());
			// Newlines and carriage returns become spaces so the text stays inside one string
			// literal in the generated getInformation method.
			String s2 = s1.replace('\n', ' ');
			s2 = s2.replace('\r', ' ');
			hashtable.put("info", (new StringBuffer()).append("public String getInformation(){\r\n\treturn \"").append(s2).append("\";\r\n}\r\n").toString());
		}
		hashtable = bTextEditor.showDialog(owner.this$0.this$0.m_table, "Query", hashtable);
		if (hashtable != null)
			owner.this$0.this$0.current.data.put("\u81EA\u5B9A\u67E5\u8A62\u689D\u4EF6", hashtable);
	}

	BDesignPropertiesBCellEditorClosure67x9(bDesignProperties$bCellEditor$67 owner)
	{
		super();
		this.owner = owner;
	}

	final bDesignProperties$bCellEditor$67 owner;
}
