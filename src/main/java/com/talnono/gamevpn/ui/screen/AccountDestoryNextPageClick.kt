/*
 * Moves the deletion flow forward one page and hides the dialog; no upper page limit is checked
 * here.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class AccountDestoryNextPageClick(
    private val currentPage: MutableState<Int>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        currentPage.value += 1
        showDialog.value = false
    }
}
