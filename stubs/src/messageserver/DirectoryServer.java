/*
 * STAND-IN: the corporate LDAP directory that a subscriber's corporate_ldap_server preference
 * names. It runs UnboundID's in-memory directory server on localhost's LDAP port (389), seeded
 * from stubs/data/directory.ldif, with anonymous reads and no schema checks.
 */
package messageserver;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

final class DirectoryServer {

    static final String LDIF = "stubs/data/directory.ldif";

    private DirectoryServer() {
    }

    static InMemoryDirectoryServer start() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=localhost");
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 389, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, LDIF);
        server.startListening();
        return server;
    }
}
