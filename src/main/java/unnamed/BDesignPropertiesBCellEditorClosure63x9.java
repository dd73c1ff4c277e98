/*
 * Opens the script editor for the current component's custom query script. The script is kept as a
 * Hashtable under the query-script key in current.data. An absent or empty table is first filled
 * with a template of named code parts. The table is then handed to bTextEditor.showDialog, and
 * only a non-null result is written back.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BDesignPropertiesBCellEditorClosure63x9
  implements ActionListener
{
  final bDesignProperties$bCellEditor$63 owner;

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    Hashtable localHashtable = (Hashtable)this.owner.this$0.this$0.current.data.get("自定查詢條件");
    // A missing entry gets a fresh table. That table reaches current.data only if the dialog
    // returns non-null.
    if (localHashtable == null) localHashtable = new Hashtable();
    // no script stored yet: seed a default query script template
    if (localHashtable.size() == 0) {
      // The program name is "PQ" followed by the current millisecond count, which gives each new
      // script its own name.
      String stamp = "" + new Date().getTime();
      localHashtable.put("prgname", "PQ" + stamp);
      String str = "";
      // The explanatory header comment is added only when performer.locale_str is empty. Otherwise
      // the body starts directly with the if/else stub, whose branches both return "".
      if (performer.locale_str.length() == 0)
        str = "// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
      localHashtable.put("content", new StringBuffer(String.valueOf(str)).append("if(getRow()==-1){\r\n\treturn \"\";\r\n} else {\r\n\treturn \"\";\r\n}").toString());
      localHashtable.put("import", "import javax.swing.*;\r\nimport jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
      localHashtable.put("classHead", " extends bQuery{\n");
      localHashtable.put("classEnd", "}\n");
      localHashtable.put("methodHead", "public String getFilter()throws Throwable{\n");
      localHashtable.put("methodEnd", "}\n");
      // For example, name "f1" and caption "Code" give
      // "---------------f1(Code).setf_defined_where_clause()----------------" before escaping. CR
      // and LF become spaces so the text stays inside the single string literal of getInformation.
      String info = performer.toEscapeUnicode(new StringBuffer(String.valueOf(new StringBuffer("---------------").append(this.owner.this$0.this$0.current.data.get("name")).append("(").append(this.owner.this$0.this$0.current.data.get("caption")).toString())).append(")").append(".setf_defined_where_clause()----------------").toString()).replace('\n', ' ').replace('\r', ' ');
      localHashtable.put("info", new StringBuffer("public String getInformation(){\r\n\treturn \"").append(info).append("\";\r\n}\r\n").toString());
    }
    // A null return leaves the stored entry untouched.
    Hashtable edited = bTextEditor.showDialog(this.owner.this$0.this$0.m_table, "Query", localHashtable);
    if (edited != null)
      this.owner.this$0.this$0.current.data.put("自定查詢條件", edited);
  }

  BDesignPropertiesBCellEditorClosure63x9(bDesignProperties$bCellEditor$63 paramOwner)
  {
    this.owner = paramOwner;
  }
}
