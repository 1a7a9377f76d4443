// Stand-in for the GroMore privacy answers (com.bytedance.msdk.api.v2.GMPrivacyConfig) that
// GMAdManagerHolder.kt overrides.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return false;
    }

    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }

    public String getMacAddress() {
        return null;
    }
}
