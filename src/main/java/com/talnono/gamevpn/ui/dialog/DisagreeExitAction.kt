/*
 * Passes the "Open_UserDeal" event name and result "2" to addSensorsEventV2, then finishes
 * MainActivity.mainActivity unless null.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.util.addSensorsEventV2

object DisagreeExitAction : () -> Unit {
    override fun invoke() {
        addSensorsEventV2(
            "Open_UserDeal",
            mapOf("result" to "2")
        )
        MainActivity.mainActivity?.finish()
    }
}
