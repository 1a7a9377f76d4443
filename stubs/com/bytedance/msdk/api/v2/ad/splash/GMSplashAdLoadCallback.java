// Stand-in for the GroMore splash load callback (com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback),
// written from GMAdSplash.kt.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError adError);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
