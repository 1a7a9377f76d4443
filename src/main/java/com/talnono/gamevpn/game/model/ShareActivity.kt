/*
 * Data holder for one activity id, kept by @Keep from removal or renaming during code shrinking.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class ShareActivity(
    var activity_id: Int
)
