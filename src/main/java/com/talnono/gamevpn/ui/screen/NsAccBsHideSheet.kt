/*
 * Suspends while calling hide on bs, so it must run inside a coroutine.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.bs

private suspend fun nsAccBsHideSheet() {
    bs.hide()
}
