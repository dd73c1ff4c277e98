/*
 * Round-trips text, including non-ASCII characters, through crypt.encrypt and crypt.decrypt with a
 * key, and checks that encrypt_pass is deterministic.
 */
package jcx.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class cryptTest {

    @Test
    void encryptThenDecrypt() {
        String secret = crypt.encrypt("k1", "pay 1,000 元");
        assertNotEquals("pay 1,000 元", secret);
        // The ciphertext is made of digits only.
        assertTrue(check.isNum(secret));
        assertEquals("pay 1,000 元", crypt.decrypt("k1", secret));
        assertNotEquals("pay 1,000 元", crypt.decrypt("k2", secret));
        // An empty key leaves the text unchanged.
        assertEquals("plain", crypt.encrypt("", "plain"));
        assertEquals(crypt.encrypt_pass("admin"), crypt.encrypt_pass("admin"));
        assertNotEquals(crypt.encrypt_pass("admin"), crypt.encrypt_pass("admin1"));
    }
}
