/*
 * Posts user-deal agreement, waits 300 ms, clears the first-open flag, logs Open_UserDeal, hides
 * the warn dialog, then sets showAd.
 */
package ui.dialog

import com.talnono.gamevpn.App
import com.talnono.gamevpn.ui.screen.showAd
import com.talnono.gamevpn.util.trackEvent

suspend fun UserDealCoroutine(){
    App.userDealAgreed().postValue(true)
    kotlinx.coroutines.delay(300)
    app.download2.AppSettings.instance.isFirstOpen = false
    trackEvent("Open_UserDeal", mapOf("result" to "1"))
    GameDialogs.showWarnDialog.value = false
    showAd.value = true
}
