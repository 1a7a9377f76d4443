/*
 * Holds context text and a show_times count that defaults to 0.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GonggaoResp(
    val context: String,
    val show_times : Int = 0,
)
