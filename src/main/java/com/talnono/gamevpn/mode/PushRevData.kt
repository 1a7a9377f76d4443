/*
 * Model for a received push payload whose fields are all nullable, so any of them may be absent,
 * with keys taken from the field names as written.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class PushRevData(
    val id: Int?,
    val is_login: Int?,
    val link_html: String?,
    val share_type: Int?,
    val gameId: String?,
    val gameName: String?,
    val context: String?,
    val create_at: String?,
    val isAccount: Int?,
    val title: String?,
)
