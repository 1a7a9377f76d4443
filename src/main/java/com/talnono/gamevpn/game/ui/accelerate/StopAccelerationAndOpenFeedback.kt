/*
 * Posts a status for the previously connected game, closes the screen without animation, logs the
 * stop with the game name and timer count, opens FinishAccFeedbackActivity with the selected app's
 * details, then resets acceleration state through a main-thread coroutine.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.content.Intent
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.user.feedback.FinishAccFeedbackActivity
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 停止加速并打开加速完成的反馈页：通知下载状态、埋点加速时长、关闭本页并跳转反馈Activity，
 * 再在协程中复位连接状态、停止服务并清空加速用户空间。
 */
internal fun AccelerateActivity.stopAccelerationAndOpenFeedback() {
        // The id is read before it is cleared, so the posted status names the game being stopped.
        val connectedGameId = HomeLiveData.connectedGameId
        HomeLiveData.connectedGameId = ""
        HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, connectedGameId))
        finish()
        overridePendingTransition(0, 0)
        val accGameName = selectedAPP?.app_name ?: ""
        addBuriedPointEvent(
            "boost_stop_click",
            accGameName,
            HomeLiveData.timerCount.toString()
        )
        val intent = Intent(this, FinishAccFeedbackActivity::class.java)
        intent.putExtra("title", selectedAPP?.zh_name)
        intent.putExtra("logo", selectedAPP?.logo)
        intent.putExtra("id", selectedAPP?.id?.toInt())
        val tanksDialogGuide = intent
        startActivity(tanksDialogGuide)
        overridePendingTransition(2130771981, 2130771983)
        // Launching the reset instead of calling it directly makes it run after this function
        // returns and the feedback screen has been started.
        GlobalScope.launch(Dispatchers.Main) {
            resetAccelerationState()
        }
    }
