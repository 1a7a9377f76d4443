/*
 * Suspending wrapper that only forwards to bs.hide() from the viewmodel package.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.bs

suspend fun hideBottomSheet() {
    bs.hide()
}
