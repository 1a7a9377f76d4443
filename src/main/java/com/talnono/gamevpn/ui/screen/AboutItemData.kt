/*
 * Holds a title with optional subtitle, nav, icon and a click callback that defaults to doing
 * nothing.
 */
package com.talnono.gamevpn.ui.screen

import androidx.annotation.Keep

@Keep
data class AboutItemData(
    val title: String,
    val subTitle: String = "",
    val nav: String = "",
    val icon: Int? = null,
    val clickAction: () -> Unit = {},
)
