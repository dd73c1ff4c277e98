/*
 * Runs a round trip through a loopback server in a temporary directory. The designer's project, a
 * function tree and one form, is saved with baApplet.save, and a right for admin is written into
 * baccount_RIGHT. baApplet.auth then logs admin in and returns the rights and the project data.
 * performer.getDefaultData loads that data back, and the function order, the tree level and the
 * form are checked. Everything changed on performer and baApplet is restored in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jcx.db.talk;
import server.BaServer;
import server.LoopbackServer;

class babylonTest {
    @TempDir
    Path dir;

    /** The designer saves the project through the server; the client's log-in brings back its menu and the form. */
    @Test
    void savedProjectComesBackAtLogInWithMenuAndForm() throws Exception {
        BaServer server = LoopbackServer.in(dir);
        // These statics are replaced during the test and restored in finally.
        String file = performer.edit_file_name, user = performer.user_id1;
        Hashtable all = performer.ALL_DATA;
        Vector funcs = performer.func_data, forms = performer.form_data, dbs = performer.db_config;
        boolean compress = baApplet.compress;
        baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
        baApplet.compress = false;
        try {
            performer.edit_file_name = "shop.dat";
            performer.user_id1 = "admin";
            Hashtable field = new Hashtable(), props = new Hashtable(), form = new Hashtable();
            field.put("type", "field");
            field.put("field_name", "QTY");
            field.put("caption", "Quantity");
            props.put("對照資料表", "orders");
            form.put("name", "Orders");
            form.put("uniqueID", Long.valueOf(7));
            form.put("properties", props);
            form.put("form", new Vector(List.of(field)));
            // newFunction is given 0, 1 and 2 as its second argument here. After the reload,
            // Sales, made with 1, reports level 1.
            Hashtable orders = btree.newFunction("Orders", "2");
            orders.put("form_number", Integer.valueOf(0));
            // form_number and form_uniqueID both point at the single form, whose uniqueID is 7.
            orders.put("form_uniqueID", Long.valueOf(7));
            Hashtable dat = new Hashtable();
            dat.put("func", new Vector(List.of(btree.newFunction("Home", "0"), btree.newFunction("Sales", "1"), orders)));
            dat.put("form", new Vector(List.of(form)));
            dat.put("db_config", new Vector());
            dat.put("global_config", new Hashtable());
            // The save's reply, trimmed, has to be "0".
            assertEquals("0", baApplet.save(dat, performer.edit_file_name, true, false).trim());

            // A direct dbf connection on ./data, named test, grants admin right 1 on Orders before
            // the log-in.
            talk t = new talk("dbf", "./data", "", "", "");
            t.talk_name = "test";
            t.execFromPool("insert into baccount_RIGHT values ('admin','Orders',1)");
            Hashtable reply = baApplet.auth("admin", "admin", 0);
            assertEquals("1", ((Hashtable) reply.get("auth")).get("Orders"));
            // getDefaultData replaces the shared function and form data, which is why those were
            // saved before the test.
            performer.getDefaultData(reply.get("dat"));
            Hashtable back = (Hashtable) performer.func_data.elementAt(2);
            assertEquals("Sales", ((Hashtable) performer.func_data.elementAt(1)).get("name"));
            assertEquals(1, bformtree.level((Hashtable) performer.func_data.elementAt(1)));
            assertEquals("Orders", back.get("name"));
            // loadForm is given the number that getFormNumber finds for the reloaded Orders
            // function.
            Hashtable shown = performer.loadForm(performer.getFormNumber(back).intValue());
            assertEquals("orders", ((Hashtable) shown.get("properties")).get("對照資料表"));
            assertEquals("Quantity", ((Hashtable) ((Vector) shown.get("form")).elementAt(0)).get("caption"));
        } finally {
            server.stop();
            baApplet.JNLP_URL = null;
            baApplet.compress = compress;
            performer.edit_file_name = file;
            performer.user_id1 = user;
            performer.ALL_DATA = all;
            performer.func_data = funcs;
            performer.form_data = forms;
            performer.db_config = dbs;
        }
    }
}
