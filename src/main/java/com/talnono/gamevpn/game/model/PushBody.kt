/*
 * Push message model: a Body with title, text and ticker, an Extra with a type and a PushRevData
 * payload, plus a display type and message id, all nullable.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class PushBody(
    val body: Body?,
    val display_type: String?,
    val extra: Extra?,
    val msg_id: String?
) {

    @Keep
    data class Body(
        val after_open: String?,
        val play_sound: String?,
        val text: String?,
        val ticker: String?,
        val title: String?
    )

    @Keep
    data class Extra(
        val data: PushRevData?,
        val type: String?
    )
}
