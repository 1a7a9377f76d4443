/*
 * Paging request data; without arguments it asks for page 1 of 50 items.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class ActivityMsgReqData(val page : Int = 1, val count: Int = 50) {
}
