/*
 * Stores whether the user accepted the privacy protocol as one boolean under a fixed key in
 * SharedPreferencesUtils. Reading it before any write yields false.
 */
package com.calbedor.dealers.gocar.utils;

import com.calbedor.dealers.gocar.MyApplication;

public class SpHelper {

    private static final String KEY_HAS_AGREE_PRIVATE = "key_has_agree_private";

    public static boolean hasAgreePrivateProtocol() {
        SharedPreferencesUtils utils = SharedPreferencesUtils.init(MyApplication.getInstance());
        return utils.getBoolean(KEY_HAS_AGREE_PRIVATE, false);
    }

    public static void setHasAgreePrivateProtocol(boolean hasAgree) {
        SharedPreferencesUtils utils = SharedPreferencesUtils.init(MyApplication.getInstance());
        utils.putBoolean(KEY_HAS_AGREE_PRIVATE, hasAgree);
    }
}
