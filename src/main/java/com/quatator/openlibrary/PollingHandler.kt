/*
 * Runs an action repeatedly on a Handler. Construction posts the first run after initialDelay.
 * Each run posts the next one period later, then calls the action with a count that starts at 1.
 * When the count reaches numOfTimes, the pending run is removed, and stop() removes it at any
 * time.
 */
package com.quatator.openlibrary

import android.os.Handler
import android.os.Looper

/**
 * 轮询handler
 * @property handler Handler
 * @property initialDelay Long
 * @property period Long
 * @property numOfTimes Int
 * @property action Function2<PollingHandler, Int, Unit>
 */
class PollingHandler(
    val handler: Handler,
    val initialDelay: Long,
    val period: Long,
    val numOfTimes: Int,
    val action: (PollingHandler, Int) -> Unit
) : Runnable {

    companion object {
        fun start(
            flag: Boolean = false,
            initialDelay: Long = 0,
            period: Long = 1000,
            numOfTimes: Int = Int.MAX_VALUE,
            action: (PollingHandler, Int) -> Unit
        ): PollingHandler =
            PollingHandler(Handler(Looper.getMainLooper()), initialDelay, period, numOfTimes, action)
    }

    private var curTimes = 0

    init {
        handler.postDelayed(this, initialDelay)
    }

    override fun run() {
        // Posting before the action lets a stop() called from inside the action cancel this next
        // run.
        handler.postDelayed(this, period) // Rerun.
        action(this, ++curTimes)
        if (curTimes >= numOfTimes) handler.removeCallbacks(this)
    }

    /**
     * 停止轮询
     */
    fun stop() {
        handler.removeCallbacks(this)
    }

}
