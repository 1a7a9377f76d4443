// Stand-in for the log priority of the okhttp log interceptor (com.jalsalin.okhttploginterceptor.Priority),
// written from BaseRetrofitClient.kt and printer/IPrinter.kt: the android.util.Log levels.
package com.jalsalin.okhttploginterceptor

import android.util.Log

enum class Priority(val level: Int) {
    V(Log.VERBOSE),
    D(Log.DEBUG),
    I(Log.INFO),
    W(Log.WARN),
    E(Log.ERROR)
}
