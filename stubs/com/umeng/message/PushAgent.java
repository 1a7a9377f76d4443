// Stand-in for the Umeng push agent (com.umeng.message.PushAgent), written from
// BaseGameVMActivity.kt. No push service is part of this build: onAppStart only counts the start.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private int appStarts;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        appStarts++;
    }
}
