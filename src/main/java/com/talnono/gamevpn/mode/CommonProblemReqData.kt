/*
 * Holds an id; device, page and page_size default to 20, 1, 40.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class CommonProblemReqData(
    val id: Int,
    val device: Int? = 20,
    val page: Int = 1,
    val page_size: Int = 40
)
