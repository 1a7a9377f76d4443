/*
 * Envelope of a status code, a message and an optional payload of control items.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class VisitControlData(val code: Int, val msg: String, val data: Datas?) {
    @Keep
    data class Datas(val id: Int, val items: List<GameDetailResp.VisitControlItems>)
}
