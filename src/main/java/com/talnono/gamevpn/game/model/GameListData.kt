/*
 * Wraps one non-null url string in a data class kept through code shrinking.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GameListData(
val url : String
)
