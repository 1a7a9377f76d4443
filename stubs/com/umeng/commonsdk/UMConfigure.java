// Stand-in for the Umeng analytics setup (com.umeng.commonsdk.UMConfigure), written from App.java
// and LaunchActivity.kt. No analytics service is part of this build: the settings are kept and
// nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    private static String appKey;
    private static String channel;
    private static boolean logEnabled;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
        UMConfigure.logEnabled = enabled;
    }
}
