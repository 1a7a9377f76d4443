/*
 * Value-change handler for the code field that caps its length at 25 characters.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class TransCodeInputHandler(private val code: MutableState<String>) : (String) -> Unit {
    // Input longer than 25 characters is ignored
    override fun invoke(it: String) {
        // A 30-character paste keeps the old value rather than its first 25.
        if (it.length <= 25) {
            code.value = it
        }
    }

}
