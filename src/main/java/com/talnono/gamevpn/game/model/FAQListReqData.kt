/*
 * Paging request whose defaults are page 1, page_size 40 and device 20.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class FAQListReqData(
    val page: Int = 1,
    val page_size: Int = 40,
    val device: Int = 20
)
