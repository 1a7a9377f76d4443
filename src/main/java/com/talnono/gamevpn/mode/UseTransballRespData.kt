/*
 * Wraps one count that may be null, so callers must null-check it.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class UseTransballRespData(val remind_count: Int?)
