/*
 * Holds one downloadable helper app entry, with every field nullable.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GoogleHelperData(
    val id: Int?,
    val icon: String?,
    val apk: String?,
    val name: String?,
    val apk_size: Long?
)
