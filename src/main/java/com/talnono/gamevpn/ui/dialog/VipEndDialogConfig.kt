/*
 * Fills a CommonDialogState for the VIP-expired notice: icon, title, renew button text and a click
 * that opens the charge screen through VipEndRechargeAction.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.navigation.NavHostController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialogState

class VipEndDialogConfig(
    val navController: NavHostController
) : (CommonDialogState) -> Unit {
    override fun invoke(dialog: CommonDialogState) {
        with(dialog) {
            icon = R.mipmap.ic_dialog_vip
            title = "VIP到期，加速已断开"
            posBtnText = "立即续费"
            negBtnText = ""
            posBtnClick = VipEndRechargeAction(navController)
        }
    }
}
