/*
 * Models an event report as three parts: an action with three extra strings, a block of app and
 * device fields, and a type string.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Keep stops shrinking from renaming these properties, so reflective serializers see the names
 * exactly as written.
 */
@Keep
@StabilityInferred(parameters = 1)
data class BuriedPointReq(
    val context: Context,
    val `public`: Public,
    val type: String
) {
    @Keep
    @StabilityInferred(parameters = 1)
    data class Context(val action: String, val ex1: String, val ex2: String, val ex3: String)
    @Keep
    @StabilityInferred(parameters = 1)
    data class Public(
        val appver: String,
        val brand: String,
        val channel: String,
        val mid: String,
        val model: String,
        val os: String,
        val os_ver: String,
        val uid: String
    )
}
