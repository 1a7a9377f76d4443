// Stand-in for a loaded Pangle splash ad of the older API (com.bytedance.sdk.openadsdk.TTSplashAd),
// written from SdkSplashIpc.kt and TTSplashAd.kt. The stand-in loader never yields one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
