// Stand-in for the Kuaishou ad SDK entry point (com.kwad.sdk.api.KsAdSDK), written from
// AdSdkManager.kt, KSSplashAd.kt and KSRewardAd.kt. The ad network is not part of this build: init
// answers false, and every load through the manager answers with the listener's onError.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final int NO_AD = -1;
    private static final String NO_AD_MSG = "no ad: the ad SDK is not part of this build";

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            listener.onError(NO_AD, NO_AD_MSG);
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            listener.onError(NO_AD, NO_AD_MSG);
        }
    };
    private static SdkConfig config;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return false;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
