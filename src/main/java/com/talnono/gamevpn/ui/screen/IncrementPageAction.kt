/*
 * Adds one to the shared page index each time this callable object is invoked.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class IncrementPageAction(
    private val currentPage: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        currentPage.value += 1
    }
}
