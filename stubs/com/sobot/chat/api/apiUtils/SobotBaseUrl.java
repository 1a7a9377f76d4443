// Stand-in for the Sobot service address (com.sobot.chat.api.apiUtils.SobotBaseUrl) that the
// launch code sets before init.
package com.sobot.chat.api.apiUtils;

public final class SobotBaseUrl {
    private static String api_Host;

    private SobotBaseUrl() {
    }

    public static void setApi_Host(String host) {
        api_Host = host;
    }
}
