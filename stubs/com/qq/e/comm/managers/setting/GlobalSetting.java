// Stand-in for the GDT global settings (com.qq.e.comm.managers.setting.GlobalSetting) that
// AdSdkManager.kt sets before init.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static int channel;
    private static boolean enableMediationTool;

    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static void setEnableMediationTool(boolean enable) {
        GlobalSetting.enableMediationTool = enable;
    }
}
