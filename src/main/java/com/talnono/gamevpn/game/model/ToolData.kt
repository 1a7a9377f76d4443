/*
 * Describes one tool entry whose fields are all nullable. It is Serializable so it can be written
 * whole; pos and id default to -1, title and url to empty.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ToolData(
    val tool_type: Int?,
    val tool_title: String?,
    val icon_url: String?,
    val context: String?,
    val context2: String?,
    val color: String?,
    val title: String? = "",
    val url: String? = "",
    val pos: Int? = -1,
    val id: Int? = -1,
) : Serializable
