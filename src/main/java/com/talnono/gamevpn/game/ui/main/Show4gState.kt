/*
 * Turns the mobile-data row on. It shows the icon and hands getMobileNetworkSignal a callback that
 * sorts each dBm reading into one of four bands, each with its own icon, label and colour. It then
 * sets the enabled name label and shows the strength text.
 */
package com.talnono.gamevpn.game.ui.main

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.show

suspend fun NetTestActivity.show4gState() {
    findViewById<ImageView>(R.id.iv4gState).show()

    getMobileNetworkSignal(this) {dbm ->
        if (dbm<=0 && dbm>=-55) {
            findViewById<ImageView>(R.id.iv4gState).load(2131689482)
            findViewById<TextView>(R.id.tv4gSignalIntensity).text = "信号较强"
            findViewById<TextView>(R.id.tv4gSignalIntensity).setTextColor(Color.parseColor("#00D4B7"))
        } else if (dbm<=-55 && dbm>=-67) {
            findViewById<ImageView>(R.id.iv4gState).load(2131689483)
            findViewById<TextView>(R.id.tv4gSignalIntensity).text = "信号良好"
            findViewById<TextView>(R.id.tv4gSignalIntensity).setTextColor(Color.parseColor("#FFC207"))

        } else if (dbm<=-67 && dbm>=-78) {
            findViewById<ImageView>(R.id.iv4gState).load(2131689484)
            findViewById<TextView>(R.id.tv4gSignalIntensity).text = "信号较弱"
            findViewById<TextView>(R.id.tv4gSignalIntensity).setTextColor(Color.parseColor("#FFC207"))
        } else if (dbm<=-78 && dbm>=-200) {
            findViewById<ImageView>(R.id.iv4gState).load(2131689485)
            findViewById<TextView>(R.id.tv4gSignalIntensity).text = "信号较弱"
            findViewById<TextView>(R.id.tv4gSignalIntensity).setTextColor(Color.RED)
        }
    }

    findViewById<TextView>(R.id.tv4gName).text = "已开启"
    findViewById<TextView>(R.id.tv4gSignalIntensity).show()

}
