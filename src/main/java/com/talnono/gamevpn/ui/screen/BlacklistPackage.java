/*
 * Holds an installed package's PackageInfo together with a mutable flag that marks it as
 * blacklisted. equals and hashCode read both public fields, so calling setBlack or setPackageInfo
 * changes an instance's equality and hash. Mutate an instance only while it is not a key in a
 * hash-based set or map. copy and copy$default build new instances and leave the source unchanged.
 */
package com.talnono.gamevpn.ui.screen;

import android.content.pm.PackageInfo;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能: 应用包信息及其黑名单状态
 */
@StabilityInferred(parameters = 0)
public final class BlacklistPackage {
    public static final int $stable = 8;
    @NotNull
    public PackageInfo packageInfo;
    public boolean isBlack;

    /**
     * A null packageInfo throws here, so the field is never null after construction.
     */
    public BlacklistPackage(@NotNull PackageInfo packageInfo, boolean isBlack) {
        Intrinsics.checkNotNullParameter(packageInfo, "packageInfo");
        this.packageInfo = packageInfo;
        this.isBlack = isBlack;
    }

    /**
     * This is the default-argument constructor. When bit 2 of mask is set, the passed isBlack is
     * ignored and false is used. For example, mask 2 yields (info, false), while mask 0 keeps the
     * given flag. The marker argument is not read.
     */
    public BlacklistPackage(PackageInfo packageInfo, boolean isBlack, int mask, DefaultConstructorMarker marker) {
        this(packageInfo, (mask & 2) != 0 ? false : isBlack);
    }

    /**
     * Each mask bit takes the value from the source instance instead of the argument: bit 1 for
     * packageInfo and bit 2 for isBlack. For example, mask 1 with isBlack = true keeps the
     * original PackageInfo and sets the flag to true. Mask 3 gives a copy equal to the source.
     */
    public static BlacklistPackage copy$default(BlacklistPackage blacklistPackage, PackageInfo packageInfo, boolean isBlack, int mask, Object marker) {
        return blacklistPackage.copy((mask & 1) != 0 ? blacklistPackage.packageInfo : packageInfo, (mask & 2) != 0 ? blacklistPackage.isBlack : isBlack);
    }

    @NotNull
    public final PackageInfo component1() {
        return packageInfo;
    }

    public final boolean component2() {
        return isBlack;
    }

    @NotNull
    public final BlacklistPackage copy(@NotNull PackageInfo packageInfo, boolean isBlack) {
        Intrinsics.checkNotNullParameter(packageInfo, "packageInfo");
        return new BlacklistPackage(packageInfo, isBlack);
    }

    @NotNull
    public final PackageInfo getPackageInfo() {
        return packageInfo;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlacklistPackage)) {
            return false;
        }
        BlacklistPackage blacklistPackage = (BlacklistPackage) other;
        // areEqual is null-safe and otherwise delegates to PackageInfo.equals. The flag is
        // compared only when the two infos match.
        if (!Intrinsics.areEqual(packageInfo, blacklistPackage.packageInfo)) {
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

    public final void setPackageInfo(@NotNull PackageInfo packageInfo) {
        Intrinsics.checkNotNullParameter(packageInfo, "<set-?>");
        this.packageInfo = packageInfo;
    }

    @Override
    public int hashCode() {
        // The hash is the packageInfo hash times 31, plus 1231 when isBlack is true or 1237 when
        // it is false, with int overflow wrapping. Both fields feed the hash, which matches
        // equals.
        return packageInfo.hashCode() * 31 + Boolean.hashCode(isBlack);
    }

    @Override
    @NotNull
    public String toString() {
        return "PackageInfo(packageInfo=" + packageInfo + ", isBlack=" + isBlack + ")";
    }
}
