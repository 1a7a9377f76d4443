// Stand-in for the Sobot customer-service SDK entry point (com.sobot.chat.ZCSobotApi), written from
// LaunchActivity.kt, SdkInitializer.kt and CustomerServiceHelper.java. The chat screens and the
// service behind them are not part of this build: init keeps the keys, and opening the chat shows
// nothing; it keeps the session it was asked to open, for tests.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public final class ZCSobotApi {
    private static String appKey;
    private static String partnerId;
    /** The session info of the last chat opened (tests read it; the chat screen is not built). */
    public static volatile Information lastChat;

    private ZCSobotApi() {
    }

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
        ZCSobotApi.appKey = appKey;
        ZCSobotApi.partnerId = partnerId;
    }

    public static void openZCChat(Context context, Information information) {
        lastChat = information;
    }
}
