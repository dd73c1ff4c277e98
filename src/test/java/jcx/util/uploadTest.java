/*
 * Feeds a multipart form body to upload.SaveBinaryFile through a server HttpApplet whose input
 * stream is replaced with a string, then checks that the form field is parsed.
 */
package jcx.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import netscape.server.applet.HttpApplet;

import org.junit.jupiter.api.Test;

class uploadTest {

    @Test
    void readsFormFieldsFromServerApplet() throws Exception {
        // Uses the boundary XX and holds one text field, "who".
        String body = "--XX\r\nContent-Disposition: form-data; name=\"who\"\r\n\r\nalice\r\n--XX--\r\n";
        HttpApplet applet = new HttpApplet() {
            public InputStream getInputStream() {
                return new ByteArrayInputStream(body.getBytes());
            }
        };
        Hashtable vars = new Hashtable(), files = new Hashtable();
        // Text fields go into vars, keyed by field name.
        assertTrue(upload.SaveBinaryFile(applet, vars, files));
        assertEquals("alice", vars.get("who"));
    }
}
