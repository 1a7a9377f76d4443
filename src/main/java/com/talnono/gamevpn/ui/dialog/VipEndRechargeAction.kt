/*
 * Renewal click action: navigates to the charge route single-top, then logs a Recharge_page event
 * carrying a source value and the user's current VIP flag.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.navigation.NavHostController
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.addSensorsEventV2

class VipEndRechargeAction(
    val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("charge", VipEndNavOptions)
        addSensorsEventV2(
            "Recharge_page",
            mapOf(
                "source" to "2",
                "isVip" to UserInfo.isVip.toString(),
            )
        )
    }
}
