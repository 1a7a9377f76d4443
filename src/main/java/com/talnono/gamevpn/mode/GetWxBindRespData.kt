/*
 * Pairs a union_id string with an open_id string; both are required.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GetWxBindRespData(
    val union_id: String,
    val open_id : String
)
