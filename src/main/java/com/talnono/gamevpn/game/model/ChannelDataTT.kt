/*
 * Carries an event type with default device identifiers: md5 of Android ID, md5 of IMEI or an
 * empty string, and unhashed OAID.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.md5

@Keep
data class ChannelDataTT(
    val event_type: Int,
    val android_id: String = Util.androidId.md5(),
    val imei: String = Util.getMachineImei(App.CONTEXT)?.md5() ?: "",
    val oaid: String = Util.getOaId()
)
