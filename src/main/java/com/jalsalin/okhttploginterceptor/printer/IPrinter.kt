package com.jalsalin.okhttploginterceptor.printer

import com.jalsalin.okhttploginterceptor.Priority

/**
 * Receives a log message with its priority and tag for output.
 */
interface IPrinter
{
    fun print(priority: Priority, tag: String, message: String)
}
