/*
 * Pairs an on/off flag with GameDetailResp visit-control items.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class VisitCtrStrResp(
    val is_open: Boolean,
    val items: List<GameDetailResp.VisitControlItems>,
)
