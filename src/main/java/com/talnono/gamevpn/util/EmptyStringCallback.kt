package com.talnono.gamevpn.util

/** Callback that ignores the string it receives. */
object EmptyStringCallback : (String) -> Unit {
    /**
     * Does nothing on purpose, so one shared instance can serve wherever a string callback is
     * required.
     */
    override fun invoke(str: String) {
    }
}
