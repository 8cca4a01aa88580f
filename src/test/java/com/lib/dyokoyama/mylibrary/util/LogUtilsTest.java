/*
 * Checks that LogUtils writes timestamped lines to a named file in a per-package folder under
 * Constant.OUTPUT_LOG, and that it rotates by size into a folder named after today's date. It also
 * checks that Logger tags each line with its caller's class, method, file and line. initialize
 * registers the file name before println and print use it, and release is called at the end.
 */
package com.lib.dyokoyama.mylibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.lib.dyokoyama.mylibrary.common.Constant;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** LogUtils writes timed lines to per-name files and rotates them by size; Logger tags its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogUtilsTest {

    @Test
    public void printsTimedLinesAndRotatesABigFileIntoTodaysFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LogUtils.initialize(context, "app.log");
        File dir = new File(Constant.OUTPUT_LOG, context.getPackageName());
        File log = new File(dir, "app.log");

        LogUtils.println("app.log", "hello");
        List<String> lines = Files.readAllLines(log.toPath());
        // The line must be "yyyy-MM-dd HH:mm:ss.SSS: " followed by the message. Passing the first
        // line as the assertion message shows the actual text on failure.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}: hello"));

        // A single write of 1,048,576 characters therefore passes the limit.
        LogUtils.setFileSize(0); // clamped to 1 MB
        char[] big = new char[1024 * 1024];
        Arrays.fill(big, 'x');
        LogUtils.print("app.log", new String(big));
        // The rotation folder is named with today's date in yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN).format(new Date());
        // The rotated file is numbered 001. It holds the earlier "hello" line plus the 1 MB write,
        // so it is longer than 1 MB, and the live file is left empty.
        assertTrue(new File(dir, today + "/001-app.log").length() > 1024 * 1024);
        assertEquals(0, log.length());
        LogUtils.release();
    }

    @Test
    public void loggerTagsTheCallingLine() {
        Logger.e("message");
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals("message", item.msg);
        // The tag must start with Class.method(File.java: and continue with the caller's line
        // number.
        assertTrue(item.tag, item.tag.startsWith("LogUtilsTest.loggerTagsTheCallingLine(LogUtilsTest.java:"));
    }
}
