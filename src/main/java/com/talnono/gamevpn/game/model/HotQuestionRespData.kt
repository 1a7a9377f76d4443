/*
 * A total count plus a mutable list of hot questions, each with an id, title and article.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class HotQuestionRespData(
    val count: Int,
    val list: MutableList<ListData>,
) {
    @Keep
    data class ListData(val id: Int, val title: String, val article: String)
}
