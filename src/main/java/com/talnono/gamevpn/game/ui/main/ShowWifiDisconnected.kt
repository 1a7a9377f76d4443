/*
 * Sets the Wi-Fi name label to a fixed disconnected text and makes the strength label invisible.
 */
package com.talnono.gamevpn.game.ui.main

import android.widget.TextView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.invisible

suspend fun NetTestActivity.showWifiDisconnected() {
    findViewById<TextView>(R.id.tvWifiName).text = "未连接"
    findViewById<TextView>(R.id.tvWifiSignalIntensity).invisible()
}
