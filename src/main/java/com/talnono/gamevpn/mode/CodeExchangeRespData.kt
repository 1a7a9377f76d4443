/*
 * Card-code exchange response carrying a single nullable info string.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class CodeExchangeRespData(
    val info:String?
)
