/*
 * Opens the custom-query script of the current item's data in bTextEditor and seeds an absent or
 * empty entry with a template first. The script is held as separate pieces: name, imports, class
 * head and end, method head and end, body, and information method. A non-null result from
 * showDialog replaces the stored table. A null result keeps the previous one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BDesignPropertiesBCellEditorClosure57x9 implements ActionListener {
    /**
     * The editor this listener serves; every value used here is reached through
     * owner.this$0.this$0.
     */
    final bDesignProperties$bCellEditor$57 owner;
    BDesignPropertiesBCellEditorClosure57x9(final bDesignProperties$bCellEditor$57 owner) {
	this.owner=owner;
    }
    public void actionPerformed(final ActionEvent e) {
	Hashtable data=(Hashtable)owner.this$0.this$0.current.data.get("自定查詢條件");
	// A missing entry becomes a new empty table so the size check below seeds it; it is stored
	// only if the dialog returns a result.
	if(data==null) data=new Hashtable();
	// first use: fill in a template for the custom query script
	if(data.size()==0) {
	    // prgname is "PQ" plus the current time in milliseconds, giving different names to
	    // templates seeded at different milliseconds.
	    String nn=new Date().getTime()+"";
	    data.put("prgname","PQ"+nn);
	    String str="";
	    // The hint lines go before the body only when performer.locale_str is empty.
	    if(performer.locale_str.length()==0) str="// 回傳值為自定查詢條件\r\n"+
		    "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n"+
		    "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n"+
		    "//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
	    // Both branches of the seeded body return an empty string, so no condition is added until
	    // the script is edited.
	    data.put("content",str+ 
		"if(getRow()==-1){\r\n\treturn \"\";\r\n"
		+"} else {\r\n"
		+ "\treturn \"\";\r\n}");
	    data.put("import","import javax.swing.*;\r\n"+
		"import jcx.jform.bQuery;\n"+
		"import java.io.*;\n"+
		"import java.util.*;\n"+
		"import jcx.util.*;\n"+
		"import jcx.html.*;\n"+
		"import jcx.db.*;\n"+
		"\n");
	    data.put("classHead"," extends bQuery{\n");
	    data.put("classEnd","}\n");
	    data.put("methodHead","public String getFilter()throws Throwable{\n");
	    data.put("methodEnd","}\n");
	    String aa=performer.toEscapeUnicode("---------------"+owner.this$0.this$0.current.data.get("name")+"("+owner.this$0.this$0.current.data.get("caption")+")"+".setf_defined_where_clause()----------------");
	    // Line breaks are replaced by spaces after escaping so the text stays within one string
	    // literal in the generated getInformation method.
	    aa=aa.replace('\n',' ').replace('\r',' ');
	    data.put("info","public String getInformation(){\r\n\treturn \""+aa+"\";\r\n}\r\n");
	}
	Hashtable rs=bTextEditor.showDialog(owner.this$0.this$0.m_table,"Query",data);
	// A null result leaves the stored entry untouched.
	if(rs!=null) owner.this$0.this$0.current.data.put("自定查詢條件",rs);
    }
}
