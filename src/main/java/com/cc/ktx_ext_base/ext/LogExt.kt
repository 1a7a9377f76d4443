/*
 * Thin wrappers over android.util.Log with a default tag; a null message is logged as the text
 * null.
 */
package com.cc.ktx_ext_base.ext

import android.util.Log

//**************************************Log*********************************************************
private const val TAG = "ktx"

fun logv(msg: String?, tag: String = TAG) {
    Log.v(tag, msg.toString())
}

fun logd(msg: String?, tag: String = TAG) {
    Log.d(tag, msg.toString())
}

fun logw(msg: String?, tag: String = TAG) {
    Log.w(tag, msg.toString())
}

fun loge(msg: String?, tag: String = TAG) {
    Log.e(tag, msg.toString())
}

/**
 * Renamed on the JVM because it would clash with the top-level logv(String?, String).
 */
@JvmName("logvString")
fun String.logv(tag: String = TAG) = logv(this, tag)

@JvmName("logdString")
fun String.logd(tag: String = TAG) = logd(this, tag)

@JvmName("logwString")
fun String.logw(tag: String = TAG) = logw(this, tag)

@JvmName("logeString")
fun String.loge(tag: String = TAG) = loge(this, tag)
