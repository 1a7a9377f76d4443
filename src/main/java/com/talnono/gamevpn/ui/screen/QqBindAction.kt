/*
 * Handles a tap on the QQ bind entry: when already bound it opens the choose sheet, otherwise it
 * starts QQ login through the view model.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.viewmodel.AccViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QqBindAction(private val scope: CoroutineScope,
                   private val viewModel: AccViewModel,
                   private val showChooseDialog: ModalBottomSheetState)
    : () -> Unit{
    override fun invoke() {
        // This is set before the branch, so unbindMode becomes 1 even when login starts instead of
        // the sheet.
        unbindMode = 1
        if(qqBindState.value == "已绑定"){
            scope.launch {
                showChooseDialog.show()
            }
        }else{
            startQqLogin(viewModel)
        }
    }
}
