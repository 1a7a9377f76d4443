package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.bs

/**
 * Suspending, so it must be called from a coroutine.
 */
suspend fun hideChoosePaySheet() {
    bs.hide()
}
