/*
 * Wraps one private SharedPreferences file, named by ChannelUtil.SHARED_PREFERENCE_NAME, behind
 * boolean get and put calls; each init builds a new wrapper over that same file.
 */
package com.calbedor.dealers.gocar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences file.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(ChannelUtil.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils init(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once, so reads see the change immediately, and it
        // writes to disk in the background.
        sp.edit().putBoolean(key, value).apply();
    }
}
