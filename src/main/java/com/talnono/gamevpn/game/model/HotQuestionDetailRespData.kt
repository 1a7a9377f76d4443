/*
 * Carries a hot question's title and article text, both non-null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class HotQuestionDetailRespData(
    val article: String, val title: String
)
