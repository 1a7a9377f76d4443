/*
 * Request body holding a single integer client_type and nothing else.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GetProduct(
    val client_type: Int
)
