// Stand-in for the GDT splash ad (com.qq.e.ads.splash.SplashAD), written from GDTSplashAd.kt. No ad
// network is part of this build: a fetch, and a show with nothing fetched, answer onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final int NO_AD = -1;
    private static final String NO_AD_MSG = "no ad: the ad SDK is not part of this build";

    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        listener.onNoAD(new AdError(NO_AD, NO_AD_MSG));
    }

    public void showAd(ViewGroup container) {
        listener.onNoAD(new AdError(NO_AD, NO_AD_MSG));
    }
}
