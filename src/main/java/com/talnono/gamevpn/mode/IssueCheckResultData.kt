/*
 * Carries a non-null new-reply flag together with a non-null description string.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class IssueCheckResultData(
    val new_reply: Boolean, //是否有新回复
    val err_msg: String // 描述
)
