/*
 * Configuration payload carrying only a list of string keys.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class AppConfig(
    val keys: List<String>
)
