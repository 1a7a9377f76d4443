/*
 * Paged request where platform defaults to "android" and page_size to 50, while page has no
 * default and must be passed, possibly as null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class AppointmentGameReq(
    val platform:String = "android",
    val page: Int?,
    val page_size: Int? = 50,
)
