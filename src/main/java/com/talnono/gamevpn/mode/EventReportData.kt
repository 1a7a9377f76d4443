/*
 * Wraps one non-null Int, State; @Keep retains it through code shrinking.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class EventReportData(val State: Int)
