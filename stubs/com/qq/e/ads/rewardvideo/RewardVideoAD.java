// Stand-in for the GDT reward video (com.qq.e.ads.rewardvideo.RewardVideoAD), written from
// GDTRewardAd.kt. No ad network is part of this build: a load, and a show with nothing loaded,
// answer onError.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private static final int NO_AD = -1;
    private static final String NO_AD_MSG = "no ad: the ad SDK is not part of this build";

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        listener.onError(new AdError(NO_AD, NO_AD_MSG));
    }

    public void showAD() {
        listener.onError(new AdError(NO_AD, NO_AD_MSG));
    }
}
