/*
 * Opens the charge screen: sets productType to 0, navigates to the "charge" route, hides the pay
 * dialog, then logs a Recharge_page event with source "2" and the user's VIP flag as a string.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.navigation.NavHostController
import com.talnono.gamevpn.ui.screen.productType
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.UserInfo

class OpenChargePage(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        productType.value = 0
        navController.navigate("charge")
        Dialog.payDialogShowState.value = false
        addSensorsEventV2("Recharge_page", mapOf(
            "source" to "2",
            "isVip" to UserInfo.isVip.toString(),
        ))
    }
}
