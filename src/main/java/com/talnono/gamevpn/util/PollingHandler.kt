/*
 * Runs an action repeatedly on a Handler. The constructor posts the first run after initialDelay.
 * Each run reposts itself after period, then calls action with a 1-based count, and removes the
 * pending run once the count reaches numOfTimes. start chooses the main looper or one shared
 * background HandlerThread. stop removes any pending run.
 */
package com.talnono.gamevpn.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.blankj.utilcode.util.ThreadUtils

class PollingHandler(
    val handler: Handler,
    val initialDelay: Long,
    val period: Long,
    val numOfTimes: Int,
    val action: PollingHandler.(Int) -> Unit
) : Runnable {
    companion object {
        /**
         * The thread is started on first use and shared by every background poller.
         */
        private val backgroundThread by lazy { HandlerThread("PollingHandler").apply { start() } }

        fun start(
            background: Boolean = false,
            initialDelay: Long = 0,
            period: Long = 1_000,
            numOfTimes: Int = Int.MAX_VALUE,
            action: PollingHandler.(Int) -> Unit
        ): PollingHandler {
            // With background set, action runs on a shared background thread; otherwise on the main thread.
            val handler =
                if (background) {
                    Handler(backgroundThread.looper)
                } else {
                    Handler(Looper.getMainLooper())
                }
            return PollingHandler(handler, initialDelay, period, numOfTimes, action)
        }
    }

    private var curTimes = 0

    init {
        handler.postDelayed(this, initialDelay)
    }

    override fun run() {
        // The next run is posted before the action, so stop() called from inside the action
        // removes it. For example, with numOfTimes 3, the third run posts a fourth and then
        // removes it, so the action runs exactly three times.
        handler.postDelayed(this, period)
        action(++curTimes)
        if (curTimes >= numOfTimes) {
            handler.removeCallbacks(this)
        }
    }

    fun stop() = handler.removeCallbacks(this)
}
