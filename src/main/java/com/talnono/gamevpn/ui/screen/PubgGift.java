package com.talnono.gamevpn.ui.screen;

import androidx.compose.runtime.internal.StabilityInferred;

import i9.l0_2;

import xb.l_2;
import xb.m_2;

/**
 * 功能: 礼品数据 (名称、图标、扩展信息)
 */
@StabilityInferred(parameters = 1)
public final class PubgGift {
    /**
     * All three fields are final, so a changed gift is made through copy, never by mutation.
     */
    public static final int $stable = 0;
    @l_2
    public final String name;
    public final int icon;
    @l_2
    public final String extString;

    public PubgGift(@l_2 String name, int icon, @l_2 String extString) {
        l0_2.p(name, "name");
        l0_2.p(extString, "extString");
        this.name = name;
        this.icon = icon;
        this.extString = extString;
    }

    /**
     * Mask bits 1, 2 and 4 keep name, icon and extString respectively. Mask 7 returns an equal
     * copy.
     */
    public static PubgGift copy$default(PubgGift pubgGift, String name, int icon, String extString, int mask, Object marker) {
        return pubgGift.copy((mask & 1) != 0 ? pubgGift.name : name, (mask & 2) != 0 ? pubgGift.icon : icon, (mask & 4) != 0 ? pubgGift.extString : extString);
    }

    @l_2
    public final String component1() {
        return name;
    }

    public final int component2() {
        return icon;
    }

    @l_2
    public final String component3() {
        return extString;
    }

    @l_2
    public final PubgGift copy(@l_2 String name, int icon, @l_2 String extString) {
        l0_2.p(name, "name");
        l0_2.p(extString, "extString");
        return new PubgGift(name, icon, extString);
    }

    @Override
    public boolean equals(@m_2 Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PubgGift)) {
            return false;
        }
        PubgGift pubgGift = (PubgGift) other;
        if (!l0_2.g(name, pubgGift.name)) {
            return false;
        }
        if (icon != pubgGift.icon) {
            return false;
        }
        if (!l0_2.g(extString, pubgGift.extString)) {
            return false;
        }
        return true;
    }

    @l_2
    public final String getExtString() {
        return extString;
    }

    public final int getIcon() {
        return icon;
    }

    @l_2
    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // The mix is order-sensitive. Name "a", icon 1 and extString "b" give (97 * 31 + 1) * 31 +
        // 98 = 93346.
        return (name.hashCode() * 31 + Integer.hashCode(icon)) * 31 + extString.hashCode();
    }

    @Override
    @l_2
    public String toString() {
        return "PubgGift(name=" + name + ", icon=" + icon + ", extString=" + extString + ")";
    }
}
