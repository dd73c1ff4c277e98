/*
 * Checks the FTP client against a fake server holding one user, a home directory and one text
 * file: a wrong password must fail, then a listing and a download must return that file's name and
 * content.
 */
package jcx.net;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.DataInputStream;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

class ftpTest {

    @Test
    void listAndFetch() throws Exception {
        // active mode: the server connects back to this host's address, which must be loopback
        assumeTrue(InetAddress.getLocalHost().isLoopbackAddress());
        FakeFtpServer server = new FakeFtpServer();
        // Port 0 lets the fake server pick a free control port, which is read back when the client
        // is set up.
        server.setServerControlPort(0);
        server.addUserAccount(new UserAccount("joe", "pw", "/data"));
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/data"));
        fs.add(new FileEntry("/data/report.txt", "line one"));
        server.setFileSystem(fs);
        server.start();
        try {
            ftp f = new ftp();
            f.ftp("joe", "pw", server.getServerControlPort());
            assertThrows(java.io.IOException.class, () -> f.open("127.0.0.1", "joe", "nope"));
            // Opening with only a host succeeds with the account and port given to ftp above.
            assertTrue(f.open("127.0.0.1"));

            String listing = read(f.dir("/data"));
            assertTrue(listing.contains("report.txt"), listing);
            assertEquals("line one", read(f.get("/data/report.txt")));
            f.close();
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the whole stream as text and closes it; a null stream fails the test.
     */
    private static String read(DataInputStream in) throws Exception {
        assertNotNull(in);
        String s = new String(in.readAllBytes());
        in.close();
        return s;
    }
}
