/*
 * Keeps a nullable product id and an order string as process-wide mutable state.
 */
package com.talnono.gamevpn.game.ui.user.charge

object ChargeData {
    var productId:Int?=null
    var orderSn:String=""

}
