package com.portal.cdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.portal.pcm.EBufException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PortalLogFactory and PortalLogObj used directly. */
class PortalLogTest {

    @TempDir
    Path dir;

    private String file(String name) {
        return dir.resolve(name).toString();
    }

    private List<String> lines(String name) throws Exception {
        return Files.readAllLines(dir.resolve(name));
    }

    /** The names in dir that start with prefix_, i.e. the files rotated with a timestamp. */
    private List<String> rotated(String prefix) {
        return List.of(dir.toFile().list((d, name) -> name.startsWith(prefix + "_")));
    }

    @Test
    void logUsageRotatesToATimestampedName() throws Exception {
        PortalLogObj log = PortalLogFactory.GetLogInstance(file("cdr.log"), 2);
        assertSame(log, PortalLogFactory.GetLogInstance(file("cdr.log"), 99));
        log.logUsage("a");
        log.logUsage("b");
        assertEquals(List.of(), rotated("cdr"));
        log.logUsage("c");

        assertEquals(List.of("c"), lines("cdr.log"));
        assertEquals(1, rotated("cdr").size());
        assertEquals(List.of("a", "b"), lines(rotated("cdr").get(0)));
        String name = rotated("cdr").get(0);
        assertTrue(name.matches("cdr_\\d{4}(_\\d{1,2}){5}\\.log"), name);
    }

    @Test
    void renameAndReopenFile() throws Exception {
        PortalLogObj log = PortalLogFactory.GetLogInstance(file("daily.log"), 10);
        log.logUsage("a");
        log.renameAndReopenFile(file("monday.log"));
        log.logUsage("b");
        assertEquals(List.of("a"), lines("monday.log"));
        assertEquals(List.of("b"), lines("daily.log"));

        // the count starts again in the new file
        for (int i = 0; i < 9; i++)
            log.logUsage("c");
        assertEquals(List.of(), rotated("daily"));

        log.renameAndReopenFile();
        log.logUsage("d");
        assertEquals(List.of("d"), lines("daily.log"));
        assertEquals(10, lines(rotated("daily").get(0)).size());
    }

    private static long openFiles() throws Exception {
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.count();
        }
    }

    @Test
    void renameToAGivenNameClosesTheOldFileAndKeepsRecordsItCannotMove() throws Exception {
        PortalLogObj log = PortalLogFactory.GetLogInstance(file("weekly.log"), 10);
        log.logUsage("a");
        long open = openFiles();
        log.renameAndReopenFile(file("week1.log"));
        log.renameAndReopenFile(file("week2.log"));
        assertEquals(open, openFiles());

        log.logUsage("b");
        assertThrows(EBufException.class, () -> log.renameAndReopenFile(file("none/week3.log")));
        log.logUsage("c");
        assertEquals(List.of("b", "c"), lines("weekly.log"));
    }

    @Test
    void rotationLeavesATakenNameAndKeepsAppending() throws Exception {
        // the names that a rotation in the next seconds would take are in use
        LocalDateTime now = LocalDateTime.now();
        for (int s = 0; s < 5; s++) {
            LocalDateTime t = now.plusSeconds(s);
            Files.write(dir.resolve("busy_" + t.getYear() + "_" + t.getMonthValue() + "_" + t.getDayOfMonth()
                    + "_" + t.getHour() + "_" + t.getMinute() + "_" + t.getSecond() + ".log"), List.of("earlier"));
        }
        PortalLogObj log = PortalLogFactory.GetLogInstance(file("busy.log"), 1);
        log.logUsage("a");
        log.logUsage("b");
        assertEquals(List.of("a", "b"), lines("busy.log"));
        for (String name : rotated("busy"))
            assertEquals(List.of("earlier"), lines(name));
    }

    @Test
    void renameToItsOwnNameRotatesWithATimestamp() throws Exception {
        PortalLogObj log = PortalLogFactory.GetLogInstance(file("self.log"), 10);
        log.logUsage("a");
        log.renameAndReopenFile(file("self.log"));
        assertEquals(List.of("a"), lines(rotated("self").get(0)));
        assertEquals(List.of(), lines("self.log"));
    }

    @Test
    void reopenedFileKeepsCountingItsRecords() throws Exception {
        Files.write(dir.resolve("kept.log"), List.of("old 1", "old 2"));
        PortalLogObj log = PortalLogFactory.GetLogInstance(file("kept.log"), 3);
        log.logUsage("new 3");
        assertEquals(List.of("old 1", "old 2", "new 3"), lines("kept.log"));
        log.logUsage("new 4");
        assertEquals(List.of("new 4"), lines("kept.log"));
    }

    @Test
    void logInAMissingFolderIsRefused() {
        assertThrows(EBufException.class, () -> PortalLogFactory.GetLogInstance(file("none/x.log"), 1));
    }
}
