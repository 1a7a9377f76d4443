/*
 * Holds a code and a from_type, which defaults to 2.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
class CodeExchangeMobile(val code: String, val from_type: Int = 2)
