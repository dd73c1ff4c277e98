/*
 * Opens a text editor for the custom query-condition script kept in inputtype_hash under a fixed
 * key. When no script exists yet, it seeds a template: a PQ-prefixed program name from the current
 * time in milliseconds, a body returning an empty string, imports, a class head extending bQuery
 * and a getFilter method. The editor's result replaces the stored entry, and a result carrying a
 * "remove" key deletes it instead.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BTableDesignPBCellEditorClosure20x6
    implements ActionListener {
  final BTableDesignPBCellEditorClosure20 closure;

  BTableDesignPBCellEditorClosure20x6(BTableDesignPBCellEditorClosure20 closure) {
    this.closure = closure;
  }

  public void actionPerformed(ActionEvent e) {
    String pqname;

    Hashtable h = (Hashtable) closure.editor.outer.inputtype_hash.get("自定查詢條件");
    if (h == null) h = new Hashtable();
    // A stored but empty table is treated like a missing one and gets the template.
    if (h.size() == 0) {
      Date d = new Date();
      pqname = "" + d.getTime();
      h.put("prgname","PQ" + pqname);
      String code = "";
      // The explanatory comment lines are added only when locale_str is empty.
      if (performer.locale_str.length()==0) {
        code = "// 回傳值為自定查詢條件\r\n" +
               "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n" +
               "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";
      }
      h.put("content", code + "return \"\";" );  //class 內容
      h.put("import","import javax.swing.*;\r\n" +
           "import jcx.jform.bQuery;\n" +
           "import java.io.*;\n" +
           "import java.util.*;\n" +
           "import jcx.util.*;\n" +
           "import jcx.html.*;\n" +
           "import jcx.db.*;\n\n"  );
      h.put("classHead"," extends bQuery{\n"  );
      h.put("classEnd","}\n"  );
      h.put("methodHead","public String getFilter()throws Throwable{\n");
      h.put("methodEnd","}\n"  );
      String info = "---------------" + closure.editor.outer.m_hash.get("name")  + "(" + closure.editor.outer.m_hash.get("caption") + ")" +  ".setf_defined_where_clause()" + "----------------";
      h.put("info",
"public String getInformation(){\r\n" +
  "\treturn \"" +  info + "\";\r\n" +
"}\r\n");
    }
    Hashtable h2 = bTextEditor.showDialog(closure.editor.outer, "Query", h);

    // A null result leaves the stored entry unchanged.
    if (h2 != null) {
      closure.editor.outer.inputtype_hash.put("自定查詢條件",h2);
      if (h2.get("remove")!=null) {
        closure.editor.outer.inputtype_hash.remove("自定查詢條件");

      }
    }
  }
};
