/*
 * Handles a tap on the wx bind entry: when bound it opens the choose sheet, otherwise
 * startWeChatLogin runs.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WxBindAction(private val scope: CoroutineScope, private val showChooseDialog: ModalBottomSheetState)
    : () -> Unit{
    override fun invoke() {
        if(wxBindState.value == "已绑定"){
            // unbindMode is set to 2 only on this branch, so starting login leaves it unchanged.
            unbindMode = 2
            scope.launch {
                showChooseDialog.show()
            }
        }else{
            startWeChatLogin()
        }
    }
}
