/*
 * Immutable value holding a gift's name, an int icon and an extra string, with equality, hashing
 * and toString over all three fields in declaration order. The fields are final, so copy or
 * copy$default is the way to get a changed version. Both strings are null-checked in the
 * constructor and again in copy.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能: 礼品数据 (名称、图标、扩展信息)
 */
@StabilityInferred(parameters = 1)
public final class PubgGift {
    public static final int $stable = 0;
    @NotNull
    public final String name;
    public final int icon;
    @NotNull
    public final String extString;

    /**
     * Either string being null throws, so name and extString are never null once built.
     */
    public PubgGift(@NotNull String name, int icon, @NotNull String extString) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(extString, "extString");
        this.name = name;
        this.icon = icon;
        this.extString = extString;
    }

    /**
     * Mask bits 1, 2 and 4 select name, icon and extString from the source instead of the
     * arguments. For example, mask 5 (1 | 4) keeps the old name and extString and takes the new
     * icon. Mask 7 returns an equal copy.
     */
    public static PubgGift copy$default(PubgGift pubgGift, String name, int icon, String extString, int mask, Object marker) {
        return pubgGift.copy((mask & 1) != 0 ? pubgGift.name : name, (mask & 2) != 0 ? pubgGift.icon : icon, (mask & 4) != 0 ? pubgGift.extString : extString);
    }

    @NotNull
    public final String component1() {
        return name;
    }

    public final int component2() {
        return icon;
    }

    @NotNull
    public final String component3() {
        return extString;
    }

    @NotNull
    public final PubgGift copy(@NotNull String name, int icon, @NotNull String extString) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(extString, "extString");
        return new PubgGift(name, icon, extString);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PubgGift)) {
            return false;
        }
        PubgGift pubgGift = (PubgGift) other;
        // Fields are compared in order, and the method returns false at the first one that
        // differs.
        if (!Intrinsics.areEqual(name, pubgGift.name)) {
            return false;
        }
        if (icon != pubgGift.icon) {
            return false;
        }
        if (!Intrinsics.areEqual(extString, pubgGift.extString)) {
            return false;
        }
        return true;
    }

    @NotNull
    public final String getExtString() {
        return extString;
    }

    public final int getIcon() {
        return icon;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode(icon) is the icon itself. So a name hash h, icon 7 and extString hash e
        // give (h * 31 + 7) * 31 + e, with int wraparound.
        return (name.hashCode() * 31 + Integer.hashCode(icon)) * 31 + extString.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "PubgGift(name=" + name + ", icon=" + icon + ", extString=" + extString + ")";
    }
}
