/*
 * Runs bDBDesign's SQL generation against the built-in database, reached through a loopback server
 * that is started once for the class in a temporary directory. Each test builds a design as a
 * vector of fieldData and turns it into statements with createSQL, given the table's current
 * columns. It runs those statements with execFromPool and reads the columns back. The server URL
 * and the compress flag are static state on baApplet, so they are set before all tests and
 * restored after them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jcx.db.talk;
import server.BaServer;
import server.LoopbackServer;

class bDBDesignTest {
    @TempDir
    static Path dir;
    static BaServer server;
    static boolean compress;

    @BeforeAll
    static void startServer() throws Exception {
        server = LoopbackServer.in(dir);
        // The value that server.start() returns becomes the port part of the URL the client talks
        // to.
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
     * Collects the fields into a Vector in argument order, which is the column order the design
     * uses.
     */
    static Vector fields(fieldData... f) {
        Vector v = new Vector();
        for (fieldData x : f) v.addElement(x);
        return v;
    }

    @Test
    void fieldsMakeTheTableThroughTheServerAndLoadBack() throws Exception {
        talk t = performer.getTalk("內建資料庫");
        Vector design = fields(new fieldData("ID", "char", 10, false, true, "Key"),
                new fieldData("QTY", "int", 0, true, false, "說明"),
                new fieldData("NOTE", "varchar", 40, true, false, "Note"));
        t.execFromPool(bDBDesign.createSQL("ORDERS", design, t.getColumnsFromPool("ORDERS")));

        // The design vector is passed along with the columns read back, and the loaded ID field is
        // expected to carry the design's description "Key".
        Vector loaded = bDBDesign.columnsToFields(t.getColumnsFromPool("ORDERS"), design);
        assertEquals(3, loaded.size());
        fieldData id = (fieldData) loaded.elementAt(0), note = (fieldData) loaded.elementAt(2);
        assertEquals("ID", id.f_name);
        assertTrue(id.f_unique);
        assertEquals("Key", id.f_description);
        assertEquals(40, note.f_length);
        // Either spelling of the type is accepted, since the database may report varchar under its
        // long name.
        assertTrue(note.f_type.startsWith("varchar") || note.f_type.startsWith("character varying"), note.f_type);
        // the key is the primary key: a second row with the same key is refused
        t.execFromPool("insert into ORDERS (ID,QTY) values ('A',1)");
        assertThrows(Exception.class, () -> t.execFromPool("insert into ORDERS (ID,QTY) values ('A',2)"));
    }

    @Test
    void aTableThatIsThereGetsOnlyTheFieldsItLacks() throws Exception {
        talk t = performer.getTalk("內建資料庫");
        Vector design = fields(new fieldData("CODE", "char", 5, false, true, ""));
        t.execFromPool(bDBDesign.createSQL("ITEMS", design, t.getColumnsFromPool("ITEMS")));
        design.addElement(new fieldData("PRICE", "numeric", 12, true, false, ""));

        // CODE is already there, so only the added PRICE column is expected, as one alter
        // statement. Once that has run, a third createSQL yields no statements at all.
        String[] sqls = bDBDesign.createSQL("ITEMS", design, t.getColumnsFromPool("ITEMS"));
        assertArrayEquals(new String[] {"alter table ITEMS add PRICE numeric(12)"}, sqls);
        t.execFromPool(sqls);
        assertEquals(2, t.getColumnsFromPool("ITEMS").length);
        assertEquals(0, bDBDesign.createSQL("ITEMS", design, t.getColumnsFromPool("ITEMS")).length);
    }
}
