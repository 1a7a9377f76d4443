// Stand-in for the Pangle mediation price info
// (com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo), read by SplashShowListener.java.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getEcpm();

    String getSdkName();

    String getSlotId();
}
