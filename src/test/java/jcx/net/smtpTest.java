/*
 * Sends one mail through a local SMTP server and reads it back over POP3, checking its number,
 * sender and a subject with non-ASCII text.
 */
package jcx.net;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

class smtpTest {

    @Test
    void sendThenReadOverPop3() throws Exception {
        // Both servers bind free ports on the loopback address, read back later through getSmtp
        // and getPop3.
        GreenMail mail = new GreenMail(new ServerSetup[] {
            new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort(),
            new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3).dynamicPort()});
        mail.start();
        try {
            mail.setUser("bob@example.com", "bob", "secret");
            // The relay is host, port, user and password joined by commas; an empty return means
            // the send went through.
            String relay = "127.0.0.1," + mail.getSmtp().getPort() + ",bob,secret";
            assertEquals("", smtp.sendMailUTF8(relay, "amy@example.com", "bob@example.com", null, null,
                    "報價 quote", "see you", null, "", "text/plain"));

            // getSubject takes the POP3 port from the system properties
            System.setProperty("mail.pop3.port", String.valueOf(mail.getPop3().getPort()));
            String[][] list;
            try {
                list = pop3.getSubject("127.0.0.1", "bob", "secret");
                // A refused POP3 log-in yields null rather than an exception.
                assertNull(pop3.getSubject("127.0.0.1", "bob", "wrong"));
            } finally {
                System.clearProperty("mail.pop3.port");
            }
            assertEquals(1, list.length);
            assertEquals("1", list[0][0]);
            assertEquals("amy@example.com", list[0][1]);
            assertEquals("報價 quote", list[0][2]);
        } finally {
            mail.stop();
        }
    }
}
