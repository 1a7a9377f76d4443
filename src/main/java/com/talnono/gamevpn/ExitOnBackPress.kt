/*
 * Handles back presses with a two-press exit: a press more than 2000 ms after the stored time only
 * warns and restarts the window, while a quicker second press shuts the app down.
 */
package com.talnono.gamevpn

import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.hasIntoApp
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ExitOnBackPress:()->Unit{
    override fun invoke() {
        logD("返回键被点击")
        val currentTime = System.currentTimeMillis()
        // For example, a first press at 5000 warns and stores 5000, a press at 6500 (gap 1500)
        // exits, and one at 7200 would warn again.
        if (currentTime - mFirstTime > 2000) {
            "再按一次退出应用".toast()
            mFirstTime = currentTime
        } else {
            MainScope().launch {
                //如果处于加速中，先断开加速
                if (hasIntoApp.value) stopVpnService()
                //延迟退出主页
                delay(300)
                MainActivity.mainActivity?.finish()
                System.exit(0)
            }
        }

    }
}
