/*
 * Adapts a no-argument click action to a (View) -> Unit listener and ignores the clicked view.
 */
package com.talnono.gamevpn.game.ui.user

import android.view.View

/**
 * 用户中心列表 item 点击监听
 */
internal class UserCenterItemClickListener(
    private val onClick: () -> Unit,
) : (View) -> Unit {
    override fun invoke(it: View) {
        onClick()
    }
}
