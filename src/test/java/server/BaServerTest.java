package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jcx.db.talk;
import unnamed.baApplet;

/** The server stand-in on a free port, used through the client's own baApplet.auth and jcx.db.talk. */
class BaServerTest {
    @TempDir
    static Path dir;
    static BaServer server;

    @BeforeAll
    static void start() throws Exception {
        Hashtable dat = new Hashtable();
        dat.put("func", new Vector());
        dat.put("form", new Vector());
        dat.put("db_config", new Vector());
        dat.put("global_config", new Hashtable());
        File project = dir.resolve("babylon.dat").toFile();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(project))) {
            z.putNextEntry(new ZipEntry("data"));
            ObjectOutputStream out = new ObjectOutputStream(z);
            out.writeObject(dat);
            out.flush();
        }
        Properties p = new Properties();
        p.setProperty("port", "0");
        p.setProperty("project", project.getPath());
        p.setProperty("files", dir.resolve("files").toString());
        p.setProperty("data", dir.resolve("data").toString());
        server = new BaServer(p);
        baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
        baApplet.compress = false; // talk's GET form: its POST form asks the main window for the function name
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        baApplet.JNLP_URL = null;
        baApplet.compress = true;
    }

    static talk talk() {
        talk t = new talk("dbf", "./data", "", "", "");
        t.talk_name = "test";
        return t;
    }

    @Test
    void logInGetsTheRightsOfTheAccountTables() throws Exception {
        talk().execFromPool("insert into baccount_RIGHT values ('admin','babylon.f1',1)");
        Hashtable reply = baApplet.auth("admin", "admin", 0);
        assertEquals("1", ((Hashtable) reply.get("auth")).get("babylon.f1"));
        assertEquals(new Vector(), ((Hashtable) reply.get("dat")).get("db_config"));
        assertNotNull(baApplet.auth("admin", "wrong", 0).get("error"));
    }

    @Test
    void createInsertAndQueryThroughTalk() throws Exception {
        talk t = talk();
        t.execFromPool("create table t1 (a int, b varchar(10))");
        assertArrayEquals(new int[] { 1, 1 }, t.execFromPool(new String[] { "insert into t1 values (1,'x')", "insert into t1 values (2,null)" }));
        assertArrayEquals(new String[][] { { "1", "x" }, { "2", "" } }, t.queryFromPool("select a,b from T1 order by a"));
        assertThrows(SQLException.class, () -> t.queryFromPool("select * from nope"));
    }
}
