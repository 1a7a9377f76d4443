/*
 * Runs an action repeatedly on the main thread: constructing a PollingHandler schedules its first
 * run after initialDelay, then each run reposts itself every period until numOfTimes runs have
 * happened or stop is called. The action gets the 1-based run count.
 */
package com.talnono.gamevpn.game.socks5

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ThreadUtils

// 轮询类
class PollingHandler(
    val handler: Handler,
    val initialDelay: Long,
    val period: Long,
    val numOfTimes: Int,
    val action: PollingHandler.(count: Int) -> Unit
) : Runnable {
    companion object {
        fun start(
            forceMain: Boolean = false,
            initialDelay: Long = 0,
            period: Long = 1000,
            numOfTimes: Int = Int.MAX_VALUE,
            action: PollingHandler.(Int) -> Unit
        ): PollingHandler {
            val ph = PollingHandler(if (!ThreadUtils.isMainThread() && !forceMain) {
                Handler(Looper.getMainLooper())
            } else {
                Handler(Looper.getMainLooper())
            }, initialDelay, period, numOfTimes, action)
            return ph
        }
    }

    private var curTimes: Int = 0

    init {
        handler.postDelayed(this, initialDelay)
    }

    override fun run() {
        // Reposting before the action lets stop() inside the action cancel the next run. For
        // example, numOfTimes 3 runs with counts 1, 2 and 3, and numOfTimes 0 still runs once.
        handler.postDelayed(this, period)
        action(++curTimes)
        if (curTimes >= numOfTimes) handler.removeCallbacks(this)
    }

    fun stop() {
        handler.removeCallbacks(this)
    }

}
