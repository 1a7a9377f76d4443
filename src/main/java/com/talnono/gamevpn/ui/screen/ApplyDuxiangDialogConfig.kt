/*
 * Configures the passed CommonDialogState in place, setting the success icon, the title and both
 * button texts.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialogState

private val ApplyDuxiangDialogConfig: (state: CommonDialogState) -> Unit = {
    it.icon = R.mipmap.ic_dialog_success
    it.title = "提交成功"
    it.posBtnText = "好的"
    it.negBtnText = ""
}
