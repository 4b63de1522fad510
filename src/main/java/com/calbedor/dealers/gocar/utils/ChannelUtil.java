/*
 * Resolves two channel identifiers at startup and keeps them in static fields for the getters. It
 * caches them in the "gocar" preferences file so later launches skip the lookup. The same call
 * then checks the stored upgrade state and discards a leftover download record. initChannelID must
 * run before either getter, or the getters return empty strings.
 */
package com.calbedor.dealers.gocar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.channeltool.ChannelHelper;
import com.calbedor.dealers.gocar.MyApplication;

import java.io.File;

public class ChannelUtil {
    private static final String KEY_UMENG_DEBUG_MODE = "umeng_debug_mode";

    private static final String KEY_PV_CHANNEL_ID = "new_channel_pv";
    private static final String KEY_UMENG_CHANNEL_ID = "new_channel_umeng";

    private static final String DEFAULT_PV_CHANNEL_ID = "pvdebug";
    private static final String DEFAULT_UMENG_CHANNEL_ID = "umdebug";

    /**
     * Package-visible so other classes in this package can use the same preferences file and
     * upgrade keys.
     */
    static final String SHARED_PREFERENCE_NAME = "gocar";
    static final String KEY_VERSION = "upgrade_version";
    static final String KEY_VERSION_URL = "upgrade_cache_file_path";
    static final String KEY_VERSION_UPDATED = "upgrade_success";
    static final String KEY_VERSION_COMPLETED = "upgrade_download";

    /**
     * Empty until initChannelID assigns them.
     */
    private static String UMENG_CHANNEL_ID = "";
    private static String PV_CHANNEL_ID = "";

    public static String getPvChannelID() {
        return PV_CHANNEL_ID;
    }

    public static String getUmengChannelID() {
        return UMENG_CHANNEL_ID;
    }

    /**
     * 初始化channelid
     */
    public static void initChannelID() {
        String[] channels = queryChannelID();
        PV_CHANNEL_ID = channels[0];
        UMENG_CHANNEL_ID = channels[1];
        LogUtil.i("channel", "umchannel: " + UMENG_CHANNEL_ID);
        LogUtil.i("channel", "pvchannel: " + PV_CHANNEL_ID);

        // Cleanup failures are only logged, so the channel values already set stay in place and
        // startup continues.
        try {
            initUpgradeInfo();
        } catch (Exception e) {
            LogUtil.e("[UpgradeChannelUtil]", e.getMessage());
        }
    }

    private static void initUpgradeInfo() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String version = sp.getString(KEY_VERSION, "");
        String url = sp.getString(KEY_VERSION_URL, "");
        boolean upgrade_success = sp.getBoolean(KEY_VERSION_UPDATED, false);
        boolean upgrade_download = sp.getBoolean(KEY_VERSION_COMPLETED, false);
        // && binds tighter than ||, so cleanup runs whenever the download flag is false, or when
        // no version is stored and the success flag is false. For example, version "2", success
        // true and download false still clears the file. The version key itself is never removed
        // here.
        if ("".equals(version) && !upgrade_success || !upgrade_download) {
            File updateFile = new File(url);
            if (updateFile.exists() && updateFile.isFile()) {
                LogUtil.e("delete  file", updateFile.delete());
            }
            sp.edit().remove(KEY_VERSION_URL).remove(KEY_VERSION_UPDATED).remove(KEY_VERSION_COMPLETED).apply();
        }
    }

    private static String[] queryChannelID() {
        SharedPreferences spf = MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String pv = spf.getString(KEY_PV_CHANNEL_ID, "");
        String um = spf.getString(KEY_UMENG_CHANNEL_ID, "");
        // Both cached values must be non-empty to skip the lookup, so one missing value triggers a
        // full re-query.
        if (!TextUtils.isEmpty(pv) && !TextUtils.isEmpty(um))
            return new String[]{pv, um};

        boolean needSave;
        // Indexes 0 and 1 are read below, so the returned array needs at least two entries.
        String[] channels = ChannelHelper.getChannels(MyApplication.getInstance(), "channel1", "channel2");

        if (TextUtils.isEmpty(channels[0])) {
            channels[0] = DEFAULT_PV_CHANNEL_ID;
            needSave = false;
        } else {
            needSave = true;
        }
        if (TextUtils.isEmpty(channels[1])) {
            channels[1] = DEFAULT_UMENG_CHANNEL_ID;
            needSave = false;
        }
        // Values are saved only when both came from the helper. For example, pv "a" with an empty
        // second value returns {"a", "umdebug"} unsaved, so the next launch queries again.
        if (needSave)
            spf.edit().putString(KEY_PV_CHANNEL_ID, channels[0]).putString(KEY_UMENG_CHANNEL_ID, channels[1]).apply();
        return channels;
    }
}
