/*
 * Writes the bound or unbound label into wxBindState and qqBindState from the two flags.
 */
package com.talnono.gamevpn.ui.screen

object BindStateUpdater : (Boolean, Boolean) -> Unit{
    override fun invoke(isBindWx: Boolean, isBindQQ: Boolean) {
        wxBindState.value = if(isBindWx) "已绑定" else "未绑定"
        qqBindState.value = if(isBindQQ) "已绑定" else "未绑定"
    }
}
