/*
 * Tests ChannelHelper's lookup of channel names from entries in the APK's META-INF folder. Each
 * test builds a fake APK as a zip and points the app's sourceDir at it. installApk is also used by
 * ChannelUtilTest. The cases cover matching entries, absent and empty values, and a file that is
 * not a zip.
 */
package com.calbedor.channeltool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Makes a zip with the given entries and installs it as the app's APK. */
    public static void installApk(TemporaryFolder folder, String... entries) throws IOException {
        // Entries are written empty, because the lookup only needs their names.
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        }
        // This changes sourceDir on the shared application object, so every later read of the APK
        // path sees this file and each call replaces the previous fake APK.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void channelsAreWhatFollowsTheFirstUnderscore() throws IOException {
        // The prefix is matched up to the first underscore, and everything after it is the
        // channel, so gc_abc_1 gives abc_1 with its own underscore kept.
        installApk(folder, "META-INF/MANIFEST.MF", "META-INF/gc_abc_1", "META-INF/channel1_pv", "META-INF/channel2_um");
        assertEquals("abc_1", ChannelHelper.getChannel(context, "gc"));
        assertArrayEquals(new String[]{"pv", "um"}, ChannelHelper.getChannels(context, "channel1", "channel2"));
        assertArrayEquals(new String[]{"abc_1", "pv", "um"}, ChannelHelper.getChannels(context, "gc", "channel1", "channel2"));
    }

    @Test
    public void noMatchGivesEmptyOrNull() throws IOException {
        installApk(folder, "META-INF/MANIFEST.MF", "META-INF/channel1_pv", "META-INF/gc_");
        // An absent prefix gives an empty string from getChannel, while getChannels puts null in
        // that slot. META-INF/gc_ with nothing after the underscore also counts as no match, so gc
        // gives null on the next line.
        assertEquals("", ChannelHelper.getChannel(context, "none"));
        assertArrayEquals(new String[]{"pv", null}, ChannelHelper.getChannels(context, "channel1", "channel2"));
        assertArrayEquals(new String[]{null, "pv", null}, ChannelHelper.getChannels(context, "gc", "channel1", "none"));
    }

    @Test
    public void aFileThatIsNoZipGivesNoChannel() throws IOException {
        // An empty temporary file is not a readable zip, and both lookups return their no-match
        // values instead of throwing.
        context.getApplicationInfo().sourceDir = folder.newFile().getPath();
        assertEquals("", ChannelHelper.getChannel(context, "channel1"));
        assertArrayEquals(new String[2], ChannelHelper.getChannels(context, "channel1", "channel2"));
        assertArrayEquals(new String[3], ChannelHelper.getChannels(context, "channel1", "channel2", "gc"));
    }
}
