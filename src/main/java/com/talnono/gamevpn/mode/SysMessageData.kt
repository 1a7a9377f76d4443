/*
 * Paged message list that carries a total alongside the list of entries.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * One page of the message centre.
 */
@Keep
data class SysMessageData(
    val list: List<Msg>? = null,
    val total: Int? = null,
) {
    /**
     * isRead is the only var, so a message can be marked read in place.
     */
    @Keep
    data class Msg(
        val id: Int? = null,
        val title: String? = null,
        val context: String? = null,
        var isRead: Int? = null,
        val createAt: String? = null,
    )
}
