package com.portal.cdk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URI;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import standin.BillingServer;

/** new PortalObj() reads Infranet.properties from the class path (src/test/resources). */
class DefaultPropertiesTest {

    @Test
    void connectionFromInfranetProperties() throws Exception {
        Properties file = new Properties();
        try (InputStream is = ClassLoader.getSystemResourceAsStream("Infranet.properties")) {
            file.load(is);
        }
        Properties accounts = new Properties();
        accounts.setProperty("bob", "builder");
        BillingServer server = new BillingServer(accounts);
        server.start(URI.create(file.getProperty("infranet.connection")).getPort(), 0);
        try {
            PortalObj portal = new PortalObj();
            assertTrue(portal.AuthenticateUser(new PortalAuthenticationReq("bob", "builder")).getStatus());
        } finally {
            server.stop();
        }
    }
}
