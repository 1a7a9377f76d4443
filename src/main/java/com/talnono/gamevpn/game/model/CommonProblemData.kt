/*
 * Gson model for a list of problems plus a count, where each Problem defaults to an empty article
 * and title and an id of 1.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so callers must handle a missing count or list.
 */
@Keep
data class CommonProblemData(
    @SerializedName("count") val count: Int?,
    @SerializedName("list") val list: List<Problem>?
) {
    /**
     * @property article 文章
     * @property id 问题索引
     * @property title 问题
     */
    @Keep
    data class Problem(
        val article: String? = "",
        @SerializedName("id") val id: Int? = 1,
        @SerializedName("title") val title: String? = ""
    )
}
