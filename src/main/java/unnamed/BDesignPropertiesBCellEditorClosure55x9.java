/*
 * Opens bTextEditor on a filter script stored in current.data under a fixed key. When nothing is
 * stored yet, it first fills a Hashtable with a default template: a program name, a getFilter
 * body, import lines, the class and method head and end pieces, and a getInformation method that
 * names the field. A non-null result from the editor is stored back under the same key.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BDesignPropertiesBCellEditorClosure55x9
    implements ActionListener
{

    public void actionPerformed(ActionEvent ev)
    {
        Hashtable hash;
        hash=(Hashtable) parent.this$0.this$0.current.data.get("\u81ea\u5b9a\u67e5\u8a62\u689d\u4ef6");
        // A missing entry and an empty stored table both lead to the default template below. A
        // non-empty table goes to the editor as stored.
        if(hash==null) hash=new Hashtable();
        if(hash.size()==0){
            // The name is "PQ" followed by the current time in milliseconds, so templates made in
            // different milliseconds get different names.
            String prgname="PQ"+""+new Date().getTime();
            hash.put("prgname",prgname);
            String prompt="";
            // The guidance comment header is added only when performer.locale_str is empty.
            // Otherwise the content starts directly with the if statement.
            if(performer.locale_str.length()==0){
                prompt="// 回傳值為自定查詢條件\r\n"+
                       "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n"+
                       "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n"+
                       "//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
            }
            // Both branches return "", so an untouched template yields an empty string whether
            // getRow() is -1 or not.
            String content=prompt+"if(getRow()==-1){\r\n\treturn \"\";\r\n} else {\r\n\treturn \"\";\r\n}";
            hash.put("content",content);
            hash.put("import","import javax.swing.*;\r\n"+
                              "import jcx.jform.bQuery;\n"+
                              "import java.io.*;\n"+
                              "import java.util.*;\n"+
                              "import jcx.util.*;\n"+
                              "import jcx.html.*;\n"+
                              "import jcx.db.*;\n\n");
            hash.put("classHead"," extends bQuery{\n");
            hash.put("classEnd","}\n");
            hash.put("methodHead","public String getFilter()throws Throwable{\n");
            hash.put("methodEnd","}\n");
            // Example: name F1 and caption Qty give
            // "---------------F1(Qty).setf_defined_where_clause()----------------", and a missing
            // entry appears as "null".
            String info = new StringBuffer().append("---------------")
                          .append(
                                  parent.this$0.this$0.current.data.get("name"))
                          .append("(")
                          .append(
                                  parent.this$0.this$0.current.data.get("caption"))
                          .append(")")
                          .append(".setf_defined_where_clause()----------------").toString();
            // Line breaks become spaces so the text stays inside the one-line string literal that
            // getInformation returns.
            info=performer.toEscapeUnicode(info).replace('\n',' ').replace('\r',' ');
            String script="public String getInformation(){\r\n"+
                          "\treturn \""+info+"\";\r\n"+
                          "}\r\n";
            hash.put("info",script);
            }
        // A null result leaves current.data untouched, so a newly built default template is then
        // discarded.
        Hashtable hash_out=bTextEditor.showDialog(parent.this$0.this$0.m_table,"Query",hash);
        if(hash_out!=null)
            parent.this$0.this$0.current.data.put("\u81ea\u5b9a\u67e5\u8a62\u689d\u4ef6",hash_out);
    }

    final bDesignProperties$bCellEditor$55 parent;

    BDesignPropertiesBCellEditorClosure55x9(bDesignProperties$bCellEditor$55 parent){
        super();
        this.parent = parent;
    }
}
