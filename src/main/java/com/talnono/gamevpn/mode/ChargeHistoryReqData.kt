/*
 * Charge-history request body; defaults ask for page 1, 50 entries per page.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class ChargeHistoryReqData(
    val page:Int = 1,
    val page_size:Int = 50,
)
