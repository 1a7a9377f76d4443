// Stand-in for the Reyun attribution SDK (com.reyun.tracking.sdk.Tracking), written from
// LaunchActivity.kt and GameMainVpActivity.kt. No tracking service is part of this build: init
// keeps the key and channel until exitSdk.
package com.reyun.tracking.sdk;

import android.content.Context;

public final class Tracking {
    private static String appKey;
    private static String channelId;

    private Tracking() {
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Tracking.appKey = appKey;
        Tracking.channelId = channelId;
    }

    public static void exitSdk() {
        appKey = null;
        channelId = null;
    }
}
