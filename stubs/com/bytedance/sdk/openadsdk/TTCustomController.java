// Stand-in for the Pangle privacy controller (com.bytedance.sdk.openadsdk.TTCustomController) that
// TTAdManagerHolder.kt subclasses to forbid location use.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }
}
