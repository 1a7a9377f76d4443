package com.android.tencent.mna.common;

import java.util.regex.Pattern;

public class IPFormatChecker {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * Whether ip, as set by the user, is a dotted IPv4 address that can be tested (not 0.0.0.0).
     */
    public static boolean isUserSetAvailableIP(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches() && !"0.0.0.0".equals(ip.trim());
    }
}
