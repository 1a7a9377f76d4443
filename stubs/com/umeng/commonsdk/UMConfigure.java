// Stand-in for the Umeng analytics setup (com.umeng.commonsdk.UMConfigure), written from App.java,
// LaunchActivity.kt and PushHelper.kt. No analytics service is part of this build: the settings are
// kept and nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static String channel;
    private static boolean logEnabled;
    private static int deviceType;
    private static String pushSecret;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }

    public static void setLogEnabled(boolean enabled) {
        UMConfigure.logEnabled = enabled;
    }
}
