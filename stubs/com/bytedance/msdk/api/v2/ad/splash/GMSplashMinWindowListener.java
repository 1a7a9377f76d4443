// Stand-in for the GroMore splash min-window listener
// (com.bytedance.msdk.api.v2.ad.splash.GMSplashMinWindowListener), written from GMAdSplash.kt.
package com.bytedance.msdk.api.v2.ad.splash;

public interface GMSplashMinWindowListener {
    void onMinWindowStart();

    void onMinWindowPlayFinish();
}
