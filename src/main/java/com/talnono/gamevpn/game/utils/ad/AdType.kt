/*
 * Ad platforms the SDK manager can initialize; ALL selects every platform.
 */
package com.talnono.gamevpn.game.utils.ad

enum class AdType {

    /**
     * 穿山甲
     */
    AD_TT,

    /**
     * 腾讯
     */
    AD_GDT,

    /**
     * 快手
     */
    AD_KUAISHOU,
    ALL
}
