// Stand-in for the GroMore fallback network request (com.bytedance.msdk.api.v2.GMNetworkRequestInfo)
// that GMAdSplash.kt passes to GMSplashAd.loadAd: the network and its ad unit.
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
    private final String appId;
    private final String adUnitId;

    public GMNetworkRequestInfo(String appId, String adUnitId) {
        this.appId = appId;
        this.adUnitId = adUnitId;
    }
}
