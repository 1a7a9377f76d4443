package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class UnReadRespData(
    val count: Int? = null,
)
