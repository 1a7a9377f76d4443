/*
 * Holds a title, subtitle and icon id, all required, with no defaults.
 */
package com.talnono.gamevpn.ui.screen

import androidx.annotation.Keep

@Keep
data class TeQuanData(
    val title: String,
    val subTitle: String,
    val icon: Int,
)
