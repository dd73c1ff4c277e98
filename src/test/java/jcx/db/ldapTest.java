/*
 * Checks the directory helper against an in-memory LDAP server on the loopback address: listing
 * users below a base with only chosen attributes kept, then binding as one user with the right and
 * a wrong password.
 */
package jcx.db;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

class ldapTest {

    @Test
    void lookUpAndBindUser() throws Exception {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        cfg.addAdditionalBindCredentials("cn=admin", "adminpw");
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
        // With no schema the server takes the entries as written, without checking their object
        // classes or attributes.
        cfg.setSchema(null);
        InMemoryDirectoryServer ds = new InMemoryDirectoryServer(cfg);
        ds.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
        ds.add("dn: cn=users,dc=example,dc=com", "objectClass: container", "cn: users");
        ds.add("dn: uid=amy,cn=users,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: amy",
                "cn: Amy Chen", "sn: Chen", "mail: amy@example.com", "userPassword: s3cret");
        ds.startListening();
        try {
            // Port 0 in the listener config lets the system choose a free port, so the URL is
            // built from the port the server actually bound.
            String root = "ldap://127.0.0.1:" + ds.getListenPort() + "/dc=example,dc=com";
            Hashtable users = ldap.getAllUser(root, "(uid=amy)", "cn=admin", "adminpw", "cn,mail", 3);
            // Results are keyed by the entry's first RDN, and each entry's "ou" holds the RDN of
            // the container it sits in.
            Hashtable amy = (Hashtable) users.get("uid=amy");
            assertEquals("cn=users", amy.get("ou"));
            assertEquals("mail: amy@example.com", amy.get("mail").toString());
            assertNull(amy.get("sn"));   // only the named attributes are kept

            // as bAuthorize calls it: the URL's base and the user's DN below it
            String url = "ldap://127.0.0.1:" + ds.getListenPort() + "/cn=users,dc=example,dc=com";
            // On success bind returns the user's attributes; a wrong password makes it throw
            // instead.
            Hashtable bound = ldap.bind(url, "uid=amy,cn=users,dc=example,dc=com", "s3cret", "cn=admin", "adminpw");
            assertEquals("cn: Amy Chen", bound.get("cn").toString());
            assertThrows(Exception.class,
                    () -> ldap.bind(url, "uid=amy,cn=users,dc=example,dc=com", "wrong", "cn=admin", "adminpw"));
        } finally {
            ds.shutDown(true);
        }
    }
}
