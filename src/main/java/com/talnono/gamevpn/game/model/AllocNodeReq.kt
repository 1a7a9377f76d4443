/*
 * Mutable request whose fields start at null, zero or -1 and are assigned one by one before use.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
class AllocNodeReq {
    var token: String? = null
    var machineCode: String? = null
    var userId = 0
    var userName: String? = null
    var userType = 0
    var modeType = 0
    var verno: String? = null
    var mid: Long = 0
    var spid = 0
    var appType = 0
    var lineId = 0
    var usedFstChan: Byte = 0

    /**
     * Four pairs of ints, with every slot starting at -1.
     */
    var ids = Array(4) { IntArray(2) { -1 } }

    /**
     * ids prints as the array's identity string, since Kotlin arrays do not list their elements in
     * toString.
     */
    override fun toString(): String {
        return "AllocNodeReq(token=$token, machineCode=$machineCode, userId=$userId, userName=$userName, userType=$userType, modeType=$modeType, verno=$verno, mid=$mid, spid=$spid, appType=$appType, lineId=$lineId, usedFstChan=$usedFstChan, ids=$ids)"
    }


}
