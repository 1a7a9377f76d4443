package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.viewmodel.bs

class HideBottomSheet2 {
    /**
     * Called as instance(); suspend, so only from a coroutine or suspend function.
     */
    suspend operator fun invoke() {
        bs.hide()
    }
}
