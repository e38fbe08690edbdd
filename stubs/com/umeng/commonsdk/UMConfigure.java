// Stand-in for the Umeng common SDK's start-up call (com.umeng.commonsdk.UMConfigure), whose served
// classes fail JVM verification: it records the app key and channel so MobclickAgent knows analytics is on.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
