package com.talnono.gamevpn.ui.screen;

import android.content.pm.PackageInfo;

import androidx.compose.runtime.internal.StabilityInferred;

import i9.l0_2;
import i9.w_2;

import xb.l_2;
import xb.m_2;

/**
 * 功能: 应用包信息及其黑名单状态
 */
@StabilityInferred(parameters = 0)
public final class BlacklistPackage {
    public static final int $stable = 8;
    /**
     * Both fields are mutable and part of equals and hashCode, so mutate them only while no
     * hash-based collection holds the object.
     */
    @l_2
    public PackageInfo packageInfo;
    public boolean isBlack;

    public BlacklistPackage(@l_2 PackageInfo packageInfo, boolean isBlack) {
        l0_2.p(packageInfo, "packageInfo");
        this.packageInfo = packageInfo;
        this.isBlack = isBlack;
    }

    /**
     * Mask bit 2 forces isBlack to false whatever is passed, so mask 2 with true still yields
     * false. packageInfo is always taken as given.
     */
    public BlacklistPackage(PackageInfo packageInfo, boolean isBlack, int mask, w_2 marker) {
        this(packageInfo, (mask & 2) != 0 ? false : isBlack);
    }

    /**
     * Set mask bits keep current values: bit 1 keeps packageInfo and bit 2 keeps isBlack.
     */
    public static BlacklistPackage copy$default(BlacklistPackage blacklistPackage, PackageInfo packageInfo, boolean isBlack, int mask, Object marker) {
        return blacklistPackage.copy((mask & 1) != 0 ? blacklistPackage.packageInfo : packageInfo, (mask & 2) != 0 ? blacklistPackage.isBlack : isBlack);
    }

    @l_2
    public final PackageInfo component1() {
        return packageInfo;
    }

    public final boolean component2() {
        return isBlack;
    }

    @l_2
    public final BlacklistPackage copy(@l_2 PackageInfo packageInfo, boolean isBlack) {
        l0_2.p(packageInfo, "packageInfo");
        return new BlacklistPackage(packageInfo, isBlack);
    }

    @l_2
    public final PackageInfo getPackageInfo() {
        return packageInfo;
    }

    @Override
    public boolean equals(@m_2 Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlacklistPackage)) {
            return false;
        }
        BlacklistPackage blacklistPackage = (BlacklistPackage) other;
        if (!l0_2.g(packageInfo, blacklistPackage.packageInfo)) {
            return false;
        }
        return isBlack == blacklistPackage.isBlack;
    }

    public final boolean isBlack() {
        return isBlack;
    }

    public final void setBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public final void setPackageInfo(@l_2 PackageInfo packageInfo) {
        l0_2.p(packageInfo, "<set-?>");
        this.packageInfo = packageInfo;
    }

    @Override
    public int hashCode() {
        // The field order is the reverse of PackageData, with the boolean added last. A
        // blacklisted entry gives 31 * packageInfo hash + 1231.
        return packageInfo.hashCode() * 31 + Boolean.hashCode(isBlack);
    }

    @Override
    @l_2
    public String toString() {
        // Output is labelled PackageInfo, not BlacklistPackage, so log searches must use that
        // prefix.
        return "PackageInfo(packageInfo=" + packageInfo + ", isBlack=" + isBlack + ")";
    }
}
