package com.portal.cdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.portal.pcm.DeterminateException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import standin.BillingServer;

/**
 * The four operations through PortalObj against the stand-in server; each subclass picks the
 * connection type and runs in a JVM of its own.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
abstract class BillingJobs {

    static BillingServer server;
    static PortalObj portal;

    static void start(String connectionFormat) throws Exception {
        Properties accounts = new Properties();
        accounts.setProperty("alice", "wonderland");
        server = new BillingServer(accounts);
        server.start(0, 0);
        Properties props = new Properties();
        props.setProperty("infranet.connection",
                String.format(connectionFormat, server.getPcpPort(), server.getHttpPort()));
        portal = new PortalObj(props);
    }

    private static PortalAuthorizationResult authorize(String login) throws Exception {
        PortalAuthorizationReq req = new PortalAuthorizationReq(login, "music", "song",
                "provider", BigDecimal.ONE, new BigDecimal("0.99"), new Date(), new Date(), null, BigDecimal.ONE);
        req.setExtendedData("format", "mp3, 320 & a=b\nc");
        return portal.AuthorizeUsage(req);
    }

    private static PortalAccountingReq usage(String authorizationId) throws Exception {
        return new PortalAccountingReq("alice", "music", "song", "provider", BigDecimal.ONE,
                new BigDecimal("0.99"), new Date(), new Date(), authorizationId);
    }

    @Test
    @Order(1)
    void authenticateUser() throws Exception {
        PortalAuthenticationResult right = portal.AuthenticateUser(new PortalAuthenticationReq("alice", "wonderland"));
        assertTrue(right.getStatus());
        assertEquals("wonderland", right.getPassword());

        PortalAuthenticationResult wrong = portal.AuthenticateUser(new PortalAuthenticationReq("alice", "guess"));
        assertFalse(wrong.getStatus());
        assertEquals(BillingServer.PASSWORD_FAILED, wrong.getFailureCode());
        assertEquals(PortalCDKConstants.ACT_CHECK_ACCT_PASSWD, wrong.getDescr());
    }

    @Test
    @Order(2)
    void authorizeUsage() throws Exception {
        PortalAuthorizationResult result = authorize("alice");
        assertTrue(result.getStatus());
        assertNotNull(result.getAuthorizationId());
        assertTrue(result.getExirationTime().after(new Date()));
        assertEquals("mp3, 320 & a=b\nc", result.getExtendedData().get("format"));

        PortalAuthorizationResult unknown = authorize("carol");
        assertFalse(unknown.getStatus());
        assertEquals(BillingServer.USER_UNKNOWN, unknown.getFailureCode());
    }

    @Test
    @Order(3)
    void recordUsageAgainstAnAuthorization() throws Exception {
        String id = authorize("alice").getAuthorizationId();
        PortalAccountingReq req = usage(id);
        req.setExtendedData("track", "7");
        PortalAccountingResult result = portal.RecordUsage(req);
        assertTrue(result.getStatus());
        assertEquals("7", result.getExtendedData().get("track"));

        // the authorization is used up
        PortalAccountingResult again = portal.RecordUsage(usage(id));
        assertFalse(again.getStatus());
        assertEquals(BillingServer.AUTHORIZATION_UNKNOWN, again.getFailureCode());
    }

    @Test
    @Order(4)
    void cancelAuthorization() throws Exception {
        String id = authorize("alice").getAuthorizationId();
        assertTrue(portal.CancelAuthorization(new PortalCancelAuthorizationReq("alice", id)).getStatus());

        PortalCancelAuthorizationResult unknown = portal.CancelAuthorization(new PortalCancelAuthorizationReq("alice", id));
        assertFalse(unknown.getStatus());
        assertEquals(BillingServer.AUTHORIZATION_UNKNOWN, unknown.getFailureCode());
    }

    @Test
    @Order(5)
    void serverStoppedIsConnectionError() throws Exception {
        server.stop();
        DeterminateException e = assertThrows(DeterminateException.class,
                () -> portal.AuthenticateUser(new PortalAuthenticationReq("alice", "wonderland")));
        assertTrue(e.getMessage().startsWith("error 27 "), e.getMessage());
    }
}
