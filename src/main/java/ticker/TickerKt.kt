/*
 * Sends the current time in milliseconds over a rendezvous channel from a coroutine in the
 * receiving scope, waiting period ms after each value a consumer takes.
 */
package ticker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

fun CoroutineScope.ticker(period: Long): Channel<Long> {
    val channel = Channel<Long>(Channel.RENDEZVOUS)
    launch {
        while (isActive) {
            try {
                channel.send(System.currentTimeMillis())
                delay(period)
            } catch (e: Exception) {
                // Any exception ends the loop, including cancellation or a send on a closed
                // channel, so closing the returned channel stops the producer.
                break
            }
        }
    }
    return channel
}
