/*
 * Wraps one integer field, is_paid_user, with no further logic.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class IsPaidRespData(val is_paid_user: Int)
