// Stand-in for the Pangle request kind (com.bytedance.sdk.openadsdk.TTAdLoadType) that TTRewardAd.kt marks.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
