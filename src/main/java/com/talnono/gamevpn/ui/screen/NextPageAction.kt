/*
 * Adds one to the shared page index on each invoke, exactly like IncrementPageAction.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class NextPageAction(
    private val currentPage: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        currentPage.value += 1
    }
}
