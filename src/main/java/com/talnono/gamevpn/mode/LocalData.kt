/*
 * Pairs a nullable integer id with a nullable app name.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class LocalData(
    val id: Int?,
    val app_name: String?
)
