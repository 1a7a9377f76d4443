/*
 * Failure callback for account deletion; it shows a retry toast.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.toast

object AccountDestoryDeleteFailureClick : () -> Unit {
    override fun invoke() {
        "注销失败 请重试".toast(true)
    }
}
