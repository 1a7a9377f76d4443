/*
 * Single-field request; its property name source_type doubles as the serialized key.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class AddLotteryReqData(val source_type: Int) {
}
