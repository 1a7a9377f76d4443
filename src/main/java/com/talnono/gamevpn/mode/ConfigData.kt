/*
 * Generic record with nullable fields; payload's type T varies per use.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class ConfigData<T>(
    val id: Int?,
    val key: String?,
    val payload: T?,
    val title: String?,
    val value1: String?,
    val value2: String?,
)
