/*
 * Message-only exception, kept intact under code shrinking by @Keep.
 */
package com.talnono.gamevpn.game.base

import androidx.annotation.Keep

@Keep
class Exception403(message: String) : Exception(message)
