package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * The user's translation-ball packages.
 */
@Keep
data class TransballListRespData(
    val list: List<Item>? = null,
) {
    @Keep
    data class Item(
        val id: Int? = null,
        val name: String? = null,
        val times: Int? = null,
        val expire_time: String? = null,
    )
}
