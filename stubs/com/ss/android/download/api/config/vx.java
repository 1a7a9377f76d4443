// Stand-in for the permission hook interface of the Pangle download SDK
// (com.ss.android.download.api.config.vx; the SDK ships with obfuscated names), written from the
// in-tree implementation com/ss/android/download/api/zw/wc.java.
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

public interface vx {
    void zw(Activity activity, String[] permissions, ib callback);

    boolean zw(Context context, String permission);

    void zw(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
