/*
 * Pairs a required icon id and title with a subtitle that defaults to empty.
 */
package com.talnono.gamevpn.ui.screen

import androidx.annotation.Keep

@Keep
data class HelpCenterItemData(
    val icon: Int,
    val title: String,
    val subTitle: String = "",
)
