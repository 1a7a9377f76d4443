package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * Banners and activities. skip_type says how an entry opens (10 in-app web page, 20 an app link,
 * 30 the browser); is_login 2 asks for a login first.
 */
@Keep
data class ActivityGetData(
    val list: List<Data>? = null
) {
    @Keep
    data class Data(
        val id: Int = 0,
        val title: String = "",
        val img: String = "",
        val url: String? = null,
        val color: String? = null,
        val link_html: String? = null,
        val link_app: String? = null,
        val jump_type: Int? = null,
        val skip_type: Int? = null,
        val show_type: Int? = null,
        val tool_type: Int? = null,
        val context: String = "",
        val context2: String? = null,
        val param: String? = null,
        val pos: Int? = null,
        val work_url: String? = null,
        val is_login: Int? = null,
        val share_type: Int? = null,
        val show_num: Int? = null,
        val begin_time: String? = null,
        val end_time: String? = null,
        val remark: String? = null,
        val act_state: Int = 0,
        val jump_event: JumpEvent? = null,
    )
}
