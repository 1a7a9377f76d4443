// Stand-in for the Sobot helper com.sobot.chat.utils.CommonUtils, written from
// SobotSystemKeyboardUtils.java: the app's target SDK version.
package com.sobot.chat.utils;

import android.content.Context;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
