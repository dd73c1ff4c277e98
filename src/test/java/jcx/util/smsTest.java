/*
 * Sends SMS messages through a local SmsGateway that jcx.util.sms reaches by way of the
 * jcx.sms.host and jcx.sms.port system properties. It checks both the return codes and what the
 * gateway recorded.
 */
package jcx.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import smsgateway.SmsGateway;

class smsTest {

    @Test
    void sendsThroughTheGatewaySetByProperty() throws Exception {
        try (SmsGateway gw = new SmsGateway("acme", "pw")) {
            System.setProperty("jcx.sms.host", "127.0.0.1");
            System.setProperty("jcx.sms.port", String.valueOf(gw.getPort()));
            try {
                // A sent message returns the empty string.
                assertEquals("", sms.sendSMS("acme", "pw", "0912345678", "會議改到 3 點"));
                // A wrong password returns "-1".
                assertEquals("-1", sms.sendSMS("acme", "bad", "0912345678", "x"));
            } finally {
                // The properties are cleared in finally so that they do not leak into other tests
                // in the same JVM.
                System.clearProperty("jcx.sms.host");
                System.clearProperty("jcx.sms.port");
            }
            // Only the accepted message reaches the gateway.
            assertEquals(1, gw.getMessages().size());
            assertArrayEquals(new String[] {"0912345678", "會議改到 3 點"}, gw.getMessages().get(0));
        }
    }
}
