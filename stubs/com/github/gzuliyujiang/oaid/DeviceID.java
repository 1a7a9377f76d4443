// Stand-in for the Android-OAID library's entry point (com.github.gzuliyujiang.oaid.DeviceID).
// The OAID comes from the phone maker's identifier service, which a JVM or an emulator without it
// does not have, so every request answers through the error callback; no id is made up.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
