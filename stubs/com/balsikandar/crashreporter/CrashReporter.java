// Stand-in for the CrashReporter library (com.balsikandar.crashreporter.CrashReporter), written
// from LaunchActivity.kt, which turns its crash notification off.
package com.balsikandar.crashreporter;

public final class CrashReporter {
    private static boolean notificationEnabled = true;

    private CrashReporter() {
    }

    public static void disableNotification() {
        notificationEnabled = false;
    }
}
