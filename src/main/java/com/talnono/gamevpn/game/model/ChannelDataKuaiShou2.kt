/*
 * Carries an event type and purchase amount with default device identifiers.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.md5

/**
 * Defaults run on each construction; a null IMEI becomes an empty string.
 */
@Keep
data class ChannelDataKuaiShou2(
    val event_type: Int,
    val purchase_amount: String,
    val android_id: String = Util.androidId.md5(),
    val imei: String = Util.getMachineImei(App.CONTEXT)?.md5() ?: "",
    val oaid: String = Util.getOaId()
)
