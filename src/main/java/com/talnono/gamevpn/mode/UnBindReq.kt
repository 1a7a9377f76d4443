package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * Which sign-in to unbind from the account.
 */
@Keep
data class UnBindReq(
    val unionType: String,
)
