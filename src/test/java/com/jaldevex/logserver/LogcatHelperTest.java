/*
 * Checks that LogcatHelper opens the day's log file, named from MyDate, when it starts and clears
 * its dumper when it stops. The test also checks that the dumper thread ends on its own and
 * releases its stream, and that starting again appends to the same file.
 */
package com.jaldevex.logserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogcatHelperTest {
    @Test
    public void startOpensTheDatedFileAndStopEndsTheDumper() throws Exception {
        LogcatHelper helper = LogcatHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.startDumping();
        // The dumper field is read directly; the same instance is kept in order to join it after
        // the stop.
        LogcatHelper.LogDumper first = helper.logDumper;
        assertEquals("logcat", first.cmds);
        File log = new File(LogcatHelper.logDir, MyDate.getDateString() + "-LogData.txt");
        assertTrue(log.isFile());
        helper.stopDumping();
        assertNull(helper.logDumper);
        // there is no logcat program here: the dumper ends by itself and lets its file go
        first.join(2000);
        assertFalse(first.isAlive());
        assertNull(first.outputStream);
        // A marker line is appended so that its survival shows the restart did not truncate the
        // day's file.
        Files.write(log.toPath(), "kept\n".getBytes(), StandardOpenOption.APPEND);
        // a restart on the same day adds to the day's file; a second start is no error
        helper.startDumping();
        helper.startDumping();
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("kept"));
        // The restart creates a new dumper rather than reusing the one that ended.
        assertNotSame(first, helper.logDumper);
        helper.stopDumping();
    }
}
