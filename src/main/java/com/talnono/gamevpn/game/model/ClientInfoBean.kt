/*
 * Mutable client connection info, set field by field.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
class ClientInfoBean {
    var ip: String? = null
    /**
     * Starts at -1, as does countryCode, while the String fields start null.
     */
    var lineId: Int = -1
    var lineName: String? = null
    var countryCode: Int = -1
    override fun toString(): String {
        return "ClientInfoBean(ip=$ip, lineId=$lineId, lineName=$lineName, countryCode=$countryCode)"
    }
}
