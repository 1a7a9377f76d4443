/*
 * Accept handler for the launch dialog. It launches a coroutine in the given scope that posts true
 * to App.initGMAD, waits 300 ms, clears the first-open flag, records an event, hides the launch
 * dialog and sets showGMAd.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.App
import com.talnono.gamevpn.ui.screen.showGMAd
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.addSensorsEventV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchDelayedShow(private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        scope.launch {
            App.initGMAD.postValue(true)
            delay(300)
            UserInfo.isFirstOpen = false
            addSensorsEventV2("Open_UserDeal", mapOf("result" to "1"))
            Dialog.showLaunchDialog.value = false
            showGMAd.value = true
        }
    }
}
