/*
 * Wraps an optional nested holder of two nullable strings, qq_group and qq_server.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class QQInfo(val qq:Qq?) {

    @Keep
    data class Qq(val qq_group:String?,val qq_server:String?)
}
