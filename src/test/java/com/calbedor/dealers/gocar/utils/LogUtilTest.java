/*
 * Checks LogUtil. i and e write to the Android log at INFO and ERROR. The tag is a string given
 * directly, taken from an object's class, or a Class's simple name. Values, null included, are
 * turned into text. s and print write to the console instead, and the test captures that by
 * swapping System.out and System.err.
 */
package com.calbedor.dealers.gocar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    private static void assertLogged(int type, String tag, String msg) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // Only the newest entry under the tag is checked, so earlier logs under that tag don't
        // matter.
        ShadowLog.LogItem last = items.get(items.size() - 1);
        assertEquals(type, last.type);
        assertEquals(msg, last.msg);
    }

    @Test
    public void iAndEWriteToTheAndroidLogUnderTheirTag() {
        LogUtil.i("tag", 1);
        assertLogged(Log.INFO, "tag", "1");
        LogUtil.e(this, null);
        assertLogged(Log.ERROR, "LogUtilTest", "null");
        LogUtil.i(String.class, "m");
        assertLogged(Log.INFO, "String", "m");
    }

    @Test
    public void sAndPrintWriteToTheConsole() {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        System.setErr(new PrintStream(console, true));
        try {
            LogUtil.s(this, null);
            LogUtil.print(new IllegalStateException("broken"));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // A tab separates the class name from the message.
        assertTrue(console.toString().startsWith("LogUtilTest\tnull"));
        assertTrue(console.toString().contains("IllegalStateException: broken"));
    }
}
