/*
 * Puts the activity's mobile-data row into its off state: it hides the icon, sets the name label
 * to a fixed off text and makes the strength label invisible.
 */
package com.talnono.gamevpn.game.ui.main

import android.widget.ImageView
import android.widget.TextView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.invisible

suspend fun NetTestActivity.hide4gState() {
    findViewById<ImageView>(R.id.iv4gState).hide()
    findViewById<TextView>(R.id.tv4gName).text = "未开启"
    findViewById<TextView>(R.id.tv4gSignalIntensity).invisible()
}
