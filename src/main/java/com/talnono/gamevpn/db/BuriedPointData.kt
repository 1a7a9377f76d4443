/*
 * Serializable record of an action plus three optional extra strings, defaulting to empty.
 */
package com.talnono.gamevpn.db

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BuriedPointData(
    val action: String,
    val ex1: String = "",
    val ex2: String = "",
    val ex3: String = ""
): Serializable
