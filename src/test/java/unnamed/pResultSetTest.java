/*
 * Checks pResultSet over three rows with a header Hashtable from 0-based keys to names: rows and
 * columns count from 1, name lookup ignores case, an unknown name gives -1 or "not found!",
 * getSummary adds a column (1.50 plus " 2" plus "" gives 3.50, the blank counted as zero and two
 * decimals kept), and row 4, past the last of three, reads null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class pResultSetTest {

    @Test
    void cursorAndColumnsCountFromOne() {
        Hashtable head = new Hashtable();
        head.put(Integer.valueOf(0), "ID");
        head.put(Integer.valueOf(1), "AMT");
        pResultSet rs = new pResultSet(new String[][] {{"a", "1.50"}, {"b", " 2"}, {"c", ""}}, head);
        assertEquals(1, rs.getRow());
        assertEquals("a", rs.getString("id"));
        rs.setRow(2);
        assertEquals(" 2", rs.getString(2));
        assertEquals("AMT", rs.getColumnName(2));
        assertEquals(2, rs.getColumnIndex("amt"));
        assertEquals(-1, rs.getColumnIndex("none"));
        assertEquals("not found!", rs.getString("none"));
        assertEquals("3.50", rs.getSummary("AMT"));
        rs.setRow(4);
        assertNull(rs.getString("ID"));
    }
}
