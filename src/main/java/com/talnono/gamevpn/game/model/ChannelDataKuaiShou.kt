/*
 * Payload with an integer event type, a purchase amount string and an id string.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.md5

/**
 * Unless a caller passes android_id2, each construction computes it by applying the md5()
 * extension to Util.getAndroidId().
 */
@Keep
data class ChannelDataKuaiShou(val event_type: Int,
                               val purchase_amount: String,
                               val android_id2: String = Util.getAndroidId().md5()
)
