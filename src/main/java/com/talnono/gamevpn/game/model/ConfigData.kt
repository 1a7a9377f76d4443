/*
 * Config entry whose payload type T is chosen by the caller, with every field nullable.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class ConfigData<T>(
    val id: Int?,
    val key: String?,
    val payload: T?,
    val title: String?,
    val value1: String?,
    val value2: String?
)
