package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One entry of the first tool list: tool_type picks how context opens, pos how url opens.
 */
@Keep
data class ToolData(
    val id: Int? = null,
    val tool_type: Int? = null,
    val tool_title: String? = null,
    val icon_url: String? = null,
    val context: String? = null,
    val context2: String? = null,
    val color: String? = null,
    val title: String? = null,
    val url: String? = null,
    val pos: Int? = null,
) : Serializable
