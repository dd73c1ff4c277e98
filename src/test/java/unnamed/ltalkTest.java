/*
 * Runs ltalk against in-memory H2 databases: queries and updates, null columns read back as empty
 * strings, column headers, object lookup by a lower-case name, a batch that fails as a whole, and
 * the JDBC URL built from a type and host.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ltalkTest {
    @Test
    void runsSqlOnTheClientsOwnConnection() throws Exception {
        ltalk t = new ltalk("h2", "jdbc:h2:mem:ltalk", "sa", "", "");
        t.execFromPool("create table T1 (A int, B varchar(10))");
        assertEquals(2, t.execFromPool(new String[] {"insert into T1 values (1,'x')", "insert into T1 values (2,null)"}).length);
        String[][] rows = t.queryFromPool("select A,B from T1 order by A");
        assertEquals("x", rows[0][1]);
        assertEquals("", rows[1][1]);
        assertEquals("B", ((String[]) t.queryFromPoolH("select A,B from T1").get("column"))[1]);
        assertArrayEquals(new String[] {"T1"}, t.getObjectsFromPool("t1", "TABLE,VIEW"));
        t.close();
    }

    @Test
    void aFailingBatchLeavesNoRowBehind() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after connections close, so the
        // count query still finds table T2.
        ltalk t = new ltalk("h2", "jdbc:h2:mem:ltalk2;DB_CLOSE_DELAY=-1", "sa", "", "");
        t.execFromPool("create table T2 (A int)");
        assertThrows(Exception.class, () -> t.execFromPool(new String[] {"insert into T2 values (1)", "insert into NOPE values (1)"}));
        // The first insert ran before the second failed, so a count of "0" shows the whole batch
        // was undone.
        assertEquals("0", t.queryFromPool("select count(*) from T2")[0][0]);
    }

    @Test
    void typeAndHostGiveTheJdbcUrl() {
        assertEquals("jdbc:oracle:thin:@db:1521:ORCL", ltalk.jdbcUrl("oracle", "db", "ORCL"));
        // For mssql a comma in the host splits off the port: "db,1500" becomes //db:1500.
        assertEquals("jdbc:sqlserver://db:1500;databaseName=x", ltalk.jdbcUrl("mssql", "db,1500", "x"));
        // For h2 a host that is already a full URL is returned as it is.
        assertEquals("jdbc:h2:mem:a", ltalk.jdbcUrl("h2", "jdbc:h2:mem:a", ""));
    }
}
