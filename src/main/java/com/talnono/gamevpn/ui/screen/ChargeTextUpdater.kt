package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.mutableStateOf

/**
 * The charge title and button texts that ChargeTextUpdater sets. These are top-level states, so
 * their values outlive a screen and are shared by every reader in the process.
 */
val chargeTitleText = mutableStateOf("充值中心")
val chargeBtnText = mutableStateOf("充值")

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
