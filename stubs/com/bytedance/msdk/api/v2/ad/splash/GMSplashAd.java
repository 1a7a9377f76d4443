// Stand-in for the GroMore splash ad (com.bytedance.msdk.api.v2.ad.splash.GMSplashAd), written from
// GMAdSplash.kt. No ad network is part of this build: a load answers with onSplashAdLoadFail, so
// the app enters without an ad; with nothing loaded, showAd reports onAdShowFail.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {
    private static final int NO_AD = -1;
    private static final String NO_AD_MSG = "no ad: the ad SDK is not part of this build";

    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private GMSplashMinWindowListener minWindowListener;
    /** The networks a load asked, with their answers; a load here asks none. */
    private final List<String> adLoadInfoList = new ArrayList<>();

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void setMinWindowListener(GMSplashMinWindowListener listener) {
        this.minWindowListener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
        callback.onSplashAdLoadFail(new AdError(NO_AD, NO_AD_MSG));
    }

    public void showAd(ViewGroup container) {
        if (listener != null) {
            listener.onAdShowFail(new AdError(NO_AD, NO_AD_MSG));
        }
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    /** Price info of the shown ad: none is ever shown here. */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public String getPreEcpm() {
        return null;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return null;
    }

    public void showSplashClickEyeView(ViewGroup container) {
    }

    public void splashMinWindowAnimationFinish() {
    }
}
