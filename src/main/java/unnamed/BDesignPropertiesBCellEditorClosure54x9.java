/*
 * Opens a text editor on the current element's custom query script, kept as a Hashtable of named
 * parts under a fixed key in its data map. A missing or empty script is first seeded with a
 * default template. The template holds a program name, a method body, import lines, class and
 * method heads and tails, and an info method. A non-null table returned by the editor replaces the
 * stored one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

 class BDesignPropertiesBCellEditorClosure54x9 implements ActionListener
{

    BDesignPropertiesBCellEditorClosure54x9(bDesignProperties$bCellEditor$54 editor)
    {
        super();
        owner = editor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        Hashtable hashtable = (Hashtable)owner.this$0.this$0.current.data.get("\u81EA\u5B9A\u67E5\u8A62\u689D\u4EF6");
        if(hashtable == null)
            hashtable = new Hashtable();
        // Only an empty table is seeded, so an existing script opens unchanged and is never
        // replaced by the template.
        if(hashtable.size() == 0)
        {
            // The program name is PQ plus the clock in milliseconds, so a reading of 456 gives
            // PQ456.
            String timestamp = (new StringBuffer()).append("").append((new Date()).getTime()).toString();
            hashtable.put("prgname", (new StringBuffer()).append("PQ").append(timestamp).toString());
            String help = "";
            // The explanatory comment lines are prepended only when performer.locale_str is empty.
            // Otherwise the body begins with the code itself.
            if(performer.locale_str.length() == 0)
                help = "// \u56DE\u50B3\u503C\u70BA\u81EA\u5B9A\u67E5\u8A62\u689D\u4EF6\r\n// \u56DE\u50B3\u503C\u5FC5\u9808\u662F\u7A7A\u767D\u6216\u4EE5 and \u958B\u59CB,\u5982 \"and FIELD1='ABC'\"\r\n// \u4E5F\u53EF\u4EE5\u56DE\u50B3\u5B8C\u6574\u7684 SQL \u8A9E\u6CD5\u53D6\u4EE3\u539F\u8A2D\u5B9A\u7684\u503C \u5982 select distinct display_field,data_field from table1 where type=100\r\n//  getRow()==-1 \u6642\u8ACB\u56DE\u50B3\u6700\u591A\u7B46\u6578\u7684 where \u689D\u4EF6\r\n";
            // The default body returns an empty string both when getRow() is -1 and for every
            // other row.
            hashtable.put("content", (new StringBuffer()).append(help).append("if(getRow()==-1){\r\n").append("\treturn \"\";\r\n").append("} else {\r\n").append("\treturn \"\";\r\n").append("}").toString());
            hashtable.put("import", "import javax.swing.*;\r\nimport jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
            hashtable.put("classHead", " extends bQuery{\n");
            hashtable.put("classEnd", "}\n");
            hashtable.put("methodHead", "public String getFilter()throws Throwable{\n");
            hashtable.put("methodEnd", "}\n");
            // Name and caption are passed through performer.toEscapeUnicode, with line breaks
            // turned into spaces so the text stays inside one string literal. Before escaping,
            // name F1 and caption C give
            // ---------------F1(C).setf_defined_where_clause()----------------.
            String info = performer.toEscapeUnicode((new StringBuffer()).append("---------------").append(owner.this$0.this$0.current.data.get("name")).append("(").append(owner.this$0.this$0.current.data.get("caption")).append(")").append(".setf_defined_where_clause()----------------").toString()).replace('\n', ' ').replace('\r', ' ');
            hashtable.put("info", (new StringBuffer()).append("public String getInformation(){\r\n").append("\treturn \"").append(info).append("\";\r\n").append("}\r\n").toString());
        }
        // A null result leaves the data entry as it was. However, when an empty table was already
        // stored, the seeding above has filled that same object in place.
        Hashtable result = bTextEditor.showDialog(owner.this$0.this$0.m_table, "Query", hashtable);
        if(result != null)
            owner.this$0.this$0.current.data.put("\u81EA\u5B9A\u67E5\u8A62\u689D\u4EF6", result);
    }

    final bDesignProperties$bCellEditor$54 owner;
}
