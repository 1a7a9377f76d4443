package com.talnono.gamevpn.game.ui.main

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import com.cc.ktx_ext_base.ext.logd

class MobileSignalListener(private val getDbm:(Int)->Unit): PhoneStateListener() {

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        super.onSignalStrengthsChanged(signalStrength)
        // Only the GSM reading is used. Its dBm is 2*asu minus 113, so asu 20 gives -73.
        val asu = signalStrength.gsmSignalStrength
        logd("asu : $asu")

        // 由 asu 换算成 dBm
        val dbm = 2 * asu - 113
        getDbm.invoke(dbm)

        logd("dbm : $dbm")
    }
}
