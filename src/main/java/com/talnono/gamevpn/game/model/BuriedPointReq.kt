/*
 * Flat request body pairing an event type with context and public strings.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class BuriedPointReq(val type: String,
                                val context: String,
                                val public: String)
