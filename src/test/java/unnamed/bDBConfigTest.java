/*
 * Checks that the database-settings dialog lists the rows of performer.db_config, and that save()
 * rewrites that shared list and sets babylon.modified.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class bDBConfigTest {

    /** Rows edited in the dialog go back into performer.db_config; a row without a name is dropped. */
    @Test
    void okWritesNamedRowsBack() {
        performer.db_config.removeAllElements();
        bDBCFGData d = new bDBCFGData();
        d.f_name = "erp";
        d.f_type = "H2";
        performer.db_config.addElement(d);
        bDBConfig dlg = new bDBConfig(null, "db", false);
        assertEquals("erp", dlg.m_table.getValueAt(0, 0));
        // The padded name has to come back trimmed as "crm", and the row with an empty name has to
        // be left out, so the list ends with two entries.
        dlg.m_data.addRow(new Object[] {" crm ", "H2", "localhost", "sa", "", "crm"});
        dlg.m_data.addRow(new Object[] {"", "H2", "", "", "", ""});
        dlg.save();
        assertEquals(2, performer.db_config.size());
        bDBCFGData c = (bDBCFGData) performer.db_config.elementAt(1);
        assertEquals("crm", c.f_name);
        assertEquals("localhost", c.f_host);
        assertTrue(babylon.modified);
        performer.db_config.removeAllElements();
        babylon.modified = false;
    }
}
