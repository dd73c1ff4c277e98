/*
 * Opens a code editor for the current item's custom query filter, seeding a missing or empty entry
 * with a template first. The template is a Hashtable of code pieces: imports, class and method
 * heads and ends, a body and an information method. bTextEditor.showDialog edits these pieces, and
 * a non-null result replaces the stored entry.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BDesignPropertiesBCellEditorClosure69x9 implements ActionListener {
    final bDesignProperties$bCellEditor$69 owner;

    BDesignPropertiesBCellEditorClosure69x9(bDesignProperties$bCellEditor$69 owner)
    {
        this.owner = owner;
        owner.getClass();
        
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // The entry lives in the current item's data map under a fixed key. When it is absent, a
        // fresh table is used, and that table is stored only if the dialog returns one.
        Hashtable hashtable = (Hashtable)owner.this$0.this$0.current.data.get("自定查詢條件");
        if(hashtable == null)
            hashtable = new Hashtable();
        // Only an empty table gets the template, so saved code is not overwritten here. If the
        // stored table was empty, these puts change it in place.
        if(hashtable.size() == 0)
        {
            // The program name is PQ plus the current time in milliseconds, so 1234 gives PQ1234.
            String s = (new StringBuffer("")).append((new Date()).getTime()).toString();
            hashtable.put("prgname", (new StringBuffer("PQ")).append(s).toString());
            String s1 = ""; 
            // The comment header is put before the body only when performer.locale_str is empty;
            // otherwise the body starts with the if/else.
            if(performer.locale_str.length() == 0)
                s1 = "// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
            // The default body returns an empty string in both branches.
            hashtable.put("content", (new StringBuffer(String.valueOf(s1))).append("if(getRow()==-1){\r\n\treturn \"\";\r\n} else {\r\n\treturn \"\";\r\n}").toString());
            hashtable.put("import", "import javax.swing.*;\r\nimport jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
            hashtable.put("classHead", " extends bQuery{\n");
            hashtable.put("classEnd", "}\n");
            hashtable.put("methodHead", "public String getFilter()throws Throwable{\n");
            hashtable.put("methodEnd", "}\n");
            // Builds a banner from the item's name and caption, where a missing value appends
            // null. The banner is escaped with toEscapeUnicode and its line breaks are turned into
            // spaces so it fits in one string literal.
            s1 = performer.toEscapeUnicode((new StringBuffer("---------------")).append(owner.this$0.this$0.current.data.get("name")).append("(").append(owner.this$0.this$0.current.data.get("caption")).append(")").append(".setf_defined_where_clause()").append("----------------").toString()).replace('\n', ' ').replace('\r', ' ');
            hashtable.put("info", (new StringBuffer("public String getInformation(){\r\n\treturn \"")).append(s1).append("\";\r\n}\r\n").toString());
        }
        // A null result leaves the stored entry as it was.
        Hashtable hashtable1 = bTextEditor.showDialog(owner.this$0.this$0.m_table, "Query", hashtable);
        if(hashtable1 != null)
            owner.this$0.this$0.current.data.put("自定查詢條件", hashtable1);
    }

}
