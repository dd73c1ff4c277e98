/*
 * Opens a code editor for the current item's custom query condition. It reads the Hashtable stored
 * under the custom-condition key of current.data. If that table is empty, it first fills it with a
 * default source template split into named parts: program name, body, imports, class head and end,
 * method head and end, and an info method. It then shows the table through bTextEditor.showDialog
 * and stores a non-null result back under the same key.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

class BDesignPropertiesBCellEditorClosure60x9 implements ActionListener {
    
    public void actionPerformed( ActionEvent e ) {
        // fill in a default query-filter template on first use
        Hashtable ht = ( Hashtable )this.outer.outer.outer.current.data.get( "自定查詢條件" );
        // A missing entry is treated like an empty one, so both get the template.
        if ( ht == null )
            ht = new Hashtable();
        // Only an empty table is filled in. A table that already has any entry is shown as it is.
        if ( ht.size() == 0 ) {
            // The current time in milliseconds makes the program name differ on each seeding; for
            // example, a time of 12345 gives PQ12345.
            String packagePath = new Date().getTime() + "";
            ht.put( "prgname", "PQ" + packagePath );
                        
            String t = "";
            // The explanatory comment lines go at the top of the body only when locale_str is
            // empty. Otherwise the body starts directly at the if.
            if ( performer.locale_str.length() == 0 )
                t = "// 回傳值為自定查詢條件\r\n" +
                "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n" +
                "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n" +
                "//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
                        
            // In the default body, both the getRow()==-1 branch and the other branch return an
            // empty string.
            ht.put( "content", t +
            "if(getRow()==-1){\r\n" +
            "\treturn \"\";\r\n"
            + "} else {\r\n" +
            "\treturn \"\";\r\n"
            + "}" );
            ht.put( "import", "import javax.swing.*;\r\n" +
            "import jcx.jform.bQuery;\n" +
            "import java.io.*;\n" +
            "import java.util.*;\n" +
            "import jcx.util.*;\n" +
            "import jcx.html.*;\n"
            + "import jcx.db.*;\n\n"
            );
                        
            ht.put( "classHead", " extends bQuery{\n" );
            ht.put( "classEnd", "}\n" );
            ht.put( "methodHead", "public String getFilter()throws Throwable{\n" );
            ht.put( "methodEnd", "}\n" );
                        
            // Name and caption are placed inside a string literal of the generated code. After
            // toEscapeUnicode, each CR and LF is turned into a space so the literal stays on one
            // line.
            String infoMessage = performer.toEscapeUnicode( "---------------" + this.outer.outer.outer.current.data.get( "name" ) + "(" + this.outer.outer.outer.current.data.get( "caption" ) + ")" + ".setf_defined_where_clause()----------------" ).replace( '\n', ' ' ).replace( '\r', ' ' );
            ht.put( "info", "public String getInformation(){\r\n"
            + "\treturn \"" + infoMessage + "\";\r\n"
            + "}\r\n" );
                        
        }
                
        // A null result leaves current.data as it was, so a freshly built template is not stored.
        ht = bTextEditor.showDialog( this.outer.outer.outer.m_table, "Query", ht );
        if ( ht != null ) {
            this.outer.outer.outer.current.data.put( "自定查詢條件", ht );
        }
    }
    private final bDesignProperties$bCellEditor$60 outer;
    
    BDesignPropertiesBCellEditorClosure60x9( bDesignProperties$bCellEditor$60 p1 ) {
        super();
        this.outer = p1;
    }
}
