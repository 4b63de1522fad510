/*
 * Tests ChannelUtil.initChannelID against fake APKs from ChannelHelperTest.installApk and the
 * "gocar" preferences file. Channel values found in the APK are stored, and they win over later
 * APKs. A missing channel falls back to a debug default, and then nothing is stored. A separate
 * test checks when an upgrade record in the preferences is cleared along with its cache file.
 * Preferences and the application persist within a test, so the order of calls matters.
 */
package com.calbedor.dealers.gocar.utils;

import static com.calbedor.channeltool.ChannelHelperTest.installApk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Opens the same file ChannelUtil writes to, so the tests can check the stored keys directly.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gocar", Context.MODE_PRIVATE);

    private void assertChannels(String pv, String um) {
        assertEquals(pv, ChannelUtil.getPvChannelID());
        assertEquals(um, ChannelUtil.getUmengChannelID());
    }

    @Test
    public void channelsFromTheApkAreKeptAndWinLater() throws IOException {
        installApk(folder, "META-INF/channel1_pv01", "META-INF/channel2_um02");
        ChannelUtil.initChannelID();
        assertChannels("pv01", "um02");
        // Once found, both values are stored under their own keys.
        assertEquals("pv01", prefs.getString("new_channel_pv", ""));
        assertEquals("um02", prefs.getString("new_channel_umeng", ""));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("channel");
        // Under the tag channel, the um line is logged just before the pv line.
        assertEquals("umchannel: um02", logs.get(logs.size() - 2).msg);
        assertEquals("pvchannel: pv01", logs.get(logs.size() - 1).msg);

        installApk(folder, "META-INF/channel1_pv03", "META-INF/channel2_um04");
        ChannelUtil.initChannelID();
        // The second APK's values are ignored, because the stored values take priority.
        assertChannels("pv01", "um02");
    }

    @Test
    public void aMissingChannelTakesItsDefaultAndNothingIsKept() throws IOException {
        // The app's start has already run it on Robolectric's APK, which has no channel entries.
        assertChannels("pvdebug", "umdebug");
        installApk(folder, "META-INF/channel1_pv01");
        ChannelUtil.initChannelID();
        // With only the pv entry present, pv comes from the APK and um takes its default.
        assertChannels("pv01", "umdebug");
        installApk(folder, "META-INF/channel2_um02");
        ChannelUtil.initChannelID();
        // pv01 from the previous run is not carried over, which agrees with nothing being stored
        // when a channel is missing.
        assertChannels("pvdebug", "um02");
        assertFalse(prefs.contains("new_channel_pv"));
        assertFalse(prefs.contains("new_channel_umeng"));
    }

    private boolean upgradeRecordStays(String version, boolean success, boolean download) throws IOException {
        File file = folder.newFile();
        prefs.edit().putString("upgrade_version", version).putString("upgrade_cache_file_path", file.getPath())
                .putBoolean("upgrade_success", success).putBoolean("upgrade_download", download).commit();
        ChannelUtil.initChannelID();
        // Whether the cache file survives tells whether the record was kept; the three keys must
        // go or stay with it, while upgrade_version is not checked.
        boolean stays = file.exists();
        assertEquals(stays, prefs.contains("upgrade_cache_file_path"));
        assertEquals(stays, prefs.contains("upgrade_success"));
        assertEquals(stays, prefs.contains("upgrade_download"));
        return stays;
    }

    @Test
    public void onlyACompletedDownloadKeepsItsUpgradeRecord() throws IOException {
        // A record is kept only when it has a version, is not marked successful and is marked as
        // downloaded; each of the first two cases breaks at least one of these.
        assertFalse(upgradeRecordStays("2.0", true, false));
        assertFalse(upgradeRecordStays("", false, true));
        assertTrue(upgradeRecordStays("2.0", false, true));
    }
}
