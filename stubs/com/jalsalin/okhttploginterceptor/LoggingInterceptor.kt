// Stand-in for the okhttp log interceptor (com.jalsalin.okhttploginterceptor.LoggingInterceptor),
// written from BaseRetrofitClient.kt, which builds it as (isDebug, showHeaders, tag, priority):
// while isDebug, each request and response is logged through the printer (android.util.Log by
// default); otherwise calls pass through untouched.
package com.jalsalin.okhttploginterceptor

import android.util.Log
import com.jalsalin.okhttploginterceptor.printer.IPrinter
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(
    private val isDebug: Boolean,
    private val showHeaders: Boolean,
    private val tag: String,
    private val priority: Priority,
    private val printer: IPrinter = object : IPrinter {
        override fun print(priority: Priority, tag: String, message: String) {
            Log.println(priority.level, tag, message)
        }
    }
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!isDebug) return chain.proceed(request)
        printer.print(priority, tag, "--> ${request.method} ${request.url}")
        if (showHeaders) printer.print(priority, tag, request.headers.toString())
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        printer.print(priority, tag, "<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        if (showHeaders) printer.print(priority, tag, response.headers.toString())
        return response
    }
}
