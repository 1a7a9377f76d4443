/*
 * Serializable event record holding an action name plus three extra strings, each defaulting to
 * empty when omitted.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BuriedPointData constructor(val action: String,
                                       val ex1: String = "",
                                       val ex2: String = "",
                                       val ex3: String = ""): Serializable
