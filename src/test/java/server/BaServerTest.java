/*
 * Runs a real BaServer on a free loopback port with a project file built here, then drives it
 * through the client classes: baApplet.auth, jcx.db.talk, server-side form programs, flow tables,
 * serial numbers and uploads. start() runs once; it writes the project, starts the server, points
 * the static baApplet settings at it and loads the flow records. The tests share that server and
 * its tables.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jcx.db.talk;
import jcx.jform.bproc;
import jcx.jform.sproc;
import unnamed.baApplet;
import unnamed.fieldData;
import unnamed.performer;

/** The server stand-in on a free port, used through the client's own baApplet.auth and jcx.db.talk. */
class BaServerTest {
    @TempDir
    static Path dir;
    static BaServer server;

    @BeforeAll
    static void start() throws Exception {
        // The flow has three steps; each maps to a Hashtable, and "nuser" lists that step's
        // approvers.
        Hashtable flow = new Hashtable(), boss = new Hashtable();
        boss.put("nuser", "boss,admin");
        flow.put("待處理", new Hashtable()); // approved by whoever entered the record
        flow.put("主管", boss);
        flow.put("END", new Hashtable());
        // Function 0 uses flow control with this flow and form number 0.
        Hashtable func = new Hashtable(), form = new Hashtable(), props = new Hashtable();
        func.put("name", "訂單");
        func.put("flowControl", Boolean.TRUE);
        func.put("form_number", Integer.valueOf(0));
        func.put("flow", flow);
        // ORD is the base name of the flow tables that flowRecords creates: ORD_FLOWC and
        // ORD_FLOWC_HIS.
        props.put("對照資料表", "ORD");
        form.put("properties", props);
        form.put("dbfield", new Vector(List.of(new fieldData("NO", "int", 4, false, true, ""))));
        Hashtable dat = new Hashtable();
        dat.put("func", new Vector(List.of(func)));
        dat.put("form", new Vector(List.of(form)));
        dat.put("db_config", new Vector());
        dat.put("global_config", new Hashtable());
        File project = dir.resolve("babylon.dat").toFile();
        // The project file is a zip whose "data" entry holds the serialized Hashtable.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(project))) {
            z.putNextEntry(new ZipEntry("data"));
            ObjectOutputStream out = new ObjectOutputStream(z);
            out.writeObject(dat);
            out.flush();
        }
        Properties p = new Properties();
        // Port 0 lets the server pick a free port.
        p.setProperty("port", "0");
        p.setProperty("project", project.getPath());
        p.setProperty("files", dir.resolve("files").toString());
        p.setProperty("data", dir.resolve("data").toString());
        server = new BaServer(p);
        baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
        baApplet.compress = false; // talk's GET form: its POST form asks the main window for the function name
        // This must run after the server starts, because talk reaches the database through it.
        flowRecords();
    }

    @AfterAll
    static void stop() throws Exception {
        // Reset the statics so that later test classes do not reach the stopped server.
        server.stop();
        baApplet.JNLP_URL = null;
        baApplet.compress = true;
    }

    static talk talk() {
        // Every test gets a new talk over the server's database, named "test".
        talk t = new talk("dbf", "./data", "", "", "");
        t.talk_name = "test";
        return t;
    }

    @Test
    void logInGetsTheRightsOfTheAccountTables() throws Exception {
        // The granted right comes back in the log-in reply as the string "1".
        talk().execFromPool("insert into baccount_RIGHT values ('admin','babylon.f1',1)");
        Hashtable reply = baApplet.auth("admin", "admin", 0);
        assertEquals("1", ((Hashtable) reply.get("auth")).get("babylon.f1"));
        assertEquals(new Vector(), ((Hashtable) reply.get("dat")).get("db_config"));
        // A wrong password gives an "error" entry instead of rights.
        assertNotNull(baApplet.auth("admin", "wrong", 0).get("error"));
    }

    @Test
    void createInsertAndQueryThroughTalk() throws Exception {
        talk t = talk();
        t.execFromPool("create table t1 (a int, b varchar(10))");
        // A batch returns one update count for each statement.
        assertArrayEquals(new int[] { 1, 1 }, t.execFromPool(new String[] { "insert into t1 values (1,'x')", "insert into t1 values (2,null)" }));
        // Table names are matched without regard to case, and SQL null comes back as "".
        assertArrayEquals(new String[][] { { "1", "x" }, { "2", "" } }, t.queryFromPool("select a,b from T1 order by a"));
        assertThrows(SQLException.class, () -> t.queryFromPool("select * from nope"));
    }

    @Test
    void formProgramRunsOnTheServerOnceCompiled() throws Exception {
        Hashtable prog = new Hashtable(), values = new Hashtable(), func = new Hashtable();
        prog.put("server", Boolean.TRUE);
        prog.put("import", "");
        prog.put("content", "setValue(\"B\", getValue(\"A\") + \"!\");\r\n"
                + "return getUser() + \":\" + value + \":\" + getTalk().queryFromPool(\"select count(*) from baccount\")[0][0];");
        values.put("A", "x");
        func.put("name", "f1");
        // Before compile_and_store, the class is missing and the failure comes back under ":error"
        // instead of being thrown.
        Hashtable back = baApplet.getClassValueFromServer(null, prog, values, "P1", "admin", 0, "cap", "", "B", func);
        assertInstanceOf(ClassNotFoundException.class, back.get(":error"));
        // Compiler output is returned; blank output means the program compiled.
        assertEquals("", baApplet.compile_and_store(prog, (String) prog.get("content"), "P1").trim());
        back = baApplet.getClassValueFromServer(null, prog, values, "P1", "admin", 0, "cap", "", "B", func);
        // Built as user, then the value argument ("cap"), then the row count of baccount, which is
        // 2 here.
        assertEquals("admin:cap:2", back.get("return"));
        // Values set with setValue come back under "set".
        assertEquals("x!", ((Hashtable) back.get("set")).get("B"));
    }

    /** Records 1-4 of function 訂單 in its flow tables: 1 entered by admin, 2 and 3 by user, 3 now with the boss, 4 done. */
    static void flowRecords() throws Exception {
        // The live table ORD_FLOWC holds each record's current step, and the _HIS table holds
        // every step it has passed through.
        String cols = " (NO int, F_INP_STAT varchar(20), F_INP_ID varchar(20), F_INP_TIME varchar(20), F_INP_INFO varchar(20))";
        talk().execFromPool(new String[] { "create table ORD_FLOWC" + cols, "create table ORD_FLOWC_HIS" + cols,
                "insert into ORD_FLOWC values (1,'待處理','admin','1',''),(2,'待處理','user','1',''),(3,'主管','user','2',''),(4,'END','admin','2','')",
                "insert into ORD_FLOWC_HIS values (1,'待處理','admin','1',''),(2,'待處理','user','1',''),(3,'待處理','user','1',''),"
                        + "(3,'主管','user','2',''),(4,'待處理','admin','1',''),(4,'END','admin','2','')" });
    }

    @Test
    void toDoCountsTheFlowRecordsWaitingForTheUser() throws Exception {
        // user_id is static. The count of 2 is record 1 (待處理, entered by admin) plus record 3 (主管,
        // which lists admin); record 2 was entered by another user and record 4 is END.
        performer.user_id = "admin";
        assertEquals(Integer.valueOf(2), program().getFlowToDoList().get("訂單"));
    }

    @Test
    void approversOfTheRecordsAConditionSelects() {
        // getDefaultValue is overridden to return its argument unchanged, which is enough for
        // these calls.
        bproc p = new bproc() {
            public String getDefaultValue(String s) {
                return s;
            }
        };
        p.init(new Hashtable());
        // The condition selects record 3, whose step 主管 names boss and admin.
        assertEquals(Set.of("boss", "admin"), new HashSet(p.getApprovablePeople("訂單", "F_INP_STAT='主管'")));
    }

    @Test
    void serialNumberFollowsTheLargestWithItsLeading() throws Exception {
        // 'A0012x' has a non-digit after the prefix, so A0007 is the largest A number; B0099 has
        // another prefix.
        talk().execFromPool(new String[] { "create table SN (NO varchar(10))", "insert into SN values ('A0007'),('A0012x'),('B0099')" });
        assertEquals("A0008", program().getSerialNumber("SN", "NO", "A", 4, ""));
        // A missing table makes the call throw.
        assertThrows(Exception.class, () -> program().getSerialNumber("NOPE", "NO", "A", 4, ""));
    }

    @Test
    void formProgramUploadsAFile() throws Exception {
        File local = dir.resolve("local.txt").toFile();
        Files.write(local.toPath(), "abc".getBytes());
        // Files land under files/upload inside the server's files folder.
        assertTrue(program().upload(local.getPath(), "docs/a.txt"));
        assertEquals("abc", Files.readString(dir.resolve("files/upload/docs/a.txt")));
        // A path that climbs out with ".." is refused.
        assertFalse(program().upload(local.getPath(), "../../a.txt"));
    }

    /** A form program, for the base's calls that reach the server. */
    static sproc program() {
        return new sproc() {
            public String getDefaultValue(String s) {
                return s;
            }
        };
    }
}
