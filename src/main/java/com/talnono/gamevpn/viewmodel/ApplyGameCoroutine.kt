/*
 * Sends the selected apps as one apply-game request through the view model's repository and
 * reports the result on the main thread. Each app becomes a Games entry holding its label and
 * package name. checkResultCoroutine gets a failure handler and a success handler. Both show a
 * toast and log an "APPgame_support" event with the names and packages, and success also leaves
 * the current screen.
 */
package com.talnono.gamevpn.viewmodel

import android.content.pm.PackageManager
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.ApplyGameReqData
import com.talnono.gamevpn.ui.screen.SpeedAppInfo
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.util.trackEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyGameCoroutine(private val selectedApps: Set<SpeedAppInfo>,
                         private val viewModel: AccViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {


        // If no activity is current, packageManager is null and every label becomes the string
        // "null", because toString is called on the nullable result.
        val packageManager: PackageManager? = MainActivity.getCurrentActivity()?.packageManager
        val data = selectedApps.map {
            ApplyGameReqData.Games(
                packageManager?.getApplicationLabel(it.appInfo).toString(),
                it.appInfo.packageName
            )
        }

        // A null response skips both handlers, so the user sees no toast.
        viewModel.repository.applyGame(ApplyGameReqData(data))?.let {
            checkResultCoroutine(
                it, { error ->
                    //失败
                    withContext(Dispatchers.Main) {
                        showToast("提交失败，请重试", true)
                        trackEvent("APPgame_support", mapOf(
                            "text" to data.map { it.name }.toString(),
                            "Apackage" to data.map { it.pkg }.toString(),
                            "result" to "失败"
                        ))
                    }
                }, { success ->
                    //成功
                    withContext(Dispatchers.Main) {
                        showToast("申请成功！")
                        trackEvent("APPgame_support", mapOf(
                            "text" to data.map { it.name }.toString(),
                            "Apackage" to data.map { it.pkg }.toString(),
                            "result" to "成功"
                        ))
                        // Does nothing if no activity is current at this point.
                        MainActivity.getCurrentActivity()?.onBackPressed()
                    }
                }
            )
        }

    }
}
