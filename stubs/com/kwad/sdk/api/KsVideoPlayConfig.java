// Stand-in for the Kuaishou video playing options (com.kwad.sdk.api.KsVideoPlayConfig) that
// KSRewardAd.kt passes as null to KsRewardVideoAd.showRewardVideoAd.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
