/*
 * Request that holds a single integer client_type value and nothing else.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GetProduct(
    val client_type: Int
)
