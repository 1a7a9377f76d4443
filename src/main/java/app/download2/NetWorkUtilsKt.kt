/*
 * Reports the current connection type through a callback, working out the label from the utilcode
 * NetworkUtils Wi-Fi and mobile-data checks in a coroutine on the IO dispatcher.
 */
package app.download2

import com.blankj.utilcode.util.NetworkUtils
import com.talnono.gamevpn.util.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun fetchNetworkType(netStr: (String) -> Unit) {
    var netTypeStr: String = ""
    GlobalScope.launch(Dispatchers.IO) {
        try {
            "NetworkUtils.isWifiAvailable() : ${NetworkUtils.isWifiAvailable()}".log()
            "NetworkUtils.isMobileData() : ${NetworkUtils.isMobileData()}".log()

            // Both checks true gives "WiFi + 蜂窝". The callback runs on an IO thread, and is never
            // called if a check throws.
            netTypeStr = if (NetworkUtils.isWifiAvailable() && NetworkUtils.isMobileData()) "WiFi + 蜂窝"
            else if (NetworkUtils.isWifiAvailable()) "WiFi"
            else if (NetworkUtils.isMobileData()) "蜂窝"
            else "没有网络"
            netStr(netTypeStr)

        } catch (e: Exception) {
            e.printStackTrace()
            "error : ${e.message}".log()
        }


    }


}
