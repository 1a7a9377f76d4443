/*
 * Configuration model holding a list of string keys; @Keep guards it from code shrinking.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class AppConfig(val keys: List<String>)
