/*
 * Opens a code editor dialog for the current item's custom query script, which is stored as a
 * Hashtable in owner.current.data. If no script exists yet, it first builds a template. The
 * template has a time-based program name, a getFilter body returning empty strings in both
 * branches, import lines, and class and method wrappers extending bQuery. It also adds a
 * getInformation method naming the item. The stored entry is replaced only when the dialog returns
 * a non-null result.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

 class BDesignPropertiesBCellEditorClosure70x9 implements ActionListener {
 
final BDesignPropertiesBCellEditorClosure70 editorClosure;
 
 	BDesignPropertiesBCellEditorClosure70x9(BDesignPropertiesBCellEditorClosure70 editorClosure) {
		super();
		this.editorClosure = editorClosure;
	}

	public void actionPerformed(ActionEvent e) {
                                   Hashtable ht = (Hashtable)editorClosure.cellEditor.owner.current.data.get("自定查詢條件");

                                   // A missing entry and an empty Hashtable both get the template,
                                   // while a non-empty one is edited as it is.
                                   if( ht==null) ht = new Hashtable();

                                   // fill in a default query template the first time
                                   if(ht.size()==0){
                                    // The program name comes from the current time in
                                    // milliseconds, so a time of 1000 gives "PQ1000".
                                    String id = ""+new Date().getTime();

                                    ht.put("prgname", "PQ" + id);
                                    String comment = "";
          													// The explanatory comment block is prepended only
          													// when locale_str is empty; otherwise content holds
          													// just the code.
          													if( performer.locale_str.length()==0 )
                                    comment = "// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
                                    ht.put("content", comment +
                                    "if(getRow()==-1){\r\n\treturn \"\";\r\n} else {\r\n\treturn \"\";\r\n}");

                                    ht.put("import", "import javax.swing.*;\r\n"+
                                    "import jcx.jform.bQuery;\n"+
                                    "import java.io.*;\n"+
                                    "import java.util.*;\n"+
                                    "import jcx.util.*;\n"+
                                    "import jcx.html.*;\n"+
                                    "import jcx.db.*;\n\n");
                                    ht.put("classHead", " extends bQuery{\n");
                                    ht.put("classEnd", "}\n");
                                    ht.put("methodHead", "public String getFilter()throws Throwable{\n");
                                    ht.put("methodEnd", "}\n");

                                    String s= "---------------" + editorClosure.cellEditor.owner.current.data.get("name") +"(" + editorClosure.cellEditor.owner.current.data.get("caption") + ")" + ".setf_defined_where_clause()" + "----------------";
                                    // After escaping, line breaks become spaces so the text fits
                                    // inside a single string literal in getInformation.
                                    s = performer.toEscapeUnicode(s).replace('\n',' ').replace('\r',' ');
                                    ht.put("info","public String getInformation(){\r\n\treturn \""+s+"\";\r\n}\r\n");

                                   }

                                   Hashtable ret_ht = bTextEditor.showDialog(editorClosure.cellEditor.owner.m_table, "Query", ht );
                                   // A null result from the dialog leaves the stored data
                                   // untouched, so a new template is not saved unless the dialog
                                   // returns it.
                                   if( ret_ht!=null) editorClosure.cellEditor.owner.current.data.put("自定查詢條件" , ret_ht);
                                }
}
