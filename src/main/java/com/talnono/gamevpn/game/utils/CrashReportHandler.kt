/*
 * Installs itself as the process-wide default uncaught exception handler and remembers the handler
 * it replaced. On a crash it runs the upload hook, logs and prints the throwable, and then either
 * hands the throwable to the remembered handler or kills the process. init must run before a crash
 * for this chaining to happen.
 */
package com.talnono.gamevpn.game.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import java.io.IOException

class CrashReportHandler : Thread.UncaughtExceptionHandler {


    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: CrashReportHandler? = null
        /**
         * Creates the single shared instance on first use, checking again inside the lock so that
         * concurrent first calls create only one.
         */
        fun getInstance1(): CrashReportHandler {
            if (instance == null) {
                synchronized(CrashReportHandler::class.java) {
                    if (instance == null) {
                        instance = CrashReportHandler()
                    }
                }
            }
            return instance!!
        }

        @SuppressLint("StaticFieldLeak")
        private var mContext: Context? = null

        private var mDefaultCrashHandler: Thread.UncaughtExceptionHandler? = null


    }

    fun init(context: Context) {
        // The current handler is read before it is replaced, so it can still be called afterwards.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        mContext = context
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            uploadException()
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        ("uncaughtException : " + e.message).logD()
        e.printStackTrace()
        if (mDefaultCrashHandler != null) {
            //如果自己处理了异常，则不会弹出错误对话框，
            //如果想要弹出对话框，则需要将异常抛给系统
            mDefaultCrashHandler?.uncaughtException(t, e)
        } else {
            Process.killProcess(Process.myPid())
        }
    }

    private fun uploadException() {

    }
}
