/*
 * Reads the current network name, blanks it if it contains "unknow", strips double quotes, and
 * shows the result along with the strength label.
 */
package com.talnono.gamevpn.game.ui.main

import android.widget.TextView
import com.cc.ktx_ext_base.ext.logd
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.NetWorkUtils
import com.talnono.gamevpn.game.utils.show

suspend fun NetTestActivity.showWifiName() {
    val getCurrentNetworkName = NetWorkUtils.getCurrentNetworkName(this)

    logd("getCurrentNetworkName $getCurrentNetworkName")

   // For example, a name that comes back wrapped in quotes, such as "Home", is shown as Home.
   val wifiName =  if (getCurrentNetworkName.contains("unknow")) "" else getCurrentNetworkName.replace("\"","")

    findViewById<TextView>(R.id.tvWifiName).text = wifiName
    findViewById<TextView>(R.id.tvWifiSignalIntensity).show()


}
