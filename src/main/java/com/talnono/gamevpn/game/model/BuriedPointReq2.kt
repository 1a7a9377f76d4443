/*
 * Nested request body placing an event's action fields and app and device details under context
 * and public, beside a type string.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class BuriedPointReq2(val context: Context,
                           val public: Public,
                           val type: String) {
    /**
     * Uses the same four field names as BuriedPointData, but every field here must be passed
     * explicitly.
     */
    @Keep
    data class Context(val action: String, val ex1: String, val ex2: String, val ex3: String)
    @Keep
    data class Public(val appver: String,
                      val brand: String,
                      val channel: String,
                      val mid: String,
                      val model: String,
                      val os: String,
                      val os_ver: String,
                      val uid: String)
}
