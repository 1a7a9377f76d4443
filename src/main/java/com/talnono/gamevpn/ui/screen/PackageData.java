/*
 * Holds an ApplicationInfo together with a mutable checked flag, and gives value equality, hashing
 * and copy over both fields. Both fields are public and writable through setters, so an instance's
 * hash changes after setChecked or setAppInfo. copy and copy$default always return a new instance.
 */
package com.talnono.gamevpn.ui.screen;

import android.content.pm.ApplicationInfo;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能: 应用信息及其勾选状态
 */
@StabilityInferred(parameters = 0)
public final class PackageData {
    public static final int $stable = 8;
    public boolean checked;
    @NotNull
    public ApplicationInfo appInfo;

    public PackageData(boolean checked, @NotNull ApplicationInfo appInfo) {
        // A null appInfo throws, and the exception message names the parameter applicationInfo.
        Intrinsics.checkNotNullParameter(appInfo, "applicationInfo");
        this.checked = checked;
        this.appInfo = appInfo;
    }

    /**
     * Bit 1 of mask keeps the source's checked value, and bit 2 keeps its appInfo. For example,
     * mask 2 with checked = true produces a checked copy that shares the original ApplicationInfo.
     */
    public static PackageData copy$default(PackageData packageData, boolean checked, ApplicationInfo appInfo, int mask, Object marker) {
        return packageData.copy((mask & 1) != 0 ? packageData.checked : checked, (mask & 2) != 0 ? packageData.appInfo : appInfo);
    }

    public final boolean component1() {
        return checked;
    }

    @NotNull
    public final ApplicationInfo component2() {
        return appInfo;
    }

    @NotNull
    public final PackageData copy(boolean checked, @NotNull ApplicationInfo appInfo) {
        Intrinsics.checkNotNullParameter(appInfo, "applicationInfo");
        return new PackageData(checked, appInfo);
    }

    @NotNull
    public final ApplicationInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageData)) {
            return false;
        }
        PackageData packageData = (PackageData) other;
        // The cheap boolean comparison runs before the ApplicationInfo equality check. The result
        // is false as soon as either field differs.
        if (checked != packageData.checked) {
            return false;
        }
        if (!Intrinsics.areEqual(appInfo, packageData.appInfo)) {
            return false;
        }
        return true;
    }

    public final boolean getChecked() {
        return checked;
    }

    public final void setAppInfo(@NotNull ApplicationInfo appInfo) {
        // The setter rejects null just as the constructor does, so getAppInfo never returns null.
        Intrinsics.checkNotNullParameter(appInfo, "<set-?>");
        this.appInfo = appInfo;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int hashCode() {
        // The fold starts with checked and then adds appInfo. For example, checked = true gives
        // 1231 * 31 = 38161 plus the app's hash, wrapping on overflow.
        return Boolean.hashCode(checked) * 31 + appInfo.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "PackageData(isChecked=" + checked + ", applicationInfo=" + appInfo + ")";
    }
}
