/*
 * Success callback for a game-info request. It stores the received game's id in HomeLiveData,
 * posts a reset for the previously connected game and tracks the elapsed time. It then launches
 * SelectAppCoroutine and registers that job with the activity through setJob.
 */
package com.talnono.gamevpn.game.ui.accelerate

import androidx.lifecycle.lifecycleScope

import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD

import kotlinx.coroutines.launch

internal class GameInfoReceived(private val activity: AccelerateActivity, private val startTime: Long) :
    Function1<HomeGameData?, Unit> {
    override fun invoke(it: HomeGameData?) {
        // A null result stores the string "null", because toString is called on the nullable id.
        HomeLiveData.connectedGameId = it?.id.toString()

        // Tell the previously connected game to reset its status
        if (activity.preGameId.isNotEmpty()) {
            HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, activity.preGameId))
        }
        val currentTime = System.currentTimeMillis()

        logD("获取游戏信息api耗时" + (currentTime - startTime), "api_time")
        activity.addBuriedPointEvent(
            "boost_api_time",
            "获取游戏最新信息(save):" + (currentTime - startTime)
        )
        // setJob receives the Job returned by launch.
        activity.setJob(activity.lifecycleScope.launch {
            SelectAppCoroutine(
                activity,
                it
            ).run()
        })
    }
}
