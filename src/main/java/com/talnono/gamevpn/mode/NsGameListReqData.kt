/*
 * Game list paging request, where page may be null and page_size defaults to 50 when not given.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class NsGameListReqData(
    val page: Int?,
    val page_size:Int = 50,
    val search_text:String = ""
)
