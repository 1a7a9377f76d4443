// Stand-in for a loaded Kuaishou splash ad (com.kwad.sdk.api.KsSplashScreenAd), written from
// SdkSplashIpc.kt. The stand-in loader never yields one.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onSkippedAd();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();
    }
}
