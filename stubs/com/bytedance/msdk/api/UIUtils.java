// Stand-in for the GroMore screen helpers (com.bytedance.msdk.api.UIUtils) that GMAdSplash.kt
// uses to size the splash request: the display's size in pixels.
package com.bytedance.msdk.api;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
