/*
 * Keeps a static reference to the application and reads the channel IDs once when the process
 * starts.
 */
package com.calbedor.dealers.gocar;

import android.app.Application;

import com.calbedor.dealers.gocar.utils.ChannelUtil;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        ChannelUtil.initChannelID();
    }
}
