/*
 * Wraps optional QQ group and server values in a nullable nested Qq.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class QQInfo(val qq: Qq?) {
    @Keep
    data class Qq(
            val qq_group: String?,
            val qq_server: String?
    )
}
