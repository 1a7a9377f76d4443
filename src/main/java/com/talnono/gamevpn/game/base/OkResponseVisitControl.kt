/*
 * Models a response with a status code, message and optional payload of an id plus item records;
 * @Keep preserves these names during shrinking.
 */
package com.talnono.gamevpn.game.base

import androidx.annotation.Keep

@Keep
data class OkResponseVisitControl(val code:Int, val msg:String, val data:Datas?) {
    @Keep
    data class Datas(val id:Int,val items:List<Items>)
    @Keep
    data class Items(val d_type:Int,val data:String,val port:Int,val newdata:String,val newport:Int,val v_type:Int,val cp:Int,val bt:String)
}
