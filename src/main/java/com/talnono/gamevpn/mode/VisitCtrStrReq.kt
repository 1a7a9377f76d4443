/*
 * Request of server id, game id and bt, which default to 1, 1 and 2 when omitted.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class VisitCtrStrReq(val server_id: Int = 1, val game_id: Int = 1, val bt: Int = 2)
