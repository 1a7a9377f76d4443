/*
 * Offers two ways to hide bs: as a suspend lambda object that ignores its CoroutineScope, or as a
 * plain suspend function.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.bs

import kotlinx.coroutines.CoroutineScope

class ChoosePayHideSheet : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bs.hide()
    }
}


suspend fun hideChoosePaySheet() {
    bs.hide()
}
