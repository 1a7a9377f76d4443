/*
 * Common-problem response: a count and a list of Problem entries, both nullable.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommonProblemData(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("list")
    val list: List<Problem>?
)
{
    /**
     * article has no SerializedName, so Gson maps it by its property name.
     */
    @Keep
    data class Problem(
        val article: String? = "",
        @SerializedName("id")
        val id: Int? = 1,
        @SerializedName("title")
        val title: String? = ""
    )
}
