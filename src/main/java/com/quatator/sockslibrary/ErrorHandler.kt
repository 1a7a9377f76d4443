/*
 * Acts as the coroutine exception handler for the VPN service: an uncaught coroutine exception is
 * logged, reported to the service's event log, and then the service stops itself.
 */
package com.quatator.sockslibrary

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class ErrorHandler(private val service: Socks5VpnService) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.logMessage("coroutine error : ${exception.message}")
        val reporter = service.eventLog
        // A null message becomes an empty string, so the reported detail is the exception class
        // name followed by ": ".
        reporter.reportError(
            40,
            "SERVICE_EXCEPTION",
            exception.javaClass.name + ": " + (exception.message ?: "")
        )
        service.stopSelf()
    }
}
