/*
 * Opens the code editor for a custom query condition kept in inputtype_hash under a fixed key. If
 * no usable entry exists, it first fills a Hashtable with a template: a generated program name,
 * imports, class and method head and tail pieces for a bQuery subclass whose getFilter returns an
 * empty string, and an info method built from m_hash. bTextEditor.showDialog then edits that
 * table, and the result is stored back or removed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BTableDesignPBCellEditorClosure18x6 implements ActionListener
{
    final unnamed.bTableDesignP$bCellEditor$18 editor;
    
    BTableDesignPBCellEditorClosure18x6(bTableDesignP$bCellEditor$18 cellEditor)
    {
        super();
        editor = cellEditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        Hashtable app_h = (Hashtable)editor.this$0.this$0.inputtype_hash.get("\u81ea\u5b9a\u67e5\u8a62\u689d\u4ef6");
        if(app_h == null) app_h = new Hashtable();
        // A missing entry and an empty stored table both get the template; a non-empty table is
        // edited as it is.
        if(app_h.size() == 0)
        {
            // The program name is "PQ" followed by the current time in milliseconds, so 12345
            // gives "PQ12345".
            String s3 = "" + (new Date()).getTime();
            app_h.put("prgname", "PQ" + s3);
            String note = "";
            // The explanatory note lines are added only when performer.locale_str is empty;
            // otherwise the body is just the return statement.
            if(performer.locale_str.length() == 0)//not in i18n mode
                note+="// 回傳值為自定查詢條件\r\n"+
                        "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n"+
                        "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";
            app_h.put("content", note+"return \"\";");
            app_h.put("import", "import javax.swing.*;\r\nimport jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
            app_h.put("classHead", " extends bQuery{\n");
            app_h.put("classEnd", "}\n");
            app_h.put("methodHead", "public String getFilter()throws Throwable{\n");
            app_h.put("methodEnd", "}\n");
            final String tag="---------------";
            // The info text embeds the name and caption from m_hash. Name F1 and caption Code give
            // a returned string containing "F1(Code).setf_defined_where_clause()" between runs of
            // dashes.
            String text="public String getInformation(){\r\n\treturn \""+tag+editor.this$0.this$0.m_hash.get("name")+"("+editor.this$0.this$0.m_hash.get("caption")+")"+".setf_defined_where_clause()----------------\";\r\n}\r\n";
            app_h.put("info",text);
        }
        // A null result from the dialog leaves the stored entry as it was.
        app_h = bTextEditor.showDialog(editor.this$0.this$0.this1, "Query", app_h);
        if(app_h != null)
        {
            editor.this$0.this$0.inputtype_hash.put("\u81ea\u5b9a\u67e5\u8a62\u689d\u4ef6", app_h);
            // If the returned table has a "remove" key, the entry just stored is deleted again, so
            // the hash ends with no custom query.
            if(app_h.get("remove") != null)
            {
                editor.this$0.this$0.inputtype_hash.remove("\u81ea\u5b9a\u67e5\u8a62\u689d\u4ef6");  
            }
        }
    }
}
