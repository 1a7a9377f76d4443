package app.repository

import android.content.Context

/**
 * Holds the application context for library code that has no other way to reach one.
 * BaseContextInitializer sets it from App.attachBaseContext.
 */
object AppContextHolder {
    val instance: AppContextHolder get() = this

    lateinit var context: Context
        private set

    fun init(ctx: Context) {
        context = ctx.applicationContext ?: ctx
    }
}
