/*
 * Data holder for one share code, kept by @Keep from removal or renaming during code shrinking.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class ShareActivityCode(
    var share_code: String
)
