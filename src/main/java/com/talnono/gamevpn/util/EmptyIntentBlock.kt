package com.talnono.gamevpn.util

import android.content.Intent

/** Intent block that leaves the intent unchanged. */
object EmptyIntentBlock : (Intent) -> Unit {
    /**
     * Does nothing on purpose, so one shared instance can serve wherever an intent block is
     * required.
     */
    override fun invoke(intent: Intent) {
    }
}
