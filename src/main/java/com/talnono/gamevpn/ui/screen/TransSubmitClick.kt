/*
 * Records the entered code as an analytics event, confirms with a toast, then clears the field and
 * closes the dialog.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.util.addBuriedPointEvent
import com.talnono.gamevpn.util.toast

class TransSubmitClick(
    private val code: MutableState<String>,
    private val show: MutableState<Boolean>) : () -> Unit
{

    override fun invoke() {
        // Empty or whitespace-only input is silently ignored and leaves the dialog open.
        if (code.value.isNotEmpty() && code.value.isNotBlank()) {
            addBuriedPointEvent("apply_Trans_game", code.value)
            toast("已提交申请")
            code.value = ""
            show.value = false
        }
    }
}
