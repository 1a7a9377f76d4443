// Stand-in for the Sobot logger com.sobot.chat.utils.LogUtils, written from
// SobotSystemKeyboardUtils.java.
package com.sobot.chat.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "sobot_log";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
