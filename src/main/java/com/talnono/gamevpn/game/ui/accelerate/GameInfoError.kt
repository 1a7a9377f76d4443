/*
 * Failure callback for a game-info request. It records the error and the elapsed time as tracking
 * events and clears isChangedAc. It then launches ErrorDisconnectCoroutine to show the
 * disconnected view on the main thread.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD

import kotlinx.coroutines.launch

internal class GameInfoError(private val activity: AccelerateActivity, private val startTime: Long) :
    Function1<String, Unit> {
    override fun invoke(error: String) {
        val result = "游戏信息获取失败：$error"
        // When selectedAPP is null, this label starts with the text "null--", because Kotlin's
        // nullable plus turns null into that string.
        activity.addBuriedPointEvent(
            "boost_result",
            result,
            activity.selectedAPP?.zh_name + "--" + UserInfo.userAccMode + "--" +
                    activity.findViewById<TextView>(R.id.llGameText).text,
            activity.selectedAPP?.id.toString()
        )
        // One timestamp feeds both the debug log and the tracking event, so they report the same
        // elapsed milliseconds.
        val currentTime = System.currentTimeMillis()

        logD("获取游戏信息api失败耗时" + (currentTime - startTime), "api_time")
        activity.addBuriedPointEvent(
            "boost_api_time",
            "获取游戏最新信息失败(save):" + (currentTime - startTime),
            "error :" + error
        )
        activity.isChangedAc = false
        // lifecycleScope cancels this launch if the activity is destroyed before it runs.
        activity.lifecycleScope.launch {
            ErrorDisconnectCoroutine(
                activity
            ).run()
        }
    }
}
