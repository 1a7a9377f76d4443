// Stand-in for the GroMore mediation SDK entry point (com.bytedance.msdk.api.v2.GMMediationAdSdk),
// written from GMAdManagerHolder.kt. No ad network is part of this build: initializing keeps the
// config, and splash loads (GMSplashAd) answer with the load-failure callback.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private static GMAdConfig config;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }
}
