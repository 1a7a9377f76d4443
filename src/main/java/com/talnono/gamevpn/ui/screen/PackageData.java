package com.talnono.gamevpn.ui.screen;

import android.content.pm.ApplicationInfo;

import androidx.compose.runtime.internal.StabilityInferred;

import i9.l0_2;

import xb.l_2;
import xb.m_2;

/**
 * 功能: 应用信息及其勾选状态
 */
@StabilityInferred(parameters = 0)
public final class PackageData {
    /**
     * Both fields are plain mutable fields that feed equals and hashCode. Changing one while the
     * object sits in a hash-based collection hides it from lookup.
     */
    public static final int $stable = 8;
    public boolean checked;
    @l_2
    public ApplicationInfo appInfo;

    public PackageData(boolean checked, @l_2 ApplicationInfo appInfo) {
        l0_2.p(appInfo, "applicationInfo");
        this.checked = checked;
        this.appInfo = appInfo;
    }

    /**
     * Each set mask bit keeps the current value: bit 1 keeps checked and bit 2 keeps appInfo. Mask
     * 3 yields an equal copy.
     */
    public static PackageData copy$default(PackageData packageData, boolean checked, ApplicationInfo appInfo, int mask, Object marker) {
        return packageData.copy((mask & 1) != 0 ? packageData.checked : checked, (mask & 2) != 0 ? packageData.appInfo : appInfo);
    }

    public final boolean component1() {
        return checked;
    }

    @l_2
    public final ApplicationInfo component2() {
        return appInfo;
    }

    @l_2
    public final PackageData copy(boolean checked, @l_2 ApplicationInfo appInfo) {
        l0_2.p(appInfo, "applicationInfo");
        return new PackageData(checked, appInfo);
    }

    @l_2
    public final ApplicationInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public boolean equals(@m_2 Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageData)) {
            return false;
        }
        PackageData packageData = (PackageData) other;
        if (checked != packageData.checked) {
            return false;
        }
        if (!l0_2.g(appInfo, packageData.appInfo)) {
            return false;
        }
        return true;
    }

    public final boolean getChecked() {
        return checked;
    }

    public final void setAppInfo(@l_2 ApplicationInfo appInfo) {
        l0_2.p(appInfo, "<set-?>");
        this.appInfo = appInfo;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. A checked entry starts from
        // 1231 * 31 = 38161 before the appInfo hash is added.
        return Boolean.hashCode(checked) * 31 + appInfo.hashCode();
    }

    @Override
    @l_2
    public String toString() {
        return "PackageData(isChecked=" + checked + ", applicationInfo=" + appInfo + ")";
    }
}
