/*
 * Tests how the ppd log-in dialog's submit2(1) handles a given user id and password, using a local
 * server started in a temporary directory and checking the static log-in state kept on performer.
 * The server's URL goes into baApplet.JNLP_URL before the first test and is cleared after the
 * last, so every dialog here talks to the same server. Tests that expect no log-in first set
 * performer.user_right to null, because a successful log-in in another test may already have
 * filled it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.BaServer;
import server.LoopbackServer;

class ppdTest {
    @TempDir
    static Path dir;
    static BaServer server;

    @BeforeAll
    static void startServer() throws Exception {
        server = LoopbackServer.in(dir);
        // server.start() returns the port it listens on, and that port makes the base URL the
        // dialog sends its log-in to.
        baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
        performer.edit_file_name = "babylon.dat";
    }

    @AfterAll
    static void stopServer() throws Exception {
        baApplet.JNLP_URL = null;
        server.stop();
    }

    @Test
    void logInGivenAheadTakesTheRightsAtStartUp() {
        ppd p = new ppd(null, "log-in", false, new Hashtable(), "admin", "admin");
        p.submit2(1);
        assertTrue(p.has_submit);
        assertNotNull(performer.user_right);
        assertEquals("admin", performer.user_id1);
        assertEquals("admin", performer.user_pwd);
        assertNotNull(performer.global_config);
    }

    @Test
    void refusedLogInOfAChainSwitchKeepsTheDialogSilently() {
        performer.user_right = null;
        // The chain flag is set first so the test can see that a refused log-in clears it.
        performer.is_chaining = true;
        ppd p = new ppd(null, "log-in", false, new Hashtable(), "admin", "wrong");
        p.submit2(1);
        assertFalse(p.has_submit);
        assertFalse(performer.is_chaining);
        assertNull(performer.user_right);
    }

    @Test
    void startUpWithoutAPasswordWaitsForTheUser() {
        performer.user_right = null;
        ppd p = new ppd(null, "log-in", false, new Hashtable(), "admin", "");
        p.submit2(1);
        assertFalse(p.has_submit);
        assertNull(performer.user_right);
    }
}
