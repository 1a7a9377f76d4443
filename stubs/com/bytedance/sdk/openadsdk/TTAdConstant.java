// Stand-in for the Pangle constants (com.bytedance.sdk.openadsdk.TTAdConstant) that TTRewardAd.kt
// reads: the video orientation and the reward scene.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
