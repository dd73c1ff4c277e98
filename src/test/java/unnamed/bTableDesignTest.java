/*
 * Checks that bTableDesign turns the 欄位設定 column entries of a table element into fieldData. It
 * also checks that bDBDesign.createSQL builds a working table from those fields on the built-in
 * database, reached through a loopback server. The server URL and the compress flag on baApplet
 * are set once for the class and restored afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jcx.db.talk;
import server.BaServer;
import server.LoopbackServer;

class bTableDesignTest {
    @TempDir
    static Path dir;
    static BaServer server;
    static boolean compress;

    @BeforeAll
    static void startServer() throws Exception {
        server = LoopbackServer.in(dir);
        baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
        // The compressed request names the running form's function; no form runs here.
        compress = baApplet.compress;
        baApplet.compress = false;
    }

    @AfterAll
    static void stopServer() throws Exception {
        baApplet.compress = compress;
        baApplet.JNLP_URL = null;
        server.stop();
    }

    /**
     * An entry holds the name, the shown flag, and in the third slot either a caption string or a
     * settings hash. A null caption selects the settings.
     */
    static Vector column(String name, Object caption, Hashtable settings) {
        Vector r = new Vector();
        r.addElement(name);
        r.addElement(Boolean.TRUE);
        r.addElement(caption == null ? settings : caption);
        return r;
    }

    @Test
    void theColumnsOfATableElementMakeItsTable() throws Exception {
        talk t = performer.getTalk("內建資料庫");
        // The u flag in the settings is what makes NO come back with f_unique set, and so become
        // the key that refuses the duplicate insert at the end.
        Hashtable key = new Hashtable();
        key.put("c", "No.");
        key.put("field_type", "varchar");
        key.put("length", new Integer(8));
        key.put("u", Boolean.TRUE);
        Hashtable amount = new Hashtable();
        amount.put("field_type", "int");
        Vector cols = new Vector();
        cols.addElement(column("NO", null, key));
        cols.addElement(column("AMOUNT", null, amount));
        // Only the caption string is given here, and it has to reappear as the field's
        // description.
        cols.addElement(column("MEMO", "Memo", null)); // an older column: caption as text, nothing else
        // The bracketed display column is not expected among the fields, which is why four entries
        // give three fields.
        cols.addElement(column("[顯示欄位]", "Shown", null));
        Hashtable element = new Hashtable();
        element.put("表格名稱", "LINES");
        element.put("欄位設定", cols);
        // The element, the talk, an empty hash and null are all that the design needs for
        // getFields.
        bTableDesign d = new bTableDesign(element, t, new Hashtable(), null);

        Vector f = d.getFields();
        assertEquals(3, f.size());
        assertEquals("Memo", ((fieldData) f.elementAt(2)).f_description);
        assertTrue(((fieldData) f.elementAt(0)).f_unique);
        t.execFromPool(bDBDesign.createSQL("LINES", f, t.getColumnsFromPool("LINES")));
        assertEquals(3, t.getColumnsFromPool("LINES").length);
        t.execFromPool("insert into LINES (NO) values ('1')");
        assertThrows(Exception.class, () -> t.execFromPool("insert into LINES (NO) values ('1')"));
    }
}
