/*
 * Fills a CommonDialogState in place with the update prompt's icon, title and button labels, and
 * wires both buttons to the objects that run the two halves of Dialog.accUpdateAction.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialogState

// 游戏可更新时的提示：确定按钮去更新，取消按钮直接加速

object UpdateOrAccTipsSetup : (CommonDialogState) -> Unit {
    override fun invoke(state: CommonDialogState) {

        state.apply {

            icon = R.mipmap.ic_dialog_game

            title = "当前游戏可以更新,是否立即更新？"


            posBtnText = "更新"

            negBtnText = "立即加速"

            posBtnClick = UpdateTipsPosClick

            negBtnClick = UpdateTipsNegClick
        }
    }
}
