package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * One activity message; skip_type, link_html and link_app open it as ActivityGetData.Data does.
 */
@Keep
data class ActivityMsgData(
    val id: Int = 0,
    val name: String = "",
    val image: String? = null,
    val image_type: Int? = null,
    val context: String = "",
    var is_read: Int? = null,
    val is_login: Int? = null,
    val skip_type: Int? = null,
    val link_app: String? = null,
    val link_html: String? = null,
    val create_time: String = "",
)
