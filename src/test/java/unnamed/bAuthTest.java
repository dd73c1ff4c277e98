package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.BaServer;
import server.LoopbackServer;

class bAuthTest {
    @TempDir
    Path dir;

    /**
     * Authorize: checking a function in the rights panel checks its parent too; Save stores them and the
     * server's log-in (step=14) gives them back. The user list reads its table through the hidden
     * global_config keys, so it is left out (protect mode) and the user is chosen as its selection does.
     */
    @Test
    void checkedFunctionsAndTheirParentsAreTheUsersRightsAtLogIn() throws Exception {
        BaServer server = LoopbackServer.in(dir);
        String file = performer.edit_file_name;
        Vector funcs = performer.func_data;
        Hashtable config = performer.global_config;
        boolean compress = baApplet.compress, protect = ppd.protect_mode;
        baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
        baApplet.compress = false;
        performer.talks.remove("內建資料庫"); // the built-in database is the server's
        try {
            performer.edit_file_name = "shop.dat";
            performer.func_data = new Vector(List.of(btree.newFunction("Sales", "0"), btree.newFunction("Orders", "1"), btree.newFunction("Stock", "0")));
            performer.global_config = new Hashtable();
            performer.global_config.put("帳號表格", "baccount");
            performer.global_config.put("帳號欄位", "id");
            ppd.protect_mode = true;
            bAuth auth = new bAuth();
            auth.bdp.refresh("user");
            auth.bdp.m_table.setRowSelectionInterval(1, 1);
            auth.bdp.m_table.editCellAt(1, 0);
            ((JCheckBox) ((DefaultCellEditor) auth.bdp.m_table.getCellEditor(1, 0)).getComponent()).doClick();
            auth.bsave.doClick();

            Hashtable rights = (Hashtable) baApplet.auth("user", "user", 0).get("auth");
            assertEquals(Set.of("shop.Sales", "shop.Orders"), rights.keySet());
        } finally {
            server.stop();
            performer.talks.remove("內建資料庫");
            baApplet.JNLP_URL = null;
            baApplet.compress = compress;
            ppd.protect_mode = protect;
            performer.edit_file_name = file;
            performer.func_data = funcs;
            performer.global_config = config;
        }
    }
}
