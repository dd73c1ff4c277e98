/*
 * Loads the bundled empty.dat from performer's package and passes it to performer.getDefaultData,
 * which fills the static func_data, form_data, db_config and global_config. The test then follows
 * function 0 to its form.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ObjectInputStream;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class ResourcesTest {

    /** The bundled empty.dat, read the way getDefaultData reads it, gives function 0 on an empty home form. */
    @Test
    void emptyDatOpensTheHomeForm() throws Exception {
        Object dat;
        try (ObjectInputStream in = new ObjectInputStream(performer.class.getResourceAsStream("empty.dat"))) {
            dat = in.readObject();
        }
        performer.getDefaultData(dat);
        Hashtable home = (Hashtable) performer.func_data.elementAt(0);
        // getFormNumber gives the index of the function's form in form_data.
        Hashtable form = (Hashtable) performer.form_data.elementAt(performer.getFormNumber(home).intValue());
        // The function and its form are linked by unique ID.
        assertEquals(home.get("form_uniqueID"), form.get("uniqueID"));
        assertEquals(0, ((java.util.Vector) form.get("form")).size());
        assertEquals(0, performer.db_config.size());
        // The account table name defaults to baccount.
        assertEquals("baccount", performer.global_config.get("帳號表格"));
    }
}
