// Stand-in for the GDT ad SDK manager (com.qq.e.comm.managers.GDTADManager), written from
// AdSdkManager.kt. The ad network is not part of this build: initWith keeps the app id and answers
// false (not initialized); loads answer with the no-ad callbacks.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return false;
    }
}
