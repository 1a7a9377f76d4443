/*
 * Holds a ticket and randstr string pair, kept so both property names survive shrinking.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class PicCheckData(
    val ticket:String,
    val randstr:String
)
