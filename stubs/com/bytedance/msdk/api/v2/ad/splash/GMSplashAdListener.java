// Stand-in for the GroMore splash show listener (com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener),
// written from GMAdSplash.kt.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdShow();

    void onAdSkip();

    void onAdDismiss();

    void onAdShowFail(AdError adError);

    void onAdClicked();
}
