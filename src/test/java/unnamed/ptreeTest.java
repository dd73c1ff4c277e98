/*
 * Checks that ptree nests performer.func_data by each entry's level string, placing each entry
 * under the nearest earlier entry of a lower level. It also checks that removeNodes prunes
 * functions missing from performer.user_right while keeping the parents of the entries that stay.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ptreeTest {
    static Hashtable func(String name, int level) {
        Hashtable h = new Hashtable();
        h.put("name", name);
        h.put("level", "" + level);
        return h;
    }

    /**
     * func_data and user_right are static on performer, so they are reset to keep this tree out of
     * later tests.
     */
    @AfterEach
    void reset() {
        performer.func_data = new Vector();
        performer.user_right = null;
    }

    @Test
    void functionsNestByLevelAndThoseWithoutRightGo() {
        performer.func_data = new Vector();
        String[][] f = {{"Home", "0"}, {"Sales", "1"}, {"Orders", "2"}, {"Secret", "2"}, {"Admin", "1"}, {"Users", "2"}};
        for (String[] x : f) performer.func_data.addElement(func(x[0], Integer.parseInt(x[1])));
        performer.user_right = new Hashtable();
        performer.user_right.put("Orders", "1");
        ptree t = new ptree();
        assertEquals(6, t.m_tree.getRowCount());
        assertEquals("Orders", t.m_tree.getPathForRow(2).getPathComponent(2).toString());
        // Only Orders has a right. Secret, Users and then Admin go, while Home and Sales stay as
        // ancestors of Orders, so the rows drop from 6 to 3.
        t.removeNodes();
        assertEquals(3, t.m_tree.getRowCount());
        assertEquals("Sales", t.m_tree.getPathForRow(1).getLastPathComponent().toString());
        assertEquals("Orders", t.m_tree.getPathForRow(2).getLastPathComponent().toString());
    }
}
