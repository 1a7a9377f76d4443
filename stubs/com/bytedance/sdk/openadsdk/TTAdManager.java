// Stand-in for the Pangle ad manager (com.bytedance.sdk.openadsdk.TTAdManager): hands out the
// loader that the splash and reward callers use.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
