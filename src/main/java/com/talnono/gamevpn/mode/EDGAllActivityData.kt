/*
 * Nullable top-level values plus a nested list of partly mutable entries.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class EDGAllActivityData(
    val bonus_left: Double?,
    val list: List<Activitys>?,
    val revive: Int?,
    val vip: Boolean?
) {
    /**
     * Four var fields, including non-null choose, can change after construction.
     */
    @Keep
    data class Activitys(
        val bonus: Int?,
        val bonus_people: Int?,
        val period: Int,
        var reserve_start: String?,
        var start_time: String?,
        var status: Int?,
        val title: String?,
        var choose: Boolean
    )
}
