/*
 * Holds a list of charge records, plus a total_count integer kept separately from the list size.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class ChargeHistoryData(val list: List<ChargeHisItem>, val total_count: Int) {
    /**
     * created_at stays a raw string and is not parsed into a date here.
     */
    @Keep
    @StabilityInferred(parameters = 1)
    data class ChargeHisItem(val product_name: String, val order_number: String, val created_at: String)
}
