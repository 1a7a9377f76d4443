/*
 * A suspending invoke operator that calls bs.hide(), so an instance can be called like a function
 * inside a coroutine.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import com.talnono.gamevpn.viewmodel.bs

class HideBottomSheet2 {
    @OptIn(ExperimentalMaterialApi::class)
    suspend operator fun invoke() {
        bs.hide()
    }
}
