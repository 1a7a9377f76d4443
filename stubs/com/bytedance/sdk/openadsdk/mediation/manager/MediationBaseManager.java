// Stand-in for the Pangle mediation manager of a loaded ad
// (com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager), read by SplashAdLoader.java.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();
}
