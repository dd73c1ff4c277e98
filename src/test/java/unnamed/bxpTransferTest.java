/*
 * Turns three comma-separated exports of an older designer (program list, screen controls, table
 * columns), written into a temporary directory, into a form Hashtable, and checks the table, the
 * width and the single field derived from them. file() writes its rows joined by newlines as UTF-8
 * and returns the path handed to bxpTransfer.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class bxpTransferTest {
	@TempDir
	Path dir;

	String file(String name, String... rows) throws Exception {
		File f = new File(dir.toFile(), name);
		Files.write(f.toPath(), String.join("\n", rows).getBytes("UTF-8"));
		return f.getPath();
	}

	/**
	 * The old designer's program list (PST), screen controls (GUI) and table columns (ERD) become
	 * the form: its table, size, and one field per edit box, placed and named as in the GUI rows.
	 */
	@Test
	void exportedScreenBecomesForm() throws Exception {
		// The one GUI row carries the form's header and then a single EditBox control with caption
		// "Order no", x 32 and font Arial at size 9.
		String gui = "12,Order entry,4,frmOrder,Order,22,140,1000,800,-1,0,-1,-1,-12,Arial,0,9,0,(NULL),-1,7,2,0,0,0,(NULL),"
				+ "2001/03/14,USER01,2001/07/10,USER01,1451,Order,(NULL),32,10,0,(NULL),7,EditBox,1036,Order no,98,23,-1,0,-1,-1,-12,Arial,0,9,0,(NULL),Edit1,0,0,-1,-1,ZZ";
		String pst = file("PST.csv", "12,Order entry,10,64,E,x,1994/02/23,USER01,2001/07/06,(NULL),(NULL),10");
		// The ERD row begins with 1451 and 1036, values the GUI row also carries; the expected
		// table ORDERS and field name ORDNO come from this row.
		String erd = file("ERD.csv", "1451,1036,ORDERS,x,ORDNO,x,x,x,x,x,x,Order number,1,10");
		Hashtable form = new Hashtable();
		form.put("name", "Order entry");
		form.put("form", new Vector());
		// The constructor fills form in place: properties, the element Vector under "form", and a
		// dbfield Vector of fieldData.
		new bxpTransfer(pst, file("GUI.csv", gui), erd, form);

		Hashtable prop = (Hashtable) form.get("properties");
		assertEquals("ORDERS", prop.get("對照資料表"));
		assertEquals(new Integer(1000), prop.get("width"));
		Vector elements = (Vector) form.get("form");
		assertEquals(1, elements.size());
		Hashtable f = (Hashtable) elements.elementAt(0);
		assertEquals("ORDNO", f.get("field_name"));
		assertEquals("Order no", f.get("caption"));
		assertEquals(new Integer(32), f.get("x1"));
		// The font is kept as one string, its parts joined by hyphens.
		assertEquals("Arial-9-0", f.get("font"));
		assertEquals("ORDNO", ((fieldData) ((Vector) form.get("dbfield")).elementAt(0)).f_name);
	}
}
