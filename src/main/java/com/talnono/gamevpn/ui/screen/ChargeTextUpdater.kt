package com.talnono.gamevpn.ui.screen

object ChargeTextUpdater : (String?, String?) -> Unit {
    override fun invoke(title: String?, btn: String?) {
        // A null argument leaves that text unchanged, so either can be set alone.
        title?.let {
            chargeTitleText.value = it
        }
        btn?.let {
            chargeBtnText.value = it
        }
    }
}
