package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One tool or activity entry of a game (tool list v2). tool_type picks the kind; jump_type says
 * how param and work_url open (2 outside, 3 in the game web page); pos says how url opens (10 in
 * the app, 20 outside).
 */
@Keep
data class ToolDataV2(
    val id: Int? = null,
    val game_id: Int? = null,
    val tool_type: Int? = null,
    val tool_name: String? = null,
    val title: String? = null,
    val icon_url: String? = null,
    val icon_list: String? = null,
    val color: String? = null,
    val context: String? = null,
    val context2: String? = null,
    val url: String? = null,
    val link_html: String? = null,
    val link_app: String? = null,
    val param: String? = null,
    val work_url: String? = null,
    val jump_type: Int? = null,
    val skip_type: Int? = null,
    val pos: Int? = null,
    val is_login: Int? = null,
    val share_type: Int? = null,
    val configType: String? = null,
    val jump_event: JumpEvent? = null,
) : Serializable
