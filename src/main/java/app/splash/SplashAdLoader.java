/*
 * Loads a splash ad, shows it, and moves the app past the splash when the ad fails, closes or is
 * skipped. loadSplash builds an ad slot sized to the given container and asks the ad SDK to load
 * it with a 3500 ms timeout. The anonymous listener handles the outcome. On load or render failure
 * it calls enterApp and reports AdResult 2. On render success it reports price details and calls
 * showSplash, which attaches a SplashShowListener. That listener sets the shown flag and calls
 * enterApp again when the ad closes.
 */
package app.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.talnono.gamevpn.util.ExtKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SplashAdLoader {
    public static final int $stable = 8;
    /**
     * Starts false and is set to true by SplashShowListener once the ad is on screen.
     */
    private boolean shown;
    private final FragmentActivity activity;
    private final FrameLayout container;
    /**
     * Callback that leaves the splash; it is invoked from failure, close and skipSplash paths
     * alike.
     */
    private final Function0<Unit> enterApp;
    private final String mSlotId;

    final String getMSlotId() {
        return this.mSlotId;
    }

    public SplashAdLoader(@NotNull FragmentActivity activity, @NotNull FrameLayout mSplashContainer, @NotNull Function0<Unit> enterApp) {
        this.activity = activity;
        this.container = mSplashContainer;
        this.enterApp = enterApp;
        // Fixed slot id, used both to load the ad and as the id in every reported event.
        this.mSlotId = "102264556";
    }

    public final Function0<Unit> getEnterApp() {
        return this.enterApp;
    }

    private final AdSlot buildAdSlot(String codeId, FrameLayout layout) {
        // The requested image size is the container's current width and height, so a container not
        // yet laid out yields 0 by 0.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(layout.getWidth(), layout.getHeight()).build();
        return adSlot;
    }

    /**
     * mSplashContainer only sizes the ad slot; the ad itself is rendered into the container given
     * to the constructor.
     */
    public final void loadSplash(@NotNull Activity act, @Nullable FrameLayout mSplashContainer) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative.CSJSplashAdListener adListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError e) {
                // Leaves the splash first, then reports the failure with the SDK message, or the
                // text "null" when no error object arrives.
                SplashAdLoader.this.getEnterApp().invoke();
                ExtKt.reportEvent("AD_show", ExtKt.toJsonString(MapsKt.mapOf(TuplesKt.to("id", String.valueOf(SplashAdLoader.this.mSlotId)), TuplesKt.to("AdResult", "2"), TuplesKt.to("AdType", "开屏"), TuplesKt.to("error", String.valueOf(e != null ? e.getMsg() : null)))));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError e) {
                // A render failure is treated exactly like a load failure.
                SplashAdLoader.this.getEnterApp().invoke();
                ExtKt.reportEvent("AD_show", ExtKt.toJsonString(MapsKt.mapOf(TuplesKt.to("id", String.valueOf(SplashAdLoader.this.mSlotId)), TuplesKt.to("AdResult", "2"), TuplesKt.to("AdType", "开屏"), TuplesKt.to("error", String.valueOf(e != null ? e.getMsg() : null)))));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // Three fields are fixed; the fourth, the price, is filled after the eCPM lookup
                // below.
                Pair<String, ?>[] pairs = new Pair[4];
                pairs[0] = TuplesKt.to("AdType", "开屏");
                pairs[1] = TuplesKt.to("Ad_Platform", "csj");
                pairs[2] = TuplesKt.to("AdId", String.valueOf(SplashAdLoader.this.mSlotId));
                MediationBaseManager mediationManager;
                MediationAdEcpmInfo showEcpm;
                String ecpm;
                Number price;
                // Report the mediated eCPM when available, otherwise 0
                if (ad != null && (mediationManager = ad.getMediationManager()) != null
                        && (showEcpm = mediationManager.getShowEcpm()) != null && (ecpm = showEcpm.getEcpm()) != null) {
                    // For example, an eCPM string of "12.5" is reported as 12.5f.
                    price = Float.parseFloat(ecpm);
                } else {
                    price = 0;
                }
                pairs[3] = TuplesKt.to("Ad_price", price);
                ExtKt.reportEventWithParams("APPAD_Detail", MapsKt.mapOf(pairs));
                // Rendering uses the constructor's container, not the one passed to loadSplash.
                SplashAdLoader.this.showSplash(ad, SplashAdLoader.this.container);
            }

            // Nothing happens here; display waits for the render-success callback.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }
        };
        // Load timeout in milliseconds
        adManager.createAdNative(act).loadSplashAd(buildAdSlot(this.mSlotId, mSplashContainer), adListener, 3500);
    }

    /**
     * A null ad does nothing, and a null container attaches the listener without displaying
     * anything; neither case calls enterApp.
     */
    private final void showSplash(CSJSplashAd ad, ViewGroup container) {
        if (ad != null) {
            ad.setSplashAdListener(new SplashShowListener(ad, this));
            if (container != null) {
                ad.showSplashView(container);
            }
        }
    }

    public final boolean getShown() {
        return this.shown;
    }

    public final void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Has the same effect as the ad closing: it leaves the splash through enterApp.
     */
    public final void skipSplash() {
        this.enterApp.invoke();
    }
}
