// Stand-in for the Pangle (CSJ) ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk), written
// from TTAdManagerHolder.kt and SplashAdLoader.java. The ad network is not part of this build:
// init reports failure, and every load through the manager answers with the SDK's error callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback != null) {
            callback.fail(TTAdNative.NO_AD, TTAdNative.NO_AD_MSG);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
