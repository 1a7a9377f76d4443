// Stand-in for the GroMore price info of a shown ad (GMSplashAd.getShowEcpm()), read by GMAdSplash.kt.
package com.bytedance.msdk.api.v2;

public interface GMAdEcpmInfo {
    String getPreEcpm();

    String getAdNetworkPlatformName();
}
