/*
 * Model for a gift list where each entry carries a key string, time value, item name and creation
 * time.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class PubgMyGiftListData(val list: List<PubgGift>) {

    @Keep
    data class PubgGift(
        val cdkey: String,
        val time_value: Int,
        val item_name: String,
        val create_time: String,
    )
}
