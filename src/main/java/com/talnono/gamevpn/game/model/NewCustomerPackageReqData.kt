/*
 * Request body carrying a platform code that defaults to 20.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class NewCustomerPackageReqData(
    val platform:Int=20
)
