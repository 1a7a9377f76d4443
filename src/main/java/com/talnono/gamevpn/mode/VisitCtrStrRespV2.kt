/*
 * Groups control items into three non-null lists: all, foreign and national.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class VisitCtrStrRespV2(
    val all: List<GameDetailResp.VisitControlItems>,
    val foreign: List<GameDetailResp.VisitControlItems>,
    val national: List<GameDetailResp.VisitControlItems>
)
