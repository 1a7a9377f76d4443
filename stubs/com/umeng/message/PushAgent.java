// Stand-in for the Umeng push agent (com.umeng.message.PushAgent), written from
// BaseGameVMActivity.kt and PushHelper.kt. No push service is part of this build: registering
// answers onFailure, and onAppStart only counts the start.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent instance;
    private int appStarts;
    private boolean notificationOnForeground = true;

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

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "push service is not available");
    }

    public void setNotificationOnForeground(boolean show) {
        this.notificationOnForeground = show;
    }
}
