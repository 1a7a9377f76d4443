/*
 * Paged notice request; page_size defaults to 40 when the caller omits it.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class AllNoticeReqData (
    val page:Int,
    val page_size :Int = 40
)
