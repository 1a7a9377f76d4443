/*
 * Posts delayed work to the main thread, and reads a FileDescriptor's raw integer through a
 * reflectively looked-up getInt$ method.
 */
package com.talnono.gamevpn.game.socks5

import android.os.Handler
import android.os.Looper
import java.io.FileDescriptor

fun postDelay(delay: Long, r: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(r, delay)
}

private val getIntMethod = FileDescriptor::class.java.getDeclaredMethod("getInt$")

val FileDescriptor.int: Int get() = getIntMethod.invoke(this) as Int
