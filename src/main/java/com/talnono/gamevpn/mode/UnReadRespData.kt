package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * Unread counts of the activity centre and of the official notices.
 */
@Keep
data class UnReadRespData(
    val activity_num: Int? = null,
    val office_num: Int? = null,
)
