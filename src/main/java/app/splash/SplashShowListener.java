/*
 * Receives display callbacks for one splash ad and feeds them back to the SplashAdLoader that
 * created it. When the ad appears, it reports a success event with AdResult 1, sets the loader's
 * shown flag and sets the shared logo state to false. When the ad closes, it calls the loader's
 * enterApp.
 */
package app.splash;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.talnono.gamevpn.ui.screen.LaunchKtKt;
import com.talnono.gamevpn.util.ExtKt;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;


public final class SplashShowListener implements CSJSplashAd.SplashAdListener {
    public final CSJSplashAd splashAd;
    public final SplashAdLoader loader;

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
    }

    public SplashShowListener(CSJSplashAd ad, SplashAdLoader loader) {
        this.splashAd = ad;
        this.loader = loader;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        MediationBaseManager mediationManager = this.splashAd.getMediationManager();
        if (!(mediationManager == null || mediationManager.getShowEcpm() == null)) {
            String ecpm = mediationManager.getShowEcpm().getEcpm();
            String sdkName = mediationManager.getShowEcpm().getSdkName();
            String slotId = mediationManager.getShowEcpm().getSlotId();
        }
        // Uses the loader's slot id, so success events carry the same id as the loader's failure
        // events.
        ExtKt.reportEvent("AD_show", ExtKt.toJsonString(MapsKt.mapOf(TuplesKt.to("id", String.valueOf(this.loader.getMSlotId())), TuplesKt.to("AdResult", "1"), TuplesKt.to("AdType", "开屏"))));
        this.loader.setShown(true);
        // Sets the shared logo flag to false once the ad is visible.
        LaunchKtKt.getShowLogo().setValue(false);
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int reason) {
        // The reason code is ignored, so every kind of close leaves the splash.
        this.loader.getEnterApp().invoke();
    }
}
