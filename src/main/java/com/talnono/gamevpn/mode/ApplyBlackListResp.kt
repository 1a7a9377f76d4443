/*
 * Wraps a single string, game_pkg, in a kept data class.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class ApplyBlackListResp(val game_pkg: String)
