/*
 * Coroutines hand channels to the selector thread through a queue instead of registering them
 * directly, because SelectableChannel.register blocks while another thread is inside select().
 * register enqueues a request and wakes the selector. The loop drains the queue between selects
 * and answers each request's deferred with the new key or the error. close stops the loop and
 * waits for the thread before closing the channels and the selector.
 */
package com.talnono.gamevpn.game.socks5

import android.util.Log
import java.io.IOException
import java.nio.channels.CancelledKeyException
import java.nio.channels.SelectableChannel
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Throwable.printLog() {
    Log.w("ChannelMonitor", Log.getStackTraceString(this))
}

/**
 * One selector thread for non-blocking channels. A registered channel's listener runs on this
 * thread each time one of its ops is ready; registering a channel again replaces its ops and
 * listener.
 */
class ChannelMonitor : Thread("ChannelMonitor") {

    private class Registration(
        val channel: SelectableChannel,
        val ops: Int,
        val listener: (SelectionKey) -> Unit
    ) {
        val result = CompletableDeferred<SelectionKey>()
    }

    private val selector = Selector.open()
    private val pending = ConcurrentLinkedQueue<Registration>()

    @Volatile
    private var running = true

    init {
        start()
    }

    suspend fun register(channel: SelectableChannel, ops: Int, listener: (SelectionKey) -> Unit): SelectionKey {
        val registration = Registration(channel, ops, listener)
        pending.add(registration)
        // Without the wakeup, a queued registration would wait until some other key became ready.
        selector.wakeup()
        return registration.result.await()
    }

    /**
     * Suspends until channel is ready for ops, then stops listening on it.
     */
    suspend fun wait(channel: SelectableChannel, ops: Int) = CompletableDeferred<SelectionKey>().run {
        register(channel, ops) {
            if (it.isValid) try {
                // Clearing the interest keeps the key from firing again. CancelledKeyException
                // means the key was cancelled after the isValid check.
                it.interestOps(0)
            } catch (_: CancelledKeyException) {
            }
            complete(it)
        }
        await()
    }

    override fun run() {
        while (running) {
            val num = try {
                selector.select()
            } catch (e: IOException) {
                e.printLog()
                continue
            }
            while (true) {
                val registration = pending.poll() ?: break
                try {
                    // The listener is stored as the key's attachment, which the dispatch below
                    // calls.
                    registration.result.complete(registration.channel.register(selector, registration.ops, registration.listener))
                } catch (e: Exception) {
                    registration.result.completeExceptionally(e)
                }
            }
            // num is 0 when select returned only because of a wakeup.
            if (num <= 0) continue
            val iterator = selector.selectedKeys().iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // The selector never clears selected keys itself, so a key left in the set would
                // be handed over again.
                iterator.remove()
                @Suppress("UNCHECKED_CAST")
                (key.attachment() as (SelectionKey) -> Unit)(key)
            }
        }
    }

    /**
     * Stops the selector thread, then closes every registered channel and the selector.
     */
    fun close(scope: CoroutineScope) {
        running = false
        selector.wakeup()
        // join blocks, so it runs on the IO dispatcher. The channels and the selector close only
        // after the loop has ended.
        scope.launch(Dispatchers.IO) {
            join()
            selector.keys().forEach { it.channel().close() }
            selector.close()
        }
    }
}
