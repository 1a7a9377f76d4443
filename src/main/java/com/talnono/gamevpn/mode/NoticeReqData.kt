/*
 * Request body with a required type and page.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class NoticeReqData(
    val type: Int,
    val page: Int,
)
