/*
 * Sets the injected visibility MutableState false, so its dialog closes on recomposition.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.runtime.MutableState

class DismissLoginDialogNestedAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
