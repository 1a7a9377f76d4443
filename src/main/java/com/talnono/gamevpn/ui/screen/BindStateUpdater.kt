package com.talnono.gamevpn.ui.screen

/**
 * Both labels are rewritten on every call, so neither is left stale.
 */
object BindStateUpdater : (Boolean, Boolean) -> Unit{
    override fun invoke(isBindWx: Boolean, isBindQQ: Boolean) {
        bindWxState.value = if(isBindWx) "已绑定" else "未绑定"
        bindQQState.value = if(isBindQQ) "已绑定" else "未绑定"
    }
}
