/*
 * Pairs a nullable id with a nullable app_name, either of which may be absent.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class LocalData(val id: Int?, val app_name: String?)
