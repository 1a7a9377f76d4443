/*
 * Converts each GSM signal update to dBm plus a strength label and passes both as one string to
 * onSignal.
 */
package com.talnono.gamevpn.viewmodel

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import com.talnono.gamevpn.util.logError

class SignalStrengthListener(private val onSignal: (String) -> Unit) : PhoneStateListener() {
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        super.onSignalStrengthsChanged(signalStrength)
        val gsmSignalStrength = signalStrength.gsmSignalStrength
        logError("asu : $gsmSignalStrength")
        // GSM dBm is 2 * asu - 113, so a value of 20 gives -73 dBm.
        val dbm = (2 * gsmSignalStrength - 113)
        // Branches are tried in order, so the shared bounds -55 and -67 get the stronger label;
        // the weak band covers -200 to -68, and values above 0, such as 85 from asu 99, get an
        // empty label.
        val status = when (dbm) {
            in -55 until 1 -> "信号较强"
            in -67 until -54 -> "信号良好"
            in -78 until -66, in -200 until -77 -> "信号较弱"
            else -> ""
        }
        onSignal("$dbm $status")
        logError("dbm : $dbm")
    }

}
