/*
 * Chooses the telephony implementation by API level: the per-cell signal API on 29 and above, or
 * the reflection-based reader below that. Callers receive the result wrapped in a
 * TCTelephonyProxy.
 */
package com.android.tencent.mna.common;

import android.content.Context;
import android.os.Build;

/**
 * Telephony Factory
 */
public class TCTelephonyFactory {
    public static TCTelephonyProxy makeTelephonyInstance(Context context) {
        TCBaseTelephonyManager telephonyImpl;
        if (Build.VERSION.SDK_INT >= 29) {
            telephonyImpl = new HighVersionSDK(context);
        } else {
            telephonyImpl = new LowVersionSDK(context);
        }
        TCTelephonyProxy proxy = new TCTelephonyProxy(telephonyImpl);
        return proxy;
    }
}
