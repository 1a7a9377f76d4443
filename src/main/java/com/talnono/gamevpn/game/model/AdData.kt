package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * ad_type is read with platform_type: 1 means splash or banner.
 */
@Keep
data class AdData(
    val id: Int,
    val platform_type: Int,
    val title: String,
    val ad_id: String,         //广告id

    val ad_type: Int, //在platform_type为1时，1开屏广告 0其它广告，在platform_type为2时，1 banner广告，2 插屏广告 3激励视频；


    val sort: Int,


)
