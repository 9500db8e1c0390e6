package com.portal.cdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LogUsage and LogUsageError through PortalObj; an http: connection needs no server for these. */
class UsageLogTest {

    @TempDir
    static Path dir;
    static PortalObj portal;

    @BeforeAll
    static void connect() throws Exception {
        Properties props = new Properties();
        props.setProperty("infranet.connection", "http://localhost:1/cdk");
        props.setProperty("infranet.usagelog.file", dir.resolve("usage.log").toString());
        props.setProperty("infranet.usagelog.maxrecords", "2");
        props.setProperty("infranet.errusagelog.file", dir.resolve("error.log").toString());
        props.setProperty("infranet.errusagelog.maxrecords", "1");
        portal = new PortalObj(props);
    }

    private static PortalAccountingReq request(String desc) throws Exception {
        return new PortalAccountingReq("alice", "music", desc, "provider", null, new BigDecimal("0.99"),
                new Date(0), new Date(0));
    }

    /** The names in dir that start with prefix, other than the live file. */
    private static List<String> rotated(String prefix) {
        return List.of(dir.toFile().list((d, name) -> name.startsWith(prefix + "_")));
    }

    @Test
    void logUsageRotatesPastMaxRecords() throws Exception {
        for (String desc : new String[] { "one", "two", "three" })
            assertTrue(portal.LogUsage(request(desc)));

        assertEquals(List.of(request("three").getLogString()), Files.readAllLines(dir.resolve("usage.log")));
        assertEquals(1, rotated("usage").size());
        List<String> old = Files.readAllLines(dir.resolve(rotated("usage").get(0)));
        assertEquals(List.of(request("one").getLogString(), request("two").getLogString()), old);
        assertTrue(old.get(0).startsWith("/service/content,alice,provider,music,one,-1,0.99,"), old.get(0));
    }

    @Test
    void logUsageErrorWritesItsOwnFile() throws Exception {
        assertTrue(portal.LogUsageError(request("failed")));
        assertEquals(List.of(request("failed").getLogString()), Files.readAllLines(dir.resolve("error.log")));
        assertTrue(portal.LogUsageError(request("failed again")));
        assertEquals(1, rotated("error").size());
    }

}
