/*
 * Starts a loopback BaServer and points the static baApplet.JNLP_URL at it, so that
 * baApplet.executeBatch runs shell commands on that server.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.baApplet;

/** A form program's baApplet.executeBatch runs its command on the server; a failing one comes back thrown. */
class BaServerExecTest {
    @Test
    void batchRunsOnServerAndFailureIsThrown(@TempDir Path dir) throws Throwable {
        BaServer server = LoopbackServer.in(dir);
        // JNLP_URL is static and shared across tests, so it is saved here and restored in finally.
        URL old = baApplet.JNLP_URL;
        try {
            // start() returns the port the server bound, which becomes the URL.
            baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
            baApplet.executeBatch("mkdir " + dir.resolve("made"));
            assertTrue(dir.resolve("made").toFile().isDirectory());
            // ls on a missing path exits non-zero, and the IOException message mentions the exit.
            IOException e = assertThrows(IOException.class, () -> baApplet.executeBatch("ls " + dir.resolve("missing")));
            assertTrue(e.getMessage().contains("exit"), e.getMessage());
        } finally {
            baApplet.JNLP_URL = old;
            server.stop();
        }
    }
}
