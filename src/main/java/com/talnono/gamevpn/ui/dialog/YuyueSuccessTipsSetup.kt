/*
 * Sets the icon, title, message text and both button labels on the given state; negBtnClick is not
 * assigned, so it keeps whatever value the state already holds.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialogState

// 预约成功提示视图样式，点击按钮后跳转系统的应用通知设置界面

object YuyueSuccessTipsSetup : (CommonDialogState) -> Unit {
    override fun invoke(state: CommonDialogState) {

        state.apply {

            icon = R.mipmap.ic_dialog_success

            title = "你已成功预约"

            context = "开启通知权限，第一时间接收上线消息"

            posBtnText = "开启权限"

            posBtnClick = YuyueNotificationSettings

            negBtnText = "关闭"
        }

    }
}
